/*
 * Resolves string resources by name, in the SDK package or else the app package, and creates
 * typefaces from font files; no state is kept beyond the context.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;

/**
 * Looks up the setting views' strings by resource name and the fonts they use.
 */
public class SPenUtilText {
    private static final String TAG = "SPenUtilText";

    private final Context mContext;

    public SPenUtilText(Context context) {
        mContext = context;
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public String setString(String name) {
        String packageName = Spen.getSpenPackageName();
        // Unlike the image lookup, there is no second try in the app package once an SDK package
        // name is known.
        if (packageName == null) {
            packageName = mContext.getPackageName();
        }
        int id = mContext.getResources().getIdentifier(name, "string", packageName);
        if (id == 0) {
            Log.e(TAG, "no string " + name);
            // Callers get an empty string instead of null, so text setters need no null check.
            return "";
        }
        return mContext.getResources().getString(id);
    }

    /**
     * The font file at path, or the default typeface when the file is not there.
     */
    public static Typeface getTyface(String path) {
        // Directories and missing paths both fail isFile and fall back to the default typeface.
        if (path != null && new File(path).isFile()) {
            return Typeface.createFromFile(path);
        }
        return Typeface.DEFAULT;
    }

    /**
     * The path or name of the font the user picked in the device's font settings. The platform
     * offers no such setting, so the default font is always the one in use.
     */
    public String getFontPathFlipFont(Context context, int mode) {
        return "default";
    }
}
