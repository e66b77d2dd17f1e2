/*
 * Maps route-id prefixes to fragment providers and builds fragments from ids such as
 * template_list@3_5. It also parses the part after '@' into RequestParams. The provider table is a
 * static map filled once in the static block. Only the local@ entry can grow at runtime, through
 * registerLocal, which hands the new provider to the LocalFragmentProvider stored under that
 * prefix. createFragment never returns null, since every failed lookup yields a blank Fragment.
 * createFragment needs only a known prefix, while parseRoute also needs a numeric body after the
 * '@'.
 */
package com.business.modulation.sdk.export.fragment.registry;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.export.fragment.EmbedBottomTabFragment;
import com.business.modulation.sdk.export.fragment.EmbedCollectionListFragment;
import com.business.modulation.sdk.export.fragment.EmbedListFragment;
import com.business.modulation.sdk.export.fragment.EmbedNewsListFragment;
import com.business.modulation.sdk.export.fragment.EmbedTopTabFragment;
import com.business.modulation.sdk.export.fragment.EmbedWebViewFragment;
import com.tools.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentRegistry
{
    /**
     * Each prefix includes its trailing '@' because createFragment looks providers up by the id's
     * text up to and including the first '@'.
     */
    public static final String templateListPrefix = "template_list@";
    public static final String templateNewsListPrefix = "template_news_list@";
    public static final String templateCollectionListPrefix = "template_collection_list@";
    public static final String templateBottomTabPrefix = "template_bottom_tab@";
    public static final String templateTopTabPrefix = "template_top_tab@";
    public static final String defaultPrefix = "";
    public static final String pagerHorizontalPrefix = "pager_h@";
    public static final String pagerVerticalPrefix = "pager_v@";
    public static final String localPrefix = "local@";
    
    /**
     * Each value is a single instance kept for the life of the class and reused for every id that
     * carries its prefix.
     */
    private static final Map<String, FragmentProvider> providers = new HashMap<String, FragmentProvider>();
    
    static
    {
        providers.put(templateListPrefix, new EmbedListFragment());
        providers.put(templateNewsListPrefix, new EmbedNewsListFragment());
        providers.put(templateCollectionListPrefix, new EmbedCollectionListFragment());
        providers.put(templateBottomTabPrefix, new EmbedBottomTabFragment());
        providers.put(templateTopTabPrefix, new EmbedTopTabFragment());
        
        // Ids without any '@' resolve to the default prefix, so they go to this web-view provider.
        providers.put(defaultPrefix, new EmbedWebViewFragment());
        providers.put(pagerHorizontalPrefix, new EmbedListFragment());
        providers.put(pagerVerticalPrefix, new EmbedListFragment());
        
        providers.put(localPrefix, new LocalFragmentProvider());
    }
    
    /**
     * Null or empty input reports false; otherwise this is an exact key match, so the prefix must
     * include its '@'.
     */
    public static boolean isRegistered(String prefix) {
        if(! TextUtils.isEmpty(prefix)) {
            return providers.containsKey(prefix);
        }
        return false;
    }    

    /**
     * A null provider is ignored. The id is the name after '@' that LocalFragmentProvider looks
     * up, for example "home" for "local@home". Registering the same id again replaces the earlier
     * provider.
     */
    public static void registerLocal(String id, FragmentProvider provider) {
        
        if(provider != null) {
            
            LocalFragmentProvider local = (LocalFragmentProvider)providers.get(localPrefix);
            
            if(local != null) {
                local.register(id, provider);
            }
        }
    }

    /**
     * Creates a fragment with the provider registered for the prefix of the id (the part up to and including '@',
     * or the default prefix for an id without '@').
     */
    public static Fragment createFragment(boolean storable, String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            // Example: in "template_list@3_5" the '@' is at index 13, so the prefix is
            // "template_list@". With no '@', indexOf gives -1 and the prefix becomes the empty
            // default prefix.
            String prefix = id.substring(0, id.indexOf("@") + 1);
            
            FragmentProvider provider = providers.get(prefix);
            if (provider != null)
            {
                // The full id, prefix included, is passed on so the provider can read the rest of
                // it. A provider that returns null also ends in the blank Fragment below.
                Fragment fragment = provider.createFragment(storable, id);
                if (fragment != null)
                {
                    return fragment;
                }
            }
        }

        return new Fragment();
    }

    public static String normalizeKey(String url)
    {
        // Returns null for null or empty input; otherwise returns the url with the default prefix
        // removed.
        return removePrefix(defaultPrefix, url);
    }

    private static String removePrefix(String prefix, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // replace removes every occurrence of the prefix, not only a leading one.
            return url.replace(prefix, "");
        }

        return null;
    }

    /**
     * Parses ids of the form prefix@scene_subscene[_channel].
     */
    public static RequestParams parseRoute(String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            String[] seq = id.split("@");
            
            // Exactly one '@' with text after it is required. "a@b@c" splits into three parts and
            // "a@" into one, because split drops the trailing empty part, so both return null.
            if(seq != null && seq.length==2) {
                String prefix = seq[0]+"@";
                return parseRouteBody(prefix, id);
            }
        }
        return null;
    }

    private static RequestParams parseRouteBody(String prefix, String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            try
            {
                String body = removePrefix(prefix, id);
                RequestParams params = new RequestParams();

                // Example: the body "3_5_news" gives scene 3, subscene 5 and channel "news", and
                // "3_5" gives no channel. Any other number of parts leaves scene at the value a
                // new RequestParams starts with.
                String[] seq = body.split("_");
                if (seq != null && seq.length == 2)
                {
                    params.scene = StringUtils.parseIntOr(seq[0], -1);
                    params.subscene = StringUtils.parseIntOr(seq[1], -1);
                    params.hasMore = true;
                }
                else if (seq != null && seq.length == 3)
                {
                    params.scene = StringUtils.parseIntOr(seq[0], -1);
                    params.subscene = StringUtils.parseIntOr(seq[1], -1);
                    params.channel = seq[2];
                    params.hasMore = true;
                }

                // Only a positive scene makes a route, so the -1 that parseIntOr is given as its
                // fallback ends in null.
                if (params.scene > 0)
                {
                    return params;
                }
            }
            catch (Throwable e)
            {
                // Any exception while parsing is printed and treated as no route.
                e.printStackTrace();
            }
        }

        return null;
    }

}
