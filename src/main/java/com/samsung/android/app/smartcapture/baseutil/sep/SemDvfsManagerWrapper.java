/*
 * Creates a SemDvfsManager for the given context by passing the call straight through.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.content.Context;

import com.samsung.android.os.SemDvfsManager;

public class SemDvfsManagerWrapper {
    public static SemDvfsManager createInstance(Context context) {
        return SemDvfsManager.createInstance(context);
    }
}
