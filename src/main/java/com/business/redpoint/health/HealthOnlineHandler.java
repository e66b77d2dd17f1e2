package com.business.redpoint.health;

import android.text.TextUtils;

import com.business.redpoint.RedPointRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttp.callback.JsonCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 健康在线红点处理类
 */
public class HealthOnlineHandler implements RedPointRequester.RedPointHandler {

    private static final String TAG = "a";

    /**
     * 测试基准地址
     */
    private static final String DEV_BASE_URL = "https://dev.service.example";

    /**
     * 正式基准地址
     */
    private static final String PROD_BASE_URL = "https://api.service.example";

    /**
     * 获取红点消息接口
     */
    private static final String MESSAGE_COUNT_URL =
            (DeviceInfo.getInstance().test ? DEV_BASE_URL : PROD_BASE_URL) + "/app/member/isMsg";

    @Override
    public void onRequest(String sceneTag, long timeInterval, final RedPointRequester.ResultCallback callback) {
        // The URL base was fixed at class load from the test flag. There are no request
        // parameters.
        HttpFactory.getHttpClient().request(null, MESSAGE_COUNT_URL, null,
                new JsonCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the callback is never called and the count is unchanged. The
                        // request time is already stored, so a retry waits for the next due
                        // interval.
                        if (DeviceInfo.getInstance().debug) {

                        }
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        if (jsonObject != null) {
                            // data为1时计数设为1，为-1时设为0，其他值不处理
                            int count = jsonObject.optInt("data", 0);
                            // data 1 gives 1 and -1 gives 0. A missing field reads as 0, and 0 or
                            // any other value gives no callback and keeps the old count.
                            if (count == 1) {
                                callback.onResult(1, "request");
                            } else if (count == -1) {
                                callback.onResult(0, "request");
                            }
                        }
                    }

                });
        if (DeviceInfo.getInstance().debug) {
            // Logged in seconds, for example 3600000 ms as 3600.
            LogUtils2.debug(TAG, "HealthOnlineHandle.onRequest: timeInterval = " + (timeInterval / 1000));
        }
    }

    @Override
    public void onPush(String sceneTag, String json, RedPointRequester.ResultCallback callback) {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Any JSON object raises the dot to 1; its content is ignored. Malformed JSON throws
            // from Gson.
            Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map != null) {
                // 收到推送红点消息,设置为1
                callback.onResult(1, "push");
            }
        }
    }

}
