/*
 * Binds a list of templates into an Android GridLayout and sets each child's margins so the cells
 * are spaced as a grid. bindItems reuses existing children when the child count equals the
 * template count; otherwise it rebuilds every child through ContainerFactory and caps the column
 * count at the item count. applySpacing is a separate step that reads the current children, so it
 * only has an effect when called after they have been added. It gives a right margin to every
 * column but the last and a bottom margin to every row but the last.
 */
package com.business.modulation.sdk.view.support.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.util.List;

public class GridLayoutHelper {
    /**
     * A null layout is ignored, and a null or empty list removes every child. Reused children are
     * matched to templates by index, and children that are not ContainerBase are skipped.
     */
    public static void bindItems(GridLayout gridLayout, List<TemplateBase> templates, int column){
        if(gridLayout != null) {
            if(templates == null || templates.size() == 0){
                gridLayout.removeAllViews();
                gridLayout.requestLayout();
            }else {
                int size = templates.size();
                int childCount = gridLayout.getChildCount();
                // Only the counts are compared, not template types, so a reused child receives
                // whatever template now sits at its index.
                if(size == childCount) {
                    for (int i = 0; i < childCount; i++) {
                        View view = gridLayout.getChildAt(i);
                        TemplateBase temp = templates.get(i);
                        if (view != null) {
                            if (view instanceof ContainerBase) {
                                ((ContainerBase) view).updateView(temp);
                            }
                        }
                    }
                }else {
                    gridLayout.removeAllViews();
                    // With column 3 and two templates, the grid gets two columns.
                    column = Math.min(column, size);
                    gridLayout.setColumnCount(column);
                    for (int m = 0; m < size; m++) {
                        TemplateBase temp = templates.get(m);
                        ContainerBase containerBase = ContainerFactory.create(gridLayout.getContext(), temp);
                        // Templates the factory cannot build are skipped, which leaves fewer
                        // children than templates, so the next call takes this rebuild path again.
                        if (containerBase != null) {
                            gridLayout.addView(containerBase);
                            containerBase.updateView(temp);
                        }
                    }
                }
            }
        }
    }
    /**
     * Margins are set with left and top at zero, so spacing comes only from right and bottom
     * margins.
     */
    public static void applySpacing(GridLayout gridLayout, int spacingV, int spacingH, int column){
        if(gridLayout != null){
            try {
                int chidCount = gridLayout.getChildCount();
                // A lone child keeps its existing margins untouched.
                if(chidCount != 1){
                    for (int i = 0; i < chidCount; i++) {
                        View view = gridLayout.getChildAt(i);
                        if(view != null){
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                            if(layoutParams == null){
                                // A child with no layout params gets fresh wrap-content params,
                                // which are then set on it below.
                                layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            int index = i % column;
                            // With 7 children and column 3, maxrow is 6 / 3 + 1 = 3, so children 0
                            // to 5 get spacingV below them, children 2 and 5 get no right margin,
                            // and child 6 gets only the right margin spacingH.
                            int maxrow = (chidCount - 1) / column + 1;

                            // Bottom spacing applies only when there is more than one row and i
                            // is below (maxrow - 1) * column. The last column never gets right
                            // spacing.
                            if (maxrow > 1 && i < (maxrow - 1) * column) {
                                if (index == column - 1) {
                                   layoutParams.setMargins(0, 0, 0, 0 + spacingV);
                                   view.setLayoutParams(layoutParams);
                                }else {
                                   layoutParams.setMargins(0, 0, 0 + spacingH, 0 + spacingV);
                                   view.setLayoutParams(layoutParams);
                                }
                            }else {
                                if(index == column - 1){
                                    layoutParams.setMargins(0, 0, 0, 0);
                                    view.setLayoutParams(layoutParams);
                                }else {
                                    layoutParams.setMargins(0, 0, 0 + spacingH, 0);
                                    view.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }
}
