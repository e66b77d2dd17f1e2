package com.tools.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tools.utils.AppContext;

/**
 * The active network of the app context. Every fresh look-up is kept, and a caller passing
 * useCache = true gets the kept answer instead of asking the system again.
 * {@link NetworkChangeBroadcastReceiver} refreshes it on each connectivity change.
 */
public class NetworkUtils {

    private static volatile NetworkInfo lastInfo;
    private static volatile boolean looked;

    /**
     * @param useCache true to take the last looked-up answer when there is one
     * @return the active network, or null when there is none
     */
    public static NetworkInfo getActiveNetworkInfo(boolean useCache) {
        if (useCache && looked) {
            return lastInfo;
        }
        NetworkInfo info = null;
        try {
            Context context = AppContext.getContext();
            ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }
        } catch (Throwable e) {
            // no permission or no service: treated as no network
        }
        lastInfo = info;
        looked = true;
        return info;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(false);
    }

    public static boolean isNetworkAvailable(boolean useCache) {
        NetworkInfo info = getActiveNetworkInfo(useCache);
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, -1 without one.
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(false);
        return info == null ? -1 : info.getType();
    }

    /**
     * The subtype (TelephonyManager.NETWORK_TYPE_* for mobile) of the active network, -1 without one.
     */
    public static int getNetworkSubtype() {
        NetworkInfo info = getActiveNetworkInfo(false);
        return info == null ? -1 : info.getSubtype();
    }
}
