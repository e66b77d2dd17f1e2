/*
 * Shows one template's image and title and makes the whole container a tap target. On a tap it
 * opens the template's action link and calls TemplateLoader with the stored template. The view
 * fields are bound during inflateViewInner. mTemplate, set by initViewInner and replaced on each
 * update, is what getTemplate and onClick read.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1045;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

/**
 * type1045单图容器
 */
public class Container1045 extends ContainerBase implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    public ImageView mIcon;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    private Template1045 mTemplate;

    public Container1045(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1045(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1045(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1045, this);
        // Binding must follow inflate, because the ids it looks up exist only once the layout is
        // added to this view.
        ButterKnife.bind(this);
        // The listener goes on the container itself rather than on a child view, so a tap anywhere
        // on it reaches onClick unless a child consumes it.
        setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1045) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1045) newTemplate;
        // The image is loaded with loadImage, whereas Container1043 uses displayImage for the same
        // field.
        ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, mIcon);
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View view) {
        // If no template has been stored yet, the tap is ignored.
        if (mTemplate == null) return;

        // The link is opened before the loader call, and the loader receives the application
        // context, not this view's context.
        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }
}
