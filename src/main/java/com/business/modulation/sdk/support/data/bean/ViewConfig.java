/*
 * Reads the configuration of the view that fills a tab's content area: view_type into key,
 * view_params into viewParams, and view_preload into immediate.
 */
package com.business.modulation.sdk.support.data.bean;

import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONObject;

/**
 * 首页中占据内容区域的view的配置
 *
 * "center":
 *  {
 *   "view_type": "native@template_id",
 *   "view_params": "bundle",
 *  }
 */

public class ViewConfig {
    public String key;
    public String viewParams;
    public boolean immediate;

    public static ViewConfig fromJson(JSONObject center) {
        ViewConfig config = new ViewConfig();
        config.key = JsonUtil.getString(center,"view_type");
        config.viewParams = JsonUtil.getString(center,"view_params");
        // center must be non-null here, since optBoolean is called on it directly. The result is
        // false when view_preload is missing or can't be read as a boolean.
        config.immediate = center.optBoolean("view_preload");
        return config;
    }
}
