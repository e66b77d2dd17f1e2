package com.tools.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Listens for connectivity changes, refreshes {@link NetworkUtils}' answer and reports the new
 * state to {@link NetworkStateMonitor}.
 */
public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    private static NetworkChangeBroadcastReceiver receiver;

    /**
     * Registers (register = true) or unregisters the one receiver on the application context.
     * Registering first reports the current state, so that a later broadcast of the same state is not
     * passed on.
     */
    public static synchronized void register(Context context, boolean register) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (register) {
            if (receiver == null) {
                NetworkStateMonitor.getInstance().onNetworkChanged(NetworkUtils.isNetworkAvailable(false));
                receiver = new NetworkChangeBroadcastReceiver();
                app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } else if (receiver != null) {
            try {
                app.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered on this context
            }
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkStateMonitor.getInstance().onNetworkChanged(NetworkUtils.isNetworkAvailable(false));
        }
    }
}
