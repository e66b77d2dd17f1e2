/*
 * Hosts views added by callers inside a container from its own layout, on top of ScaledDialog
 * sizing. The dialog is cancelable with the back key and by touching outside, and addCustomView
 * appends each non-null view after those added earlier.
 */
package com.solnedex.base.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.base.R;

/**
 * 浮动显示viewgroup的dialog
 */

public class FloatingViewDialog extends ScaledDialog {

    private ViewGroup contentLayout;

    public FloatingViewDialog(Context context) {
        super(context);
        initViews(true);
    }

    private void initViews(boolean closeOnTouchOutside) {
        setCancelable(closeOnTouchOutside);
        setCanceledOnTouchOutside(closeOnTouchOutside);
        setContentView(R.layout.common_view_floating);

        contentLayout = (ViewGroup) findViewById(R.id.ll_content);
    }


    public void addCustomView(View view) {
        if (view != null) {
            contentLayout.addView(view);
        }
    }

}
