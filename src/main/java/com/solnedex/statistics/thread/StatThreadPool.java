/*
 * Builds a ThreadPoolExecutor with exactly one thread and an unbounded LinkedBlockingQueue.
 * Submitted tasks therefore run one at a time, in submission order, on a background-priority
 * thread named by NamedThreadFactory. execute() and getExecutor() both reach this same executor.
 */
package com.solnedex.statistics.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统计用的单线程池
 */
public class StatThreadPool {

    private final static String THREAD_NAME = "modulation-stat-thread-pool";

    /**
     * 线程池核心数量
     */
    private static final int CORE_POOL_SIZE = 1;

    /**
     * 最大线程池数量
     */
    private static final int MAX_POOL_SIZE = 1;

    /**
     * 存活时间
     */
    private static final int KEEP_ALIVE_SECONDS = 0;

    /** 核心执行者 */
    private final Executor executor;

    /**
     * 构造函数
     */
    public StatThreadPool() {
        ThreadFactory threadFactory =
                new NamedThreadFactory(THREAD_NAME, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
        // With core and max both 1 and an unbounded queue, extra tasks wait in the queue instead
        // of being turned away for capacity.
        executor =
                new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                        TimeUnit.SECONDS, workQueue, threadFactory);
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(false);
    }

    /**
     * 核心执行者执行
     */
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * 获取核心执行者
     */
    public Executor getExecutor() {
        return executor;
    }

}
