/*
 * Parses tags whose text is split into runs. An ItemTag holds tag_name and a list of Text runs,
 * and each run has a type, its text and an action. ItemTag.create hands the nested texts array to
 * Text.createList, so the same rules apply at both levels: a null array becomes an empty list, and
 * entries that are not objects are skipped.
 */
package com.business.modulation.sdk.model.templates.demo.item;

import com.business.modulation.sdk.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemTag {
    public String tag_name;
    public List<Text> texts;

    public static List<ItemTag> createList(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<ItemTag> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject returns null for an entry that is not an object, create passes that
            // null back, and this check drops it. So [{...}, "x"] gives a one-element list.
            ItemTag itemTag = create(array.optJSONObject(i));
            if (itemTag != null) {
                list.add(itemTag);
            }
        }
        return list;
    }

    public static ItemTag create(JSONObject object) {
        if (object == null) {
            return null;
        }
        ItemTag itemTag = new ItemTag();
        itemTag.tag_name = JsonUtil.getString(object, "tag_name");
        // optJSONArray gives null when texts is missing or not an array, and Text.createList turns
        // that into an empty list, so texts is never null after create.
        itemTag.texts = Text.createList(object.optJSONArray("texts"));
        return itemTag;
    }

    public static class Text {
        public final static int TEXT_TYPE_NORMAL = 0;
        public final static int TEXT_TYPE_BOLD = 1;
        public final static int TEXT_TYPE_LINK = 2;

        public int text_type;
        public String text;
        public String action;

        public static List<Text> createList(JSONArray array) {
            if (array == null) {
                return Collections.emptyList();
            }
            List<Text> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Text text = create(array.optJSONObject(i));
                if (text != null) {
                    list.add(text);
                }
            }
            return list;
        }

        public static Text create(JSONObject o) {
            if (o == null) {
                return null;
            }
            Text text = new Text();
            // optInt yields 0 when text_type is absent or not numeric, so such a run ends up equal
            // to TEXT_TYPE_NORMAL.
            text.text_type = o.optInt("text_type");
            text.text = JsonUtil.getString(o, "text");
            text.text = JsonUtil.getString(o, "text");
            text.action = JsonUtil.getString(o, "action");
            return text;
        }
    }

}
