/*
 * Stamps templates with session strings. The page session is fixed when the assigner is created,
 * and a fresh request session is made for each assignSessions call. Each non-null template in the
 * list, and each non-null entry in its items list, gets whichever of the two fields is empty, so
 * values already set are kept. Items are handled one level deep only; items of items are not
 * touched.
 */
package com.business.modulation.sdk.counter;

import android.text.TextUtils;

import com.business.modulation.sdk.model.TemplateBase;

import java.util.List;

public class SessionAssigner {
    private String pageSession = generateSession();


    public void assignSessions(List<? extends TemplateBase> templates, boolean onlyNull) {
        if (templates != null && templates.size() > 0) {
            // The request session is created once per call, so every template and item filled in
            // this batch shares the same request session.
            String requestSession = generateSession();

            for (TemplateBase templateBase: templates) {
                if (templateBase != null) {
                    if (TextUtils.isEmpty(templateBase.local_runtime_page_session)) {
                        templateBase.local_runtime_page_session = pageSession;
                    }

                    if (TextUtils.isEmpty(templateBase.local_runtime_request_session)) {
                        templateBase.local_runtime_request_session = requestSession;
                    }

                    assignItemSessions(templateBase.items, onlyNull, requestSession);
                }
            }
        }
    }

    private void assignItemSessions(List<? extends TemplateBase> templates, boolean onlyNull, String requestSession) {
        if (templates != null && templates.size() > 0) {
            for (TemplateBase templateBase: templates) {
                if (templateBase != null) {
                    if (TextUtils.isEmpty(templateBase.local_runtime_page_session)) {
                        templateBase.local_runtime_page_session = pageSession;
                    }

                    if (TextUtils.isEmpty(templateBase.local_runtime_request_session)) {
                        templateBase.local_runtime_request_session = requestSession;
                    }
                }
            }
        }
    }

    /**
     * A session is the current time in milliseconds, written as a decimal string.
     */
    private static final String generateSession() {
        return "" + System.currentTimeMillis();
    }
}
