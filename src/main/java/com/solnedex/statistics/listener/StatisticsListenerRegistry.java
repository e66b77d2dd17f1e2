/*
 * Process-wide slot for the StatisticsListener that UmengStatistics notifies. The nested holder
 * class creates the single registry the first time getInstance touches it, relying on class
 * initialization for lazy, once-only creation without locks.
 */
package com.solnedex.statistics.listener;

/**
 * Holds at most one StatisticsListener. setListener replaces it, and null removes it.
 */
public class StatisticsListenerRegistry {

    private StatisticsListener listener;

    public static StatisticsListenerRegistry getInstance() {

        return ListenerRegistryHolder.instance;
    }

    private static class ListenerRegistryHolder {
        public static StatisticsListenerRegistry instance = new StatisticsListenerRegistry();
    }

    public void setListener(StatisticsListener listener) {
        this.listener = listener;
    }

    public StatisticsListener getListener() {
        return listener;
    }
}
