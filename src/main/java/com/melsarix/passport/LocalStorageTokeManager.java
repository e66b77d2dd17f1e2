/*
 * Extends the preference-backed token manager, keeping the context and a main-looper handler. save
 * persists through the parent first, so the token is committed before anything is posted to the
 * main thread.
 */
package com.melsarix.passport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsarix.passport.bean.QSCToken;

public class LocalStorageTokeManager extends DefaultTokenManager {

    private Handler handler;
    private Context context;

    public LocalStorageTokeManager(Context context) {
        super(context);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void save(QSCToken tokenCache) {
        super.save(tokenCache);
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

}
