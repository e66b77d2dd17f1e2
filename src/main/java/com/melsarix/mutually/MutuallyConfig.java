/*
 * Fixed build constants: type, flavor, debug flag, version code and name, package name, and log
 * and debug-tool switches. LoginApiImpl passes DEBUG to the passport SDK as its test-environment
 * flag.
 */
package com.melsarix.mutually;

public final class MutuallyConfig {
    // @formatter:off
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3001009;
    public static final String VERSION_NAME = "3.1.9";
    public static final String VERSION_FULL = "APP-3.1.9(3001009)_release_build202108171122";
    public static final String BUILD_TIMESTAMP = "build202108171122";
    public static final String PACKAGE_NAME = "com.example.mutually";
    public static final Boolean ENABLE_LOG = false;
    public static final Boolean ENABLE_DEBUG_TOOLS = false;
    // @formatter:on

}
