/*
 * Shows the about page: the app name with the version text, a red point bound to the "app_update"
 * scene, and rows that check for updates, open the about-us and feedback web pages, or open
 * TestActivity. The update check is a round trip: onClick registers this activity with
 * UpdateManager and starts a check tagged with the class's simple name. onUpdateResult then
 * dismisses the loading indicator and shows the update dialog only for a successful result that
 * carries that tag and non-null info. The red point is registered in initViews and unregistered in
 * onDestroy.
 */
package com.caldevo.main.modules.mine.version;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.policy.Router;
import com.business.redpoint.RedPointView;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.update.UpdateManager;
import com.solnedex.update.api.UpdateCallback;
import com.solnedex.update.api.UpdateResult;
import com.alvivel.pedometer.PedometerManager;
import com.qihoo.litegame.factory.StatisticsClientFactory;
import com.caldevo.main.R;
import com.caldevo.main.modules.demo.TestActivity;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.ScreenUtils;
import com.tools.utils.ToastUtils;

@Route(path = "/main/activity/settings_about")
public class SettingsAbout extends BaseTopBarViewActivity implements
        View.OnClickListener, UpdateCallback {

    private TextView versionText;
    private ImageView logoView;

    /**
     * Taps on the company-name row since the last reset; it goes back to 0 once it passes 10.
     */
    private long clickCount;

    /**
     * Time of the previous company-name tap in milliseconds; it stays 0 until the first tap.
     */
    private long lastClickTime;

    private RedPointView redPointView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the lookups in initViews need the layout from
        // createContentView to be in place.
        initViews();
    }

    private void initViews() {
        redPointView = (RedPointView) findViewById(R.id.red_point_layout);
        logoView = (ImageView) findViewById(R.id.imgVersionLogo);
        versionText = (TextView) findViewById(R.id.tvVersion);
        String versionCode = getResources().getString(R.string.app_name) + ""
                + ScreenUtils.getVersionText();
        versionText.setText(versionCode);
        // Registered here and paired with unregister in onDestroy.
        redPointView.register();
        redPointView.setSceneTag("app_update");
        findViewById(R.id.ll_check_update).setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        // The debug row is shown and wired to onClick only when the device info reports debug or
        // logging; otherwise it keeps the visibility the layout gives it.
        if (DeviceInfo.getInstance().debug || DeviceInfo.getInstance().logEnabled) {
            LinearLayout layoutDebug = (LinearLayout) findViewById(R.id.ll_debug);
            layoutDebug.setVisibility(View.VISIBLE);
            layoutDebug.setOnClickListener(this);
        }
        // Tapping the company name more than ten times in quick succession shows the build info
        findViewById(R.id.ll_corp_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // Only the gap between the eleventh tap and the one before it counts. If that last
                // gap is 500 ms the toast shows, if it is 3000 ms nothing shows, and either way
                // the count restarts at 0.
                if (clickCount > 10) {
                    // Math.abs keeps the gap positive even if the clock moved back between taps.
                    long time = Math.abs(System.currentTimeMillis() - lastClickTime);
                    if (time < 2000) {
                        boolean support = PedometerManager.getInstance().isSupported();
                        boolean accelerometerAvailable = PedometerManager.getInstance().isAccelerometerAvailable();
                        String text = "";
                        // The suffix is picked by pedometer support first, then by accelerometer
                        // availability, and is appended after applicationName.
                        if (support) {
                            text = "";
                        } else if (accelerometerAvailable) {
                            text = "";
                        }
                        String buildConfig = "" +
                                "bDebug=" + DeviceInfo.getInstance().debug + " \n" +
                                "bTest=" + DeviceInfo.getInstance().test + " \n" +
                                "applicationId=" + DeviceInfo.getInstance().applicationId + " \n" +
                                "channel=" + DeviceInfo.getInstance().getChannel() + " \n" +
                                "channel_in_asset=" + ScreenUtils.getAssetChannel(AppContext.getContext(), true) + " \n" +
                                "model=" + DeviceInfo.getInstance().getModel() + " \n" +
                                "versionCode=" + DeviceInfo.getInstance().versionCode + " \n" +
                                "versionName=" + DeviceInfo.getInstance().versionName + " \n" +
                                "applicationName=" + DeviceInfo.getInstance().appName + "" +
                                text + " \n";
                        ToastUtils.showWithDuration(AppContext.getContext(), buildConfig, Toast.LENGTH_LONG);
                    }
                    clickCount = 0;
                }
                // Updated on every tap, including the one that resets the count, so the next run
                // of taps is timed from here.
                lastClickTime = System.currentTimeMillis();
            }
        });
    }

    @Override
    protected void onDestroy() {
        redPointView.unregister();
        super.onDestroy();
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_check_for_update,
                null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.aoubut_qongsobao);
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.ll_check_update) {//检查更新
            StatisticsClientFactory.getStatisticsClient().reportEvent("app_qsb_android_v1_10000");
            showLoading("");
            // The listener is added before checkUpdate so the result reaches onUpdateResult. The
            // token passed to checkUpdate is the class's simple name, which onUpdateResult checks.
            UpdateManager.getInstance().addListener(this);
            UpdateManager.getInstance().checkUpdate(SettingsAbout.class.getSimpleName(),
                    true);
        } else if (resId == R.id.ll_about_us) { // 关于我们
            // The about-us and feedback rows open the same web view route and differ only in the
            // url and title resources passed as extras.
            Router.getRouter().build("/main/activity/webview")
                    .withString("url",
                            getResources().getString(R.string.qsb_about_us_url))
                    .withString("title",
                            getResources().getString(R.string.about_us))
                    .navigation();
        } else if (resId == R.id.ll_feedback) { // 意见反馈
            Router.getRouter().build("/main/activity/webview")
                    .withString("url",
                            getResources().getString(R.string.feedback_rul))
                    .withString("title",
                            getResources().getString(R.string.feedback))
                    .navigation();
        } else if (resId == R.id.ll_debug) {
            startActivity(new Intent(this, TestActivity.class));
        }
    }

    @Override
    public boolean onUpdateResult(String token, UpdateResult updateResult) {
        // Dismissed for every result, which matches the showLoading call in onClick.
        dismissLoading();
        // A different token, a null or failed result, or missing info all fall through to the
        // short toast.
        if (SettingsAbout.class.getSimpleName().equals(token) &&
                null != updateResult &&
                updateResult.success &&
                null != updateResult.info) {
            UpdateManager.getInstance().showUpdateDialog(this,
                    updateResult.info);
        } else {
            ToastUtils.showWithDuration(this,
                    "\u6682\u672a\u68c0\u6d4b\u5230\u65b0\u7248\u672c", Toast.LENGTH_SHORT);
        }
        return true;
    }
}
