package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Stand-in for the MarqueeViewLibrary (com.gongwen:marqueelibrary) text marquee: a ViewFlipper
 * that shows the factory's item views one after another (startFlipping/stopFlipping are
 * ViewFlipper's).
 */
public class SimpleMarqueeView<E extends CharSequence> extends ViewFlipper {

    public SimpleMarqueeView(Context context) {
        super(context);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeFactory(MarqueeFactory<TextView, E> factory) {
        factory.attachTo(this);
        removeAllViews();
        for (View view : factory.getMarqueeViews()) {
            if (view.getParent() == null) {
                addView(view);
            }
        }
    }
}
