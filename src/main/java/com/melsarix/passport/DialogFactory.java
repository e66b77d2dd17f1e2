package com.melsarix.passport;

import android.app.Dialog;
import android.content.Context;

/**
 * Makes the loading dialog that the older screens show while a request runs.
 */
public interface DialogFactory {

    Dialog newLoadingDialog(Context context, boolean cancelable, CharSequence message);
}
