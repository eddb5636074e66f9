/*
 * Implements FloatingFeatureInterface by sending each typed lookup to the SemFloatingFeature
 * singleton, which is fetched again on every call. Only getInt has an overload that takes a
 * default.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.spen.libinterface.FloatingFeatureInterface;

public class SeFloatingFeature implements FloatingFeatureInterface {
    public SeFloatingFeature() {
    }
    public int getInt(String key, int def) throws Exception {
        int value = SemFloatingFeature.getInstance().getInt(key, def);
        return value;
    }
    public int getInt(String key) throws Exception {
        int value = SemFloatingFeature.getInstance().getInt(key);
        return value;
    }
    public boolean getBoolean(String key) throws Exception {
        boolean bRet = false;
        bRet = SemFloatingFeature.getInstance().getBoolean(key);
        return bRet;
    }
    public String getString(String key) throws Exception {
        String value = "";
        // This overwrites the empty starting value, so whatever the singleton returns, including
        // null, reaches the caller.
        value = SemFloatingFeature.getInstance().getString(key);
        return value;
    }
}
