/*
 * Plays a frame animation in a child ImageView while the layout is visible and stops it otherwise.
 * Subclasses supply the ImageView id and the resource ids. The image view is found lazily, and the
 * drawable is loaded once and kept. Starting runs at once, or after a 500 ms delay when the
 * animating flag is set, and stopping halts the drawable and cancels any pending delayed start.
 */
package com.solnedex.base.anim;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tools.utils.AndroidUtilsCompat;

public abstract class AnimationLayout extends RelativeLayout {
    public AnimationLayout(Context context) {
        super(context);
    }

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every visibility change starts or stops the frames, so making the layout invisible or gone
     * also cancels a delayed start.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ensureImageView();
        if (visibility == VISIBLE) {
            startFrames();
        } else {
            stopFrames();
        }
    }

    protected void startFrames() {
        ensureImageView();
        if (imageView == null) return;

        // The drawable is fetched once and then reused across start and stop cycles.
        if (drawable == null && !animating) {
            drawable = getAdapterDrawable();
        }

        if (!animating) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            // Only an AnimationDrawable can be started; any other drawable is just shown.
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            // A drawable kept from an earlier start is not set on the image view again here.
            if (drawable == null && animating) {
                drawable = getAdapterDrawable();
                imageView.setImageDrawable(drawable);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (drawable != null && drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }
            }, 500L);
        }
    }

    protected void stopFrames() {
        ensureImageView();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        // Removes every pending runnable on this handler, including the delayed start.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Above API 10 the animation resource is loaded through AndroidUtilsCompat; older versions
     * load the drawable resource instead.
     */
    @SuppressWarnings("all")
    private Drawable getAdapterDrawable() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ?
                AndroidUtilsCompat.getDrawable(getContext().getResources(), getAnimationResourceId()) :
                getContext().getResources().getDrawable(getDrawableResourceId());
    }

    private void ensureImageView() {
        if (imageView == null) {
            View v = findViewById(getImageViewId());
            // If no ImageView has that id, the field stays null and the lookup is tried again on
            // the next call.
            if (v == null || !(v instanceof ImageView)) {
                return;
            }
            imageView = (ImageView) v;
        }
    }

    private ImageView imageView;

    private Drawable drawable;

    protected boolean animating;

    private final Handler handler = new Handler();

    public abstract int getDrawableResourceId();

    public abstract int getAnimationResourceId();

    public abstract int getImageViewId();
}
