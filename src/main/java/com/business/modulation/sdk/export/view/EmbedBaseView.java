/*
 * A LinearLayout base for embedded views. Each constructor runs the initViews and initData hooks,
 * and onAttachedToWindow calls loadData. In this class those hooks and the state and display
 * methods all have empty bodies, so a subclass supplies behaviour by overriding loadData or the
 * protected methods.
 */
package com.business.modulation.sdk.export.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

/**
 * 耦合注入布局View基类
 * 相关生命周期回调有：
 * onAttachedToWindow
 * onDetachedFromWindow
 */
public class EmbedBaseView extends LinearLayout {

    private static final String TAG = EmbedBaseView.class.getSimpleName();

    public EmbedBaseView(Context context) {
        super(context);
        initViews(context);
        initData(context);
    }

    public EmbedBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initData(context);
    }

    public EmbedBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initData(context);
    }

    private void initViews(Context context) {

    }

    private void initData(Context context) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // loadData runs on every attach, so a view that is detached and attached again loads
        // again. initViews and initData are private and cannot be overridden, unlike loadData.
        loadData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void clearState() {
    }

    /**
     * Adds nothing to Handler beyond calling the default message handling.
     */
    private static class BaseViewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public void loadData() {

    }

    protected void onStateChanged(int newState) {
    }

    protected void showTemplates(List<TemplateBase> templates) {
    }

    protected void pauseLoading() {
    }

    protected void onLoadFinished(int count) {
    }

    protected void refresh() {
    }

    protected void stopLoading() {
    }

    protected void showEmpty() {

    }

    protected void showRetry() {
    }

    protected void showContent() {
    }
}
