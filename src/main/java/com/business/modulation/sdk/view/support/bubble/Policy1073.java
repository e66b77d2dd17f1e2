/*
 * Allows a Template1073 bubble until onShown first runs. From then on, a stored true under the key
 * "1073" in the shared preferences file blocks it for good.
 */
package com.business.modulation.sdk.view.support.bubble;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1073;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

// Shown until it has been shown once.
public class Policy1073 implements BubblePolicy {

    public static String templateId = "1073";
    public static final boolean FALSE_VALUE = false;
    public static final boolean TRUE_VALUE = true;

    @Override
    public boolean canShow(TemplateBase templateBase) {
        if (templateBase == null || !(templateBase instanceof Template1073)) {
            return false;
        }
        // The default false covers the case where nothing is stored yet. The cast expects the
        // stored value to be a Boolean.
        boolean shown = (Boolean) PrefsUtils.get(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, Boolean.valueOf(FALSE_VALUE));
        return !shown;
    }

    @Override
    public void onShown(TemplateBase templateBase) {
        PrefsUtils.put(BubblePolicy.PREF_FILE, AppContext.getContext(), templateId, Boolean.valueOf(TRUE_VALUE));
    }
}
