/*
 * Callbacks for a visibility change carrying the new flag, and for show, hide and finish.
 */
package com.business.modulation.sdk.support.eventbus.fragment;

public interface FragmentVisibilityListener {
    void onVisibilityChanged(boolean visible);
    void onShow();
    void onHide();
    void onFinish();
}
