package com.melsarix.lib.paylib.params;

import android.app.Activity;

/**
 * A payment to make: the screen paying and the order it pays (sent to the server as JSON).
 */
public class PayParams {

    public final Activity activity;
    public final Object order;

    public PayParams(Activity activity, Object order) {
        this.activity = activity;
        this.order = order;
    }
}
