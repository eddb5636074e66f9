/*
 * Integer codes stored in PackageCheckResult.stubCheckResult; every check starts at LATEST_VER.
 */
package com.samsung.android.app.settings.updatechecker;

public class UpdateResult {
    public static final int LATEST_VER = 1;
    public static final int NET_ERROR = 2;
    public static final int UPDATE_AVAILABLE = 0;
}
