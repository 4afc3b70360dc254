package com.elvavan.cnmeach;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrera.warmfriend";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_2345";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.3.3";
}
