/*
 * Gates ARouter navigation on login: it checks through ThreadUtils.executeSync whether the route
 * uri asks for login while no user is logged in. If so, it posts the login flow to the UI thread
 * with the route uri as the redirect and interrupts the route. Otherwise, or on any error, the
 * route continues.
 */
package com.business.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.melsarix.mutually.LoginApiImpl;
import com.tools.utils.thread.ThreadUtils;

/**
 * Interrupts routes whose uri carries checklogin=true while no user is logged in,
 * and opens the login flow instead.
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    /**
     * Public so callers can add it to a route uri; only the exact value true triggers the check.
     */
    public static final String CHECK_LOGIN_PARAM = "checklogin";
    private static final String LOG_TAG = "a";
    /**
     * Set in init and passed to the login call.
     */
    private Context context;

    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        try {
            Boolean needLogin = ThreadUtils.executeSync(new ThreadUtils.Task<Boolean>() {
                @Override
                public Boolean doInBackground() {
                    return needsLogin(postcard) && !(LoginApiImpl.getInstance().isLoggedIn());
                }
            }, false);

            // A null result from executeSync is treated as no login needed.
            if (needLogin != null && needLogin) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String redirectUrl = postcard.getUri() != null ? postcard.getUri().toString() : null;
                        LoginApiImpl.getInstance().login(context, redirectUrl);
                    }
                });
                // The interrupt is reported at once; the login screen opens later, when the posted
                // runnable runs.
                callback.onInterrupt(new RuntimeException("LoginInterceptor"));
            } else {
                callback.onContinue(postcard);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure during the check lets navigation continue instead of blocking it.
            callback.onContinue(postcard);
        }

        Log.e(LOG_TAG, LOG_TAG + " has process.");
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    private boolean needsLogin(Postcard postcard) {
        if (postcard != null) {
            Uri uri = postcard.getUri();
            if (uri != null) {
                String checklogin = uri.getQueryParameter(CHECK_LOGIN_PARAM);
                // Exact, case-sensitive match: checklogin=true gives true, while checklogin=TRUE,
                // checklogin=1 or a missing parameter (null) gives false.
                return TextUtils.equals(checklogin, "true");
            }
        }

        return false;
    }
}
