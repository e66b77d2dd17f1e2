/*
 * Creates threads named "<name>-<n>" and sets their Android priority from inside each thread once
 * it starts. The counter n is static, so one sequence is shared by every factory instance.
 */
package com.solnedex.statistics.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带命名的线程
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;

    private final int priority;

    /**
     * Shared across all instances: a factory "a" and then a factory "b" hand out "a-0" and then
     * "b-1".
     */
    private final static AtomicInteger threadCount = new AtomicInteger();

    /**
     * 构造函数
     * 
     * @param name 线程名
     * @param priority 线程优先级
     */
    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + threadCount.getAndIncrement()) {
            @Override
            public void run() {
                // setThreadPriority without a thread id applies to the calling thread, so it must
                // run here in the new thread, not in newThread(), which runs on the caller's
                // thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
