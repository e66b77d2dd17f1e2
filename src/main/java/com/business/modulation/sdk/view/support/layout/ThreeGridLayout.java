/*
 * A GridLayout that holds exactly three template cells, each sized to itemWidth by itemHeight,
 * with horizontal spacing between them. A null list or one of any other size is ignored. When the
 * child count is not three, the children are rebuilt through ContainerFactory and spaced by
 * GridLayoutHelper.applySpacing; otherwise each existing ContainerBase child only gets updateView
 * with the template at its index.
 */
package com.business.modulation.sdk.view.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.support.helper.GridLayoutHelper;

import java.util.List;

public class ThreeGridLayout extends GridLayout {

    public ThreeGridLayout(Context context) {
        super(context);
    }

    public ThreeGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindItems(List<TemplateBase> templates, int itemWidth, int itemHeight, int spacing){
        if(templates!=null && templates.size() == 3 ){
            int childCount = getChildCount();
            int size = templates.size();
            if(childCount != size){
                removeAllViews();
                for(int i = 0; i < size; i++) {
                    TemplateBase temp = templates.get(i);
                    ContainerBase containerBase = ContainerFactory.create(getContext(), temp);
                    // A template the factory cannot build is skipped, which leaves fewer than
                    // three children, so the next call rebuilds again.
                    if(containerBase != null){
                        addView(containerBase);
                        ViewUtil.setSize(containerBase, itemWidth, itemHeight);
                        containerBase.updateView(temp);
                    }
                }

                // Three children in three columns form a single row (maxrow is 2 / 3 + 1 = 1), so
                // no bottom margins are set. Children 0 and 1 get right margin spacing, and child
                // 2 gets none.
                GridLayoutHelper.applySpacing(this, 0, spacing,3);
            }else {
                for (int i = 0; i < size; i++) {
                    View view = getChildAt(i);
                    TemplateBase temp = templates.get(i);
                    if (view != null) {
                        if (view instanceof ContainerBase) {
                            ((ContainerBase) view).updateView(temp);
                        }
                    }
                }
            }
        }
    }

}
