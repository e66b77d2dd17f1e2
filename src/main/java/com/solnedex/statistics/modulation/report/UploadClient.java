/*
 * Sends one batch of events as a single JSON POST over OkHttp and reports the outcome through
 * UploadCallback. upload blocks on the calling thread and calls the callback before it returns;
 * EventReporter relies on that to update its queue from inside the callback. Each failure path
 * passes errorCode -1, with a message naming the cause.
 */
package com.solnedex.statistics.modulation.report;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.solnedex.realm.stat.Event;
import com.solnedex.statistics.modulation.ModulationConfig;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import com.okhttp.HostSetting;

/**
 * 批量上传事件
 */
public class UploadClient {

    private OkHttpClient httpClient;

    public static UploadClient getInstance() {
        return UploadClient.UploadClientHolder.instance;
    }

    private static class UploadClientHolder {
        public static UploadClient instance = new UploadClient();
    }

    /**
     * One client serves all uploads, with HostSetting.INTERCEPTOR on every request and 10 second
     * connect, read and write timeouts.
     */
    private UploadClient() {

        // 设置超时时间
        httpClient = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .build();

    }

    //批量上传
    @WorkerThread
    public void upload(List<Event> pendingEvents, UploadCallback callback) {

        // A null or empty batch fails at once, without a request.
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            if (DeviceInfo.getInstance().debug) {
                LogUtils2.debug(ModulationConfig.LOG_TAG, "upload: error!  ja=null");
            }

            if (callback != null) callback.onFailure(-1, "data is null");
            return;
        }

        try {
            // Body shape: app and device fields at the top level, plus a templates array holding
            // each event's JSON as an object.
            JSONObject jbody = new JSONObject();

            //组装参数
            jbody.put("os", "android");
            jbody.put("v", ScreenUtils.getVersionName()); //版本号
            jbody.put("vc", ScreenUtils.getVersionCode()); //内部版本
            jbody.put("ch", DeviceInfo.getInstance().getChannel());
            jbody.put("DeviceId", DeviceInfo.getInstance().getDeviceId());
            jbody.put("mac_addr", "reserved");

            JSONArray jsonArray = new JSONArray();
            //塞入迭代事件
            for (Event event : pendingEvents) {
                // Events with empty or unparsable JSON are skipped by the per-event catch and the
                // rest still go out, so a batch with no usable events sends an empty templates
                // array.
                if (event != null) {
                    try {
                        JSONObject jsonObject;

                        if (!TextUtils.isEmpty(event.getJson())) {
                            Object userId = "";

                            // user_id is read from the event map. A later event with a non-empty
                            // value overwrites an earlier one, so the body carries at most one
                            // user_id, from the last such event.
                            if(event.getMap() != null){
                                userId = event.getMap().get("user_id");
                            }

                            if (userId != null && !TextUtils.isEmpty(userId.toString())) {
                                jbody.put("user_id", userId);
                            }
                            jsonObject = new JSONObject(event.getJson());

                            jsonArray.put(jsonObject);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            jbody.put("templates", jsonArray);

            /**
             * 组装上传地址
             */
            String reportUrl;
            // DeviceInfo.test picks TEST_REPORT_URL; both URLs are mutable static fields, read on
            // each upload.
            if (DeviceInfo.getInstance().test) {
                reportUrl = ModulationConfig.TEST_REPORT_URL;
            } else {
                reportUrl = ModulationConfig.REPORT_URL;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jbody.toString());

            Request request = new Request.Builder().post(requestBody).url(reportUrl).build();

            // execute() blocks until a reply arrives or a timeout hits; a timeout or I/O error
            // lands in the outer catch and is reported as a failure.
            Response response = httpClient.newCall(request).execute();

            if (response != null && response.body() != null) {

                String retJSON = response.body().string();

                if (!TextUtils.isEmpty(retJSON)) {

                    JSONObject reply = new JSONObject(retJSON);
                    // Success needs a JSON reply with errcode 0. A missing errcode reads as -1 and
                    // fails, and a non-JSON reply throws into the catch.
                    int errcode = reply.optInt("errcode", -1);

                    if (errcode == 0) {
                        if (callback != null) callback.onSuccess(retJSON);

                        if (DeviceInfo.getInstance().debug) {
                            LogUtils2.debug(ModulationConfig.LOG_TAG, "upload: sunccess!  ja=" + jbody.toString());
                        }
                    } else {
                        if (callback != null) callback.onFailure(-1, "errno != 0");
                    }
                } else {
                    if (callback != null) callback.onFailure(-1, "response.body().string() = null");
                }

                response.body().close();

            } else {
                if (callback != null) callback.onFailure(-1, "response = null");
            }

        } catch (Throwable e) {
            e.printStackTrace();

            if (DeviceInfo.getInstance().debug) {
                LogUtils2.debug(ModulationConfig.LOG_TAG, "upload: error!  errmsg=" + e.toString());
            }

            // e.getMessage() can be null, as for an exception thrown without a message.
            if (callback != null) callback.onFailure(-1, e.getMessage());
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface UploadCallback {
        void onSuccess(String response);

        void onFailure(int errorCode, String errorMessage);
    }
}
