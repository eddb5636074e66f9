// Stand-in for the vendor's device-management service (Knox SemEnterpriseDeviceManager). Its
// application restrictions hand on to the platform's managed application restrictions
// (UserManager), which a device policy sets; a plain device has none, so the bundle is empty.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;

public class SemEnterpriseDeviceManager {
    private final UserManager mUserManager;

    private SemEnterpriseDeviceManager(Context context) {
        mUserManager = context.getSystemService(UserManager.class);
    }

    public static SemEnterpriseDeviceManager getInstance(Context context) {
        return new SemEnterpriseDeviceManager(context);
    }

    public Bundle getApplicationRestrictions(String packageName) {
        Bundle restrictions = mUserManager != null ? mUserManager.getApplicationRestrictions(packageName) : null;
        return restrictions != null ? restrictions : Bundle.EMPTY;
    }

    public Bundle getApplicationRestrictions(String packageName, int userId) {
        return getApplicationRestrictions(packageName);
    }
}
