/*
 * A data holder that pairs a title and a weight with a list of Template1067 entries.
 */
package com.business.modulation.sdk.model;

import com.business.modulation.sdk.model.templates.Template1067;

import java.util.List;

public class TemplateGroup {
    public List<Template1067> templates;
    public String title;
    public float weight;
}
