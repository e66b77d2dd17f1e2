package com.tools.utils.net;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered listeners when the network comes or goes. Fed by
 * {@link NetworkChangeBroadcastReceiver}; a report equal to the last one is not passed on.
 */
public class NetworkStateMonitor {

    private static final NetworkStateMonitor instance = new NetworkStateMonitor();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private Boolean lastAvailable;

    public static NetworkStateMonitor getInstance() {
        return instance;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    void onNetworkChanged(boolean available) {
        synchronized (this) {
            if (lastAvailable != null && lastAvailable == available) {
                return;
            }
            lastAvailable = available;
        }
        for (Listener listener : listeners) {
            listener.onNetworkChanged(available);
        }
    }

    public interface Listener {
        void onNetworkChanged(boolean networkAvailable);
    }
}
