/*
 * Shows a single icon-and-title row for a Template1011. Inflating adds the layout and binds
 * mContainerTitle through ButterKnife right away. Each update stores the template and passes its
 * image, title and action to that title view. getTemplate returns the template from the latest
 * init or update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1011;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerIconTitle;

public class Container1011 extends ContainerBase {

    private Template1011 mTemplate;

    @BindView(R.id.container_icon_title)
    public ContainerIconTitle mContainerTitle;

    public Container1011(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1011(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1011(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1011, this);
        // Binding must follow inflate so the bound ids exist among this view's children.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1011) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        Template1011 template = (Template1011) templateBase;
        mTemplate = template;
        // mTemplate is the same object as template here; the title view receives it together with
        // the three values taken from it.
        mContainerTitle.update(mTemplate, template.image, template.title, template.action);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
