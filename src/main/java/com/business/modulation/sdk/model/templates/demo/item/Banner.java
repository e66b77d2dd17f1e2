/*
 * Turns JSON into banner records, each holding an image_url and an action string read under the
 * same key names. createList passes each array entry through create, so a null array gives an
 * empty list and any entry create rejects is left out.
 */
package com.business.modulation.sdk.model.templates.demo.item;

import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner {
    public String image_url;
    public String action;

    /**
     * A null array gives the immutable shared list from Collections, so callers must not add to
     * it. An array such as [{...}, 5] yields one banner, because optJSONObject gives null for 5
     * and create turns that into null.
     */
    public static List<Banner> createList(JSONArray a) {
        if (a == null) {
            return Collections.emptyList();
        }
        List<Banner> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            Banner banner = create(a.optJSONObject(i));
            if (banner != null) {
                list.add(banner);
            }
        }
        return list;
    }

    public static Banner create(JSONObject o) {
        if (o == null) {
            return null;
        }
        Banner banner = new Banner();
        banner.image_url = JsonUtil.getString(o, "image_url");
        banner.action = JsonUtil.getString(o, "action");
        return banner;
    }

}
