/*
 * Shows a tabbed container for a Template1. inflateViewInner inflates container_demo_1001 into
 * this view, and initViewInner finds its SlidingTabLayout and ViewPager. updateViewInner keeps the
 * latest Template1 it is given, which getTemplate then returns.
 */
package com.business.modulation.sdk.view.containers.demo;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.demo.Template1;
import com.business.modulation.sdk.view.ContainerBase;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * 带TAB的容器
 */
public class Container1001 extends  ContainerBase{


    /**
     * Last Template1 accepted by updateViewInner. It stays null until one arrives.
     */
    private Template1 template;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public Container1001(Context context, TemplateBase templateBean) {
        super(context, templateBean);
    }

    public Container1001(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1001(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_demo_1001, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBean) {
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBean) {
        // A null or non-Template1 argument does not clear the stored template, so the earlier one
        // is kept. If none was ever stored, the update stops at the next check.
        if(templateBean!=null &&(templateBean instanceof Template1)){
            this.template = (Template1)templateBean;
        }
        if(this.template==null){
            return;
        }

        if(mContext instanceof FragmentActivity){
            ((FragmentActivity) mContext).getSupportFragmentManager();
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }
}
