package com.solnedex.statistics.listener;

/**
 * Holds at most one StatisticsListener, in the field named instance. setListener replaces it, and
 * null removes it.
 */
public class StatisticsListenerRegistry {

    private StatisticsListener instance;

    public static StatisticsListenerRegistry getInstance() {

        return ListenerRegistryHolder.instance;
    }

    private static class ListenerRegistryHolder {
        public static StatisticsListenerRegistry instance = new StatisticsListenerRegistry();
    }

    public void setListener(StatisticsListener listener) {
        instance = listener;
    }

    public StatisticsListener getListener() {
        return instance;
    }
}
