/*
 * Handles app setup in two stages. initApp configures the base toolkit with fixed build values,
 * loads product data, installs a global crash handler and marks itself done. initDeferred sets up
 * the SDKs and the router, and runs initApp only if it has not yet run in this process.
 */
package com.melsarix.health.init;

import android.app.Application;

import com.download.R;
import com.business.policy.Router;
import com.qihoo.productdatainfo.ProductDataInitializer;
import com.melsarix.health.sdkinit.SdkInit;
import com.melsarix.mutually.MutuallyConfig;
import com.caldevo.main.modules.account.keys.AccountKeys;
import com.caldevo.main.modules.crash.BaseCrashHandler;
import com.caldevo.main.modules.crash.CauseChainFilter;
import com.tools.Initializer;
import com.tools.utils.crash.CrashHandler;

public class AppInitializer {
    /**
     * This flag is set at the end of initApp and read only by initDeferred. initApp does not check
     * it, so a direct second call repeats all of its setup.
     */
    private static boolean initialized;

    public static void initApp(Application application) {

        /**
         * 初始化参数配置
         */
        Initializer.init(
                application,
                false,
                MutuallyConfig.ENABLE_DEBUG_TOOLS,
                MutuallyConfig.ENABLE_LOG,
                "com.melsarix.mutually",
                "release",
                "", 3001009,
                "3.1.9", application.getString(R.string.app_name), "qsb");

        /**
         * 初始化产品数据配置
         */
        ProductDataInitializer.init(application, false);
        /**
         * 初始化全局捕获异常
         */
        CrashHandler.getInstance().init(application, new BaseCrashHandler(),
                new CauseChainFilter());

        initialized = true;
        // Each run of initApp stores the current time in milliseconds in this counter.
        AccountKeys.counter = System.currentTimeMillis();
    }

    public static void initDeferred(Application application) {
        SdkInit.init(application, application, false);
        Router.init(application, false);
        // When initApp already ran in this process, for example from attachBaseContext or onAgree,
        // this branch is skipped.
        if (!initialized) {
            initApp(application);
        }
    }
}
