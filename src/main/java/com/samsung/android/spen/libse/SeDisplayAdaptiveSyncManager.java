/*
 * Implements DisplayAdaptiveSyncManagerInterface without touching the display: setAdaptiveSync
 * ignores bEnable and changes no state.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.spen.libinterface.DisplayAdaptiveSyncManagerInterface;

public class SeDisplayAdaptiveSyncManager implements DisplayAdaptiveSyncManagerInterface {
    @Override
    public int setAdaptiveSync(boolean bEnable) throws Exception {
        // adaptive sync is not applied; always reports -2
        int retValue = -2;

        return retValue;
    }
}
