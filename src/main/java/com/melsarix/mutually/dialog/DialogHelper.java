package com.melsarix.mutually.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Builds the module's confirm dialogs; a null or empty title or button text leaves that part out.
 */
public class DialogHelper {

    public static Dialog createDialog(Context context, boolean cancelable, CharSequence title, CharSequence message,
                                      CharSequence positive, DialogInterface.OnClickListener positiveListener,
                                      CharSequence negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        return builder.create();
    }

    /**
     * One listener for both buttons; it tells them apart by the button id it gets.
     */
    public static Dialog createDialog(Context context, boolean cancelable, CharSequence title, CharSequence message,
                                      CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return createDialog(context, cancelable, title, message, positive, listener, negative, listener);
    }

    /**
     * A message with one button.
     */
    public static Dialog createDialog(Context context, boolean cancelable, CharSequence message,
                                      CharSequence positive, DialogInterface.OnClickListener listener) {
        return createDialog(context, cancelable, null, message, positive, listener, null, null);
    }
}
