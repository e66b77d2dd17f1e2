/*
 * Keeps the server's copy of the device token in step with the account. The persisted value
 * LAST_DEVICE_TOKEN_SAVED_ID records the AccountKeys.counter value the server last accepted, and
 * syncDeviceToken only proceeds when the counter has moved past it and the user is logged in. The
 * listeners set up by registerListeners call syncDeviceToken on login or when the network becomes
 * active, and clearSavedToken on logout. One shared instance is reached through getInstance.
 */
package com.caldevo.main.modules.message.token;

import android.text.TextUtils;

import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.urls.PushUrls;
import com.melsarix.mutually.LoginApiImpl;
import com.caldevo.main.modules.account.keys.AccountKeys;
import com.caldevo.main.modules.mine.GsonProvider;
import com.tools.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录状态改变或者网络发生改变时同步token信息到服务器
 * <p>
 */
public class DeviceTokenManager {

    public static DeviceTokenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DeviceTokenManager() {

    }

    /**
     * register observer
     */
    public void registerListeners() {
        LoginStateListener.getInstance().register();
        NetworkStateListener.getInstance().register();
    }

    /**
     * sync data to server
     */
    public void syncDeviceToken() {
        // The default 0 means nothing has been saved yet; with counter 3 and saved id 2 an upload
        // is due, with counter 3 and saved id 3 it is skipped.
        long savedId = (long) PrefsUtils.get("LAST_DEVICE_TOKEN_SAVED_ID", Long.valueOf(0));
        boolean shouldUpload = AccountKeys.counter > savedId;

        if (shouldUpload && LoginApiImpl.getInstance().isLoggedIn()) {
            //需要重新先服务器上传，并且更新成功后即可更新本地ID
            String deviceToken = null;
            if (TextUtils.isEmpty(deviceToken)) return;
            Map<String, Object> params = new HashMap<>();
            params.put("device_token", deviceToken);
            params.put("platform", "android");
            HttpFactory.getHttpClient().postJson(this, PushUrls.getUmengUrl(),
                    null, GsonProvider.getGson().toJson(params), new JsonResponseCallback() {
                        @Override
                        public void onResponse(String result, int retCode) {//return errno: 0 => success
                            // The saved id advances only when the body parses and errno is 0; a
                            // missing errno reads as -1, and an empty body, a parse failure or
                            // onError leave it unchanged so a later login or network change tries
                            // again.
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    int errorCode = json.optInt("errno", -1);
                                    if (errorCode == 0) {
                                        PrefsUtils.put("LAST_DEVICE_TOKEN_SAVED_ID", AccountKeys.counter);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int retCode) {

                        }
                    });
        }
    }

    /**
     * reset saved value of <S>LAST_DEVICE_TOKEN_SAVED_ID</S> when logged out
     */
    public void clearSavedToken() {
        // Resetting to 0 makes the next sync after login due whenever the counter is above 0.
        PrefsUtils.put("LAST_DEVICE_TOKEN_SAVED_ID", Long.valueOf(0));
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which creates the
     * instance lazily.
     */
    private static class SingletonHolder {
        public static DeviceTokenManager INSTANCE = new DeviceTokenManager();
    }
}
