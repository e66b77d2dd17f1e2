/*
 * Passes the logged-in user's union id to the pedometer, then stops the pedometer.
 */
package com.business.pedometer;

import android.text.TextUtils;

import com.alvivel.pedometer.PedometerManager;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;

public class PedometerSyncManager {

    public static PedometerSyncManager getInstance() {

        return PedometerSyncManagerHolder.INSTANCE;
    }

    /**
     * The id is null when there is no user info or its union id is null or empty, so a logged-out
     * user gets a null user id. stop runs in every case.
     */
    public void syncUser() {

        LoginUserInfo loginUserInfo = LoginApiImpl.getInstance().getUserInfo();
        String unionId = null;
        if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.getQscUnionid())) {
            unionId = loginUserInfo.getQscUnionid();
        }

        PedometerManager.getInstance().setUserId(unionId);
        PedometerManager.getInstance().stop();
    }

    private static class PedometerSyncManagerHolder {

        public static PedometerSyncManager INSTANCE = new PedometerSyncManager();
    }
}
