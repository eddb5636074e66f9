/*
 * Makes a new SemRemoteAppDataExtractionManager from the context on every call and returns the
 * repository it gives back. The rect, the window token to skip, the extraction mode and the target
 * window type are passed straight on. No state is kept between calls.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;

import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

/**
 * Asks the pen gesture service, through the platform's remote app data extraction manager, for
 * the smart clip data of the windows under a screen rect.
 */
public class SpenGestureManagerServiceReflection {
    /**
     * Returns null when no window answers.
     */
    public SemSmartClipDataRepository getSmartClipDataByScreenRect(Context context, Rect rect, IBinder skipWindowToken,
            int extractionMode, int targetWindowType) {
        return new SemRemoteAppDataExtractionManager(context).getSmartClipDataByScreenRect(rect, skipWindowToken,
                extractionMode, targetWindowType);
    }
}
