package com.melsarix.mutually;

import android.app.Application;
import android.content.Context;

import com.melsarix.passport.model.bean.QSCToken;

/**
 * 登录API
 */

public interface LoginApi {
    /**
     * [线程安全] 初始化。
     */
    void init(Application application);

    /**
     * [线程安全] 是否已经登录。
     */
    boolean isLoggedIn();

    /**
     * [线程安全] 获取本地用户信息缓存。 如果没有登录，返回null。
     */
    LoginUserInfo getUserInfo();

    /**
     * [线程安全] 发起登录。
     */
    void login(Context context, String scene);

    /**
     * [线程安全] 退出登录。
     */
    void logout();

    /**
     * [线程安全] 添加监听接口。 添加后会立即回调onLoginStateChange方法通知当前登录状态。
     */
    void addListener(LoginListener listener);

    /**
     * 删除监听接口
     */
    void removeListener(LoginListener listener);

    /**
     * 同步刷新accessToken
     */
    QSCToken refreshTokenSync();

    /**
     * 异步刷新accessToken
     */
    void refreshTokenAsync();

    /**
     * 根据本地登录凭证刷新本地用户信息缓存，凭证无效时清空缓存
     */
    void refreshLoginState();

    /**
     * 判断本地Token是否过期
     */
    boolean isTokenExpired();

    /**
     * 更新用户信息
     */
    void updateUserInfo(LoginUserInfo userInfo);

    /**
     * 通知监听者登录状态
     */
    void notifyLoginState(boolean succ, String errMsg);

    /**
     * 通知监听者账号绑定状态
     */
    void notifyAccountBindStatus(int requestCode, boolean bindSuccess, String errMsg);
}
