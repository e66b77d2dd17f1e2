/*
 * Renders a Template1033 as a single ContainerTitle row showing its title, action title and
 * action. It inflates the container_1019 layout, and ButterKnife.bind fills mContainerTitle from
 * that layout through Container1033_ViewBinding. updateViewInner then passes the template fields
 * to that title view.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1033;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1033 extends ContainerBase {

    private Template1033 mTemplate;

    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    public Container1033(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1033(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1033(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1019, this);
        // Binding must follow the inflate, since the lookup of container_title searches the views
        // just added to this container.
        ButterKnife.bind(this);
    }


    @Override
    protected void initViewInner(TemplateBase t) {
        mTemplate = (Template1033) t;
    }

    @Override
    protected void updateViewInner(TemplateBase t) {
        mTemplate = (Template1033) t;
        // mContainerTitle is set only by bind, so this relies on inflateViewInner having run
        // first.
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

}
