/*
 * Each method wraps one report about a template in a BackgroundRunner and starts it. The methods
 * differ only in the reporter they build, and none returns anything to the caller.
 */
package com.business.modulation.sdk.loader;

import android.content.Context;

import com.business.modulation.sdk.async.BackgroundRunner;
import com.business.modulation.sdk.async.report.ClickReporter;
import com.business.modulation.sdk.async.report.PvReporter;
import com.business.modulation.sdk.model.TemplateBase;

/**
 * Template加载
 */
public class TemplateLoader {

    public static void loadTemplate(final Context context,
                                    TemplateBase template) {
        // Uses the page-view reporter; the two methods below use the click reporter.
        PvReporter reporter = new PvReporter(template);
        BackgroundRunner backgroundRunner = new BackgroundRunner(context, reporter);
        backgroundRunner.execute();
    }

    public static void loadTemplateDefault(final Context context,
                                           TemplateBase template) {
        // Same as loadTemplateWithType with action 0.
        ClickReporter reporter = new ClickReporter(template, 0);
        BackgroundRunner backgroundRunner = new BackgroundRunner(context, reporter);
        backgroundRunner.execute();
    }

    public static void loadTemplateWithType(final Context context,
                                            TemplateBase template, int action) {
        ClickReporter reporter = new ClickReporter(template, action);
        BackgroundRunner backgroundRunner = new BackgroundRunner(context, reporter);
        backgroundRunner.execute();
    }
}
