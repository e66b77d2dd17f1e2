/*
 * Shows one tip line taken from a Template1012's content. Unlike inflating in Container1011,
 * inflateViewInner here only adds the layout, and the ButterKnife binding of mTip happens in
 * initViewInner. updateViewInner dereferences mTip, so it needs initViewInner to have run first.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1012;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;

public class Container1012 extends ContainerBase {

    private Template1012 mTemplate;

    @BindView(R.id.tv_normal_tip_content)
    public TextView mTip;

    public Container1012(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1012(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1012(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1012, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1012) templateBase;
        // Bound after the template is stored; the layout views already exist because inflation
        // added them.
        ButterKnife.bind(this);
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        Template1012 template = (Template1012) templateBase;
        // Replaced on every update, so getTemplate reflects the most recent data.
        mTemplate = template;
        ViewUtil.setTextIfNotEmpty(mTip, template.content);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
