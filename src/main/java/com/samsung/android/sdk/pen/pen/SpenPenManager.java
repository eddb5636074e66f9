/*
 * Turns the plugin manager's pen-type plugins into pen entries for callers. The constructor
 * fetches the process-wide plugin manager once. Each getPenInfoList call asks it again for pens
 * and copies each plugin's class name into a fresh entry. The list keeps the plugin manager's
 * order, and changing it never reaches the manager.
 */
package com.samsung.android.sdk.pen.pen;

import android.content.Context;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pens the pen SDK offers, in the order the setting panels show them.
 */
public class SpenPenManager {
    private final SpenPluginManager mPluginManager;

    public SpenPenManager(Context context) {
        mPluginManager = SpenPluginManager.getInstance(context);
    }

    public List<SpenPenInfo> getPenInfoList() {
        List<SpenPenInfo> list = new ArrayList<SpenPenInfo>();
        for (SpenPluginInfo plugin : mPluginManager.getPluginList(SpenPluginManager.TYPE_PEN)) {
            SpenPenInfo info = new SpenPenInfo();
            info.className = plugin.canonicalClassName;
            list.add(info);
        }
        return list;
    }
}
