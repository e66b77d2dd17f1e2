/*
 * Tab configuration for the favorites list, registered in TabRegistry for scene 2000, subscene 2.
 * It enables pull-down refresh and pull-up, uses a transparent background and divider type 2, and
 * supplies its own empty-state view.
 */
package com.business.modulation.sdk.support.tab;

import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.view.EmptyViewConfig;
import com.business.modulation.sdk.config.view.ErrorViewConfig;

public class FavoritesTab extends ModulationConfig {
    @Override
    public EmptyViewConfig getLoadingEmpty() {
        // Built on first call and kept in the inherited loadingEmpty field, so later calls return
        // the same object. It holds an image, placeholder text and a button whose action opens a
        // news-list module.
        if (loadingEmpty == null) {
            loadingEmpty = new EmptyViewConfig();
            loadingEmpty.imageUrl = "https://img.example/health/2018/12/e0d87f9df81.png";
            loadingEmpty.description = "暂无收藏内容";
            loadingEmpty.buttonText = "阅读文章";
            loadingEmpty.buttonAction = "app://policy.example/main/activity/module?title=健康早知道&type=template_news_list&scene=2000&subscene=1";
        }
        return loadingEmpty;
    }

    @Override
    public ErrorViewConfig getLoadingError() {
        // Uses the base class error view unchanged.
        return super.getLoadingError();
    }

    @Override
    public boolean getPulldownEnabled() {
        return true;
    }

    @Override
    public boolean getPullupEnabled() {
        return true;
    }

    @Override
    public String getPulldownType() {
        return "refresh";
    }

    @Override
    public String getBgColor() {
        return "#00000000";
    }

    @Override
    public int getDividerType() {
        return 2;
    }
}
