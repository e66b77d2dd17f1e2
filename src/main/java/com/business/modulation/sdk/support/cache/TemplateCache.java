/*
 * Contract for storing and fetching lists of templates by a combined id string, with separate
 * methods for the cached copy and for removal.
 */
package com.business.modulation.sdk.support.cache;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public interface TemplateCache {
    List<TemplateBase> getTemplates(String idsWithCode);
    void putTemplates(String idsWithCode, List<TemplateBase> data);
    List<TemplateBase> getCachedTemplates(String idsWithCode);
    void putCachedTemplates(String idsWithCode, List<TemplateBase> data);
    void removeTemplates(String idsWithCode);
}
