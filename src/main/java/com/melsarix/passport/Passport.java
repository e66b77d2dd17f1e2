/*
 * Serves as the library's central entry point through the static instance, forwarding token
 * storage, login events, screen navigation and loading dialogs to collaborators the app supplies.
 * These are set either all at once through init or one at a time through chained setters. Most
 * forwarding methods check for null and then do nothing or return false or null. Token calls go to
 * the ITokenManager, web requests to a WebServiceController built from the header interceptor, and
 * logout combines a server request, a local clear and the onLogout event. Config and
 * ThirdpartyConfig describe the platform and third-party login options and can travel in Parcels.
 */
package com.melsarix.passport;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.ThirdpartyBindModel;
import com.melsarix.passport.service.IPassportDispatch;
import com.melsarix.passport.service.InjectHeaderInterceptor;
import com.melsarix.passport.service.QSCAuthInterceptor;
import com.melsarix.passport.service.WebServiceController;
import com.melsarix.passport.thirdparty.Thirdparty;

import java.util.ArrayList;
import java.util.List;

public class Passport implements DialogFactory, ITokenManager, PassportEventListener ,IPassportDispatch {

    private DialogFactory dialogFactory;

    /**
     * Shared instance used across the library, for example by the token manager and the WebView
     * helper; the public constructor still allows separate instances.
     */
    public final static Passport instance = new Passport();

    public final static String version = "v3.0.0/";
    public final static String QSC_INVALID_TOKEN_ACTION = "qsc.invalid.token.action";
    public Context context;

    private ITokenManager tokenManager;
    private QSCAuthInterceptor.JSONAuthorization jsonAuthorization;
    private WebServiceController service;
    private PassportEventListener eventListener;
    private IPassportDispatch iPassportDispatch;
    private Config config;

    public void init(Context context, ITokenManager manager,
                     PassportEventListener listener,
                     QSCAuthInterceptor.JSONAuthorization JSONAuthorization,
                     InjectHeaderInterceptor interceptor,
                     DialogFactory dialogFactory,
                     IPassportDispatch dispatch,
                     Config config) {
        tokenManager = manager;
        eventListener = listener;
        jsonAuthorization = JSONAuthorization;
        this.dialogFactory = dialogFactory;
        // Keeps only the application context, so this long-lived object does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
        this.config = config;
        iPassportDispatch = dispatch;
        // Each init builds a new WebServiceController, replacing the previous one along with its
        // interceptor.
        service = new WebServiceController(interceptor);
    }

    public void init(Context context,
                     PassportEventListener listener,
                     QSCAuthInterceptor.JSONAuthorization JSONAuthorization,
                     InjectHeaderInterceptor interceptor,
                     DialogFactory dialogFactory,
                     IPassportDispatch dispatch,
                     Config config) {
        // Defaults to DefaultTokenManager, which keeps tokens in the "token" preferences file.
        init(context,new DefaultTokenManager(context),listener,JSONAuthorization,interceptor,dialogFactory,dispatch,config);
    }


    /**
     * Sets only the context. Collaborators must then come through the setters, or the null-checked
     * calls do nothing and getService returns null.
     */
    public Passport init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public Passport setTokenManager(ITokenManager tokenManager) {
        this.tokenManager = tokenManager;
        return this;
    }

    public Passport setEventListener(PassportEventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public Passport setJSONAuthorization(QSCAuthInterceptor.JSONAuthorization JSONAuthorization) {
        this.jsonAuthorization = JSONAuthorization;
        return this;
    }

    public Passport setHeaderInterceptor(InjectHeaderInterceptor interceptor) {
        this.service = new WebServiceController(interceptor);
        return this;
    }

    public Passport setPassportDialog(DialogFactory factory) {
        dialogFactory = factory;
        return this;
    }

    public Passport setPassportDispatch(IPassportDispatch dispatch) {
        iPassportDispatch = dispatch;
        return this;
    }

    public Passport setConfig(Config config) {
        this.config = config;
        return this;
    }

    public WebServiceController getService() {
        return service;
    }

    public Passport() {
    }

    public QSCAuthInterceptor.JSONAuthorization getJSONAuthorization() {
        return jsonAuthorization;
    }

    /**
     * Returns null when no factory is set, so callers must handle a missing dialog.
     */
    public Dialog newLoadingDialog(Context context, boolean cancelable, CharSequence message) {
        if (dialogFactory == null) {
            return null;
        }
        return dialogFactory.newLoadingDialog(context, cancelable, message);
    }

    /**
     * Access Token Implementation
     */
    @Override
    public void save(QSCToken tokenCache) {
        if (tokenManager != null) {
            tokenManager.save(tokenCache);
        }
    }

    @Override
    public QSCToken get() {
        return tokenManager != null ? tokenManager.get() : null;
    }

    @Override
    public void clear() {
        if (tokenManager != null) {
            tokenManager.clear();
        }
    }

    @Override
    public boolean isExpired(QSCToken token) {
        // With no token manager this returns false, while get returns null and isLogined therefore
        // returns false.
        return tokenManager != null && tokenManager.isExpired(token);
    }

    @Override
    public QSCToken newToken(QSCToken token) {
        return tokenManager != null ? tokenManager.newToken(token) : null;
    }

    @Override
    public void onLogin(String accessToken) {
        if (eventListener != null) {
            eventListener.onLogin(accessToken);
        }
    }

    @Override
    public void onBind(String interceptedUrl,String phoneNumber) {
        if (eventListener != null)
            eventListener.onBind(interceptedUrl,phoneNumber);
    }

    @Override
    public void onLogout() {
        if (eventListener != null) {
            eventListener.onLogout();
        }
    }

    /**
     * The server logout is requested only when a refresh token is stored. The local clear and
     * onLogout run in every case, without using that request's result here.
     */
    public void logout() {
        QSCToken token = get();
        if (token != null && !TextUtils.isEmpty(token.refreshToken)) {
            service.logout(token.refreshToken, new LogoutModel.Callback());
        }
        onInternalLogout();
    }

    private void onInternalLogout() {
        clear();
        onLogout();
    }

    public void bind(Thirdparty thirdparty, Config config, ThirdpartyBindModel.Callback callback) {
        service.thirdpartyBind(thirdparty.getCode(),
                thirdparty.getState(),
                thirdparty.getExtra(),
                thirdparty.getAuthType(),
                config.platform,
                callback);
    }

    @Override
    public void toLogin(Context context,String url) {
        if (iPassportDispatch != null) {
            iPassportDispatch.toLogin(context,url);
        }
    }

    @Override
    public void toBind(Context context,String url) {
        if (iPassportDispatch != null) {
            iPassportDispatch.toBind(context,url);
        }
    }

    @Override
    public boolean isLogined() {

        Log.i("router","登陆c成功4"+get());
        QSCToken token = get();
        // Expiry is checked through QSCToken's own method, not through the token manager's
        // isExpired.
        return token != null && !token.isExpired();
    }

    @Override
    public boolean isBinded(String platformTag) {
        if (iPassportDispatch != null){
            return iPassportDispatch.isBinded(platformTag);
        }
        return false;
    }

    //绑定手机号
    public void toBindPhone(Context context,String platformTag,String checkLoginUrl) {

        // Not logged in opens login; logged in with isBinded true opens the bind screen; logged in
        // but not bound does nothing. Requires iPassportDispatch to be set.
        if (!isLogined()) {
            iPassportDispatch.toLogin(context,checkLoginUrl);
        } else if (iPassportDispatch.isBinded(platformTag)) {
            iPassportDispatch.toBind(context,checkLoginUrl);
        }
    }

    //自定义第三方平台
    public Config getConfig() {
        return config;
    }

    public static final class Config implements Parcelable {

        /**
         * Starts sized for three entries but grows as needed.
         */
        final ArrayList<ThirdpartyConfig> thirdpartys = new ArrayList<>(3);
        public final String platform;

        protected Config(Parcel in) {
            // Read order must mirror writeToParcel: the typed list first, then platform.
            in.readTypedList(thirdpartys, ThirdpartyConfig.CREATOR);
            platform = in.readString();
        }

        public Config(List<ThirdpartyConfig> thirdpartys, String platform) {
            this.thirdpartys.addAll(thirdpartys);
            this.platform = platform;
        }

        public static final String PLATFORM_QSC = "android_qsc";
        public final static String PLATFORM_HEALTH = "android_health";

        public static final String PLATFORM_AUTH_WX = "205";
        public static final String PLATFORM_AUTH_QQ = "206";
        public static final String PLATFORM_AUTH_XL = "207";

        public static final int PLATFORM_WEIXIN = 1;
        public static final int PLATFORM_QQ = 2;
        public static final int PLATFORM_WEIBO = 3;

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };

        public ArrayList<ThirdpartyConfig> getThirdpartys() {
            return thirdpartys;
        }

        /**
         * Returns the authType of the first entry whose platform matches, or null when none does;
         * for example, PLATFORM_QQ with no QQ entry gives null.
         */
        public String getAuthType(int platform) {
            for (ThirdpartyConfig thirdparty : thirdpartys) {
                if (thirdparty.platform == platform) {
                    return thirdparty.authType;
                }
            }
            return null;
        }

        public String toResourceType() {
            // Any platform other than PLATFORM_HEALTH, null included, maps to "qsc".
            return PLATFORM_HEALTH.equals(platform) ? "qshz" : "qsc";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(thirdpartys);
            dest.writeString(platform);
        }
    }

    public static class ThirdpartyConfig implements Parcelable {

        public int iconResId;
        public int platform;
        public String authType;

        /**
         * Icon-only entry: platform stays 0, matching none of the PLATFORM_ constants, and
         * authType stays null.
         */
        public ThirdpartyConfig(int iconResId) {
            this.iconResId = iconResId;
        }

        /**
         * 第三方登陆使用默认icon
         *
         * @param platform 平台
         * @param authType auth_type
         */
        public ThirdpartyConfig(int platform, String authType) {
            this.platform = platform;
            this.authType = authType;

            // A platform number outside the three cases leaves iconResId at 0, since there is no
            // default branch.
            switch (platform) {
                case Config.PLATFORM_WEIXIN:
                    iconResId = R.mipmap.ic_weixin;
                    break;
                case Config.PLATFORM_QQ:
                    iconResId = R.mipmap.ic_qq;
                    break;
                case Config.PLATFORM_WEIBO:
                    iconResId = R.mipmap.ic_xinlang;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor below: iconResId, platform, authType.
            dest.writeInt(this.iconResId);
            dest.writeInt(this.platform);
            dest.writeString(this.authType);
        }

        protected ThirdpartyConfig(Parcel in) {
            this.iconResId = in.readInt();
            this.platform = in.readInt();
            this.authType = in.readString();
        }

        public static final Creator<ThirdpartyConfig> CREATOR = new Creator<ThirdpartyConfig>() {
            @Override
            public ThirdpartyConfig createFromParcel(Parcel source) {
                return new ThirdpartyConfig(source);
            }

            @Override
            public ThirdpartyConfig[] newArray(int size) {
                return new ThirdpartyConfig[size];
            }
        };
    }
}
