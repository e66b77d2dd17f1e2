/*
 * Shows a carousel of template pages in a ViewPager whose height scales with the screen width.
 * initViewInner finds the pager and sets its spacing and height. updateViewInner rebinds only when
 * the new template differs from the stored one by ViewUtil.isHashEqual. setPagerData either reuses
 * the adapter or builds a new one through initViewPager, then returns to the first page. Touches
 * on the container are forwarded to the pager.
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
import com.business.modulation.sdk.model.templates.Template1049;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

import java.util.List;

/**
 * type1049轮播图代码容器
 */
public class Container1049 extends ContainerBase {
    private ViewPager viewPager;

    private TemplatePagerAdapter adapter;

    private RelativeLayout rlRoot;

    /**
     * This stays null until the first update that isHashEqual treats as different, because
     * initViewInner does not set it, so getTemplate can return null before then.
     */
    private Template1049 mTemplate;

    public Container1049(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1049(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1049(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1049, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        viewPager = (ViewPager) findViewById(R.id.vpager);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        viewPager.setPageMargin(DensityUtils2.dp2px(14.0F));//间距

        // The height keeps a 375:97 ratio to the screen width. Example: 1080 * 97 / 375 = 279.36,
        // which truncates to 279px.
        int height = (int) (ScreenUtils.getScreenWidth(getContext()) * 97.0F / 375.0F);
        LayoutUtils.setHeight(viewPager, height);
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        // When the templates are judged equal, mTemplate keeps the older object and the pager is
        // left alone.
        if (!ViewUtil.isHashEqual(mTemplate, newTemplate)) {
            mTemplate = (Template1049) newTemplate;
            setPagerData(mTemplate.items);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


    private void setPagerData(List<TemplateBase> templates) {
        // getChildCount counts the page views now attached to the pager, not the adapter's item
        // count. A null list, or a size that differs from that count, builds a fresh adapter.
        if (templates == null || templates.size() != viewPager.getChildCount()) {
            initViewPager(templates);
        } else {
            // When no adapter exists yet, one is created even if the counts match.
            if(adapter == null){
                initViewPager(templates);
            }else{
                adapter.setTemplates(templates);
                adapter.notifyDataSetChanged();
            }
        }
        // Every data change returns the carousel to its first page, including an in-place refresh.
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化viewPager
     */
    private void initViewPager(List<TemplateBase> templates) {
        // A new adapter is created each time, so the old adapter and its pages are dropped when
        // setAdapter replaces it.
        adapter = new TemplatePagerAdapter(getContext());
        adapter.setTemplates(templates);
        viewPager.setAdapter(adapter);
        if (templates != null && templates.size() >= 2) {
            //多于一项时右侧多留出边距
            LayoutUtils.setMargins(viewPager, DensityUtils2.dp2px(16.0F), 0, DensityUtils2.dp2px(26.0F), 0);
            // With two or more items, two pages are kept on each side of the current one. With
            // zero or one item the limit is 1.
            viewPager.setOffscreenPageLimit(2);
        } else {
            // A null or single-item list gets equal 16dp margins on both sides.
            LayoutUtils.setMargins(viewPager, DensityUtils2.dp2px(16.0F), 0, DensityUtils2.dp2px(16.0F), 0);
            viewPager.setOffscreenPageLimit(1);
        }
    }

    /**
     * 将容器的touch事件交给viewPager处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager's result is returned, so the container reports a touch as consumed exactly
        // when the pager does.
        return viewPager.dispatchTouchEvent(ev);
    }
}
