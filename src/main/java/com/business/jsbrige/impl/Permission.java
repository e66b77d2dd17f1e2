/*
 * Lets the page check and request Android runtime permissions and reports the outcome as a numeric
 * status. A query answers right away with the checkSelfPermission result, or -2 when the web view
 * is not hosted in an activity. A request builds a PermissionRequester from the permission list,
 * the prompt flag and a message, and answers later through JSBridge.callback. The status is 0 when
 * granted, -1 when refused, and -2 when the input or host cannot be used.
 */
package com.business.jsbrige.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.business.jsbrige.JSApiHandler;
import com.business.jsbrige.JSBridge;
import com.tools.permission.PermissionListener;
import com.tools.permission.PermissionRequester;

import org.json.JSONArray;
import org.json.JSONObject;

public class Permission extends JSApiHandler {
    public static final String TAG = "Permission";

    public Permission(Context context, WebView webview) {
        super(context, webview);
    }

    public JSONObject JSBAPI_queryPermission(final JSONObject inPramas) {
        // -2 is outside the values checkSelfPermission returns (PERMISSION_GRANTED 0,
        // PERMISSION_DENIED -1), so the page can tell a missing activity apart from a denial.
        if (webView == null || webView.getContext() == null || !(webView.getContext() instanceof Activity))
            return JSBridge.putParam(null, "status", -2);

        final String permission = JSBridge.getParam(inPramas, "permission");
        return JSBridge.putParam(null, "status", ContextCompat.checkSelfPermission(webView.getContext(), permission));
    }

    public void JSBAPI_requestPermission(final JSONObject inPramas) {
        // The builder needs a FragmentActivity. Note that this check tests webViewContext, while
        // the query checks webView.getContext().
        if (!(webViewContext instanceof FragmentActivity)) {
            JSBridge.callback(webView, inPramas, JSBridge.putParam(null, "status", -2));
            return;
        }

        try {
            JSONArray json = inPramas.optJSONArray("permissions");

            // show_prompt defaults to true when absent, and describe defaults to an empty string
            // through optString.
            boolean showPrompt = inPramas.optBoolean("show_prompt", true);
            String describe = inPramas.optString("describe");

            // A missing "permissions" key, or one that is not an array, goes to the else branch
            // and answers -2.
            if (json != null) {
                String[] permissions = new String[json.length()];
                for (int i = 0; i < json.length(); i++) {
                    // An element that getString cannot read throws, and the catch below reports
                    // -2.
                    permissions[i] = json.getString(i);
                }

                PermissionRequester.PermissionRequestBuilder builder = new PermissionRequester.PermissionRequestBuilder((FragmentActivity) webViewContext)
                        .setShowSettingsPrompt(showPrompt)
                        .setPermissions(permissions)
                        .setMessage(describe)
                        .setCallback(new PermissionListener() {
                            @Override
                            public void onPermission(boolean isOk) {
                                JSONObject object = new JSONObject();

                                // The single boolean is collapsed to 0 or -1, the same scale the
                                // query uses.
                                JSBridge.putParam(object, "status", isOk ? 0 : -1);

                                JSBridge.callback(webView, inPramas, object);
                            }
                        });

                builder.build().execute();
            } else {
                JSBridge.callback(webView, inPramas, JSBridge.putParam(null, "status", -2));
            }
        } catch (Exception e) {
            // Any exception still produces a -2 callback, so the page is answered on every path.
            e.printStackTrace();

            JSONObject object = new JSONObject();

            JSBridge.putParam(object, "status", -2);

            JSBridge.callback(webView, inPramas, object);
        }

    }
}
