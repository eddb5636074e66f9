/*
 * Thin access to the visible window list from SemWindowManager, plus a lookup of the focused
 * window in that list.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.view.SemWindowManager;

import java.util.List;

public class WindowManagerUtils {
    private static final String TAG = WindowManagerUtils.class.getSimpleName();

    /**
     * Returns the name field of the last focused entry in the list, or an empty string when the
     * list is null or has no focused window.
     */
    public static String getCurrentFocusWindowPackage() {
        String focusWindowPackage = "";
        List<SemWindowManager.VisibleWindowInfo> infoList = getVisibleWindowList();
        if (infoList != null) {
            for (SemWindowManager.VisibleWindowInfo info : infoList) {
                if (info.focused) {
                    focusWindowPackage = info.name;
                }
            }
        }
        Log.i(TAG, "getCurrentFocusWindowPackage : " + focusWindowPackage);
        return focusWindowPackage;
    }

    /**
     * May return null; callers in this package check for it before iterating.
     */
    public static List<SemWindowManager.VisibleWindowInfo> getVisibleWindowList() {
        return SemWindowManager.getInstance().getVisibleWindowInfoList();
    }
}
