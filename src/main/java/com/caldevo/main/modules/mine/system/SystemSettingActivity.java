/*
 * Settings page for the image cache size and clearing, shortcuts to notification and app settings,
 * and a pedometer on/off switch. The cache size is re-read in onResume and again after every clear
 * attempt. Clicking the cache row opens a confirm dialog whose OK button runs clearCache, which
 * clears through GlideManager on an IO thread and reports back on the main thread. The switch
 * starts from PedometerManager's running state and forwards later toggles to setCounting.
 */
package com.caldevo.main.modules.mine.system;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.base.dialog.CommonViewDialog;
import com.solnedex.imageloaderpro.GlideManager;
import com.alvivel.pedometer.PedometerManager;
import com.caldevo.main.R;
import com.caldevo.main.modules.mine.GsonProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Route(path = "/main/activity/system_setting")
public class SystemSettingActivity extends BaseTopBarViewActivity implements View.OnClickListener {

    private TextView cacheSizeView;
    private TextView notificationStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, not only at creation, so the size is current after returning
        // from other screens.
        updateCacheSize();
    }

    private void updateCacheSize() {
        // cacheSizeView must already be assigned, which holds because onCreate runs initViews
        // before the first onResume.
        cacheSizeView.setText(GlideManager.getInstance().getCacheSize(this));
    }

    private void initViews() {
        cacheSizeView = (TextView) findViewById(R.id.tv_catch_size);
        notificationStatusView = (TextView) findViewById(R.id.tv_notification_status);

        findViewById(R.id.ll_catch_size).setOnClickListener(this);
        findViewById(R.id.ll_notification_status).setOnClickListener(this);
        findViewById(R.id.ll_power_setting).setOnClickListener(this);

        // The switch is set to the current state before its listener is attached, so this initial
        // setChecked does not call setCounting.
        boolean isOn = PedometerManager.getInstance().isRunning();
        ((Switch) findViewById(R.id.pedometer_toggle_checkbox)).setChecked(isOn);

        ((Switch) findViewById(R.id.pedometer_toggle_checkbox)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        setPedometerEnabled(b);
                    }
                });
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_system_setting, null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.app_system_setup);
    }

    /**
     * One handler serves all three rows and tells them apart by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_catch_size) {
            showClearCacheDialog();
        } else if (id == R.id.ll_notification_status) {
            GsonProvider.openNotificationSettings(this);
        } else if (id == R.id.ll_power_setting) {
            // Goto system settings
            openAppSettings();
        }
    }

    public void openAppSettings() {
        try {
            // Opens this app's details page in system settings by passing its package name as a
            // package: URI; if starting it throws, the error is only printed and nothing changes
            // on screen.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPedometerEnabled(boolean enabled) {
        PedometerManager.getInstance().setCounting(enabled);
    }

    private void showClearCacheDialog() {
        final CommonViewDialog dialog = new CommonViewDialog(this);
        dialog.setTitleText("清除所有缓存？");
        // The inflated dialog body repeats the size already shown on the page rather than
        // measuring it again.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_clear_catch_layout, null,
                false);
        ((TextView) view.findViewById(R.id.tv_catch_size)).setText(
                cacheSizeView.getText().toString());
        dialog.addCustomView(view);
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setClickListener(new CommonViewDialog.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Either button closes the dialog, but only the right-hand OK button starts
                // clearing.
                int id = view.getId();
                if (id == R.id.btn_right) {
                    clearCache();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void clearCache() {
        showLoading("清除中...");
        // The source only completes or throws and never emits an item, so onNext is not reached.
        // Clearing runs on the IO scheduler, and the callbacks run on the main thread, where the
        // loading state and the text view can be updated.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                GlideManager.getInstance().clearMemory(SystemSettingActivity.this);
                e.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from clearMemory ends up here; both outcomes re-read the
                        // cache size so that the page shows what remains.
                        updateLoadingProgress(R.drawable.toast_icon_error, "清除失败");
                        updateCacheSize();
                    }

                    @Override
                    public void onComplete() {
                        updateLoadingProgress(R.drawable.toast_icon_right, "清除完成");
                        updateCacheSize();
                    }
                });
    }

}
