/*
 * Stores one token record in the private "token_v2" preferences file, keeps the last saved token
 * in memory, and refreshes it over the network. tokenLock guards the preferences file and
 * tokenCache. refreshLock makes refreshes run one at a time for each manager instance, whether
 * they are synchronous or on the pool. A successful refresh goes through save, which also restarts
 * the expiry timer in TokenRefreshManager. A response marked token-invalid wipes storage and logs
 * the SDK out, and get treats a partly written record as no login and clears it.
 */
package com.melsarix.passport.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.TokenRefreshModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.service.WebServiceApi;
import com.melsarix.passport.support.tokenrefresh.TokenRefreshManager;
import com.melsarix.passport.utils.QSCLog;
import com.melsarix.passport.utils.thread.TokenThreadPool;

import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Response;

/**
 * 默认内部实现版本.
 */
public class DefaultTokenManager implements ITokenManager {

    /**
     * Codes handed to ITokenRefreshListener.onFail; refreshTokenASync reports an invalid token as
     * 2, and server errors or exceptions as 3.
     */
    public static final int FAIL_CODE_UNLOGIN = 0;
    public static final int FAIL_CODE_LOGIN = 1;
    public static final int FAIL_CODE_UNVALID_TOKEN = 2;
    public static final int FAIL_CODE_ERROR_NETWORK = 3;
    private final SharedPreferences sp;
    /**
     * Guards both the preferences file and tokenCache; get calls clear while holding it, which
     * works because a ReentrantLock can be locked again by the thread that owns it.
     */
    private final ReentrantLock tokenLock = new ReentrantLock();
    /**
     * Held for the whole refresh round trip, and save takes tokenLock inside it, so the lock order
     * is always refreshLock before tokenLock.
     */
    private final ReentrantLock refreshLock = new ReentrantLock();
    /**
     * Set only by save and nulled by clear; get returns it before looking at the preferences.
     */
    private volatile QSCToken tokenCache;
    /**
     * Runs asynchronous refresh tasks off the caller's thread.
     */
    private final TokenThreadPool tokenThreadPool = new TokenThreadPool();

    public DefaultTokenManager(Context context) {
        // Each token field lives under its own key in this file, and clear wipes the whole file.
        sp = context.getSharedPreferences("token_v2", Context.MODE_PRIVATE);
    }

    @Override
    public void save(QSCToken token) {
        long start = System.currentTimeMillis();
        tokenLock.lock();
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("access_token", token.access_token);
            editor.putString("refresh_token", token.refresh_token);
            editor.putString("token_type", token.token_type);
            editor.putLong("expires_in", token.expires_in);
            editor.putLong("srv_create_time", token.srv_create_time);
            editor.putLong("expire", token.expire);
            // commit writes synchronously, so the file is updated before the cache changes and
            // before the expiry timer starts.
            editor.commit();
            // The cache holds the caller's own object, not a copy, so later changes to that object
            // show through get.
            tokenCache = token;
        } finally {
            tokenLock.unlock();
            QSCLog.d("Duration:" + (System.currentTimeMillis() - start));
        }

        // 启动定时检测Token过期的异步线程
        TokenRefreshManager.getInstance().refreshWhenExpireTimerRun();
    }

    @Override
    public QSCToken get() {
        tokenLock.lock();
        try {
            // Only save fills the cache; a token rebuilt from preferences below is not cached, so
            // each call reads the file again until the next save.
            if (tokenCache != null) {
                return tokenCache;
            }
            String access_token = sp.getString("access_token", null);
            // A stored token counts only if access_token and refresh_token are non-empty and
            // expires_in, srv_create_time and expire are all non-zero; token_type may be missing.
            // For example, a file with expire stored as 0 is wiped and null is returned.
            boolean needClear = TextUtils.isEmpty(access_token);
            String refresh_token = sp.getString("refresh_token", null);
            if (!needClear) {
                needClear = TextUtils.isEmpty(refresh_token);
            }
            String token_type = sp.getString("token_type", null);
            long expires_in = sp.getLong("expires_in", 0);
            if (!needClear) {
                needClear = (expires_in == 0);
            }
            long srv_create_time = sp.getLong("srv_create_time", 0);
            if (!needClear) {
                needClear = (srv_create_time == 0);
            }
            long expire = sp.getLong("expire", 0);
            if (!needClear) {
                needClear = (expire == 0);
            }
            if (needClear) {
                // Drops the partial record so later reads start from an empty file.
                clear();
                return null;
            }
            final QSCToken token = new QSCToken();
            token.access_token = access_token;
            token.refresh_token = refresh_token;
            token.token_type = token_type;
            token.expires_in = expires_in;
            token.srv_create_time = srv_create_time;
            token.expire = expire;
            return token;
        } finally {
            tokenLock.unlock();
        }

    }

    @Override
    public void clear() {
        long start = System.currentTimeMillis();
        tokenLock.lock();
        try {
            sp.edit().clear().commit();
            tokenCache = null;
        } finally {
            tokenLock.unlock();
            QSCLog.d("Duration:" + (System.currentTimeMillis() - start));
        }
    }

    @Override
    public boolean isExpired(QSCToken token) {
        // Delegates to the token's own check; a null token throws NullPointerException here.
        return token.isExpired();
    }

    /**
     * Not declared in ITokenManager, so callers need the concrete type to use it.
     */
    public boolean isNearExpired(QSCToken token) {
        return token.isNearExpired();
    }

    @Override
    public QSCToken refreshTokenSync() {
        refreshLock.lock();
        try {
            // Reads through the manager configured in PassportParamsHolder rather than this.get(),
            // and returns null without a network call when nothing valid is stored.
            final QSCToken token = PassportParamsHolder.getPassportParams().getTokenManager().get();
            if (token == null) {
                return null;
            }
            // Returns a Retrofit Response, so the thread waits here for the server while
            // refreshLock is held, and the pooled path waits on the same lock.
            final Response<BaseResponse<TokenRefreshModel.Result>> response = WebServiceApi.getInstance().refreshTokenBySync(token.refresh_token);
            if (response.isSuccessful()) {
                if (response.body().isSuccessful()) {
                    final TokenRefreshModel.Result tokenRefreshModel = response.body().data;
                    // The refreshed Result is passed to save as a QSCToken after
                    // covertExpiresToTimestimp adjusts its expiry fields.
                    tokenRefreshModel.covertExpiresToTimestimp();
                    save(tokenRefreshModel);
                    return tokenRefreshModel;
                } else {
                    if (response.body().isTokenInValid()) {
                        QSCLog.e("Request new token failed, code:" + response.body().code + " Result:" + response.body().msg);
                        // On a token-invalid body the stored token is cleared and the SDK is
                        // logged out; other failures leave the stored token untouched and return
                        // null.
                        logout();
                    } else {
                        QSCLog.e("Request new token failed, code:" + response.code());
                    }
                }
            } else {
                QSCLog.e("Request new token failed, code:" + response.code());
            }
            return null;
        } catch (Exception e) {
            QSCLog.e("Request new token failed, code:" + e.getMessage());
            return null;
        } finally {
            refreshLock.unlock();
        }
    }

    @Override
    public void refreshTokenASync(ITokenRefreshListener listener) {
        // Follows the same flow as refreshTokenSync, but on the pool thread and reports to the
        // listener, which may be null.
        tokenThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                refreshLock.lock();
                try {
                    final QSCToken token = PassportParamsHolder.getPassportParams().getTokenManager().get();
                    if (token == null) {
                        // With no stored token the task ends without calling the listener at all.
                        return;
                    }
                    final Response<BaseResponse<TokenRefreshModel.Result>> response = WebServiceApi.getInstance().refreshTokenBySync(token.refresh_token);
                    if (response.isSuccessful()) {
                        if (response.body().isSuccessful()) {
                            final TokenRefreshModel.Result tokenRefreshModel = response.body().data;
                            tokenRefreshModel.covertExpiresToTimestimp();
                            save(tokenRefreshModel);
                            if (null != listener) {
                                // Listener callbacks run on the pool thread, not the caller's, and
                                // before refreshLock is released.
                                listener.onSuccess();
                            }
                        } else {
                            if (response.body().isTokenInValid()) {
                                QSCLog.e("Request new token failed, code:" + response.body().code + " Result:" + response.body().msg);
                                logout();
                                if (null != listener) {
                                    // This code is reported only after logout has already cleared
                                    // local storage.
                                    listener.onFail(FAIL_CODE_UNVALID_TOKEN, "登录失效，请重新登录");
                                }
                            } else {
                                QSCLog.e("Request new token failed, code:" + response.code());
                                if (null != listener) {
                                    listener.onFail(FAIL_CODE_ERROR_NETWORK, "服务端错误");
                                }
                            }
                        }
                    } else {
                        QSCLog.e("Request new token failed, code:" + response.code());
                        if (null != listener) {
                            listener.onFail(FAIL_CODE_ERROR_NETWORK, "服务端错误");
                        }
                    }
                } catch (Exception e) {
                    QSCLog.e("Request new token failed, code:" + e.getMessage());
                    if (null != listener) {
                        // Exceptions are reported as FAIL_CODE_ERROR_NETWORK with the exception
                        // message as cause, which may be null.
                        listener.onFail(FAIL_CODE_ERROR_NETWORK, e.getMessage());
                    }
                } finally {
                    refreshLock.unlock();
                }
            }
        });
    }


    @Override
    public void verifyAndRefreshTokenASync() {
        // DefaultTokenRefresh decides between refreshing at once and asking the server to verify
        // first.
        DefaultTokenRefresh.verifyAndRefreshToken();
    }

    private void logout() {
        // Clears local storage first, then tells PassportSdk to log out.
        clear();
        PassportSdk.logout();
    }

}
