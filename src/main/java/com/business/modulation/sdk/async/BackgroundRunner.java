/*
 * Runs a TemplateTask on a fixed pool of three threads that every BackgroundRunner shares. A
 * runner keeps the application context and the task, and each execute call submits the task's
 * execute method to that pool.
 */
package com.business.modulation.sdk.async;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 后台任务线程调度
 */
public class BackgroundRunner {
    private final Context appContext;
    private final TemplateTask templateTask;

    protected Future<?> task;
    /**
     * Static, so all runners compete for the same three threads, and extra submissions wait in the
     * pool's queue until a thread frees up.
     */
    protected static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static final int TIMEOUT_MS = 15 * 1000;

    public BackgroundRunner(Context context, TemplateTask templateTask) {
        this.appContext = context.getApplicationContext();
        this.templateTask = templateTask;
    }

    public void execute() {
        // Each call submits a new run and replaces task; with a null templateTask the run does
        // nothing.
        this.task = executor.submit(new Runnable() {

            @Override
            public void run() {
                if (templateTask != null) {
                    templateTask.execute();
                }
            }
        });
    }

}
