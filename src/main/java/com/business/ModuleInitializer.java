/*
 * Starts the business modules at launch: it passes the SDK a bundle holding the channel, a product
 * key and the debug flag, then registers two login listeners and adds a trusted host for back
 * navigation.
 */
package com.business;

import android.content.Context;
import android.os.Bundle;

import com.business.login.LoginStateManager;
import com.business.modulation.sdk.SdkManager;
import com.business.pedometer.PedometerLoginListener;
import com.business.webview.history.BackNavigator;
import com.tools.utils.DeviceInfo;

public class ModuleInitializer {

    public static void init(Context context, boolean isDebug) {

        Bundle bundle = new Bundle();
        bundle.putString("key_market", DeviceInfo.getInstance().getChannel());
        bundle.putString("key_product", "qsb");
        bundle.putBoolean("key_is_DEBUG", isDebug);
        SdkManager.init(context, bundle);

        LoginStateManager.getInstance().register();
        BackNavigator.getInstance().addTrustedHost();
        PedometerLoginListener.getInstance().register();
    }
}
