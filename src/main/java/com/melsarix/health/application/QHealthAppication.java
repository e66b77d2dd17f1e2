/*
 * Sets up the shared context on every start. It runs app, deferred and process initialization
 * during startup only when VersionManager.needsUpdate is false; otherwise the launch screen runs
 * them after agreement. The pedometer is initialized and given the debug flag on every start.
 */
package com.melsarix.health.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.alvivel.pedometer.PedometerManager;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.caldevo.main.modules.common.version.VersionManager;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;

/**
 * 全局通用的Application
 */

public class QHealthAppication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.init(this, this);
        if (!VersionManager.needsUpdate()) {
            AppInitializer.initApp(this);
        }
    }

    @Override
    public void onCreate() {
        if (!VersionManager.needsUpdate()) {
            AppInitializer.initDeferred(this);
        }
        super.onCreate();
        PedometerManager.getInstance().init(this);
        PedometerManager.getInstance().setDebugEnabled(DeviceInfo.getInstance().debug);
        if (!VersionManager.needsUpdate()) {
            // initOnce holds the main thread until the background initialization tasks have
            // finished.
            ProcessInitializer.initOnce(getApplicationContext(),
                    DeviceInfo.getInstance(), true);
        }
    }
}
