/*
 * Crash callback that records install and boot history in the "crash" preferences and saves crash
 * text and JSON crash records under a CrashLog directory. onStart launches a background thread
 * that snapshots install times, boot count and APK paths. putExtraInfo later compares that
 * snapshot with the state at crash time. onExceptionInfo writes LastCrash, copies it to external
 * storage and appends JSON records to Crash1.log, depending on the type code. Two AtomicBoolean
 * flags stop overlapping type 1 handling and overlapping release uploads.
 */
package com.caldevo.main.modules.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Process;
import android.text.TextUtils;

import com.solnedex.statistics.UmengStatistics;
import com.caldevo.main.R;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.ApkUtils;
import com.tools.utils.AppConfig;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.FileUtils;
import com.tools.utils.LogUtils2;
import com.tools.utils.PrefsUtils;
import com.tools.utils.ProcessUtil;
import com.tools.utils.StorageUtils;
import com.tools.utils.TimeUtils;
import com.tools.utils.ToastUtils;
import com.tools.utils.crash.CrashHandler;
import com.tools.utils.crash.CrashHandler2;
import com.tools.utils.net.NetworkUtils;
import com.tools.utils.thread.BackgroundExecutors;
import com.tools.utils.thread.ThreadCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseCrashHandler implements CrashHandler.CrashCallback {

    private static final String TAG = "BaseCrashHandler";
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes; loadCrashInfoArray deletes a crash file at or above this
     * size instead of parsing it.
     */
    public static final long MAX_CRASH_FILE_SIZE = 8 * 1024 * 1024;
    private final String crashCategory = "crash";
    /**
     * These public, non-final keys are read by both updateInstallRecord and putExtraInfo, so
     * changing one between calls makes the two disagree.
     */
    public String firstInstallTimeKey = "firstInstallTime";
    public String lastInstallTimeKey = "lastInstallTime";
    public String bootCountKey = "bootCount";
    /**
     * Captured when the handler is constructed and reported later as processBootTime.
     */
    private long processBootTime = TimeUtils.now();
    /**
     * The four install-path fields are written by the onStart thread and read by putExtraInfo.
     * They stay null or 0 if a crash is reported before that thread finishes or if the package
     * lookup fails.
     */
    private String installPath;
    private String otherInstallPath;
    private long installPathTime;
    private long otherInstallPathTime;
    /**
     * Read once when the class initializes, so every instance reports the same version code.
     */
    private static final int hardCodeVersion = DeviceInfo.getInstance().versionCode;
    /**
     * Set while a type 1 exception is being handled, so a second type 1 report arriving meanwhile
     * is dropped.
     */
    private AtomicBoolean handlingException = new AtomicBoolean(false);
    /**
     * Lets only one release upload run at a time; a call made while one is running is skipped, not
     * queued.
     */
    private AtomicBoolean uploadingCrash = new AtomicBoolean(false);

    /**
     * The directory is a sibling of getFilesDir(): for /data/data/pkg/files this returns
     * /data/data/pkg/CrashLog.
     */
    private static String getCrashLogDir() {
        File file = AppContext.getContext().getFilesDir();
        return new File(file.getParent(), "CrashLog").getAbsolutePath();
    }

    public static String getLastCrashPath() {
        return new File(getCrashLogDir(), "LastCrash").getAbsolutePath();
    }

    public static String getCrash1LogPath() {
        return new File(getCrashLogDir(), "Crash1.log").getAbsolutePath();
    }

    private String getCrash2LogPath() {
        return new File(getCrashLogDir(), "Crash2.log").getAbsolutePath();
    }

    @Override
    public void onStart() {
        // Package manager and preference access run on a background-priority thread rather than
        // the caller's.
        ThreadCreator.newThread(TAG, Process.THREAD_PRIORITY_BACKGROUND, new Runnable() {
            @Override
            public void run() {
                updateInstallRecord();
            }
        }).start();
    }

    /**
     * The boot count resets when the package's lastUpdateTime is newer than the stored value.
     * Example: stored time 1000 with bootCount 5 and a new lastUpdateTime of 2000 gives bootCount
     * 1 and stores 2000; the next start with 2000 gives 2.
     */
    public void updateInstallRecord() {
        PackageInfo pi = null;
        try {
            pi = AppContext.getContext().getPackageManager().getPackageInfo(AppContext.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package lookup fails, this returns before the boot count is incremented.
        if (null == pi) {
            return;
        }
        long bootCount = PrefsUtils.getLong(crashCategory, AppContext.getContext(), bootCountKey, 0L);
        long lastInstallTime = PrefsUtils.getLong(crashCategory, AppContext.getContext(), lastInstallTimeKey, (long) 0);
        if (pi.lastUpdateTime > lastInstallTime) {
            LogUtils2.log(TAG, "time lastInstallTime\uFF1A" + lastInstallTime + " pi.lastUpdateTime\uFF1A " + pi.lastUpdateTime + " " + ProcessUtil.getProcessName());
            lastInstallTime = pi.lastUpdateTime;
            bootCount = 0;
            PrefsUtils.putLong(crashCategory, AppContext.getContext(), firstInstallTimeKey, pi.firstInstallTime);
            PrefsUtils.putLong(crashCategory, AppContext.getContext(), lastInstallTimeKey, pi.lastUpdateTime);
        }
        bootCount++;
        PrefsUtils.putLong(crashCategory, AppContext.getContext(), bootCountKey, bootCount);
        LogUtils2.log(TAG, "time currentTime: " + TimeUtils.now() + " lastInstallTime\uFF1A" + lastInstallTime + " firstInstallTime\uFF1A " + pi.firstInstallTime
                + " bootCount\uFF1A" + bootCount + " " + pi.versionCode + " " + ProcessUtil.getProcessName());
        if (null != pi.applicationInfo && pi.applicationInfo.sourceDir != null) {
            // Single-element arrays act as out parameters for resolveOtherApkPath.
            String[] otherInstallPathTmp = new String[1];
            long[] otherInstallPathTimeTmp = new long[1];
            installPath = pi.applicationInfo.sourceDir;
            installPathTime = FileUtils.lastModified(installPath);
            resolveOtherApkPath(installPath, otherInstallPathTmp, otherInstallPathTimeTmp);
            otherInstallPath = otherInstallPathTmp[0];
            otherInstallPathTime = otherInstallPathTimeTmp[0];
        }
    }

    /**
     * Maps the install path to its sibling with the other numeric suffix, e.g.
     * ".../app-1/base.apk" to ".../app-2/base.apk" or "app-2.apk" to "app-1.apk". The sibling path
     * and its modification time are kept only if that file exists. The out arrays must each have
     * length 1.
     */
    private void resolveOtherApkPath(String selfApkPath, String[] otherApkPath, long[] otherApkTime) {
        //解析安装路径是否带 -1 / -2 后缀
        LogUtils2.assertTrue(otherApkPath.length == 1 && otherApkTime.length == 1);
        // An empty path returns before the null check below, so otherApkPath[0] stays null in a
        // fresh array and otherApkTime[0] stays 0.
        if (TextUtils.isEmpty(selfApkPath)) {
            return;
        }
        if (selfApkPath.toLowerCase().endsWith("-1/base.apk")) {
            otherApkPath[0] = selfApkPath.substring(0, selfApkPath.indexOf("-1/base.apk")) + "-2/base.apk";
        } else if (selfApkPath.toLowerCase().endsWith("-2/base.apk")) {
            otherApkPath[0] = selfApkPath.substring(0, selfApkPath.indexOf("-2/base.apk")) + "-1/base.apk";
        } else if (selfApkPath.toLowerCase().endsWith("-1.apk")) {
            otherApkPath[0] = selfApkPath.substring(0, selfApkPath.indexOf("-1.apk")) + "-2.apk";
        } else if (selfApkPath.toLowerCase().endsWith("-2.apk")) {
            otherApkPath[0] = selfApkPath.substring(0, selfApkPath.indexOf("-2.apk")) + "-1.apk";
        }
        // A computed sibling that does not exist is replaced by "" and its time is left at 0.
        if (!TextUtils.isEmpty(otherApkPath[0])) {
            if (FileUtils.exists(otherApkPath[0])) {
                otherApkTime[0] = FileUtils.lastModified(otherApkPath[0]);
            } else {
                otherApkPath[0] = "";
            }
        }
        // No suffix matched, so the path is normalized from null to "".
        if (null == otherApkPath[0]) {
            otherApkPath[0] = "";
        }
    }

    @Override
    public void onExceptionInfo(Context context, String headInfo, String exceptionInfo, JSONObject exceptionObject, boolean outOfMemory, int type) {
        // The directory is created first, because saveCrashTextToFile and saveCrashInfoToFile
        // write into it.
        FileUtils.makeDirs(getCrashLogDir());
        LogUtils2.log("BaseCrashHandler", "handleExceptionInfo begin " + type);
        CrashHandler.getInstance();
        // getAndSet lets only the first type 1 caller through. The flag is cleared only at the end
        // of this method, so a type 1 that throws before then leaves later type 1 reports blocked.
        if (type == 1 && handlingException.getAndSet(true)) {
            return;
        }

        CrashHandler.getInstance();
        if (type == 2 || type == 0) {
            saveCrashTextToFile(getLastCrashPath(), headInfo, exceptionInfo);
            // Must follow the save above, because it copies the file just written.
            copyCrashToLogs(getLastCrashPath(), outOfMemory);
        }
        CrashHandler.getInstance();
        if (type == 0) {
            LogUtils2.log(TAG, "handleExceptionInfo upload to old server " + type + " ");
            // Appends to the existing JSON array in Crash1.log rather than replacing the file's
            // records.
            saveCrashInfoToFile(getCrash1LogPath(), exceptionObject);
            LogUtils2.log(TAG, "handleExceptionInfo upload to old new " + type + " ");
        }
        CrashHandler.getInstance();
        if (type == 1 && LogUtils2.isDebug()) {
            saveCrashTextToFile(getLastCrashPath(), headInfo, exceptionInfo);
        }
        uploadCrashInfo(exceptionObject, false);
        LogUtils2.log(TAG, "handleExceptionInfo upload to tianye server " + type + " ");
        if (type == 1) {
            handlingException.set(false);
        }
    }

    @Override
    public void prepareForCrash() {
        ToastUtils.cancelAll();
    }

    @Override
    public boolean isHandOverEnabled() {
        String processName = ProcessUtil.getProcessName();
        if (AppContext.getContext().getPackageName().equalsIgnoreCase(processName)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isPluginMode() {
        return false;
    }

    @Override
    public int getAppVersionCode() {
        return hardCodeVersion;
    }

    @Override
    public AssetManager getAssets() {
        try {
            Resources resources = AppContext.getContext().getResources();
            if (null != resources.getDrawable(R.drawable.bottombar_home_normal)) {
                return resources.getAssets();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBuildId() {
        return DeviceInfo.getInstance().buildId;
    }

    @Override
    public void putExtraInfo(LinkedHashMap<String, Object> ret) {
        String curPluginName = getPluginName();
        ret.put("PluginName", curPluginName);
        ret.put("PluginVersion", getPluginVersion(curPluginName));
        ret.put("TopActivity(page)", getTopActivityName(AppContext.getContext()));

        // Each value defaults to 0 when it was never recorded, so its formatted date is the epoch.
        long firstInstallTime = PrefsUtils.getLong(crashCategory, AppContext.getContext(), firstInstallTimeKey, (long) 0);
        long lastInstallTime = PrefsUtils.getLong(crashCategory, AppContext.getContext(), lastInstallTimeKey, (long) 0);
        long bootCount = PrefsUtils.getLong(crashCategory, AppContext.getContext(), bootCountKey, (long) 0);

        ret.put("firstInstallTime", CrashHandler.formatFull(new Date(firstInstallTime)));
        ret.put("lastInstallTime", CrashHandler.formatFull(new Date(lastInstallTime)));
        ret.put("hardCodeVersion", hardCodeVersion);
        ret.put("curInstallPathBoot", installPath);
        ret.put("curInstallPathTimeBoot", installPathTime);
        ret.put("otherInstallPathBoot", otherInstallPath);
        ret.put("otherInstallPathTimeBoot", otherInstallPathTime);
        ret.put("processBootTime", processBootTime);

        String curInstallPathCrash = ApkUtils.getSelfApkPath();
        String[] otherInstallPathTmp = new String[1];
        long[] otherInstallPathTimeTmp = new long[1];
        resolveOtherApkPath(curInstallPathCrash, otherInstallPathTmp, otherInstallPathTimeTmp);
        ret.put("curInstallPathCrash", curInstallPathCrash);
        // This crash-time modification time reads the boot-time installPath, not
        // curInstallPathCrash, and is omitted when installPath was never set.
        if (!TextUtils.isEmpty(installPath)) {
            ret.put("curInstallPathTimeCrash", FileUtils.lastModified(installPath));
        }
        ret.put("otherInstallPathCrash", otherInstallPathTmp[0]);
        ret.put("otherInstallPathTimeCrash", otherInstallPathTimeTmp[0]);
        ret.put("processCrashTime", TimeUtils.now());

        ret.put("bootCount", bootCount);
        // Milliseconds since the last recorded install, e.g. now 5,000,000 and lastInstallTime
        // 2,000,000 gives 3,000,000. With nothing recorded it equals the current epoch time.
        ret.put("FromInstallToCrash", TimeUtils.now() - lastInstallTime);

        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(true);
        // WifiName is added only when the active network is Wi-Fi.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            ret.put("WifiName", info.getExtraInfo());
        }

        ret.put("ChannelId", AppConfig.getCid(AppContext.getContext()));

        LogUtils2.log(TAG, "time firstInstallTime: " + firstInstallTime + " lastInstallTime\uFF1A " + lastInstallTime + " bootCount: " + bootCount + " timeSpace: " + (TimeUtils.now() - lastInstallTime));
    }

    private String getTopActivityName(Context ctx) {
        // A null name becomes "". Otherwise "()" is appended, so "MainActivity" becomes
        // "MainActivity()".
        String activityName = AndroidUtilsCompat.getTopActivityName(ctx);
        if (activityName == null)
            activityName = "";
        else
            activityName += "()";
        return activityName;
    }

    private long getPluginVersion(String pluginName) {
        // Returns 0 for any name, so PluginVersion is always 0 next to an empty PluginName.
        return 0;
    }

    private String getPluginName() {
        return "";
    }

    @Override
    public void onThrowable(Throwable e, String type) {
        // Forwards every throwable passed here to Umeng error reporting, whatever the type string.
        UmengStatistics.getInstance().reportError(AppContext.getContext(), e);
    }

    @Override
    public void release() {
        BackgroundExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // If a release run is already in progress, this run does nothing.
                if (!uploadingCrash.getAndSet(true)) {
                    checkCrash1Log();
                    FileUtils.makeDirs(getCrashLogDir());
                    uploadCrashInfo(null, true);
                    uploadingCrash.set(false);
                }
            }
        });
    }

    private void reportCrashInfo(Context context, String crashInfo) {
    }

    private void uploadCrashInfo(JSONObject exceptionObject, boolean send2SingleProcess) {
    }

    private void checkCrash1Log() {
        // Reads Crash1.log as UTF-8 only when the file is non-empty; the content goes no further
        // than the emptiness check.
        File crash1File = new File(getCrash1LogPath());
        if (crash1File.exists() && crash1File.length() > 0) {
            String content = FileUtils.readString(crash1File, "UTF-8");
            if (TextUtils.isEmpty(content)) {
                return;
            }
        }
    }

    private void appendProcessCrashes(JSONArray crashInfoArray) {
        List<String> processCrashPaths = CrashHandler2.getInstance().getCrashFilePaths();
        // Each crash file path that exists is read whole and appended as {"AppProcessCrash":
        // contents}. A JSONException skips only that entry.
        for (int i = 0; i < processCrashPaths.size(); i++) {
            if (FileUtils.exists(processCrashPaths.get(i))) {
                JSONObject crash = new JSONObject();
                try {
                    crash.put("AppProcessCrash", FileUtils.readFile(new File(processCrashPaths.get(i))));
                    crashInfoArray.put(crash);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean saveCrashTextToFile(String crashPath, String headInfo, String exceptionInfo) {
        // Any previous file is deleted first, so LastCrash holds only the newest crash text (head
        // followed by exception).
        FileUtils.delete(crashPath);
        boolean saved = false;
        File crashFile = new File(crashPath);
        if (!crashFile.getParentFile().exists()) {
            FileUtils.makeDirs(crashFile.getParent());
        }
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(crashFile);
            writer.print(headInfo + exceptionInfo);
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
                writer = null;
            }
        }
        return saved;
    }

    private boolean saveCrashBytes(String crashPath, byte[] crashInfo) {
        return false;
    }

    //copy lastcrash文件到sdcard的Logs文件夹下
    private void copyCrashToLogs(String filePath, boolean isOOM) {
        // Replaces <external storage>/LiteGame/Logs/LastCrash with a copy of the given file.
        String sdcardDir = StorageUtils.getExternalStoragePath();
        String sdcardCrashFilePath = sdcardDir + "/LiteGame/Logs/LastCrash";
        File sdcardCrashFile = new File(sdcardCrashFilePath);
        if (sdcardCrashFile.exists()) {
            FileUtils.delete(sdcardCrashFilePath);
        }
        FileUtils.copyFile(new File(filePath), new File(sdcardCrashFilePath));
        // A heap dump is written only for out-of-memory crashes, to LastOOMHeap.hprof beside the
        // copied LastCrash.
        if (isOOM) {
            String heapPath = sdcardDir + "/LiteGame/Logs/LastOOMHeap.hprof";
            try {
                Debug.dumpHprofData(heapPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveCrashInfoToFile(String fileName, JSONObject exceptionObject) {
        // A null exception object writes nothing.
        if (exceptionObject != null) {
            JSONArray crashInfoArray = loadCrashInfoArray(fileName);
            crashInfoArray.put(exceptionObject);

            try {
                // The whole array is rewritten, not appended. An OutOfMemoryError while
                // serializing is only logged, in debug builds, and the new record is lost.
                FileUtils.writeBytes(new File(fileName), crashInfoArray.toString().getBytes(), false);
            } catch (OutOfMemoryError e) {
                if (LogUtils2.isDebug()) {
                    LogUtils2.error(TAG, "saveCrashInfo2DataDirEx", e);
                }
            }
        }
    }

    private JSONArray loadCrashInfoArray(String fileName) {
        // Returns an empty array when the file is missing, holds no text or is not valid JSON.
        // Unreadable or invalid files are deleted, and so is any file of 8 MiB or more, e.g. a 9
        // MB file, so the next write starts a fresh array.
        File curFile = new File(fileName);
        JSONArray crashInfoArray = null;
        if (curFile.exists()) {
            if (curFile.length() >= MAX_CRASH_FILE_SIZE) {
                curFile.delete();
            } else {
                try {
                    String crashInfoString = FileUtils.readFile(curFile);
                    if (!TextUtils.isEmpty(crashInfoString)) {
                        crashInfoArray = new JSONArray(crashInfoString);
                    }
                } catch (Throwable e) {
                    FileUtils.delete(curFile.getAbsolutePath());
                }
            }
        }

        if (null == crashInfoArray) {
            crashInfoArray = new JSONArray();
        }
        return crashInfoArray;
    }

}
