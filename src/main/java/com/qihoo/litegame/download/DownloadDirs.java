/*
 * Chooses and prepares the directories that downloads are written to, and deletes old files from
 * them. Each download path is built by appending one fixed subdirectory to the app cache
 * directory, the storage root, or a volume chosen by pickStorageDir. pickStorageDir tries external
 * and secondary volumes in a fixed order and falls back to the app cache. A volume from
 * findStorageDir is accepted only after hasSpaceAndWritable has written a probe file to it and
 * checked its free space. cleanOldDownloads deletes files by last-modified age, keeping cache
 * copies for less time than external ones.
 */
package com.qihoo.litegame.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tools.utils.AppContext;
import com.tools.utils.FileUtils;
import com.tools.utils.HashUtils;
import com.tools.utils.LogUtils2;
import com.tools.utils.StorageUtils;
import com.tools.utils.TimeUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class DownloadDirs {

    private static final String TAG = "DownloadPath";
    /**
     * Starts with a slash because it is joined to root paths by plain string concatenation, so a
     * root of /storage/emulated/0 becomes /storage/emulated/0/QsHealth/Download.
     */
    private static final String DOWNLOAD_SUBDIR = "/QsHealth/Download";
    private static String cachedPath;

    public static String getExternalDownloadDir() {
        return StorageUtils.getStorageRootPath() + DOWNLOAD_SUBDIR;
    }

    /**
     * The path is rebuilt from the app cache directory on every call, and prepareDir runs each
     * time before the path is returned.
     */
    public static String getCacheDownloadDir() {
        Context context = AppContext.getContext();
        String cacheDir = context.getCacheDir().getAbsolutePath();
        String downloadDir = cacheDir + DOWNLOAD_SUBDIR;
        File dir = new File(downloadDir);
        FileUtils.prepareDir(dir);
        return downloadDir;
    }

    public static void cleanOldDownloads() {
        String cacheDirPath = getCacheDownloadDir();
        // Cache copies are kept for 2 days and external copies for 14 days; the external directory
        // is passed in without being prepared first.
        deleteExpiredFiles(cacheDirPath, 2);
        String externalDirPath = getExternalDownloadDir();
        deleteExpiredFiles(externalDirPath, 14);
    }

    private static void deleteExpiredFiles(String path, final int days) {
        FileUtils.deleteFiles(path, new FileUtils.DeleteFilter() {
            @Override
            public boolean shouldDelete(File file) {
                // Example: days 2 gives 172,800,000 ms and days 14 gives 1,209,600,000 ms; a file
                // is deleted only when its age is strictly greater.
                long expiryTime = 24 * 60 * 60 * 1000 * days;
                // If lastModified reads 0, the age equals the current time, so the file is past
                // any limit used here.
                long ageMs = TimeUtils.now() - file.lastModified();
                if (ageMs > expiryTime) {
                    LogUtils2.debug(TAG, "deleteOldDownloadTaskImp " + file.getAbsolutePath());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Default entry point: prefers external volumes, asks for no minimum space and does not force
     * the internal cache.
     */
    public static String getDownloadDir() {
        return getDownloadDir(AppContext.getContext(), true, false);
    }

    public static String getDownloadDir(Context context, boolean favorExternal, boolean forceInternal) {
        // pickStorageDir can return the app cache directory, so the result may be internal even
        // when favorExternal is set.
        File storageDir = pickStorageDir(context, 0L, favorExternal, forceInternal);
        File downloadDir = new File(storageDir + DOWNLOAD_SUBDIR);
        FileUtils.prepareDir(downloadDir);
        // mkdirs runs as a second step in case the directory is still missing after prepareDir.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir.getAbsolutePath();
    }

    /**
     * Maps a URL to a fixed file under the external download directory, named by
     * HashUtils.hash(url), so the same URL always gives the same path; pickStorageDir is not used
     * here.
     */
    public static String getDownloadFilePath(String url) {
        String externalDir = getExternalDownloadDir();
        File downloadDir = new File(externalDir);
        FileUtils.prepareDir(downloadDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir.getAbsolutePath() + File.separator + HashUtils.hash(url);
    }

    public static File pickStorageDir(Context context, long requiredSpace, boolean favorExternal, boolean forceInternal) {
        // forceInternal takes priority over favorExternal and skips the volume search; otherwise
        // the app cache is used only when findStorageDir returns null.
        if (forceInternal) {
            return getAppCacheDir(context, requiredSpace);
        }
        File storageDir = findStorageDir(context, requiredSpace, favorExternal);
        if (storageDir != null) {
            return storageDir;
        }
        return getAppCacheDir(context, requiredSpace);
    }

    private static File getAppCacheDir(Context context, long requiredSpace) {
        File cacheDir = context.getCacheDir();
        FileUtils.hasFreeSpace(cacheDir, requiredSpace);
        return cacheDir;
    }

    /**
     * Returns the first volume that passes hasSpaceAndWritable. With favorExternal set, it tries
     * the primary external storage if mounted and non-removable, then the first listed volume that
     * is primary or non-removable, then StorageUtils.getStorageDirectory. After that, or straight
     * away when favorExternal is false, it tries removable secondary volumes starting from the end
     * of the list, then external storage and the storage directory again. It returns null if
     * nothing qualifies.
     */
    private static File findStorageDir(Context context, long requiredSpace, boolean favorExternal) {
        List<StorageUtils.StorageInfo> storageList = null;
        if (favorExternal) {
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                File externalDir = Environment.getExternalStorageDirectory();
                String externalPath = externalDir.getPath();
                boolean isRemovable = false;
                try {
                    isRemovable = Environment.isExternalStorageRemovable();
                } catch (Error e) {
                    if (LogUtils2.isDebug()) {
                        e.printStackTrace();
                    }
                }
                if (!isRemovable && hasSpaceAndWritable(externalPath, requiredSpace)) {
                    return new File(externalPath);
                }
            }
            StorageUtils.StorageInfo storageInfo = null;
            // Stored in storageList so the fallback pass below reuses this list instead of
            // querying again.
            storageList = StorageUtils.getStorageList(context);
            if (storageList != null && storageList.size() > 0) {
                for (StorageUtils.StorageInfo info : storageList) {
                    // Skips removable secondary cards, which are left to the fallback pass, and
                    // any volume that fails the probe.
                    if ((!info.isPrimary && info.isRemovable) || !hasSpaceAndWritable(info.path, requiredSpace)) {
                        continue;
                    }
                    storageInfo = info;
                    break;
                }
                if (storageInfo != null) {
                    return new File(storageInfo.path);
                }
            }
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                File externalDir = StorageUtils.getStorageDirectory();
                String externalPath = externalDir.getPath();
                if (hasSpaceAndWritable(externalPath, requiredSpace)) {
                    return new File(externalPath);
                }
            }
        }
        if (storageList == null) {
            storageList = StorageUtils.getStorageList(context);
        }
        if (storageList != null && storageList.size() > 0) {
            // Reverses the list in place, so volumes listed later are probed first.
            Collections.reverse(storageList);
            for (StorageUtils.StorageInfo info : storageList) {
                if (!info.isPrimary && info.isRemovable && hasSpaceAndWritable(info.path, requiredSpace)) {
                    return new File(info.path);
                }
            }
            if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
                File sdDir = StorageUtils.getStorageDirectory();
                String sdPath = sdDir.getPath();
                File externalDir = Environment.getExternalStorageDirectory();
                String externalPath = externalDir.getPath();
                if (hasSpaceAndWritable(externalPath, requiredSpace)) {
                    return new File(externalPath);
                }
                if (hasSpaceAndWritable(sdPath, requiredSpace)) {
                    return new File(sdPath);
                }
            }
        }
        // A null result makes pickStorageDir fall back to the app cache directory.
        return null;
    }

    // Probes the directory by writing a temporary file, then checks the free space.
    public static boolean hasSpaceAndWritable(String path, long requiredSpace) {
        File testFile = null;
        FileWriter writer = null;
        boolean result = false;
        try {
            File storageDir = new File(path);
            result = storageDir.exists() && storageDir.canWrite();
            if (!result) return false;

            // Writing a real file catches volumes that report canWrite but refuse writes; an
            // IOException while creating or writing the file makes the method return false.
            testFile = new File(storageDir, "temp.tmp~");
            writer = new FileWriter(testFile);
            writer.write("abc");

            result = FileUtils.hasFreeSpace(storageDir, requiredSpace);
            return result;
        } catch (IOException e) {
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Throwable t) {
                    if (LogUtils2.isDebug()) t.printStackTrace();
                }
            }
            // The probe file is removed whether the check passed or failed.
            if (testFile != null) {
                retryDeleteFile(testFile);
            }
        }
    }

    // Tries to delete the file up to four times, waiting 100 ms between attempts.
    private static void retryDeleteFile(File file) {
        int retryCount = 0;
        try {
            while (file.exists()) {
                retryCount++;
                // Sleeps only when delete returned false and the file still exists; a successful
                // delete, a file that has vanished, or the fifth pass ends the loop.
                if (retryCount < 5 && !file.delete() && file.exists()) {
                    try {
                        Thread.sleep(100L);
                    } catch (Throwable t) {
                        if (LogUtils2.isDebug()) t.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable t) {
            if (LogUtils2.isDebug()) t.printStackTrace();
        }
    }

    /**
     * A null or empty fileName returns baseDir itself instead of a child path.
     */
    private static File resolveFile(File baseDir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return baseDir;
        }
        return new File(baseDir, fileName);
    }
}
