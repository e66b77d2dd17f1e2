/*
 * Holds a titled image entry with its title colour, background colour and title action. Gson
 * builds each entry from a JSON array, with keys matching the field names.
 */
package com.business.modulation.sdk.model.templates.items;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Template2001Item {
    public String title;//标题
    public String image;
    public String title_color;
    public String bg_color;
    public String title_action;


    /**
     * Returns null rather than an empty list for a null or empty array. A non-object element makes
     * getJSONObject throw, and the catch turns the whole call into null. A new Gson instance is
     * created for each element.
     */
    public static List<Template2001Item> parse(JSONArray json) {
        try {
            if (json != null && json.length() > 0) {
                List<Template2001Item> items = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    JSONObject object = json.getJSONObject(i);
                    if (object != null) {
                        Template2001Item temp = new Gson().fromJson(object.toString(), Template2001Item.class);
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
