/*
 * Login screen that reuses the base LoginActivity and only changes its look: the action bar is
 * hidden and the status bar is made immersive and white. The login callbacks are passed straight
 * to the base class.
 */
package com.melsarix.mutually.passport;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melsarix.mutually.loginlib.R;
import com.melsarix.passport.LoginActivity;
import com.melsarix.passport.bean.QSCToken;

public class PassportLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar can be null, for example under a theme without one, so it is hidden only
        // when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The status bar turns transparent over the root layout, which moves below it, before it
        // is set to white.
        com.tools.utils.statusbar.StatusBarUtils.setImmersive(this);
        com.tools.utils.statusbar.StatusBarUtils.setViewBelowStatusBar(findViewById(R.id.logint_root_layout));
        com.tools.utils.statusbar.StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0);

    }

    @Override
    protected void onLoginComplete() {
        super.onLoginComplete();
    }



    @Override
    protected void onLogin(QSCToken data) {
        super.onLogin(data);
    }
}
