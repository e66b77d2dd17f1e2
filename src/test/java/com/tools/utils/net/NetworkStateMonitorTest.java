/*
 * Drives NetworkChangeBroadcastReceiver with connectivity broadcasts under Robolectric. It checks
 * that a NetworkStateMonitor listener hears only real changes in availability, that NetworkUtils'
 * kept answer follows the receiver, and that an unregistered listener hears nothing more. Before
 * each broadcast, the active network is switched through the shadow ConnectivityManager between a
 * connected Wi-Fi NetworkInfo and none.
 */
package com.tools.utils.net;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tools.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateMonitorTest {

    @Test
    public void listenerHearsEachConnectivityChangeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Wi-Fi is active when the receiver is registered, so the no-network broadcast below
        // counts as a change to unavailable.
        NetworkChangeBroadcastReceiver.register(app, true);

        final List<Boolean> heard = new ArrayList<>();
        NetworkStateMonitor.Listener listener = new NetworkStateMonitor.Listener() {
            @Override
            public void onNetworkChanged(boolean networkAvailable) {
                heard.add(networkAvailable);
            }
        };
        NetworkStateMonitor.getInstance().register(listener);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling it runs the receiver and the
        // listener before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), heard);
        // callers asking for the kept answer see the change the receiver looked up
        assertFalse(NetworkUtils.isNetworkAvailable(true));

        // the same state again is not passed on
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), heard);

        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), heard);
        assertTrue(NetworkUtils.isNetworkAvailable(true));
        // The type is expected to come from the active NetworkInfo, which is Wi-Fi here.
        assertEquals(ConnectivityManager.TYPE_WIFI, NetworkUtils.getNetworkType());

        // After unregistering, the change to no network still reaches the receiver but no longer
        // reaches this listener.
        NetworkStateMonitor.getInstance().unregister(listener);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, true), heard);
    }
}
