package com.caldevo.main.modules.message.token;

import com.tools.utils.net.NetworkStateMonitor;

/**
 * listen the change of network state,and do sth
 * <p>
 */
public class NetworkStateListener implements NetworkStateMonitor.Listener {

    public static NetworkStateListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        NetworkStateMonitor.getInstance().register(this);
    }

    public void unregister() {
        NetworkStateMonitor.getInstance().unregister(this);
    }

    /**
     * when network state changed ,do sth
     *
     * @param isActive is active
     */
    @Override
    public void onNetworkChanged(boolean isActive) {
        // Only a reconnect triggers a sync; losing the network does nothing, and the sync itself
        // skips when nothing changed.
        if (isActive) DeviceTokenManager.getInstance().syncDeviceToken();
    }

    private static class SingletonHolder {
        public static NetworkStateListener INSTANCE = new NetworkStateListener();
    }
}
