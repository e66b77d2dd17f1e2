/*
 * Horizontal bottom bar that builds one TabItemView per TabItem and turns clicks into selection
 * changes and listener calls. Selection state lives in TabItem.selected. Child index i always
 * pairs with tabs.get(i) because setTabs adds children in list order, and selectTab and
 * dispatchDoubleClick rely on that pairing. A click on an unselected tab selects and animates it
 * and notifies the click listener. A click on an already selected tab within the double-click
 * window of the previous click notifies the double-click listener instead.
 */
package com.business.modulation.sdk.view.support.widget.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.business.modulation.sdk.request.RequestParams;
import com.solnedex.base.R;
import com.tools.utils.DensityUtils2;

import java.util.List;

/**
 * 底部导航 container
 */
public class TabLayoutView extends LinearLayout implements View.OnClickListener {

    protected List<TabItem> tabs;
    protected Animation selectAnimation;
    /**
     * Double-click window in milliseconds. The initial lastClickTime of -1 makes the first
     * comparison far larger than 500, so the first click is never a double click.
     */
    private int doubleClickInterval = 500;
    private long lastClickTime = -1;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleClickListener doubleClickListener;

    public TabLayoutView(Context context) {
        super(context);
        init(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * 设置菜单
     */
    public void setTabs(List<TabItem> tabs, int selectedIndex) {
        // A null or empty list is ignored and the previous children stay. A selectedIndex outside
        // the list leaves every tab unselected.
        if (tabs != null && !tabs.isEmpty()) {
            this.tabs = tabs;
            removeAllViews();
            TabItemView tab;
            TabItem item;
            boolean hasCenter = false;
            for (int i = 0; i < this.tabs.size(); i++) {
                item = this.tabs.get(i);
                if (i == selectedIndex) {
                    item.selected = true;
                } else {
                    item.selected = false;
                }
                tab = new TabItemView(getContext());
                tab.setOnClickListener(this);
                // Icon size is set before bindItem so the first Glide load targets the final icon
                // size.
                tab.setIconSize(item);
                tab.bindItem(item);
                if (item.center) {
                    // All tabs get weight 1 for equal width and bottom gravity. The center tab
                    // fills the bar's height so its larger icon can rise above the others, which
                    // use the fixed bottom_bar_height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    lp.gravity = Gravity.BOTTOM;
                    addView(tab, lp);
                    hasCenter = true;
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.bottom_bar_height), 1);
                    lp.gravity = Gravity.BOTTOM;
                    addView(tab, lp);
                }
            }
            // The bar grows to 70dp to fit the center icon, but only if it already has layout
            // params, for example once it has been added to a parent.
            if (hasCenter) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = DensityUtils2.dp2px((float) TabItemView.ICON_SIZE_SELECTED);
                    setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 更新角标数量
     * @param index 菜单索引
     * @param count 角标数量
     */
    public void updateBadge(int index, int count) {
        // Besides the index check, the badge count is stored on the item and the whole view is
        // rebound, which reapplies title, state, badge and callback registration.
        if (index >= 0 && index < getChildCount() && tabs != null && !tabs.isEmpty()) {
            TabItem item = tabs.get(index);
            TabItemView tab = (TabItemView) getChildAt(index);
            item.badgeCount = count;
            tab.bindItem(item);
        }
    }

    @Override
    public void onClick(View v) {
        TabItemView selectedTab = (TabItemView) v;
        selectTab(selectedTab);
        // The timestamp is recorded after selectTab, so isDoubleClick compares against the
        // previous click rather than the current one.
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * 设置选中
     */
    public void setSelected(int index) {
        // Goes through selectTab, so it also fires the click listener. If the tab is already
        // selected and a click happened within the last 500 ms, it fires the double-click listener
        // instead.
        if (index >= 0 && index < getChildCount()) {
            TabItemView tab = (TabItemView) getChildAt(index);
            selectTab(tab);
        }
    }

    /**
     * 选择某一个 item
     * @param itemView 需要设置为选中的item
     */
    public void selectTab(TabItemView itemView) {
        // Index i is used for both the list and the child views, so tabs and children must stay in
        // the same order and count.
        if (!itemView.isItemSelected()) {
            if (tabs != null && !tabs.isEmpty()) {
                for (int i = 0; i < tabs.size(); i++) {
                    TabItem item = tabs.get(i);
                    TabItemView tab = (TabItemView) getChildAt(i);
                    if (itemView == tab) {
                        item.selected = true;
                        tab.setAnim(getSelectAnimation());
                        tab.updateState(true, true);
                        if (tabClickListener != null) {
                            tabClickListener.onTabClick(i, tab, this);
                        }
                    } else {
                        item.selected = false;
                        // Passing true here has no effect because updateState animates only on
                        // selection. stopAnimation clears any running scale on the deselected
                        // icon.
                        tab.updateState(false, true);
                        tab.stopAnimation();
                    }
                }
            }
        } else {
            if (isDoubleClick()) {
                dispatchDoubleClick(itemView);
            }
        }
    }

    /**
     * Finds the child's index to report it together with the matching item's action, which is
     * passed as null when the item is null.
     */
    private void dispatchDoubleClick(TabItemView itemView) {
        if (tabs != null && !tabs.isEmpty()) {
            for (int i = 0; i < tabs.size(); i++) {
                TabItemView tab = (TabItemView) getChildAt(i);
                if (itemView == tab) {
                    if (doubleClickListener != null) {
                        doubleClickListener.onTabDoubleClick(i, tabs.get(i) != null ? tabs.get(i).action : null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Example: a selected tab clicked at 1000 ms and again at 1300 ms gives 300 < 500, so it
     * counts as a double click. A second click at 1600 ms would not count.
     */
    private boolean isDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        return currentClickTime - lastClickTime < doubleClickInterval;
    }

    /**
     * 选择动画
     */
    public Animation getSelectAnimation() {
        if (selectAnimation == null) {
            selectAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_select);
        }
        return selectAnimation;
    }

    public interface OnTabClickListener {
        /**
         * 元素点击事件
         *
         * @param index   index
         * @param itemView itemView
         */
        void onTabClick(int index, TabItemView itemView, TabLayoutView tabLayout);
    }

    public interface OnTabDoubleClickListener {
        /**
         * double click
         *
         * @param index   index
         */
        void onTabDoubleClick(int index, RequestParams action);
    }
}
