/*
 * Stores an access and refresh token pair in a private SharedPreferences file and reads it back,
 * with one ReentrantLock guarding every save, get, clear and refresh. save commits to disk and
 * then updates the in-memory tokenCache. get returns that cache when it is set; otherwise it
 * rebuilds a token from preferences and wipes the file if any part is missing. newToken calls the
 * refresh endpoint synchronously while holding the lock. If the server rejects the refresh,
 * storage is cleared and logout is reported through Passport.
 */
package com.melsarix.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.RefreshTokenModel;
import com.melsarix.passport.utils.QSCLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Response;

public class DefaultTokenManager implements ITokenManager {

    /**
     * Reentrant so that newToken, which holds it, can call save, and clear through logout, on the
     * same thread without blocking itself.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final SharedPreferences sp;

    public DefaultTokenManager(Context context) {
        sp = context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    @Override
    public void save(final QSCToken tokenCache) {

        final long t = System.currentTimeMillis();
        lock.lock();
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("access_token", tokenCache.accessToken);
            editor.putString("refresh_token", tokenCache.refreshToken);
            editor.putString("token_type", tokenCache.tokenType);
            editor.putLong("expires", tokenCache.expires);
            editor.putLong("serverTimestamp", tokenCache.serverTimestamp);
            // do not use #apply(), the operation should be done synchronously
            editor.commit();
            // The cache is replaced only after commit returns, so get on another thread sees
            // either the old token or one already written.
            this.tokenCache = tokenCache;
        } finally {
            lock.unlock();
            // Logging in finally reports the elapsed time, including any wait for the lock, even
            // when the write throws.
            QSCLog.d("Duration:" + (System.currentTimeMillis() - t));
        }

    }

    /**
     * The last token passed to save, or null before any save and after clear; get does not fill it
     * from preferences.
     */
    private QSCToken tokenCache;

    @Override
    public QSCToken get() {

        lock.lock();
        try {
            // First try #get, If current thread is in #lock duration,
            // the #token should be returned,so current thread do not
            // need get #token again
            if (tokenCache != null) {
                return tokenCache;
            }
            String accessToken = sp.getString("access_token", null);
            // True when the stored access token is null or empty. Each later flag is true only for
            // a missing part of an otherwise present token, so an absent access token is counted
            // once.
            boolean accessTokenExist = TextUtils.isEmpty(accessToken);

            String refreshToken = sp.getString("refresh_token", null);
            boolean refreshTokenExist = !accessTokenExist && TextUtils.isEmpty(refreshToken);

            String tokenType = sp.getString("token_type", null);

            long expires = sp.getLong("expires", 0);
            // Both longs default to 0, so a stored value of 0 also marks the record invalid. For
            // example, tokens present but expires never written gives true here.
            boolean expiresValid = !accessTokenExist && expires == 0;

            long serverTimestamp = sp.getLong("serverTimestamp", 0);
            boolean serverValid = !accessTokenExist && serverTimestamp == 0;

            boolean isInvalid = accessTokenExist
                    || refreshTokenExist
                    || expiresValid
                    || serverValid;
            // An incomplete record is wiped rather than partly returned, so callers only get
            // tokens with an access token, a refresh token and nonzero longs.
            if (isInvalid) {
                clear();
                return null;
            }

            QSCToken token = new QSCToken();
            token.accessToken = accessToken;
            token.refreshToken = refreshToken;
            token.tokenType = tokenType;
            token.expires = expires;
            token.serverTimestamp = serverTimestamp;

            return token;
        } finally {
            lock.unlock();
        }

    }

    @Override
    public void clear() {
        long t = System.currentTimeMillis();
        lock.lock();
        try {
            sp.edit().clear().commit();
            tokenCache = null;
        } finally {
            lock.unlock();
            QSCLog.d("Duration:" + (System.currentTimeMillis() - t));
        }

    }

    @Override
    public boolean isExpired(final QSCToken token) {
        long t;
        t = System.currentTimeMillis();
        // Compares expires as epoch milliseconds with one minute of margin. With now at 1,000,000
        // and expires at 1,030,000: 1,030,000 − 60,000 = 970,000 ≤ now, so the token counts as
        // expired 30 s early. A value ≤ 0 always counts as expired.
        return token.expires <= 0 || token.expires - TimeUnit.MINUTES.toMillis(1) <= t;
    }

    /**
     * request new token
     */
    @Override
    public QSCToken newToken(QSCToken token) {

        RefreshTokenModel.Result tokenModel = null;

        // Held across the network call, so a second thread needing a refresh waits here and then
        // sends its own request with the token it was given.
        lock.lock();

        try {
            // sync request refresh_token
            Response<BaseResponse<RefreshTokenModel.Result>> subscription = Passport.instance.getService()
                    .refreshTokenBySync(token.refreshToken);

            if (subscription.isSuccessful()) {

                if (subscription.body().isSuccessful()) {

                    RefreshTokenModel.Result data = subscription.body().data;
                    data.covertExpiresToTimestimp();
                    save(data);
                    tokenModel = data;

                } else {
                    QSCLog.e("Request new token failed, code:" + subscription.body().code
                            + " Result:" + subscription.body().msg);
                    // A rejected refresh ends the session: storage is wiped, the listener hears
                    // onLogout, and null is returned.
                    logout();
                }

            } else {
                QSCLog.e("Request new token failed, code:" + subscription.code());
                logout();
            }

        } catch (Exception e) {
            // Exceptions are only logged; unlike a rejected response, storage is kept, and null is
            // returned.
            QSCLog.e(e.getMessage());
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return tokenModel;
    }

    /**
     * clear runs first, so a listener reacting to onLogout already finds no stored token.
     */
    private void logout() {
        clear();
        Passport.instance.onLogout();
    }
}
