/*
 * Holds events enqueued before EventReporter finishes init, with each method locked on the class.
 * getAll returns the backing list itself, so later add or clear calls change what the caller
 * holds.
 */
package com.solnedex.statistics.modulation.report;

import com.solnedex.realm.stat.Event;

import java.util.ArrayList;
import java.util.List;

public class EventCache {

    private static final List<Event> pendingEvents = new ArrayList<>();

    public synchronized static void add(Event event) {
        pendingEvents.add(event);
    }

    public synchronized static List<Event> getAll() {
        return pendingEvents;
    }

    public synchronized static void clear() {
        pendingEvents.clear();
    }

}
