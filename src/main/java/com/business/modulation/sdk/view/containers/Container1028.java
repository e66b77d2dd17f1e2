/*
 * Shows a template as a card with a background image, a title, a description and an action label,
 * and opens the template's action when the card is tapped. inflateViewInner binds the views with
 * ButterKnife and registers the container itself as the root's click listener. updateViewInner
 * fills the views, and the stored template is read by getTemplate and onClick.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1028;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

public class Container1028 extends ContainerBase implements View.OnClickListener {

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.tv_togo)
    TextView tvTogo;

    public Container1028(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1028(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1028(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1028, this);
        ButterKnife.bind(this);
        // The listener is attached here because the binding class for this container attaches
        // none; it must follow ButterKnife.bind, which is what sets rlRoot.
        rlRoot.setOnClickListener(this);
    }

    private Template1028 mTemplate;

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1028) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1028) template;

        // The background image is requested without a placeholder drawable, unlike the icon in
        // Container1025.
        ImageLoaderFactory.getImageLoader().display(mTemplate.bg_image, imgBg);
        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        ViewUtil.setTextIfNotEmpty(tvDescribe, mTemplate.subTitle);
        ViewUtil.setTextIfNotEmpty(tvTogo, mTemplate.actionTitle);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a template is set are ignored; otherwise the action link opens
        // and the template is passed to TemplateLoader with type 0.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
