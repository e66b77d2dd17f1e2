/*
 * Builds a configuration for one request by forwarding every getter to the tab that TabRegistry
 * holds for that request's key. The key is computed once in the constructor, but the registry is
 * queried again on each getter call.
 */
package com.business.modulation.sdk.support.tab;

import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.view.EmptyViewConfig;
import com.business.modulation.sdk.config.view.ErrorViewConfig;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.IdFormatter;

public class TabProxy extends ModulationConfig {

    private String tabKey;

    /**
     * The key includes the channel, while the registry entries are built with a null channel, so a
     * match depends on both producing the same formatted string. params must not be null.
     */
    public TabProxy(RequestParams params) {
        tabKey = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
    }

    @Override
    public boolean getPulldownEnabled() {
        return TabRegistry.getTab(tabKey).getPulldownEnabled();
    }

    @Override
    public boolean getPullupEnabled() {
        return TabRegistry.getTab(tabKey).getPullupEnabled();
    }

    @Override
    public String getPulldownType() {
        return TabRegistry.getTab(tabKey).getPulldownType();
    }

    @Override
    public String getBgColor() {
        return TabRegistry.getTab(tabKey).getBgColor();
    }

    @Override
    public int getDividerType() {
        return TabRegistry.getTab(tabKey).getDividerType();
    }

    @Override
    public EmptyViewConfig getLoadingEmpty() {
        return TabRegistry.getTab(tabKey).getLoadingEmpty();
    }

    @Override
    public ErrorViewConfig getLoadingError() {
        return TabRegistry.getTab(tabKey).getLoadingError();
    }
}
