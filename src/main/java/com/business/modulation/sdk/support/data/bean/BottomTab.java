/*
 * Holds the display settings of one bottom tab and builds them from a JSON object with the keys
 * shown in the class comment, plus red_point_type.
 */
package com.business.modulation.sdk.support.data.bean;

import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部tab单元
 *
 * "bottom_tab":
 * {
 *  "title": "首页",
 *  "title_color": "#C0BEC3",
 *  "title_color_selected": "#0098FF",
 *  "icon": "http://",
 *  "icon_selected": "http://",
 *   "large_icon": 0          // 0:普通的 1:大icon
 *  }
 *
 */

public class BottomTab {
    public String title;
    public String titleColor;
    public String titleColorSelected;
    public String icon;         // 未选中状态的背景
    public String iconSelected; // 选中状态的背景
    public int largeIcon;       // 0:普通的 1:大icon
    public String redPointType;

    public static BottomTab fromJson(JSONObject json) {
        BottomTab tab = new BottomTab();
        tab.title = JsonUtil.getString(json,"title");
        tab.titleColor = JsonUtil.getString(json,"title_color");
        tab.titleColorSelected = JsonUtil.getString(json,"title_color_selected");
        tab.icon = JsonUtil.getString(json,"icon");
        tab.iconSelected = JsonUtil.getString(json,"icon_selected");
        try {
            // getInt also accepts numeric strings such as "0". If the key is missing or not
            // numeric, the exception is caught, largeIcon keeps its default of 0, and the fields
            // after it are still read.
            tab.largeIcon = json.getInt("large_icon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tab.redPointType = JsonUtil.getString(json,"red_point_type");
        return tab;
    }
}
