/*
 * Holds the versionName from the update reply; it stays empty when none was parsed.
 */
package com.samsung.android.app.settings.updatechecker;

public class UpdatePackageInfo {
    public String version = "";
}
