/*
 * Builds a dialog from a fixed layout with a title, a content area that callers fill with views,
 * and two buttons, with its width set by RatioDialog. Both buttons send their clicks to the dialog
 * itself, which passes the clicked view to a single ButtonClickListener. A listener tells the
 * buttons apart by comparing that view with getLeftButton or getRightButton.
 */
package com.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.utils.R;

public class ButtonDialog extends RatioDialog implements View.OnClickListener {
    private ButtonClickListener listener;
    private TextView titleView;
    private LinearLayout contentLayout;
    private Button leftButton;
    private Button rightButton;

    /**
     * Handles clicks from both buttons. With no listener set, the click is ignored. The dialog
     * does not dismiss itself here, so the listener must call dismiss if the dialog should close.
     */
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onButtonClick(v);
        }

    }

    public ButtonDialog(Context context) {
        super(context);
        // Views are looked up during construction, so the setters, the getters and addContent can
        // be used before show().
        this.setupViews(true);
    }

    private void setupViews(boolean canceled) {
        this.setCancelable(canceled);
        this.setCanceledOnTouchOutside(canceled);
        this.setContentView(R.layout.common_view_dialog);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.ll_content);
        this.leftButton = (Button)this.findViewById(R.id.btn_left);
        this.rightButton = (Button)this.findViewById(R.id.btn_right);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
    }

    public void setLeftText(String text) {
        this.leftButton.setText(text);
    }

    public void setRightText(String text) {
        this.rightButton.setText(text);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call appends below the views added before it, and a null view is skipped.
     */
    public void addContent(View containerView) {
        if (containerView != null) {
            this.contentLayout.addView(containerView);
        }
    }

    /**
     * Returns the title view.
     */
    public TextView getTitleView() {
        return this.titleView;
    }

    public Button getLeftButton() {
        return this.leftButton;
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }
}
