package com.lorbebex.library.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.solnedex.base.autoscrollbanner.AutoScrollViewPager;

/**
 * Banner: an AutoScrollViewPager whose cycling through the pages can be switched off.
 */
public class DdBanner extends AutoScrollViewPager {

    private boolean loop = true;

    public DdBanner(Context context) {
        super(context);
    }

    public DdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With loop off the banner stays on its page: auto scroll stops and startAutoScroll does
     * nothing until loop is switched on again.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (!loop) {
            stopAutoScroll();
        }
    }

    @Override
    public void startAutoScroll() {
        if (loop) {
            super.startAutoScroll();
        }
    }
}
