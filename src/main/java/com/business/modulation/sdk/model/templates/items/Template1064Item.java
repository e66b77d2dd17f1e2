/*
 * Holds one timed activity image with its action, times, show count and activity id, plus scene,
 * sub-scene and element ids, a jump type and a position type. parse builds the list with Gson,
 * matching the JSON keys to the field names.
 */
package com.business.modulation.sdk.model.templates.items;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Template1064Item {
    public String image;
    public String action;//跳转地址
    public long begin_time;//开始时间
    public long end_time;//结束时间
    public int show_times;//展示次数
    public String activity_id;// 活动id
    public int tab_scene;//二级标签
    public int tab_subscene;//三级标签
    public int tab_item_id;//元素id
    /**
     * Gson builds each item through the no-argument constructor, so this -1 stays whenever
     * jump_type is absent from the JSON. The other int fields fall back to 0 in that case.
     */
    public int jump_type = -1;//跳转类型
    public int show_pos_type;//显示位置类型

    /**
     * Returns null for a null or empty array. It also returns null if any element is not a JSON
     * object, because the exception that follows discards the items built so far.
     */
    public static List<Template1064Item> parse(JSONArray json) {
        try {
            if (json != null && json.length() > 0) {
                List<Template1064Item> items = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject object = json.getJSONObject(i);
                    if (object != null) {
                        Template1064Item temp = new Gson().fromJson(object.toString(), Template1064Item.class);
                        if (temp != null) {
                            items.add(temp);
                        }
                    }
                }
                return items;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
