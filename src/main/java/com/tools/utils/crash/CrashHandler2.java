/*
 * Records Java exceptions into a small set of numbered text files and, for uncaught crashes, then
 * passes the exception on to the handler that was installed before. register installs the
 * singleton as the process-wide default handler. Both uncaughtException and handleException go
 * through recordException, which builds a report of versionCode, a crash flag and the stack trace.
 * It writes that report only when a stored directory path is non-empty, and getAvailableLogFile
 * picks the file among maxCrashFiles slots.
 */
package com.tools.utils.crash;

import android.text.TextUtils;
import android.util.Log;

import com.tools.utils.FileUtils;
import com.tools.utils.KeyValueStore;
import com.tools.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler2 instance = new CrashHandler2();

    private final String tag = "CrashHandlerForJava";

    public static CrashHandler2 getInstance() {
        return instance;
    }

    public String versionCode = ""; // 当前版本号

    private Thread.UncaughtExceptionHandler defaultHandler;

    public void register() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // When the current handler is already this instance, defaultHandler is left unchanged, so
        // a repeated register call cannot make it point at itself and recurse forever in
        // uncaughtException.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(tag, "uncaughtException " + e.toString());
        recordException(e, true);
        if (defaultHandler != null) {
            // Chaining after recording lets the previous handler, usually the platform one, still
            // finish the crash.
            defaultHandler.uncaughtException(thread, e);
        }
    }

    public void handleException(Throwable e) {
        Log.e(tag, "tryCatch " + e.toString());
        // Caught exceptions are only recorded and no handler is chained, so execution continues
        // normally.
        recordException(e, false);
    }

    // 保存到最近的maxCrashFiles个文件中（替换更新）
    private final int maxCrashFiles = 3;

    public List<String> getCrashFilePaths() {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < maxCrashFiles; i++) {
            // These paths are built from the log directory, not from the directory that
            // recordException writes to.
            String filePath = LogUtils2.getLogDir() + "/appProcessCrash_" + i + ".txt";
            files.add(filePath);
        }
        return files;
    }

    /**
     * @param e
     * @param uncaught true:表示未捕捉的崩溃异常，false:表示捕捉的异常
     */
    private void recordException(Throwable e, boolean uncaught) {
        Log.e(tag, "uncaughtException " + e.toString() + " " + Arrays.toString(
                e.getStackTrace()) + " " + e.getMessage());
        e.printStackTrace();

        String stackTrace = Log.getStackTraceString(e);

        StringBuilder builder = new StringBuilder();
        builder.append("versionCode: ").append(versionCode).append("\n");


        builder.append("isCrash: ").append(uncaught).append("\n");
        builder.append(stackTrace);

        // With no stored path, nothing goes to disk and only the log calls above run.
        String sdCardPath = KeyValueStore.getInstance().getString("-sdCardPath");
        if (!TextUtils.isEmpty(sdCardPath)) {
            saveExceptionInfo(sdCardPath + "/360Log", builder.toString());
        }
    }

    private void saveExceptionInfo(String path, String info) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(info)) return;

        FileUtils.prepareDir(path);

        String file = getAvailableLogFile(path, maxCrashFiles);

        Log.e(tag, "saveExceptionInfo " + file);

        FileUtils.writeString(new File(file), info);
    }

    /***
     * 选择合适的日志存储路径
     * 1：有文件不存在时，返回该文件
     * 2：文件都存在时，选择数值最小的文件
     */
    public String getAvailableLogFile(String path, int count) {
        //文件不存在时，返回该文件
        for (int i = 0; i < count; i++) {
            String fileName = path + "/appProcessCrash_" + i + ".txt";
            // The first missing slot wins, so slots fill in the order 0, 1, 2 before any existing
            // file is reused.
            if (!FileUtils.fileExists(fileName)) {
                return fileName;
            }
        }
        //文件都存在时，选择数值最小的文件
        long minSize = Long.MAX_VALUE;
        // Slot 0 is the fallback, and with a count of 0 both loops are skipped and it is returned
        // as is.
        String fileName = path + "/appProcessCrash_" + 0 + ".txt";
        for (int i = 0; i < count; i++) {
            String file = path + "/appProcessCrash_" + i + ".txt";
            // The strict comparison keeps the lower index on ties; for example, sizes 500, 200 and
            // 200 select slot 1.
            if (minSize > FileUtils.getFileSize(file)) {
                minSize = FileUtils.getFileSize(file);
                fileName = file;
            }
        }
        return fileName;
    }

}
