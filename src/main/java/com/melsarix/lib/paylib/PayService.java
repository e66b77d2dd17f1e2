/*
 * Pays a plan order through the WeChat SDK. pay() rejects any type but TYPE_WEIXIN and any device
 * without WeChat at once, on the caller's thread. Otherwise a background thread asks the server
 * for a prepay (prepay), copies it into a PayReq and hands that to WeChat. Failures on that thread
 * reach the callback on the main thread through fail().
 */
package com.melsarix.lib.paylib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsarix.lib.paylib.bean.PayEntity;
import com.melsarix.lib.paylib.bean.PayResponseBean;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.service.QSCResponse;
import com.okhttp.HostSetting;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pays a plan order. Type 1 is WeChat: without the WeChat app the payment ends at once as an
 * error (unpaid); with it, the server makes the prepay for the order and WeChat is asked to pay it.
 */
public class PayService {

    /**
     * The only payType pay() accepts; any other value ends in onError before anything is sent.
     */
    public static final int TYPE_WEIXIN = 1;
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String PREPAY_URL = "https://api-service.example/v1/pay/weixin";

    /**
     * One eager instance shared by all callers, so its main-thread handler is shared too.
     */
    private static final PayService INSTANCE = new PayService();

    /**
     * Bound to the main looper, so posts reach the main thread whichever thread calls fail().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static PayService getInstance() {
        return INSTANCE;
    }

    public void pay(android.app.Activity activity, final PayParams params, int payType, final PayCallback callback) {
        if (payType != TYPE_WEIXIN) {
            callback.onError(new IllegalArgumentException("不支持的支付方式"));
            return;
        }
        // The installed-app check happens here, before the thread starts, so it costs no server
        // call.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            callback.onError(new IllegalStateException("请先安装微信"));
            return;
        }
        // prepay makes a blocking network call, which Android does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayEntity entity = prepay(params.order);
                    PayReq req = new PayReq();
                    req.appId = entity.appId;
                    req.partnerId = entity.partnerId;
                    req.prepayId = entity.prepayId;
                    req.packageValue = entity.packageName;
                    req.nonceStr = entity.nonce;
                    req.timeStamp = entity.timestamp;
                    req.sign = entity.sign;
                    req.extData = entity.extData;
                    // The app is registered with the app id the server returned, just before the
                    // request that uses it.
                    api.registerApp(entity.appId);
                    if (!api.sendReq(req)) {
                        fail(callback, new IllegalStateException("微信支付未能发起"));
                    }
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        }, "pay").start();
    }

    private PayEntity prepay(Object order) throws IOException {
        Gson gson = new Gson();
        Request request = new Request.Builder().url(HostSetting.apply(PREPAY_URL))
                .post(RequestBody.create(MediaType.parse("application/json"), gson.toJson(order))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The TypeToken subclass keeps the generic type, so Gson builds the PayResponseBean
            // inside data.
            QSCResponse<PayResponseBean> answer = gson.fromJson(response.body().string(),
                    new TypeToken<QSCResponse<PayResponseBean>>() { }.getType());
            // With no meta the message is "HTTP " plus the status, e.g. a body Gson reads as null
            // on a 502 gives "HTTP 502".
            if (answer == null || answer.data == null || answer.meta == null || answer.meta.code != 0) {
                throw new IOException(answer != null && answer.meta != null ? answer.meta.msg : "HTTP " + response.code());
            }
            return new PayEntity(answer.data);
        }
    }

    private void fail(final PayCallback callback, final Throwable t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(t);
            }
        });
    }
}
