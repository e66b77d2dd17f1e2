package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's IUiListener (the QQ SDK is not served by Maven Central):
 * the result callbacks of a QQ call.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
