/*
 * Reads tags that carry a single string, k, from JSON. createList walks an array through create
 * and gives an empty list for a null array. It leaves out any entry that is not a JSON object, and
 * create itself returns null for a null object.
 */
package com.business.modulation.sdk.model.templates.demo.item;

import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tag {

    public String k;

    public static List<Tag> createList(JSONArray a) {
        if (a == null) {
            return Collections.emptyList();
        }
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            Tag tag = create(a.optJSONObject(i));
            if (tag != null) {
                list.add(tag);
            }
        }
        return list;
    }

    public static Tag create(JSONObject o) {
        if (o == null) {
            return null;
        }
        Tag tag = new Tag();
        tag.k = JsonUtil.getString(o, "k");
        return tag;
    }
}
