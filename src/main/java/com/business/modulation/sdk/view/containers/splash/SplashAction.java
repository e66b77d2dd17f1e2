/*
 * Callbacks a splash view reports: a click, a skip, an end carrying an int code, and an exception.
 */
package com.business.modulation.sdk.view.containers.splash;

public interface SplashAction {

    void onClick();

    void onSkip();

    void onEnd(int code);

    void onException();
}
