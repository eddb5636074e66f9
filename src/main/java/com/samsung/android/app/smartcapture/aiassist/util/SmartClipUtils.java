/*
 * Works out how much to scale a captured rectangle when it is pinned as a floating thumbnail. A
 * resource percentage gives the normal scale; a second percentage replaces it when the rectangle
 * is taller than 85% of the screen. If that scale already makes both sides at least the minimum
 * inner size (the mini frame size less padding on both sides), it is returned. Otherwise the scale
 * is chosen so that the shorter side reaches that minimum, then reduced if the scaled rectangle
 * would not fit the screen area left after margins, two menu containers and the navigation bar.
 */
package com.samsung.android.app.smartcapture.aiassist.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.aiassist.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;

public class SmartClipUtils {
    private static final String TAG = "SmartClipUtils";

    public static float getPintoScreenScaleUpRate(Context context, Rect rect) {
        float minSizeScale;
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        // Inner size of the smallest frame: the mini size with the thumbnail padding removed from
        // both sides.
        int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) - (dimensionPixelSize * 2);
        // The resource holds a percentage, so a value of 150 gives a scale of 1.5.
        float integer = resources.getInteger(R.integer.pin_resize_scale_rate) / 100.0f;
        Point realScreenSize = DeviceUtils.getRealScreenSize(context);
        float scale = integer;
        if (realScreenSize.y * 0.85f < rect.height()) {
            scale = resources.getInteger(R.integer.pin_resize_scale_rate_big_height) / 100.0f;
        }
        // Both sides must reach the minimum; a wide, flat rectangle whose height falls short drops
        // to the slower path below.
        if (rect.width() * scale >= dimensionPixelSize2 && rect.height() * scale >= dimensionPixelSize2) {
            return scale;
        }
        Point realScreenSize2 = DeviceUtils.getRealScreenSize(context);
        // A rectangle larger than the screen in either direction is taken to fit the other
        // orientation, so width and height of the screen are swapped.
        if (rect.width() > realScreenSize2.x || rect.height() > realScreenSize2.y) {
            int screenWidth = realScreenSize2.x;
            int screenHeight = realScreenSize2.y;
            realScreenSize2.x = screenHeight;
            realScreenSize2.y = screenWidth;
        }
        int dimensionPixelSize3 = resources.getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
        int dimensionPixelSize4 = resources.getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin);
        int dimensionPixelSize5 = resources.getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
        realScreenSize2.x -= dimensionPixelSize3 * 2;
        // Vertical space left after two menu container heights, the top margin and the navigation
        // bar.
        realScreenSize2.y -= ((dimensionPixelSize5 * 2) + dimensionPixelSize4) + navigationBarHeight;
        // Scaling by the minimum over the shorter side makes that side exactly the minimum; a
        // 100x400 rect with a minimum of 200 gives 2.
        if (rect.width() < rect.height()) {
            minSizeScale = (float) dimensionPixelSize2 / rect.width();
        } else {
            minSizeScale = (float) dimensionPixelSize2 / rect.height();
        }
        // The cap reduces to available size over rect side: a 500-wide rect at minSizeScale 2 with
        // 800 px available gives 2 * (800 / 1000) = 1.6, which is 800 / 500.
        if (rect.width() > rect.height() && rect.width() * minSizeScale > realScreenSize2.x) {
            scale = minSizeScale * (realScreenSize2.x / (rect.width() * minSizeScale));
        } else if (rect.height() * minSizeScale > realScreenSize2.y) {
            return minSizeScale * (realScreenSize2.y / (rect.height() * minSizeScale));
        } else {
            return minSizeScale;
        }
        return scale;
    }
}
