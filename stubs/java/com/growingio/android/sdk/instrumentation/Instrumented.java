/*
 * Stand-in for com.growingio.android.sdk.instrumentation.Instrumented of the GrowingIO auto-tracking
 * SDK, which Maven Central doesn't serve: the marker its build plugin puts on the methods it
 * instrumented.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
