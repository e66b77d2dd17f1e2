package com.melsarix.mutually.checkin;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.bean.PayResponseBean;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.checkin.bean.CheckinInfoBean;
import com.melsarix.mutually.checkin.bean.CheckinOrderParamBean;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Leads the user into the check-in activity: open() shows its rules, startCheckin() orders the
 * joining at the activity's amount and pays it. onCheckinSuccess follows a payment that succeeded,
 * onComplete the end of every attempt.
 */
public class CheckinNavigator {

    private final BaseActivity activity;
    private CompositeDisposable disposables = new CompositeDisposable();
    private CheckinService service;
    private CheckinInfoBean checkinInfo;

    public CheckinNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /** The requests are then kept (and ended) with the caller's. */
    public void attach(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void setService(CheckinService service) {
        this.service = service;
    }

    public void setCheckinInfo(CheckinInfoBean checkinInfo) {
        this.checkinInfo = checkinInfo;
    }

    /** Opens the rules of the check-in activity, where the user joins it. */
    public void open() {
        ARouter.getInstance().build("/checkin/rule").withParcelable("dataSource", checkinInfo).navigation(activity);
    }

    /** Orders the joining at the activity's amount, then pays the order. */
    public void startCheckin() {
        if (checkinInfo == null) {
            return;
        }
        if (service == null) {
            service = RetrofitFactory.create(CheckinService.class, CheckinService.BASE_URL);
        }
        activity.showLoading();
        disposables.add(service.createOrder(new CheckinOrderParamBean(checkinInfo.amount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<PayResponseBean>>() {
                    @Override
                    public void accept(QSCResponse<PayResponseBean> response) throws Exception {
                        pay(CheckinPresenter.checked(response).data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.hideLoading();
                        activity.showError(throwable);
                        onComplete();
                    }
                }));
    }

    private void pay(PayResponseBean order) {
        PayService.getInstance().pay(activity, new PayParams(activity, order), PayService.TYPE_WEIXIN, new PayCallback() {
            @Override
            public void onSuccess() {
                activity.hideLoading();
                onCheckinSuccess();
                onComplete();
            }

            @Override
            public void onError(Throwable t) {
                activity.hideLoading();
                activity.showError(t);
                onComplete();
            }

            @Override
            public void onCancel() {
                activity.hideLoading();
                onComplete();
            }
        });
    }

    /** The payment succeeded: the user has joined. */
    public void onCheckinSuccess() {
    }

    /** An attempt ended, paid or not. */
    public void onComplete() {
    }

    public void release() {
        disposables.clear();
    }
}
