/*
 * Renders one tappable cell, an icon with a title from a Template1018, sized to a quarter of the
 * screen width. The binding class wires the views and the root's click handler, and initViewInner
 * fixes the width. updateViewInner fills the content, and a tap opens the template's action link
 * and passes the template to TemplateLoader with type 0.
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
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1018;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

public class Container1018 extends ContainerBase {

    public Container1018(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1018(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1018(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private Template1018 mTemplate;

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1018, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1018) template;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // On a 1080 px screen this gives (int)(1080 * 0.25) = 270 px.
        int itemWidth = (int) (screenWidth * (1f / 4f));

        LayoutUtils.setWidth(rlRoot, itemWidth);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1018) template;
        // The title goes through ViewUtil.setTextIfNotEmpty, and the icon is loaded without a
        // placeholder argument.
        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        ImageLoaderFactory.getImageLoader().load(mTemplate.image, imgIcon);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * Wired to rl_root by Container1018_ViewBinding rather than by a listener set in this class.
     */
    @OnClick(R.id.rl_root)
    public void onContentClick(View view) {
        // Taps are ignored while no template is set.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
