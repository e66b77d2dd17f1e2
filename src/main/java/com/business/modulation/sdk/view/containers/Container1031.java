/*
 * Shows a list of child templates as a swipeable, auto-scrolling banner with a row of dot
 * indicators beneath it. initViewInner finds the pager and the dot row, registers this container
 * as the page listener and fixes the size. updateViewInner depends on those lookups: it rebuilds
 * the dots and the pager content only when the incoming template's hash differs from the stored
 * one, then restarts auto-scroll. onPageSelected moves the highlighted dot, and onDestory stops
 * the scrolling. The dot views in tagList are reused across updates.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.export.view.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1031;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.autoscrollbanner.ClipAutoScrollViewPager;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class Container1031 extends ContainerBase implements ViewPager.OnPageChangeListener {

    /**
     * Recreated by initViewPager whenever the pager is rebuilt; onPageSelected reads its template
     * count to map page positions to dots.
     */
    private TemplatePagerAdapter adapter;
    private int oldSelected;
    private Template1031 mTemplate;
    private View root;
    /**
     * Holds one dot view per item, but only when there are two or more items; index 0 gets the
     * selected background after each rebuild.
     */
    private List<View> tagList;
    private LinearLayout llIndicator;
    private ClipAutoScrollViewPager viewPager;

    public Container1031(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1031(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1031(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1031, this);
    }

    @Override
    protected void initViewInner(TemplateBase t) {
        root = findViewById(R.id.rl_root);
        viewPager = (ClipAutoScrollViewPager) findViewById(R.id.vpager);
        llIndicator = (LinearLayout) findViewById(R.id.ll_indicator);
        viewPager.addOnPageChangeListener(this);
        // Width is the screen width less 15dp on each side, and height keeps a 345:97 ratio; for
        // example a 1080px screen at density 3 gives 1080 - 90 = 990 wide and 990 * 97 / 345 = 278
        // high after truncation.
        int imageWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp2px(15f) * 2;
        int imageHeight = (int) (imageWidth * 97f / 345f);
        LayoutUtils.setViewSize(this, imageWidth, imageHeight);
        LayoutUtils.setViewSize(viewPager, imageWidth, imageHeight);
    }

    @Override
    protected void updateViewInner(TemplateBase t) {
        if (mBottomDivider != null) {
            mBottomDivider.setVisibility(View.GONE);
        }
        // Skips the rebuild when the same content arrives again, so the dots and page position
        // survive a redraw; the cast assumes callers pass a Template1031.
        if (!ViewUtil.isHashEqual(mTemplate, t)) {
            mTemplate = (Template1031) t;
            setPagerTags(mTemplate.items);
            setPagerData(mTemplate.items);
        }
        // Runs on every update, changed or not, so scrolling resumes 4000 ms later.
        viewPager.startAutoScrollWithDelay(4000);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    private void setPagerData(List<TemplateBase> newDatas) {
        // Rebuilds the pager with a new adapter when the list is null, when its size differs from
        // the pager's current child count, or when no adapter exists yet; otherwise the existing
        // adapter gets the new list and is notified.
        if (newDatas == null || newDatas.size() != viewPager.getChildCount()) {
            initViewPager(newDatas);
        } else if (adapter == null) {
            initViewPager(newDatas);
        } else {
            adapter.setTemplates(newDatas);
            adapter.notifyDataSetChanged();
        }
        // Every data change returns to the first page, matching the first dot highlighted by
        // setPagerTags.
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化ViewPager
     *
     * @param newDatas 新数据
     */
    private void initViewPager(List<TemplateBase> newDatas) {
        adapter = new TemplatePagerAdapter(getContext());
        adapter.setTemplates(newDatas);
        viewPager.setAdapter(adapter);
        // Two or more items scroll every 3000 ms and keep two off-screen pages; zero or one item
        // keeps one page and stops auto-scroll.
        if (newDatas != null && newDatas.size() >= 2) {
            viewPager.setInterval(3000);
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(1);
            viewPager.stopAutoScroll();
        }
    }

    /**
     * 动态添加标记
     *
     * @param datas 数据，只用来确定标记数量
     */
    private void setPagerTags(List<TemplateBase> datas) {
        llIndicator.removeAllViews();
        // With no items or a single item there is nothing to page between, so the row is hidden
        // and the cached dots dropped.
        if (datas == null || datas.size() <= 1) {
            llIndicator.setVisibility(View.GONE);
            if (tagList != null) {
                tagList.clear();
            }
            return;
        }
        if (tagList == null) {
            tagList = new ArrayList<View>();
        }
        int oldSize = tagList.size();
        int currentSize = datas.size();
        // Resizes the cached list to the item count while reusing existing views: going from 5 to
        // 3 removes indices 4 then 3 from the end, and going from 3 to 5 appends two new views.
        if (oldSize > currentSize) {
            for (int i = oldSize - 1; i >= currentSize; i--) {
                tagList.remove(i);
            }
        } else if (oldSize < currentSize) {
            // All new dots share one 5dp square LayoutParams with 4dp margins on the left and
            // right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils2.dip2px(getContext(), 5f), DensityUtils2.dip2px(getContext(), 5f));
            params.leftMargin = DensityUtils2.dip2px(getContext(), 4f);
            params.rightMargin = DensityUtils2.dip2px(getContext(), 4f);

            for (int i = oldSize; i < currentSize; i++) {
                View view = new View(getContext());
                view.setLayoutParams(params);
                tagList.add(view);
            }
        }
        for (int i = 0; i < tagList.size(); i++) {
            View view = tagList.get(i);
            if (i == 0) {
                view.setBackground(getResources().getDrawable(R.drawable.binner_tag_selected_bg));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.binner_tag_bg));
            }
            // removeAllViews at the top detached every cached dot, so each one can be added back
            // here without already having a parent.
            llIndicator.addView(view);
        }
        llIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        if (tagList != null && tagList.size() > 0) {
            // Folds the page position onto the item count, so position 7 with 3 templates lights
            // dot 1; a null template list uses 1 as the divisor, which always gives dot 0.
            int pos = position % (adapter.getTemplates() == null ? 1 : adapter.getTemplates().size());
            for (int i = 0; i < tagList.size(); i++) {
                View temp = tagList.get(i);
                if (temp == null) {
                    continue;
                }
                if (i == pos) {
                    temp.setBackground(getResources().getDrawable(R.drawable.binner_tag_selected_bg));
                } else {
                    temp.setBackground(getResources().getDrawable(R.drawable.binner_tag_bg));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void onDestory() {
        // Stops the scroll before the base class teardown so the pager does not keep scrolling a
        // destroyed container.
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
        super.onDestory();
    }
}
