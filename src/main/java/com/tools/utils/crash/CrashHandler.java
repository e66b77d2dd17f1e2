/*
 * Installs itself as the process-wide default uncaught-exception handler and also acts as the
 * reporting path for exceptions the app catches itself. Every report goes through reportException:
 * a copy of the app and device map collected once in init is merged with per-event fields,
 * rendered as text and JSON, handed to CrashCallback.onExceptionInfo, and then the handle mode
 * decides whether the process is killed, passed to the previous handler or left running. Fatal
 * crashes choose a mode from whether the APK on disk still matches the running build and whether
 * plugin mode is on. Caught exceptions go through sampling, a shared counter and the crashing
 * flag, which stops them once a crash is under way. init must run before the handling methods,
 * because callback, context and the previous handler are set only there.
 */
package com.tools.utils.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.tools.utils.ApkUtils;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.FileUtils;
import com.tools.utils.LogUtils2;
import com.tools.utils.NumberUtils;
import com.tools.utils.ProcessUtil;
import com.tools.utils.RandomUtil;
import com.tools.utils.ScreenUtils;
import com.tools.utils.reflect.ClassUtil;
import com.tools.utils.thread.BackgroundExecutors;
import com.tools.utils.thread.ThreadCreator;
import com.tools.utils.thread.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 1.捕获异常并返回异常信息 {@link CrashCallback}
 * 2.支持tryCatch和闪退App的捕获处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String TAG = "CrashHandler";
    private static final String KEY_VERSION_CODE = "VersionCode";
    private static final String KEY_VERSION_NAME = "VersionName";
    private static final String KEY_INSTALL_PATH = "InstallPath";
    private static final String KEY_PROCESS_NAME = "ProcessName";
    /**
     * Shared instance; SimpleDateFormat is not thread-safe, so formatFull locks on it before
     * formatting.
     */
    public static final SimpleDateFormat DATE_FORMAT_FULL = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS");
    public static final SimpleDateFormat FILE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Handle modes are passed through reportException to handleExceptionMode, which acts on them,
     * and to CrashCallback.onExceptionInfo as its type; getTypeName maps them to report labels.
     */
    public static final int HANDLE_RESTART = 0;
    public static final int HANDLE_IGNORE = 1;
    public static final int HANDLE_KILL_REINSTALL = 2;
    public static final int HANDLE_KILL_PLUGIN = 3;
    public static final int HANDLE_KILL_PLUGIN_REINSTALL = 4;
    public static final int HANDLE_SAVE_MYSELF = 5;

    private CrashCallback callback;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Filled once by collectDeviceInfo during init and only read afterwards; every report works on
     * a fresh copy, so per-event keys never leak into later reports.
     */
    private LinkedHashMap<String, Object> infoMap;
    /**
     * Counts tryCatch calls that pass sampling while no crash is in progress; its value also
     * appears in log lines and in the tryCatchCount label.
     */
    private AtomicInteger crashCount;
    /**
     * Set when a real crash starts handling and never cleared here, so from then on
     * tryCatchSampled drops every further report.
     */
    public AtomicBoolean crashing;
    private IgnoreChecker ignoreChecker;

    /**
     * Holds the stack traces of the first three counted tryCatch calls, keyed 1 to 3, and each
     * later tryCatch report carries them as trycatch_N entries.
     */
    private ConcurrentHashMap<Integer, String> tryCatchStacks;

    /**
     * Private so that the only instance is the one built by InstanceHolder.
     */
    private CrashHandler() {
        infoMap = new LinkedHashMap<>();
        crashCount = new AtomicInteger(0);
        crashing = new AtomicBoolean(false);
        tryCatchStacks = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is initialised by the JVM on first access, so the single instance is
     * created lazily and exactly once.
     */
    public static CrashHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static String formatFull(Date date) {
        synchronized (DATE_FORMAT_FULL) {
            return DATE_FORMAT_FULL.format(date);
        }
    }

    /**
     * 1.设置线程默认的异常捕获处理
     */
    public void init(Context context, CrashCallback callback, IgnoreChecker ignoreChecker) {
        LogUtils2.assertTrue(callback != null);

        // The order matters: collectDeviceInfo reads context and callback, so both must be stored
        // first, and the previous default handler is captured before this object replaces it so
        // that later calls can still forward to it.
        this.context = context;
        this.callback = callback;
        this.ignoreChecker = ignoreChecker;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        collectDeviceInfo();
        Thread.setDefaultUncaughtExceptionHandler(this);

        if (callback.isHandOverEnabled()) {
            callback.onStart();
        }
    }

    public void handleThrowable(Throwable e, String reason) {
        callback.onThrowable(e, reason);
    }

    /**
     * Service中抛出的异常处理方法
     */
    public void handleRuntimeException(RuntimeException rte, String reason) {
        // Matches from the ignore list are rethrown unchanged to the caller; in debug the others
        // get a wrapped rethrow. Everything else is reported as a tryCatch and swallowed.
        String stackString = Log.getStackTraceString(rte);
        if (isIgnorableServiceThrowable(rte, stackString)) {
            throw rte;
        } else {
            if (DeviceInfo.getInstance().debug) {
                throw new RuntimeException("handThrowableStartService", rte);
            }
            tryCatch(rte, reason);
        }
    }

    public void handleNotifyThrowable(Throwable e, String reason) {
        Throwable t = new Throwable();
        if (e.getCause() != null) {
            t = e.getCause();
        }
        // In debug it is rethrown wrapped; otherwise the throwable is reported at full
        // sampling and not rethrown.
        if (DeviceInfo.getInstance().debug) {
            throw new RuntimeException("handThrowableNotify", e);
        } else {
            tryCatch(e, reason);
        }
    }

    /**
     * Recognises a small set of known system-side uncaught throwables that are reported as
     * tryCatch instead of being treated as a crash; a finalizer timeout whose message begins with
     * an android., com.android. or java. class name qualifies only when the FinalizerDaemon frame
     * appears in the trace.
     */
    private boolean isIgnorableSystemThrowable(Throwable t, String stackString) {
        String tm = t.getMessage() == null ? "" : t.getMessage();
        Throwable td = new Throwable();
        if (t.getCause() != null) {
            td = t.getCause();
        }

        boolean canIgnore = false;
        if (t instanceof TimeoutException) {
            boolean isProperMessage = tm.startsWith("android.") || tm.startsWith("com.android.") || tm.startsWith("java.");
            if (isProperMessage && tm.contains(".finalize() timed out after") && stackString.contains("java.lang.Daemons$FinalizerDaemon.run")) {
                canIgnore = true;
            }
        } else if (t instanceof IllegalStateException) {
            if (tm.equals("Can't parcel a recycled bitmap") && stackString.contains("miui.content.res.ThemeRuntimeManager$ThemeServiceThread.run")) {
                canIgnore = true;
            }
        }
        // From API 28 the result depends on the RemoteServiceException check: if neither earlier
        // case matched and this one fails too, it returns false at once; if the reflective class
        // lookup throws, the exception is printed and the earlier result is kept.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Class<?> remoteException = ClassUtil.forName("android.app.RemoteServiceException");
                if (!canIgnore) {
                    if (remoteException.isAssignableFrom(t.getClass()) && tm.startsWith("Context.startForegroundService() did not then call Service.startForeground():") && tm.contains("com.melsarix.mutually/com.alvivel.pedometer.services.PedometerService") && stackString.contains("com.android.internal.os.RuntimeInit$MethodAndArgsCaller.run")) {
                        canIgnore = true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return canIgnore;
    }

    /**
     * Matches known framework failures around binder calls, service start, receiver registration,
     * notifications and activity lifecycle against the throwable, its cause and its cause's cause.
     * Absent causes are replaced by a bare Throwable with an empty message, which is never an
     * instance of the subclasses tested, so clauses that need a cause fail quietly. For example, a
     * RuntimeException saying Package manager has died whose cause is a DeadObjectException
     * matches the first clause.
     */
    private boolean isIgnorableServiceThrowable(Throwable throwable, String stackString) {
        // The executor wrapper is unwrapped first so the patterns test the exception that was
        // actually thrown.
        if (throwable instanceof BackgroundExecutors.CheckAndThrowThreadPoolExecutorException) {
            throwable = ((BackgroundExecutors.CheckAndThrowThreadPoolExecutorException) throwable).getOriginal();
        }
        String tm = throwable.getMessage() == null ? "" : throwable.getMessage();
        Throwable td = new Throwable();
        if (throwable.getCause() != null) {
            td = throwable.getCause();
        }
        String cm = td.getMessage() == null ? "" : td.getMessage();
        Throwable tcd = new Throwable();
        if (td.getCause() != null) {
            tcd = td.getCause();
        }
        String cc = tcd.getMessage() == null ? "" : tcd.getMessage();
        // The startsWith clauses require the NullPointerException to be thrown directly in the
        // named ActivityThread method, because the first frame of the rendered trace must be that
        // method; a match further down the trace does not count.
        return (throwable instanceof RuntimeException && tm.contains("Package manager has died") && td instanceof DeadObjectException)
                ||
                (throwable instanceof RuntimeException && td instanceof RuntimeException && cm.contains("Package manager has died") && tcd instanceof DeadObjectException)
                ||
                (throwable instanceof RuntimeException && td instanceof SecurityException && cm.contains("Service process is bad") && stackString.contains("android.content.ContextWrapper.startService"))
                ||
                (throwable instanceof SecurityException && tm.contains("Service process is bad") && stackString.contains("android.content.ContextWrapper.startService"))
                ||
                (throwable instanceof RuntimeException && td instanceof SecurityException && cm.contains("process is bad") && stackString.contains("android.content.ContextWrapper.startService"))
                ||
                (throwable instanceof RuntimeException && td instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.content.ContextWrapper.startService"))
                ||
                (throwable instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.content.ContextWrapper.bindService"))
                ||
                (throwable instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.app.Service.stopSelf"))
                ||
                (throwable instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.app.AlarmManager.set"))
                ||
                (throwable instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.app.ActivityThread.completeRemoveProvider"))
                ||
                (throwable instanceof RuntimeException && td instanceof SecurityException && cm.contains("Unable to find app for caller") && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.content.ContextWrapper.registerReceiver"))
                ||
                (throwable instanceof RuntimeException && td instanceof RuntimeException && tcd instanceof SecurityException && cc.contains("Unable to find app for caller") && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.content.ContextWrapper.registerReceiver"))
                ||
                ((throwable.getClass().getName().equals("android.app.RemoteServiceException") && tm.contains("Bad notification posted from package") && tm.contains("Couldn't expand RemoteViews for") && stackString.contains("android.app.ActivityThread$H.handleMessage")))
                ||
                ((throwable.getClass().getName().equals("android.app.RemoteServiceException") && tm.contains("Bad notification posted from package") && tm.contains("Couldn't create icon") && stackString.contains("android.app.ActivityThread$H.handleMessage")))
                ||
                (throwable instanceof RuntimeException && td instanceof NullPointerException && stackString.contains("android.os.Parcel.readException") && stackString.contains("android.app.NotificationManager.notify"))
                ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && ((throwable instanceof NullPointerException) || (td instanceof NullPointerException)) && stackString.contains("android.widget.RemoteViews$SetOnClickPendingIntent.writeToParcel") && stackString.contains("android.app.Notification.writeToParcel")
                ||
                (throwable instanceof RuntimeException && td instanceof ClassNotFoundException && tm.contains("Unable to get provider") && stackString.contains("android.app.ActivityThread.installProvider"))
                ||
                (throwable instanceof NullPointerException && stackString.startsWith(NullPointerException.class.getName() + "\n\tat android.app.ActivityThread.handleStopActivity"))
                ||
                (throwable instanceof NullPointerException && stackString.startsWith(NullPointerException.class.getName() + ": Attempt to read from field 'android.app.Activity android.app.ActivityThread$ActivityClientRecord.activity' on a null object reference\n" +
                        "\tat android.app.ActivityThread.handleStopActivity"))
                ||
                (throwable instanceof NullPointerException && stackString.startsWith(NullPointerException.class.getName() + "\n" +
                        "\tat android.app.ActivityThread.handleResumeActivity"))
                ||
                (throwable instanceof NullPointerException && stackString.startsWith(NullPointerException.class.getName() + "\n" +
                        "\tat android.app.ActivityThread.handleTrimMemory"))
                ||
                (throwable instanceof IllegalArgumentException && tm.contains("Receiver requested to register for uid") && tm.contains("was previously registered for uid"))
                ||
                (throwable instanceof RuntimeException && td instanceof IllegalArgumentException && cm.contains("Receiver requested to register for uid") && cm.contains("was previously registered for uid"))
                ||
                (throwable instanceof IllegalArgumentException && tm.contains("Receiver requested to register for pid") && tm.contains("was previously registered for pid"))
                ||
                (throwable instanceof RuntimeException && td instanceof IllegalArgumentException && cm.contains("Receiver requested to register for pid") && cm.contains("was previously registered for pid"))
                ||
                (throwable instanceof RuntimeException && td instanceof RuntimeException && tcd instanceof IllegalArgumentException && cc.contains("Receiver requested to register for uid") && cc.contains("was previously registered for uid"))
                ||
                (throwable instanceof RuntimeException && td instanceof SecurityException && cm.contains("Given caller package") && cm.contains("is not running in process") && stackString.contains("android.content.ContextWrapper.registerReceiver"))
                ||
                (throwable instanceof SecurityException && tm.contains("get application info: Neither user") && tm.contains("nor current process has android.permission.INTERACT_ACROSS_USERS") && stackString.contains("android.app.AlarmManager.set"))
                ||
                (throwable instanceof RuntimeException && td instanceof SecurityException && cm.contains("get application info: Neither user") && cm.contains("nor current process has android.permission.INTERACT_ACROSS_USERS") && stackString.contains("android.app.AlarmManager.set"))
                ||
                (Build.MANUFACTURER.equalsIgnoreCase("samsung") && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && throwable instanceof NullPointerException && tm.contains("Attempt to read from field 'char[] java.lang.String.value' on a null object reference") && stackString.contains("android.media.session.MediaSessionLegacyHelper.getHelper"))
                ;
    }

    /**
     * 系统异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Order of checks: the app's own IgnoreChecker suppresses silently with no report, then
        // known system throwables are reported as a tryCatch and return without killing the
        // process, and only what is left is handled as a crash.
        String stackTrace = Log.getStackTraceString(throwable);
        if (ignoreChecker != null) {
            boolean ignore = ignoreChecker.shouldIgnore(throwable, stackTrace);
            if (ignore) {
                return;
            }
        }
        boolean canIgnore = isIgnorableSystemThrowable(throwable, stackTrace);
        if (canIgnore) {
            tryCatch(throwable, "uncaughtException isCanIgnoreSystemThrowable");
            return;
        }

        LogUtils2.assertTrue(throwable != null);
        if (throwable == null) {
            LogUtils2.debug(TAG, "uncaughtException() " + crashCount.get(), new RuntimeException());
            return;
        }

        LogUtils2.debug(TAG, "uncaughtException() " + crashCount.get(), throwable);
        // Raised before any reporting so that tryCatch calls triggered while the crash is being
        // handled, including from prepareForCrash, are dropped instead of counted and reported.
        crashing.set(true);
        callback.prepareForCrash();
        LinkedHashMap<String, Object> newInfoMap = new LinkedHashMap<>(infoMap);
        // If the stored install path is missing this becomes the text null, the archive lookup
        // then fails, crashVersionCode stays 0 and the crash is classed as a reinstall.
        String packageArchivePath = String.valueOf(newInfoMap.get(KEY_INSTALL_PATH));
        int crashVersionCode = 0;
        String crashVersionName = null;
        String crashInstallPath = null;
        // Reads the version of the APK file now at the install path recorded at init; any failure,
        // such as a null PackageInfo for an unparsable file, is caught, and values assigned before
        // the failure are kept.
        try {
            PackageInfo packageArchiveInfo = AppContext.getContext().getPackageManager().getPackageArchiveInfo(packageArchivePath, 0);
            crashVersionCode = packageArchiveInfo.versionCode;
            crashVersionName = packageArchiveInfo.versionName;
            crashInstallPath = ApkUtils.getSelfApkPath();
        } catch (Throwable e) {
            // 读取失败时保留已读取到的信息
        }
        // 只有安装包与当前运行的版本、路径等都一致时才不视为重新安装
        boolean reInstall = true;
        // Every condition must hold to rule out a reinstall. For example, an archive versionCode
        // of 120, a stored VersionCode that equals "120" when compared as a String, a callback
        // version of 120, a non-empty current APK path equal to the stored one, non-null assets,
        // both process names present and a throwable that is not on the service ignore list give
        // reInstall false; any single mismatch leaves it true.
        if (crashVersionCode != 0
                && String.valueOf(crashVersionCode).equals(newInfoMap.get(KEY_VERSION_CODE))
                && crashVersionCode == callback.getAppVersionCode()
                && !TextUtils.isEmpty(crashInstallPath) && crashInstallPath.equals(packageArchivePath)
                && callback.getAssets() != null
                && newInfoMap.get(KEY_PROCESS_NAME) != null
                && ProcessUtil.getProcessName() != null
                && !isIgnorableServiceThrowable(throwable, stackTrace)) {
            reInstall = false;
        }
        // Plugin mode gives HANDLE_KILL_PLUGIN or HANDLE_KILL_PLUGIN_REINSTALL; otherwise a
        // reinstall gives HANDLE_KILL_REINSTALL and a match keeps HANDLE_RESTART.
        int handleMode = HANDLE_RESTART;
        if (callback.isPluginMode()) {
            if (!reInstall) {
                handleMode = HANDLE_KILL_PLUGIN;
            } else {
                handleMode = HANDLE_KILL_PLUGIN_REINSTALL;
            }
        } else {
            if (reInstall) {
                handleMode = HANDLE_KILL_REINSTALL;
            }
        }
        reportException(newInfoMap,
                thread,
                throwable,
                stackTrace,
                handleMode,
                null,
                crashVersionCode,
                crashVersionName,
                crashInstallPath);
        // In debug handleExceptionMode does nothing, so this is where the crash reaches
        // the previous default handler. Elsewhere the chosen mode has already acted.
        passToDefaultHandler(thread, throwable);
    }

    public void tryCatchSimple(Throwable throwable) {
        tryCatch(throwable, null);
    }

    public void tryCatch(Throwable throwable, String reason) {
        // Equivalent to sampling at 100 percent, so every call that passes the null and crashing
        // checks is counted.
        tryCatchSampled(throwable, reason, 100);
    }

    /**
     * TryCatch异常
     */
    public void tryCatchSampled(Throwable throwable, String reason, int samplePercent) {
        LogUtils2.assertTrue(throwable != null);
        if (throwable == null) {
            LogUtils2.error(TAG, "uncaughtException() " + crashCount.get(), new RuntimeException());
            return;
        }

        LogUtils2.error(TAG, "tryCatch() " + reason, throwable);
        LogUtils2.assertTrue(samplePercent >= 0 && samplePercent <= 100);
        // Debug skips sampling, so every throwable that reaches this point goes on to be
        // counted and reported.
        if (!DeviceInfo.getInstance().debug) {
            // The draw is folded by % 100 + 1, which maps a non-negative draw into 1 to 100; it is
            // kept only when it is at most samplePercent. For example, a draw of 42 becomes 43,
            // which is kept at 50 percent and dropped at 30; 100 keeps every draw and 0 drops
            // every one.
            int sample = RandomUtil.nextInt(100);
            sample = sample % 100 + 1;
            if (sample > samplePercent) {
                return;
            }
        }

        if (crashing.get()) {
            return;
        }

        // Only the first three counted calls are stored and reported; from the fourth on, a call
        // is just logged and counted, with no cap or reset here.
        int count = crashCount.incrementAndGet();
        String stackTrace = Log.getStackTraceString(throwable);
        LogUtils2.debug(TAG, "tryCatch() " + count + " " + stackTrace);
        if (throwable != null && count <= 3) {
            tryCatchStacks.put(count, stackTrace);
        }

        if (count <= 3) {
            LinkedHashMap<String, Object> newInfoMap = new LinkedHashMap<>(infoMap);
            // The version fields come from the values stored at init, not from the APK on disk as
            // in uncaughtException, because the process keeps running.
            int crashVersionCode = NumberUtils.parseInt(String.valueOf(newInfoMap.get(KEY_VERSION_CODE)));
            String crashVersionName = String.valueOf(newInfoMap.get(KEY_VERSION_NAME));
            String crashInstallPath = String.valueOf(newInfoMap.get(KEY_INSTALL_PATH));

            reportException(newInfoMap, Thread.currentThread(), throwable, stackTrace, HANDLE_IGNORE, reason, crashVersionCode, crashVersionName, crashInstallPath);
        }
        passToDefaultHandler(Thread.currentThread(), throwable);
    }

    /**
     * Always reports under HANDLE_SAVE_MYSELF, which keeps the process alive; it skips sampling,
     * the crashing flag and the counter, so the tryCatchCount label shows the current count
     * without adding to it.
     */
    public void tryCatchSaveMyself(Throwable throwable, String reason) {
        LogUtils2.assertTrue(throwable != null);
        if (throwable == null) {
            LogUtils2.error(TAG, "tryCatchSaveMyself() ", new RuntimeException());
            return;
        }

        LogUtils2.error(TAG, "tryCatchSaveMyself() " + reason, throwable);
        String stackTrace = Log.getStackTraceString(throwable);

        LinkedHashMap<String, Object> newInfoMap = new LinkedHashMap<>(infoMap);
        int crashVersionCode = NumberUtils.parseInt(String.valueOf(newInfoMap.get(KEY_VERSION_CODE)));
        String crashVersionName = String.valueOf(newInfoMap.get(KEY_VERSION_NAME));
        String crashInstallPath = String.valueOf(newInfoMap.get(KEY_INSTALL_PATH));
        reportException(newInfoMap, Thread.currentThread(), throwable, stackTrace, HANDLE_SAVE_MYSELF, reason, crashVersionCode, crashVersionName, crashInstallPath);
        passToDefaultHandler(Thread.currentThread(), throwable);
    }

    /**
     * Delivery comes before handleExceptionMode because that call may kill the process; for every
     * mode except a tryCatch on the main thread, onExceptionInfo runs synchronously, so the report
     * completes before any kill. onThrowable runs last and is only reached when the mode leaves
     * the process running.
     */
    public void reportException(LinkedHashMap<String, Object> exceptionInfoMap, Thread thread, Throwable ex, final String stackTrace
            , int mode, String reason, int crashVersionCode, String crashVersionName, String crashInstallPath) {
        Map<String, Object> exceptionInfo = buildExceptionInfo(mode, reason);
        exceptionInfoMap.putAll(exceptionInfo);
        exceptionInfoMap.put("CrashVersionCode", crashVersionCode);
        exceptionInfoMap.put("CrashVersionName", crashVersionName);
        exceptionInfoMap.put("CrashInstallPath", crashInstallPath);
        // Records the modification time of the APK at the crash path; it is formatted with
        // formatFull in the same way as the lastModifyTime stored at init, so the two can be
        // compared.
        exceptionInfoMap.put("CrashLastModifyTime", formatFull(new Date(FileUtils.lastModified(crashInstallPath))));
        exceptionInfoMap.put("Signatures", ApkUtils.getSignatureHash(context.getPackageName()));
        Pair<String, JSONObject> exceptionMessageAndInfo = buildExceptionMessage(exceptionInfoMap, ex, stackTrace);
        boolean oom = isOutOfMemory(stackTrace);
        handleExceptionInfo(thread, exceptionMessageAndInfo.first, stackTrace, exceptionMessageAndInfo.second, oom, mode);
        handleExceptionMode(mode, thread, ex);
        handleThrowable(ex, stackTrace);
    }

    /**
     * With a null throwable or in debug nothing happens here; passToDefaultHandler
     * covers debug. HANDLE_IGNORE and HANDLE_SAVE_MYSELF keep the process alive, and any
     * unknown mode goes to the previous default handler.
     */
    private void handleExceptionMode(int mode, Thread thread, Throwable ex) {
        if (ex == null) {
            return;
        }
        if (DeviceInfo.getInstance().debug) {
            return;
        }

        switch (mode) {
            case HANDLE_RESTART:
                // When hand-over is enabled the crash goes to the handler that was installed
                // before init and control returns; otherwise the process kills itself.
                if (callback.isHandOverEnabled()) {
                    //使用系统统一Crash入口
                    defaultHandler.uncaughtException(thread, ex);
                    return;
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            case HANDLE_KILL_REINSTALL:
            case HANDLE_KILL_PLUGIN:
            case HANDLE_KILL_PLUGIN_REINSTALL:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case HANDLE_IGNORE:
                break;
            case HANDLE_SAVE_MYSELF:
                break;
            default:
                defaultHandler.uncaughtException(thread, ex);
                break;
        }
    }

    /**
     * Runs CrashCallback.onExceptionInfo and catches any Exception it throws, so a failing
     * callback cannot interrupt the kill or hand-off that follows in reportException.
     */
    private void handleExceptionInfo(final Thread thread, final String exceptionMessage, final String exceptionDetail
            , final JSONObject exceptionInfo, final boolean outOfMemory, final int mode) {
        LogUtils2.debug(TAG, "handleExceptionInfo() begin " + mode);
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils2.debug(TAG, "handleExceptionInfo() asyc middle ");
                    callback.onExceptionInfo(context, exceptionMessage, exceptionDetail, exceptionInfo, outOfMemory, mode);
                } catch (Exception e) {
                    LogUtils2.debug(TAG, "handleExceptionInfo() asyc exception ");
                    e.printStackTrace();
                } finally {
                    LogUtils2.debug(TAG, "handleExceptionInfo() asyc countDown " + mode);
                }
            }
        };
        // tryCatch发生在主线程时，放到新线程中处理
        if (mode == HANDLE_IGNORE && ThreadUtils.getMainThreadId() == ThreadUtils.getCurrentThreadId()) {
            Thread t = ThreadCreator.newThread("CrashHandler-handleExceptionInfo", r);
            t.start();
        } else {
            r.run();
        }
    }

    /*收集设备信息*/
    private void collectDeviceInfo() {
        // Runs once from init; the keys in the device section mirror Android system property
        // names, and callback.getBuildId is called here, so the callback must already be assigned.
        String installPath = ApkUtils.getSelfApkPath();
        infoMap.put("AppPkgName", context.getPackageName());
        infoMap.put("Debug", ScreenUtils.isDebug());
        infoMap.put(KEY_VERSION_CODE, ScreenUtils.getVersionCode());
        infoMap.put(KEY_VERSION_NAME, ScreenUtils.getVersionName());
        infoMap.put(KEY_INSTALL_PATH, installPath);
        infoMap.put(KEY_PROCESS_NAME, ProcessUtil.getProcessName());
        String lastModifyTime = formatFull(new Date(FileUtils.lastModified(installPath)));
        infoMap.put("lastModifyTime", lastModifyTime);
        //设备信息
        infoMap.put("BuildId", callback.getBuildId());
        infoMap.put("ro.product.board", Build.BOARD);
        infoMap.put("ro.bootloader", Build.BOOTLOADER);
        infoMap.put("ro.product.brand", Build.BRAND);
        infoMap.put("ro.product.cpu.abi", Build.CPU_ABI);
        infoMap.put("ro.product.cpu.abi2", Build.CPU_ABI2);
        infoMap.put("ro.product.device", Build.DEVICE);
        infoMap.put("ro.build.display.id", Build.DISPLAY);
        infoMap.put("ro.build.fingerprint", Build.FINGERPRINT);
        infoMap.put("ro.hardware", Build.HARDWARE);
        infoMap.put("ro.build.host", Build.HOST);
        infoMap.put("ro.build.id", Build.ID);
        infoMap.put("ro.product.manufacturer", Build.MANUFACTURER);
        infoMap.put("ro.product.model", Build.MODEL);
        infoMap.put("ro.product.name", Build.PRODUCT);
        String version = Build.getRadioVersion();
        infoMap.put("gsm.version.baseband", version);
        infoMap.put("ro.build.tags", Build.TAGS);
        infoMap.put("ro.build.type", Build.TYPE);
        infoMap.put("ro.build.user", Build.USER);
        infoMap.put("ro.build.version.codename", Build.VERSION.CODENAME);
        infoMap.put("ro.build.version.incremental", Build.VERSION.INCREMENTAL);
        infoMap.put("ro.build.version.release", Build.VERSION.RELEASE);
        infoMap.put("ro.build.version.sdk", Build.VERSION.SDK_INT);
    }

    /**
     * Forwards only in debug; otherwise the call has no effect.
     */
    private void passToDefaultHandler(Thread thread, Throwable ex) {
        // In debug this sends both crashes and tryCatch reports to the previous default handler,
        // where handleExceptionMode has done nothing.
        if (DeviceInfo.getInstance().debug) {
            defaultHandler.uncaughtException(thread, ex);
            return;
        }
    }

    /**
     * Builds the per-event fields. tryCatchCount joins the type label and the current counter, for
     * example tryCatch_2, and ElapsedRealtime is measured from LogUtils2.startTime; the callback
     * may add or overwrite keys through putExtraInfo before the stored stacks are added.
     */
    private Map<String, Object> buildExceptionInfo(int mode, String reason) {
        LinkedHashMap<String, Object> exceptionInfo = new LinkedHashMap<>();
        String type = getTypeName(mode);
        exceptionInfo.put("type", type);
        String tryCatchCount = type + "_" + crashCount.get();
        exceptionInfo.put("tryCatchCount", tryCatchCount);
        exceptionInfo.put("Date", formatFull(new Date()));
        exceptionInfo.put("ProcessId", android.os.Process.myPid());
        exceptionInfo.put("ThreadId", ThreadUtils.getCurrentThreadId());
        exceptionInfo.put("ElapsedRealtime", SystemClock.elapsedRealtime() - LogUtils2.startTime);
        exceptionInfo.put("Assets", callback.getAssets());
        if (!TextUtils.isEmpty(reason)) {
            exceptionInfo.put("extraInfo", reason);
        }
        callback.putExtraInfo(exceptionInfo);
        // Only tryCatch reports carry the stored stacks of earlier tryCatch calls.
        if (mode == HANDLE_IGNORE) {
            putTryCatchStacks(exceptionInfo);
        }
        return exceptionInfo;
    }

    private void putTryCatchStacks(Map<String, Object> exceptionInfo) {
        for (Map.Entry<Integer, String> entry : tryCatchStacks.entrySet()) {
            exceptionInfo.put("trycatch_" + entry.getKey(), entry.getValue());
        }
    }

    /**
     * The text form is key:value lines in map insertion order followed by a stack-trace header;
     * the trace itself is not appended but travels separately as exceptionDetail. The JSON gets
     * the same keys, the localized message and the trace Base64-encoded without line wraps. A
     * JSONException ends the loop early and leaves the object partly filled.
     */
    private Pair<String, JSONObject> buildExceptionMessage(LinkedHashMap<String, Object> exceptionInfo, Throwable ex, String stackTrace) {
        JSONObject exceptionInfoObj = new JSONObject();
        StringBuilder exceptionMessage = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : exceptionInfo.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                exceptionMessage.append(key + ":" + value + "\n");
                exceptionInfoObj.put(key, value);
            }
            exceptionInfoObj.put("exception_message", ex.getLocalizedMessage());
            exceptionInfoObj.put("_exception_detail", new String(Base64.encode(stackTrace.getBytes(), Base64.NO_WRAP)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        exceptionMessage.append("----------------------------Exception StackTrace:\n");
        return new Pair<>(exceptionMessage.toString(), exceptionInfoObj);
    }

    private boolean isOutOfMemory(String stackTrace) {
        // The check is a text search over the rendered trace, which includes Caused by sections,
        // so an OutOfMemoryError anywhere in the cause chain counts.
        if (stackTrace.contains("java.lang.OutOfMemoryError")) {
            return true;
        }
        return false;
    }

    /**
     * HANDLE_RESTART and any unlisted mode both fall through to the crash label.
     */
    private String getTypeName(int mode) {
        String type = "crash";
        if (mode == HANDLE_IGNORE) {
            type = "tryCatch";
        } else if (mode == HANDLE_KILL_REINSTALL) {
            type = "reInstall";
        } else if (mode == HANDLE_KILL_PLUGIN) {
            type = "plugin";
        } else if (mode == HANDLE_KILL_PLUGIN_REINSTALL) {
            type = "pluginReInstall";
        } else if (mode == HANDLE_SAVE_MYSELF) {
            type = "pluginSaveMyself";
        }
        return type;
    }

    private static class InstanceHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    /**
     * Hooks the host app supplies to init: it receives each report through onExceptionInfo and
     * onThrowable, and it controls hand-over and plugin mode, supplies the build id, assets and
     * app version code used for reinstall detection, and is told to prepare when a real crash
     * begins.
     */
    public interface CrashCallback {
        /**
         * 异常回调
         */
        void onThrowable(Throwable e, String reason);

        /**
         * The type argument is the handle mode constant; exceptionDetail is the plain stack trace,
         * while exceptionInfo holds the same trace again in Base64.
         */
        void onExceptionInfo(Context context, String exceptionMessage, String exceptionDetail, JSONObject exceptionInfo
                , boolean outOfMemory, int type);

        /*以下为Crash的时候需要实现的接口*/

        /*是否将闪退转交系统默认处理 true 表示转交系统处理*/
        boolean isHandOverEnabled();

        /*插件模式*/
        boolean isPluginMode();

        /*开始*/
        void onStart();

        /*获取资源*/
        AssetManager getAssets();

        /**
         * Receives the per-event map before it is returned, so keys added here appear in both the
         * text and the JSON report.
         */
        void putExtraInfo(LinkedHashMap<String, Object> exceptionInfo);

        /**
         * 闪退时回调
         */
        void prepareForCrash();

        void release();

        /**
         * Read once during init and stored under BuildId for every later report.
         */
        String getBuildId();

        /**
         * 应用版本号
         */
        int getAppVersionCode();
    }

    /**
     * 忽略检查器
     *
     */
    public interface IgnoreChecker {
        /**
         * 检查是否应该忽略
         *
         * @param e          异常
         * @param stackTrace 栈信息
         * @return 是否应该忽略
         */
        boolean shouldIgnore(Throwable e, String stackTrace);
    }
}
