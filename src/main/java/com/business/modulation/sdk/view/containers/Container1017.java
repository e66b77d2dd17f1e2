/*
 * Shows a template's child items as a GridLayout of child containers, each built by
 * ContainerFactory from one item. initViewInner looks up the grid and records its configured
 * column count once. updateViewInner then hands the items to updateContainer, which either updates
 * the existing children in place or rebuilds the grid.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1017;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.util.List;

public class Container1017 extends ContainerBase {

    public Container1017(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1017(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1017(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Template1017 mTemplate;
    private GridLayout mGridLayout;
    /**
     * Read from the inflated layout in initViewInner, before any setColumnCount call, so it holds
     * the layout's own value.
     */
    private int mColumnCount;

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1017, this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1017) template;
        mGridLayout = (GridLayout)findViewById(R.id.grid_layout);
        mColumnCount = mGridLayout.getColumnCount();
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        mTemplate = (Template1017) template;
        // A null or empty item list leaves the grid as it is.
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            // The layout's configured column count is passed as the cap, so a rebuild that
            // lowered it does not limit later rebuilds.
            updateContainer(mGridLayout, mTemplate.items, mColumnCount);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    public void updateContainer(GridLayout parentLayout, List<TemplateBase> templates, int columnCount) {
        if (parentLayout == null) return;
        if (templates != null && templates.size() > 0) {
            int size = templates.size();
            int childCount = parentLayout.getChildCount();
            // With the same count, children are reused and paired with templates by index; a child
            // that is not a ContainerBase is skipped.
            if (size == childCount) {
                for (int i = 0; i < childCount; i++) {
                    View child = parentLayout.getChildAt(i);
                    TemplateBase template = templates.get(i);
                    if (child instanceof ContainerBase) {
                        ((ContainerBase) child).updateView(template);
                    }
                }
            } else {
                // With a different count, every child is discarded and rebuilt with no more
                // columns than items, e.g. a cap of 4 and 3 items gives 3 columns.
                parentLayout.removeAllViews();
                parentLayout.setColumnCount(Math.min(columnCount, size));
                for (int i = 0; i < size; i++) {
                    TemplateBase template = templates.get(i);
                    ContainerBase containerChild = ContainerFactory.create(parentLayout.getContext(), template);
                    // A null result from the factory adds nothing, so the child count can end
                    // below size, and the next update then takes the rebuild path again.
                    if (containerChild != null) {
                        parentLayout.addView(containerChild);
                    }
                }
            }
        } else {
            // With no items, the grid is cleared and a new layout pass is requested.
            parentLayout.removeAllViews();
            parentLayout.requestLayout();
        }
    }
}
