package com.solnedex.paylib.web;

import android.app.Activity;

import com.solnedex.paylib.model.PayParams;
import com.solnedex.paylib.model.UnifiedOrder;

import io.reactivex.subscribers.c;

/**
 * 重新下订单续费 ，拉起支付
 */

public class RenewalRequest extends BaseRequest {

    private UnifiedOrder request;

    public RenewalRequest(Activity activity, UnifiedOrder request) {
        super(activity);

        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(final RequestCallback callback) {

        io.reactivex.disposables.b disposable = api
                .renew(request)
                .u(response -> {
                    if (response.code == 0) {
                        return response.data;
                    } else {
                        throw new Exception(response.toString());
                    }
                })
                .u(result -> new PayParams(result))
                .c(io.reactivex.f.b.b())
                .a(io.reactivex.a.b.a_2.a())
                .e(new c<PayParams>() {
                    @Override
                    public void onNext(PayParams o) {
                        callback.onSuccess(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        callback.onFailure(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        disposables.a(disposable);

    }
}
