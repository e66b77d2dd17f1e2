package com.solnedex.paylib.web;

import com.google.gson.Gson;
import com.solnedex.paylib.model.ApiResponse;
import com.solnedex.paylib.model.PayParams;
import com.solnedex.paylib.model.WxOrderRequest;
import com.solnedex.paylib.model.WxPayResponse;
import com.tools.utils.LogUtils2;

import io.reactivex.c.h;
import io.reactivex.subscribers.c;

/**
 * 微信支付请求
 */

public class CenterPayRequest extends BaseRequest {

    private WxOrderRequest request;

    public CenterPayRequest(WxOrderRequest request) {

        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(final RequestCallback callback) {

            final Gson gson = new Gson();
        io.reactivex.disposables.b disposable = api
                .payWechat(request)
                .u(new h<ApiResponse<WxPayResponse>, WxPayResponse>() {
                    @Override
                    public WxPayResponse apply(ApiResponse<WxPayResponse> response) throws Exception {
                        if (response.code == 0) {
                            return response.data;
                        } else {
                            throw new Exception(response.toString());
                        }
                    }
                })
                .u(new h<WxPayResponse, PayParams>() {
                    @Override
                    public PayParams apply(WxPayResponse result) throws Exception {
                        return new PayParams(result);
                    }
                })
                .c(io.reactivex.f.b.b())
                .a(io.reactivex.a.b.a_2.a())
                .e(new c<PayParams>() {
                    @Override
                    public void onNext(PayParams o) {
                        callback.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils2.log("execute","---->>onError:"+ gson.toJson(t));
                        callback.onFailure(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.a(disposable);
    }
}
