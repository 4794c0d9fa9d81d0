package com.calrelia.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calrelia.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "calrelia";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.1.4";
}
