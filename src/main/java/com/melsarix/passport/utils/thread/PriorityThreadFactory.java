/*
 * Creates threads that share a name prefix, numbered from 1 in order of creation, each with the
 * given priority.
 */
package com.melsarix.passport.utils.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads named name-1, name-2, ... with the given Java thread priority (1..10).
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final String mName;
    private final int mPriority;
    /**
     * Atomic so that names stay unique when several threads create threads at once.
     */
    private final AtomicInteger mNumber = new AtomicInteger();

    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mName + "-" + mNumber.incrementAndGet());
        // Priorities outside 1..10 are clamped, e.g. 0 becomes 1 and 15 becomes 10; an
        // out-of-range value would make setPriority throw.
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, mPriority)));
        return thread;
    }
}
