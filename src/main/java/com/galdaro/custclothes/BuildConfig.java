package com.galdaro.custclothes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdaro.custclothes";
  public static final String BUILD_TYPE = "release";
}
