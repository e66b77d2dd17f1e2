/*
 * Wraps the caller's adapter in InfinitePagerAdapter so ViewPager sees a long run of repeated
 * pages, and translates positions between real and wrapped indices. setAdapter centres the start
 * position, setCurrentItem and getCurrentItem work in real positions, and PageChangeWrapper
 * reduces callback positions modulo the real count. AutoScrollHandler drives auto-play by
 * advancing one page and re-posting MSG_SCROLL to itself after interval. Touch handling pauses
 * that loop on press, restarts it on release, restores normal swipe speed for the settle animation
 * and turns short taps into OnPageClickListener calls. Detaching drops every pending message, so
 * startAutoScroll or a touch release is needed to resume.
 */
package com.solnedex.base.autoscrollbanner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

import com.tools.utils.LogUtils2;

import java.lang.reflect.Field;

/**
 * 自动滚动广告Banner控件
 */
public class AutoScrollViewPager extends ViewPager {

    private static final String TAG = "AutoScrollViewPager";

    /**
     * The only message what the handler acts on; any other what goes to the base Handler.
     */
    private static final int MSG_SCROLL = 0;
    /**
     * 默认广告间隔6秒
     */
    private static final int DEFAULT_DELAY = 6000;
    
    /**
     * 默认广告间隔6秒
     */
    public static final int DEFAULT_INTERVAL = 6000;

    /**
     * The caller's real adapter; getAdapter returns this one, not the wrapper that ViewPager
     * actually holds.
     */
    private PagerAdapter adapter;
    
    /**
     * InfinitePagerAdapter around adapter, handed to ViewPager by setAdapter; null when adapter is
     * null.
     */
    private PagerAdapter wrappedAdapter;

    /**
     * Registered with ViewPager once in init; later setOnPageChangeListener calls only swap the
     * listener inside it.
     */
    private PageChangeWrapper pageChangeListener;

    /**
     * Stays null until replaceScroller succeeds; setScrollFactor and the touch-release code skip
     * it while null.
     */
    private ScaledScroller scroller = null;

    private OnPageClickListener onPageClickListener;

    /** 跳转的时间间隔 */
    private int interval;
    
    private boolean attached = false;

    /** 是否允许滚动 **/
    private boolean scrollEnabled = true;

    private boolean scrollPaused = false;

    /**
     * Built with the default Handler constructor, so scroll messages run on the looper of the
     * thread that created the view.
     */
    private AutoScrollHandler handler;

    /**
     * True between startAutoScroll and stopAutoScroll; a touch release restarts the loop only
     * while this is set.
     */
    private boolean autoScrolling = false;

    /**
     * Press point of the current gesture; 0 in either coordinate marks the tap as cancelled, after
     * a move past touchSlop or once a click has fired.
     */
    private float downX;

    private float downY;

    /**
     * Platform touch slop in pixels: movement below it still counts as a tap.
     */
    private int touchSlop;

    public AutoScrollViewPager(Context context) {
        super(context);

        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // 包装页面变化监听器，把位置换算为真实位置
        this.pageChangeListener = new PageChangeWrapper();
        // Calls super directly because the override below only stores a listener inside the
        // wrapper.
        super.setOnPageChangeListener(pageChangeListener);

        handler = new AutoScrollHandler(this);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (handler != null) {
            // Removes every pending MSG_SCROLL so the loop stops off-window; autoScrolling keeps
            // its value.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Counts the pager as shown unless it is scrolled up by more than half its visible height:
     * scrollY -100 with a visible rect 150 tall gives 200 > 150, so false.
     */
    private boolean isShownInView() {
        
        Rect outRect = new Rect();
        getGlobalVisibleRect(outRect);
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(TAG, "isShownInView f=" + outRect.toString() + " scrollY=" + getScrollY());
        }
        if (getScrollY() * (-2) > (outRect.bottom - outRect.top)) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isScrollPaused() {
        return scrollPaused;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

    public void startAutoScroll() {
        // An interval of 0 means unset and falls back to 6000 ms; startAutoScrollWithDelay stores
        // the chosen delay back into interval.
        int delay = interval == 0 ? DEFAULT_DELAY : interval;
        startAutoScrollWithDelay(delay);
    }

    public void startAutoScrollWithDelay(int delayTimeInMills) {
        // With zero or one real page there is nothing to rotate, so nothing changes, including
        // interval and autoScrolling.
        if (getCount() <= 1) {
            return;
        }
        this.interval = delayTimeInMills;
        this.autoScrolling = true;
        // Removing first keeps only one message queued, so repeated starts don't stack loops.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delayTimeInMills);
    }

    public void stopAutoScroll() {
        this.autoScrolling = false;
        handler.removeMessages(MSG_SCROLL);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 设置自动滚动速度
     * 
     * @param scaleFactor 默认1,越大越慢
     */
    public void setScrollFactor(double scaleFactor) {
        // Installs the ScaledScroller on first use; if that fails, the factor is ignored.
        replaceScroller();
        if (scroller != null) {
            scroller.setScaleFactor(scaleFactor);
        }
    }

    /**
     * 设置页面变化监听器(由内部包装器转发，位置换算为真实位置)
     * 
     * @param listener
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The wrapper stays registered with ViewPager, so listener gets positions already reduced
        // to real indices; null just silences it.
        pageChangeListener.setListener(listener);
    }

    /**
     * 通知内部包装的适配器页面已有变化
     */
    public void notifyAdapterChanged() {
        if (this.wrappedAdapter != null) {
            // ViewPager observes the wrapper, not the real adapter, so changes must be announced
            // here to reach the pager.
            this.wrappedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置内容页面的适配器
     * 
     * @param adapter
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        this.wrappedAdapter = this.adapter == null ? null : new InfinitePagerAdapter(adapter);
        super.setAdapter(this.wrappedAdapter);
        // 将当前条目自动设置为中心位置
        if (null != adapter && adapter.getCount() != 0) {
            // Posted, so the jump runs on a later pass of the message queue rather than inside
            // this call.
            post(new Runnable() {
                @Override
                public void run() {
                    // Goes to super to skip the real-position mapping; the target is the largest
                    // multiple of the real count not above 3000, which is real page 0. With 7
                    // pages: 6000/7 = 857, /2 = 428, *7 = 2996.
                    AutoScrollViewPager.super.setCurrentItem(6000 / AutoScrollViewPager.this.adapter.getCount() / 2 * AutoScrollViewPager.this.adapter.getCount(), false);
                }
            });
        }
    }

    /**
     * 获得实际的适配器(内部还会有一层包装)
     */
    @Override
    public PagerAdapter getAdapter() {
        return this.adapter;
    }
    
    /**
     * 在当前循环段内跳到真实位置item
     */
    @Override
    public void setCurrentItem(int item) {
        if (null != this.adapter && this.adapter.getCount() > 0) {
            // Keeps the wrapped index in its current cycle: 5 pages, wrapped 2997 (real 2), item 4
            // gives 2997 + 4 - 2 = 2999. An item of count or more moves into the next cycle, which
            // is how auto-scroll goes from the last page to the first without running backwards.
            super.setCurrentItem(super.getCurrentItem() + item - super.getCurrentItem() % adapter.getCount());
        }
    }

    /**
     * 在当前循环段内跳到真实位置item
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (null != this.adapter && this.adapter.getCount() > 0) {
            // Same mapping as setCurrentItem(int), with the animation chosen by the caller.
            super.setCurrentItem(super.getCurrentItem() + item - super.getCurrentItem() % adapter.getCount(), smoothScroll);
        }
    }

    @Override
    public int getCurrentItem() {
        if (null != this.adapter && this.adapter.getCount() > 0) {
            // Wrapped index modulo real count; 0 when there are no real pages.
            return super.getCurrentItem() % adapter.getCount();
        }
        return 0;
    }

    /**
     * 获取页面点击监听器
     */
    public OnPageClickListener getOnPageClickListener() {
        return onPageClickListener;
    }

    /**
     * 设置页面点击监听器
     * 
     * @param onPageClickListener
     */
    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    /**
     * 找出被触碰的子页面的编号
     * 
     * @param event
     */
    protected int getTouchedPage(MotionEvent event) {
        // Ignores the event and reports the current real page; ClipAutoScrollViewPager overrides
        // this with a hit test.
        return getCurrentItem();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no children or scrolling disabled, touches go to the parent, so swipes, pausing and
        // page clicks all stop.
        if (getChildCount() == 0 || !scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || !scrollEnabled) {
            return false;
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN: {
            // Remove Scrolling when user at Touch the screen.
            handler.removeMessages(MSG_SCROLL);
            // Kept so the release can tell a tap from a swipe.
            downX = ev.getX();
            downY = ev.getY();
            break;
        }
        case MotionEvent.ACTION_UP: {
            // Resume auto scrolling after the interval.
            if (this.autoScrolling) {
                // Restarts with a full interval counted from the release.
                startAutoScroll();
            }

            // 手势滑动时恢复默认的动画速度
            if (scroller != null) {
                // Saved before forcing 1, so the swipe settles at normal speed and the auto-scroll
                // speed returns on the next queue pass.
                final double scaleFactor = scroller.getScaleFactor();
                scroller.setScaleFactor(1);
                // resume factor right now will not make it work.
                // scroll is still so fast at the moment.
                AutoScrollViewPager.this.post(new Runnable() {
                    @Override
                    public void run() {
                        scroller.setScaleFactor(scaleFactor); // resume scroll
                                                              // factor later
                    }
                });
            }

            float curX = ev.getX();
            float curY = ev.getY();
            // onPageClick event
            if ((int) downX != 0 && (int) downY != 0 && (int) Math.abs(curX - downX) < touchSlop && (int) Math.abs(curY - downY) < touchSlop) {
                downX = 0;
                downY = 0;

                if (onPageClickListener != null) {
                    onPageClickListener.onPageClick(this, getTouchedPage(ev));
                }
            }

            break;
        }
        case MotionEvent.ACTION_MOVE: {
            float curX = ev.getX();
            float curY = ev.getY();
            // Movement past touchSlop on either axis cancels the tap for the rest of the gesture,
            // even if the finger comes back.
            if ((int) Math.abs(curX - downX) > touchSlop || (int) Math.abs(curY - downY) > touchSlop) {
                downX = 0;
                downY = 0;
            }
            break;
        }
        }

        // ViewPager still handles every event that gets this far, including a tap that fired a
        // click.
        return super.onTouchEvent(ev);
    }

    /**
     * 包装适配器中的当前位置
     */
    private int getCurrentItemOfWrapper() {
        // Raw wrapped index, without the modulo that getCurrentItem applies.
        return super.getCurrentItem();
    }

    /**
     * 包装适配器的页数
     */
    private int getCountOfWrapper() {
        // The count ViewPager sees: 6000 when the real adapter has pages, else 0.
        if (this.wrappedAdapter != null) {
            return this.wrappedAdapter.getCount();
        }
        return 0;
    }

    /**
     * 实际适配器的页数
     */
    private int getCount() {
        if (this.adapter != null) {
            return this.adapter.getCount();
        }
        return 0;
    }

    /****************************************
     * 对父类的定制
     ****************************************/

    /**
     * 替换父类Scroller，定制滑动逻辑
     */
    private void replaceScroller() {
        // Runs at most once; after a ScaledScroller is in place, later calls return here.
        if (scroller != null)
            return;
        try {
            // Reaches ViewPager's own declared fields by reflection; any exception is printed
            // below and leaves scroller null.
            Field scrollerField = ViewPager.class.getDeclaredField("");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("");
            interpolatorField.setAccessible(true);
            // get(null) reads a static field, so the new scroller reuses the interpolator stored
            // on the ViewPager class.
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it keeps no hidden outer reference; the pager is passed in explicitly.
     */
    private static class AutoScrollHandler extends Handler {

        private final AutoScrollViewPager owner;

        public AutoScrollHandler(AutoScrollViewPager viewPager) {
            this.owner = viewPager;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
            	if (owner != null) {
            	    // A hidden or scrolled-away pager skips the step but still re-posts, so the
            	    // loop keeps ticking until stopAutoScroll or detach.
            	    if (owner.getVisibility() == View.VISIBLE && owner.isShownInView()) {
                        // Asks for real page + 1, which setCurrentItem maps into the next cycle
                        // after the last page.
                        owner.setCurrentItem(owner.getCurrentItem() + 1);
                    }
                    // cycle message, thus it can keep sliding when user didn't touch.
                    sendEmptyMessageDelayed(MSG_SCROLL, owner.interval);
                }
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Inner class so it can read the outer adapter and post to the pager.
     */
    private class PageChangeWrapper implements ViewPager.OnPageChangeListener {

        private ViewPager.OnPageChangeListener listener;

        public PageChangeWrapper() {
        }

        public PageChangeWrapper(ViewPager.OnPageChangeListener listener) {
            this.setListener(listener);
        }

        public void setListener(ViewPager.OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (adapter != null && adapter.getCount() > 0) {
                // Only the position is reduced; offset and pixel offset pass through unchanged.
                position = position % adapter.getCount();
            }
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                if (adapter != null && adapter.getCount() > 0) {
                    // Worked out now and delivered by post, so the listener hears of the selection
                    // after the current call returns.
                    final int realPosition = position % adapter.getCount();
                    post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onPageSelected(realPosition);
                        }
                    });

                } else {
                    // With no real pages the raw position is passed through at once.
                    listener.onPageSelected(position);
                }
            }
        }
    }

    /**
     * click event listener.
     */
    public static interface OnPageClickListener {

        /**
         * position is the real page index from getTouchedPage.
         */
        public void onPageClick(AutoScrollViewPager autoScrollViewPager, int position);
    }

}
