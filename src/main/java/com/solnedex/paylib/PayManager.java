/*
 * Singleton that runs one payment at a time. pay picks a PaymentHandler for the pay type, then has
 * the BaseRequest create the order, which reports back through onSuccess or onFailure. onSuccess
 * passes the order parameters to the chosen handler along with a ResultAdapter, which turns
 * channel codes into unified states, builds a PayResult for the listener and then calls reset.
 * channel, tradeNo, callback and payType are shared across these steps, so a second pay before the
 * first finishes replaces them.
 */
package com.solnedex.paylib;

import com.solnedex.paylib.channel.AlipayIntentHandler;
import com.solnedex.paylib.channel.AlipayPaymentHandler;
import com.solnedex.paylib.channel.PaymentHandler;
import com.solnedex.paylib.channel.WeChatPaymentHandler;
import com.solnedex.paylib.channel.WebPaymentHandler;
import com.solnedex.paylib.model.PayParams;
import com.solnedex.paylib.model.PayResult;
import com.solnedex.paylib.model.UnifiedOrder;
import com.solnedex.paylib.web.BaseRequest;
import com.tools.utils.AppContext;

public class PayManager implements PayProcessor, BaseRequest.RequestCallback {
    private static String TAG = "f";
    private static PayManager instance;
    /**
     * Read by ResultAdapter when a result arrives; reset leaves it untouched.
     */
    private String payType;
    /**
     * Taken from the order parameters' extData in onSuccess and cleared by reset.
     */
    private String tradeNo;
    public PaymentHandler channel;
    public BaseRequest webChannel;
    public ResultAdapter callback;

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void pay(BaseRequest request, String payType, PayResultListener listener) {
        if (request == null) {
            return;
        }
        this.callback = wrapCallback(listener);
        this.payType = payType;
        // 根据支付类型选择支付渠道，1006 表示渠道可用并继续下单
        int code = 1000;
        String message = null;
        switch (payType) {
            case "wx_app":
                channel = new WeChatPaymentHandler();
                if (channel.isAvailable()) {
                    code = 1006;
                } else {
                    message = AppContext.getContext().getResources().getString(R.string.pay_weixin_no_install);
                }
                break;
            case "alipay_app":
                channel = new AlipayPaymentHandler(request.activity);
                code = 1006;
                break;
            case "alipay_wap":
                channel = new AlipayIntentHandler(request.activity, request.webView);
                code = 1006;
                break;
            case "wx_mweb":
                channel = new WebPaymentHandler(request.activity, request.webView);
                code = 1006;
                break;
            default:
                code = 1001;
                message = AppContext.getContext().getResources().getString(R.string.pay_type_not_support);
                break;
        }
        // Codes other than 1006 go straight to the adapter with the message, and the adapter
        // resets the state afterwards.
        if (code != 1006) {
            if (this.callback != null) {
                this.callback.onPayCallback(code, message, null);
            }

        } else {
            // This object is the request's callback, so order creation ends in onSuccess or
            // onFailure.
            request.execute(this);
        }

    }


    @Override
    public void reset() {
        // Cancels any web request still referenced before clearing it.
        if (webChannel != null) {
            webChannel.cancel();
            webChannel = null;
        }
        channel = null;
        tradeNo = null;
        callback = null;
    }

    private ResultAdapter wrapCallback(PayResultListener listener) {
        return new ResultAdapter(listener);
    }

    @Override
    public void onSuccess(PayParams params) {
        this.tradeNo = params.extData;
        // Does nothing once reset has run, since channel and callback are then null.
        if (channel != null && callback != null) {
            channel.pay(params, callback);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        String message = AppContext.getContext().getResources().getString(R.string.pay_order_create_error);
        if (callback != null) {
            // Order creation failures reach the listener as state 1007, which the adapter passes
            // through unchanged.
            callback.onPayCallback(1007, message, null);
        }
    }

    private class ResultAdapter implements PayCallback {
        private PayResultListener resultListener;

        public ResultAdapter(PayResultListener listener) {
            resultListener = listener;
        }

        @Override
        public void onPayCallback(int code, String message, Object data) {
            // 将微信、支付宝的返回码转换为统一的支付状态
            int status = 1005;
            // Several channel codes map to one state: 0 and 9000 both become 1003, -2 and 6001
            // become 1004, and any unlisted code becomes 1005.
            switch (code) {
                case 0:
                case 9000:
                    status = 1003;
                    break;
                case -2:
                case 6001:
                    status = 1004;
                    break;
                case -1:
                case 4000:
                    status = 1002;
                    break;
                case 1007:
                    status = 1007;
                    break;
                case 1000:
                    status = 1000;
                    break;
                case 1001:
                    status = 1001;
                    break;
                case 5000:
                    status = 1010;
                    break;
                case 6002:
                    status = 1009;
                    break;
                case 8000:
                    status = 1008;
                    break;
                default:
                    break;
            }
            PayResult result = null;
            // A PayResult is built only for wx_app and alipay_app, using an empty UnifiedOrder
            // when data is not one; other pay types deliver null.
            if (payType.equals("wx_app")) {
                result = new PayResult(payType,
                        status,
                        message,
                        data instanceof UnifiedOrder ? (UnifiedOrder) data : new UnifiedOrder());
            } else if (payType.equals("alipay_app")) {
                result = new PayResult(payType,
                        status,
                        message,
                        data instanceof UnifiedOrder ? (UnifiedOrder) data : new UnifiedOrder());
            }
            if (resultListener != null) {
                resultListener.onResult(result);
            }
            // reset runs after the listener, so getTradeNo still returns the number while onResult
            // is running.
            reset();
        }
    }

    public String getTradeNo() {
        return this.tradeNo;
    }
}
