/*
 * Tells the page when its hosting activity resumes or pauses by calling the page handlers
 * onActivityResume and onActivityPause, passing null for both other arguments; a null bridge is
 * ignored.
 */
package com.business.jsbrige.lifecycle;

import com.business.jsbrige.JSBridge;

public class ActivityLifecycleNotifier {

    public static void notifyResume(JSBridge jsBridge) {
        if (jsBridge != null) {
            jsBridge.callHandler("onActivityResume", null, null);
        }
    }


    public static void notifyPause(JSBridge jsBridge) {
        if (jsBridge != null) {
            jsBridge.callHandler("onActivityPause", null, null);
        }
    }
}
