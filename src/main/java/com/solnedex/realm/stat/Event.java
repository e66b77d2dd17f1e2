package com.solnedex.realm.stat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;

import java.util.Map;

/**
 * One statistics event waiting for upload: a unique id and the event's attributes as JSON.
 */
public class Event extends RealmObject {

    private String uid;
    private String json;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * The attributes read back from the JSON, or null when there is none or it is malformed.
     */
    public Map<String, Object> getMap() {
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * An unmanaged copy with the same uid and JSON.
     */
    public Event copyInstance() {
        Event copy = new Event();
        copy.uid = uid;
        copy.json = json;
        return copy;
    }
}
