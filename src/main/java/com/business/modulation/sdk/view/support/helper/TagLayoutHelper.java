/*
 * Binds templates into a TagLayout. When the child count equals the template count, it reuses the
 * existing ContainerBase children. Otherwise it clears the layout and lets TagLayout.layoutTags
 * build the tags under a line limit.
 */
package com.business.modulation.sdk.view.support.helper;

import android.view.View;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.support.widget.TagLayout;

import java.util.ArrayList;
import java.util.List;

public class TagLayoutHelper {

    /**
     * A null layout is ignored, and a null or empty list clears the layout. Passing
     * Integer.MAX_VALUE as maxLine leaves the caller's list untouched.
     */
    public static void bindTags(TagLayout tagLayout, List<TemplateBase> templates, int maxLine){
        if(tagLayout != null ) {
            if(templates == null || templates.size() == 0){
                tagLayout.removeAllViews();
                tagLayout.requestLayout();
            }else {
                int size = templates.size();
                int childCount = tagLayout.getChildCount();
                if(size == childCount) {
                    for (int i = 0; i < childCount; i++) {
                        View view = tagLayout.getChildAt(i);
                        TemplateBase temp = templates.get(i);
                        if (view != null) {
                            if (view instanceof ContainerBase) {
                                ((ContainerBase) view).updateView(temp);
                            }
                        }
                    }
                }else {
                    tagLayout.removeAllViews();
                    List<TemplateBase> list = tagLayout.layoutTags(templates, maxLine);
                    // With a finite line limit, the caller's list is overwritten in place with
                    // what layoutTags returned, so it must be mutable. Copying into temps first
                    // keeps those contents even if layoutTags returned the same list object that
                    // clear() empties.
                    if(list != null && maxLine != Integer.MAX_VALUE){
                        List<TemplateBase> temps = new ArrayList<TemplateBase>();
                        temps.addAll(list);
                        templates.clear();
                        templates.addAll(temps);
                    }
                }
            }
        }
    }
}
