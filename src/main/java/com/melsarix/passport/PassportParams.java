/*
 * Holds the passport SDK's configuration: app identity, channel, theme, WeChat/QQ/Weibo auth keys,
 * storage managers and event callbacks. Instances come only from the nested Builder, whose
 * create() checks the WeChat settings and passes every value to the private constructor. After
 * that the object exposes getters and no setters. The constructor builds default user-info and
 * token managers from the stored context, and PassportSdk.init places the result in
 * PassportParamsHolder, where the SDK reads it.
 */
package com.melsarix.passport;

import android.content.Context;
import android.text.TextUtils;

import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.storage.DefaultTokenManager;
import com.melsarix.passport.storage.ITokenManager;
import com.melsarix.passport.storage.IUserInfoManager;
import com.melsarix.passport.storage.UserInfoManager;
import com.melsarix.passport.support.interceptors.ILoginInterceptor;
import com.melsarix.passport.support.listeners.BindPhoneListener;
import com.melsarix.passport.support.listeners.BindThirdpartyListener;
import com.melsarix.passport.support.listeners.LoginEventListener;

public class PassportParams {
    private Context mContext;
    private boolean mDebug;
    private String mAppName;
    private String mPackageName;
    private String mChannel;
    private boolean mImmersiveStatusBar;
    private int mThemeColor;
    /**
     * Theme icon resource id, read through getThemeIconResource; the Builder defaults it to
     * PassportContants.THEME.ICON_RESOURCE.
     */
    private int mThemeIconRecouce;

    /**
     * Must be non-empty whenever mWxAuthKey is non-empty, as enforced by Builder.create().
     */
    private String mWxAppId;

    // Options for social login
    private String mWxAuthKey;
    private String mWeiboAuthKey;
    private String mQQAuthKey;
    private String mPassportScene;

    private IUserInfoManager mUserInfoManager;
    private ITokenManager mTokenManager;
    private ILoginInterceptor mLoginInterceptor;
    private LoginEventListener mLoginEventListener;
    private BindPhoneListener mBindPhoneListener;
    private BindThirdpartyListener mBindThirdpartyListener;

    /**
     * Private, so Builder.create() is the only way in; note that qqAuthKey comes before
     * weiboAuthKey here, unlike the field order.
     */
    private PassportParams(
            Context context,
            boolean debug,
            String appName,
            String packageName,
            String channel,
            boolean immersiveStatusBar,
            int themeColor,
            int themeIconRecouce,
            String wxAppId,
            String wxAuthKey,
            String qqAuthKey,
            String weiboAuthKey,
            String passportScene,
            IUserInfoManager userInfoManager,
            ITokenManager tokenManager,
            ILoginInterceptor loginInterceptor,
            LoginEventListener loginEventListener,
            BindPhoneListener bindPhoneListener,
            BindThirdpartyListener bindThirdpartyListener
    ) {

        this.mContext = context;
        this.mDebug = debug;
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.mChannel = channel;
        this.mImmersiveStatusBar = immersiveStatusBar;
        this.mThemeColor = themeColor;
        this.mThemeIconRecouce = themeIconRecouce;

        this.mWxAppId = wxAppId;
        this.mWxAuthKey = wxAuthKey;
        this.mQQAuthKey = qqAuthKey;
        this.mWeiboAuthKey = weiboAuthKey;
        this.mPassportScene = passportScene;

        // A null manager gets a default built from the stored context; if setContext was never
        // called, that context is null as well.
        this.mUserInfoManager = (userInfoManager != null) ? userInfoManager : new UserInfoManager(context);
        this.mTokenManager = (tokenManager != null) ? tokenManager : new DefaultTokenManager(context);
        // Interceptor and listener stay null when not set, and PassportSdk.logout checks both for
        // null before calling them.
        this.mLoginInterceptor = (loginInterceptor != null) ? loginInterceptor : null;
        this.mLoginEventListener = (loginEventListener != null) ? loginEventListener : null;
        // The two bind listeners are stored as given, null included.
        this.mBindPhoneListener = bindPhoneListener;
        this.mBindThirdpartyListener = bindThirdpartyListener;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getChannel() {
        return mChannel;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isImmersiveStatusBar() {
        return mImmersiveStatusBar;
    }

    public int getThemeColor() {
        return mThemeColor;
    }

    public int getThemeIconResource() {
        return mThemeIconRecouce;
    }

    public String getWxAppId() {
        return mWxAppId;
    }

    public String getWxAuthKey() {
        return mWxAuthKey;
    }

    public String getQQAuthKey() {
        return mQQAuthKey;
    }

    public String getWeiboAuthKey() {
        return mWeiboAuthKey;
    }

    public String getPassportScene() {
        return mPassportScene;
    }

    public IUserInfoManager getUserInfoManager() {
        return mUserInfoManager;
    }

    public ITokenManager getTokenManager() {
        return mTokenManager;
    }

    public ILoginInterceptor getLoginInterceptor() {
        return mLoginInterceptor;
    }

    public LoginEventListener getLoginEventListener() {
        return mLoginEventListener;
    }

    public BindPhoneListener getBindPhoneListener() {
        return mBindPhoneListener;
    }

    public BindThirdpartyListener getBindThirdpartyListener() {
        return mBindThirdpartyListener;
    }

    /**
     * Collects settings through chained setters, each returning this, and turns them into a
     * PassportParams with create(). Unset strings stay null, while debug, immersive status bar and
     * the two theme values start from the defaults below.
     */
    public static class Builder {
        private Context mContext;

        // Default value
        private boolean bDebug = false;

        private String mAppName;
        private String mPackageName;
        private String mChannel;
        /**
         * Immersive status bar is on unless setImmersiveStatusBar(false) is called.
         */
        private boolean bImmersiveStatusBar = true;
        private int mThemeColor = PassportContants.THEME.COLOR;
        private int mThemeIconRecouce = PassportContants.THEME.ICON_RESOURCE;

        private String mWxAppId;
        private String mWxAuthKey;
        private String mQQAuthKey;
        private String mWeiboAuthKey;
        private String mPassportScene;

        /**
         * No setter assigns these two managers, so create() always passes null and the constructor
         * builds the defaults.
         */
        private IUserInfoManager iUserInfoManager;
        private ITokenManager iTokenManager;
        private ILoginInterceptor iLoginInterceptor;
        private LoginEventListener iLoginEventListener;
        private BindPhoneListener iBindPhoneListener;
        private BindThirdpartyListener iBindThirdpartyListener;

        public Builder() {
        }

        public Builder setContext(Context context) {
            // Only the application context is kept, so params that live in a static holder never
            // pin an Activity; a null argument throws NullPointerException here.
            mContext = context.getApplicationContext();
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.bDebug = debug;
            return this;
        }

        public Builder setAppName(String appName) {
            this.mAppName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.mChannel = channel;
            return this;
        }

        public Builder setImmersiveStatusBar(boolean immersiveStatusBar) {
            this.bImmersiveStatusBar = immersiveStatusBar;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.mThemeColor = themeColor;
            return this;
        }

        public Builder setThemeIconResource(int themeIconResource) {
            this.mThemeIconRecouce = themeIconResource;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.mWxAppId = wxAppId;
            return this;
        }

        public Builder setWxAuthKey(String wxAuthKey) {
            this.mWxAuthKey = wxAuthKey;
            return this;
        }

        public Builder setQQAuthKey(String qqAuthKey) {
            this.mQQAuthKey = qqAuthKey;
            return this;
        }

        public Builder setWeiboAuthKey(String weiboAuthKey) {
            this.mWeiboAuthKey = weiboAuthKey;
            return this;
        }

        public Builder setPassportScene(String passportScene) {
            this.mPassportScene = passportScene;
            return this;
        }

        public Builder setLoginInterceptor(ILoginInterceptor loginInterceptor) {
            this.iLoginInterceptor = loginInterceptor;
            return this;
        }

        public Builder setLoginEventListener(LoginEventListener loginEventListener) {
            this.iLoginEventListener = loginEventListener;
            return this;
        }

        public Builder setBindPhoneListener(BindPhoneListener bindPhoneListener) {
            this.iBindPhoneListener = bindPhoneListener;
            return this;
        }

        public Builder setBindThirdpartyListener(BindThirdpartyListener bindThirdpartyListener) {
            this.iBindThirdpartyListener = bindThirdpartyListener;
            return this;
        }

        /**
         * The only check made: a WeChat auth key without an app id is rejected. For example, a
         * non-empty setWxAuthKey with no setWxAppId throws UnsupportedOperationException, while a
         * null or empty auth key passes whatever the app id is. Context and all other fields are
         * not checked.
         */
        public PassportParams create() {
            if ((!TextUtils.isEmpty(mWxAuthKey)) && TextUtils.isEmpty(mWxAppId)) {
                throw new UnsupportedOperationException("WxAppId can't be null!");
            }

            // Arguments must follow the constructor's order; the four key strings share a type, so
            // a swap would still compile.
            return new PassportParams(
                    mContext,
                    bDebug,
                    mAppName,
                    mPackageName,
                    mChannel,
                    bImmersiveStatusBar,
                    mThemeColor,
                    mThemeIconRecouce,
                    mWxAppId,
                    mWxAuthKey,
                    mQQAuthKey,
                    mWeiboAuthKey,
                    mPassportScene,
                    iUserInfoManager,
                    iTokenManager,
                    iLoginInterceptor,
                    iLoginEventListener,
                    iBindPhoneListener,
                    iBindThirdpartyListener
            );
        }
    }
}
