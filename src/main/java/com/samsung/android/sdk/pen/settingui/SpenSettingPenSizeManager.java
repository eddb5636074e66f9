/*
 * Converts each pen plugin's minimum and maximum size settings into sizes scaled to the device
 * screen. The constructor gathers the pen plugin count and info list through the plugin manager,
 * and records the shorter screen side as the canvas size. Both getters look up the plugin by pen
 * name, load it if its object is still null, and scale its setting value by canvas size over 360.
 * After close unloads the loaded plugins and drops the info list, both getters return -1.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;

import java.util.ArrayList;

public class SpenSettingPenSizeManager {
    /**
     * Plugin setting values are scaled by mCanvasSize / 360; for example, a setting of 4 on a
     * 1080-pixel canvas gives 4 * 1080 / 360 = 12.
     */
    private static final float SCREEN_UNIT = 360.0F;
    private static final int SCREEN_WIDTH_WQHD = 1440;
    private Context mContext = null;
    /**
     * Stays 1440 when the display metrics are null.
     */
    private int mCanvasSize = SCREEN_WIDTH_WQHD;
    private DisplayMetrics localDisplayMetrics;

    private SpenPenPluginManager mPenPluginManager = null;
    private SpenPluginManager mPluginManager = null;
    /**
     * Read once in the constructor; close uses it as the index bound when unloading plugins.
     */
    private int mPenPluginCount = 0;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList = null;

    public SpenSettingPenSizeManager(Context context) {
        mContext = context;
        mPluginManager = SpenPluginManager.getInstance(mContext);

        if (mPluginManager != null) {
            mPenPluginManager = new SpenPenPluginManager(mPluginManager);
            mPenPluginCount = mPenPluginManager.getPenCount();
            mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
        }

        localDisplayMetrics = context.getResources().getDisplayMetrics();

        // Canvas size is the shorter side of the screen
        if (localDisplayMetrics != null) {
            // A 1080x2220 portrait screen and a 2220x1080 landscape screen both give 1080, so the
            // result does not depend on rotation; with equal sides the height is used.
            if (localDisplayMetrics.widthPixels < localDisplayMetrics.heightPixels) {
                this.mCanvasSize = localDisplayMetrics.widthPixels;
            } else {
                this.mCanvasSize = localDisplayMetrics.heightPixels;
            }
        } else {
            this.mCanvasSize = SCREEN_WIDTH_WQHD;
        }
    }

    public float getMinimumPenSize(String penName) {

        if (penName == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
        }

        // Returned as -1 when there are no plugins, when the name is not found (negative index),
        // or when the plugin fails to load.
        float minimum = -1;

        if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
             return minimum;
        }

        int retID = mPenPluginManager.getPenPluginIndexByPenName(penName);

        if(retID >= 0 && penName != null && mPenPluginInfoList != null){
            if (mPenPluginInfoList.get(retID).getPenPluginObject() == null) {
                // Load the plugin on demand if it has not been loaded yet
                mPenPluginManager.loadPenPlugin(mContext, penName);

                // Checked again because loading can leave the object null.
                if (mPenPluginInfoList.get(retID).getPenPluginObject() == null) {
                    return minimum;
                }
            }

            // The min setting value times the canvas size over SCREEN_UNIT, so a setting of 2 on a
            // 1440 canvas gives 8.
            minimum = mPenPluginInfoList.get(retID).getPenPluginObject().getMinSettingValue() * this.mCanvasSize / SCREEN_UNIT;
        }

        return minimum;
    }

    public float getMaximumPenSize(String penName) {

        if (penName == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
        }

        float maximum = -1;

        if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
             return maximum;
        }

        int retID = mPenPluginManager.getPenPluginIndexByPenName(penName);
        if(retID >= 0 && penName != null && mPenPluginInfoList != null){

            if (mPenPluginInfoList.get(retID).getPenPluginObject() == null) {
                // Load the plugin on demand if it has not been loaded yet
                mPenPluginManager.loadPenPlugin(mContext, penName);

                if (mPenPluginInfoList.get(retID).getPenPluginObject() == null) {
                    return maximum;
                }
            }

            // Same scaling as the minimum, applied to the max setting value.
            maximum = mPenPluginInfoList.get(retID).getPenPluginObject().getMaxSettingValue() * this.mCanvasSize / SCREEN_UNIT;
        }

        return maximum;
    }

    public void close() {
        // Only plugins whose object was loaded are unloaded, and each bitmap is cleared first.
        if(mPenPluginInfoList != null && mPluginManager != null ){
            for (int i = 0; i < mPenPluginCount; i++) {
                if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                    mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                    mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                }
            }
        }

        // After the list is cleared and nulled, a second close does nothing.
        if (mPenPluginInfoList != null) {
            for (SpenPenPluginInfo pluginInfo : mPenPluginInfoList) {
                pluginInfo.close();
            }

            mPenPluginInfoList.clear();
            mPenPluginInfoList = null;
        }
    }

}
