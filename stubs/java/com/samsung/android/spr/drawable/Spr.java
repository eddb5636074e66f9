package com.samsung.android.spr.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the device framework's loader of its own vector image format: the images are
 * ordinary drawable resources here, so it hands on to Resources.
 */
public class Spr {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
