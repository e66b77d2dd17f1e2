package com.tools.utils.thread;

import android.os.Process;

/**
 * Named threads, created but not started.
 */
public class ThreadCreator {

    public static Thread newThread(String name, Runnable runnable) {
        return new Thread(runnable, name);
    }

    /**
     * @param priority an android.os.Process thread priority (e.g. 10, THREAD_PRIORITY_BACKGROUND),
     *                 set on the new thread when it starts
     */
    public static Thread newThread(String name, final int priority, final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority);
                runnable.run();
            }
        }, name);
    }
}
