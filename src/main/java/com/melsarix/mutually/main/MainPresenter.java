package com.melsarix.mutually.main;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.setting.AppInfoBean;
import com.melsarix.mutually.upgrade.UpgradeActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The main screen's start: it checks the app info for an update (the upgrade screen opens when the
 * server says "Y"), and follows the launch intent's tab index and policy.
 */
public class MainPresenter {

    private final MainActivity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().appInfo()).subscribe(new Consumer<AppInfoBean>() {
            @Override
            public void accept(AppInfoBean info) {
                if (info.version != null && "Y".equals(info.version.isUpdate) && !activity.isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("update_info", info.version);
                    Intent intent = new Intent(activity, UpgradeActivity.class);
                    intent.putExtra("update", bundle);
                    activity.startActivity(intent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    public void destroy() {
        disposables.clear();
    }

    /**
     * The tab is shown once the screen's views exist (this runs before they are made); the policy
     * is opened from the main screen.
     */
    public void handleIntent(Intent intent) {
        String index = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index)) {
            final int tab = Integer.parseInt(index);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    activity.showTab(tab);
                }
            });
        }
        String policy = intent.getStringExtra("policy");
        if (!TextUtils.isEmpty(policy)) {
            Router.open(activity, policy, false);
        }
    }
}
