/*
 * Asks the pay API to settle an order for a list of member numbers and passes the result or the
 * failure to the pay activity. The request runs on the io scheduler and reports on the main
 * thread. Only one load is tracked at a time, in the loading field: loadOrder disposes the
 * previous one through destroy before starting, and destroy must also be called when the view goes
 * away.
 */
package com.melsarix.mutually.pay.plan;

import android.text.TextUtils;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.pay.plan.bean.OrderSettleProductBean;
import com.melsarix.mutually.service.QSCResponse;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the order of the members to pay for and hands it to the pay screen.
 */
public class PayPlanPresenter<V extends PayPlanActivity> {

    private final V view;
    /**
     * The service is built once per presenter, with the pay plan base URL.
     */
    private final PayPlanService service = RetrofitFactory.create(PayPlanService.class, PayPlanService.BASE_URL);
    private Disposable loading;

    public PayPlanPresenter(V view) {
        this.view = view;
    }

    /** A new load replaces one still running. */
    public void loadOrder(List<String> memberNos) {
        destroy();
        // A null list is sent as an empty members value; otherwise the numbers are joined with
        // commas, so ["A1", "B2"] becomes "A1,B2".
        loading = service.settle(memberNos == null ? "" : TextUtils.join(",", memberNos))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<OrderSettleProductBean>>() {
                    @Override
                    public void accept(QSCResponse<OrderSettleProductBean> response) {
                        // A reply whose meta code is not 0 is treated as an error even though the
                        // request succeeded; a reply without meta counts as success, so the data
                        // passed on may be null.
                        if (response.meta != null && response.meta.code != 0) {
                            view.onLoadError(new ApiException(response));
                        } else {
                            view.showOrder(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onLoadError(throwable);
                    }
                });
    }

    public void destroy() {
        if (loading != null && !loading.isDisposed()) {
            loading.dispose();
        }
        loading = null;
    }
}
