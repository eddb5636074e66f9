// Stand-in for the vendor framework's smart-clip extraction manager
// (SemRemoteAppDataExtractionManager), which asks the app windows under a screen rect what they
// show. On a plain device no app answers such a request, so there is no repository (null).
package com.samsung.android.content.smartclip;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;

public class SemRemoteAppDataExtractionManager {
    private final Context mContext;

    public SemRemoteAppDataExtractionManager(Context context) {
        mContext = context;
    }

    public SemSmartClipDataRepository getSmartClipDataByScreenRect(Rect rect, IBinder skipWindowToken,
            int extractionMode) {
        return null;
    }

    public SemSmartClipDataRepository getSmartClipDataByScreenRect(Rect rect, IBinder skipWindowToken,
            int extractionMode, int targetWindowType) {
        return null;
    }
}
