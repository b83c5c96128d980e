package com.dorsaza.opensdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.dorsaza.opensdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ENVIRONMENT = "PROD";
  public static final String LIBRARY_PACKAGE_NAME = "com.dorsaza.opensdk";
  public static final boolean DEBUG = false;
}
