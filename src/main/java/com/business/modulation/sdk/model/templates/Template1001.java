/*
 * A tab page template that adds no fields or behavior to TabTemplate.
 */
package com.business.modulation.sdk.model.templates;

import com.business.modulation.sdk.support.template.page.TabTemplate;

public class Template1001 extends TabTemplate {
}
