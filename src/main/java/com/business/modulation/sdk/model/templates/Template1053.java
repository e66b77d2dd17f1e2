/*
 * Tab template type that inherits all behavior from TabTemplate unchanged.
 */
package com.business.modulation.sdk.model.templates;

import com.business.modulation.sdk.support.template.page.TabTemplate;

public class Template1053 extends TabTemplate {

}
