package com.melsarix.passport.thirdparty;

/**
 * The outcome of a third-party authorisation in the older screens.
 */
public interface ThirdpartyListener {

    void onComplete(Thirdparty thirdparty);

    void onError(Thirdparty thirdparty, Object error);

    void onCancel(Thirdparty thirdparty);

    void onUninstallError(Thirdparty thirdparty);
}
