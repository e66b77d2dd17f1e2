/*
 * Shows a titled grid of child containers, one for each item in a Template1004. updateViewInner
 * sets up the title and then passes the items to updateContainer. That method either refreshes the
 * existing grid children in place when their count matches the item count, or rebuilds the grid
 * through ContainerFactory. The two view fields are filled only by ButterKnife.bind in
 * inflateViewInner, so they must not be used before inflation. mTemplate is kept for getTemplate.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1004;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;

import java.util.List;

public class Container1004 extends ContainerBase {
    /**
     * Public because the binding class assigns these fields directly.
     */
    @BindView(R.id.container_title)
    public ContainerTitle mContainerTitle;
    @BindView(R.id.grid_layout)
    public GridLayout mGridLayout;

    private Template1004 mTemplate;

    public Container1004(Context context, TemplateBase tpl) {
        super(context, tpl);
    }

    public Container1004(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1004(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // The layout is attached to this view first, so the bind call that follows can find
        // container_title and grid_layout among its children.
        inflate(getContext(), R.layout.container_1004, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase tpl) {
        // The cast throws ClassCastException if a different template type is passed in.
        mTemplate = (Template1004) tpl;
    }

    @Override
    protected void updateViewInner(TemplateBase tpl) {
        mTemplate = (Template1004) tpl;
        // Sets the title text size to 16 dip before update fills in the title, action title and
        // action.
        mContainerTitle.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mContainerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);

        // With null or empty items the method returns without touching the grid, so children from
        // an earlier update stay on screen.
        if (mTemplate.items == null || mTemplate.items.size() <= 0) {
            return;
        }

        // Every branch below passes 4 columns, so any non-empty list is laid out with at most four
        // items per row.
        int itemCount = mTemplate.items.size();
        if (itemCount == 4) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (itemCount >= 5 && itemCount <= 7) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (itemCount >= 8 && itemCount <= 9) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else if (itemCount >= 10) {
            updateContainer(mGridLayout, mTemplate.items, 4);
        } else {
            updateContainer(mGridLayout, mTemplate.items, 4);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * Takes the item list and the column limit, and makes the grid children show those items in
     * order. It keeps the existing children only when their number equals the number of items.
     */
    private void updateContainer(GridLayout gridLayout, List<TemplateBase> datas, int columnCount) {
        if (gridLayout == null) {
            return;
        }

        // An empty or null list clears the grid. requestLayout is called so the now-empty grid is
        // measured again.
        if (datas == null || datas.size() <= 0) {
            gridLayout.removeAllViews();
            gridLayout.requestLayout();
            return;
        }

        int itemCount = datas.size();
        int childCount = gridLayout.getChildCount();
        // Reuse existing children when the count matches, otherwise rebuild the grid
        if (itemCount == childCount) {
            for (int i = 0; i < childCount; i++) {
                View child = gridLayout.getChildAt(i);
                TemplateBase tpl = datas.get(i);
                // Child i is refreshed with item i. Children that are not ContainerBase are
                // skipped, and a child's type is not compared with its item's type.
                if (child != null && child instanceof ContainerBase) {
                    ((ContainerBase) child).updateView(tpl);
                }
            }
        } else {
            gridLayout.removeAllViews();
            // Example: 3 items give 3 columns, while 9 items give 4 columns and three rows.
            gridLayout.setColumnCount(Math.min(columnCount, itemCount));
            for (int i = 0; i < itemCount; i++) {
                TemplateBase tpl = datas.get(i);
                ContainerBase container = ContainerFactory.create(gridLayout.getContext(), tpl);
                // ContainerFactory may return null for an item, which is then left out. For
                // example, with 5 items and one left out, the grid has 4 children. The next update
                // sees 5 ≠ 4 and rebuilds the grid again.
                if (container != null) {
                    // The child is added to the grid before updateView fills it.
                    gridLayout.addView(container);
                    container.updateView(tpl);
                }
            }
        }
    }
}
