/*
 * Shows one banner image for a Template1032 and handles taps on it. The image is sized to the
 * screen width less 15dp per side, at a 345:97 ratio. initViewInner finds and sizes the image and
 * registers this container as its click listener; updateViewInner stores the template and loads
 * its image URL. A tap opens the template's action link and passes the template to
 * TemplateLoader.loadTemplateWithType with type 0.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1032;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

public class Container1032 extends ContainerBase implements View.OnClickListener {
    private Template1032 mTemplate;
    private ImageView imgItem;


    public Container1032(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1032(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1032(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1032, this);
    }

    @Override
    protected void initViewInner(TemplateBase t) {
        // Storing the template here as well as in updateViewInner means a tap after init already
        // has a template to act on.
        mTemplate = (Template1032) t;
        imgItem = (ImageView) findViewById(R.id.img_item);
        imgItem.setOnClickListener(this);
        int imageWidth = ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp2px(15f) * 2;
        int imageHeight = (int) (imageWidth * 97f / 345f);
        LayoutUtils.setViewSize(imgItem, imageWidth, imageHeight);
    }

    @Override
    protected void updateViewInner(TemplateBase t) {
        mTemplate = (Template1032) t;
        ImageLoaderFactory.getImageLoader().displayImage(mTemplate.image, imgItem);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // A null template makes the tap do nothing.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
