/*
 * Lets callers register a SplashAction with a splash view and read its type. SPLASH_TYPE_FULL is
 * the only type constant defined here.
 */
package com.business.modulation.sdk.view.containers.splash;

public interface SplashInterface {

    int SPLASH_TYPE_FULL = 1;

    void registerActionListener(SplashAction action);

    int getSplashType();
}
