/*
 * Builds a ScaledDialog with a title, a content area that callers fill with their own views, and
 * two buttons. Both buttons forward clicks to one OnViewClickListener, which gets the clicked view
 * and must tell left from right itself, for example by comparing it with getLeftButton. The layout
 * is inflated and the views looked up in the constructor, so setters and getters work before show.
 * A button click does not dismiss the dialog by itself.
 */
package com.solnedex.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;

/**
 * 自定义view的dialog
 */

public class CommonViewDialog extends ScaledDialog implements View.OnClickListener {

    private TextView titleView;
    private Button leftButton;
    private Button rightButton;

    private LinearLayout contentLayout;

    private OnViewClickListener clickListener;

    private OnBackListener backListener;


    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, button clicks do nothing and the dialog stays open.
        if (clickListener != null) {
            clickListener.onViewClick(view);
        }
    }


    /**
     * 按下返回按钮的回调
     */
    public interface OnBackListener {
        void onBack();
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onBackPressed() {
        if (backListener != null) {
            backListener.onBack();
        }
        super.onBackPressed();
    }


    public CommonViewDialog(Context context, boolean closeOnTouchOutside) {
        super(context);
        initViews(closeOnTouchOutside);
    }

    public CommonViewDialog(Context context) {
        super(context);
        initViews(true);
    }

    /**
     * 初始化view
     *
     * @param closeOnTouchOutside true触摸外部也会关闭dialog
     */
    private void initViews(boolean closeOnTouchOutside) {
        // One flag drives both settings: false also stops the back key from cancelling, yet
        // onBackPressed still calls the back listener.
        setCancelable(closeOnTouchOutside);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setContentView(R.layout.common_view_dialog);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);

        // Both buttons share this class's onClick, so the listener receives whichever button was
        // tapped.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * 设置左边按钮的文字
     */
    public void setLeftText(String left) {
        leftButton.setText(left);
    }

    /**
     * 设置右边按钮的文字
     */
    public void setRightText(String right) {
        rightButton.setText(right);
    }

    /**
     * 设置标题的文字
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置view点击事件监听器
     */
    public void setClickListener(OnViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 添加自定义view
     */
    public void addCustomView(View view) {
        // Null views are skipped; each added view goes after the ones added before it.
        if (view != null) {
            contentLayout.addView(view);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

}
