/*
 * Static entry point of the passport SDK. init stores the configuration in PassportParamsHolder
 * and registers token refresh triggers. It must run before any method that reads the params,
 * because those calls dereference the holder's value and throw NullPointerException while it is
 * null. The login and bind methods start the SDK's activities, logout ends the session and clears
 * stored data, and isLogin checks the stored token and user info. The remaining methods hand out
 * managers, services, the JS API and the WeChat callback path used by WXEntryActivity.
 */
package com.melsarix.passport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.core.TaskManager;
import com.melsarix.passport.core.thirdparty.WeixinCallbackManager;
import com.melsarix.passport.jsapi.JSApiInterface;
import com.melsarix.passport.jsapi.JSApiManager;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.model.bean.UserInfo;
import com.melsarix.passport.service.PassportService;
import com.melsarix.passport.service.UserCenterService;
import com.melsarix.passport.service.WebServiceApi;
import com.melsarix.passport.storage.ITokenManager;
import com.melsarix.passport.storage.IUserInfoManager;
import com.melsarix.passport.support.interceptors.ILoginInterceptor;
import com.melsarix.passport.support.listeners.LoginEventListener;
import com.melsarix.passport.support.tokenrefresh.TokenRefreshManager;
import com.melsarix.passport.ui.page.LoginActivity;
import com.melsarix.passport.ui.page.bindforsettings.BindPhoneActivity;
import com.melsarix.passport.ui.page.bindforsettings.BindThirdpartyActivity;
import com.melsarix.passport.utils.ContextUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PassportSdk {

    public static void init(Application app, PassportParams params) {

        // Steps run in this order: context utilities, then params, then the two refresh triggers,
        // so the params are already set when the refresh manager is first called.
        ContextUtils.init(app);
        // init params
        PassportParamsHolder.init(params);
        // prepare for token refresh operation
        TokenRefreshManager.getInstance().refreshWhenMainActivityResume();
        TokenRefreshManager.getInstance().refreshWhenExpireTimerRun();
    }

    public static void login(Context context, String redirectUrl) {

        Intent intent = new Intent(context, LoginActivity.class);
        // The redirect URL travels as the "redirect_url" extra for LoginActivity to read.
        intent.putExtra("redirect_url", redirectUrl);

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context; an Activity caller starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void bindPhone(Context context) {

        Intent intent = new Intent(context, BindPhoneActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void bindThirdparty(Context context, String thirdpartyType) {
        Intent intent = new Intent(context, BindThirdpartyActivity.class);
        // The type string goes under the extra key "auty_key", spelled as here, so the receiving
        // activity has to read that exact key.
        intent.putExtra("auty_key", thirdpartyType);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void logout() {

        // The listener is read first but notified only after the stores are cleared.
        LoginEventListener loginEventListener = PassportParamsHolder.getPassportParams().getLoginEventListener();

        // Logout SSO
        QSCToken savedToken = PassportParamsHolder.getPassportParams().getTokenManager().get();
        // The server logout is sent only for a stored, unexpired token; a missing or expired token
        // skips it, but local data is still cleared below.
        if (savedToken != null && !savedToken.isExpired()) {
            LogoutModel.Request logoutRequest = new LogoutModel.Request();
            logoutRequest.refresh_token = savedToken.refresh_token;
            // The task is started without waiting for it, so the clearing below runs whatever the
            // server answers.
            getTaskManager().startLogoutTask(
                    "Todo",
                    logoutRequest,
                    new IPassportTaskListener<LogoutModel.Result>() {
                        @Override
                        public void onSuccess(LogoutModel.Result result, String extra) {

                        }

                        @Override
                        public void onFail(String code, String message, String extra) {

                        }
                    },
                    2000L);
        }

        // Clear cache data
        PassportParamsHolder.getPassportParams().getTokenManager().clear();
        PassportParamsHolder.getPassportParams().getUserInfoManager().clear();

        // Notify events
        ILoginInterceptor loginInterceptor = PassportParamsHolder.getPassportParams().getLoginInterceptor();
        // The interceptor is notified before the listener, and either one may be null when not
        // configured.
        if (loginInterceptor != null) {
            loginInterceptor.onLogout();
        }
        if (loginEventListener != null) {
            loginEventListener.onLogout();
        }
    }

    public static boolean isLogin() {

        ITokenManager tokenManager = PassportParamsHolder.getPassportParams().getTokenManager();
        IUserInfoManager userInfoManager = PassportParamsHolder.getPassportParams().getUserInfoManager();

        QSCToken token = tokenManager.get();
        UserInfo userInfo = userInfoManager.get();

        // Logged in means all four conditions hold: a token exists, it is not expired, user info
        // exists, and its user_id is non-empty. For example, a valid token with user info whose
        // user_id is empty gives false.
        return (token != null && !token.isExpired() && userInfo != null &&
                !TextUtils.isEmpty(userInfo.user_id));
    }

    public static String getSdkVersion() {
        // Returned as a fixed string, independent of BuildConfig.VERSION_NAME.
        return "4.0.4";
    }

    public static QSCToken refreshTokenSync() {
        return getTokenManager().refreshTokenSync();
    }

    public static void refreshTokenASync() {
        getTokenManager().verifyAndRefreshTokenASync();
    }

    /**
     * The value is read from the holder on every call, so a later PassportParamsHolder.init takes
     * effect here.
     */
    public static ITokenManager getTokenManager() {
        return PassportParamsHolder.getPassportParams().getTokenManager();
    }

    public static IUserInfoManager getUserInfoManager() {
        return PassportParamsHolder.getPassportParams().getUserInfoManager();
    }

    public static TaskManager getTaskManager() {
        return TaskManager.getInstance();
    }

    public static PassportService getPassportService() {
        return WebServiceApi.getInstance().getPassportService();
    }

    public static UserCenterService getUserCenterService() {
        return WebServiceApi.getInstance().getUserCenterService();
    }

    public static PassportParams getPassportParams() {
        return PassportParamsHolder.getPassportParams();
    }

    public static JSApiInterface getJSApiInterface() {
        return JSApiManager.getInstance();
    }

    /**
     * Social platform login call back
     *
     * @param baseResp BaseResp
     */
    public static void callOnWeixinCallback(BaseResp baseResp) {
        // Reached from WXEntryActivity.onResp for every WeChat response, whatever its type.
        WeixinCallbackManager.callOnWeixinCallback(baseResp);
    }
}
