/*
 * Shared result codes, a request timeout and a page size.
 */
package com.business.modulation.sdk.config;

public class CommonConstants {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int RESULT_CANCELLED = 2;

    /**
     * 6 * 1000 milliseconds, i.e. six seconds.
     */
    public static final long TIMEOUT_MILLIS = 6 * 1000;
    public static final int PAGE_SIZE = 800;
}
