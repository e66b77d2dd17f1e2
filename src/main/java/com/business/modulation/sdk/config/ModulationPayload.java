/*
 * A plain mutable carrier for one modulation result: its config, title, item array, counters, raw
 * data, extra JSON and a timestamp.
 */
package com.business.modulation.sdk.config;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModulationPayload {
    public ModulationConfig config;

    public String title;

    public JSONArray items;

    public int total;

    public int pageIndex;

    public JSONObject data;

    public JSONObject extra;

    public long timestamp;
}
