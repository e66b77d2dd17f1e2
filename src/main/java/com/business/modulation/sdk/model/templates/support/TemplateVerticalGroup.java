/*
 * Base for templates that expand into vertical rows: this template comes first, then its items,
 * and every row except the last is flagged with optional_convert.
 */
package com.business.modulation.sdk.model.templates.support;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.ArrayList;
import java.util.List;

public abstract class TemplateVerticalGroup extends TemplateBase {
    @Override
    public List<TemplateBase> optionalConvertGroup() {
        List<TemplateBase> tpls = new ArrayList<>();
        TemplateBase parent = this;
        tpls.add(parent);
        if (items != null && items.size() > 0) {
            tpls.addAll(items);
        }
        int len = tpls.size();
        // With two items there are three rows, so rows 0 and 1 are flagged. With no items the list
        // holds only this, and nothing is flagged.
        for (int i = 0; i < len; i++) {
            if (i != len - 1) {
                tpls.get(i).optional_convert = true;
            }
        }
        return tpls;
    }

}
