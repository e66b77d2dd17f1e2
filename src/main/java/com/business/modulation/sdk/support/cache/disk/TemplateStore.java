/*
 * Saves, loads and deletes single templates in TemplateObjectCache as JSON keyed by uniqueid. load
 * marks each template it returns as coming from cache, and save checks that mark, so a loaded
 * template is not written back.
 */
package com.business.modulation.sdk.support.cache.disk;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateFactory;

public class TemplateStore {

    /**
     * templateBase must not be null, because its flag is read before anything else.
     */
    public static void save(TemplateBase templateBase) {
        if (templateBase.local_runtime_from_cache) {
            return;
        }
        TemplateObjectCache.putJson(templateBase.uniqueid, templateBase.toJsonString());
    }

    public static TemplateBase load(String uniqueId) {
        String templateJsonString = TemplateObjectCache.getJson(uniqueId);
        TemplateBase templateBase = TemplateFactory.parseFromJsonString(null, templateJsonString);
        // The instanceof test is false when parsing returned null, which covers both a cache miss
        // and unparsable JSON.
        if (templateBase instanceof TemplateBase) {
            templateBase.local_runtime_from_cache = true;
        } else {
            return null;
        }
        return templateBase;
    }

    public static void delete(String uniqueId) {

        // Null or empty ids are ignored rather than passed to the cache.
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }

        TemplateObjectCache.remove(uniqueId);
    }
}
