/*
 * Schedules token checks on the main thread as a singleton. After the main screen resumes it waits
 * one second, and it also sets a timer for the token's near-expiry moment. Each trigger ends in
 * the token manager's asynchronous verify-and-refresh. Each trigger owns its own handler, so
 * re-arming one never cancels the other's pending work.
 */
package com.melsarix.passport.support.tokenrefresh;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.model.bean.QSCToken;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TokenRefreshManager implements TokenRefreshInterface {
    private Map<Integer, WeakReference<Activity>> activityMap = new HashMap<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());        // 用在倒计时

    public static TokenRefreshManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * class initialisation runs once.
     */
    private static class Holder {
        public static TokenRefreshManager mInstance = new TokenRefreshManager();
    }

    @Override
    public void refreshWhenMainActivityResume() {
        // Dropping any pending post first means several resumes within one second collapse into a
        // single refresh, one second after the last resume.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportParamsHolder.getPassportParams().getTokenManager().verifyAndRefreshTokenASync();
            }
        }, 1000);
    }

    @Override
    public void refreshWhenExpireTimerRun() {
        // Re-arming clears the previous timer, so only the latest token's expiry is ever
        // scheduled.
        mTimerHandler.removeCallbacksAndMessages(null);
        QSCToken token = PassportParamsHolder.getPassportParams().getTokenManager().get();
        if (token != null) {
            long minusTime = token.getNearExpiredTime();
            // The timer is set only for a positive, future time. For example, a near-expiry time
            // of now+60000 ms gives a 60000 ms delay, while a zero or past time schedules nothing.
            if (minusTime > 0 && System.currentTimeMillis() < minusTime) {
                long delay = minusTime - System.currentTimeMillis();
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PassportParamsHolder.getPassportParams().getTokenManager().verifyAndRefreshTokenASync();
                    }
                }, delay);
            }
        }
    }

    @Override
    public void refreshWhenPush() {

    }

    @Override
    public void refreshWhenRequestIntercept() {

    }
}
