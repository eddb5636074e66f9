package com.samsung.android.app.sdk.deepsky.textextraction;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.app.sdk.deepsky.textextraction";
  public static final String BUILD_TYPE = "debug";
  public static final String DeepSkyLibraryTextExtractionVersionName = "7.0.24";
}
