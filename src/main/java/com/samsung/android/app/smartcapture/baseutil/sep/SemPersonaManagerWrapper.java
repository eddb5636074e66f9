/*
 * Passes the context to SemPersonaManager and returns the Knox info bundle for the calling app.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.knox.SemPersonaManager;

public class SemPersonaManagerWrapper {
    public static Bundle getKnoxInfoForApp(Context context) {
        return SemPersonaManager.getKnoxInfoForApp(context);
    }
}
