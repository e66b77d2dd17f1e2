/*
 * Installs debug tooling only when test is true: LeakCanary for leak detection and BlockCanary for
 * main-thread stalls. Both are installed on a background executor, and nothing is installed inside
 * LeakCanary's own analyzer process.
 */
package com.melsarix.health.sdkinit;

import android.app.Application;
import android.content.Context;

import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.squareup.leakcanary.LeakCanary;
import com.tools.utils.ScreenUtils;
import com.tools.utils.thread.BackgroundExecutors;

/**
 * SDK集成
 */

public class SdkInit {

    public static void init(final Application application, Context context, boolean test) {
        if (!test) {
            return;
        }

        // The heap-analysis process runs this same Application, so installing there would set the
        // tools up a second time. context is used only for this check.
        if (LeakCanary.isInAnalyzerProcess(context)) {
            return;
        }
        BackgroundExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                LeakCanary.install(application);
                BlockCanary.install(application, new BlockCanaryContext() {
                    @Override
                    public int provideBlockThreshold() {
                        // BlockCanary reads the threshold in milliseconds. A stall of 2500 ms is
                        // reported on a normal device, but on a low-end device it stays under the
                        // 3000 ms limit and is not reported.
                        return ScreenUtils.isLowEndDevice() ? 3000 : 2000;
                    }

                }).start();
            }
        });
    }
}
