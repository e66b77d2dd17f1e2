/*
 * Shows a titled carousel of child templates that pages horizontally. initViewInner finds the
 * pager, root and title views and sizes the pager. updateViewInner refreshes only when the
 * incoming template differs from the stored one, then updates the title and rebuilds or refreshes
 * the pager adapter. Touches that reach the container itself are forwarded to the pager.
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
import com.business.modulation.sdk.model.templates.Template1029;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.util.List;

public class Container1029 extends ContainerBase {

    public ContainerTitle mContainerTitle;

    public Container1029(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1029(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1029(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1029, this);
    }

    private Template1029 mTemplate;
    private ViewPager viewPager;
    private RelativeLayout rlRoot;
    private TemplatePagerAdapter adapter;

    /**
     * The views are found with findViewById, so this needs inflateViewInner to have run first;
     * mTemplate is not set here and stays null until the first update.
     */
    @Override
    protected void initViewInner(TemplateBase template) {

        viewPager = (ViewPager) findViewById(R.id.vpager);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mContainerTitle = (ContainerTitle) findViewById(R.id.container_title);
        viewPager.setPageMargin(DensityUtils2.dp2px(15));
        // The pager height is 13/50 of the screen width: a 1080 px screen gives 280.8, truncated
        // to 280.
        int height = (int) (ScreenUtils.getScreenWidth(getContext()) * 13f / 50f);
        LayoutUtils.setHeight(viewPager, height);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // When ViewUtil.isHashEqual reports the stored and incoming templates as equal, the title
        // and pages are left untouched.
        if (!ViewUtil.isHashEqual(mTemplate, template)) {
            mTemplate = (Template1029) template;
            mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
            mTemplate = (Template1029) template;
            setPagerData(mTemplate.items);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    private void setPagerData(List<TemplateBase> items) {
        // The adapter is kept and refreshed only when items is non-null, its size equals the
        // pager's current child count, and an adapter already exists; every other case, including
        // null items, builds a new adapter.
        if (items != null && items.size() == viewPager.getChildCount()) {
            if (adapter == null) {
                initViewPager(items);
            } else {
                adapter.setTemplates(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            initViewPager(items);
        }
        // Each data change returns the pager to its first page.
        viewPager.setCurrentItem(0);
    }

    private void initViewPager(List<TemplateBase> items) {
        adapter = new TemplatePagerAdapter(getContext());
        adapter.setTemplates(items);
        viewPager.setAdapter(adapter);
        // With two or more items, two pages on each side of the current one are kept alive;
        // otherwise one.
        if (items != null && items.size() >= 2) {
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return viewPager.dispatchTouchEvent(event);
    }
}
