/*
 * A static registry maps template ids to bubble display policies and is filled once when the class
 * loads. canShow and onShown read the template's templateid and delegate to the registered policy,
 * so callers ask canShow before showing a bubble and report onShown afterwards. Null templates and
 * ids with no policy are never shown, and onShown ignores them.
 */
package com.business.modulation.sdk.view.support.bubble;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BubblePolicies {
    public static final Map<Integer, BubblePolicy> policies = new HashMap<>();

    static {
        policies.put(1069, new Policy1069());
        policies.put(1070, new Policy1070());
        policies.put(1071, new Policy1071());
        policies.put(1072, new Policy1072());
        policies.put(1073, new Policy1073());
    }

    /**
     * Scans in list order and returns the first non-null entry whose class satisfies
     * getClass().isAssignableFrom(templateClass). It returns null for a null or empty list or when
     * nothing matches.
     */
    public static TemplateBase findTemplate(List<TemplateBase> templates, Class<? extends TemplateBase> templateClass) {
        if (templates != null && templates.size() > 0) {
            for (TemplateBase template : templates) {
                if (template != null && template.getClass().isAssignableFrom(templateClass)) {
                    return template;
                }
            }

        }

        return null;
    }

    public static boolean canShow(TemplateBase templateBase) {
        if (templateBase == null) {
            return false;
        }
        int templateId = templateBase.templateid;
        // Both the key check and the null check lead to false, so an unregistered id and an id
        // mapped to null behave alike.
        if (policies.containsKey(templateId)) {
            BubblePolicy policy = policies.get(templateId);
            if (policy != null) {
                return policy.canShow(templateBase);
            }
        }
        return false;
    }

    public static void onShown(TemplateBase templateBase) {
        if (templateBase == null) {
            return;
        }
        int templateId = templateBase.templateid;
        if (policies.containsKey(templateId)) {
            BubblePolicy policy = policies.get(templateId);
            if (policy != null) {
                policy.onShown(templateBase);
            }
        }
    }
}
