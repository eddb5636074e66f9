// Stand-in for the vendor framework's smart-clip extraction manager
// (SemRemoteAppDataExtractionManager), which asks the app windows under a screen rect what they
// show. On a plain device no app answers such a request, so there is no repository and no
// scroll or view info (null).
package com.samsung.android.content.smartclip;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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

    public Bundle getScrollableAreaInfo(Rect rect, IBinder skipWindowToken) {
        return null;
    }

    public Bundle getScrollableViewInfo(Rect rect, int viewHash, IBinder skipWindowToken) {
        return null;
    }
}
