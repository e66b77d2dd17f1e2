/*
 * Shows a single text line with the template's template id and container id. The TextView is
 * looked up in initViewInner, and updateViewInner writes to it.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1047;
import com.business.modulation.sdk.view.ContainerBase;

/**
 * 显示模板id和容器id的container
 */
public class Container1047 extends ContainerBase {
    private Template1047 mTemplate;

    private TextView mInfo;


    public Container1047(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1047(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1047(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // No binding library is used; the info view is looked up by hand in initViewInner.
        inflate(getContext(), R.layout.container_1047, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1047) templateBase;
        // updateViewInner writes to mInfo without a null check, so it depends on initViewInner
        // having run first on this layout.
        mInfo = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        // A template that is not a Template1047 makes this cast throw ClassCastException.
        mTemplate = (Template1047) newTemplate;
        // templateid and containerid are ints, so an unset id prints as 0.
        mInfo.setText("tid=" + mTemplate.templateid + " cid=" + mTemplate.containerid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

}
