/*
 * Log tag strings that separate inflate messages from network messages.
 */
package com.business.modulation.sdk.config;

public class LogTags {
    public static final String TAG_INFLATE = "TEMPLATESDK_INFLATE";
    public static final String TAG_NETWORK = "TEMPLATESDK_NETWORK";
}
