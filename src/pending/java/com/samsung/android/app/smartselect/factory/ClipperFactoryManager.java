/*
 * Chooses the clipper factory for a selection mode. Rectangle and oval modes split into a
 * selectable or a resizable variant by the flag, while lasso, AGIF and pin modes each map to one
 * factory and ignore the flag. A new factory object is built on every call, so no factory state is
 * shared between calls.
 */
package com.samsung.android.app.smartselect.factory;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class ClipperFactoryManager {
    private static final String TAG = ClipperFactoryManager.class.getSimpleName();

    public ClipperFactoryManager(Context context) {

    }

    /**
     * Returns null for any mode the switch does not handle, so callers must check the result. A
     * null selectMode throws NullPointerException when the switch evaluates it. Example: OVAL_MODE
     * with isSelectableMode false yields an OvalResizableClipperFactory, and with true an
     * OvalSelectableClipperFactory.
     */
    public ClipperFactory getFactory(SmartClipUtils.SelectMode selectMode, boolean isSelectableMode) {
        ClipperFactory factory = null;
        Log.d(TAG, "getFactory selectMode is selectMode, isSelectableMode is " + isSelectableMode);
        switch (selectMode) {
            case RECTANGLE_MODE:
                factory = isSelectableMode ?
                        new RectangleSelectableClipperFactory() : new RectangleResizableClipperFactory();
                break;
            case OVAL_MODE:
                factory = isSelectableMode ?
                        new OvalSelectableClipperFactory() : new OvalResizableClipperFactory();
                break;
            case LASSO_MODE:
                factory = new LassoClipperFactory();
                break;
            case AGIF_MODE:
                factory = new GifClipperFactory();
                break;
            case PIN_MODE:
                factory = new PinClipperFactory();
                break;
        }
        return factory;
    }
}
