/*
 * Shows a protection notice that cannot be cancelled and has a single confirm button. A tap passes
 * the button's tag, or an empty string when it has none, to OnBtnClickListener and then dismisses
 * the dialog.
 */
package com.melsarix.passport.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.R;

/**
 * 权益保护提示弹窗
 */
public class ProtectionHintDialog extends BaseDialog implements View.OnClickListener{

    private OnBtnClickListener onBtnClickListener;

    public ProtectionHintDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protection_hint_layout);
        initView();
    }

    private void initView(){
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (null != onBtnClickListener){
            onBtnClickListener.onClick(v.getTag() != null? v.getTag().toString():"");
        }
        // Dismisses after the listener runs, and also when no listener is set.
        dismiss();
    }

    public interface OnBtnClickListener{
        void onClick(String onBtnTag);
    }
}
