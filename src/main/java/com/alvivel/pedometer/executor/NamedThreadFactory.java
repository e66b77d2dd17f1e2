/*
 * Creates threads named prefix-plus-running-number that set their own Android scheduling priority
 * as soon as they start.
 */
package com.alvivel.pedometer.executor;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    /**
     * Static, so numbering is shared by all factory instances and starts at 0.
     */
    private final static AtomicInteger threadCounter = new AtomicInteger();

    private final String namePrefix;
    private final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix + "-" + threadCounter.getAndIncrement()) {
            // 设置线程的执行优先级
            @Override
            public void run() {
                // Process.setThreadPriority(int) applies to the calling thread, so it must run
                // here inside the new thread rather than in newThread.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
