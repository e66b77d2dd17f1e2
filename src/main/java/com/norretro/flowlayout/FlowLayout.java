/*
 * Vertical LinearLayout that arranges text tags in rows, each row being a horizontal LinearLayout.
 * A row is filled left to right until a tag no longer fits the remaining width or maxColumnNum
 * tags are in it. setTags builds one TextView per tag, and addTagViews tracks the remaining width
 * of the current row starting from getWidth(). The setters for singleLine, maxColumnNum and
 * bisectColumn only store values, which the next setTags call uses. singleLine stops after the
 * first completed row, and bisectColumn sets each tag's right margin so the tag plus that margin
 * spans half the width.
 */
package com.norretro.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.utils.DensityUtils2;

import java.util.List;

public class FlowLayout extends LinearLayout {
    /**
     * 是否只返回单行
     */
    private boolean singleLine;

    /**
     * 默认最大列为无限大
     */
    private int maxColumnNum = Integer.MAX_VALUE;

    /**
     * 是否按半宽对齐
     */
    private boolean bisectColumn;

    public FlowLayout(Context context) {
        super(context);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setMaxColumnNum(int maxColumnNum) {
        this.maxColumnNum = maxColumnNum;
    }

    public void setIsBisectColumn(boolean bisectColumn) {
        this.bisectColumn = bisectColumn;
    }

    public void setTags(List<String> tags) {
        addTagViews(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, tags);
    }

    /**
     * 内部的padding
     */
    protected int getInnerPadding() {
        return DensityUtils2.dp2px(7);
    }

    protected int getInnerMargin() {
        return DensityUtils2.dp2px(11);
    }

    protected int getVerticalmargin() {
        return DensityUtils2.dp2px(11);
    }

    private void addTagViews(OnClickListener onClickListener, List<String> tags) {
        int innerPadding = getInnerPadding();
        int innerMargin = getInnerMargin();
        int verticalmarginPX = getVerticalmargin();
        LinearLayout layout = new LinearLayout(getContext());
        // When the width is 0, every tag fails the fit test, so the first row stays empty and each
        // tag gets a row of its own.
        int width = getWidth();
        // 当前行剩余宽度
        int currentWidth = width;
        // 记录行数
        int rowNum = 0;
        // 记录列数
        int columnNum = 0;
        for (String tag : tags) {
            TextView textView = new TextView(getContext());
            textView.setPadding(innerPadding, 0, innerPadding, 0);
            LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            // Rows after the first get a top margin, and the right margin spaces the tags apart.
            layoutParams.setMargins(
                    0,
                    rowNum == 0 ? 0 : verticalmarginPX,
                    innerMargin, 0);
            textView.setLayoutParams(layoutParams);

            textView.setText(tag);
            textView.setTag(tag);
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setGravity(Gravity.CENTER);

            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
            // 计算当前宽度
            float textWidth = textView.getPaint().measureText(tag) + innerPadding * 2;

            int bisectMargin = 0;
            if (bisectColumn) {
                // Margin that pads the tag out to half the width. For example, width 600 and tag
                // width 180 give 300 - 180 = 120. A tag wider than half the width gives a negative
                // margin.
                bisectMargin = (int) (width * 0.5 - textWidth);
                layoutParams.setMargins(
                        0,
                        rowNum == 0 ? 0 : verticalmarginPX,
                        bisectMargin,
                        innerMargin);
                textView.setLayoutParams(layoutParams);
            }

            // 当前列数小于最大列数且宽度足够才加到当前行
            if (columnNum < maxColumnNum) {
                float lastWidth = currentWidth;
                // 当前剩余显示宽度
                float leftWidth = lastWidth - textWidth;
                // Fitting needs strictly positive room left, and the tag's own right margin is not
                // part of this test.
                if (leftWidth > 0) {
                    // 放不下右边距时去掉右边距
                    if (leftWidth - innerMargin < 0) {
                        layoutParams.setMargins(
                                0,
                                rowNum == 0 ? 0 : verticalmarginPX,
                                0,
                                0);
                        textView.setLayoutParams(layoutParams);
                    }
                    layout.addView(textView);
                    // Subtracts the tag, its margin and the bisect margin. For example 500 - (100
                    // + 30 + 0) = 370.
                    currentWidth = (int) (lastWidth - (textWidth + innerMargin + bisectMargin));
                    columnNum++;
                    continue;
                }
            }
            // 标签超宽度或列数已满，换行
            rowNum++;
            columnNum = 0;
            // A finished row is attached only when a tag overflows it. The last row is attached
            // after the loop.
            this.addView(layout);
            if (singleLine) {
                // Single-line mode stops here, so the overflowing tag and every tag after it are
                // dropped.
                break;
            }
            layout = new LinearLayout(getContext());
            LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, getVerticalmargin(), 0, 0);
            layoutParams.setMargins(
                    0,
                    rowNum == 0 ? 0 : verticalmarginPX,
                    innerMargin,
                    0);
            textView.setLayoutParams(layoutParams);
            layout.addView(textView);
            columnNum++;
            // Remaining width of the new row after the first tag, its margin and the bisect
            // margin.
            currentWidth = (int) (width - textWidth - innerMargin - bisectMargin);
        }
        // Attaches the row still being filled. After a single-line break that row already has a
        // parent and is not added twice. With no tags, one empty row is added.
        if (layout.getParent() == null) {
            addView(layout);
        }
    }
}
