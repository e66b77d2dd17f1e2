/*
 * Shows toasts through two shared Toast instances, one for plain text and one for custom views, so
 * a new message replaces the one on screen instead of queuing behind it. Every show path ends in
 * showText or showCustomView, which do their work inside a task handed to ThreadUtils.post and
 * create each Toast with the application context. showWithIcon fills one inflated layout with an
 * icon and text before passing it on. The three static fields are created lazily and never cleared
 * by this class; cancelAll hides whichever toasts exist.
 */
package com.tools.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.utils.thread.ThreadUtils;

/**
 * Toast统一管理类
 */

public class ToastUtils
{

    private static Toast customToast;
    private static Toast textToast;
    private static View toastView;

    /**
     * Throwing here also blocks instantiation through reflection.
     */
    private ToastUtils()
    {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 取消所有toast显示
     */
    public static void cancelAll() {
        if (customToast != null)
            customToast.cancel();
        if (textToast != null)
            textToast.cancel();
    }

    public static void show(Context context, CharSequence text)
    {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showResId(Context context, int resId)
    {
        // getString runs on the calling thread, so context must be non-null here, and an unknown
        // resId throws Resources.NotFoundException before anything is posted.
        showText(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text)
    {
        showText(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongResId(Context context, int resId)
    {
        showText(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showWithDuration(Context context, CharSequence text, int duration)
    {
        showText(context, text, duration);
    }

    public static void showResWithDuration(Context context, int resId, int duration)
    {
        showText(context, context.getString(resId), duration);
    }

    public static void showWithIcon(final Context context, final int imageId, final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        if (toastView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated once, with the application context, and reused for every later icon
            // toast.
            toastView = inflater.inflate(R.layout.toast_default_layout, null);
        }
        // The shared toastView is filled inside the posted task, so two quick calls write into the
        // same view and both toasts show whatever was set last.
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                try {
                    ImageView image = (ImageView) toastView.findViewById(R.id.imgPrompt);
                    TextView tv = (TextView) toastView.findViewById(R.id.tvMsg);
                    image.setImageResource(imageId);
                    tv.setText(text);
                    showCustomView(context.getApplicationContext(), toastView, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 通过View显示提示信息 */
    public static void showView(View view , int duration) {
        // The view must already have a context; only its application context is taken for building
        // the toast.
        Context context = view.getContext();
        showCustomView(context.getApplicationContext(), view, duration);
    }

    /**
     * 显示文本
     */
    private static void showText(final Context context, final CharSequence text, final int duration)
    {
        ThreadUtils.post(new Runnable()
        {

            @Override
            public void run()
            {
                // Empty text is dropped inside the posted task, after the post has already
                // happened.
                if (TextUtils.isEmpty(text))
                    return;
                // Only the first call's context is used to create textToast; later calls just
                // update its text and duration.
                if (textToast == null)
                {
                    textToast = Toast.makeText(context.getApplicationContext(), text, duration);
                }
                else
                {
                    textToast.setDuration(duration);
                    textToast.setText(text);
                }
                textToast.show();
            }
        });
    }

    // 复用同一个Toast显示自定义View
    private static void showCustomView(final Context context, final View view, final int duration) {
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {

                if (customToast == null) {
                    customToast = new Toast(context);
                }
                // Duration, view and gravity are set again on every call because the Toast is
                // shared; the view always appears centred.
                customToast.setDuration(duration);
                customToast.setView(view);
                customToast.setGravity(Gravity.CENTER, 0, 0);
                customToast.show();
            }
        });
    }
}
