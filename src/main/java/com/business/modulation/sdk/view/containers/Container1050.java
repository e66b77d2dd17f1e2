/*
 * Shows one template image whose tap opens the template's action and calls TemplateLoader. The
 * image view is found and given its click listener during inflation, and mTemplate is stored in
 * initViewInner and updateViewInner.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1050;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

/**
 * type1050单图容器
 */
public class Container1050 extends ContainerBase implements View.OnClickListener{
    private Template1050 mTemplate;

    private ImageView imgItem;

    public Container1050(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1050(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1050(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1050, this);
        // The image is found by hand, not through a binding class, right after the layout is
        // added.
        imgItem = (ImageView) findViewById(R.id.img_item);
        // Only the image is the tap target here, not the whole container, so taps outside it do
        // nothing.
        imgItem.setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1050) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1050) newTemplate;
        // updateViewInner relies on inflateViewInner having already set imgItem.
        ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, imgItem);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View view) {
        // Taps before any template is stored are ignored.
        if (mTemplate == null) return;

        JumpLinkHandler.openJumpLink(mTemplate.action);
        // TemplateLoader gets the application context and the stored template. The meaning of the
        // 0 argument is not shown here.
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }
}
