/*
 * Drives the app-update red dot from update-check results instead of polling. The constructor
 * subscribes to UpdateManager. Each result with info is turned into JSON and routed back as a push
 * through RedPointManager.handlePush into onPush. onPush sets the count to 1 when the pushed
 * versionCode differs from the stored one, then stores that versionCode. The constructor clears
 * the dot once the installed version has caught up.
 */
package com.business.redpoint.update;

import android.text.TextUtils;

import com.business.redpoint.RedPointManager;
import com.business.redpoint.RedPointRequester;
import com.google.gson.Gson;
import com.solnedex.update.UpdateManager;
import com.solnedex.update.api.UpdateCallback;
import com.solnedex.update.api.UpdateInfo;
import com.solnedex.update.api.UpdateResult;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.PrefsUtils;

/**
 * 应用更新红点处理类
 */
public class AppUpdateHandler implements RedPointRequester.RedPointHandler {

    /**
     * 用于记录上次更新的versioncode
     */
    private static final String LAST_VERSION_PREF_FILE = "file_last_version_for_red_point";

    public AppUpdateHandler() {
        UpdateManager.getInstance().addListener(new UpdateCallback() {

            @Override
            public boolean onUpdateResult(String updateId, UpdateResult result) {
                if (result != null && result.info != null) {
                    Gson gson = new Gson();
                    // Turned into JSON so the result can take the generic string-based push path,
                    // which onPush turns back into UpdateInfo.
                    String json = gson.toJson(result.info);
                    RedPointManager.getInstance().handlePush(RedPointManager.APP_UPDATE, json);
                }
                return false;
            }
        });
        // Runs once during registerHandlers. An installed versionCode at or above the last pushed
        // versionCode clears the dot. With nothing stored (-1), it always clears.
        int currentVersionCode = DeviceInfo.getInstance().versionCode;
        if (currentVersionCode >= getLastVersion()) {
            // 升级了就设置消失
            RedPointManager.getInstance().setCount(RedPointManager.APP_UPDATE, 0);
        }
    }

    @Override
    public void onRequest(String sceneTag, long timeInterval, RedPointRequester.ResultCallback callback) {
        // 应用更新不主动请求
    }

    /**
     * 处理推送
     */
    @Override
    public void onPush(String sceneTag, String json, RedPointRequester.ResultCallback callback) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            UpdateInfo updateInfo = gson.fromJson(json, UpdateInfo.class);
            if (updateInfo != null) {
                // 服务器上的vcode
                int versionCode = updateInfo.versionCode;
                // Example: stored 5, push of 6 sets count 1 and stores 6. A second push of 6
                // changes nothing. After version 6 is installed, the next constructor run sees 6
                // >= 6 and sets count 0.
                if (getLastVersion() != versionCode) {
                    // 收到更新推送消息,设置为1
                    callback.onResult(1, "update msg");
                    // 存储
                    setLastVersion(versionCode);
                }
            }
        }
    }

    private static int getLastVersion() {
        // Returns -1 when no version has been stored yet.
        return PrefsUtils.getInt(LAST_VERSION_PREF_FILE, AppContext.getContext(),
                "version", -1);
    }

    private static void setLastVersion(int versionCode) {
        PrefsUtils.putInt(LAST_VERSION_PREF_FILE, AppContext.getContext(),
                "version", versionCode);
    }

}
