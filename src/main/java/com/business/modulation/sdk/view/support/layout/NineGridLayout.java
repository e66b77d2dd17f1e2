/*
 * A GridLayout that holds exactly nine template cells, each sized to itemWidth by itemHeight and
 * spaced as a three-column grid. A list of any other size, or null, is ignored and the children
 * stay as they are. When the child count is not nine, the children are rebuilt through
 * ContainerFactory and then spaced by GridLayoutHelper.applySpacing; otherwise each existing
 * ContainerBase child only gets updateView with the template at its index.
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

public class NineGridLayout extends GridLayout {

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindItems(List<TemplateBase> templates, int itemWidth, int itemHeight, int spacingH, int spacingV){
        if(templates!=null && templates.size() == 9 ){
            int childCount = getChildCount();
            int size = templates.size();
            if(childCount != size){
                removeAllViews();
                for(int i = 0; i < size; i++) {
                    TemplateBase temp = templates.get(i);
                    ContainerBase containerBase = ContainerFactory.create(getContext(), temp);
                    // A template the factory cannot build is skipped, which leaves fewer than nine
                    // children, so the next call rebuilds again.
                    if(containerBase != null){
                        addView(containerBase);
                        ViewUtil.setSize(containerBase, itemWidth, itemHeight);
                        containerBase.updateView(temp);
                    }
                }
                // The 3 only drives the margin arithmetic; this class does not set the
                // GridLayout's column count. With nine children, maxrow is 8 / 3 + 1 = 3, so
                // children 0 to 5 get spacingV below them and children 2, 5 and 8 get no right
                // margin.
                GridLayoutHelper.applySpacing(this, spacingV, spacingH,3);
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
