/*
 * Shows a titled three-column grid of template items and sizes each cell from the screen width. An
 * update refreshes ContainerTitle with the template's title and action, sets a title tap listener,
 * and binds items into ThreeGridLayout with the computed width, height and gap. Both the title
 * listener and onResume pass mTemplate to TemplateKeyHolder.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1046;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.ThreeGridLayout;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1046 extends ContainerBase {

    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;
    @BindView(R.id.grid_layout)
    public ThreeGridLayout mGridLayout;
    private Template1046 mTemplate;

    public Container1046(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1046(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1046(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1046, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1046) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1046) newTemplate;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // The listener is replaced on each update and reads the mTemplate field at tap time, so it
        // reports the most recently bound template.
        mContainerTitle.setOuterOnClickLister(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateKeyHolder.updateKey(mTemplate);
            }
        });

        // With null or empty items the grid is not rebound, so cells from an earlier template stay
        // visible.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            int horizontalPadding = DensityUtils2.dp2px(10.0F);//横向间距
            // The width is the screen width less 16dp twice and the 10dp gap twice, split three
            // ways. Example: at 720px, with 16dp as 32px and 10dp as 20px, (720 - 64 - 40) / 3 =
            // 205.
            int gridItemWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp2px(16.0F) * 2 - horizontalPadding * 2) / 3;
            int height = 90;
            int width = 108;
            int verticalPadding = DensityUtils2.dp2px(24.0F);
            //按108:90的比例由宽度算出高度,再加上固定高度
            int gridItemHeight = (int) (gridItemWidth / (float) width * height + verticalPadding);
            mGridLayout.bindItems(newTemplate.items, gridItemWidth, gridItemHeight, horizontalPadding);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }
}
