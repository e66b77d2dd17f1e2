package com.melsarix.mutually.setting;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.passport.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs the user out of the mutual-aid module: the app's login (whose token the Passport facade
 * reads), the stored account, then tells the screens (LogoutEvent) and closes the settings page.
 */
public class LogoutController {

    private final BaseActivity activity;

    public LogoutController(BaseActivity activity) {
        this.activity = activity;
    }

    public void logout() {
        LoginApiImpl.getInstance().logout();
        AccountManager.instance.clear();
        EventBus.getDefault().post(new LogoutEvent(null));
        activity.close();
    }
}
