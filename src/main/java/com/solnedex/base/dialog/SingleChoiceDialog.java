/*
 * Wraps a platform AlertDialog with a title and a radio-style list whose checked row starts at
 * defaultIndex, where -1 checks none; the listener receives the tapped index. build dismisses any
 * previous dialog before creating the new one, and show and dismiss skip a null dialog.
 */
package com.solnedex.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 单选弹出框
 */
public class SingleChoiceDialog {

    private AlertDialog dialog;

    public SingleChoiceDialog(Context context, String title, String[] items, int defaultIndex,
                              DialogInterface.OnClickListener listener) {
        build(context, title, items, defaultIndex, listener);
    }

    public void build(Context context, String title, String[] items, int defaultIndex,
                      DialogInterface.OnClickListener listener) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems (items, defaultIndex, listener)
                .create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
