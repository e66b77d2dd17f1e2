/*
 * Routes every template cache operation to a policy object chosen by CachePolicyRegistry from the
 * same id string. The router holds no state of its own, and the policy is looked up again on every
 * call, so nothing about the choice is remembered between calls.
 */
package com.business.modulation.sdk.support.cache;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.cache.store.CachePolicyRegistry;

import java.util.List;

public class TemplateCacheRouter implements TemplateCache {

    private static final String TAG = "b";

    /**
     * Returns the single shared router; the nested holder class is only loaded on first call, so
     * the instance is created lazily and without explicit locking.
     */
    public static TemplateCacheRouter getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public List<TemplateBase> getTemplates(String idsWithCode) {
        return CachePolicyRegistry.getPolicy(idsWithCode).getTemplates(idsWithCode);
    }

    @Override
    public void putTemplates(String idsWithCode, List<TemplateBase> data) {
        CachePolicyRegistry.getPolicy(idsWithCode).putTemplates(idsWithCode, data);
    }

    @Override
    public List<TemplateBase> getCachedTemplates(String idsWithCode) {
        return CachePolicyRegistry.getPolicy(idsWithCode).getCachedTemplates(idsWithCode);
    }

    @Override
    public void putCachedTemplates(String idsWithCode, List<TemplateBase> data) {
        CachePolicyRegistry.getPolicy(idsWithCode).putCachedTemplates(idsWithCode, data);
    }

    @Override
    public void removeTemplates(String idsWithCode) {
        CachePolicyRegistry.getPolicy(idsWithCode).removeTemplates(idsWithCode);
    }

    /**
     * Class-loading rules make the JVM initialize INSTANCE exactly once, on first access.
     */
    private static class Holder {
        public static TemplateCacheRouter INSTANCE = new TemplateCacheRouter();
    }
}
