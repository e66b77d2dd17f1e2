/*
 * Shows a titled grid of item tiles, three per row, for one template. ButterKnife binds the title,
 * a grid layout and a three-column grid in inflateViewInner. updateViewInner passes title and
 * action to the title view, then sizes the tiles from the screen width and hands the items to the
 * three-column grid.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1027;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.ThreeGridLayout;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1027 extends ContainerBase {


    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    @BindView(R.id.gl_root)
    GridLayout glRoot;

    @BindView(R.id.grid_layout)
    public ThreeGridLayout mGridLayout;

    public Container1027(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1027(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1027(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1027, this);
        ButterKnife.bind(this);
    }

    private Template1027 mTemplate;

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1027) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1027) template;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // With a null or empty item list the grid is not rebound here and is left as it was.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            // Tiles are square and 109/375 of the screen wide: a 1080 px screen gives
            // 109*1080/375.0 = 313.92, truncated to 313.
            int width = (int) (109 * ScreenUtils.getScreenWidth(getContext()) / 375.0f);
            // spacing left over after three items and the 15dp side paddings
            int hMargin = (ScreenUtils.getScreenWidth(getContext()) - (width * 3) - (DensityUtils2.dp2px(15f) * 2)) / 2;
            // With 313 px tiles and 15dp = 45 px at density 3, the spacing is (1080 - 939 - 90) /
            // 2 = 25 after integer division, passed to the grid as hMargin.
            mGridLayout.bindItems(mTemplate.items, width, width, hMargin);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
}
