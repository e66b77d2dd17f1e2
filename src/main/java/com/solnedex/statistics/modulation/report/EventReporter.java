/*
 * Queues Event records, persists them through EventStore and uploads them through UploadClient one
 * batch of up to MAX_BATCH_SIZE at a time, either when a batch fills or when the report interval
 * has passed since the last attempt. Queue work runs as tasks on the StatInterfacePlatform
 * executor. The timer is a delayed post on the main-thread Handler whose task only resubmits work
 * to the executor. Until init's load task finishes, enqueue parks events in EventCache; the load
 * task then stores them and reloads the whole store as the queue. A restored network restarts
 * scheduling.
 */
package com.solnedex.statistics.modulation.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;

import com.solnedex.realm.stat.Event;
import com.solnedex.statistics.modulation.ModulationConfig;
import com.solnedex.statistics.storage.EventStore;
import com.solnedex.statistics.thread.StatInterfacePlatform;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.net.NetworkStateMonitor;
import com.tools.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件按批次或定时上报, 并在网络恢复时继续上报
 */
public class EventReporter implements NetworkStateMonitor.Listener {

    /**
     * Used only as a timer; each schedule first clears every pending callback, so at most one
     * delayed report is waiting.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * In-memory queue in arrival order; init replaces it with the list loaded from EventStore.
     */
    private List<Event> pendingEvents = new ArrayList<>();

    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Set while a batch is in flight; a report request arriving meanwhile is dropped, not queued.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * Starts true, is cleared by enqueue and set by flush; while it is true, scheduleReport does
     * nothing, so automatic batching runs only between an enqueue and the next flush.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);

    // 最后一次上报时间
    private volatile long lastReportTime = -1;

    // 上报时间间隔
    private long reportIntervalMillis = ModulationConfig.REPORT_INTERVAL_MS;

    private long failureCount = 0;

    //静态内部类方式的单例
    private EventReporter() {
    }

    public static EventReporter getInstance() {
        return EventReporter.EventReporterHolder.instance;
    }

    //静态内部类
    private static class EventReporterHolder {
        public static EventReporter instance = new EventReporter();
    }


    public void init(Context context) {

        if (DeviceInfo.getInstance().debug) {
            LogUtils2.debug(ModulationConfig.LOG_TAG, "init");
        }

        NetworkStateMonitor.getInstance().register(this);

        StatInterfacePlatform.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // Events parked in EventCache before init are written to the store first, so the
                // reload that follows returns stored and parked events together.
                EventStore.saveAll(EventCache.getAll());
                pendingEvents = EventStore.getAll();

                if (DeviceInfo.getInstance().debug) {
                    LogUtils2.debug(ModulationConfig.LOG_TAG, "loadDBFinish!");
                }

                //继续加载未上传完的内容 不清空列表
                if (pendingEvents != null && pendingEvents.size() > 0) {

                    // Only a non-empty queue schedules; unless an enqueue has already cleared
                    // idle, scheduleReport returns at once and stored events wait for the next
                    // enqueue or flush.
                    scheduleReport(reportIntervalMillis);
                }
                //标记已初始化
                initialized.set(true);
            }
        });
    }

    public void unregister() {

        NetworkStateMonitor.getInstance().unregister(this);
    }

    public void enqueue(final Event event) {

        // Cleared before the task is queued, so the scheduleReport at the end of that task sees
        // automatic reporting switched on.
        idle.set(false);

        StatInterfacePlatform.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (initialized.get()) {

                    // After init, an event arriving with no network is stored and queued; reporting
                    // resumes when the network returns.
                    if ((!NetworkUtils.isNetworkAvailable())) {
                        //无可用的网络情况下
                        if (pendingEvents.size() < 300) {
                            EventStore.save(event);
                        }
                        pendingEvents.add(event);
                        return;
                    }
                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "EventPending.insert");
                    }

                    /**
                     * 插入数据
                     */
                    //最多持久化300条
                    if (pendingEvents.size() < 300) {
                        // Same 300 cap as the offline branch: once 300 events are queued, new ones
                        // are kept in memory only and are not written to EventStore.
                        EventStore.save(event);
                    }

                    pendingEvents.add(event);

                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "EventPending all size=" + pendingEvents.size());
                    }

                    scheduleReport(reportIntervalMillis);

                } else {

                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "EventPending.pending");
                    }

                    // The parked event is moved into the store and the queue by init's load task.
                    EventCache.add(event);
                }

            }
        });
    }

    //强制上报
    public void flush() {
        // Marking idle makes the reportPending below upload at most one batch; the scheduleReport
        // run after that upload returns at once instead of starting another.
        idle.set(true);

        StatInterfacePlatform.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (initialized.get()) {

                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "EventPending.flush");
                    }
                    reportPending();
                }

            }
        });
    }

    /**
     * 块儿上传或者定时上传
     * <p>
     * 2min or 10条触发
     *
     * @param timeGap
     */
    @WorkerThread
    private void scheduleReport(long timeGap) {

        if (idle.get()) {
            return;
        }

        //满足条件：10条事件 or 2分钟计时器
        // With more than 5 failures in a row, a full batch waits for the timer like a small one.
        if (pendingEvents.size() >= ModulationConfig.MAX_BATCH_SIZE && failureCount <= 5) {
            //批量满足条件,忽略定时器
            mainHandler.removeCallbacksAndMessages(null);
            reportPending();

        } else {
            // lastReportTime starts at -1, so the first check sees a huge elapsed time and reports
            // at once. For example, a last attempt 30000 ms ago with a 120000 ms gap gives a delay
            // of 90000 ms.
            long elapsed = System.currentTimeMillis() - lastReportTime;
            long delayMillis;
            //小于10条走定时器逻辑.
            if (elapsed >= timeGap) {
                delayMillis = 0;
            } else {
                // 剩余的时间
                delayMillis = timeGap - elapsed;
            }
            if (delayMillis == 0) {
                mainHandler.removeCallbacksAndMessages(null);
                reportPending();
            } else {//推迟上报
                mainHandler.removeCallbacksAndMessages(null);
                // The delayed task calls reportPending on the main thread, which only stamps the
                // time and hands the real work back to the executor.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        reportPending();
                    }
                }, delayMillis);
            }
        }
    }

    @WorkerThread
    private void reportPending() {

        // Stamped before any check, so even an attempt that finds no network or an upload in
        // flight counts as the last report in scheduleReport's interval arithmetic.
        lastReportTime = System.currentTimeMillis();

        StatInterfacePlatform.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (!NetworkUtils.isNetworkAvailable(true)) {
                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "doQueueReport: no network");
                    }
                    return;
                }
                if (uploading.get()) {
                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "doQueueReport: isUpload=" + uploading.get());
                    }
                    return;
                }
                if (pendingEvents.size() > 0) {

                    // Takes up to MAX_BATCH_SIZE events from the head of the queue; takeFirst
                    // copies them, so the queue keeps them until the upload succeeds.
                    final int max = Math.min(pendingEvents.size(), ModulationConfig.MAX_BATCH_SIZE);

                    final List<Event> batch = takeFirst(pendingEvents, max);

                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "doQueueReport: start uploading, mEvents.size=" + batch.size());
                    }

                    uploading.set(true);

                    // UploadClient runs the request synchronously on this executor thread, so the
                    // callbacks below run here, before upload returns.
                    upload(batch, new UploadClient.UploadCallback() {
                        @Override
                        public void onSuccess(String response) {

                            // Events leave the store, and by uid the queue, only after the server
                            // accepts the batch; events enqueued meanwhile stay queued.
                            EventStore.deleteAll(batch);

                            removeReported(pendingEvents, batch);

                            uploading.set(false);
                            failureCount = 0;
                            reportIntervalMillis = ModulationConfig.REPORT_INTERVAL_MS;

                            //上传成功后继续
                            scheduleReport(reportIntervalMillis);

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {

                            uploading.set(false);
                            // The batch stays at the head of the queue and is retried. After more
                            // than five failures in a row, a full queue no longer skips the timer.
                            failureCount++;

                            //上传失败后不清空
                            reportIntervalMillis = ModulationConfig.REPORT_INTERVAL_MS;
                            scheduleReport(reportIntervalMillis);
                        }
                    });

                } else {
                    // lastReportTime was just set, so the scheduleReport below arms a fresh
                    // full-interval timer, and polling repeats every interval until idle is set.
                    if (DeviceInfo.getInstance().debug) {
                        LogUtils2.debug(ModulationConfig.LOG_TAG, "doQueueReport: mEvents.size=" + pendingEvents.size() + ", maxSize=" + ModulationConfig.MAX_BATCH_SIZE);
                    }
                    //太少,继续监测
                    scheduleReport(reportIntervalMillis);
                }
            }
        });
    }

    @WorkerThread
    private void upload(List<Event> pendingEvents, UploadClient.UploadCallback callback) {
        UploadClient.getInstance().upload(pendingEvents, callback);
    }

    /**
     * 网络切换动作
     *
     * @param networkAvailable
     */
    @Override
    public void onNetworkChanged(boolean networkAvailable) {

        // Only a restored network acts, because reportPending checks availability itself. The
        // second check rereads the current state before scheduling on the executor.
        if (networkAvailable) {
            if (NetworkUtils.isNetworkAvailable(false)) {
                StatInterfacePlatform.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        scheduleReport(reportIntervalMillis);
                    }
                });
            }
        }
    }


    /**
     * 获取前size条数据
     * 不适用分页的情况
     *
     * @param pendingEvents
     * @param size
     * @return
     */
    public static List<Event> takeFirst(List<Event> pendingEvents, int size) {
        // Returns an empty list for a null list or a size past its end. Otherwise it returns a new
        // list holding the first size elements, so size 10 of 25 gives elements 0 to 9.
        if (pendingEvents == null || size > pendingEvents.size()) {
            return new ArrayList<>();
        }

        List<Event> tmpPendingEvents = new ArrayList<>();
        tmpPendingEvents.addAll(pendingEvents.subList(0, size));

        return tmpPendingEvents;
    }


    /**
     * * some kind of list1 contains list2
     *
     * @param pendingEvents list1
     * @param reportedEvents    list2
     */
    public static void removeReported(List<Event> pendingEvents, List<Event> reportedEvents) {
        // Leaves the list untouched if it is shorter than the reported list. Matching is by uid
        // string; a reported event with null JSON adds no uid, so its queued copy stays.
        if (pendingEvents == null || reportedEvents == null || pendingEvents.size() < reportedEvents.size()) {
            return;
        }

        Set<String> uids = new HashSet<String>();
        for (Event e : reportedEvents) {
            if (e != null && e.getJson() != null) {
                uids.add(e.getUid());
            }
        }

        Iterator<Event> iterator = pendingEvents.iterator();
        while (iterator.hasNext()) {
            Event e = iterator.next();
            if (e != null && uids.contains(e.getUid())) {
                iterator.remove();
            }
        }
    }


}
