/*
 * Lists the mounted storage volumes through StorageManager, with the primary volume first, and
 * falls back to Environment's external storage root when that listing yields nothing. The
 * remaining methods all return that same root directory or its absolute path.
 */
package com.tools.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Mounted storage volumes and the root of the shared storage.
 */
public class StorageUtils {

    public static class StorageInfo {
        public final String path;
        public final boolean isPrimary;
        public final boolean isRemovable;

        public StorageInfo(String path, boolean isPrimary, boolean isRemovable) {
            this.path = path;
            this.isPrimary = isPrimary;
            this.isRemovable = isRemovable;
        }
    }

    /**
     * The mounted volumes, primary first (listed from 11 on); the primary storage alone when
     * they can't be listed.
     */
    public static List<StorageInfo> getStorageList(Context context) {
        List<StorageInfo> list = new ArrayList<>();
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // Both getStorageVolumes() and StorageVolume.getDirectory() are used here only from
            // API 30 (R) on. Below that the list stays empty and the fallback after the try
            // applies.
            if (sm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (StorageVolume volume : sm.getStorageVolumes()) {
                    File dir = volume.getDirectory();
                    // Volumes that are not mounted, or that have no directory, are skipped.
                    if (dir != null && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                        StorageInfo info = new StorageInfo(dir.getAbsolutePath(), volume.isPrimary(), volume.isRemovable());
                        // The primary volume goes to index 0 and all others are appended. For
                        // example, removable A, then primary B, then C gives [A], then [B, A],
                        // then [B, A, C].
                        list.add(info.isPrimary ? 0 : list.size(), info);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception keeps the volumes gathered so far. The stack trace is printed only
            // when LogUtils2.isDebug() is true.
            if (LogUtils2.isDebug()) {
                e.printStackTrace();
            }
        }
        // With nothing listed and external storage not mounted, an empty list is returned.
        if (list.isEmpty() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            list.add(new StorageInfo(getStorageRootPath(), true, Environment.isExternalStorageRemovable()));
        }
        return list;
    }

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getStorageRootPath() {
        return getStorageDirectory().getAbsolutePath();
    }

    /**
     * Alias of getStorageRootPath(), as is getExternalStoragePath().
     */
    public static String getSdCardPath() {
        return getStorageRootPath();
    }

    public static String getExternalStoragePath() {
        return getStorageRootPath();
    }
}
