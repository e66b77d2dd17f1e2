/*
 * Sends every runnable to the single static DefaultPlatform, which hands it to the executor of its
 * own StatThreadPool. Calls made through any instance therefore share that one pool.
 */
package com.solnedex.statistics.thread;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * 统计任务执行平台，任务在单线程池中执行
 */
public class StatInterfacePlatform {
    private static final DefaultPlatform INSTANCE = new DefaultPlatform();

    public static  StatInterfacePlatform getInstance() {
        // Logs the concrete class at verbose level on every call.
        Log.v("TcStatInterfacePlatform", INSTANCE.getClass().toString());
        return INSTANCE;
    }

    public Object execute(Runnable command) {
        INSTANCE.getExecutor().execute(command);
        // Always returns null; the result of the task is not reported back.
        return null;
    }

    static class DefaultPlatform extends StatInterfacePlatform {
        private StatThreadPool threadPool;

        DefaultPlatform() {
            this.threadPool = new StatThreadPool();
        }

        public Executor getExecutor() {
            return this.threadPool.getExecutor();
        }
    }
}
