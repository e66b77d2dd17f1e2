/*
 * Wraps a thread pool whose threads carry the pedometer name prefix and background priority;
 * callers submit work through execute or use the Executor directly.
 */
package com.alvivel.pedometer.executor;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PedometerExecutor {

    private static final int
        CORE_POOL_SIZE = 1,
        MAX_POOL_SIZE = 3,
        KEEP_ALIVE_SECONDS = 0;
    private static final String THREAD_NAME_PREFIX = "pedometer-thread-pool";

    private final Executor executor;

    public PedometerExecutor() {
        ThreadFactory threadFactory = new NamedThreadFactory(THREAD_NAME_PREFIX, Process.THREAD_PRIORITY_BACKGROUND);
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // With an unbounded queue the pool creates threads past the core size only when the queue
        // refuses a task, so tasks run one at a time on one thread, in submission order.
        this.executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue, threadFactory);
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(false);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Executor getExecutor() {
        return executor;
    }
}
