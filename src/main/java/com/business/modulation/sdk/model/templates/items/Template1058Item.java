/*
 * Holds one timed activity image with its jump action, start and end times, activity id and show
 * count. Gson parses each item from a JSON array, matching the JSON keys to the field names.
 */
package com.business.modulation.sdk.model.templates.items;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Template1058Item {
    public String image;
    public String action;//跳转地址
    public long begin_time;//开始时间
    public long end_time;//结束时间
    public String activity_id;// 活动id
    public int show_times;//展示次数
    /**
     * Returns null, not an empty list, for a null or empty array. An element that is not an object
     * makes getJSONObject throw, and the catch then discards the partial list and returns null.
     */
    public static List<Template1058Item> parse(JSONArray json) {
        try {
            if (json != null && json.length() > 0) {
                List<Template1058Item> items = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject object = json.getJSONObject(i);
                    if (object != null) {
                        Template1058Item temp = new Gson().fromJson(object.toString(), Template1058Item.class);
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
