/*
 * Shows a titled GridLayout of child containers with at most three columns. updateViewInner
 * refreshes the title and, when items exist, calls updateContainer. That method either updates the
 * existing children in place or removes them and creates a new child per item through
 * ContainerFactory. Each child is a ContainerBase, and its own updateView fills it.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1051;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

import java.util.List;

/**
 * type1051网格布局,最多三列
 */
public class Container1051 extends ContainerBase {

    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;
    @BindView(R.id.grid_layout)
    public GridLayout mGridLayout;
    private Template1051 mTemplate;

    public Container1051(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1051(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1051(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1051, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1051) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase newTemplate) {
        mTemplate = (Template1051) newTemplate;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // With null or empty items, updateContainer is not called, so the grid keeps its old
        // children.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            updateContainer(mGridLayout, mTemplate.items, 3);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * The rebuild-or-update choice depends only on whether the item count matches the current
     * child count.
     */
    private void updateContainer(GridLayout gridLayout, List<TemplateBase> templates, int columnCount) {
        if (gridLayout == null) return;
        if (templates == null || templates.size() <= 0) {
            gridLayout.removeAllViews();
            gridLayout.requestLayout();
            return;
        }
        // Children are matched to items by position, and any child that is not a ContainerBase is
        // left unchanged.
        if (templates.size() == gridLayout.getChildCount()) {//如果要展示的和原来的数量一致，则只更新内容
            for (int i = 0; i < gridLayout.getChildCount(); i++) {
                View tmpView = gridLayout.getChildAt(i);
                TemplateBase tmpTemplate = templates.get(i);
                if (tmpView != null && tmpView instanceof ContainerBase) {
                    ((ContainerBase) tmpView).updateView(tmpTemplate);
                }
            }
        } else {//否则全部移除后重新创建
            gridLayout.removeAllViews();
            // The column count is capped by the item count. Example: 2 items give 2 columns in one
            // row, and 7 items give 3 columns in three rows.
            int realColumnCount = Math.min(columnCount, templates.size());
            gridLayout.setColumnCount(realColumnCount);

            for (int i = 0; i < templates.size(); i++) {
                TemplateBase tmpTemplate = templates.get(i);
                // ContainerFactory may return null. That item is then skipped, the child count
                // falls below the item count, and the next update with the same list rebuilds the
                // grid again.
                ContainerBase child = ContainerFactory.create(gridLayout.getContext(), tmpTemplate);
                if (child != null) {
                    // The child is added to the grid before its data is bound with updateView.
                    gridLayout.addView(child);
                    child.updateView(tmpTemplate);
                }
            }
        }
    }
}
