/*
 * Builds an author record with a name and an icon picture string from a JSON object, and returns
 * null when given no object.
 */
package com.business.modulation.sdk.model.templates.demo.item;

import com.business.modulation.sdk.util.JsonUtil;

import org.json.JSONObject;

public class Author {

    public String name; // 作者

    public String pic; // 作者icon

    public static Author create(JSONObject o) {
        if (o == null) {
            return null;
        }
        Author author = new Author();
        author.name = JsonUtil.getString(o, "name");
        author.pic = JsonUtil.getString(o, "pic");
        return author;
    }
}
