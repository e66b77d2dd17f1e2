/*
 * Shows a titled two-column grid of items from a Template1019. All the work happens in
 * updateViewInner, which skips any template that ViewUtil.isHashEqual reports as matching the
 * current one. It then sizes each cell from the screen width and passes the items and sizes to
 * TwoGridLayout.bindItems, and the title row to ContainerTitle.update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1019;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1019 extends ContainerBase {
    public Container1019(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1019(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1019(Context context, TemplateBase template) {
        super(context, template);
    }

    private Template1019 mTemplate;
    @BindView(R.id.container_bottom_divider) ContainerBottomDivider containerBottomDivider;
    @BindView(R.id.container_title) ContainerTitle containerTitle;
    @BindView(R.id.grid)  TwoGridLayout grid;

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1019, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {

    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // The comparison runs before mTemplate is replaced, so the first update compares against
        // null.
        if (ViewUtil.isHashEqual(mTemplate, template)) {
            return;
        }

        mTemplate = (Template1019) template;

        // The cell width is 67/150 of the screen; a 1080 px screen gives (int)482.4 = 482.
        int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 67.0f / 150.0f);
        // The height is the width divided by a fixed ratio: 482 / 1.4823 is about 325.2, which
        // becomes 325 when cast below.
        double height = width / 1.4823008849557522;
        // At 3x density this is 45 px, so on a 1080 px screen the remaining width is 1080 - (45 +
        // 482) * 2 = 26 px.
        int columnSpacing = DensityUtils2.dip2px(15.0F);
        int columnCount = 2;
        // screen width left after two columns with their spacing
        int remainingWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - (columnSpacing + width) * columnCount;
        grid.bindItems(mTemplate.items, width, (int) height, remainingWidth);
        // The template itself is passed along with its title, action title and action.
        containerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);

    }

    @Override public TemplateBase getTemplate() {
        return mTemplate;
    }

}
