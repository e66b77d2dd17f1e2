/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout and draws a full-width
 * underline and an indicator beneath them. The PageListener feeds the scroll position and offset
 * into onDraw and scrollToChild, so the indicator slides and the strip keeps the current tab
 * centred, while page selection recolours the tab text. Taps switch the pager's page and are
 * checked against the previous tap for a double click.
 */
package com.solnedex.base.pagersliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip for a ViewPager: one tab per page titled by the adapter's page title, an
 * indicator under the current tab that follows the pager's scrolling, and a thin underline along
 * the bottom. Tapping a tab selects its page; tapping the same tab twice in quick succession is
 * reported as a double click.
 */
public class PagerSlidingTab extends HorizontalScrollView {

    /**
     * Called from the tap handler before the pager is moved to that page.
     */
    public interface OnTabItemDoubleClickListener {
        void onTabItemDoubleClick(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    private final PageListener pageListener = new PageListener();
    private OnTabItemDoubleClickListener doubleClickListener;

    /**
     * currentPosition and currentPositionOffset follow the swipe for the indicator;
     * selectedPosition is the selected page for text colour, so the two can differ mid-swipe.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private int indicatorHeight;
    private int underlineHeight;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF333333;
    private int underlineColor = 0x1A000000;
    private final int tabPadding;

    /**
     * -1 means no tap is waiting for its second half.
     */
    private int lastClickPosition = -1;
    private long lastClickTime;

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the strip's width when the tabs are narrower,
        // and setWillNotDraw(false) is needed for onDraw to run at all in this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Sizes are dp scaled to pixels and truncated: at density 2 the indicator is 6 px, the
        // underline 2 px and the padding 24 px; at 0.75 the underline truncates to 0 and is not
        // drawn.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The new pager must not be null; its listener is added before the tabs are rebuilt from
        // its adapter.
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // The start position is clamped to the last tab: current item 5 with 3 tabs gives 2, and
        // an empty adapter gives 0.
        selectedPosition = currentPosition = pager == null ? 0 : Math.min(pager.getCurrentItem(), Math.max(count - 1, 0));
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        // Weight 1 on each tab shares the spare width equally when the container is stretched to
        // fill the strip.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void onTabClick(int position) {
        long now = SystemClock.uptimeMillis();
        // A double click is a second tap on the same tab within the platform's double-tap timeout;
        // resetting to -1 makes a third tap start a new pair instead of another double click.
        boolean doubleClick = position == lastClickPosition
                && now - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
        if (doubleClick) {
            lastClickPosition = -1;
            if (doubleClickListener != null) {
                doubleClickListener.onTabItemDoubleClick(position);
            }
        } else {
            lastClickPosition = position;
            lastClickTime = now;
        }
        // The page is switched on every tap, the double click included.
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child != null) {
            // Scrolls so the tab, shifted by offset, sits centred: a tab at left 300 and 100 wide
            // in a 400-wide strip gives 300 - 150 = 150; a negative result is held at 0.
            scrollTo(Math.max(0, child.getLeft() + offset - (getWidth() - child.getWidth()) / 2), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }

        if (indicatorHeight > 0) {
            // Capped so that a position beyond the tabs, e.g. after they were rebuilt with fewer,
            // still draws under the last one.
            View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
            float left = current.getLeft();
            float right = current.getRight();
            // Between two pages the indicator slides and stretches toward the next tab.
            if (currentPositionOffset > 0f && currentPosition < count - 1) {
                View next = tabsContainer.getChildAt(currentPosition + 1);
                // Both edges interpolate toward the next tab: offset 0.25 from left 0 toward left
                // 120 puts the left edge at 30, and the right edge moves likewise, so tabs of
                // different widths stretch the bar.
                left = left + currentPositionOffset * (next.getLeft() - left);
                right = right + currentPositionOffset * (next.getRight() - right);
            }
            paint.setColor(selectedTextColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    /**
     * Colour of the selected tab's text and of the indicator.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
        invalidate();
    }

    public void setOnTabItemDoubleClickListener(OnTabItemDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            // The scroll offset is the fraction of this tab's width already swiped, so the strip
            // moves smoothly between tabs.
            scrollToChild(position, child == null ? 0 : (int) (positionOffset * child.getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text colour follows selection; the indicator is moved by onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the indicator snaps to the current item with no leftover
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                invalidate();
            }
        }
    }
}
