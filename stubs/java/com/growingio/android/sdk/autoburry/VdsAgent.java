/*
 * Stand-in for com.growingio.android.sdk.autoburry.VdsAgent of the GrowingIO auto-tracking SDK, which
 * Maven Central doesn't serve. Its build plugin inserts these calls after clicks, dialogs, toasts and
 * page loads; this plain analytics service records nothing. Only the members this project calls.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void loadUrl(View webView, String url) {
    }
}
