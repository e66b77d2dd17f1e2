package com.caldevo.main.modules.message.token;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;

/**
 * listen whether login state changed or not，such as logIn and logOut and do sth
 * <p>
 */
public class LoginStateListener implements LoginListener {

    /**
     * A single instance, so register and unregister add and remove the same object.
     */
    public static LoginStateListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * register obj
     */
    public void register() {
        LoginApiImpl.getInstance().addListener(this);
    }

    public void unregister() {
        LoginApiImpl.getInstance().removeListener(this);
    }

    /**
     * logIn or unLogIn
     *
     * @param isLogIn   whether is success or not
     * @param userToken user identity
     */
    @Override
    public void onLoginStateChange(boolean isLogIn, String userToken) {
        // Login triggers an upload attempt; logout resets the saved id so the following login
        // uploads again.
        if (isLogIn) {
            DeviceTokenManager.getInstance().syncDeviceToken();
        } else {
            DeviceTokenManager.getInstance().clearSavedToken();
        }
    }

    /**
     * 绑定结果回调
     *
     * @param transType     操作类型，绑定or解绑
     * @param isTransResult trans结果
     * @param msg           信息
     */
    @Override
    public void onAccountBindStatus(int transType, boolean isTransResult, String msg) {//do nothing
    }

    private static class SingletonHolder {
        public static LoginStateListener INSTANCE = new LoginStateListener();
    }
}
