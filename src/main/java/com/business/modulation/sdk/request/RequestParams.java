/*
 * Holds the inputs for one template list request, plus its pull-to-refresh and layout settings.
 * The settings start at defaults and can be overwritten from the first template of a loaded list
 * or from a ModulationConfig, and whichever load runs later wins. saveToTemplate copies config
 * values the other way, onto a template.
 */
package com.business.modulation.sdk.request;

import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.view.EmptyViewConfig;
import com.business.modulation.sdk.config.view.ErrorViewConfig;
import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public class RequestParams {
    public int scene;
    public int subscene;
    public int action;
    public String channel;
    /**
     * 类似于URL中？之后的参数，例如：{param1=xxx&param2=xxx}
     */
    public String query;
    public int totalCount;
    public boolean hasMore;
    public String url;

    public boolean pulldownEnable = true; //刷新是否可用
    public boolean pullupEnable = false; //加载更多是否可用
    public String pulldownType = "refresh"; //刷新类型
    public String bgColor = "#00000000"; //背景色
    public int dividerType = 0; //分割线类型
    public EmptyViewConfig loadingEmpty = null; //空视图
    public ErrorViewConfig loadingError = null; //错误视图

    /**
     * 从template中加载参数
     */
    public void loadFromTemplates(List<? extends TemplateBase> templates) {
        // Only the first template is read, so settings on later templates are ignored. A null or
        // empty list, or a null first element, leaves the current values untouched.
        if (templates != null && templates.size() > 0 && templates.get(0) != null) {
            TemplateBase base = templates.get(0);
            pulldownEnable = base.pulldownEnable;
            pullupEnable = base.pullupEnable;
            pulldownType = base.pulldownType;
            bgColor = base.bgColor;
            dividerType = base.dividerType;
            loadingEmpty = base.loadingEmpty;
            loadingError = base.loadingError;
        }
    }

    /**
     * 从参数配置中加载
     */
    public void loadFromConfig(ModulationConfig config) {
        // A null config leaves every field as it was.
        if (config != null) {
            pulldownEnable = config.getPulldownEnabled();
            pullupEnable = config.getPullupEnabled();
            pulldownType = config.getPulldownType();
            bgColor = config.getBgColor();
            dividerType = config.getDividerType();
            loadingEmpty = config.getLoadingEmpty();
            loadingError = config.getLoadingError();
        }
    }

    /**
     * Copies five of the layout fields. loadingEmpty and loadingError are not written, so a
     * template read back through loadFromTemplates keeps whatever views it already had.
     */
    public static void saveToTemplate(TemplateBase template, ModulationConfig config) {
        if (template != null && config != null) {
            template.pulldownEnable = config.getPulldownEnabled();
            template.pullupEnable = config.getPullupEnabled();
            template.pulldownType = config.getPulldownType();
            template.bgColor = config.getBgColor();
            template.dividerType = config.getDividerType();
        }
    }

}
