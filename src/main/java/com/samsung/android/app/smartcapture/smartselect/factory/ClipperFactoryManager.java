/*
 * Maps a select mode and a launch mode to a newly built ClipperFactory on each getFactory call,
 * after logging both inputs. Only the rectangle and oval modes depend on the launch mode:
 * MODE_SPEN yields their selectable factory, and any other launch mode, including null, yields the
 * resizable one.
 */
package com.samsung.android.app.smartcapture.smartselect.factory;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;

public class ClipperFactoryManager {
    private static final String TAG = "ClipperFactoryManager";

    public ClipperFactoryManager() {

    }

    public ClipperFactory getFactory(SmartClipUtils.SelectMode selectMode,
            SmartClipUtils.SmartSelectLaunchMode launcherMode) {

        Log.i(TAG, "getFactory selectMode is " + selectMode + ", launchMode is " + launcherMode);

        // Switching on a null selectMode throws NullPointerException. Any value without a case
        // reaches default and returns null, so callers must check the result.
        switch (selectMode) {
            case RECTANGLE_MODE:
                if (launcherMode == SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN) {
                    return new RectangleSelectableClipperFactory();
                } else {
                    return new RectangleResizableClipperFactory();
                }
            case OVAL_MODE:
                if (launcherMode == SmartClipUtils.SmartSelectLaunchMode.MODE_SPEN) {
                    return new OvalSelectableClipperFactory();
                } else {
                    return new OvalResizableClipperFactory();
                }
            case LASSO_MODE:
                return new LassoClipperFactory();
            case AGIF_MODE:
                return new GifClipperFactory();
            case PIN_MODE:
                return new PinClipperFactory();
            default:
                return null;
        }
    }
}
