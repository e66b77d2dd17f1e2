/*
 * Declares a splash template that adds no members to TemplateSplashBase.
 */
package com.business.modulation.sdk.model.templates;

import com.business.modulation.sdk.model.templates.support.splash.TemplateSplashBase;

public class Template10303 extends TemplateSplashBase {

}
