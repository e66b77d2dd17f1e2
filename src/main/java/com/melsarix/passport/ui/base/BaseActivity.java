/*
 * Base screen for the passport pages. Every setContentView variant applies the immersive status
 * bar once the layout is set, and the class offers helpers for status bar colour and spacing. A
 * lazily created progress dialog is shared by the show, change-message, end-of-loading and dismiss
 * helpers. On destroy, the dialog is dismissed and the utility cleanups run before the platform
 * teardown.
 */
package com.melsarix.passport.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.passport.ui.widget.CommonProgressDialog;
import com.melsarix.passport.utils.LeakUtils;
import com.melsarix.passport.utils.SoftInputUtils;
import com.tools.utils.statusbar.StatusBarUtils;

public class BaseActivity extends Activity {

    /**
     * Because it uses BaseActivity.class instead of getClass(), the tag is the same for every
     * subclass.
     */
    protected final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Created on the first showWaitDialog call and reused after that. It stays null if no loading
     * was ever shown.
     */
    protected CommonProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls see the newest launch extras,
        // not the ones the activity was first created with.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @SuppressLint("ResourceType")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The immersive style is applied after the view is attached, so each layout a subclass
        // sets gets it, including the wrapper that BaseTopBarViewActivity sets.
        setTranslateStatusBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setTranslateStatusBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setTranslateStatusBar();
    }

    /**
     * 沉浸式状态栏支持，setContentView()时自动调用
     */
    public void setTranslateStatusBar() {
        StatusBarUtils.setImmersive(this);
    }

    /**
     * 保证top view 在状态栏之下
     */
    public void setViewBelowStatusBar(View view) {
        StatusBarUtils.setViewBelowStatusBar(view);
    }

    /**
     * 设置沉浸式状态栏颜色
     */
    public void setStatusBarColor(int color, int alpha) {
        StatusBarUtils.setStatusBarColor(this, color, alpha);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away, and the cleanup helpers
        // run while this activity is still valid, before super.onDestroy().
        dismissWaitDialog();
        LeakUtils.fixLeak(this);
        SoftInputUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    protected void showWaitDialog(String msg) {
        // Only one dialog instance per activity, so repeated calls update the same dialog.
        if (mWaitDialog == null) {
            mWaitDialog = new CommonProgressDialog(this);
        }
        mWaitDialog.show(msg);
    }

    protected void changeLoadingMsg(String msg) {
        // This and the following helpers do nothing when no dialog was ever shown.
        if (mWaitDialog != null) {
            mWaitDialog.setMsg(msg);
        }
    }

    protected void endOfLoading(int nResult, String msg) {
        if (mWaitDialog != null) {
            mWaitDialog.endOfLoading(nResult, msg);
        }
    }

    protected void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
