/*
 * Base for background jobs built around one TemplateBase, which subclasses read inside execute.
 */
package com.business.modulation.sdk.async;

import com.business.modulation.sdk.model.TemplateBase;

public abstract class TemplateTask {
    public final TemplateBase template;

    public TemplateTask(TemplateBase template) {
        this.template = template;
    }

    public abstract void execute();
}
