package com.app.socialserver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.socialserver";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 211;
  public static final String VERSION_NAME = "2.1.1";
}
