package com.samsung.android.app.sdk.deepsky.barcode;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.samsung.android.app.sdk.deepsky.barcode";
    public static final String BUILD_TYPE = "release";
    public static final String DeepSkyLibraryBarcodeVersionName = "1.0.8";
}
