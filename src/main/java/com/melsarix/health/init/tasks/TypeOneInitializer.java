/*
 * Startup for the full product type. It registers network-change monitoring and sets up the HTTP
 * client and downloader on a background executor. It then synchronously sets up login,
 * device-token listeners, modules, the main and health entry points, two home fragments and
 * statistics. Finally it starts step counting for the logged-in user. For any other product type
 * it does nothing.
 */
package com.melsarix.health.init.tasks;

import android.text.TextUtils;

import com.business.ModuleInitializer;
import com.business.modulation.sdk.SdkManager;
import com.alvivel.pedometer.PedometerManager;
import com.provider.InstanceProvider;
import com.qihoo.litegame.factory.DownloadFactory;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.config.ProductConfig;
import com.melsarix.health.statistics.StatisticsInit;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;
import com.melsarix.mutually.compat.net.AuthInterceptor;
import com.melsarix.mutually.compat.net.HeaderInterceptor;
import com.caldevo.health.HealthHelper;
import com.caldevo.main.MainLauncher;
import com.caldevo.main.modules.message.token.DeviceTokenManager;
import com.caldevo.main.modules.main.home.HomeFragment;
import com.caldevo.main.modules.main.home.HomeMarketingFragment;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.net.NetworkChangeBroadcastReceiver;
import com.tools.utils.thread.BackgroundExecutors;

/**
 * 模块初始化
 */

public class TypeOneInitializer {

    public static void initModules() {
        if (ProductConfig.getType() == ProductConfig.TYPE_FULL) {
            NetworkChangeBroadcastReceiver.register(AppContext.getContext(), true);
            // The HTTP and download setup runs in the background, so it may not be finished when
            // the synchronous steps below run.
            BackgroundExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Both interceptor providers are registered before init is called on the
                    // client. Each provider builds a new interceptor whenever create is invoked.
                    HttpFactory.getHttpClient().addProvider(new InstanceProvider() {
                        @Override
                        public Object create() {
                            return new HeaderInterceptor();
                        }
                    });
                    HttpFactory.getHttpClient().addProvider(new InstanceProvider() {
                        @Override
                        public Object create() {
                            return new AuthInterceptor();
                        }
                    });
                    HttpFactory.getHttpClient().init(AppContext.getContext(),
                            DeviceInfo.getInstance().debug);
                    DownloadFactory.getDownloader().init(AppContext.getContext(),
                            DeviceInfo.getInstance().debug);
                }
            });
            // Login must be initialized here, before its user info is read further down.
            LoginApiImpl.getInstance().init(AppContext.getApplication());
            //注册设备Token回调
            DeviceTokenManager.getInstance().registerListeners();
            ModuleInitializer.init(AppContext.getContext(),
                    DeviceInfo.getInstance().debug);
            MainLauncher.launch(AppContext.getContext(), DeviceInfo.getInstance().debug);
            HealthHelper.enter(AppContext.getContext(), DeviceInfo.getInstance().debug);
            // Registers the two home fragments under the keys home and marketing.
            SdkManager.navigate("home", new HomeFragment());
            SdkManager.navigate("marketing", new HomeMarketingFragment());
            StatisticsInit.initStatistics(AppContext.getContext(),
                    DeviceInfo.getInstance().debug);

            // unionId stays null when there is no user info or the union id is empty, so a
            // logged-out user is passed to the pedometer as null.
            String unionId = null;
            LoginUserInfo userInfo = LoginApiImpl.getInstance().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getQscUnionid())) {
                unionId = userInfo.getQscUnionid();
            }
            //运动 初始化
            PedometerManager.getInstance().setUserId(unionId);
            // The pedometer is started only after its user id has been set just above.
            PedometerManager.getInstance().start();
        }
    }

}
