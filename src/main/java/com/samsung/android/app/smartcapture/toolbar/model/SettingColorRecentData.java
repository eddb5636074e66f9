/*
 * Keeps recently used colors as a flat list of floats, three per color in hue, saturation, value
 * order, persisted in SharedPreferences as a semicolon-joined string. The constructor loads that
 * string. getRecentColors regroups each triple into an HSV color object. setRecentColors flattens
 * colors back into floats and hands them to setColors, which replaces the list and saves it.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import android.content.SharedPreferences;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor;

import java.util.ArrayList;
import java.util.List;

public class SettingColorRecentData {
    protected static final String KEY_SETTING_COLOR_RECENT = "KEY_SETTING_COLOR_RECENT";
    /**
     * Stays null until a non-empty stored string is loaded or setColors runs, so getColors can
     * return null.
     */
    private List<Float> mList;
    private SharedPreferences mSharedPreferences;

    public SettingColorRecentData(final SharedPreferences mSharedPreferences) {
        super();
        this.mSharedPreferences = mSharedPreferences;
        this.loadData();
    }

    private void loadData() {
        // Unlike the palette data there is no default; an empty string leaves the list null.
        final String string = mSharedPreferences.getString(KEY_SETTING_COLOR_RECENT, "");
        if (string.isEmpty()) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList();
        }
        final String[] split = string.split(";");
        for (int length = split.length, i = 0; i < length; i = i + 1) {
            final String s = split[i];
            mList.add(Float.valueOf(s));
        }
    }

    public List<Float> getColors() {
        return mList;
    }

    public List<SpenHSVColor> getRecentColors() {
        final ArrayList<SpenHSVColor> list = new ArrayList<SpenHSVColor>();
        final List<Float> colors = getColors();
        if (colors != null) {
            final float[] hsv = new float[] { 0.0f, 0.0f, 0.0f };
            // Steps by three, so six floats become two colors; the loop reads i+1 and i+2, so the
            // list size must be a multiple of three.
            for (int i = 0; i < colors.size(); i += 3) {
                hsv[0] = colors.get(i);
                hsv[1] = colors.get(i + 1);
                hsv[2] = colors.get(i + 2);
                list.add(new SpenHSVColor(hsv));
            }
        }
        return list;
    }

    /**
     * A null list is ignored; for two colors the saved string looks like
     * "120.0;0.5;1.0;0.0;0.0;0.0;", six floats in triple order.
     */
    public void setColors(final List<Float> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<Float>();
        }
        else {
            mList.clear();
        }
        final StringBuilder sb = new StringBuilder();
        for (final Float n : list) {
            sb.append(n).append(";");
            mList.add(n);
        }
        final SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SETTING_COLOR_RECENT, sb.toString());
        edit.apply();
    }

    public void setRecentColors(final List<SpenHSVColor> list) {
        if (list != null) {
            final ArrayList<Float> list2 = new ArrayList<Float>();
            for (final SpenHSVColor spenHSVColor : list) {
                // A fresh array per color holds the three components that getColor writes, and
                // they are appended in hue, saturation, value order to match getRecentColors.
                final float[] hsv = new float[] { 0.0f, 0.0f, 0.0f };
                spenHSVColor.getColor(hsv);
                for (int i = 0; i < 3; ++i) {
                    list2.add(hsv[i]);
                }
            }
            this.setColors(list2);
        }
    }
}
