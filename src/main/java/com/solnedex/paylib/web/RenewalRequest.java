/*
 * Places a renewal order and converts the returned TradeResult into PayParams. It mirrors
 * CenterPayRequest: the renew call runs on an io thread, a nonzero response code or null data
 * becomes an error, and onSuccess or onFailure runs on the main thread. The constructor stores the
 * activity in the base class, though execute does not use it.
 */
package com.solnedex.paylib.web;

import android.app.Activity;

import com.solnedex.paylib.model.PayParams;
import com.solnedex.paylib.model.UnifiedOrder;

import io.reactivex.subscribers.DisposableSubscriber;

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

        io.reactivex.disposables.Disposable disposable = api
                .renew(request)
                .map(response -> {
                    // Any code other than 0 throws, carrying the response text, so it arrives in
                    // onFailure.
                    if (response.code == 0) {
                        return response.data;
                    } else {
                        throw new Exception(response.toString());
                    }
                })
                .map(result -> new PayParams(result))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<PayParams>() {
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
        disposables.add(disposable);

    }
}
