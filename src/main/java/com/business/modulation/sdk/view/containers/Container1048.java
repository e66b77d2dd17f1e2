/*
 * Shows one template image across a container that opens the template's action when tapped. Unlike
 * the sibling containers, it binds views and sets its click listener in initViewInner, not
 * inflateViewInner. updateViewInner therefore needs initViewInner to have run first, or mIcon is
 * still null.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1048;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

/**
 * type1048单图container
 */
public class Container1048 extends ContainerBase implements View.OnClickListener{
    @BindView(R.id.iv_icon)
    public ImageView mIcon;

    private Template1048 mTemplate;

    public Container1048(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1048(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1048(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // Inflation only adds the layout here. Binding happens later, in initViewInner.
        inflate(getContext(), R.layout.container_1048, this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1048) templateBase;
        // Binding needs the layout inflated first. Once bound, mIcon stays set for later
        // updateViewInner calls.
        ButterKnife.bind(this);
        // The container itself is the tap target, so taps not consumed by a child reach onClick.
        setOnClickListener(this);
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1048) newTemplate;
        // Only the image changes on update; this layout has no title field.
        ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, mIcon);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View view) {
        // With no stored template, the tap does nothing.
        if (mTemplate == null) return;
        JumpLinkHandler.openJumpLink(mTemplate.action);
        // The loader call comes after the link is opened and uses the application context from
        // AppContext.
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }
}
