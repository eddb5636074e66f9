/*
 * Wraps one pen plugin description together with a plugin object that is set later and a loaded
 * flag that the layout toggles. The pen's name is the plugin's canonical class name, and the
 * manager's name lookups compare against it. close drops both references, after which getPenName
 * returns null and the entry matches no name.
 */
package com.samsung.android.sdk.pen.settingui;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginInfo;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

/**
 * A pen of the setting views: its plugin description, the plugin once loaded, and whether the
 * layout has already taken the pen's settings from the plugin.
 */
public class SpenPenPluginInfo {
    private SpenPluginInfo mPluginInfo;
    private SpenPenInterface mPenPluginObject = null;
    private boolean mLoaded = false;

    public SpenPenPluginInfo(SpenPluginInfo pluginInfo) {
        mPluginInfo = pluginInfo;
    }

    public SpenPluginInfo getPluginInfo() {
        return mPluginInfo;
    }

    public String getPenName() {
        return mPluginInfo == null ? null : mPluginInfo.canonicalClassName;
    }

    public SpenPenInterface getPenPluginObject() {
        return mPenPluginObject;
    }

    public void setPenPluginObject(SpenPenInterface penPluginObject) {
        mPenPluginObject = penPluginObject;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void setLoaded(boolean loaded) {
        mLoaded = loaded;
    }

    /**
     * The loaded flag keeps its value.
     */
    public void close() {
        mPenPluginObject = null;
        mPluginInfo = null;
    }
}
