/*
 * Shows a title bar, a full-width search banner image and a two-column grid of the template's
 * items. Tapping the banner opens the template's jump link and then calls TemplateLoader with the
 * template. Sizes are derived from the screen width each time updateViewInner runs.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1039;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.ScreenUtils;

public class Container1039 extends ContainerBase {
    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    @BindView(R.id.grid_layout)
    public TwoGridLayout mGridLayout;

    @BindView(R.id.search_layout)
    public ImageView mSearchLayout;

    private Template1039 mTemplate;

    public Container1039(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1039(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1039(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1039, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1039) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1039) template;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);

        // The banner spans the screen less 16dp on each side, and its height keeps a 680:80 ratio;
        // a 1000 px width gives 1000 / 680 * 80 = 117.6, truncated to 117 px.
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp(16) * 2;
        LayoutUtils.setSize(mSearchLayout, width, (int) ((float) width / (float) 680 * 80));
        ImageLoaderFactory.getImageLoader().loadImage(mTemplate.image, mSearchLayout);

        // With no items, the grid keeps whatever it was last bound with.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            int itemMargin = 1;
            int space = DensityUtils2.dp(10);
            // One gap of dp(10) separates the two columns. If dp(16) is 48 px and dp(10) is 30 px
            // on a 1080 px screen, each item is (1080 - 96 - 30) / 2 = 477 px wide and 477 / 168 *
            // 150 = 425 px tall.
            int itemWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp(16) * 2 - space * itemMargin) / 2;
            mGridLayout.bindItems(mTemplate.items, itemWidth, (int) ((float) itemWidth / (float) 168 * 150), space);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.search_layout)
    public void onSearchClick(View view) {
        // A tap before any template is set does nothing.
        if (mTemplate != null) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }
}
