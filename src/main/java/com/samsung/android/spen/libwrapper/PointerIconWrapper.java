/*
 * Wraps android.view.PointerIcon so a view can show either the system arrow or any Drawable as its
 * hover icon. Instances come only from create, which refuses devices below API 24, so every method
 * can call the PointerIcon APIs directly. Failures are reported as PlatformException.
 */
package com.samsung.android.spen.libwrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.PointerIcon;
import android.view.View;

import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Sets the icon shown while a pen hovers over a view, with the platform's pointer icons.
 */
public class PointerIconWrapper {
    /**
     * The platform's own hover icon.
     */
    public static final int HOVERING_SPENICON_DEFAULT = 1;

    private PointerIconWrapper() {
    }

    /**
     * Pointer icons need API 24.
     */
    public static PointerIconWrapper create(Context context) throws PlatformException {
        // VERSION_CODES.N is API 24, the level that added PointerIcon and View.setPointerIcon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new PlatformException("pointer icons need API 24");
        }
        return new PointerIconWrapper();
    }

    /**
     * Puts back a platform icon; HOVERING_SPENICON_DEFAULT is the default arrow.
     */
    public void setHoveringSpenIcon(Context context, View view, int iconType) throws PlatformException {
        // Only HOVERING_SPENICON_DEFAULT is recognised; any other number, such as 2, throws
        // instead of leaving the current icon in place.
        if (iconType != HOVERING_SPENICON_DEFAULT) {
            throw new PlatformException("unknown icon type " + iconType);
        }
        view.setPointerIcon(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW));
    }

    /**
     * Shows the drawable as the hover icon, with its hot spot at hotSpot.
     */
    public void setHoveringSpenIcon(View view, Drawable drawable, Point hotSpot) throws PlatformException {
        // A drawable without an intrinsic size reports -1, and createBitmap needs positive sizes,
        // so such a drawable is drawn into a 1 by 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        try {
            view.setPointerIcon(PointerIcon.create(bitmap, hotSpot.x, hotSpot.y));
        } catch (IllegalArgumentException e) {
            throw new PlatformException("cannot make a pointer icon", e);
        }
    }
}
