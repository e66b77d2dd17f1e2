package com.tools;

import android.app.Application;

import com.tools.utils.ActivityStack;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;

/**
 * Start-up of the tools library: the global context, the build's values in DeviceInfo and the
 * debug switch.
 */
public class Initializer {

    /**
     * The arguments after the application fill DeviceInfo in setDeviceInfo's order: debug switch,
     * test hosts, logs on, application id, build id, osVersion, version code, version name, app
     * name and product tag.
     */
    public static void init(Application application, boolean debug, boolean testHosts, boolean logEnabled,
            String applicationId, String buildId, String osVersion, int versionCode, String versionName,
            String appName, String productTag) {
        AppContext.init(application.getApplicationContext(), application);
        DeviceInfo.getInstance().setDeviceInfo(debug, testHosts, logEnabled, applicationId, buildId,
                osVersion, versionCode, versionName, appName, productTag);
        LogUtils2.setDebug(debug);
        ActivityStack.init(application);
    }
}
