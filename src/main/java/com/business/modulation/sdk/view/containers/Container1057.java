/*
 * Inflates the container_1057 layout and does nothing more. Initialization, updates and the
 * checkPvReport hook are all overridden with empty bodies, so the inflated layout stays the same
 * whatever template arrives.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1057;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1057 extends ContainerBase {
    private Template1057 mTemplate;

    public Container1057(Context context,
            TemplateBase template) {
        super(context, template);
    }

    public Container1057(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1057(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // No view lookups follow the inflate, because none of the methods below touch the layout's
        // children.
        inflate(getContext(), R.layout.container_1057, this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {

    }

    @Override
    protected void updateViewInner(TemplateBase template) {

    }

    @Override
    protected void checkPvReport(TemplateBase template) {

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
