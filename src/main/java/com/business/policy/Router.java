/*
 * Wraps ARouter. init stores the application and debug flag and starts setup on a new thread. Each
 * other entry point calls the synchronized ensureInitialized first, so setup runs exactly once,
 * whichever caller arrives first. navigate turns a link into a route: qsb links to one host go to
 * their route with each query parameter as a string extra, and http or https links open the
 * web-view route.
 */
package com.business.policy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.business.router.blacklist.UrlBlacklist;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Router {

    /**
     * Guarded by the class lock in ensureInitialized. It is set even when both init attempts fail,
     * so a failure is not retried.
     */
    private static boolean initialized = false;

    /**
     * Set by init and read by ensureInitialized and navigate, so init must be called first.
     */
    private static Application appContext = null;
    private static boolean debugMode = false;

    /**
     * The route tables of this build (package com.alibaba.android.arouter.routes): arouter-api's own
     * and the app's, which list its @Route screens and its @Interceptor.
     */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };

    public static void init(Application application, boolean debugMode) {

        Router.appContext = application;
        Router.debugMode = debugMode;

        // Setup runs off the calling thread; a caller that routes sooner waits on the lock until
        // setup finishes.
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
                ARouter.openLog();

                ARouter.openDebug();
            }

            try {
                cacheRouteTables(appContext);
                ARouter.init(appContext);
            }
            catch (Throwable exception) {
                exception.printStackTrace();

                // A corrupt route cache can break init; clear it and retry once
                try {
                    SharedPreferences routeCache = AppContext.getContext().getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
                    routeCache.edit().clear().commit();

                    // After the clear, the route list is not written again before this retry.
                    ARouter.init(appContext);
                }
                catch (Throwable exception2) {
                    exception2.printStackTrace();
                }
            }

            initialized = true;
        }
    }

    /**
     * ARouter finds its route tables by scanning the apk's dex files, which a host without dex files
     * lacks; outside debug mode it reads the same list from its route cache, so the tables this build
     * holds are written there for the installed version.
     */
    private static void cacheRouteTables(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", new HashSet<String>(Arrays.asList(ROUTE_TABLES)))
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
    }

    /**
     * Opens a link. With isSecurityOn, blacklisted links are dropped. Empty links and unknown
     * schemes or hosts do nothing. Any exception is swallowed and printed only in debug logging,
     * so callers get no sign of failure.
     */
    public static void navigate(String uri, boolean isSecurityOn) {

        ensureInitialized();

        try {
            if (!TextUtils.isEmpty(uri)) {
                if (isSecurityOn && UrlBlacklist.isBlacklisted(uri)) {
                    return;
                }

                Uri parsedUri = Uri.parse(uri);
                if (parsedUri != null) {
                    String scheme = parsedUri.getScheme();
                    String host = parsedUri.getHost();
                    if (TextUtils.equals(scheme, "qsb")) {
                        if (TextUtils.equals(host, "policy.app.example")) {
                            Postcard postcard = Router.getRouter().build(parsedUri);
                            Set<String> queryParameters = parsedUri.getQueryParameterNames();
                            if (queryParameters != null) {
                                // With 50 or more query parameters none are copied, yet the route
                                // still opens.
                                if (queryParameters.size() < 50) {
                                    for (String key : queryParameters) {
                                        // Values go in as strings; for example, ?id=5 gives the
                                        // extra id with the value "5".
                                        postcard.withString(key, parsedUri.getQueryParameter(key));
                                    }
                                }
                            }
                            // qsb routes start from the application context, while web links below
                            // use the no-argument navigation.
                            postcard.navigation(appContext);
                        }
                    }
                    else if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                        Postcard postcard = Router.getRouter().build("/main/activity/webview");
                        // The whole link is passed under url to the web-view screen.
                        postcard.withString("url", parsedUri.toString());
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
