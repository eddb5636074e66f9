// Stand-in for the vendor's device-management service (Knox SemEnterpriseDeviceManager). A plain
// device has no device policy of this kind, so there is no manager to get.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemEnterpriseDeviceManager {
    public static SemEnterpriseDeviceManager getInstance(Context context) {
        return null;
    }

    public Bundle getApplicationRestrictions(String packageName) {
        return Bundle.EMPTY;
    }

    public Bundle getApplicationRestrictions(String packageName, int userId) {
        return Bundle.EMPTY;
    }
}
