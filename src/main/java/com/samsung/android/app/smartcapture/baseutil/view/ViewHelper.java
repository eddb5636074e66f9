/*
 * Collects view helpers for window blur, rounded backgrounds, accessibility, a scale-in animation,
 * capped text size and system gesture exclusion. Blur runs through setPartialBlurForWindow, which
 * picks one of three outcomes. With reduce transparency on it forces an opaque blur color. Where
 * blur is unsupported it sets a plain rounded GradientDrawable. Otherwise, on Android S and later,
 * it calls semSetBlurInfo. Gesture exclusion goes through setSystemGestureExclusionRects, which
 * uses reflection and does nothing below Android Q.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.SemBlurInfo;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.TextView;


import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

import java.util.ArrayList;

public class ViewHelper {
    /**
     * Corner flags are single bits, so ALL is 1 | 2 | 4 | 8 = 15 and flags combine with bitwise
     * OR.
     */
    public static final int SEM_ROUNDED_CORNER_ALL = 15;
    public static final int SEM_ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int SEM_ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int SEM_ROUNDED_CORNER_NONE = 0;
    public static final int SEM_ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int SEM_ROUNDED_CORNER_TOP_RIGHT = 2;
    /**
     * Blur strength used by every blur builder in this class.
     */
    private static final int BLUR_RADIUS = 128;
    private static final float FONT_LARGE_LEVEL_SCALE = 1.3f;
    public static final String TAG = ViewHelper.class.getSimpleName();

    public static void setPartialBlurForWindow(View view, float radius, int dimAmount, boolean isDimmed) {
        // When dimmed, the alpha byte is replaced by 0xE5 and the RGB is kept, so 0x80123456
        // becomes 0xE5123456; otherwise the color passes through unchanged.
        setPartialBlurForWindow(view, radius, isDimmed
                ? (0xE5000000 | dimAmount & 0x00FFFFFF)
                : dimAmount);
    }

    public static void setPartialBlurForWindow(View view, float radius, int dimAmount) {
        SemBlurInfo.Builder builder = new SemBlurInfo.Builder(0);

        // With reduce transparency on, OR-ing 0xFF000000 makes the color fully opaque, and the
        // blur is still applied below.
        if (isReduceTransparencyAndBlur(view.getContext())) {
            Log.i(TAG, "setPartialBlurForWindow: reduce transparency and blur");
            dimAmount = (0xFF000000 | dimAmount);
        } else if (!CaptureUtils.isSupportBlur()) {
            view.setBackground(createBackgroundDrawable(radius, (0xE5000000 | dimAmount & 0x00FFFFFF)));
            return;
        }
        // Below Android S nothing is applied on this path.
        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.S) {
            SepWrapper.View.semSetBlurInfo(view, builder.setRadius(BLUR_RADIUS)
                    .setBackgroundCornerRadius(radius)
                    .setBackgroundColor(dimAmount)
                    .build());
        }
    }

    /**
     * Makes accessibility services announce the view as a Button, whatever its actual class.
     */
    public static void addButtonAccessibilityDelegate(View button) {
        button.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }

    public static GradientDrawable createBackgroundDrawable(float radius, int color) {
        GradientDrawable imageViewBackground = new GradientDrawable();
        imageViewBackground.setShape(GradientDrawable.RECTANGLE);
        imageViewBackground.setColor(color);
        imageViewBackground.setCornerRadius(radius);
        return imageViewBackground;
    }

    public static void disablePartialBlur(View view) {
        SepWrapper.View.semSetBlurInfo(view, null);
    }

    /**
     * Scales from 0 to 1 on both axes about the view's center, for 350 ms after the given offset;
     * pivot type 1 is relative to self, and 0.5 is the midpoint. The curve's second control point
     * has y 1.1, so the scale briefly passes 1 before settling.
     */
    public static ScaleAnimation getScaleAnimation(long offset) {
        ScaleAnimation focusAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
        Interpolator SINE_IN_OUT_80 = new PathInterpolator(0.17f, 0.89f, 0.32f, 1.1f);
        focusAnimation.setInterpolator(SINE_IN_OUT_80);
        focusAnimation.setStartOffset(offset);
        focusAnimation.setDuration(350);
        return focusAnimation;
    }

    private static boolean isReduceTransparencyAndBlur(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                "accessibility_reduce_transparency", 0) == 1;
    }

    public static void resetSystemGestureExclusionRects(View view) {
        // An empty list clears any previously set exclusion rects.
        setSystemGestureExclusionRects(view, new ArrayList<>());
    }

    public static void setFullScreenBlur(
            View decorView,
            float blurRadius,
            int backgroundColor,
            boolean useCornerRadiusInMultiSplit) {
        // The corner radius is used only with multi-split support and the caller's flag; otherwise
        // radius 0 gives square corners.
        if (Rune.SUPPORT_MULTI_SPLIT
                && useCornerRadiusInMultiSplit) {
            ViewHelper.setPartialBlurForWindow(
                    decorView,
                    blurRadius,
                    backgroundColor);
        } else {
            ViewHelper.setPartialBlurForWindow(
                    decorView,
                    0,
                    backgroundColor);
        }
    }

    /**
     * If font scale value is bigger than {@link #FONT_LARGE_LEVEL_SCALE}, the given text size is
     * re-calculated so that the final text size will not be increased more than {@link #FONT_LARGE_LEVEL_SCALE}
     */
    public static void setMaxTextSize(TextView textView, float fontScale, float textSize) {
        // For example, fontScale 2.0 with a 60 px textSize sets 60 / 2.0 * 1.3 = 39 px, while a
        // fontScale of 1.3 or less keeps 60 px; sizes are in pixels.
        if (fontScale > FONT_LARGE_LEVEL_SCALE) {
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize / fontScale * FONT_LARGE_LEVEL_SCALE);
        } else {
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize);
        }
    }

    public static void setPartialBlurForView(View gradientImpl) {
        SepWrapper.View.semSetBlurInfo(gradientImpl, new SemBlurInfo.Builder(2)
                .setRadius(BLUR_RADIUS)
                .build());
        // Clipping to the outline keeps the blur inside the view's outline shape.
        gradientImpl.setClipToOutline(true);
    }

    /**
     * Wraps a single rect in a list; the call replaces, rather than adds to, any rects set
     * earlier.
     */
    public static void setSystemGestureExclusionRect(View view, Rect exclusionRect) {
        ArrayList<Rect> rectArrayList = new ArrayList<>(1);
        rectArrayList.add(exclusionRect);
        setSystemGestureExclusionRects(view, rectArrayList);
    }

    public static void setSystemGestureExclusionRects(View view, ArrayList<Rect> rectList) {
        // The exclusion API exists from Android Q on, so older versions return without calling it.
        if (DeviceUtils.getSdkVersion() < Build.VERSION_CODES.Q) {
            return;
        }
        Log.d(TAG, "Exclude: " + rectList);
        // Reflection errors are logged and swallowed, leaving earlier exclusions in place.
        try {
            ReflectionUtils.invokeMethod(view, "setSystemGestureExclusionRects", rectList);
        } catch (Exception e) {
            Log.e(TAG, "setSystemGestureExclusionRects : e=" + e);
        }
    }
}
