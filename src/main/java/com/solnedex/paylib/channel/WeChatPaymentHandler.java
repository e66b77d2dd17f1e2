/*
 * Sends a WeChat Pay request through the WeChat open SDK, copying the order fields from PayParams
 * into a PayReq. Availability depends on whether the WeChat app is installed. The result is not
 * delivered here; pay only stores the callback in a static field.
 */
package com.solnedex.paylib.channel;

import android.text.TextUtils;

import com.solnedex.paylib.PayCallback;
import com.solnedex.paylib.model.PayParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tools.utils.AppContext;

/**
 * 微信支付
 */

public class WeChatPaymentHandler implements PaymentHandler<PayParams> {

    private IWXAPI api;

    /**
     * Static and overwritten by every pay call, so only the most recent callback is kept; this
     * class never invokes it.
     */
    public static PayCallback callback;

    public WeChatPaymentHandler() {
        api = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WX_APP_ID");
    }

    @Override
    public boolean isAvailable() {
        return api.isWXAppInstalled();
    }

    @Override
    public void pay(PayParams params, PayCallback callback) {
        WeChatPaymentHandler.callback = callback;
        PayReq req = new PayReq();
        req.appId = params.appId;
        req.partnerId = params.partnerId;
        req.prepayId = params.prepayId;
        req.packageValue = params.packageName;
        req.nonceStr = params.nonceStr;
        req.timeStamp = params.timestamp;
        req.sign = params.sign;
        if (!TextUtils.isEmpty(params.extData)) {
            req.extData = params.extData;
        }

        api.registerApp(params.appId);
        api.sendReq(req);

    }

    @Override
    public void release() {
    }
}
