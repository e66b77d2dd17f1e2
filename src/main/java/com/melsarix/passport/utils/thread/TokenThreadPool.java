/*
 * Wraps a ThreadPoolExecutor whose threads come from PriorityThreadFactory at maximum priority,
 * with tasks waiting in an unbounded LinkedBlockingQueue. Extra threads are created only when the
 * queue is full, and this queue never fills. As a result, tasks run one at a time in submission
 * order on the single core thread, whether they arrive through execute or through the exposed
 * executor.
 */
package com.melsarix.passport.utils.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Token Local Thread Pool
 */
public class TokenThreadPool {

    private static final int POOL_SIZE = 1;         //线程池中核心线程数
    private static final int MAX_POOL_SIZE = 3;     //线程池中最大线程数
    private static final int KEEP_ALIVE_TIME = 0;   //单位秒
    private static final String THREAD_NAME = "passport-token-thread-pool";     //线程的名称

    private final Executor mExecutor; //线程池执行者

    public TokenThreadPool() {
        PriorityThreadFactory priorityThreadFactory = new PriorityThreadFactory(THREAD_NAME, Thread.MAX_PRIORITY);
        final LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
        // The keep-alive of 0 seconds applies only to threads above the core size.
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, linkedBlockingQueue, priorityThreadFactory);
        // 核心线程不会因空闲而销毁
        ((ThreadPoolExecutor) mExecutor).allowCoreThreadTimeOut(false);
    }

    /**
     * 添加到线程池中执行
     *
     * @param runnable runnable
     */
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * Returns the same executor, so tasks submitted here share the queue and thread used by
     * execute.
     */
    public Executor getExecutor() {
        return mExecutor;
    }

}
