/*
 * Receives how a platform login ends; the Thirdparty is passed so that its accessors can be read.
 */
package com.melsarix.passport.core.thirdparty;

public interface ThirdpartyListener {
    
    void onComplete(Thirdparty thirdparty);
    
    void onError(Thirdparty thirdparty, Object errObj);
    
    void onCancel(Thirdparty thirdparty);
    
    void onUninstallError(Thirdparty thirdparty);
}
