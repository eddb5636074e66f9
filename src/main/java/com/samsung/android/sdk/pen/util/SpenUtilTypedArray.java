/*
 * Copies color and string arrays from resources into arrays the caller owns, in place. array
 * resolves the name in the SDK package or the app package. Each setter copies up to the shorter of
 * the two lengths and then recycles the TypedArray.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.samsung.android.sdk.pen.Spen;

/**
 * Fills the setting views' color tables from array resources named by string.
 */
public class SpenUtilTypedArray {
    private final Context mContext;

    public SpenUtilTypedArray(Context context) {
        mContext = context;
    }

    private TypedArray array(String name) {
        String packageName = Spen.getSpenPackageName();
        if (packageName == null) {
            packageName = mContext.getPackageName();
        }
        int id = mContext.getResources().getIdentifier(name, "array", packageName);
        // The returned TypedArray must be recycled by the caller once it has been read.
        return id == 0 ? null : mContext.getResources().obtainTypedArray(id);
    }

    /**
     * Copies the colors of the array into colors, as far as both reach. Entries past the array
     * keep their value.
     */
    public void setColorArray(int[] colors, String name) {
        TypedArray array = array(name);
        if (array == null) {
            return;
        }
        // For a table of 5 colors and a resource array of 3, only entries 0 to 2 are replaced.
        int count = Math.min(colors.length, array.length());
        for (int i = 0; i < count; i++) {
            // The current entry is passed as the default, so an index with no value keeps its old
            // color.
            colors[i] = array.getColor(i, colors[i]);
        }
        // Recycling returns the pooled array; it must not be read afterwards.
        array.recycle();
    }

    /**
     * Copies the strings of the array into strings, as far as both reach.
     */
    public void setStringArray(String[] strings, String name) {
        TypedArray array = array(name);
        if (array == null) {
            return;
        }
        int count = Math.min(strings.length, array.length());
        for (int i = 0; i < count; i++) {
            String value = array.getString(i);
            // Null entries are skipped, leaving the existing string in place.
            if (value != null) {
                strings[i] = value;
            }
        }
        array.recycle();
    }
}
