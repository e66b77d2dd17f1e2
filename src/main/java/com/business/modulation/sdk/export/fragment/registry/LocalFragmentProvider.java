/*
 * Second-level provider for local@ ids. It keeps its own map from the name after '@' to a provider
 * and forwards creation to that provider. It returns a blank Fragment when the id is empty, has no
 * name after '@', or the name is not registered. FragmentRegistry holds one instance of it and
 * fills it through registerLocal.
 */
package com.business.modulation.sdk.export.fragment.registry;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * FragmentProvider registry for local.
 */
public class LocalFragmentProvider implements FragmentProvider
{
    
    public static final String homeKey = "home";
    public static final String marketingKey = "marketing";
    
    private Map<String, FragmentProvider> providers = new HashMap<String, FragmentProvider>();
    
    @Override
    public Fragment createFragment(boolean storable, String id)
    {
        if(!TextUtils.isEmpty(id)) {
            
            String[] parts = id.split("@");
            
            if(parts != null && parts.length >= 2) {
                
                // Example: "local@home@x" looks up "home", and the mapped provider still receives
                // the whole id.
                String localId = parts[1];
                if(!TextUtils.isEmpty(localId)) {
                    
                    FragmentProvider mapped = providers.get(localId);
                    
                    if(mapped != null) {
                        return mapped.createFragment(storable, id);
                    }
                }
            }
        }
        
        return new Fragment();
    }
    
    /**
     * registry for local resources
     */
    public void register(String id, FragmentProvider provider)
    {
        this.providers.put(id, provider);
    }
    
}
