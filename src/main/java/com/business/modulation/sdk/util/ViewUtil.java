/*
 * Static helpers for Android views: finding the Activity behind a context, setting text, color and
 * visibility, starting image loads, changing layout size or weight, and showing a relative time.
 * setWidth, setHeight and setSize share one rule. They do nothing for a null view or a view
 * without layout params, and they call setLayoutParams only when a value changes, since that call
 * requests a new layout pass.
 */
package com.business.modulation.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.TimeUtils;

public class ViewUtil {

    /**
     * The Activity that context is or wraps (a theme wrapper, for example), or null.
     */
    public static Activity findActivity(Context context) {
        // The walk ends at the first base context that is not a ContextWrapper, such as an
        // Application's base, and then yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setTextIfNotEmpty(TextView textView, CharSequence cs) {
        // Null or empty text leaves whatever the view already shows.
        if (!TextUtils.isEmpty(cs)) {
            textView.setText(cs);
        }
    }

    public static void setTextOrHide(TextView textView, CharSequence cs) {
        // Unlike setTextIfNotEmpty, empty text hides the view with GONE, so it takes no layout
        // space; non-empty text makes it visible again.
        if (!TextUtils.isEmpty(cs)) {
            textView.setText(cs);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextColor(TextView textView, String colorValue) {
        // A null or malformed color string falls back to red through ColorUtil.
        textView.setTextColor(ColorUtil.parseColor(colorValue));
    }

    public static void setVisibility(View view, int visibility) {
        // The call is skipped when the view is null or already has this visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void loadImage(ImageView iconImage, String url) {
        ImageLoaderFactory.getImageLoader().loadImage(url,iconImage);
    }

    public static void loadImageRes(ImageView iconImage, String url,int resId) {
        ImageLoaderFactory.getImageLoader().loadImageWithPlaceholder(url,resId, iconImage);
    }

    public static void loadImageDrawable(ImageView iconImage, String url,Drawable drawableId) {
        ImageLoaderFactory.getImageLoader().loadImageWithDrawable(url,drawableId, iconImage);
    }

    public static void setWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width != width) {
            lp.width = width;
            view.setLayoutParams(lp);
        }
    }

    public static void setHeight(View view, int h) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.height != h) {
            lp.height = h;
            view.setLayoutParams(lp);
        }
    }

    public static void setSize(View view, int w, int h) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Sets the width and derives the height as width × rv / rh in integer arithmetic. For example,
     * width 300 with rh 16 and rv 9 gives 2700 / 16 = 168, with 168.75 truncated. A zero rh or rv
     * returns early, which keeps the division from failing. Unlike setWidth, this always calls
     * setLayoutParams.
     */
    public static void setWidthByRatio(View view, int width, int rh, int rv) {
        if (view == null || rh == 0 || rv == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        lp.height = width * rv / rh;
        view.setLayoutParams(lp);
    }

    /**
     * Compares only hashCode values, so two different objects with equal hash codes count as
     * equal. A null on either side, including both, gives false.
     */
    public static boolean isHashEqual(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        } else {
            return a.hashCode() == b.hashCode();
        }
    }

    /**
     * The dimension is resolved through the application context's resources, so no view or
     * activity context is needed.
     */
    public static int getDimensionPixelSize2(@DimenRes int resId) {
        return AppContext.getContext().getResources().getDimensionPixelSize(resId);
    }


    public static void setWeight(View view, int weight) {
        if (view == null || weight <= 0) {
            return;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }


        // The cast requires LinearLayout.LayoutParams, which a LinearLayout parent supplies; any
        // other layout params throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)lp;
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);


    }

    /**
     * timeSeconds is compared with currentTimeSeconds and multiplied by 1000 for formatDate. 0
     * means now.
     */
    public static void setRelativeTime(TextView view, long timeSeconds){
        if(view == null){
            return;
        }

        if(timeSeconds == 0){
            timeSeconds = TimeUtils.currentTimeSeconds();
        }
        // The buckets are: up to ONE_HOUR shows "刚刚", up to ONE_DAY shows whole hours, up to
        // TWO_DAYS shows "昨天", and anything older shows a formatted date. A time in the future
        // gives a negative delta, which falls into the first bucket.
        long deltaTime = TimeUtils.currentTimeSeconds() - timeSeconds;

        //刚刚
        if(deltaTime <= TimeUtils.ONE_HOUR){
            view.setText("刚刚");
        }else if(deltaTime > TimeUtils.ONE_HOUR && deltaTime <= TimeUtils.ONE_DAY){
            // Integer division rounds down, so a delta of 2.5 × ONE_HOUR shows "2小时前".
            int hourBefore = (int) (deltaTime/ TimeUtils.ONE_HOUR);
            view.setText(hourBefore+"小时前");
        }else if(deltaTime > TimeUtils.ONE_DAY && deltaTime <= TimeUtils.TWO_DAYS){
            view.setText("昨天");
        }else{
            view.setText(TimeUtils.formatDate(timeSeconds*1000));
        }
    }

}
