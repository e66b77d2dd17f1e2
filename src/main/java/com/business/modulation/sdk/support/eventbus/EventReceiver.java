package com.business.modulation.sdk.support.eventbus;

import android.os.Bundle;

/**
 * Callbacks from EventBus. onNotifySync returns true to stop delivery to further receivers.
 */
public interface EventReceiver {
    void onNotify(String action, String base, String key, Bundle params);
    boolean onNotifySync(String action, String base, String key, Bundle params);
}
