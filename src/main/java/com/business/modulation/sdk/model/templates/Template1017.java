/*
 * Builds a template whose only content is the inherited items list. After the base setup runs, the
 * list is cut down to a fixed size bucket. create and createFromJson apply the same size rule, so
 * a node comes out holding 4, 5, 8 or 10 items, or the method returns null. Serialization is left
 * to superToJson.
 */
package com.business.modulation.sdk.model.templates;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;

import java.util.List;

import org.json.JSONObject;

public class Template1017  extends TemplateBase {
    @Override
    public TemplateBase create(Context context, String requestId, long requestTs, long responseTs, int index, UrlProvider urlProvider, ModulationPayload payload, TemplateBase father, int templateid, int containerid, JSONObject json) {
        if (null == json) return null;
        super.superCreate(context, requestId, requestTs, responseTs, index, urlProvider, payload, father, templateid, containerid, json);
        // Having no list, or fewer than four items, ends creation with null. superCreate has
        // already run on this instance by then.
        if(null == items || items.size() < 4) return null;

        // Trim the items to 4, 5, 8 or 10 entries
        int numberToKeep = 4;
        // Worked buckets: 4 items keep 4; 5 to 7 keep 5, so 7 items lose the last 2; 8 or 9 keep
        // 8; 10 or more keep 10, so 12 items lose the last 2.
        int itemCount = items.size();
        if(itemCount == numberToKeep) {
            // subList returns a view backed by the original list, so items still refers to the
            // list the base step left, not to a copy.
            items = items.subList(0, numberToKeep);
        }
        else if(itemCount >= 5 && itemCount <= 7) {
            items = items.subList(0, numberToKeep + 1);
        }
        else if(itemCount >= 8 && itemCount <= 9) {
            items = items.subList(0, 2 * numberToKeep);
        }
        else if(itemCount >= 10) {
            items = items.subList(0, 2 * numberToKeep + 2);
        }
        else {
            return null;
        }
        return this;
    }

    @Override
    public String toJsonString() {
        JSONObject json = toJson();
        if (null != json) return json.toString();
        return null;
    }

    @Override
    public JSONObject toJson() {
        return super.superToJson();
    }

    @Override
    public TemplateBase createFromJsonString(TemplateBase parent, String jsonString) {
        try {
            return createFromJson(parent, new JSONObject(jsonString));
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public TemplateBase createFromJson(TemplateBase parent, JSONObject jsonObject) {
        try {
            super.superCreateFromJson(parent, jsonObject);
            // Same minimum as create. The trimming below must stay in step with create so that
            // both paths give the same item counts.
            if(null == items || items.size() < 4) return null;

            int numberToKeep = 4;
            int itemCount = items.size();
            if(itemCount == numberToKeep) {
                items = items.subList(0, numberToKeep);
            }
            else if(itemCount >= 5 && itemCount <= 7) {
                items = items.subList(0, numberToKeep + 1);
            }
            else if(itemCount >= 8 && itemCount <= 9) {
                items = items.subList(0, 2 * numberToKeep);
            }
            else if(itemCount >= 10) {
                // For example, 15 stored items come back as the first 10.
                items = items.subList(0, 2 * numberToKeep + 2);
            }
            else {
                return null;
            }
            return this;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public List<TemplateBase> optionalConvertGroup() {
        // Always null for this template.
        return null;
    }
}
