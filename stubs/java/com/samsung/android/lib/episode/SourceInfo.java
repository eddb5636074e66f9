// Stands in for the vendor backup library's SourceInfo (the device a backup came from); the
// library has only its constants in the tree.
package com.samsung.android.lib.episode;

import android.os.Bundle;

public class SourceInfo {
    private final String mDeviceType;
    private final int mOsVersion;

    public SourceInfo(String deviceType, int osVersion) {
        mDeviceType = deviceType;
        mOsVersion = osVersion;
    }

    public static SourceInfo fromBundle(Bundle extras) {
        if (extras == null) {
            return new SourceInfo(EternalContract.DEVICE_TYPE_PHONE, EternalContract.OS_VERSION_DEFAULT);
        }
        return new SourceInfo(extras.getString(EternalContract.EXTRA_DEVICE_TYPE, EternalContract.DEVICE_TYPE_PHONE),
                extras.getInt(EternalContract.EXTRA_OS_VERSION, EternalContract.OS_VERSION_DEFAULT));
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public int getOsVersion() {
        return mOsVersion;
    }
}
