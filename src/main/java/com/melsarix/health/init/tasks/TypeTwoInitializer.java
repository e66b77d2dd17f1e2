/*
 * Startup for the network-only product type. When the type matches, it registers network-change
 * monitoring and initializes the HTTP client and downloader on a background executor. It skips the
 * interceptors, login, modules and statistics that the full type sets up.
 */
package com.melsarix.health.init.tasks;

import com.qihoo.litegame.factory.DownloadFactory;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.config.ProductConfig;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.net.NetworkChangeBroadcastReceiver;
import com.tools.utils.thread.BackgroundExecutors;

/**
 * 类型2 初始化, 只开启网络和下载服务
 */

public class TypeTwoInitializer {

    public static void initTypeTwo() {
        if (ProductConfig.getType() == ProductConfig.TYPE_NETWORK_ONLY) {
            NetworkChangeBroadcastReceiver.register(AppContext.getContext(), true);
            // The caller returns before these initializations have finished.
            BackgroundExecutors.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                // 开启http 请求服务
                    HttpFactory.getHttpClient().init(AppContext.getContext(),
                            DeviceInfo.getInstance().debug);
                // 开启 下载服务
                    DownloadFactory.getDownloader().init(AppContext.getContext(),
                            DeviceInfo.getInstance().debug);
                }
            });
        }
    }

}
