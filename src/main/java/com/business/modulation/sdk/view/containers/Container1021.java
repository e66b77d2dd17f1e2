/*
 * Lays out a two-column grid of cards under a title for a Template1021, sizing the cards from the
 * screen width. It inflates the container_1019 layout. On each update it computes card width, card
 * height and leftover horizontal space, hands the items and these sizes to
 * TwoGridLayout.bindItems, then fills ContainerTitle from the template's title and action fields.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1021;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1021 extends ContainerBase {

    @BindView(R.id.container_title)
    ContainerTitle containerTitle;
    @BindView(R.id.grid)
    TwoGridLayout grid;
    @BindView(R.id.container_bottom_divider)
    ContainerBottomDivider containerBottomDivider;
    private Template1021 mTemplate;

    public Container1021(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1021(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1021(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1019, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        this.mTemplate = (Template1021) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        this.mTemplate = (Template1021) template;

        // Example on a 1080 px wide screen: card width is 1080 * 67 / 150 = 482.4, truncated to
        // 482 px. The float divisor keeps the fraction until the int cast.
        Context context = AppContext.getContext();
        // 卡片宽度为屏幕宽度的 67/150
        int itemWidth = (int) (ScreenUtils.getScreenWidth(context) * 67 / 150F);

        // 1.4823008849557522为宽高比，根据这个宽高比来重新设置高度
        double itemHeightD = itemWidth / 1.4823008849557522D;
        // Truncating 482 / 1.4823008849557522 ≈ 325.2 gives a 325 px card height.
        int itemHeight = (int) itemHeightD;

        // With a 482 px card and a margin that comes out as 45 px, the leftover width passed to
        // bindItems is 1080 - (45 + 482) * 2 = 26 px.
        int margin = DensityUtils2.dp2px(15f);

        // 屏幕宽度减去两个卡片宽度和两个边距后剩余的宽度
        int remainingWidth = ScreenUtils.getScreenWidth(context) - (margin + itemWidth) * 2;

        // 填充
        grid.bindItems(mTemplate.items, itemWidth, itemHeight, remainingWidth);

        // 填充标题
        containerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
