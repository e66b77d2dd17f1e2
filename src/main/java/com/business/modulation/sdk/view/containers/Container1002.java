/*
 * Binds a template to a container whose layout is inflated from a fixed resource and never changed
 * in code afterwards. initViewInner and updateViewInner only cast and keep the template so that
 * getTemplate can return it.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1002;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1002 extends ContainerBase {
    private Template1002 mTemplate;

    public Container1002(Context context,TemplateBase template) {
        super(context,template);
    }

    public Container1002(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1002(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1002,this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        // The cast is the only check on the template's type; a template of another class throws
        // ClassCastException here.
        mTemplate = (Template1002) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1002) template;
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

}
