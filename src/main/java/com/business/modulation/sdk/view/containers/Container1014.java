/*
 * Shows a Template1014's templateid and containerid as a single text line, the same pattern as
 * Container1013. initViewInner must run before updateViewInner because only init finds mInfo.
 * getTemplate returns whichever template was stored last.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1014;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1014 extends ContainerBase {

    private TextView mInfo;
    private Template1014 mTemplate;

    public Container1014(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1014(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1014(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1014, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1014) templateBase;
        // Null if the inflated layout lacks this id, and the update below would then throw.
        mInfo = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        Template1014 template = (Template1014) templateBase;
        mTemplate = template;
        // For example, templateid 1014 with containerid 3 gives "tid=1014 cid=3".
        mInfo.setText("tid=" + template.templateid + " cid=" + template.containerid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
