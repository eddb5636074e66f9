/*
 * Keeps up to nine favorite pen settings, loaded from SharedPreferences when constructed. Entries
 * are saved as "count;" followed by one colon-separated record per pen, each ending in ";". Each
 * successful change through removeFavoriteInfo, replaceFavoriteInfo or setFavoriteList goes
 * through saveFavoritePenData, which first notifies registered listeners with the live list and
 * then writes the string. close() drops both lists, so after it only the getters may be called,
 * and they return null.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingFavoritePenData {
    private static final int MAX_COUNT_FAVORITEPEN_INFO = 9;
    private static final String TAG = "SettingFavoritePenData";
    /**
     * Listeners called on every save; the list is created in the constructor and set to null by
     * close.
     */
    private ArrayList<FavoritePenInfoChangeListener> mFavoritePenInfoChangeListener;
    private ArrayList<SpenSettingUIPenInfo> mFavoritePenInfoList;
    private final SharedPreferences mSharedPreferences;

    public SettingFavoritePenData(final SharedPreferences mSharedPreferences) {
        super();
        mFavoritePenInfoChangeListener = new ArrayList<FavoritePenInfoChangeListener>();
        this.mSharedPreferences = mSharedPreferences;
        loadFavoritePenData();
    }

    public static String getFavoritePenPreferenceKey() {
        return "KEY_SETTING_FAVORITEPEN_INFO";
    }

    /**
     * Reads the count from the first token and then that many records; a record needs at least
     * eight fields, color through hsv[2], and fields 8 to 10 are read only when present, so
     * shorter records still load.
     */
    private void loadFavoritePenData() {
        mFavoritePenInfoList = new ArrayList<SpenSettingUIPenInfo>();
        final String string = mSharedPreferences.getString(getFavoritePenPreferenceKey(), "");
        if (string.isEmpty()) {
            return;
        }
        final String[] split = string.split(";");
        final int penCount = Integer.parseInt(split[0]);
        Log.d("SettingFavoritePenData", "getFavoritePenList penCount = " + penCount);
        for (int i = 1; i <= penCount; ++i) {
            final String[] split2 = split[i].split(":");
            final SpenSettingUIPenInfo spenSettingUIPenInfo = new SpenSettingUIPenInfo();
            spenSettingUIPenInfo.color = Integer.parseInt(split2[0]);
            spenSettingUIPenInfo.isCurvable = Boolean.parseBoolean(split2[1]);
            spenSettingUIPenInfo.name = split2[2];
            spenSettingUIPenInfo.size = Float.parseFloat(split2[3]);
            spenSettingUIPenInfo.sizeLevel = Integer.parseInt(split2[4]);
            spenSettingUIPenInfo.hsv[0] = Float.parseFloat(split2[5]);
            spenSettingUIPenInfo.hsv[1] = Float.parseFloat(split2[6]);
            spenSettingUIPenInfo.hsv[2] = Float.parseFloat(split2[7]);
            // Forcing alpha to opaque lets a stored color match its HSV; when they differ the
            // color wins, for example color 0xFFFF0000 with hsv {120,1,1} gets hsv recomputed as
            // {0,1,1}.
            if ((0xFF000000 | spenSettingUIPenInfo.color) != Color.HSVToColor(spenSettingUIPenInfo.hsv)) {
                Log.i(SettingFavoritePenData.TAG, "Different with color and hsv");
                Color.colorToHSV(spenSettingUIPenInfo.color, spenSettingUIPenInfo.hsv);
            }
            // Loaded entries are renamed so the list only holds the Marker4 and InkPen2 pen names,
            // never the three names matched here.
            if (spenSettingUIPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Marker") || spenSettingUIPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Marker2")) {
                spenSettingUIPenInfo.name = "com.samsung.android.sdk.pen.pen.preload.Marker4";
            }
            if (spenSettingUIPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.InkPen")) {
                spenSettingUIPenInfo.name = "com.samsung.android.sdk.pen.pen.preload.InkPen2";
            }
            if (split2.length > 8) {
                spenSettingUIPenInfo.colorUIInfo = Integer.parseInt(split2[8]);
            }
            if (split2.length > 9) {
                spenSettingUIPenInfo.particleSize = Float.parseFloat(split2[9]);
            }
            if (split2.length > 10) {
                spenSettingUIPenInfo.isFixedWidth = Boolean.parseBoolean(split2[10]);
            }
            mFavoritePenInfoList.add(spenSettingUIPenInfo);
            Log.i("SettingFavoritePenData", "loadFavoritePenData [" + i + "] " + spenSettingUIPenInfo.name + ":" + spenSettingUIPenInfo.color + ":" + spenSettingUIPenInfo.size + ":" + spenSettingUIPenInfo.isCurvable + ":" + spenSettingUIPenInfo.sizeLevel + ":" + spenSettingUIPenInfo.particleSize);
        }
    }

    /**
     * Writes all eleven fields per pen, so a reload always takes the optional branches; listeners
     * run before the write, and the method always returns true.
     */
    private boolean saveFavoritePenData() {
        final int size = mFavoritePenInfoList.size();
        final String s = size + ";";
        Log.d("SettingFavoritePenData", "saveFavoritePenData() favoritePenCount = " + size);
        final StringBuilder sb = new StringBuilder();
        for (final SpenSettingUIPenInfo spenSettingUIPenInfo : mFavoritePenInfoList) {
            sb.append(spenSettingUIPenInfo.color).append(':');
            sb.append(spenSettingUIPenInfo.isCurvable).append(':');
            sb.append(spenSettingUIPenInfo.name).append(':');
            sb.append(spenSettingUIPenInfo.size).append(':');
            sb.append(spenSettingUIPenInfo.sizeLevel).append(':');
            sb.append(spenSettingUIPenInfo.hsv[0]).append(':');
            sb.append(spenSettingUIPenInfo.hsv[1]).append(':');
            sb.append(spenSettingUIPenInfo.hsv[2]).append(':');
            sb.append(spenSettingUIPenInfo.colorUIInfo).append(':');
            sb.append(spenSettingUIPenInfo.particleSize).append(':');
            sb.append(spenSettingUIPenInfo.isFixedWidth).append(';');
        }
        final String string = s + sb.toString();
        Log.i("SettingFavoritePenData", "saveFavoritePenData : " + string);
        if (mFavoritePenInfoChangeListener != null) {
            final Iterator<FavoritePenInfoChangeListener> iterator2 = mFavoritePenInfoChangeListener.iterator();
            while (iterator2.hasNext()) {
                iterator2.next().onFavoritePenInfoChanged(mFavoritePenInfoList);
            }
        }
        final SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(getFavoritePenPreferenceKey(), string);
        edit.apply();
        return true;
    }

    public void close() {
        if (mFavoritePenInfoList != null) {
            mFavoritePenInfoList.clear();
            mFavoritePenInfoList = null;
        }
        if (mFavoritePenInfoChangeListener != null) {
            mFavoritePenInfoChangeListener.clear();
            mFavoritePenInfoChangeListener = null;
        }
    }

    /**
     * Only the upper bound is checked; an index past the end returns null, while a negative index
     * makes ArrayList throw.
     */
    public SpenSettingUIPenInfo getFavoriteInfoByIndex(final int n) {
        if (n >= mFavoritePenInfoList.size()) {
            Log.e("SettingFavoritePenData", "getFavoriteInfoByIndex mFavoritePenInfoList.size() : " + mFavoritePenInfoList.size() + ", index : " + n);
            return null;
        }
        return mFavoritePenInfoList.get(n);
    }

    public ArrayList<SpenSettingUIPenInfo> getFavoriteList() {
        return mFavoritePenInfoList;
    }

    /**
     * Equality is decided by SettingViewDefaultInfo.isSamePenInfo, not by object identity; the
     * same test drives removal, replacement and the duplicate check.
     */
    public boolean isFavoriteInfoExisting(final SpenSettingUIPenInfo spenSettingUIPenInfo) {
        final Iterator<SpenSettingUIPenInfo> iterator = mFavoritePenInfoList.iterator();
        while (iterator.hasNext()) {
            if (SettingViewDefaultInfo.isSamePenInfo(iterator.next(), spenSettingUIPenInfo)) {
                return true;
            }
        }
        return false;
    }

    public boolean isFavoriteListFull() {
        // The limit of nine is only reported here; the adding methods leave it to callers to check
        // first.
        return mFavoritePenInfoList.size() >= MAX_COUNT_FAVORITEPEN_INFO;
    }

    public boolean isHighlighterInfo(final SpenSettingUIPenInfo spenSettingUIPenInfo) {
        return SettingViewDefaultInfo.isHighlighterInfo(spenSettingUIPenInfo);
    }

    public void registerFavoriteInfoChangeListener(final FavoritePenInfoChangeListener favoritePenInfoChangeListener) {
        mFavoritePenInfoChangeListener.add(favoritePenInfoChangeListener);
    }

    /**
     * Removes only the first matching entry and saves; a null or unmatched argument returns false
     * without saving.
     */
    public boolean removeFavoriteInfo(final SpenSettingUIPenInfo spenSettingUIPenInfo) {
        if (spenSettingUIPenInfo == null) {
            return false;
        }
        for (int size = mFavoritePenInfoList.size(), i = 0; i < size; ++i) {
            if (SettingViewDefaultInfo.isSamePenInfo(mFavoritePenInfoList.get(i), spenSettingUIPenInfo)) {
                mFavoritePenInfoList.remove(i);
                return this.saveFavoritePenData();
            }
        }
        Log.e("SettingFavoritePenData", "removeFavoriteInfo : There is no SpenSettingUIPenInfo data in FavoritePenInfoList!!");
        return false;
    }

    /**
     * Rejects a new entry that already matches one in the list. With a non-null old entry, the
     * first match is swapped for the new object at the same position and saved; if nothing
     * matches, it still returns true with no change. With a null old entry, a copy of the new one
     * is appended and saved.
     */
    public boolean replaceFavoriteInfo(final SpenSettingUIPenInfo spenSettingUIPenInfo, final SpenSettingUIPenInfo spenSettingUIPenInfo2) {
        if (spenSettingUIPenInfo2 == null) {
            return false;
        }
        if (this.isFavoriteInfoExisting(spenSettingUIPenInfo2)) {
            Log.e("SettingFavoritePenData", "setFavoriteInfo : Duplicated SpenSettingUIPenInfo!!");
            return false;
        }
        final int size = mFavoritePenInfoList.size();
        if (spenSettingUIPenInfo != null) {
            for (int i = 0; i < size; ++i) {
                if (SettingViewDefaultInfo.isSamePenInfo(mFavoritePenInfoList.get(i), spenSettingUIPenInfo)) {
                    mFavoritePenInfoList.remove(i);
                    mFavoritePenInfoList.add(i, spenSettingUIPenInfo2);
                    return this.saveFavoritePenData();
                }
            }
        }
        else {
            mFavoritePenInfoList.add(new SpenSettingUIPenInfo(spenSettingUIPenInfo2));
            this.saveFavoritePenData();
        }
        return true;
    }

    /**
     * The copies are built before clearing because the argument may be the very list returned by
     * getFavoriteList, which clear() would otherwise empty.
     */
    public boolean setFavoriteList(final List<SpenSettingUIPenInfo> list) {
        if (list == null) {
            return false;
        }
        final ArrayList<SpenSettingUIPenInfo> copyList = new ArrayList<SpenSettingUIPenInfo>();
        final Iterator<SpenSettingUIPenInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            copyList.add(new SpenSettingUIPenInfo(iterator.next()));
        }
        mFavoritePenInfoList.clear();
        mFavoritePenInfoList.addAll(copyList);
        return this.saveFavoritePenData();
    }

    /**
     * Receives the live internal list, not a copy, each time the favorites are saved.
     */
    public interface FavoritePenInfoChangeListener {
        void onFavoritePenInfoChanged(final ArrayList<SpenSettingUIPenInfo> p0);
    }
}
