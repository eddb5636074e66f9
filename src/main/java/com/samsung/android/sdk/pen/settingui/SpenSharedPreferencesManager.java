/*
 * Reads and writes pen settings in a private preference file named after the list type. Each
 * setting is stored under a key made of the pen name and a suffix, and one more key holds the
 * current pen name. Reads walk the plugin list, so stored pens come back in plugin order. Sizes
 * are divided by the scale on write and multiplied by it on read. All writes use apply, so they
 * reach disk asynchronously while later reads in the same process see them at once.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pen setting layout's pens between runs: for each pen its size, color, curve smoothing
 * and advanced setting, and the pen in use. Each pen list type has its own preference file.
 */
public class SpenSharedPreferencesManager {
    private static final String FILE = "spen_setting_pen_";
    private static final String CURRENT_PEN = "current_pen";

    private final SharedPreferences mPreferences;
    private final ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private final float mScale;

    public SpenSharedPreferencesManager(Context context, ArrayList<SpenPenPluginInfo> penPluginInfoList, float scale, int type) {
        // Type 1 uses the file spen_setting_pen_1, so each list type keeps its own pens and its
        // own current pen.
        mPreferences = context.getSharedPreferences(FILE + type, Context.MODE_PRIVATE);
        mPenPluginInfoList = penPluginInfoList;
        mScale = scale;
    }

    /**
     * The stored pens, in the order of the plugin list; pens never stored are left out. Sizes are
     * stored unscaled and returned at this layout's scale.
     */
    public List<SpenSettingPenInfo> getPenDataList() {
        ArrayList<SpenSettingPenInfo> list = new ArrayList<SpenSettingPenInfo>();
        if (mPenPluginInfoList == null) {
            return list;
        }
        for (SpenPenPluginInfo pluginInfo : mPenPluginInfoList) {
            String name = pluginInfo.getPenName();
            // A pen counts as stored only if its size key exists; its other fields fall back to
            // the defaults of a new SpenSettingPenInfo.
            if (name == null || !mPreferences.contains(name + ".size")) {
                continue;
            }
            SpenSettingPenInfo info = new SpenSettingPenInfo();
            info.name = name;
            // With scale 2, a stored size of 5 comes back as 10.
            info.size = mPreferences.getFloat(name + ".size", info.size) * mScale;
            info.color = mPreferences.getInt(name + ".color", info.color);
            info.isCurvable = mPreferences.getBoolean(name + ".curve", info.isCurvable);
            info.advancedSetting = mPreferences.getString(name + ".advanced", info.advancedSetting);
            list.add(info);
        }
        return list;
    }

    public void setPenDataList(List<SpenSettingPenInfo> penDataList) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (SpenSettingPenInfo info : penDataList) {
            // A zero scale stores the size as given instead of dividing; with scale 2, size 10 is
            // stored as 5.
            editor.putFloat(info.name + ".size", mScale == 0 ? info.size : info.size / mScale);
            editor.putInt(info.name + ".color", info.color);
            editor.putBoolean(info.name + ".curve", info.isCurvable);
            // A null advanced setting removes that key, so a later read falls back to the default.
            editor.putString(info.name + ".advanced", info.advancedSetting);
        }
        editor.apply();
    }

    /**
     * The pen last in use, or "" when none is stored.
     */
    public String getCurrentPenName() {
        return mPreferences.getString(CURRENT_PEN, "");
    }

    public void setCurrentPenName(String penName) {
        mPreferences.edit().putString(CURRENT_PEN, penName).apply();
    }

    /**
     * Forgets the stored settings of the pen in use and which pen that was.
     */
    public void removeCurrentPenData() {
        String name = getCurrentPenName();
        // All four keys of the current pen are removed together with the current pen key in one
        // apply.
        mPreferences.edit().remove(name + ".size").remove(name + ".color").remove(name + ".curve")
                .remove(name + ".advanced").remove(CURRENT_PEN).apply();
    }

    /**
     * Forgets the stored settings of every pen; the pen in use stays.
     */
    public void clearSharedPenData() {
        String current = getCurrentPenName();
        // The editor clears first whatever the call order, and the put then restores the current
        // pen name.
        mPreferences.edit().clear().putString(CURRENT_PEN, current).apply();
    }
}
