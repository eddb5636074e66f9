/*
 * Wraps SemEnterpriseDeviceManager and returns application restriction bundles.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.knox.SemEnterpriseDeviceManager;

public class SemEnterpriseDeviceManagerWrapper {
    private SemEnterpriseDeviceManager mSemEnterpriseDeviceManager;

    public SemEnterpriseDeviceManagerWrapper(Context context) {
        mSemEnterpriseDeviceManager = SemEnterpriseDeviceManager.getInstance(context);
    }

    public Bundle getApplicationRestrictions(String applicationName) {
        // Null here means the manager instance was not available when the wrapper was constructed.
        if (mSemEnterpriseDeviceManager == null) {
            return null;
        }
        Bundle restrictions = mSemEnterpriseDeviceManager.
                getApplicationRestrictions("com.android.settings");
        // A present manager with no restrictions yields Bundle.EMPTY, so null comes back only when
        // the manager itself is missing.
        if (restrictions == null) {
            restrictions = Bundle.EMPTY;
        }
        return restrictions;
    }
}
