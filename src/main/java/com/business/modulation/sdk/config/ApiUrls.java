/*
 * Builds the template endpoint by appending a fixed path to the primary base url.
 */
package com.business.modulation.sdk.config;

import com.tools.utils.DeviceInfo;

public class ApiUrls {

    public static final String API_BASE_URL = "https://api-template-healthcare.example";

    public static final String API_BASE_URL_BACKUP = "https://api-template-healthcare.example";

    /**
     * The result is the base url plus /api/template on every call.
     */
    public static final String buildTemplateApiUrl() {
        StringBuilder builder = new StringBuilder();
        boolean debug = DeviceInfo.getInstance().test;

        builder.append(API_BASE_URL);
        builder.append("/api/template");

        return builder.toString();
    }
}
