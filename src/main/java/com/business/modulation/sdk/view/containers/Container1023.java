/*
 * Shows a debug line with a Template1001's template id and container id in the container_1001
 * layout. initViewInner stores the template and looks up the info TextView. updateViewInner stores
 * the template again and writes text such as "tid=1023 cid=7".
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1001;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1023 extends ContainerBase {

    private Template1001 mTemplate;
    private TextView mInfo;

    public Container1023(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1023(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1023(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1001, this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        this.mTemplate = (Template1001) template;
        // mInfo is only assigned here, so updateViewInner depends on this hook having run first;
        // otherwise it dereferences null.
        mInfo = (TextView) findViewById(R.id.info);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        this.mTemplate = (Template1001) template;
        mInfo.setText("tid=" + mTemplate.templateid + " cid=" + mTemplate.containerid);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
