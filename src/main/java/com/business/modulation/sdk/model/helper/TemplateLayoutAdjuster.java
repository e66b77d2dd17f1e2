/*
 * Sets first and last position flags and bottom dividers on each template in a page list, then
 * makes a second pass over vertical limitless groups. That pass turns off their dividers and
 * merges runs that share a templateid by hiding the titles after the first. The second pass must
 * run after the first because it overwrites bottondivider values the first pass set. Null entries
 * are skipped in both passes and do not break adjacency, since previous only tracks the last
 * non-null item.
 */
package com.business.modulation.sdk.model.helper;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.TemplateVerticalLimitelessGroup;

import java.util.List;

/**
 * 模板布局标志调整器。
 * 设置列表中各模板的首尾标志与底部分隔线，并合并相邻同类无限纵向分组的分隔线与标题。
 */
public class TemplateLayoutAdjuster {
    /**
     * Mutates the templates in place and returns nothing. An empty list matches neither size
     * branch, and the second loop then runs zero times.
     */
    public static void adjustLayoutFlags(List<TemplateBase> list) {
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size == 1) {
            TemplateBase templateBase = list.get(0);
            templateBase.local_runtime_first_index = true;
            templateBase.local_runtime_last_index = true;
            templateBase.bottondivider = false;
        } else if (size > 1) {
            for (int i = 0; i < size; i++) {
                TemplateBase item = list.get(i);
                if (item != null) {
                    // The first item of a multi-item list keeps whatever bottondivider it already
                    // had. Only middle and last items get it assigned here.
                    if (i == 0) {
                        item.local_runtime_first_index = true;
                        item.local_runtime_last_index = false;
                    } else if (i == size - 1) {
                        item.local_runtime_first_index = false;
                        item.local_runtime_last_index = true;
                        item.bottondivider = false;
                    } else {
                        item.local_runtime_first_index = false;
                        item.local_runtime_last_index = false;
                        // Middle items get a divider unless optional_convert is set. For example,
                        // three plain items end as first untouched, second true and third false.
                        if (item.optional_convert) {
                            item.bottondivider = false;
                        } else {
                            item.bottondivider = true;
                        }
                    }
                }
            }
        }
        TemplateBase previous = null;
        for (int i = 0; i < size; i++) {
            TemplateBase current = list.get(i);
            if (current != null) {
                if (current instanceof TemplateVerticalLimitelessGroup) {
                    // Every limitless group loses its divider here regardless of position,
                    // overriding the true a middle item received in the first pass.
                    current.bottondivider = false;
                    if (previous != null && (previous instanceof TemplateVerticalLimitelessGroup)) {
                        // Consecutive groups with an equal templateid form one run, so only the
                        // first group in the run keeps its title.
                        if (current.templateid == previous.templateid) {
                            previous.bottondivider = false;
                            current.showTitle = false;
                        }
                    } else if (previous == null || previous.father == null || !(previous.father instanceof TemplateVerticalLimitelessGroup) || current.templateid != previous.father.templateid) {
                    } else {
                        // Reached when previous is not a group but its father is a limitless group
                        // with the same templateid as current. For example, with group 5, then a
                        // child of group 5, then group 5 again, the child loses its divider and
                        // the second group hides its title.
                        previous.bottondivider = false;
                        current.showTitle = false;
                    }
                }
                previous = current;
            }
        }
    }
}
