/*
 * Builds one SpenPenPluginInfo for each pen-type plugin the plugin manager reports at
 * construction, and later loads a plugin object into an entry on request. Lookups scan the list in
 * order by name, so the first entry with a matching name wins. With a null plugin manager, the
 * list stays empty and loading does nothing.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;

/**
 * The pens a setting view offers, taken from the plugin manager, with their plugins loaded on
 * demand by pen name.
 */
public class SpenPenPluginManager {
    private final SpenPluginManager mPluginManager;
    private final ArrayList<SpenPenPluginInfo> mPenPluginInfoList = new ArrayList<SpenPenPluginInfo>();

    public SpenPenPluginManager(SpenPluginManager pluginManager) {
        mPluginManager = pluginManager;
        if (pluginManager != null) {
            // The plugin list is read only once, here, so later changes in the plugin manager
            // don't show in this list.
            for (SpenPluginInfo info : pluginManager.getPluginList(SpenPluginManager.TYPE_PEN)) {
                mPenPluginInfoList.add(new SpenPenPluginInfo(info));
            }
        }
    }

    public int getPenCount() {
        return mPenPluginInfoList.size();
    }

    /**
     * The list itself, so the plugins loaded here show in it.
     */
    public ArrayList<SpenPenPluginInfo> getPenPluginInfoList() {
        return mPenPluginInfoList;
    }

    /**
     * The position of the pen in the list, or -1.
     */
    public int getPenPluginIndexByPenName(String penName) {
        for (int i = 0; i < mPenPluginInfoList.size(); i++) {
            // Entries with a null name, such as closed ones, are skipped, and a null penName never
            // matches.
            if (mPenPluginInfoList.get(i).getPenName() != null && mPenPluginInfoList.get(i).getPenName().equals(penName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads the pen's plugin unless it is loaded; a pen not in the list is ignored.
     */
    public void loadPenPlugin(Context context, String penName) {
        int index = getPenPluginIndexByPenName(penName);
        if (index < 0 || mPluginManager == null) {
            return;
        }
        SpenPenPluginInfo info = mPenPluginInfoList.get(index);
        // An entry is loaded at most once as long as loading succeeds; a result that isn't a
        // SpenPenInterface leaves the entry empty, so the next call tries again.
        if (info.getPenPluginObject() == null) {
            Object plugin = mPluginManager.loadPlugin(context, info.getPluginInfo());
            if (plugin instanceof SpenPenInterface) {
                info.setPenPluginObject((SpenPenInterface) plugin);
            }
        }
    }
}
