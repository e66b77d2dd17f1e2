/*
 * Shows a Template1015's child templates as pages of a horizontal ViewPager. initViewInner finds
 * the pager and sets a 15 dp gap between pages. It keeps two pages alive on each side when there
 * are at least two items, and fixes the pager width to a fraction of the screen height. Each
 * update refreshes the bottom divider, then hands the item list to one TemplatePagerAdapter,
 * created on first use and reused afterwards, and returns to the first page. Touch events that
 * reach the container are passed to the pager.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.export.view.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1015;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.util.List;

public class Container1015 extends ContainerBase {

    private Template1015 mTemplate;
    private ViewPager viewPager;
    private TemplatePagerAdapter adapter;
    private RelativeLayout rlRoot;

    public Container1015(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1015(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1015(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1015, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1015) templateBase;
        viewPager = (ViewPager) findViewById(R.id.vpager);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        viewPager.setPageMargin(DensityUtils2.dp2px(15.0f));
        // With fewer than two items the pager's default offscreen limit is kept. This reads items
        // at init time, so a later update with more items does not raise the limit.
        if (mTemplate.items.size() >= 2) {
            viewPager.setOffscreenPageLimit(2);
        }
        /**
         * 宽度：屏幕高度的7/24
         */
        int width = (int) (ScreenUtils.getScreenHeight(getContext()) * 7.0f / 24);
        // For example, a screen height of 1920 px gives 1920 * 7 / 24 = 560 px; the int cast drops
        // any fraction.
        LayoutUtils.setWidth(viewPager, width);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        // Uses the incoming template directly, before mTemplate is replaced.
        ContainerBottomDivider.updateHeadContainer(getDividerInner(), templateBase);
        mTemplate = (Template1015) templateBase;
        setPagerData(mTemplate.items);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    private void setPagerData(List<TemplateBase> data) {
        // The adapter is created and attached once. Later updates reuse it, and
        // notifyDataSetChanged makes the pager rebuild its pages from the new list.
        if (adapter == null) {
            adapter = new TemplatePagerAdapter(getContext());
            adapter.setTemplates(data);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setTemplates(data);
            adapter.notifyDataSetChanged();
        }
        // Every update, even one with the same data, resets the pager to the first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is passed unchanged in the container's coordinates, and the pager's result
        // becomes this view's result. A swipe on the area around the narrower pager still moves
        // the pages.
        return viewPager.dispatchTouchEvent(ev);
    }
}
