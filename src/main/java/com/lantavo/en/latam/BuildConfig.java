package com.lantavo.en.latam;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lantavo.en.latam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BrandFlavor";
  public static final int VERSION_CODE = 139;
  public static final String VERSION_NAME = "1.9.3";
  public static final String OFFLINE_JSON = "https://files.example/data/regionInfoV2-prod-%s.json";
  public static final String SERVER_URL = "https://server.example/";
  public static final Boolean LOGCAT_SHOW = false;
}
