/*
 * Hosts one caller-supplied view as the entire content of a ScaledDialog, cancelable with the back
 * key but not by touching outside.
 */
package com.solnedex.base.dialog;

import android.content.Context;
import android.view.View;

/**
 * 自定义布局的dialog
 */

public class CustomViewDialog extends ScaledDialog {

    public CustomViewDialog(Context context) {
        super(context);
        setCloseOnTouchOutside(false);
    }

    private void setCloseOnTouchOutside(boolean close) {
        setCancelable(true);
        setCanceledOnTouchOutside(close);
    }

    public void setCustomView(View view) {
        if (view != null) {
            // A null view is ignored, leaving the current content.
            setContentView(view);
        }
    }

}
