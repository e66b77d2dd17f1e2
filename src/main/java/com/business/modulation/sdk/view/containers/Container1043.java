/*
 * Shows one template's image and title and follows the template's action when tapped. The base
 * class's inflateViewInner, initViewInner and updateViewInner hooks are overridden to build the
 * layout, store the template and fill the views. Container1043_ViewBinding fills mIcon and mTitle
 * and sends taps on R.id.root to onContentClick. mTemplate is the state these hooks share with the
 * click handler and onResume.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1043;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

/**
 * type1043单图容器
 */
public class Container1043 extends ContainerBase {
    @BindView(R.id.iv_icon)
    public ImageView mIcon;
    @BindView(R.id.tv_title)
    public TextView mTitle;

    private Template1043 mTemplate;

    public Container1043(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1043(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1043(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1043, this);
        // Binding has to come after inflate: the binding looks up iv_icon, tv_title and root
        // inside the inflated layout and throws if any of them is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1043) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1043) newTemplate;
        // mTemplate is replaced before the image and title are drawn, so a later click acts on the
        // template currently on screen.
        ImageLoaderFactory.getImageLoader().displayImage(mTemplate.image, mIcon);
        ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.root)
    public void onContentClick(View view) {
        // Returns early until initViewInner or updateViewInner has stored a template, so a tap
        // before then does nothing.
        if (mTemplate == null) return;

        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        // A click passes the template to updateKey and onResume passes it to clearCurrentKey;
        // these two calls are this container's only uses of TemplateKeyHolder.
        TemplateKeyHolder.updateKey(mTemplate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }
}
