/*
 * Lays template items out as wrapped rows by stacking horizontal LinearLayouts inside this
 * vertical one. Each row is filled with views built by ContainerFactory until the width budget or
 * the column limit runs out. Only containers that report their own width through WidthProvider are
 * placed, and other items are skipped. layoutTags returns the items that fit within the given row
 * limit, so the caller can tell which ones were left out. setWidth and setMaxColumnNum take effect
 * only if called before layoutTags.
 */
package com.business.modulation.sdk.view.support.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

import java.util.List;

public class TagLayout extends LinearLayout {
    public interface WidthProvider {
        float getItemWidth();
    }

    /**
     * Width budget for each row, defaulting to the screen width.
     */
    private int width = ScreenUtils.getScreenWidth(AppContext.getContext());
    /**
     * No column limit unless setMaxColumnNum is called.
     */
    private int maxColumnNum = Integer.MAX_VALUE;
    private int maxRows = Integer.MAX_VALUE;

    public TagLayout(Context context) {
        super(context);
        init(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMaxColumnNum(int maxColumnNum) {
        this.maxColumnNum = maxColumnNum;
    }

    /**
     * Returns null for a null or empty list; otherwise adds rows to this layout and returns the
     * placed prefix of tags.
     */
    public List<TemplateBase> layoutTags(List<TemplateBase> tags, int maxRows) {
        if (tags != null && tags.size() > 0) {
            return layoutRows(tags, maxRows);
        }
        return null;
    }

    /**
     * Right margin between tags in a row; together with the vertical margin below, both default to
     * 11 dp and subclasses may override them.
     */
    protected int getInnerMargin() {
        return DensityUtils2.dp2px(11.0F);
    }

    protected int getVerticalmargin() {
        return DensityUtils2.dp2px(11.0F);
    }

    // Wraps tags into rows; once maxRows rows are filled, returns only the tags laid out so far.
    private List<TemplateBase> layoutRows(List<TemplateBase> tags, int maxRows) {
        int rows = 0;
        int margin = getInnerMargin();
        int vMargin = getVerticalmargin();
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        int totalWidth = this.width;
        int lastMargin = 0;
        int columnNum = 0;
        int itemIndex = 0;
        // Position of the current element in tags, counting nulls and skipped items, used to cut
        // the returned prefix.
        int listIndex = -1;
        for (TemplateBase b : tags) {
            listIndex++;
            if (b != null) {
                ContainerBase base = ContainerFactory.create(getContext(), b);
                // Each container is initialised and bound before its width is read.
                if (base != null && base instanceof TagLayout.WidthProvider) {
                    base.initView(b);
                    base.updateView(b);
                    int tagWidth = (int) ((WidthProvider) base).getItemWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first row gets no top margin; tags in later rows get vMargin above them.
                    params.setMargins(0, rows == 0 ? 0 : vMargin, margin, 0);
                    base.setLayoutParams(params);
                    // A tag fits while the row holds fewer than maxColumnNum tags and the budget
                    // exceeds the tag width; with width 300, margin 30 and tags of 100, the budget
                    // drops to 170 and then 40, and the third tag starts a new row.
                    if (columnNum < maxColumnNum && totalWidth - tagWidth > 0) {
                        // A tag that fits but leaves no room for its margin loses its right
                        // margin, for example a tag 120 wide with 130 left.
                        if (totalWidth - tagWidth - margin < 0) {
                            params.setMargins(0, rows == 0 ? 0 : vMargin, 0, 0);
                            base.setLayoutParams(params);
                        }
                        rowLayout.addView(base);
                        itemIndex++;

                        totalWidth = totalWidth - tagWidth - margin - lastMargin;
                        columnNum++;
                        continue;
                    } else {
                        // Closes the full row before the tag that did not fit is placed.
                        rows++;
                        columnNum = 0;

                        addView(rowLayout);
                        if (rows >= maxRows && itemIndex <= tags.size()) {
                            // At the row limit the current tag is not placed, and the returned
                            // sublist holds only the elements before it.
                            return tags.subList(0, listIndex);
                        }
                        rowLayout = new LinearLayout(getContext());
                        rowLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        params.setMargins(0, rows == 0 ? 0 : vMargin, margin, 0);
                        base.setLayoutParams(params);
                        // The first tag of a fresh row is placed even if it is wider than the row
                        // width.
                        rowLayout.addView(base);
                        columnNum++;
                        itemIndex++;
                        totalWidth = this.width - tagWidth - margin - lastMargin;
                    }
                }
            }
        }

        // Attaches the last row, which has not been added yet at this point, even when no tag was
        // placed in it.
        if (rowLayout.getParent() == null) {
            addView(rowLayout);
        }

        // Every tag was placed within maxRows, so the whole list is returned.
        return tags;
    }
}
