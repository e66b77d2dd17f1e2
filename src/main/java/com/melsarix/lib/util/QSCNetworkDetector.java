/*
 * Turns Android connectivity broadcasts into NetworkEvent posts on the default EventBus. On each
 * broadcast it reads the active network, sorts it into connected, connecting or disconnected, and
 * calls the matching hook. The hooks record timestamps and post an event. The network type and
 * NetworkInfo are static, so every registered instance overwrites the same values, while the
 * timestamps are kept per instance.
 */
package com.melsarix.lib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsarix.lib.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class QSCNetworkDetector extends BroadcastReceiver {
    private static int networkType;
    private static NetworkInfo currentInfo;
    protected long disconnectedAt;
    protected long connectedAt;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The active network is queried again on each broadcast rather than read from the intent
        // extras, so the result reflects the state at the moment of handling.
        NetworkInfo activeInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        currentInfo = activeInfo;

        if (currentInfo != null) {
            networkType = NetworkUtil.getNetworkType(activeInfo.getSubtype());
            // isConnected is tested first because isConnectedOrConnecting is also true for a
            // connected network, so swapping the checks would report a connected network as
            // connecting.
            if (activeInfo.isConnected()) {
                onConnected(currentInfo);
            } else if (activeInfo.isConnectedOrConnecting()) {
                onConnecting(currentInfo);
            } else {
                onDisconnected(currentInfo);
            }
        } else {
            // With no active network, the type is reset to 0 and the hook receives null, so an
            // override of onDisconnected must accept a null argument.
            networkType = 0;
            onDisconnected(null);
        }
    }

    protected void onConnected(NetworkInfo info) {
        connectedAt = System.currentTimeMillis();
        if (info.isRoaming()) {
        }
        NetworkEvent connectedEvent = new NetworkEvent(true);
        EventBus.getDefault().post(connectedEvent);
    }

    protected void onConnecting(NetworkInfo info) {
        // Connecting is posted with connected false, so subscribers get the same event shape as
        // for a disconnect and cannot tell the two apart from the event alone.
        NetworkEvent connectingEvent = new NetworkEvent(false);
        EventBus.getDefault().post(connectingEvent);
    }

    protected void onDisconnected(NetworkInfo info) {
        disconnectedAt = System.currentTimeMillis();
        NetworkEvent disconnectedEvent = new NetworkEvent(false);
        EventBus.getDefault().post(disconnectedEvent);
    }

    public class NetworkEvent extends BaseEvent {
        public final boolean connected;

        protected NetworkEvent(boolean connected) {
            // The base event code is 0 for connected and 1 for any other state.
            super(connected ? 0 : 1);
            this.connected = connected;
        }
    }
}
