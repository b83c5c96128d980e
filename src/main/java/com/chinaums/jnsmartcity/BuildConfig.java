package com.chinaums.jnsmartcity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.chinaums.taixinshashi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String ENVIRONMENT = "PROD";
  public static final String APP_TAG = "dalianbuy";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
}
