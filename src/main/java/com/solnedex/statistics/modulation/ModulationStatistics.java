/*
 * Turns event maps into Event records and hands them to EventReporter, which persists them and
 * uploads them in batches. init must be called first so that EventReporter registers for network
 * changes and loads stored events; events enqueued before then wait in EventCache. Each event gets
 * a uid from a process-wide counter that only increases.
 */
package com.solnedex.statistics.modulation;

import android.content.Context;

import com.google.gson.Gson;
import com.solnedex.realm.stat.Event;
import com.solnedex.statistics.modulation.report.EventReporter;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ModulationStatistics implements ModulationStatisticsApi {
    private static final AtomicLong sLastUid = new AtomicLong();

    @Override
    public void init(Context context, boolean debug) {
        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(ModulationConfig.LOG_TAG, "ModulationStatManager.init");
        }

        EventReporter.getInstance().init(context);
    }

    @Override
    public void onEvent(String eventID, Map<String, Object> map) {

        // Null or empty maps produce no event. eventID appears only in the debug log; the stored
        // Event carries just the Gson JSON of the map.
        if (map != null && map.size() > 0) {
            String json = new Gson().toJson(map);

            Event event = new Event();
            // uid is the current millisecond, bumped past the last issued uid so that each event
            // keeps a distinct uid for removeReported.
            event.setUid("" + nextUid());
            event.setJson(json);

            if (DeviceInfo.getInstance().debug) {
                LogUtils2.debug(ModulationConfig.LOG_TAG, "ModulationStatManager.onEvent: eventID=" + eventID + " map=" + map + " json=" + json);
            }
            EventReporter.getInstance().enqueue(event);
        }
    }

    @Override
    public void flush() {
        EventReporter.getInstance().flush();
    }

    /**
     * Compare-and-set loop returning a value strictly above any earlier one: with last 1000 and
     * now 1000 it returns 1001, and with now 1005 it returns 1005. A lost race rereads last and
     * tries again.
     */
    private static long nextUid() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = sLastUid.get();
            long next = now > last ? now : last + 1;
            if (sLastUid.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
