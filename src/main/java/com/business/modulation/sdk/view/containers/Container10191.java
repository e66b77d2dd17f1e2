/*
 * Shows a titled two-column grid of items from a Template10191 using the same container_1019
 * layout as Container1019, but with taller cells. updateViewInner skips any template that
 * ViewUtil.isHashEqual reports as matching the current one. Otherwise it sizes the cells from the
 * screen width and fills the TwoGridLayout and the title row.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template10191;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerBottomDivider;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.TwoGridLayout;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container10191 extends ContainerBase {
    public Container10191(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container10191(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container10191(Context context, TemplateBase template) {
        super(context, template);
    }

    private Template10191 mTemplate;
    @BindView(R.id.container_bottom_divider) ContainerBottomDivider containerBottomDivider;
    @BindView(R.id.container_title) ContainerTitle containerTitle;
    @BindView(R.id.grid)  TwoGridLayout grid;

    @Override
    protected void inflateViewInner() {
        // Inflates the shared container_1019 layout, so its binding class must look up the same
        // ids as Container1019's.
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

        mTemplate = (Template10191) template;

        // The cell width is 67/150 of the screen; a 1080 px screen gives (int)482.4 = 482.
        int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 67.0f / 150.0f);
        // The height is the width divided by a smaller ratio than in Container1019: 482 / 1.2885
        // is about 374.1, which becomes 374 when cast below.
        double height = width / 1.2884615384615385;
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
