/*
 * Shows one background image for a Template10201 and follows the template's action link when
 * tapped, using the same container_1020 layout as Container1020. inflateViewInner builds the views
 * and registers the root as the click target. initViewInner stores the template, and
 * updateViewInner stores it again before loading its bg_image into imgBg.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template10201;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

public class Container10201 extends ContainerBase implements View.OnClickListener {

    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    @BindView(R.id.img_bg)
    ImageView imgBg;

    private Template10201 mTemplate;

    public Container10201(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container10201(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container10201(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1020, this);
        ButterKnife.bind(this);
        rlRoot.setOnClickListener(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        this.mTemplate = (Template10201) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // The cast throws ClassCastException if a template of any other type is handed over, so
        // this container must be paired with Template10201 data.
        this.mTemplate = (Template10201) template;

        ImageLoaderFactory.getImageLoader().displayImage(mTemplate.bg_image, imgBg);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // Without a stored template there is no action to open, so the tap is ignored. Otherwise
        // the link is opened first, and then the loader is called with the same template and type
        // 0.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
