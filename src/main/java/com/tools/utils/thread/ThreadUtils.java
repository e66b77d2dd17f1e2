package com.tools.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Main-thread posting and background execution. Background work runs on
 * {@link BackgroundExecutors}.
 */
public class ThreadUtils {

    private static volatile Handler mainHandler;

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static long getMainThreadId() {
        return Looper.getMainLooper().getThread().getId();
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (getCurrentThreadId() == getMainThreadId()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * Always posts to the main thread, even from the main thread.
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void execute(Runnable runnable) {
        BackgroundExecutors.getInstance().execute(runnable);
    }

    /**
     * Runs the task on a background thread and waits for its result. Returns defaultValue when the
     * task throws or the wait is interrupted.
     */
    public static <T> T executeSync(final Task<T> task, T defaultValue) {
        try {
            Future<T> future = BackgroundExecutors.getInstance().submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    return task.doInBackground();
                }
            });
            return future.get();
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public interface Task<T> {
        T doInBackground();
    }
}
