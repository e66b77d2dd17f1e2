/*
 * Requests a WeChat Pay order from the centerpay endpoint and turns the answer into PayParams. The
 * chain runs the HTTP call on an io thread, unwraps the ApiResponse, converts WxPayResponse to
 * PayParams and delivers onSuccess or onFailure on the main thread. The subscription joins
 * disposables, so cancel on the base class stops a pending request.
 */
package com.solnedex.paylib.web;

import com.google.gson.Gson;
import com.solnedex.paylib.model.ApiResponse;
import com.solnedex.paylib.model.PayParams;
import com.solnedex.paylib.model.WxOrderRequest;
import com.solnedex.paylib.model.WxPayResponse;
import com.tools.utils.LogUtils2;

import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 微信支付请求
 */

public class CenterPayRequest extends BaseRequest {

    private WxOrderRequest request;

    /**
     * Implicitly calls the base no-argument constructor, so activity and webView stay null.
     */
    public CenterPayRequest(WxOrderRequest request) {

        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(final RequestCallback callback) {

            final Gson gson = new Gson();
        io.reactivex.disposables.Disposable disposable = api
                .payWechat(request)
                .map(new Function<ApiResponse<WxPayResponse>, WxPayResponse>() {
                    @Override
                    public WxPayResponse apply(ApiResponse<WxPayResponse> response) throws Exception {
                        // Code 0 means success; any other code becomes an Exception carrying the
                        // response text, which reaches onError.
                        if (response.code == 0) {
                            // A null data field also fails, since RxJava 2 map rejects null
                            // results with a NullPointerException.
                            return response.data;
                        } else {
                            throw new Exception(response.toString());
                        }
                    }
                })
                .map(new Function<WxPayResponse, PayParams>() {
                    @Override
                    public PayParams apply(WxPayResponse result) throws Exception {
                        return new PayParams(result);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<PayParams>() {
                    @Override
                    public void onNext(PayParams o) {
                        callback.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Logs the throwable serialized by Gson before passing it on.
                        LogUtils2.log("execute","---->>onError:"+ gson.toJson(t));
                        callback.onFailure(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.add(disposable);
    }
}
