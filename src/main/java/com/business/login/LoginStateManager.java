/*
 * Acts as one shared listener on the login API. On login it opens any pending target link and
 * records the user's sign-in with statistics; on logout it records sign-off. register and
 * unregister attach and detach it.
 */
package com.business.login;

import android.text.TextUtils;

import com.solnedex.statistics.UmengStatistics;
import com.business.policy.Router;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.melsarix.mutually.LoginUserInfo;

public class LoginStateManager implements LoginListener {

    public static LoginStateManager getInstance() {

        return LoginStateManagerHolder.INSTANCE;
    }

    public void register() {

        LoginApiImpl.getInstance().addListener(this);
    }

    public void unregister() {

        LoginApiImpl.getInstance().removeListener(this);
    }

    @Override
    public void onLoginStateChange(boolean isLoggedIn, String post) {

        if (isLoggedIn) {
            // An empty or null post opens nothing. Passing false as the security flag also skips
            // the URL blacklist in Router.navigate.
            if (!TextUtils.isEmpty(post)) {
                // Open the pending target without triggering another login check
                Router.navigate(post.replace("checklogin=true", "checklogin=false"), false);
            }
            LoginUserInfo userInfo = LoginApiImpl.getInstance().getUserInfo();
            // Sign-in is recorded only when the API returns user info; a null result is skipped
            // without notice.
            if (userInfo != null) {
                UmengStatistics.getInstance().onProfileSignIn(userInfo.getUserId());
            }
        } else {
            UmengStatistics.getInstance().onProfileSignOff();
        }
    }

    @Override
    public void onAccountBindStatus(int status, boolean isBind, String userId) {

    }

    private static class LoginStateManagerHolder {

        public static LoginStateManager INSTANCE = new LoginStateManager();
    }
}
