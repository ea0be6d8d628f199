package com.my.zbs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.my.zbs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googlePlayPVRTC";
  public static final int VERSION_CODE = 4149;
  public static final String VERSION_NAME = "4149";
  public static final boolean PRODUCTION_BUILD = true;
  public static final String APPCENTER_SECRET_KEY = "APPCENTER_SECRET_KEY_PLACEHOLDER";
  public static final String MRGS_APP_ID = "MRGS_APP_ID_PLACEHOLDER";
  public static final String MRGS_APP_SECRET_KEY = "MRGS_APP_SECRET_KEY_PLACEHOLDER";
  public static final boolean USE_OBB = true;
  public static final int OBB_VERSION = 4149;
}
