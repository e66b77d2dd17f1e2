/*
 * Shows a text prompt with a title, optional content text and image, a close button and up to two
 * buttons. The constructor inflates the layout and looks up every view, so setters can be called
 * before show. setLeftButton and setRightButton store a DialogInterface listener and install a
 * click handler that calls it with BUTTON_NEGATIVE or BUTTON_POSITIVE and then dismisses.
 * showLeftOnly, showRightOnly and showTwoButtons switch which buttons and divider are visible and
 * set matching background drawables.
 */
package com.solnedex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;
import com.qihoo.litegame.factory.ImageLoaderFactory;

/**
 * 显示简单的带文字的弹出框
 */

public class TextDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    private ImageView contentImage;

    private View centerLine;

    private ImageButton closeButton;

    private LinearLayout contentRoot;

    public TextDialog(Context context, int themeResId) {
        super(context, themeResId);
        // false means the back key and outside touches do not close the dialog; the user closes it
        // through the close button or a button with a handler installed.
        initViews(false);
    }

    public TextDialog(Context context) {
        this(context, R.style.bottom_in_dialog_theme);
    }

    private void initViews(boolean closeOnTouchOutside) {
        setCancelable(closeOnTouchOutside);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setContentView(R.layout.common_text_dialog);

        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.btn1);
        rightButton = (TextView) findViewById(R.id.btn2);

        centerLine = findViewById(R.id.btn_center_line);
        contentImage = (ImageView) findViewById(R.id.img_content);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        contentRoot = (LinearLayout) findViewById(R.id.ll_content_root);

        // The close button dismisses without calling either button listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleVisibility(int status) {
        titleView.setVisibility(status);
    }

    public void setTitleText(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setContentText(CharSequence content) {
        if (contentView != null) {
            // Null or empty content hides the text view entirely instead of leaving a blank line.
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }
        }
    }

    public void setImage(String url) {
        // Loading goes through the image loader factory into contentImage; this does not change
        // the image's visibility, which setImageVisibility controls.
        ImageLoaderFactory.getImageLoader().loadImage(url, contentImage);
    }

    public void setImageVisibility(int status) {
        contentImage.setVisibility(status);
    }

    public void setRightButtonTextColor(int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    public void setLeftButtonTextColor(int color) {
        if (leftButton != null) {
            leftButton.setTextColor(color);
        }
    }

    public void setRightButton(CharSequence btnText, final DialogInterface.OnClickListener listener) {
        // The listener is stored in a field and read at click time, so a later call replaces it.
        this.rightListener = listener;
        if (rightButton != null) {
            // Empty text keeps the current label, so passing null changes only the listener.
            if (!TextUtils.isEmpty(btnText)) {
                rightButton.setText(btnText);
            }
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the button just dismisses.
                    if (null != rightListener) {
                        // BUTTON_POSITIVE lets one listener shared by both buttons tell them apart
                        // through the which argument.
                        rightListener.onClick(TextDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    dismiss();
                }
            });
        }
    }

    public void setLeftButton(CharSequence btnText, final DialogInterface.OnClickListener listener) {
        this.leftListener = listener;
        if (leftButton != null) {
            if (!TextUtils.isEmpty(btnText)) {
                leftButton.setText(btnText);
            }
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != leftListener) {
                        // BUTTON_NEGATIVE marks the left button for a shared listener.
                        leftListener.onClick(TextDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dismiss();
                }
            });
        }
    }


    public void setCloseVisibility(int status) {
        closeButton.setVisibility(status);
    }

    /**
     * Hides the left button and divider and gives the lone right button the single-button
     * background.
     */
    public void showRightOnly() {
        rightButton.setVisibility(View.VISIBLE);

        centerLine.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);

        rightButton.setBackgroundResource(R.drawable.common_dialog_btn_selector);
    }

    public void showLeftOnly() {
        rightButton.setVisibility(View.GONE);

        centerLine.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);

        // The lone left button gets the same single-button background as showRightOnly uses.
        leftButton.setBackgroundResource(R.drawable.common_dialog_btn_selector);
    }

    public void showTwoButtons() {
        rightButton.setVisibility(View.VISIBLE);

        centerLine.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);

        // In two-button mode each side gets its own background drawable.
        leftButton.setBackgroundResource(R.drawable.common_dialog_btn_selector1);
        rightButton.setBackgroundResource(R.drawable.common_dialog_btn_selector2);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Written by setRightButton and setLeftButton and read inside their click handlers.
     */
    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnClickListener leftListener;
}
