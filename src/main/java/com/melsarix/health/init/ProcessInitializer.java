/*
 * Runs the process-wide initialization tasks once on a worker thread while the caller waits. A
 * latch with a count of one records completion. The synchronized entry point keeps the class lock
 * while waiting, so later callers block until the first run ends, then find the count at zero and
 * return at once. The tasks run in a fixed order: third-party SDKs, full-type modules, a type
 * probe, then network-only setup.
 */
package com.melsarix.health.init;

import android.content.Context;

import com.melsarix.health.init.tasks.SdkInitializer;
import com.melsarix.health.init.tasks.TypeOneInitializer;
import com.melsarix.health.init.tasks.TypeProbe;
import com.melsarix.health.init.tasks.TypeTwoInitializer;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.ProcessUtil;
import com.tools.utils.thread.ThreadUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 进程初始化
 */

public class ProcessInitializer {
    private static final String logTag = "b";
    // 初始化控制
    private static final CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * 多进程时第一次只执行一次
     */
    public static synchronized void initOnce(
            final Context context,
            final DeviceInfo deviceInfo,
            final boolean isMainThread) {

        // On the first call the count is still 1, so the work is handed to a background thread. On
        // later calls the count is 0 and nothing is scheduled.
        if (initLatch.getCount() == 1) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    doInit(context, deviceInfo, isMainThread);
                    initLatch.countDown();
                }
            });
        }
        if (initLatch.getCount() == 1) {
            try {
                initLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // If the wait is interrupted, the tasks run directly on the calling thread and the
                // latch is released. The caller therefore never returns before doInit has
                // completed at least once.
                doInit(context, deviceInfo, isMainThread);
                initLatch.countDown();
            }
        }

    }

    private static void doInit(Context context,
                                            DeviceInfo deviceInfo,
                                            boolean isMainThread) {
        LogUtils2.debug(logTag, "onCreateProcess " + ProcessUtil.getCurrentProcessName() +
                " " + ProcessUtil.getCurrentProcessName());
        /**
         *  无论是什么状态 ,需要初始化 原有的api
         */
        SdkInitializer.initAll();
        /**
         * 类型1 走原有业务逻辑
         */
        TypeOneInitializer.initModules();
        /**
         * 探测类型
         */
        TypeProbe.probeStatus();
        /**
         * 类型2  只保留数据请求 移除所有上报 情况
         */
        TypeTwoInitializer.initTypeTwo();
    }
}
