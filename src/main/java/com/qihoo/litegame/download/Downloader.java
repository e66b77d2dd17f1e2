/*
 * Runs file downloads one at a time on a single background thread and keeps the latest
 * DownloadTask per URL in a map. addTask queues a new task unless one for that URL is pending or
 * running. download streams the body to the file while updating the task's volatile fields, and
 * notifyChanged posts a snapshot to the main thread, where every registered Callback receives it.
 * init only removes old downloads through DownloadDirs.
 */
package com.qihoo.litegame.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.okhttp.HostSetting;

/**
 * Downloads files one after another on a background thread, keeping one task per URL. Callbacks
 * hear of progress (at most every 200 ms), completion and failure on the main thread, each with a
 * copy of the task as it was when the change was posted.
 */
public class Downloader {

    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    /**
     * Keyed by the URL as requested, not as rewritten by HostSetting.apply; addTask only ever
     * replaces entries, it never removes them.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Deletes expired downloads.
     */
    public void init(Context context, boolean debug) {
        DownloadDirs.cleanOldDownloads();
    }

    public DownloadTask getTask(String url) {
        // ConcurrentHashMap rejects a null key, so a null URL is answered here with null.
        return url == null ? null : tasks.get(url);
    }

    /**
     * A URL that is already pending or downloading is not started again.
     */
    public void addTask(DownloadRequest request) {
        // A task that ended in STATUS_COMPLETED or STATUS_ERROR is replaced by a fresh one at
        // STATUS_PENDING with zero bytes.
        DownloadTask current = tasks.get(request.url);
        if (current != null && (current.status == DownloadTask.STATUS_PENDING
                || current.status == DownloadTask.STATUS_PROGRESS)) {
            return;
        }
        final DownloadTask task = new DownloadTask(request);
        // Stored before queuing so getTask sees the pending task at once.
        tasks.put(request.url, task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    public void addCallback(Callback callback) {
        callbacks.addIfAbsent(callback);
    }

    private void download(DownloadTask task) {
        HttpURLConnection connection = null;
        File file = new File(task.filePath);
        try {
            connection = (HttpURLConnection) new URL(HostSetting.apply(task.url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Any non-2xx code, e.g. 304 (304 / 100 = 3), ends in STATUS_ERROR through the catch
            // below.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + task.url);
            }
            // This is -1 when the server sends no length, which matches the task's value for an
            // unknown size.
            task.totalBytes = connection.getContentLengthLong();
            task.status = DownloadTask.STATUS_PROGRESS;
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Starting at 0, the first chunk is reported as soon as uptime is at least 200 ms;
            // after that there is at most one update per 200 ms, however many 8192-byte reads
            // arrive.
            long lastNotify = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    task.downloadedBytes += read;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastNotify >= PROGRESS_INTERVAL_MS) {
                        lastNotify = now;
                        notifyChanged(task);
                    }
                }
            }
            // Without a length, the total becomes what was read, so a 5000-byte body ends as 5000
            // of 5000.
            if (task.totalBytes < 0) {
                task.totalBytes = task.downloadedBytes;
            }
            task.status = DownloadTask.STATUS_COMPLETED;
        } catch (IOException | RuntimeException e) {
            // The partly written file is removed; downloadedBytes still holds what was received
            // before the failure.
            file.delete();
            task.status = DownloadTask.STATUS_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        notifyChanged(task);
    }

    private void notifyChanged(DownloadTask live) {
        // Cloned on the worker thread so the callback sees the values of this moment, not later
        // progress.
        final DownloadTask task = live.snapshot();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.onChanged(task);
                }
            }
        });
    }
}
