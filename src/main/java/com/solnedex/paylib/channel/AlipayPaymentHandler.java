package com.solnedex.paylib.channel;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.solnedex.paylib.PayCallback;
import com.solnedex.paylib.model.PayParams;

import io.reactivex.z;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付宝SDK支付
 */

public class AlipayPaymentHandler implements PaymentHandler<PayParams> {

    private WeakReference<Activity> activity;
    private io.reactivex.disposables.a_2 disposables;

    public AlipayPaymentHandler(Activity activity) {
        this.activity = new WeakReference<>(activity);
        disposables = new io.reactivex.disposables.a_2();
    }

    @Override
    public void release() {
        activity.clear();
        disposables.a();
    }

    @Override
    public void pay(final PayParams params, final PayCallback callback) {
        final Activity act = activity.get();
        if (act == null) {
            return;
        }

        z<Map<String, String>> source = z
                .a(params)
                .u(param -> {
                    // 接口返回的tradeNo 拼接上sign
                    String order = params.tradeNo +"&"+ params.sign;

                    PayTask payTask = new PayTask(act);
                    return payTask.payV2(order,true);
                })
                .c(io.reactivex.f.b.b())
                .a(io.reactivex.a.b.a_2.a());
        io.reactivex.disposables.b request = source.j(result -> {
            int resultStatus = Integer.valueOf(result.get("resultStatus"));
            String resultInfo = result.get("memo");
            String resultData = result.get("result");
            callback.onPayCallback(resultStatus, resultInfo, resultData);
        });

        disposables.a(request);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
