package com.solnedex.update.record;

import com.solnedex.update.api.UpdateInfo;
import com.tools.utils.DeviceInfo;

import java.util.concurrent.TimeUnit;

/**
 * The newest version the check has offered and when its dialog was last shown (-1: never).
 */
public class UpdateRecord {

    public long showTime = -1;

    public UpdateInfo info;

    /**
     * Whether an automatic check may offer the recorded version: only a version above the installed
     * one, and then always when forced or never shown, else once intervalType days have passed.
     */
    public boolean shouldShow() {
        if (info == null || info.versionCode <= DeviceInfo.getInstance().versionCode) {
            return false;
        }
        if (info.isForce || showTime < 0) {
            return true;
        }
        return System.currentTimeMillis() - showTime >= TimeUnit.DAYS.toMillis(Math.max(info.intervalType, 0));
    }
}
