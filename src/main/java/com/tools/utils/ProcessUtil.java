/*
 * Looks up the current process name once and caches it in a volatile field. On 9.0 and later it
 * asks the platform directly; otherwise, or when that answer is empty, it matches this pid against
 * the activity manager's running processes. A null result is not cached, so the next call tries
 * again.
 */
package com.tools.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the running process, e.g. "com.melsarix.mutually" or "com.melsarix.mutually:push".
 */
public class ProcessUtil {
    private static volatile String processName;

    public static String getProcessName() {
        // Two threads may both see null on first use; both compute the same name, so the cost is
        // only a repeated lookup.
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    public static String getCurrentProcessName() {
        return getProcessName();
    }

    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
