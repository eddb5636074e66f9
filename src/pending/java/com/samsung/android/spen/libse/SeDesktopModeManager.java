/*
 * Reports desktop mode by reading semDesktopModeEnabled from the context's current configuration
 * on every call, so the answer follows configuration changes. The constructor needs a non-null
 * context, because isDesktopMode dereferences it.
 */
package com.samsung.android.spen.libse;

import android.content.Context;
import android.content.res.Configuration;

import com.samsung.android.spen.libinterface.DesktopModeManagerInterface;

public class SeDesktopModeManager implements DesktopModeManagerInterface {
    Context mContext = null;

    public SeDesktopModeManager(Context context) {
        mContext = context;
    }

    @Override
    public boolean isDesktopMode() throws Exception {
        Configuration config = mContext.getResources().getConfiguration();
        // 1 means desktop mode is enabled
        return config.semDesktopModeEnabled == 1;
    }
}
