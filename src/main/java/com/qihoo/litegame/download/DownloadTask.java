package com.qihoo.litegame.download;

import java.util.HashMap;
import java.util.Map;

/**
 * State of one download. status is STATUS_PENDING, STATUS_PROGRESS, STATUS_COMPLETED or
 * STATUS_ERROR; totalBytes is -1 while the size is unknown.
 */
public class DownloadTask implements Cloneable {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;

    public final String url;
    public final String filePath;
    public volatile int status = STATUS_PENDING;
    public volatile long downloadedBytes;
    public volatile long totalBytes = -1;
    private final String type;
    private final Map<String, String> extras;

    public DownloadTask(DownloadRequest request) {
        this.url = request.url;
        this.filePath = request.filePath;
        this.type = request.type;
        this.extras = new HashMap<>(request.extras);
    }

    /** This task's state as it is now, for a listener told later. */
    DownloadTask snapshot() {
        try {
            return (DownloadTask) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getType() {
        return type;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
}
