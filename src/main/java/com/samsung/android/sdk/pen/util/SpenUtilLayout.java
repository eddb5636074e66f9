/*
 * Resolves layouts, dimensions and integers by resource name, in the SDK package or else the app
 * package. Each getter goes through id, which logs misses, and maps a miss to null or 0.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.samsung.android.sdk.pen.Spen;

/**
 * Looks up the setting views' layouts, dimensions and integers by resource name.
 */
public class SpenUtilLayout {
    private static final String TAG = "SpenUtilLayout";

    private final Context mContext;

    public SpenUtilLayout(Context context) {
        mContext = context;
    }

    private int id(String name, String type) {
        String packageName = Spen.getSpenPackageName();
        if (packageName == null) {
            packageName = mContext.getPackageName();
        }
        int id = mContext.getResources().getIdentifier(name, type, packageName);
        // A miss is only logged; callers get 0 and pick their own fallback.
        if (id == 0) {
            Log.e(TAG, "no " + type + " " + name);
        }
        return id;
    }

    /**
     * The layout of that name inflated without a parent, or null when there is none.
     */
    public View getLayout(String name) {
        int id = id(name, "layout");
        // Inflating with no parent drops the root's layout_ attributes, so the caller sets layout
        // params when adding the view.
        return id == 0 ? null : LayoutInflater.from(mContext).inflate(id, null);
    }

    public int getDimensionPixelSize(String name) {
        int id = id(name, "dimen");
        // 0 is returned both for a missing name and for a dimension that really is zero.
        return id == 0 ? 0 : mContext.getResources().getDimensionPixelSize(id);
    }

    public int getInteger(String name) {
        int id = id(name, "integer");
        return id == 0 ? 0 : mContext.getResources().getInteger(id);
    }
}
