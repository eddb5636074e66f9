/*
 * Keeps the ordered list of pen settings and the index of the selected one, and stores both as one
 * delimited string in SharedPreferences. The constructor first tries loadOldData, which migrates
 * earlier layouts: records prefixed by an item count, or separate per-pen keys. When that
 * declines, loadData parses the current layout, or falls back to the defaults from
 * SettingViewDefaultInfo when nothing is stored. getCandidatePenList then keeps only the pens the
 * SpenPenManager reports, and savePenData rewrites the string in the current layout. Later edits
 * go through setSettingPenInfo, which replaces a pen by name, selects it and saves.
 */
package com.samsung.android.app.smartcapture.toolbar.model;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenInfo;
import com.samsung.android.sdk.pen.pen.SpenPenManager;
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenUIPolicy;

import java.util.ArrayList;
import java.util.List;

public class SettingPenInfoData {
    /**
     * Default for missing legacy int keys; being negative, it fails the range checks in
     * loadOldData, so that path is skipped.
     */
    private static final int  INVALID_INDEX = -1;

    /**
     * Prefix joined with each suffix below to form the separate keys of the legacy per-key layout,
     * e.g. SPEN_CURRENT_SPENSETTING + PEN_NAME.
     */
    private static final String SPEN_CURRENT_SPENSETTING = "current_spen_draw_data";
    private static final String PEN_COLOR = "_PEN_COLOR";
    private static final String PEN_COLOR_FROM_PICKER = "_PEN_COLOR_PICKER";
    private static final String PEN_COLOR_HUE = "_PEN_COLOR_HUE";
    private static final String PEN_COLOR_SATURATION = "_PEN_COLOR_SATURATION";
    private static final String PEN_COLOR_VALUE = "_PEN_COLOR_VALUE";
    private static final String PEN_COLOR_UI_INFO = "_PEN_COLOR_UI_INFO";
    private static final String PEN_NAME = "_PEN_NAME";
    private static final String PEN_SIZE_LEVEL = "_PEN_SIZE_LEVEL";
    private static final String TAG = "SettingPenInfoData";
    /**
     * Gates only the verbose per-pen logs; the color-mismatch and save logs are written
     * regardless.
     */
    private static final boolean DBG = true;

    private final SharedPreferences mSharedPreferences;
    /**
     * Pen settings in display order; null after close.
     */
    private ArrayList<SpenSettingUIPenInfo> mPenInfoList;
    /**
     * Position of the selected pen in mPenInfoList; getSettingPenInfoSelected and savePenData
     * index the list with it, so it has to stay below the list size whenever the list is
     * non-empty.
     */
    private int mSelectedPenIndex = 0;

    /**
     * Single key under which savePenData writes the whole list and from which loadOldData and
     * loadData read it.
     */
    public static String getPenPreferenceKey() {
        return "KEY_SETTING_PEN_INFO";
    }

    /**
     * Constructor of SettingPenInfoData.
     *
     * @param penManager     PenManager.
     * @param sharedPreferences SharedPreferences.
     */
    public SettingPenInfoData(SpenPenManager penManager, SharedPreferences sharedPreferences) {
        // Order matters: loading must set mPenInfoList before getCandidatePenList reads its size.
        // The final save writes the filtered list back in the current layout, so data migrated by
        // loadOldData is stored in that layout from then on.
        mSharedPreferences = sharedPreferences;
        if (!loadOldData()) {
            loadData();
        }
        // A null penManager leaves the loaded list unfiltered.
        getCandidatePenList(penManager);
        savePenData();
    }

    /**
     * Builds seven entries: the penInfoSize pens from SettingViewDefaultInfo's parallel arrays in
     * slot order, then one highlighter last, at index 6.
     */
    private ArrayList<SpenSettingUIPenInfo> loadDefaultPenInfo() {
        ArrayList<SpenSettingUIPenInfo> list = new ArrayList<SpenSettingUIPenInfo>();
        for (int i = 0; i < SettingViewDefaultInfo.penInfoSize; i++) {
            SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
            penInfo.color = SettingViewDefaultInfo.penColor[i];
            penInfo.isCurvable = SettingViewDefaultInfo.penIsCurvable;
            penInfo.name = SettingViewDefaultInfo.penName[i];
            penInfo.size = SettingViewDefaultInfo.penSize[i];
            penInfo.sizeLevel = SettingViewDefaultInfo.penSizeLevel[i];
            penInfo.hsv[0] = SettingViewDefaultInfo.penHSVColor[i][0];
            penInfo.hsv[1] = SettingViewDefaultInfo.penHSVColor[i][1];
            penInfo.hsv[2] = SettingViewDefaultInfo.penHSVColor[i][2];
            penInfo.isFixedWidth = SettingViewDefaultInfo.isFixedWidth;
            // Color wins over hsv. HSVToColor yields an opaque color, so the stored color is OR-ed
            // with an opaque alpha and only RGB is compared. With the default hsv {0,0,0} the
            // result is 0xFF000000, while 0x991447FF becomes 0xFF1447FF, so they differ and hsv is
            // recomputed from the color.
            int color = Color.HSVToColor(penInfo.hsv);
            if ((0xff000000 | penInfo.color) != (color)) {
                Log.i(TAG, "Different with color and hsv");
                Color.colorToHSV(penInfo.color, penInfo.hsv);
            }
            penInfo.colorUIInfo = SettingViewDefaultInfo.penColorUIInfo[i];
            penInfo.particleSize = SettingViewDefaultInfo.penParticleSize[i];
            if (DBG) {
                Log.i(TAG, "DefaultPenData name: " + penInfo.name + ":" + penInfo.color + ":" +
                        penInfo.size + ":" + penInfo.sizeLevel + ":" + penInfo.particleSize);
            }
            list.add(penInfo);
        }
        // The highlighter entry sets no isFixedWidth, so it keeps whatever new
        // SpenSettingUIPenInfo() leaves there.
        int highlighterSize = 1;
        for (int i = 0; i < highlighterSize; i++) {
            SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
            penInfo.color = SettingViewDefaultInfo.highlighterColor[i];
            penInfo.isCurvable = SettingViewDefaultInfo.highlighterIsCurvable;
            penInfo.name = SettingViewDefaultInfo.highlighterName[i];
            penInfo.size = SettingViewDefaultInfo.highlighterSize[i];
            penInfo.sizeLevel = SettingViewDefaultInfo.highlighterSizeLevel[i];
            penInfo.hsv[0] = SettingViewDefaultInfo.highlighterHSVColor[i][0];
            penInfo.hsv[1] = SettingViewDefaultInfo.highlighterHSVColor[i][1];
            penInfo.hsv[2] = SettingViewDefaultInfo.highlighterHSVColor[i][2];
            int color = Color.HSVToColor(penInfo.hsv);
            if ((0xff000000 | penInfo.color) != (color)) {
                Log.i(TAG, "Different with color and hsv");
                Color.colorToHSV(penInfo.color, penInfo.hsv);
            }
            penInfo.colorUIInfo = SettingViewDefaultInfo.highlighterColorUIInfo[i];
            penInfo.particleSize = SettingViewDefaultInfo.highlighterParticleSize[i];
            if (DBG) {
                Log.i(TAG, "DefaultPenData name: " + penInfo.name + ":" + penInfo.color + ":" +
                        penInfo.size + ":" + penInfo.sizeLevel + ":" + penInfo.particleSize);
            }
            list.add(penInfo);
        }
        return list;
    }

    /**
     * Returns true only when it has filled mPenInfoList itself; false sends the constructor on to
     * loadData. Old records carry a leading item count before color, so, split on ':', they have
     * 11 fields, or 10 fields whose fourth is not a number. Current records end in ':$' and split
     * into 12 fields, so they hit the final else and return false.
     */
    private boolean loadOldData() {
        String preferenceValue = mSharedPreferences.getString(getPenPreferenceKey(), "");
        if (!preferenceValue.isEmpty()) {
            // One slot per default position, six pens then the highlighter at 6, so records are
            // reordered into default order whatever their stored order.
            SpenSettingUIPenInfo[] temp = new SpenSettingUIPenInfo[7];
            boolean isSelectedPenLoaded = false;
            boolean isOldData = false;
            String[] penList = preferenceValue.split(";");
            String[] penCountInfo = penList[0].split(":");
            int penCount = Integer.parseInt(penCountInfo[0]);
            // Stored as a position in stored record order; remapped below to that record's slot.
            // If the method returns false, loadData overwrites it.
            mSelectedPenIndex = Integer.parseInt(penCountInfo[1]);

            for (int i = 1; i <= penCount; i++) {
                String[] data = penList[i].split(":");
                int itemCount = Integer.parseInt(data[0]);
                if (DBG) {
                    Log.i(TAG, "penCount = " + penCount + " ,  data.length = " + data.length);
                }
                // A 10-field record counts as old only if data[3] is a name rather than a float
                // size; a parseable data[3] means another layout, so the method gives up. Once
                // isOldData is set it stays set for the remaining records, which then skip
                // particleSize.
                if (data.length == 10) {
                    try {
                        Float.parseFloat(data[3]);
                    } catch (Exception e) {
                        Log.e(TAG, "Old data ", e);
                        isOldData = true;
                    }
                    if (!isOldData) {
                        return false;
                    }
                } else if (data.length == 11) {
                } else {
                    if (DBG) {
                        Log.i(TAG, "penCount = " + penCount + " ,  itemCount = " + itemCount);
                    }
                    return false;
                }

                SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
                // Field positions sit one further on than in loadData because data[0] is the item
                // count.
                penInfo.color = Integer.parseInt(data[1]);
                penInfo.isCurvable = Boolean.parseBoolean(data[2]);
                penInfo.name = data[3];
                penInfo.size = Float.parseFloat(data[4]);
                penInfo.sizeLevel = Integer.parseInt(data[5]);
                penInfo.hsv[0] = Float.parseFloat(data[6]);
                penInfo.hsv[1] = Float.parseFloat(data[7]);
                penInfo.hsv[2] = Float.parseFloat(data[8]);
                int color = Color.HSVToColor(penInfo.hsv);
                if ((0xff000000 | penInfo.color) != (color)) {
                    Log.i(TAG, "Different with color and hsv");
                    Color.colorToHSV(penInfo.color, penInfo.hsv);
                }
                penInfo.colorUIInfo = Integer.parseInt(data[9]);
                if (!isOldData) {
                    penInfo.particleSize = Float.parseFloat(data[10]);
                }

                // InkPen is renamed to InkPen2, and records already named InkPen2 are skipped by
                // continue, so slot 2 is filled from the renamed record.
                if (penInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.InkPen")) {
                    penInfo.name = "com.samsung.android.sdk.pen.pen.preload.InkPen2";
                } else if (penInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.InkPen2")) {
                    continue;
                }
                // A plain Marker becomes Marker4 only when no Marker4 appears anywhere in the
                // stored string; otherwise it keeps its name, matches no slot and is dropped.
                if (penInfo.name.contains("com.samsung.android.sdk.pen.pen.preload.Marker")) {
                    if (!preferenceValue.contains("Marker4")) {
                        if (penInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Marker")) {
                            penInfo.name = "com.samsung.android.sdk.pen.pen.preload.Marker4";
                        }
                    }
                }


                // The first loop always runs to penInfoSize, so the second loop tests only slot 6
                // against the highlighter name; a name matching neither is dropped. E.g. a record
                // at stored position 2 (i = 3) named Pencil2 lands in slot 3, and a stored
                // selection of 2 becomes 3.
                int index = 0;
                for (; index < SettingViewDefaultInfo.penInfoSize; index++) {
                    if (penInfo.name.equals(SettingViewDefaultInfo.penName[index])) {
                        temp[index] = penInfo;
                        if (DBG) {
                            Log.i(TAG, "Pendata index: " + index + " name: " + penInfo.name + ": " + mSelectedPenIndex);
                        }
                        // isSelectedPenLoaded keeps only the first remap.
                        if (!isSelectedPenLoaded && (i - 1) == mSelectedPenIndex) {
                            mSelectedPenIndex = index;
                            isSelectedPenLoaded = true;
                        }
                    }
                }
                for (; index < SettingViewDefaultInfo.penInfoSize + 1; index++) {
                    if (penInfo.name.equals(SettingViewDefaultInfo.highlighterName[0])) {
                        temp[index] = penInfo;
                        if ((i - 1) == mSelectedPenIndex) {
                            mSelectedPenIndex = index;
                        }

                        if (DBG) {
                            Log.i(TAG, "Pendata highlighterIndex: " + index + " name: " + penInfo.name + ":" + penInfo.color + " " + mSelectedPenIndex);
                        }
                    }
                }
                if (DBG) {
                    Log.i(TAG, "Pendata itemCount: " + itemCount +
                            " name: " + penInfo.name + ":" + penInfo.color + ":" + penInfo.size + ":" + penInfo.isCurvable + ":" + penInfo.sizeLevel + ":" + penInfo.particleSize);
                }
            }
            // Compacts the filled slots in slot order, while mSelectedPenIndex is still a slot
            // number that is reset to 0 only when it reaches the compacted size. With zero records
            // the list is empty yet true is returned, and getCandidatePenList later refills it
            // with defaults.
            mPenInfoList = new ArrayList<SpenSettingUIPenInfo>();
            for (int i = 0; i < 7; i++) {
                if (temp[i] != null) {
                    mPenInfoList.add(temp[i]);
                }
            }
            if (mSelectedPenIndex >= mPenInfoList.size()) {
                mSelectedPenIndex = 0;
            }
            return true;
        }
        // Settings stored as separate preference keys
        int penName = mSharedPreferences.getInt(SPEN_CURRENT_SPENSETTING + PEN_NAME, INVALID_INDEX);
        // The color index is read only for logging.
        int penColor = mSharedPreferences.getInt(SPEN_CURRENT_SPENSETTING + PEN_COLOR, INVALID_INDEX);
        int penSize = mSharedPreferences.getInt(SPEN_CURRENT_SPENSETTING + PEN_SIZE_LEVEL, INVALID_INDEX);
        // A missing key yields INVALID_INDEX and fails these checks, so false is returned and
        // loadData, finding no stored string, builds the defaults.
        if (penName >= 0 && penName < SettingViewDefaultInfo.penName.length
                && penSize >= 0 && penSize < SettingViewDefaultInfo.penSize.length) {
            SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
            penInfo.name = SettingViewDefaultInfo.penName[penName];
            // One stored size index selects from both size tables, which have equal length.
            penInfo.size = SettingViewDefaultInfo.penSize[penSize];
            penInfo.sizeLevel = SettingViewDefaultInfo.penSizeLevel[penSize];
            penInfo.color = mSharedPreferences.getInt(SPEN_CURRENT_SPENSETTING + PEN_COLOR_FROM_PICKER, 0);
            penInfo.colorUIInfo = mSharedPreferences.getInt(SPEN_CURRENT_SPENSETTING + PEN_COLOR_UI_INFO, 0);
            // Hue defaults to -1 when the key is absent.
            penInfo.hsv[0] = mSharedPreferences.getFloat(SPEN_CURRENT_SPENSETTING + PEN_COLOR_HUE, -1);
            penInfo.hsv[1] = mSharedPreferences.getFloat(SPEN_CURRENT_SPENSETTING + PEN_COLOR_SATURATION, 0);
            penInfo.hsv[2] = mSharedPreferences.getFloat(SPEN_CURRENT_SPENSETTING + PEN_COLOR_VALUE, 0);
            int color = 0xff000000 | penInfo.color;
            if ((color) != Color.HSVToColor(penInfo.hsv)) {
                Log.i(TAG, "Different with color and hsv");
                Color.colorToHSV(penInfo.color, penInfo.hsv);
            }
            Log.i(TAG, "Load old data pen : " + penName + " colorIndex : " + penColor + " size : " + penSize + " color : " + color);
            SpenPenUIPolicy.checkPenColor(penInfo);

            mPenInfoList = new ArrayList<SpenSettingUIPenInfo>();
            mPenInfoList.add(penInfo);
            return true;
        }
        Log.d(TAG, "Load old data pen : " + penName + " colorIndex : " + penColor + " size : " + penSize);
        return false;
    }

    /**
     * Stores a new instance built by the constructor that takes another instance, so the list
     * never holds the caller's own object.
     */
    private SpenSettingUIPenInfo makePenInfo(SpenSettingUIPenInfo value) {
        SpenSettingUIPenInfo info = new SpenSettingUIPenInfo(value);
        return info;
    }

    /**
     * Writes 'count:selected;', then for each pen its color, isCurvable, name, size, sizeLevel,
     * three hsv values, colorUIInfo, particleSize and isFixedWidth joined by ':' and closed with
     * ':$;'. Two pens with the second selected start '2:1;'. The trailing '$' makes each record
     * split into 12 fields, which loadOldData rejects and loadData accepts.
     */
    private void savePenData() {
        int itemCount = mPenInfoList.size();
        StringBuilder preferenceValueSb = new StringBuilder();
        preferenceValueSb.append(itemCount + ":");
        preferenceValueSb.append(mSelectedPenIndex + ";");
        for (SpenSettingUIPenInfo penInfo : mPenInfoList) {
            preferenceValueSb.append(penInfo.color + ":");
            preferenceValueSb.append(penInfo.isCurvable + ":");
            preferenceValueSb.append(penInfo.name + ":");
            preferenceValueSb.append(penInfo.size + ":");
            preferenceValueSb.append(penInfo.sizeLevel + ":");
            preferenceValueSb.append(penInfo.hsv[0] + ":");
            preferenceValueSb.append(penInfo.hsv[1] + ":");
            preferenceValueSb.append(penInfo.hsv[2] + ":");
            preferenceValueSb.append(penInfo.colorUIInfo + ":");
            preferenceValueSb.append(penInfo.particleSize + ":");
            preferenceValueSb.append(penInfo.isFixedWidth + ":$;");
            // Only for logging the selected entry; with a non-empty list this lookup requires
            // mSelectedPenIndex to be in range.
            if (mPenInfoList.get(mSelectedPenIndex).name.equals(penInfo.name)) {
                Log.i(TAG, "savePenData name:" + penInfo.name + ":" + penInfo.sizeLevel + ":" + penInfo.color + " " + mSelectedPenIndex + " " + itemCount);
            }
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(getPenPreferenceKey(), preferenceValueSb.toString());
        // apply() writes to disk asynchronously, but the in-memory SharedPreferences sees the new
        // value at once.
        editor.apply();
    }

    /**
     * Close the setting pen data.
     */
    public void close() {
        // Afterwards mPenInfoList is null, so getSettingPenInfoList returns null and the
        // index-based getters cannot be used on this instance.
        if (mPenInfoList != null) {
            mPenInfoList.clear();
            mPenInfoList = null;
        }
    }

    /**
     * Filters and reorders mPenInfoList to the pens the manager reports, keeping the previous
     * selection by name when that pen survives.
     */
    public void getCandidatePenList(SpenPenManager penManager) {
        ArrayList<SpenSettingUIPenInfo> candidatePenList = new ArrayList<SpenSettingUIPenInfo>();
        List<SpenPenInfo> penInfoList = new ArrayList<SpenPenInfo>();
        // A null manager returns before anything changes.
        if (penManager == null) {
            return;
        }
        // If the manager returns null, penInfoList stays the empty list, so every pen is filtered
        // out below.
        if (penManager.getPenInfoList() != null) {
            penInfoList = penManager.getPenInfoList();
        }
        if (penInfoList == null) {
            Log.e(TAG, "Pen List is null!!");
            return;
        }
        int itemCount = mPenInfoList.size();
        // Requires a valid selection. An empty list is refilled with the defaults first.
        if (itemCount == 0) {
            mPenInfoList = loadDefaultPenInfo();
            mSelectedPenIndex = 0;
            itemCount = mPenInfoList.size();
        }
        String beforePenName = mPenInfoList.get(mSelectedPenIndex).name;
        // The result follows the manager's order, not the stored order. For each reported class
        // name the first entry with an equal name is taken, and stored pens the manager does not
        // report are dropped.
        for (SpenPenInfo penInfo : penInfoList) {
            for (int i = 0; i < itemCount; i++) {
                SpenSettingUIPenInfo candidatePenInfo = mPenInfoList.get(i);
                if (candidatePenInfo.name.equals(penInfo.className)) {
                    candidatePenList.add(candidatePenInfo);
                    break;
                }
            }
        }

        // Clears only the old list object; the surviving entries are already referenced by
        // candidatePenList.
        mPenInfoList.clear();
        mPenInfoList = candidatePenList;
        int size = candidatePenList.size();
        // Falls back to 0 when beforePenName is gone; if no pen survived, the loop never runs and
        // mSelectedPenIndex keeps its old value.
        for (int i = 0; i < size; i++) {
            if (mPenInfoList.get(i).name.equals(beforePenName)) {
                mSelectedPenIndex = i;
                break;
            } else {
                mSelectedPenIndex = 0;
            }
        }
    }

    /**
     * Gets the SpenSettingUIPenInfo by index.
     */
    public SpenSettingUIPenInfo getSettingPenInfoByIndex(int index) {
        // ArrayList.get throws IndexOutOfBoundsException outside 0..size-1.
        return mPenInfoList.get(index);
    }

    /**
     * Gets the list of SpenSettingUIPenInfo.
     */
    public ArrayList<SpenSettingUIPenInfo> getSettingPenInfoList() {
        // Returns the live list, not a copy, so changes made through it alter what savePenData
        // writes.
        return mPenInfoList;
    }

    /**
     * Gets the SpenSettingUIPenInfo of selected pen.
     */
    public SpenSettingUIPenInfo getSettingPenInfoSelected() {
        return mPenInfoList.get(mSelectedPenIndex);
    }

    /**
     * Gets selected pen index.
     */
    public int getSettingPenSelectedIndex() {
        return mSelectedPenIndex;
    }

    /**
     * Loads the pen data.
     */
    public void loadData() {
        String preferenceValue = mSharedPreferences.getString(getPenPreferenceKey(), "");
        if (preferenceValue.isEmpty()) {
            mPenInfoList = loadDefaultPenInfo();
            return;
        }
        String[] penList = preferenceValue.split(";");
        String[] penCountInfo = penList[0].split(":");
        int penCount = Integer.parseInt(penCountInfo[0]);
        mSelectedPenIndex = Integer.parseInt(penCountInfo[1]);
        Log.i(TAG, "penCount = " + penCount + " ,  SelectedPenIndex = " + mSelectedPenIndex);
        mPenInfoList = new ArrayList<SpenSettingUIPenInfo>();
        // Record i is penList[i] because penList[0] is the header. A count larger than the records
        // present throws ArrayIndexOutOfBoundsException, and malformed numbers throw
        // NumberFormatException.
        for (int i = 1; i <= penCount; i++) {
            String[] data = penList[i].split(":");
            SpenSettingUIPenInfo penInfo = new SpenSettingUIPenInfo();
            penInfo.color = Integer.parseInt(data[0]);
            penInfo.isCurvable = Boolean.parseBoolean(data[1]);
            penInfo.name = data[2];
            penInfo.size = Float.parseFloat(data[3]);
            penInfo.sizeLevel = Integer.parseInt(data[4]);
            penInfo.hsv[0] = Float.parseFloat(data[5]);
            penInfo.hsv[1] = Float.parseFloat(data[6]);
            penInfo.hsv[2] = Float.parseFloat(data[7]);
            int color = Color.HSVToColor(penInfo.hsv);
            if ((0xff000000 | penInfo.color) != (color)) {
                Log.i(TAG, "Different with color and hsv");
                Color.colorToHSV(penInfo.color, penInfo.hsv);
            }
            penInfo.colorUIInfo = Integer.parseInt(data[8]);
            penInfo.particleSize = Float.parseFloat(data[9]);
            // isFixedWidth is read only when the record has it; the '$' field after it is ignored.
            if (data.length > 10) {
                penInfo.isFixedWidth = Boolean.parseBoolean(data[10]);
            }
            mPenInfoList.add(penInfo);
            if (DBG) {
                Log.i(TAG, "Pendata name: " + penInfo.name + ":" + penInfo.color + ":" +
                        penInfo.size + ":" + penInfo.sizeLevel + ":" + penInfo.particleSize);
            }
        }
    }

    /**
     * Sets the SpenSettingUIPenInfo which is information of pen in setting view.
     *
     * @param penInfo SpenSettingUIPenInfo which is information of pen in setting view.
     */
    public void setSettingPenInfo(SpenSettingUIPenInfo penInfo) {
        // Persists right after the in-memory update.
        updatePenInfoItem(penInfo);
        savePenData();
    }

    /**
     * Update the setting pen data.
     */
    public void updatePenInfoItem(SpenSettingUIPenInfo penInfo) {
        // Matches by name only: a match becomes the selected pen, and an unknown name changes
        // neither the list nor the selection.
        int size = mPenInfoList.size();
        for (int i = 0; i < size; i++) {
            if (mPenInfoList.get(i).name.equals(penInfo.name)) {
                mSelectedPenIndex = i;
                mPenInfoList.set(i, makePenInfo(penInfo));
                break;
            }
        }
    }
}
