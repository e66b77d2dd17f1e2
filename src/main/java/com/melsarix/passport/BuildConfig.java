package com.melsarix.passport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melsarix.passport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SERVICE_BASE_PASSPORT_URL = "https://passport-api.example/";
  public static final String SERVICE_BASE_USERINFO_URL = "https://passport-api.example/";
}
