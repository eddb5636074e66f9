/*
 * Static helpers for the smart select crop flow. They adjust screen and crop rectangles for the
 * navigation bar, work out the scale and starting position of a pinned crop thumbnail, and cut a
 * bitmap from a screen capture. They also convert between Rect and RectF and from dp to pixels,
 * and read edge panel widths from global settings. calculatePinLocation takes its ratio from
 * getPintoScreenScaleUpRate. The two reverse-landscape rect helpers use the same five-part test
 * but shift in opposite directions, so while that test holds, applying both gives back the
 * original offsets.
 */
package com.samsung.android.app.smartcapture.smartselect.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenUtils;
import com.samsung.android.app.smartcapture.smartselect.R;

public class SmartClipUtils {
    private static final String TAG = SmartClipUtils.class.getSimpleName();

    public enum SelectMode {
        RECTANGLE_MODE,
        LASSO_MODE,
        OVAL_MODE,
        AGIF_MODE,
        PIN_MODE,
        SEGMENT_MODE,
    }

    public enum SmartSelectLaunchMode {
        MODE_SPEN,
        MODE_EDGE,
    }

    /**
     * Same as the three-argument form with no bottom reduction, so the whole bottom navigation bar
     * inset is removed.
     */
    public static Rect getAdjustedScreenRect(Point size, WindowInsets windowInsets) {
        return getAdjustedScreenRect(size, windowInsets, 0);
    }

    /**
     * Starts from the full size and trims the navigation bar insets on the left, right and bottom.
     * Insets are read ignoring visibility, so a hidden bar still counts. A null windowInsets
     * returns the untrimmed rect, and the top is never changed.
     */
    public static Rect getAdjustedScreenRect(Point size, WindowInsets windowInsets, int reducedBottomInsets) {
        Rect result = new Rect(0, 0, size.x, size.y);
        if (windowInsets != null) {
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
            Log.i(TAG, "getAdjustedScreenRect insets = " + insets);
            result.left += insets.left;
            result.right -= insets.right;
            // reducedBottomInsets is subtracted from the bottom inset before trimming, which gives
            // that much height back: a bottom inset of 48 with a reduction of 20 moves the bottom
            // up by only 28.
            result.bottom -= insets.bottom - reducedBottomInsets;
        }
        return result;
    }

    /**
     * Shifts the rect right by the navigation bar height in reverse landscape
     * when the navigation bar is shown on the right side of a phone.
     *
     * @return Adjusted rect
     */
    public static Rect getAdjustedScreenRect(Context contextWindowRotated, Rect rect) {
        // A location value of 1 is what selects the shift. When any condition fails, the same rect
        // instance is returned; otherwise a shifted copy is returned, so the caller's rect is left
        // unchanged.
        if (DeviceUtils.getCurrentOrientation(contextWindowRotated) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && NavigationBarUtils.hasNavigationBar(contextWindowRotated)
                && !NavigationBarUtils.isImmersiveModeOn(contextWindowRotated)
                && !DeviceUtils.isTablet()
                && NavigationBarUtils.getNavigationBarLocation(contextWindowRotated) == 1) {
            Rect r = new Rect(rect);
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(contextWindowRotated);
            r.left += navigationBarHeight;
            r.right += navigationBarHeight;
            return r;
        } else {
            return rect;
        }
    }

    /**
     * Returns the top-left point where the pinned thumbnail first appears. Its right edge sits
     * rightMargin in from the real screen width, and its top sits below the status bar plus
     * padding; both margins include the frame padding. The point is then pulled up and left by
     * half the scaled stroke width (appearFitStroke).
     */
    public static PointF calculatePinLocation(Context context, Rect mCropRect) {

        float floatingWindowPosX;
        float floatingWindowPosY;
        Resources resources = context.getResources();
        float thumbnailStrokeSize = resources.getDimension(R.dimen.estimate_stroke_width);
        int thumbnailFrameSize = resources.getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin) + thumbnailFrameSize;
        int topMargin = StatusBarUtils.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.pin_ui_floating_top_padding) + thumbnailFrameSize;
        Point realScreenSize = DeviceUtils.getRealScreenSize(context);
        float scaleUpRatio = SmartClipUtils.getPintoScreenScaleUpRate(context, mCropRect);

        // In apps-edge pin mode, the pinned edge width is added to the right margin so the
        // thumbnail clears that panel.
        if (DeviceUtils.isAppsEdgePinMode(context)) {
            rightMargin += DeviceUtils.getPinnedEdgeWidth(context);
        }

        Point transformCropSize = PinScreenUtils.getResizedPinImageSize(mCropRect, scaleUpRatio);

        final float appearFitStroke = scaleUpRatio / 2 * thumbnailStrokeSize;

        // For a landscape crop, the resized image can be taller than the scaled crop, so half the
        // difference is added to y. Otherwise half the width difference is added to x. Example: a
        // transformed height of 300 and a crop height of 100 at ratio 2 gives deltaValue (300 -
        // 200) / 2 = 50.
        if (mCropRect.height() < mCropRect.width()) {
            int deltaValue = (int) (transformCropSize.y - mCropRect.height() * scaleUpRatio) / 2;
            floatingWindowPosX = realScreenSize.x - transformCropSize.x - rightMargin - appearFitStroke;
            floatingWindowPosY = topMargin + deltaValue - appearFitStroke;
        } else {
            int deltaValue = (int) (transformCropSize.x - mCropRect.width() * scaleUpRatio) / 2;
            floatingWindowPosX = realScreenSize.x - transformCropSize.x - rightMargin + deltaValue - appearFitStroke;
            floatingWindowPosY = topMargin - appearFitStroke;
        }

        PointF appearInitPinLocation = new PointF(floatingWindowPosX, floatingWindowPosY);
        return appearInitPinLocation;
    }

    /**
     * Uses the density of the given context and truncates toward zero, so 1.5 dp at density 3
     * gives 4 px (4.5 truncated).
     */
    public static int convertDpToPixel(Context applicationContext, float dp) {
        Resources resources = applicationContext.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Each edge is cast to int, which truncates toward zero rather than rounding, so every edge
     * can move by less than one pixel.
     */
    public static Rect convertRectFtoRect(RectF rectF) {
        return new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    public static RectF convertRectToRectF(Rect rect) {
        return new RectF(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Reverses getAdjustedScreenRect(Context, Rect). Under the same reverse-landscape,
     * navigation-bar-location-1 test, it shifts a copy left by the bar height; otherwise it
     * returns the same instance.
     */
    public static Rect getAdjustedCropRect(Context context, Rect rect) {
        if (DeviceUtils.getCurrentOrientation(context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && NavigationBarUtils.hasNavigationBar(context)
                && !NavigationBarUtils.isImmersiveModeOn(context)
                && !DeviceUtils.isTablet()
                && NavigationBarUtils.getNavigationBarLocation(context) == 1) {
            Rect r = new Rect(rect);
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
            r.left -= navigationBarHeight;
            r.right -= navigationBarHeight;
            return r;
        } else {
            return rect;
        }
    }

    /**
     * Captures the whole screen at full size and cuts out rect. A null rect returns null. If rect
     * reaches outside the capture, createBitmap throws; the exception is logged and null is
     * returned.
     */
    public static Bitmap getCropBitmap(Context context, Rect rect) {
        if (rect == null) {
            return null;
        }
        Point size = DeviceUtils.getFullScreenSize(context);
        Bitmap targetBitmap = CaptureUtils.captureRectScreen(context, new Rect(0, 0, size.x, size.y));
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(targetBitmap, rect.left, rect.top, rect.width(), rect.height());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Reads the scaled or unscaled edge panel width from global settings. Returns -1 when the
     * setting is missing or is not an integer.
     */
    public static int getPanelWidth(Context context, boolean scaled) {
        if (scaled) {
            return Settings.Global.getInt(context.getContentResolver(), "edge_panel_scaled_width", -1);
        }
        return Settings.Global.getInt(context.getContentResolver(), "edge_panel_width", -1);
    }

    /**
     * Turns the configured percentage into a ratio (a value of 150 gives 1.5). It switches to the
     * big-height rate when the crop is taller than 85% of the real screen height. If either scaled
     * side would then be smaller than the mini window size minus twice the frame padding, the
     * ratio is recomputed from the crop and the usable screen area.
     */
    public static float getPintoScreenScaleUpRate(Context context, Rect cropRect){
        int thumbnailFrameSize = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int floatingWindowQuarterSize =
                context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size)
                        - thumbnailFrameSize * 2;
        float scaleUpRatio =
                (float) context.getResources().getInteger(R.integer.pin_resize_scale_rate) / 100;

        // Enlarge scaling rate for a large height crop area.
        if (DeviceUtils.getRealScreenSize(context).y * 0.85f < cropRect.height()) {
            scaleUpRatio = (float) context.getResources()
                    .getInteger(R.integer.pin_resize_scale_rate_big_height)
                    / 100;
        }
        if (cropRect.width() * scaleUpRatio < floatingWindowQuarterSize
                || cropRect.height() * scaleUpRatio < floatingWindowQuarterSize) {
            Point screenPoint = DeviceUtils.getRealScreenSize(context);
            // When the crop is larger than the screen on either axis, the screen width and height
            // are swapped before the usable area is computed.
            if (cropRect.width() > screenPoint.x || cropRect.height() > screenPoint.y) {
                int portraitTemp = screenPoint.x;
                screenPoint.x = screenPoint.y;
                screenPoint.y = portraitTemp;
            }
            int pinUiFloatingRightMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
            int pinUiFloatingTopMargin = context.getResources()
                    .getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin);
            int pinUiFloatingMenuContainerHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height);
            int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(context);
            // Usable area: both side margins come off the width; two menu container heights, the
            // top margin and the navigation bar height come off the height.
            screenPoint.x -= pinUiFloatingRightMargin * 2;
            screenPoint.y -= (pinUiFloatingMenuContainerHeight * 2) + pinUiFloatingTopMargin
                    + navigationBarHeight;
            // Scales so the shorter crop side equals floatingWindowQuarterSize; for a square crop
            // the height is used. Example: a quarter size of 200 and a 100x400 crop give 2.0.
            scaleUpRatio = cropRect.width() < cropRect.height()
                    ? (float) floatingWindowQuarterSize / cropRect.width()
                    : (float) floatingWindowQuarterSize / cropRect.height();
            float compensateScaleUpRatio = 1.0f;
            // Only the longer side is checked against the usable width (landscape crop) or usable
            // height (otherwise), and the ratio is reduced so that side just fits. Example: a crop
            // 400 wide at ratio 2 against 600 usable pixels gives 600 / 800 = 0.75, for a final
            // ratio of 1.5.
            if (cropRect.width() > cropRect.height()) {
                if (cropRect.width() * scaleUpRatio > screenPoint.x) {
                    compensateScaleUpRatio =
                            screenPoint.x / (cropRect.width() * scaleUpRatio);
                }
            } else {
                if (cropRect.height() * scaleUpRatio > screenPoint.y) {
                    compensateScaleUpRatio =
                            screenPoint.y / (cropRect.height() * scaleUpRatio);
                }
            }
            scaleUpRatio *= compensateScaleUpRatio;
        }
        return scaleUpRatio;
    }

}
