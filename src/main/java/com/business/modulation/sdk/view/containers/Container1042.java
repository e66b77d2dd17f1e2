/*
 * Shows a title bar and a three-column grid of the template's items, with grid sizes derived from
 * the screen width. Tapping the title records the template with TemplateKeyHolder, and each
 * onResume clears that key.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1042;
import com.business.modulation.sdk.support.trigger.TemplateKeyHolder;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.business.modulation.sdk.view.support.layout.ThreeGridLayout;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

public class Container1042 extends ContainerBase {
    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    @BindView(R.id.grid_layout)
    public ThreeGridLayout mGridLayout;
    private Template1042 mTemplate;

    public Container1042(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1042(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1042(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1042, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1042) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1042) template;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // A new title listener is installed on every update; it reads mTemplate when clicked, so
        // it records the latest template.
        mContainerTitle.setOuterOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateKeyHolder.updateKey(mTemplate);
            }
        });
        // Null or empty items leave the grid as it was last bound.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            int itemMargin = 2;
            int space = DensityUtils2.dp(5);
            // Two gaps of dp(5) sit between the three columns. If dp(16) is 48 px and dp(5) is 15
            // px on a 1080 px screen, each item is (1080 - 96 - 30) / 3 = 318 px wide and 318 /
            // 139 * 70 = 160 px tall.
            int itemWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtils2.dp(16) * 2 - space * itemMargin) / 3;
            mGridLayout.bindItems(mTemplate.items, itemWidth, (int) ((float) itemWidth / (float) 139 * 70), space);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Passes the current template, which is null if none has been set.
        TemplateKeyHolder.clearCurrentKey(mTemplate);
    }
}
