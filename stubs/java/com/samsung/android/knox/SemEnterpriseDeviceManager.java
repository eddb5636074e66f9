// Stands in for the vendor's Knox enterprise device manager, which android-all lacks. No device
// policy is installed, so no application carries restrictions.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemEnterpriseDeviceManager {
    private static SemEnterpriseDeviceManager instance;

    public static synchronized SemEnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new SemEnterpriseDeviceManager();
        }
        return instance;
    }

    public Bundle getApplicationRestrictions(String packageName, int userId) {
        return new Bundle();
    }
}
