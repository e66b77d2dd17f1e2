package com.melsarix.mutually.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.common.SessionManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens the module's pages: a route path (or a policy URI whose path is the route, its query the
 * params) through ARouter with each param as a string extra, a web URL in the app's web page.
 * needLogin: when set and nobody is signed in, login is asked for and the page opens once it
 * succeeds (SessionManager keeps it pending until then).
 */
public class Router {

    /** The app's web page; it reads the url and title extras. */
    public static final String WEB_PAGE_PATH = "/main/activity/webview";

    public static void navigate(Context context, String uri, boolean needLogin) {
        navigate(context, uri, null, needLogin);
    }

    public static void navigate(final Context context, String uri, Map<String, String> params, boolean needLogin) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        Uri parsed = Uri.parse(uri);
        final String path;
        final Map<String, String> extras = new LinkedHashMap<>();
        if (isWebUrl(parsed)) {
            path = WEB_PAGE_PATH;
            extras.put(RouteParams.KEY_URL, uri);
        } else {
            path = parsed.getPath();
            for (String key : parsed.getQueryParameterNames()) {
                extras.put(key, parsed.getQueryParameter(key));
            }
        }
        if (params != null) {
            extras.putAll(params);
        }
        if (needLogin && !LoginApiImpl.getInstance().isLoggedIn()) {
            SessionManager.getInstance().setPending(new Runnable() {
                @Override
                public void run() {
                    go(context, path, extras);
                }
            });
            LoginApiImpl.getInstance().login(context, null);
            return;
        }
        go(context, path, extras);
    }

    public static void navigate(Context context, Uri uri, boolean needLogin) {
        navigate(context, uri == null ? null : uri.toString(), null, needLogin);
    }

    public static void open(Context context, Uri uri, boolean needLogin) {
        navigate(context, uri, needLogin);
    }

    public static void open(Context context, String uri, boolean needLogin) {
        navigate(context, uri, null, needLogin);
    }

    public static void open(Context context, String path, Map<String, String> params, boolean needLogin) {
        navigate(context, path, params, needLogin);
    }

    public static void openLink(Context context, String link, boolean needLogin) {
        navigate(context, link, null, needLogin);
    }

    /**
     * A web address opens in the web page; anything else is not a page and is dropped.
     */
    public static void openUrl(Context context, String url, boolean needLogin) {
        if (!TextUtils.isEmpty(url) && isWebUrl(Uri.parse(url))) {
            navigate(context, url, null, needLogin);
        }
    }

    private static boolean isWebUrl(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * A path ARouter doesn't know (or can't read) is left to ARouter's own handling: nothing opens.
     */
    private static void go(Context context, String path, Map<String, String> extras) {
        try {
            Postcard postcard = com.business.policy.Router.getRouter().build(path);
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (entry.getValue() != null) {
                    postcard.withString(entry.getKey(), entry.getValue());
                }
            }
            postcard.navigation(context);
        } catch (Throwable e) {
            DebugLog.error("route " + path + ": " + e);
        }
    }
}
