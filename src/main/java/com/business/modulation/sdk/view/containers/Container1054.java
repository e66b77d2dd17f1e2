/*
 * Shows the template's templateid and containerid together in one TextView of the container_1001
 * layout. The text view is found in initViewInner, so that call must come before any
 * updateViewInner.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1001;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1054 extends ContainerBase {
    private Template1001 mTemplate;

    private TextView mInfo;

    public Container1054(Context context,
            TemplateBase template) {
        super(context, template);
    }

    public Container1054(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1054(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1001, this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1001) template;

        // Found once here; updateViewInner depends on this and would throw NullPointerException if
        // it ran first.
        mInfo = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1001) template;
        // Because the expression starts with a string, both ids are appended as text rather than
        // summed as numbers.
        mInfo.setText("" + mTemplate.templateid + "" + mTemplate.containerid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
