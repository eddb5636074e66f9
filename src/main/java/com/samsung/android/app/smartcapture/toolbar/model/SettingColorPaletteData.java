/*
 * Keeps the ordered list of selected color swatch ids for a palette and persists it in
 * SharedPreferences as one semicolon-joined string. The constructor loads that string into memory,
 * or falls back to the default ids 1 to 4 when nothing is stored. setSelectList replaces the
 * in-memory list and writes the string back. getColorSettingInfo pairs the fixed swatch range 1 to
 * 21 with the selection limit of 4.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import android.content.SharedPreferences;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingColorPaletteData {
    private static final String TAG;
    private static final int WRITING_SWATCH_END_ID = 21;
    private static final int WRITING_SWATCH_START_ID = 1;
    protected static final String KEY_SETTING_COLOR_PALETTE = "KEY_SETTING_COLOR_PALETTE";
    /**
     * Selection used whenever the stored string is empty, including after an empty list has been
     * saved.
     */
    protected static final int[] DEFAULT_PALETTE_PEN_INDEX;
    protected static final int MAX_SELECT_COUNT = 4;
    /**
     * Selected swatch ids in order; getSelectList hands out this same object, so edits made
     * through it change memory but are not written to preferences.
     */
    private List<Integer> mList;
    private SharedPreferences mSharedPreferences;

    public SettingColorPaletteData(SharedPreferences sharedPreferences) {
        super();
        mSharedPreferences = sharedPreferences;
        loadData();
    }

    private void loadData() {
        if (mList == null) {
            mList = new ArrayList();
        }
        // A missing key and a saved empty list both read as ""; for example setSelectList of an
        // empty list stores "", and the next load restores 1,2,3,4.
        final String string = mSharedPreferences.getString(KEY_SETTING_COLOR_PALETTE, "");
        if (string.isEmpty()) {
            final int[] defaultIndexes = DEFAULT_PALETTE_PEN_INDEX;
            for (int length = defaultIndexes.length, i = 0; i < length; i = i + 1) {
                final int n = defaultIndexes[i];
                mList.add(Integer.valueOf(n));
            }
            return;
        }
        // Stored form looks like "1;5;9;"; String.split drops the trailing empty token, giving
        // three ids, and a non-numeric token makes Integer.valueOf throw NumberFormatException.
        final String[] array = string.split(";");
        for (int length2 = array.length, j = 0; j < length2; j = j + 1) {
            final String s = array[j];
            mList.add(Integer.valueOf(s));
        }
    }

    public SpenColorSettingInfo getColorSettingInfo() {
        return new SpenColorSettingInfo(getSwatchList(), getMaxSelectCount());
    }

    public int getMaxSelectCount() {
        return MAX_SELECT_COUNT;
    }

    public List<Integer> getSelectList() {
        return mList;
    }

    /**
     * Builds a new list of the ids 1 to 21 on each call, so callers may modify it freely.
     */
    public List<Integer> getSwatchList() {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i <= 21; ++i) {
            list.add(i);
        }
        return list;
    }

    /**
     * A null list is ignored; otherwise the existing list is cleared and refilled in place, so
     * references from getSelectList see the new ids.
     */
    public void setSelectList(final List<Integer> list) {
        if (list == null) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<Integer>();
        }
        else {
            mList.clear();
        }
        final StringBuilder sb = new StringBuilder();
        for (final Integer n : list) {
            sb.append(n).append(";");
            mList.add(n);
        }
        Log.i(TAG, "setSelectList : " + sb.toString());
        final SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(KEY_SETTING_COLOR_PALETTE, sb.toString());
        // apply commits the edit in the background; the in-memory list is already updated, so
        // reads on this object see the change at once.
        edit.apply();
    }

    static {
        TAG = "SettingColorPaletteData";
        DEFAULT_PALETTE_PEN_INDEX = new int[] { 1, 2, 3, 4 };
    }
}
