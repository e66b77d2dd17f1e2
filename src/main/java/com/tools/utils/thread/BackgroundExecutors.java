/*
 * Holds one process-wide thread pool, reached through getInstance. It runs from zero up to max(2,
 * processor count) threads, queues extra tasks without limit and lets idle threads end. execute
 * wraps each task, while submit hands the Callable to the pool as is, so a failure there is kept
 * in the returned Future.
 */
package com.tools.utils.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide pool for background work. A runtime exception thrown by a task passed to
 * {@link #execute(Runnable)} is rethrown wrapped in {@link CheckAndThrowThreadPoolExecutorException},
 * so that the crash handler sees it came from this pool and can still read the original.
 */
public class BackgroundExecutors {

    private static final BackgroundExecutors instance = new BackgroundExecutors();

    private final ThreadPoolExecutor executor;

    private BackgroundExecutors() {
        // E.g. one core gives 2 threads and eight cores give 8.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        // Core and maximum sizes are equal and the queue is unbounded, so tasks beyond the thread
        // count wait in the queue instead of adding threads.
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return ThreadCreator.newThread("BackgroundExecutors-" + count.incrementAndGet(), r);
            }
        });
        // Idle core threads end after the 30 seconds above and new ones come from the factory, so
        // the numbers in thread names keep rising.
        executor.allowCoreThreadTimeOut(true);
    }

    public static BackgroundExecutors getInstance() {
        return instance;
    }

    public void execute(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // Only runtime exceptions are wrapped; Errors pass through unchanged.
                    throw new CheckAndThrowThreadPoolExecutorException(e);
                }
            }
        });
    }

    public <T> Future<T> submit(Callable<T> callable) {
        // Not wrapped: a failure stays in the Future, and get rethrows it as an
        // ExecutionException.
        return executor.submit(callable);
    }

    public static class CheckAndThrowThreadPoolExecutorException extends RuntimeException {
        /**
         * Holds the same object as getCause, kept in its own field.
         */
        private final Throwable original;

        public CheckAndThrowThreadPoolExecutorException(Throwable original) {
            super(original);
            this.original = original;
        }

        public Throwable getOriginal() {
            return original;
        }
    }
}
