package com.ihsanbal.logging;

/**
 * Stand-in for ihsanbal LoggingInterceptor's Level (not served by Maven Central): how much of each
 * exchange is logged.
 */
public enum Level {
    NONE, BASIC, HEADERS, BODY
}
