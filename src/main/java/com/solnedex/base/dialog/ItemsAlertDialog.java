/*
 * Wraps a platform AlertDialog that lists string items and forwards the tapped index to a
 * DialogInterface listener. build dismisses any previous dialog before replacing it, so one
 * instance can be rebuilt with new items. show and dismiss do nothing until build has run, which
 * is the case after the one-argument constructor.
 */
package com.solnedex.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * items 样式的alertdialog
 */

public class ItemsAlertDialog {

    private AlertDialog dialog;

    public ItemsAlertDialog(Context context) {
    }

    public ItemsAlertDialog(Context context, String[] items,
                            DialogInterface.OnClickListener listener) {
        build(context, items, listener);
    }

    public void build(Context context, String[] items, DialogInterface.OnClickListener
            listener) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setItems(items, listener)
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
