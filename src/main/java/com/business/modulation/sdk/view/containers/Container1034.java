/*
 * Renders a Template1034 as a single ContainerTitle row built from its title, action title and
 * action. ButterKnife.bind, called right after inflating container_1034, fills mContainerTitle
 * through Container1034_ViewBinding. updateViewInner hands the template fields to that view.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1034;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

public class Container1034 extends ContainerBase {

    private Template1034 mTemplate;

    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    public Container1034(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1034(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1034(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1034, this);
        // Binding must come after the inflate because the lookup of container_title searches the
        // views just added here.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase t) {
        mTemplate = (Template1034) t;
    }

    @Override
    protected void updateViewInner(TemplateBase t) {
        mTemplate = (Template1034) t;
        // Reads fields of the freshly cast template, so a null argument fails here and a template
        // of another type fails at the cast.
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


}
