/*
 * A GridLayout that holds up to two template cells with horizontal spacing between them. An empty
 * list clears the children, while a null list or one longer than two is ignored. When the child
 * count differs from the list size, the children are rebuilt through ContainerFactory and spaced
 * by GridLayoutHelper.applySpacing as a two-column grid; otherwise each existing ContainerBase
 * child only gets updateView with the template at its index.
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

public class TwoGridLayout  extends GridLayout {

    public TwoGridLayout(Context context) {
        super(context);
    }

    public TwoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindItems(List<TemplateBase> templates, int itemWidth, int itemHeight, int spacingH){
        if(templates!=null && templates.size() <= 2 ){
            int childCount = getChildCount();
            int size = templates.size();
            // An empty list against existing children takes this path, removes them all and adds
            // none.
            if(childCount != size){
                removeAllViews();
                for(int i = 0; i < size; i++) {
                    TemplateBase temp = templates.get(i);
                    ContainerBase containerBase = ContainerFactory.create(getContext(), temp);
                    if(containerBase != null){
                        addView(containerBase);
                        // Width and height are each applied only when positive, so passing 0 or
                        // less leaves that dimension as the child's own params have it.
                        if(itemWidth > 0){
                            ViewUtil.setWidth(containerBase, itemWidth);
                        }
                        if(itemHeight > 0){
                            ViewUtil.setHeight(containerBase, itemHeight);
                        }
                        containerBase.updateView(temp);
                    }
                }
                // Two children give maxrow 1 / 2 + 1 = 1: child 0 gets right margin spacingH and
                // child 1 gets none. A single child is left untouched by applySpacing.
                GridLayoutHelper.applySpacing(this, 0, spacingH,2);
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
