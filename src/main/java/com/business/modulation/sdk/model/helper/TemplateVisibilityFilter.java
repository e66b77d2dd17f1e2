/*
 * Removes templates from a list in place when ContainerFactory does not report them registered, or
 * when any of their child items is unregistered. A template therefore stays only if it and all of
 * its items are registered. The list's iterator must support remove. A registered template with
 * null or empty items is kept as is.
 */
package com.business.modulation.sdk.model.helper;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.util.Iterator;
import java.util.List;

/**
 * 模板可见性过滤器。
 * 移除本身不可展示的模板，以及含有不可展示子项的模板。
 */
public class TemplateVisibilityFilter {
    public static void removeHiddenTemplates(List<TemplateBase> list) {
        if (list == null) {
            return;
        }
        Iterator<TemplateBase> templateIter = list.iterator();
        while (templateIter.hasNext()) {
            TemplateBase templateBase = templateIter.next();  // 获取每个模板
            if (!ContainerFactory.isRegistered(templateBase)) {  // 模板本身不可展示
                templateIter.remove();
            } else if (templateBase.items != null && templateBase.items.size() > 0) {
                // Used as a flag: it is set to 1 when an unregistered child is found, and the scan
                // stops at that first such child.
                int i = 0;
                Iterator<TemplateBase> subItemIter = templateBase.items.iterator();
                while (true) {
                    if (subItemIter.hasNext()) {  // 获取模板内子项
                        if (!ContainerFactory.isRegistered(subItemIter.next())) {  // 子项不可展示
                            i = 1;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (i != 0) {
                    // The whole parent is dropped, not just the failing child, so its items list
                    // is left unchanged.
                    templateIter.remove();
                }
            }
        }
    }
}
