/*
 * Holds the display and loading settings for a modulation list: pull-down and pull-up switches,
 * the pull-down mode, background color, divider style, and optional empty-view and error-view
 * configs, all read through plain getters. fromJson is the entry point. It maps the JSON object
 * through Gson onto the serialized names. When there is no JSON, it falls back to a TabProxy built
 * from the request params.
 */
package com.business.modulation.sdk.config;

import com.business.modulation.sdk.config.view.EmptyViewConfig;
import com.business.modulation.sdk.config.view.ErrorViewConfig;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.tab.TabProxy;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ModulationConfig {
    public static final String APPEND_TYPE = "append";
    public static final String REFRESH_TYPE = "refresh";

    public static final String TRANSPARENT_COLOR = "#00000000";
    public static final String DEFAULT_BG_COLOR = "#F7F8F9";

    public static final int DIVIDER_NONE = 0;//无分割线
    public static final int DIVIDER_LINE = 1;//线式分割线
    public static final int DIVIDER_SPACE = 2;//空白式分割线

    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;

    /**
     * Gson builds this class through its no-argument constructor, so any key missing from the JSON
     * keeps the initializer value set here: pull-down on, pull-up off, refresh mode, transparent
     * background and no divider.
     */
    @SerializedName("pulldownEnable")
    protected boolean pulldownEnabled = ENABLED;

    @SerializedName("pullupEnable")
    protected boolean pullupEnabled = DISABLED;

    @SerializedName("pulldownType")
    protected String pulldownType = REFRESH_TYPE;

    @SerializedName("bgColor")
    protected String bgColor = TRANSPARENT_COLOR;

    @SerializedName("dividerType")
    protected int dividerType = DIVIDER_NONE;

    /**
     * Both view configs stay null unless the JSON carries their key, so callers of getLoadingEmpty
     * and getLoadingError must handle null.
     */
    @SerializedName("loadingEmpty")
    protected EmptyViewConfig loadingEmpty = null;

    @SerializedName("loadingError")
    protected ErrorViewConfig loadingError = null;

    /**
     * The JSON object is turned into text and parsed again by Gson. A null json, or a null Gson
     * result, returns a TabProxy for the given params instead, so this method never returns null.
     */
    public static ModulationConfig fromJson(JSONObject json, RequestParams params) {
        ModulationConfig config = null;
        if (json != null) {
            config = new Gson().fromJson(json.toString(), ModulationConfig.class);
            if (config != null)
                return config;
        }

        return new TabProxy(params);
    }

    public boolean getPulldownEnabled() {
        return pulldownEnabled;
    }

    public boolean getPullupEnabled() {
        return pullupEnabled;
    }

    public String getPulldownType() {
        return pulldownType;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getDividerType() {
        return dividerType;
    }

    public EmptyViewConfig getLoadingEmpty() {
        return loadingEmpty;
    }

    public ErrorViewConfig getLoadingError() {
        return loadingError;
    }
}
