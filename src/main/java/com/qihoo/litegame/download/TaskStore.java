/*
 * Contract for a keyed store of DownloadTask objects: keyOf derives each task's key, tasks are
 * fetched, loaded, touched and removed by key, and Callback listeners can be registered.
 */
package com.qihoo.litegame.download;

import android.content.Context;

import java.util.Map;

public interface TaskStore {
    void addListener(Callback callback);

    void clear();

    void delete(String key);

    DownloadTask get(String key);

    Map<String, DownloadTask> getAll();

    void init(Context context, boolean isMainProcess);

    String keyOf(DownloadTask task);

    DownloadTask load(String key);

    void remove(String key);

    void removeListener(Callback callback);

    void touch(String key);
}
