package com.business.policy;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.business.router.blacklist.UrlBlacklist;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;

import java.util.Set;

public class Router {

    private static boolean initialized = false;

    private static Application appContext = null;
    private static boolean debugMode = false;

    public static void init(Application application, boolean debugMode) {

        Router.appContext = application;
        Router.debugMode = debugMode;

        new Thread() {

            @Override
            public void run() {

                ensureInitialized();
            }
        }
        .start();
    }

    public static ARouter getRouter() {

        ensureInitialized();

        return ARouter.getInstance();
    }

    private synchronized static void ensureInitialized() {

        if (!initialized) {
            if (debugMode) {
                ARouter.d();

                ARouter.b();
            }

            try {
                ARouter.init(appContext);
            }
            catch (Throwable exception) {
                exception.printStackTrace();

                // A corrupt route cache can break init; clear it and retry once
                try {
                    SharedPreferences su = AppContext.getContext().getSharedPreferences("SP_AROUTER_CACHE", 0);
                    su.edit().clear().commit();

                    ARouter.init(appContext);
                }
                catch (Throwable exception2) {
                    exception2.printStackTrace();
                }
            }

            initialized = true;
        }
    }

    public static void navigate(String uri, boolean isSecurityOn) {

        ensureInitialized();

        try {
            if (!TextUtils.isEmpty(uri)) {
                if (isSecurityOn && UrlBlacklist.isBlacklisted(uri)) {
                    return;
                }

                Uri uri2 = Uri.parse(uri);
                if (uri2 != null) {
                    String scheme = uri2.getScheme();
                    String host = uri2.getHost();
                    if (TextUtils.equals(scheme, "qsb")) {
                        if (TextUtils.equals(host, "policy.app.example")) {
                            Postcard postcard = Router.getRouter().build(uri2);
                            Set<String> queryParameters = uri2.getQueryParameterNames();
                            if (queryParameters != null) {
                                if (queryParameters.size() < 50) {
                                    for (String key : queryParameters) {
                                        postcard.withString(key, uri2.getQueryParameter(key));
                                    }
                                }
                            }
                            postcard.navigation();
                        }
                    }
                    else if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                        Postcard postcard = Router.getRouter().build("/main/activity/webview");
                        postcard.withString("url", uri2.toString());
                        postcard.navigation();
                    }
                }
            }
        }
        catch (Throwable _e) {
            if (LogUtils2.isDebug()) {
                _e.printStackTrace();
            }
        }
    }
}
