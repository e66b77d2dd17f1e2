/*
 * Shared base for request tasks: a static five-thread pool used by subclasses, and each task's
 * pending future.
 */
package com.business.modulation.sdk.net.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {

    public static final int TIMEOUT_MS = 15 * 1000;

    protected static ExecutorService executor = Executors.newFixedThreadPool(5);
    protected Future<?> future;

}
