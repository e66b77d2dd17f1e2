/*
 * Placeholder container that inflates no views and only logs each lifecycle step; it records the
 * template it receives so getTemplate can return it for event unregistration on detach.
 */
package com.business.modulation.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.business.modulation.sdk.model.TemplateBase;

public class EmptyContainer extends ContainerBase {

    /**
     * Has no initializer, so the value stored by initViewInner during the super constructor
     * survives the subclass field setup.
     */
    private TemplateBase template;

    public EmptyContainer(Context context, TemplateBase template) {
        super(context, template);
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer construction1");
    }

    /**
     * These two constructors never run the template setup, so template stays null and getTemplate
     * returns null.
     */
    public EmptyContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer construction2");
    }

    public EmptyContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer construction3");
    }

    @Override
    public TemplateBase getTemplate() {
        return template;
    }

    @Override
    protected void inflateViewInner() {
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer inflateViewInner");
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        this.template = templateBase;
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer initViewInner");
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        this.template = templateBase;
        Log.e("TEMPLATESDK_INFLATE", "EmptyContainer updateViewInner");
    }
}
