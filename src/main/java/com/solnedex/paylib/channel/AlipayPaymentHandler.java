/*
 * Runs an Alipay SDK payment off the main thread and reports its result on the main thread. pay
 * builds the order string from tradeNo and sign, calls PayTask.payV2 on an io thread, then passes
 * the returned map's resultStatus, memo and result to the callback. Each subscription is kept in a
 * CompositeDisposable so release can stop pending deliveries.
 */
package com.solnedex.paylib.channel;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solnedex.paylib.PayCallback;
import com.solnedex.paylib.model.PayParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付宝SDK支付
 */

public class AlipayPaymentHandler implements PaymentHandler<PayParams> {

    private WeakReference<Activity> activity;
    private CompositeDisposable disposables;

    public AlipayPaymentHandler(Activity activity) {
        this.activity = new WeakReference<>(activity);
        disposables = new CompositeDisposable();
    }

    @Override
    public void release() {
        activity.clear();
        disposables.clear();
    }

    @Override
    public void pay(final PayParams params, final PayCallback callback) {
        final Activity act = activity.get();
        // With no activity left, pay returns without calling back.
        if (act == null) {
            return;
        }

        Observable<Map<String, String>> source = Observable
                .just(params)
                .map(param -> {
                    // 接口返回的tradeNo 拼接上sign
                    String order = params.tradeNo +"&"+ params.sign;

                    PayTask payTask = new PayTask(act);
                    // payV2 is a blocking call, which is why this chain subscribes on
                    // Schedulers.io().
                    return payTask.payV2(order,true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable request = source.subscribe(result -> {
            // A missing or non-numeric resultStatus throws here, which routes to the error handler
            // below.
            int resultStatus = Integer.valueOf(result.get("resultStatus"));
            String resultInfo = result.get("memo");
            String resultData = result.get("result");
            callback.onPayCallback(resultStatus, resultInfo, resultData);
        }, throwable -> {
            // 支付SDK异常或返回结果无法解析，按支付失败回调
            callback.onPayCallback(1002, throwable.toString(), null);
        });

        disposables.add(request);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
