/*
 * Prompt dialog built on ScaledDialog, showing an icon, a message and either one or two buttons.
 * The constructor inflates the layout and wires both buttons to this dialog. setSingleButton
 * switches between one wide right button and a left/right pair with a divider. Until it is called,
 * the inflated layout alone decides which buttons show. Any button click reports BUTTON_LEFT or
 * BUTTON_RIGHT to the listener, and the dialog then dismisses itself.
 */
package com.business.modulation.sdk.view.support.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.interfaces.R;
import com.solnedex.base.dialog.ScaledDialog;
import com.tools.utils.DensityUtils2;

/**
 * 对话框
 */
public class ExchangePromptDialog extends ScaledDialog implements View.OnClickListener {

    public static final int BUTTON_LEFT = 0;
    public static final int BUTTON_RIGHT = 1;
    /**
     * Button widths are in dp: 174 for the lone button and 108 for each button of a pair.
     */
    private static final int LONG_BUTTON_WIDTH = 174;
    private static final int BUTTON_WIDTH = 108;

    private ImageView iconView;
    private TextView messageView;
    private LinearLayout buttonContainer;
    private Button leftButton;
    private Button rightButton;
    private View divider;

    private DialogInterface.OnClickListener clickListener;
    private boolean singleButton;

    public ExchangePromptDialog(Context context, boolean cancelable) {
        super(context);
        initView(cancelable);
    }

    private void initView(boolean cancelable) {
        // The single flag controls both back-key cancel and touch-outside cancel.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setContentView(R.layout.exchange_prompt_dialog_layout);
        iconView = (ImageView) findViewById(R.id.img_prompt_ico);
        messageView = (TextView) findViewById(R.id.tv_prompt);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn);
        leftButton = (Button) findViewById(R.id.btn_left);
        divider = findViewById(R.id.v_fill);
        rightButton = (Button) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Layout changes apply only when this is called, and they are reapplied on every call.
     */
    public void setSingleButton(boolean isSingle) {
        singleButton = isSingle;
        initWindow();
    }

    public void setIcon(int res) {
        iconView.setImageResource(res);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
    
    private void initWindow() {
        if (singleButton) {
            // 一个按钮
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // The cast requires the right button's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            layoutParams.width = DensityUtils2.dp2px(LONG_BUTTON_WIDTH);
            rightButton.setLayoutParams(layoutParams);
            Resources resources = getContext().getResources();
            // In single-button mode the right button takes the long background to match its wider
            // width.
            rightButton.setBackground(resources.getDrawable(R.drawable.exchage_prompt_btn_long_bg));
        } else {
            // 两个按钮
            leftButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
            layoutParams.width = DensityUtils2.dp2px(BUTTON_WIDTH);
            rightButton.setLayoutParams(layoutParams);
            Resources resources = getContext().getResources();
            rightButton.setBackground(resources.getDrawable(R.drawable.exchage_prompt_btn_bg));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // which stays -1 for any other view id. Only the two buttons are wired, so normal clicks
        // give 0 or 1.
        int which = -1;
        if (id == R.id.btn_left) {
            which = BUTTON_LEFT;
        } else if (id == R.id.btn_right) {
            which = BUTTON_RIGHT;
        }
        if (clickListener != null) {
            clickListener.onClick(this, which);
        }
        // The dialog dismisses after every click, whether or not a listener is set.
        dismiss();
    }
}
