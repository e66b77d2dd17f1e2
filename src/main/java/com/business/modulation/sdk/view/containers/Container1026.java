/*
 * Shows a single text line built from a template's ids, reusing the layout and template type of
 * container 1001. initViewInner casts the template and finds the text view that updateViewInner
 * fills, so it relies on the layout already being inflated and on initViewInner running before any
 * update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1001;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1026 extends ContainerBase {


    public Container1026(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1026(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1026(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1001, this);
    }


    private TextView mInfo;

    private Template1001 mTemplate;

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1001) template;
        mInfo = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1001) template;
        // The ids are joined with no separator, so templateid 12 and containerid 3 would read as
        // 123.
        mInfo.setText("" + mTemplate.templateid + "" + mTemplate.containerid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

}
