/*
 * Base of every page object: holds a rect copied in and out, a rotation, permission flags and six
 * key-value maps for app and Sor data. A process-wide counter gives each object a handle at
 * construction. Setters that alter how the object looks (rect, rotation, visibility, copy) raise a
 * changed flag that stays set until clearChangedFlag(); the permission and data setters leave it
 * alone. Subclasses override setRect, getRect and getDrawnRect to tie the rect to their own
 * content, and copy to carry their own fields.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

import java.util.HashMap;

/**
 * One object on a page: its type, its rect in page coordinates, its rotation about the rect's
 * centre, what the user may do with it (select, move, rotate, resize) and the string, int,
 * string-array and byte-array data an app attaches to it. "Sor" data is the same kind of data kept
 * for the app that shared the object.
 */
public class SpenObjectBase {
    public static final int TYPE_STROKE = 1;
    public static final int TYPE_TEXT_BOX = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_CONTAINER = 4;
    public static final int TYPE_SHAPE = 7;
    public static final int TYPE_LINE = 8;

    public static final int RESIZE_OPTION_FREE = 0;
    public static final int RESIZE_OPTION_KEEP_RATIO = 1;
    public static final int RESIZE_OPTION_DISABLE = 2;

    /**
     * Next handle to give out; shared by all instances, so it is read and incremented under the
     * class lock.
     */
    private static int sNextHandle = 1;

    private final int mType;
    private final int mRuntimeHandle;
    private RectF mRect = null;
    private float mRotation = 0;
    private boolean mRecorded = true;
    private boolean mVisible = true;
    private boolean mOutOfViewEnabled = true;
    private boolean mSelectable = true;
    private boolean mMovable = true;
    private boolean mRotatable = true;
    private int mResizeOption = RESIZE_OPTION_FREE;
    private String mSorInfo = null;
    private String mSorPackageLink = null;
    /**
     * Set by changed() and cleared only by clearChangedFlag().
     */
    private boolean mChanged = false;
    private final HashMap<String, String> mExtraString = new HashMap<String, String>();
    private final HashMap<String, Integer> mExtraInt = new HashMap<String, Integer>();
    private final HashMap<String, String[]> mExtraStringArray = new HashMap<String, String[]>();
    private final HashMap<String, byte[]> mExtraByteArray = new HashMap<String, byte[]>();
    private final HashMap<String, String> mSorString = new HashMap<String, String>();
    private final HashMap<String, Integer> mSorInt = new HashMap<String, Integer>();

    public SpenObjectBase(int type) {
        mType = type;
        // The lock keeps two threads from taking the same counter value, so handles stay distinct;
        // the counter is never reset.
        synchronized (SpenObjectBase.class) {
            mRuntimeHandle = sNextHandle++;
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * Unique among the objects made in this process.
     */
    public int getRuntimeHandle() {
        return mRuntimeHandle;
    }

    /**
     * Subclasses call this from their own setters so the flag covers their fields too.
     */
    protected void changed() {
        mChanged = true;
    }

    public boolean isChanged() {
        return mChanged;
    }

    public void clearChangedFlag() {
        mChanged = false;
    }

    /**
     * A copy of the rect, or null for an object that has no extent yet.
     */
    public RectF getRect() {
        // A copy, so changing the returned rect does not move the object; setRect is the way to
        // change it.
        return mRect == null ? null : new RectF(mRect);
    }

    /**
     * regionOnly moves the rect without changing what the object holds; the subclasses that hold
     * points move them too when it is false.
     */
    public void setRect(RectF rect, boolean regionOnly) {
        // Copies the argument so the caller may reuse its RectF; the base ignores regionOnly, and
        // null clears the extent.
        mRect = rect == null ? null : new RectF(rect);
        changed();
    }

    /**
     * The area the object paints, which the rect of a stroke does not cover at its ends.
     */
    public RectF getDrawnRect() {
        // Same as the rect here; a stroke grows it by half its pen size and a container unions its
        // members.
        return getRect();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(float degree) {
        // Stored as given, with no wrapping, so 370 stays 370 and -10 stays -10.
        mRotation = degree;
        changed();
    }

    /**
     * The base reports 0 and 100000 for both width and height; a subclass may override these
     * bounds.
     */
    public float getMinWidth() {
        return 0;
    }

    public float getMinHeight() {
        return 0;
    }

    public float getMaxWidth() {
        return 100000.0F;
    }

    public float getMaxHeight() {
        return 100000.0F;
    }

    public void setRecorded(boolean record) {
        // Does not raise the changed flag, nor do the other permission setters below.
        mRecorded = record;
    }

    /**
     * Whether changes to this object go into the page's undo history.
     */
    public boolean isRecorded() {
        return mRecorded;
    }

    public void setVisibility(boolean visible) {
        mVisible = visible;
        changed();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setOutOfViewEnabled(boolean enable) {
        mOutOfViewEnabled = enable;
    }

    public boolean isOutOfViewEnabled() {
        return mOutOfViewEnabled;
    }

    public void setSelectable(boolean enable) {
        mSelectable = enable;
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setMovable(boolean enable) {
        mMovable = enable;
    }

    public boolean isMovable() {
        return mMovable;
    }

    public void setRotatable(boolean enable) {
        mRotatable = enable;
    }

    public boolean isRotatable() {
        return mRotatable;
    }

    public void setResizeOption(int option) {
        // Meant for one of the RESIZE_OPTION values, but any int is stored without checking.
        mResizeOption = option;
    }

    public int getResizeOption() {
        return mResizeOption;
    }

    public void setSorInfo(String info) {
        mSorInfo = info;
    }

    public String getSorInfo() {
        return mSorInfo;
    }

    public void setSorPackageLink(String link) {
        mSorPackageLink = link;
    }

    public String getSorPackageLink() {
        return mSorPackageLink;
    }

    public void setExtraDataString(String key, String value) {
        // A null value is stored like any other; a later get returns null while has returns true.
        mExtraString.put(key, value);
    }

    public String getExtraDataString(String key) {
        return mExtraString.get(key);
    }

    public void setExtraDataInt(String key, int value) {
        mExtraInt.put(key, value);
    }

    /**
     * -1 when the key holds no int.
     */
    public int getExtraDataInt(String key) {
        // A stored -1 looks the same as a missing key, so hasExtraDataInt tells them apart; the
        // Integer is unboxed only when present.
        Integer value = mExtraInt.get(key);
        return value == null ? -1 : value;
    }

    public void setExtraDataStringArray(String key, String[] value) {
        // Stores the array itself, not a copy, so later changes to it show in this object.
        mExtraStringArray.put(key, value);
    }

    public String[] getExtraDataStringArray(String key) {
        return mExtraStringArray.get(key);
    }

    public void setExtraDataByteArray(String key, byte[] value) {
        // The byte array is kept by reference in the same way.
        mExtraByteArray.put(key, value);
    }

    public byte[] getExtraDataByteArray(String key) {
        return mExtraByteArray.get(key);
    }

    public boolean hasExtraDataString(String key) {
        return mExtraString.containsKey(key);
    }

    public boolean hasExtraDataInt(String key) {
        return mExtraInt.containsKey(key);
    }

    public boolean hasExtraDataStringArray(String key) {
        return mExtraStringArray.containsKey(key);
    }

    public boolean hasExtraDataByteArray(String key) {
        return mExtraByteArray.containsKey(key);
    }

    public void removeExtraDataString(String key) {
        mExtraString.remove(key);
    }

    public void removeExtraDataInt(String key) {
        mExtraInt.remove(key);
    }

    public void removeExtraDataStringArray(String key) {
        mExtraStringArray.remove(key);
    }

    public void removeExtraDataByteArray(String key) {
        mExtraByteArray.remove(key);
    }

    public void setSorDataString(String key, String value) {
        mSorString.put(key, value);
    }

    public String getSorDataString(String key) {
        return mSorString.get(key);
    }

    public void setSorDataInt(String key, int value) {
        mSorInt.put(key, value);
    }

    public int getSorDataInt(String key) {
        // Same -1 rule as getExtraDataInt; hasSorDataInt tells a stored -1 from none.
        Integer value = mSorInt.get(key);
        return value == null ? -1 : value;
    }

    public boolean hasSorDataString(String key) {
        return mSorString.containsKey(key);
    }

    public boolean hasSorDataInt(String key) {
        return mSorInt.containsKey(key);
    }

    public void removeSorDataString(String key) {
        mSorString.remove(key);
    }

    public void removeSorDataInt(String key) {
        mSorInt.remove(key);
    }

    /**
     * Takes over the other object's rect, rotation, options and data; the type and handle stay.
     */
    public void copy(SpenObjectBase object) {
        // The rect is copied; the maps below are merged with putAll, so keys only this object had
        // stay, keys both had take the other's value, and array values end up shared by both
        // objects.
        mRect = object.mRect == null ? null : new RectF(object.mRect);
        mRotation = object.mRotation;
        mRecorded = object.mRecorded;
        mVisible = object.mVisible;
        mOutOfViewEnabled = object.mOutOfViewEnabled;
        mSelectable = object.mSelectable;
        mMovable = object.mMovable;
        mRotatable = object.mRotatable;
        mResizeOption = object.mResizeOption;
        mSorInfo = object.mSorInfo;
        mSorPackageLink = object.mSorPackageLink;
        mExtraString.putAll(object.mExtraString);
        mExtraInt.putAll(object.mExtraInt);
        mExtraStringArray.putAll(object.mExtraStringArray);
        mExtraByteArray.putAll(object.mExtraByteArray);
        mSorString.putAll(object.mSorString);
        mSorInt.putAll(object.mSorInt);
        // Raised even when nothing differed, so a copy always reads as changed.
        changed();
    }
}
