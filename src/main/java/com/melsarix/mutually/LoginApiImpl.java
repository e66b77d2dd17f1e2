/*
 * Singleton bridge between app code and the passport SDK. init configures the SDK and the older
 * Passport facade, then rebuilds a cached LoginUserInfo from the stored token and user record.
 * isLoggedIn and getUserInfo read that volatile cache, and refreshLoginState, updateUserInfo and
 * logout rewrite it. Listeners are held weakly in a map keyed by hashCode, and dispatchLoginState
 * and notifyAccountBindStatus post their callbacks to the UI thread. After each broadcast through
 * notifyLoginState, an expired stored token starts a background synchronous refresh, which is
 * followed by a second broadcast.
 */
package com.melsarix.mutually;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AnyThread;
import android.text.TextUtils;

import com.alvivel.pedometer.util.ContextHolder;
import com.melsarix.mutually.compat.net.HeaderInterceptor;
import com.melsarix.mutually.listener.BindPhoneDispatcher;
import com.melsarix.mutually.listener.BindThirdpartyDispatcher;
import com.melsarix.mutually.listener.LoginEventDispatcher;
import com.melsarix.mutually.listener.interceptor.PassportLoginInterceptor;
import com.melsarix.mutually.listener.impl.LoginEventForwarder;
import com.melsarix.mutually.passport.PassportEventListenerImpl;
import com.melsarix.passport.Passport;
import com.melsarix.passport.PassportDispatchEvent;
import com.melsarix.passport.PassportParams;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.SdkTokenManager;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.tools.utils.ReferenceUtils;
import com.tools.utils.thread.ThreadCreator;
import com.tools.utils.thread.ThreadUtils;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 登录API实现类
 */

public class LoginApiImpl implements LoginApi {

    private Context context;
    /**
     * Null means logged out. volatile makes a replacement written on one thread, such as by
     * refreshLoginState, visible to isLoggedIn on another.
     */
    private volatile LoginUserInfo userInfo;

    /**
     * Values are weak references, so registering a listener does not keep it alive.
     * ConcurrentHashMap lets dispatch iterate and remove entries while other threads add or
     * remove.
     */
    private Map<String, WeakReference<LoginListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's
     * class-initialisation rules keep that creation to a single instance.
     */
    private static class InstanceHolder {
        public static LoginApiImpl instance = new LoginApiImpl();
    }

    public static LoginApiImpl getInstance() {
        return InstanceHolder.instance;
    }

    @AnyThread
    @Override
    public void init(Application application) {
        // The context holder and Realm are set up before the SDK is built, and the SDK receives
        // the same application context.
        context = application.getApplicationContext();
        ContextHolder.setAppContext(context);
        Realm.init(context);

        PassportParams.Builder passportParamsBuilder = new PassportParams.Builder();

        // @formatter:off
        passportParamsBuilder
                .setContext(application.getApplicationContext())
                .setDebug(MutuallyConfig.DEBUG)                                           // 测试环境标识
                .setPackageName(application.getApplicationContext().getPackageName())           // 应用包名
                .setAppName("示例应用")                                                           // 应用名称
                .setChannel("700000")
                .setImmersiveStatusBar(true)                                                   // 是否开启沉浸式状态栏
                .setThemeColor(Color.parseColor("#3286F7"))                         // 应用主题颜色
                .setThemeIconResource(com.melsarix.mutually.loginlib.R.mipmap.qsb_ic_logo)                 // 应用主题图标
                .setWxAppId("YOUR_WX_APP_ID")   // 微信AppId
                .setWxAuthKey("YOUR_WX_AUTH_KEY")   // 微信Auth key
                .setQQAuthKey(null)             // QQ Auth key
                .setWeiboAuthKey(null)          // 微博Auth key
                .setPassportScene("jb_qsb_android_sy")
                .setLoginInterceptor(PassportLoginInterceptor.getInstance())                        // 全局登录拦截器
                .setLoginEventListener(LoginEventDispatcher.getInstance())
                .setBindPhoneListener(BindPhoneDispatcher.getInstance())
                .setBindThirdpartyListener(BindThirdpartyDispatcher.getInstance());
        // @formatter:on

        PassportSdk.init(application, passportParamsBuilder.create());
        // The forwarder joins the same dispatcher that was passed to the SDK as its login-event
        // listener, so SDK login events reach it.
        LoginEventDispatcher.getInstance().addListener(new LoginEventForwarder());
        // The mutual-aid screens ask the older Passport facade whether someone is signed in; its
        // login screens (PassportLoginActivity) use its service and config, and its listener keeps
        // the module's account (AccountManager) in step with the sign-in.
        Passport.instance.init(application).setTokenManager(new SdkTokenManager())
                .setEventListener(new PassportEventListenerImpl())
                .setPassportDispatch(new PassportDispatchEvent())
                .setHeaderInterceptor(new HeaderInterceptor()::intercept)
                .setConfig(new Passport.Config(Collections.singletonList(new Passport.ThirdpartyConfig(
                        Passport.Config.PLATFORM_WEIXIN, Passport.Config.PLATFORM_AUTH_WX)), Passport.Config.PLATFORM_HEALTH));

        // Cache restore: only a present, unexpired token with a stored user record that has a
        // user_id yields a cached user.
        QSCToken qscToken = PassportSdk.getTokenManager().get();
        // With an expired token the refresh is only started, and userInfo stays null for now. With
        // no token at all, nothing happens and the user counts as logged out.
        if (qscToken != null && !qscToken.isExpired()) {
            UserInfo userInfo = PassportSdk.getUserInfoManager().get();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.user_id)) {
                this.userInfo = new LoginUserInfo();
                this.userInfo.setQscUnionid(userInfo.qsc_unionid);
                this.userInfo.setUuid(userInfo.uuid);
                this.userInfo.setUserId(userInfo.user_id);
                this.userInfo.setNickname(userInfo.nickname);
                this.userInfo.setAvatarLarge(userInfo.avatar_large);
                this.userInfo.setAvatarThumb(userInfo.avatar_thumb);
                this.userInfo.setPhone(userInfo.phone);
                this.userInfo.setAccessToken(qscToken.access_token);
                this.userInfo.setTokenType(qscToken.token_type);
                this.userInfo.setRefreshToken(qscToken.refresh_token);
                this.userInfo.setExpireTime(qscToken.expire);
                this.userInfo.setSrvCreateTime(qscToken.srv_create_time);
            }
        } else if (qscToken != null) {
            // token过期,刷新token
            PassportSdk.refreshTokenASync();
        }
        // This runs last because loadVipStatus broadcasts isLoggedIn, so listeners see the cache
        // just restored above.
        VipStatusManager.getInstance().loadVipStatus();
    }

    @AnyThread
    @Override
    public boolean isLoggedIn() {
        // isLoggedIn uses LoginUserInfo.isExpired, which keeps a one-minute margin. A token
        // expiring 30 s from now already reports logged out here.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getAccessToken()) && !userInfo.isExpired();
    }

    @AnyThread
    @Override
    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    @AnyThread
    @Override
    public void login(Context context, String scene) {
        PassportSdk.login(context, scene);
    }

    @AnyThread
    @Override
    public void logout() {
        // The cache is cleared before the SDK logout, so isLoggedIn returns false at once. This
        // method does not notify listeners itself.
        userInfo = null;
        PassportSdk.logout();
    }

    @AnyThread
    @Override
    public void addListener(LoginListener listener) {
        if (listener != null) {
            // Two distinct listeners with equal hashCode share a key. The later one is not stored,
            // but it still gets the immediate callback below.
            String key = listener.hashCode() + "";
            if (!listeners.containsKey(key)) {
                listeners.put(key, new WeakReference(listener));
            }
            // The immediate callback runs on the caller's thread, unlike dispatched callbacks,
            // which are posted to the UI thread.
            listener.onLoginStateChange(getInstance().isLoggedIn(), null);
            refreshTokenIfExpired();
        }
    }

    @AnyThread
    @Override
    public void removeListener(LoginListener listener) {
        if (listener != null) {
            // Removal goes by hash key, so it drops whichever listener was stored under that hash.
            String key = listener.hashCode() + "";
            if (listeners.containsKey(key)) {
                listeners.remove(key);
            }
        }
    }

    @Override
    public QSCToken refreshTokenSync() {
        // This blocks until the SDK returns, which is why refreshTokenIfExpired calls it from its
        // own thread.
        return PassportSdk.refreshTokenSync();
    }

    @Override
    public void refreshTokenAsync() {
        PassportSdk.refreshTokenASync();
    }

    @AnyThread
    @Override
    public boolean isTokenExpired() {
        QSCToken qscToken = PassportSdk.getTokenManager().get();
        // A missing token counts as expired. This uses the token's own isExpired, not the
        // one-minute margin of LoginUserInfo.isExpired.
        return qscToken == null || qscToken.isExpired();
    }

    @AnyThread
    @Override
    public void refreshLoginState() {
        QSCToken qscToken = PassportSdk.getTokenManager().get();
        // A missing or expired token drops the cache, so isLoggedIn turns false. Listeners are not
        // told from here.
        if (qscToken == null || qscToken.isExpired()) {
            userInfo = null;
            return;
        }
        UserInfo userInfo = PassportSdk.getUserInfoManager().get();
        // Here a non-empty uuid decides whether the cache is rebuilt, whereas init checks user_id.
        // The fields copied are the same as in init.
        if (userInfo == null || TextUtils.isEmpty(userInfo.uuid)) {
            this.userInfo = null;
        } else {
            this.userInfo = new LoginUserInfo();
            this.userInfo.setQscUnionid(userInfo.qsc_unionid);
            this.userInfo.setUuid(userInfo.uuid);
            this.userInfo.setUserId(userInfo.user_id);
            this.userInfo.setNickname(userInfo.nickname);
            this.userInfo.setAvatarLarge(userInfo.avatar_large);
            this.userInfo.setAvatarThumb(userInfo.avatar_thumb);
            this.userInfo.setPhone(userInfo.phone);
            this.userInfo.setAccessToken(qscToken.access_token);
            this.userInfo.setTokenType(qscToken.token_type);
            this.userInfo.setRefreshToken(qscToken.refresh_token);
            this.userInfo.setExpireTime(qscToken.expire);
            this.userInfo.setSrvCreateTime(qscToken.srv_create_time);
        }
    }

    @Override
    public void updateUserInfo(LoginUserInfo userInfo) {
        // A null argument, an invalid token or a stored record without user_id all return
        // silently, with nothing saved and no broadcast.
        if (userInfo != null) {
            // check token expire
            QSCToken qscToken = PassportSdk.getTokenManager().get();
            if (qscToken == null || qscToken.isExpired()) {
                return;
            }

            // save userInfo
            UserInfo oldUserInfo = PassportSdk.getUserInfoManager().get();
            if (oldUserInfo == null || TextUtils.isEmpty(oldUserInfo.user_id)) {
                return;
            }
            // Only profile fields are copied into the stored record. Its qsc_unionid and all token
            // data stay as they were.
            oldUserInfo.uuid = userInfo.getUuid();
            oldUserInfo.user_id = userInfo.getUserId();
            oldUserInfo.nickname = userInfo.getNickname();
            oldUserInfo.avatar_large = userInfo.getAvatarLarge();
            oldUserInfo.avatar_thumb = userInfo.getAvatarThumb();
            oldUserInfo.phone = userInfo.getPhone();
            PassportSdk.getUserInfoManager().save(oldUserInfo);
            // The cache becomes the caller's own object, token fields included, so isLoggedIn
            // afterwards depends on what the caller set there.
            this.userInfo = userInfo;
            notifyLoginState(true, null);
        }
    }

    @Override
    public void notifyLoginState(boolean succ, String errMsg) {
        // Listeners hear the current state first. The refresh check may then trigger a second
        // broadcast once a new token arrives.
        dispatchLoginState(succ, errMsg);
        refreshTokenIfExpired();
    }

    private void dispatchLoginState(final boolean succ, final String errMsg) {
        // 遍历所有回调函数，并回调
        Iterator<String> iterator = listeners.keySet().iterator();
        while (iterator.hasNext()) {
            String listenerKey = iterator.next();
            if (!TextUtils.isEmpty(listenerKey)) {
                WeakReference<LoginListener> wrListener = listeners.get(listenerKey);
                // Entries whose listener has been collected are pruned here, which is the only
                // cleanup besides removeListener.
                if (wrListener != null && wrListener.get() != null && ReferenceUtils.isAlive(wrListener)) {
                    final LoginListener finalListener = wrListener.get();
                    // succ and errMsg are captured as finals, and each listener's callback is
                    // posted to the UI thread as its own task.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalListener.onLoginStateChange(succ, errMsg);
                        }
                    });
                } else {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public void notifyAccountBindStatus(final int requestCode, final boolean bindSuccess, final String bindMessage) {
        // 遍历所有回调函数，并回调
        Iterator<String> iterator = listeners.keySet().iterator();
        while (iterator.hasNext()) {
            String listenerKey = iterator.next();
            if (!TextUtils.isEmpty(listenerKey)) {
                WeakReference<LoginListener> wrListener = listeners.get(listenerKey);
                if (wrListener != null && wrListener.get() != null && ReferenceUtils.isAlive(wrListener)) {
                    final LoginListener finalListener = wrListener.get();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalListener.onAccountBindStatus(requestCode, bindSuccess, bindMessage);
                        }
                    });
                } else {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    private void refreshTokenIfExpired() {
        QSCToken qscToken = PassportSdk.getTokenManager().get();
        // Only a stored token that exists and is expired triggers a refresh. Each such call starts
        // its own thread.
        if (qscToken != null && qscToken.isExpired()) {
            ThreadCreator.newThread("refreshTokenIfExpired", new Runnable() {
                @Override
                public void run() {
                    getInstance().refreshTokenSync();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This calls dispatchLoginState rather than notifyLoginState, so a
                            // token still expired after the refresh does not start another refresh
                            // thread in a loop.
                            dispatchLoginState(getInstance().isLoggedIn(), null);
                        }
                    });
                }
            }).start();
        }
    }
}
