package com.melsarix.passport.support.interceptors;

/**
 * 登录拦截器 请注意检查参数有效性
 */

public interface ILoginInterceptor {

    /**
     * 登录之前触发的回调
     *
     * @param dataJson 登录参数
     * @param listener 登录结果回调
     */
    boolean onLogin(String dataJson, Listener listener);

    /**
     * 登出时候回调
     */
    boolean onLogout();
    /**
     * {@link #onLogin(String, Listener)} 的登录结果回调
     */
    interface Listener {

        /**
         * On failure the login info is still passed along with the error code and message.
         */
        void onSuccess(String loginInfo);

        void onFail(String errCode, String errMsg, String loginInfo);

    }
}
