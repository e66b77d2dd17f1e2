/*
 * Shows a title row above a grid of child containers, one per item of the bound template. After
 * inflateViewInner binds the title and grid views, updateViewInner refreshes the title and hands
 * the items to updateContainer. That method either updates the existing child views in place or
 * rebuilds the grid through ContainerFactory. Children are kept across updates as long as the item
 * count matches the child count, so updating with a list of the same size does not recreate any
 * child views.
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
import com.business.modulation.sdk.model.templates.Template1007;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

import java.util.List;

public class Container1007 extends ContainerBase {
    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;

    @BindView(R.id.grid_layout)
    public GridLayout mGridLayout;

    private Template1007 mTemplate;

    public Container1007(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }


    public Container1007(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1007(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1007, this);
        // Binding must follow inflation so the @BindView fields can find their views in the
        // container_1007 layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template1007) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        mTemplate = (Template1007) templateBase;
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // A null or empty item list returns here, before updateContainer runs, so the grid keeps
        // the children left by the previous update; only the title is refreshed.
        if (mTemplate.items == null || mTemplate.items.size() <= 0) {
            return;
        }
        int size = mTemplate.items.size();
        // Each branch passes a column limit of 4, so the grid gets min(4, size) columns: 3 items
        // give 3 columns, and 6 items give 4 columns filled over two rows.
        if (size == 4) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (size >= 5 && size <= 7) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (size >= 8 && size <= 9) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (size >= 10) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else {
            updateContainer(mGridLayout, mTemplate.items, 4);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


    private void updateContainer(GridLayout gridLayout, List<TemplateBase> items, int column) {
        if (gridLayout == null) {
            return;
        }

        if (items != null && items.size() > 0) {
            int size = items.size();
            int childCount = gridLayout.getChildCount();
            // When the counts match, each existing child is taken to belong to the item at the
            // same index and is updated in place; children that are not ContainerBase instances
            // are skipped.
            if (size == childCount) {
                for (int i = 0; i < childCount; i++) {
                    View childContainer = gridLayout.getChildAt(i);
                    TemplateBase item = items.get(i);

                    if (childContainer != null && childContainer instanceof ContainerBase) {
                        ((ContainerBase) childContainer).updateView(item);
                    }
                }
            } else {
                // A count mismatch discards all children and creates one per item. Items for which
                // the factory returns null are left out, so the grid can hold fewer children than
                // items, and the next update with the same list rebuilds the grid again.
                gridLayout.removeAllViews();

                int count = Math.min(column, size);
                gridLayout.setColumnCount(count);

                for (int i = 0; i < size; i++) {
                    TemplateBase item = items.get(i);
                    ContainerBase containerBase = ContainerFactory.create(gridLayout.getContext(), item);
                    if (containerBase != null) {
                        gridLayout.addView(containerBase);
                        containerBase.updateView(item);
                    }
                }
            }
        } else {
            gridLayout.removeAllViews();
            gridLayout.requestLayout();
        }

    }

}
