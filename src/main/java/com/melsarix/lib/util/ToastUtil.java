package com.melsarix.lib.util;

import android.content.Context;
import android.widget.Toast;

import com.tools.utils.AppContext;

/**
 * Short toasts of the module; show() uses the application context.
 */
public class ToastUtil {

    public static void show(CharSequence text) {
        makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
