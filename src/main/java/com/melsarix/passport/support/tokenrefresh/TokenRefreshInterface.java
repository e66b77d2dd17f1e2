/*
 * Entry points that trigger a token refresh, one per triggering situation.
 */
package com.melsarix.passport.support.tokenrefresh;

public interface TokenRefreshInterface {

    void refreshWhenMainActivityResume();

    void refreshWhenPush();

    void refreshWhenExpireTimerRun();

    void refreshWhenRequestIntercept();
}
