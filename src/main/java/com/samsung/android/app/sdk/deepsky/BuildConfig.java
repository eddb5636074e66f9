package com.samsung.android.app.sdk.deepsky;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.app.sdk.deepsky";
  public static final String BUILD_TYPE = "release";
  public static final String DeepSkyLibraryVersionName = "1.0.8";
}
