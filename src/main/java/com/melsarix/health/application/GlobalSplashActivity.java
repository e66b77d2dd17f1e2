/*
 * Launch screen that either asks for privacy consent or jumps straight to the main activity. When
 * VersionManager reports needsUpdate, a policy dialog is shown and this activity, as its listener,
 * waits for agree or disagree. Agreeing runs the app and process initialization that
 * QHealthAppication skips in that case, then opens the main screen at once. Otherwise it reports,
 * refreshes the tabs and opens the main screen after a short delay. Delayed jumps go through one
 * main-thread handler, which is cleared on destroy.
 */
package com.melsarix.health.application;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.request.RequestParams;
import com.business.redpoint.RedPointManager;
import com.solnedex.base.dialog.LoadingDialog;
import com.solnedex.base.dialog.TextDialog;
import com.alvivel.pedometer.PedometerManager;
import com.melsarix.health.init.AppInitializer;
import com.melsarix.health.init.ProcessInitializer;
import com.caldevo.main.R;
import com.caldevo.main.modules.dialogs.PrivacyPolicyDialog;
import com.caldevo.main.modules.main.MainActivity;
import com.caldevo.main.modules.splash.SplashDialog;
import com.caldevo.main.modules.common.version.VersionManager;
import com.tools.utils.DeviceInfo;

/**
 * 开屏界面
 */
public class GlobalSplashActivity extends Activity implements PrivacyPolicyDialog.PrivacyListener {
    private static final boolean enableLog = false;
    private static final boolean enableDebugPage = false;
    private static final long shortDelayMs = 300;
    private static final long longDelayMs = 500;
    /**
     * This field is static, so it keeps its value across instances within one process. It is
     * cleared in onResume, so only the first splash of a process gets the shorter delay.
     */
    private static boolean firstLaunch = true;
    private PrivacyPolicyDialog privacyDialog;
    private LoadingDialog loadingDialog;
    /**
     * The handler is bound to the main looper, so posted jumps run on the UI thread where dialogs
     * and startActivity are used.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SplashDialog splashDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        checkPrivacy();
    }

    /**
     * Requests a splash for scene 1002, subscene 6, and shows it. When the splash dismisses, the
     * listener opens the main activity and finishes this screen.
     */
    private void showSplashDialog() {
        RequestParams params = new RequestParams();
        params.scene = 1002;
        params.subscene = 6;

        splashDialog = new SplashDialog(this);

        splashDialog.setDismissListener(new SplashDialog.SplashDismissListener() {
            @Override
            public void onFinish() {

                startActivity(new Intent(GlobalSplashActivity.this, MainActivity.class));

                finish();

            }
        });
        splashDialog.requestSplash(params);

        splashDialog.show();
    }

    private void dismissSplashDialog() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        // After the first resume, any later launch of this screen in the same process sees false
        // and waits longDelayMs.
        firstLaunch = false;
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Removes any jump still pending from gotoMainDelayed, so a destroyed activity does not
        // start the main screen or call finish again.
        handler.removeCallbacksAndMessages(null);
        if (privacyDialog != null) {
            privacyDialog.release();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    private void reportHealthOnline() {
        // 健康中心上报
        RedPointManager.getInstance().requestRedPoint("health_online", 0L);
    }

    private void startModulation() {
        SdkManager.refreshBottomTabs();
    }

    /**
     * Hides the loading dialog shown by onAgree, then replaces this screen with the main activity.
     * Even with a delay of 0 the jump is posted, so it runs after the current callback returns.
     */
    private void gotoMainDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                com.xiao.nicevideoplayer.LogUtil.d("------>>>end:" + System.currentTimeMillis());
                hideLoading();
                startActivity(new Intent(GlobalSplashActivity.this, MainActivity.class));
                finish();
            }
        }, delay);
    }

    // 需要隐私协议确认时先弹窗, 否则直接进入首页
    private void checkPrivacy() {
        if (VersionManager.needsUpdate()) {
            showPrivacyPolicy();
        } else {
            reportHealthOnline();
            startModulation();
            // On the first create in a process onResume has not run yet, so firstLaunch is still
            // true and the wait is 300 ms. Later launches in that process wait 500 ms.
            gotoMainDelayed(firstLaunch ? shortDelayMs : longDelayMs);
        }
    }

    private void showPrivacyPolicy() {
        privacyDialog = new PrivacyPolicyDialog(this);
        privacyDialog.setPrivacyListener(this);
        // Each call builds a new dialog and stores it in privacyDialog. onAgree closes that dialog
        // and onDestroy releases it.
        privacyDialog.showPolicy(getResources().getString(R.string.url_privacy_policy));
    }

    public void showLoading(String msg) {
        // The loading dialog is created once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(msg);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAgree() {
        if (privacyDialog != null) {
            privacyDialog.close();
        }
        // On the consent path, the version is synced first. Then the pedometer is reset and the
        // process and app initialization runs. The shared report, tab refresh and jump come last.
        VersionManager.syncLocalVersion();
        showLoading("");
        PedometerManager.getInstance().reset();
        com.xiao.nicevideoplayer.LogUtil.d("------>>>Start:" + System.currentTimeMillis());
        // initOnce holds the calling thread, here the main thread, until its background tasks
        // finish. The loading dialog is requested before this call.
        ProcessInitializer.initOnce(getApplicationContext(),
                DeviceInfo.getInstance(), true);
        AppInitializer.initApp(getApplication());
        // initApp has just set its flag, so initDeferred skips its own initApp call and only sets
        // up the SDKs and the router.
        AppInitializer.initDeferred(getApplication());

        reportHealthOnline();
        startModulation();
        gotoMainDelayed(0);
    }

    @Override
    public void onDisagree() {
        TextDialog textDialog = new TextDialog(this);
        textDialog.setContentText(getResources().getString(R.string.ap_prompt));
        textDialog.setLeftButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process instead of just closing this activity.
                System.exit(0);
            }
        });
        textDialog.setRightButtonTextColor(getResources().getColor(R.color.color_6894f7));
        textDialog.setRightButton("查看协议", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reopens the policy dialog so the user can choose again.
                showPrivacyPolicy();
            }
        });
        textDialog.show();
    }

    /**
     * Left empty, so the back key cannot close the launch screen while consent or the delayed jump
     * is pending.
     */
    @Override
    public void onBackPressed() {
    }
}
