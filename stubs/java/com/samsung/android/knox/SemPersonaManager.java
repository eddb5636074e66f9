// Stand-in for the vendor's work-profile (Knox persona) manager. A plain device runs no Knox
// container, so an app has no Knox information.
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;

public class SemPersonaManager {
    public static Bundle getKnoxInfoForApp(Context context) {
        return null;
    }
}
