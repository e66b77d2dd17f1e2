/*
 * Base activity that ties each screen's lifecycle to shared services. It registers with the image
 * loader on create and reports page start, page end, resume and pause to the statistics helper. On
 * destroy it releases the HTTP client's per-activity work, the loading dialog and other
 * per-activity references before the framework teardown. Every setContentView overload reapplies
 * the status bar style after the content is set. One loading dialog and an optional scroll-back
 * layout are created lazily on first use, and the base context is wrapped so the audio service
 * comes from the application context.
 */
package com.solnedex.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norretro.widget.ScrollbackLayout;
import com.solnedex.base.R;
import com.solnedex.base.dialog.LoadingDialog;
import com.solnedex.statistics.UmengStatistics;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.qihoo.productdatainfo.switches.SwitchConfig;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AudioLeakFixer;
import com.tools.utils.LifecycleUtils;
import com.tools.utils.WidgetUtils;
import com.tools.utils.statusbar.StatusBarUtils;

/**
 * 基础的Activity类
 */
public class BaseActivity extends AndroidUtilsCompat.FixedFragmentActivity {
    protected final String TAG = "BaseActivity";

    /**
     * Starts from the global switch value; only setScrollbackEnable acts on it, overwriting it and
     * then creating or updating the layout.
     */
    private boolean scrollbackEnable = SwitchConfig.scrollbackEnabled;

    /**
     * Null until scroll-back is first enabled; once created it stays attached for the activity's
     * life and is only toggled afterwards.
     */
    protected ScrollbackLayout scrollbackLayout;

    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageLoaderFactory.getImageLoader().onActivityCreate(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // intent that first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fully qualified class name is the page name, and onPause ends the same name, so each
        // resume/pause pair reports one page.
        UmengStatistics.getInstance().onPageStart(this.getClass().getName());
        UmengStatistics.getInstance().onResume(this);
    }

    /**
     * @param layoutResId 资源id
     */
    @Override
    @SuppressLint("ResourceType")
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Called after super so the style is applied to a window whose content already exists; the
        // other two overloads do the same.
        applyStatusBarStyle();
    }

    /**
     * @param view 待设置的view
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        applyStatusBarStyle();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        applyStatusBarStyle();
    }

    public void applyStatusBarStyle() {
        StatusBarUtils.applyStatusBarStyle(this);
    }

    public void setViewBelowStatusBar(View view) {
        StatusBarUtils.setViewBelowStatusBar(view);
    }

    /**
     * @param color 待设置的颜色
     * @param alpha 透明值
     */
    public void setStatusBarColor(int color, int alpha) {
        StatusBarUtils.setStatusBarColor(this, color, alpha);
    }

    public void setScrollbackEnable(boolean enable) {
        this.scrollbackEnable = enable;
        // Inflates and attaches the layout only on the first enable; calling with false before any
        // enable creates nothing, and later calls reuse the same layout.
        if (scrollbackEnable && scrollbackLayout == null) {
            scrollbackLayout = (ScrollbackLayout) LayoutInflater.from(this).inflate(R.layout.base, null);
            scrollbackLayout.attachToActivity(this);
        }

        // Covers both a layout just created and one from an earlier call, so disabling keeps the
        // layout attached but turns its gesture off.
        if (scrollbackLayout != null) {
            scrollbackLayout.setScrollbackEnable(this.scrollbackEnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatistics.getInstance().onPageEnd(this.getClass().getName());
        UmengStatistics.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Per-activity cleanup runs before super.onDestroy so the helpers still see a live
        // activity; dismissing the loading dialog keeps its window from outliving the activity.
        HttpFactory.getHttpClient().onActivityDestroy(this);
        dismissLoading();
        LifecycleUtils.onActivityDestroy(this);

        WidgetUtils.onActivityDestroy(this);
        AudioLeakFixer.fixAudioManagerLeak(this);
        super.onDestroy();
    }

    public void showLoading(String tips) {
        // One dialog instance is reused for the activity; updateLoading and updateLoadingProgress
        // do nothing until this has run once.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(tips);
    }


    public void updateLoading(String tips) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(tips);
        }
    }

    /**
     * @param resourcesId 资源id
     * @param progressMessage 进度文本
     */
    public void updateLoadingProgress(int resourcesId, String progressMessage) {
        if (loadingDialog != null) {
            loadingDialog.showWithResource(resourcesId, progressMessage);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用fragment的onActivityResult
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 调用fragment的requestPermissions结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapper is installed before the activity can hand out system services, so every
        // audio service lookup through this activity is redirected.
        super.attachBaseContext(new ContextWrapper(newBase) {

            // 音频服务改由ApplicationContext提供
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    // getApplicationContext delegates to the base context, so the AudioManager
                    // returned is bound to the application instead of holding this activity.
                    return getApplicationContext().getSystemService(name);
                } else {
                    return super.getSystemService(name);
                }
            }
        });
    }
}
