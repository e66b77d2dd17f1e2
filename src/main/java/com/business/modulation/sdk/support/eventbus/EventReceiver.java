package com.business.modulation.sdk.support.eventbus;

import android.os.Bundle;

/**
 * Callbacks from EventBus. onNotifySync returns true to stop delivery to further receivers.
 */
public interface EventReceiver {
    void onNotify(String who, String action, String key, Bundle params);
    boolean onNotifySync(String who, String action, String key, Bundle params);
}
