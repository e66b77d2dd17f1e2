/*
 * Converts request parameters to and from an Android Bundle under fixed string keys, and turns
 * template lists into JSON text and back. toBundle and fromBundle are inverses over the seven
 * request fields. Each getter falls back to a default when the bundle is null or lacks its key.
 * templateListToJson and templateListFromJson pair the same way, with TemplateFactory rebuilding
 * each template from its JSON string.
 */
package com.business.modulation.sdk.export;

import android.os.Bundle;
import android.text.TextUtils;

import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ExportBundles {

    /**
     * toBundle writes these keys and the getters read them. Renaming one breaks bundles already
     * saved under the old name, such as scene bundles the fragments restore from instance state.
     */
    public static final String sceneKey = "extra_key_scene";
    public static final String subsceneKey = "extra_key_subscene";
    public static final String actionKey = "extra_key_action";
    public static final String channelKey = "extra_key_channel";
    public static final String queryKey = "extra_key_query";
    public static final String urlKey = "extra_key_url";
    public static final String fromCacheKey = "extra_key_fromcache";
    /**
     * Only getInitialTemplateList reads this key and toBundle never writes it, so a bundle built
     * by toBundle yields null for it.
     */
    public static final String initialTemplateListKey = "extra_key_initial_template_list";

    /**
     * The int getters return 0 when the bundle is null or the key is absent, so a missing field
     * cannot be told apart from one stored as 0.
     */
    public static int getScene(Bundle bundle){
        if(bundle != null && bundle.containsKey(sceneKey)){
            return bundle.getInt(sceneKey);
        }else {
            return 0;
        }
    }

    public static int getSubscene(Bundle bundle){
        if(bundle != null && bundle.containsKey(subsceneKey)){
            return bundle.getInt(subsceneKey);
        }else {
            return 0;
        }
    }

    public static int getAction(Bundle bundle){
        if(bundle != null && bundle.containsKey(actionKey)){
            return bundle.getInt(actionKey);
        }else {
            return 0;
        }
    }

    /**
     * String getters return null for a null bundle or a missing key. A key that is present but
     * holds null also yields null.
     */
    public static String getChannel(Bundle bundle){
        if(bundle != null && bundle.containsKey(channelKey)){
            return bundle.getString(channelKey);
        }else {
            return null;
        }
    }

    public static String getQuery(Bundle bundle){
        if(bundle != null && bundle.containsKey(queryKey)){
            return bundle.getString(queryKey);
        }else {
            return null;
        }
    }

    public static String getUrl(Bundle bundle){
        if(bundle != null && bundle.containsKey(urlKey)){
            return bundle.getString(urlKey);
        }else {
            return null;
        }
    }

    /**
     * Returns false when the key is absent. toBundle stores RequestParams.hasMore under this key,
     * and fromBundle reads it back into hasMore, so the two stay paired.
     */
    public static boolean getFromCache(Bundle bundle){
        if(bundle != null && bundle.containsKey(fromCacheKey)){
            return bundle.getBoolean(fromCacheKey);
        }else {
            return false;
        }
    }

    public static String getInitialTemplateList(Bundle bundle){
        if(bundle != null && bundle.containsKey(initialTemplateListKey)){
            return bundle.getString(initialTemplateListKey);
        }else {
            return null;
        }
    }

    /**
     * Null params give a null bundle. All seven fields are written even when their values are
     * null, so containsKey is true for each key and the getters return the stored value rather
     * than their default.
     */
    public static Bundle toBundle(RequestParams params){
        if(params == null){
            return null;
        }
        Bundle sceneBundle = new Bundle();
        sceneBundle.putInt(sceneKey, params.scene);
        sceneBundle.putInt(subsceneKey, params.subscene);
        sceneBundle.putInt(actionKey, params.action);
        sceneBundle.putString(channelKey, params.channel);
        sceneBundle.putString(queryKey, params.query);
        sceneBundle.putString(urlKey, params.url);
        sceneBundle.putBoolean(fromCacheKey, params.hasMore);
        return sceneBundle;
    }

    /**
     * A null bundle gives null. Otherwise every field is filled through the getters, so absent
     * keys become 0, null or false. Example: scene 3 and channel null go through toBundle and come
     * back as scene 3 and channel null.
     */
    public static RequestParams fromBundle(Bundle bundle){
        if(bundle == null){
            return null;
        }
        RequestParams params = new RequestParams();
        params.scene = getScene(bundle);
        params.subscene = getSubscene(bundle);
        params.action = getAction(bundle);
        params.channel = getChannel(bundle);
        params.query = getQuery(bundle);
        params.url = getUrl(bundle);
        params.hasMore = getFromCache(bundle);
        return params;
    }

    /**
     * A null or empty list returns null, not "[]". Each template's toJson result becomes one array
     * element in list order, so two templates yield a two-element JSON array string.
     */
    public static String templateListToJson(List<TemplateBase> templateList) {
        if (templateList != null && templateList.size() > 0) {
            JSONArray cacheJson = new JSONArray();
            for (TemplateBase template : templateList) {
                cacheJson.put(template.toJson());
            }
            return cacheJson.toString();
        }
        return null;
    }

    /**
     * Null or empty text returns null; any other text returns a list, possibly empty. Each array
     * element is read as a string and handed to the factory with a null first argument. Elements
     * that parse to null are dropped.
     */
    public static List<TemplateBase> templateListFromJson(String templateListJson){
        if(!TextUtils.isEmpty(templateListJson)){
            List<TemplateBase> templateList = new ArrayList<>();
            try {
                JSONArray cacheJson = new JSONArray(templateListJson);
                if(cacheJson.length() > 0){
                    for(int i = 0; i < cacheJson.length(); ++i){
                        TemplateBase template = TemplateFactory.parseFromJsonString(null,
                                cacheJson.getString(i));
                        if(template != null){
                            templateList.add(template);
                        }
                    }
                }
            }catch (Exception ignore){

            }
            // A parse failure ends the loop silently, so the list holds only the templates decoded
            // before the failure. Text that is not a JSON array gives an empty list.
            return templateList;
        }
        return null;
    }
}
