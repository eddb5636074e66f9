package com.samsung.android.app.smartcapture.screenwriter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.screenwriter.R;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Utility methods for ScreenWriter.
 */
public class ScreenWriterUtils {
    /**
     * Log tag taken from the simple class name, so it follows the class if it is renamed.
     */
    private static final String TAG = ScreenWriterUtils.class.getSimpleName();
    /**
     * Upper bound on the scale used for the end rect when startType is 4; a small snapshot is
     * never blown up past three times its size.
     */
    private static final float MAX_SPEN_ZOOM_LIMIT = 3.0f;

    /**
     * Checks whether the available storage is larger than the given file.
     *
     * @param uri the path of the file to be checked
     */
    public static boolean checkAvailableStorage(String uri) {
        // If path is null, don't wanna block Screen Write
        long fileLength = 1 * 1024 * 1024;
        // With a null path the 1 MiB default stands in for the file size, so the check only fails
        // when free storage is at or below 1 MiB.
        if (uri != null) {
            File file = new File(uri);
            fileLength = file.length();
        }
        // Strictly greater, so storage exactly equal to the file length counts as not enough.
        return FileUtils.getAvailableStorage() > fileLength;
    }

    /**
     * Empties the "Screenshots" folder under the app cache, keeping only the entry whose path
     * equals screenshotPath. Returns false only when there is no context, no cache dir, or the
     * folder can't be created; failed deletions are logged but still return true.
     */
    public static boolean cleanCacheFolder(Context context, String screenshotPath) {
        File cacheDir = null;
        if (context != null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            Log.e(TAG, "failed to create cache directory");
            return false;
        }
        String cacheFolderPath = cacheDir.getPath();
        File cacheFolderDir = new File(cacheFolderPath, "Screenshots");
        // The folder is created when missing, so after a true return it exists for later writes.
        if (!cacheFolderDir.exists() && !cacheFolderDir.mkdirs()) {
            Log.e(TAG, "Cache Folder Creation Error");
            return false;
        }
        if (cacheFolderDir.isDirectory()) {
            String[] screenshotDirs = cacheFolderDir.list();
            if (screenshotDirs != null) {
                for (String screenshotDir : screenshotDirs) {
                    File dir = new File(cacheFolderDir, screenshotDir);
                    // The match is on exact path text, so screenshotPath must be built the same
                    // way as new File(cacheFolderDir, name).getPath() or the current screenshot
                    // gets deleted too. A null screenshotPath clears every entry.
                    if (screenshotPath == null || !screenshotPath.equals(dir.getPath())) {
                        if (dir.isDirectory()) {
                            // Only one level is emptied. A subfolder with its own nested folders
                            // keeps them, and the dir.delete() below then fails and is logged.
                            String[] screenshotFiles = dir.list();
                            if (screenshotFiles != null) {
                                for (String screenshotFile : screenshotFiles) {
                                    File file = new File(dir, screenshotFile);
                                    boolean deleteSuccess = file.delete();
                                    if (!deleteSuccess) {
                                        Log.e(TAG,
                                                "cleanCacheFolder : "
                                                        + file.getAbsolutePath()
                                                        + " failed to delete file");
                                    }
                                }
                            }
                        }
                        // Runs for plain files as well as folders, so loose files in the cache
                        // folder are removed too.
                        boolean deleteSuccess = dir.delete();
                        if (!deleteSuccess) {
                            Log.e(
                                    TAG,
                                    "cleanCacheFolder : "
                                            + dir.getAbsolutePath()
                                            + " failed to delete");
                        }
                    }
                }
            }
        }
        return true;
    }

    // screen write source: 1 smart capture, 2 smart clip, 3 flash annotate, 4 AI select.
    public static int getOrigin(String invoker) {
        // Unknown or null invokers fall back to 1, the same as "scroll_capture". equalsIgnoreCase
        // accepts null, so a null invoker does not throw.
        int origin;
        if ("scroll_capture".equalsIgnoreCase(invoker)) {
            origin = 1;
        } else if ("smartclipsvc".equalsIgnoreCase(invoker)) {
            origin = 2;
        } else if ("flashannotatesvc".equalsIgnoreCase(invoker)) {
            origin = 3;
        } else if ("aiselect".equalsIgnoreCase(invoker)) {
            origin = 4;
        } else {
            origin = 1;
        }
        return origin;
    }

    /**
     * Picks the analytics label for the draw screen. intent must not be null when origin is 1 or
     * 2. Any other origin keeps the "Screen write 1 page" default.
     */
    public static String getFromInDrawScreen(int origin, String uri, Intent intent) {
        String fromInDrawScreen = "Screen write 1 page";
        switch (origin) {
            case 2:
                if (intent.hasExtra("smartselect_type")) {
                    fromInDrawScreen = getSmartClipAnalytics(intent);
                }
                break;

            case 1:
                if (isFromSmartCapture(1, uri)) {
                    // A capturedLength of 0 means a single page. Any other value, including the
                    // default of 1 when the extra is missing, reads as more pages.
                    if (intent.hasExtra("capturedLength")) {
                        int captureLength = intent.getIntExtra(
                                "capturedLength", 1
                        );
                        fromInDrawScreen = (captureLength == 0)
                                ? "Screen capture 1 page" : "Screen capture more page";
                    }
                } else {
                    fromInDrawScreen = "Screen write more page";
                }
                break;

            default:
                break;
        }

        return fromInDrawScreen;
    }

    public static boolean isCapturedOnDesktop(GlobalScreenshotParams screenshotParams) {
        return screenshotParams != null ? screenshotParams.isCapturedOnDesktop() : false;
    }

    public static boolean isTransformToBitmap(int origin) {
        return (origin == 2);
    }

    public static boolean isDisableEnterAnimation(int origin) {
        return (origin == 3 || origin == 4);
    }

    /**
     * A smart select launch never extracts the hero rect. Otherwise it does when capturedLength is
     * missing or at most 1, so a lone 0 or 1 page still qualifies.
     */
    public static boolean isExtractHeroRect(Intent intent) {
        if (intent.hasExtra("smartselect_type")) {
            return false;
        }
        return !intent.hasExtra("capturedLength")
                || intent.getIntExtra("capturedLength", 1) <= 1;
    }

    public static boolean isRemoveOriginalPath(int origin) {
        return (origin == 1
                || origin == 3
                || origin == 4);
    }

    public static boolean isRemoveOriginalPathExceptHomePressed(int origin) {
        return (origin == 1);
    }

    public static boolean isGifFile(String path) {
        if (path == null) {
            Log.i(TAG, "isGifFile() path is null");
            return false;
        }
        // Lower-cases with the default locale; ".gif" and ".agif" both count.
        return path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".agif");
    }

    public static boolean isFullScreenshotImage(Context context, int origin, int width, int height) {
        if (origin == 1 || origin == 3
                || origin == 4) {
            // Only origins 1, 3 and 4 can be full screenshots. They match only when width and
            // height equal the maximum window bounds exactly, so a rotated screenshot does not
            // match.
            Rect screenBounds = DeviceUtils.getMaximumWindowBounds(context);
            if (screenBounds.width() == width && screenBounds.height() == height) {
                Log.i(TAG, "isFullScreenshotImage() true. imageSize = "
                        + "[" + width + "," + height + "]");
                return true;
            }
        }
        return false;
    }

    /**
     * Orientation types 0 and 2 form one group and 1 and 3 the other; the check only asks whether
     * both values fall in the same group. Any value outside 0 to 3 for the display gives false.
     */
    public static boolean isSameOrientation(int displayOrientationType, int screenshotOrientationType) {
        switch (displayOrientationType) {
            case 0:
            case 2:
                return screenshotOrientationType == 0
                        || screenshotOrientationType == 2;
            case 1:
            case 3:
                return screenshotOrientationType == 1
                        || screenshotOrientationType == 3;
            default:
                return false;
        }
    }

    /**
     * The checks run in order and each one can reject: the S Pen feature, then startType 2, then a
     * smart capture source.
     */
    public static boolean isEnableFingerGesture(Context context,
                                                int origin, String uri, int startType) {
        // Spen feature must have to support finger gesture feature.
        if (!isEnableSpenFeature(context)) {
            Log.i(TAG, "Spen feature is disabled, so do not support finger gesture.");
            return false;
        }
        // if started from smart select edge, it doesn't support finger feature.
        if (startType == 2) {
            Log.i(TAG, "Do not support finger gesture if screenwrite is started from smart select edge.");
            return false;
        }
        return !isFromSmartCapture(origin, uri);
    }

    public static boolean isPartialCaptureMode(GlobalScreenshotParams screenshotParams) {
        return screenshotParams != null ? screenshotParams.isPartialCapture() : false;
    }

    public static boolean isFlexPanelCaptureMode(GlobalScreenshotParams screenshotParams) {
        return screenshotParams != null ? screenshotParams.isFlexPanelModeCapture() : false;
    }

    private static boolean isFromSmartCapture(int orign, String uri) {
        // A path containing "cache" anywhere is treated as a temporary screenshot, not one from
        // smart capture. Origin 1 with a null uri also counts as not from smart capture.
        if (orign == 1 && uri != null && !uri.contains("cache")) {
            return true;
        }
        return false;
    }

    private static String getSmartClipAnalytics(Intent intent) {
        String smartSelectType = intent.getStringExtra("smartselect_type");
        boolean isStartFromEdge = intent.getBooleanExtra("startFromEdge", false);

        String analyticsResult = "Screen write 1 page";
        // A switch on a String throws NullPointerException when the extra is absent. Callers reach
        // this only after hasExtra("smartselect_type"), but an extra that is present and null
        // would still throw.
        switch (smartSelectType) {
            case "rectangle":
                analyticsResult = isStartFromEdge
                        ? "Smart select(Edge) rectangle" : "Smart select(Air command) rectangle";
                break;
            case "oval":
                analyticsResult = isStartFromEdge
                        ? "Smart select(Edge) oval" : "Smart select(Air command) oval";
                break;
            case "gif":
                analyticsResult = "Smart select(Edge) gif";
                break;
            case "lasso":
                analyticsResult = "Smart select(Air command) lasso";
                break;
            default:
                break;
        }

        return analyticsResult;
    }

    public static boolean setRevealAnimationViewBounds(Context context, RevealImageView revealView,
                                                       String snapshotPath, Rect startRect, int startCornerRadius,
                                                       Point screenSize, boolean isFullscreenStyle, int startType) {
        // The snapshot is scaled against the screen height. If it can't be loaded, nothing on
        // revealView is touched and the method returns false.
        Bitmap snapshot = ImageUtils.getScaledBitmap(snapshotPath, screenSize.y);

        if (snapshot == null) {
            return false;
        }
        Resources resources = context.getResources();
        int editToolbarMarginHorizontal = resources.getDimensionPixelSize(
                R.dimen.flash_annotate_edit_toolbar_margin_horizontal);
        int editToolbarMarginVertical = resources.getDimensionPixelSize(
                R.dimen.flash_annotate_edit_toolbar_margin_vertical);

        int windowTopInset = StatusBarUtils.isStatusBarVisible() ?
                StatusBarUtils.getStatusBarHeight(context) : 0;
        int windowRightInset = 0;
        int windowLeftInset = 0;
        boolean isGestureMode = NavigationBarUtils.isGestureNavBarEnabled(context);
        boolean isTablet = DeviceUtils.isTablet();
        int navigationBarInset = NavigationBarUtils.getNavigationBarHeight(context);
        int windowBottomInset = 0;

        // navigation bar location: 0 bottom, 1 left, 2 right
        int navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(context);
        // Location values: 0 bottom, 1 left, 2 right. Any other value leaves all navigation bar
        // insets at 0.
        switch (navigationBarLocation) {
            case 0:
                windowBottomInset = navigationBarInset;
                break;
            case 2:
                windowRightInset = navigationBarInset;
                break;
            case 1:
                windowLeftInset = navigationBarInset;
                break;
            default:
                break;
        }

        // On a phone with button navigation on the left, the start rect is shifted right by the
        // bar width, so the animation starts where the captured content actually sat. startRect is
        // changed in place, so the caller's Rect changes too.
        if (!isTablet && !isGestureMode
                && (NavigationBarUtils.getNavigationBarLocation(context)
                == 1)) {
            startRect.offset(navigationBarInset, 0);
            windowLeftInset = navigationBarInset;
        }
        revealView.setStartRect(startRect.left, startRect.top,
                startRect.right, startRect.bottom, startCornerRadius);

        // Set end bounds
        final int editToolBarWidth = screenSize.x - editToolbarMarginHorizontal * 2
                - (isFullscreenStyle ? 0 : windowLeftInset + windowRightInset);
        final int editToolBarHeight = screenSize.y - editToolbarMarginVertical * 2
                - (isFullscreenStyle ? 0 : windowTopInset + windowBottomInset);
        final float endRectWidthChangeRatio = (float) editToolBarWidth / snapshot.getWidth();
        final float endRectHeightChangeRatio = (float) editToolBarHeight
                / snapshot.getHeight();
        // Uses the smaller ratio so the whole snapshot fits. For example, with 1000x2000 of room
        // and a 500x500 snapshot, the ratios are 2.0 and 4.0, so the scale is 2.0.
        final float resizeRatio = Math.min(
                endRectWidthChangeRatio, endRectHeightChangeRatio);
        int left, top;

        if (startType == 4) {
            // Centres the scaled snapshot on the display, capped at MAX_SPEN_ZOOM_LIMIT. Vertical
            // centring leaves out the bottom navigation bar inset.
            float scaleFactor = resizeRatio > MAX_SPEN_ZOOM_LIMIT ? MAX_SPEN_ZOOM_LIMIT : resizeRatio;

            int displayWidth = screenSize.x;
            int displayHeight = screenSize.y;

            left = (displayWidth - (int) (snapshot.getWidth() * scaleFactor)) / 2;
            int right = (displayWidth + (int) (snapshot.getWidth() * scaleFactor)) / 2;
            top = (displayHeight - windowBottomInset - (int) (snapshot.getHeight() * scaleFactor)) / 2;
            int bottom = (displayHeight - windowBottomInset + (int) (snapshot.getHeight() * scaleFactor)) / 2;

            if (!isFullscreenStyle) {
                // Half of the top cutout inset is added, shifting the image down by that much.
                int insetTop = DeviceUtils.getWindowInsets(context, WindowInsets.Type.displayCutout()).top / 2;
                top += insetTop;
                bottom += insetTop;
            }

            revealView.setEndRect(left, top, right, bottom, 0);
        } else {
            // When width limits the fit, the image sits at the left margin and is centred
            // vertically. Otherwise it is centred horizontally and sits at the top margin plus
            // half the status bar.
            if (endRectWidthChangeRatio < endRectHeightChangeRatio) {
                left = editToolbarMarginHorizontal + (isFullscreenStyle ? 0 : windowLeftInset);
                // The cast applies to the whole difference before the division by 2.
                top = (int) (screenSize.y - snapshot.getHeight()
                        * resizeRatio - (isFullscreenStyle ? windowTopInset : 0))
                        / 2;
            } else {
                left = (int) ((screenSize.x - snapshot.getWidth()
                        * resizeRatio) / 2) + (isFullscreenStyle ? 0 : windowLeftInset / 2);
                top = editToolbarMarginVertical + windowTopInset / 2;
            }

            if (!isFullscreenStyle) {
                final Insets insets = DeviceUtils.getWindowInsets(context,
                        WindowInsets.Type.displayCutout());
                // A top cutout takes priority over a left one; a left cutout is applied only when
                // the top inset is 0.
                if (insets.top != 0) {
                    top += insets.top / 2;
                } else {
                    if (insets.left != 0) {
                        left += insets.left;
                    }
                }
            }

            // The end size always follows resizeRatio, so width and height keep the snapshot's
            // aspect ratio, apart from int truncation.
            revealView.setEndRect(left, top,
                    (int) (left + snapshot.getWidth() * resizeRatio),
                    (int) (top + snapshot.getHeight() * resizeRatio), 0);
        }

        // The bitmap is set and the view shown only once both rects are in place.
        revealView.setImageBitmap(snapshot);
        revealView.setVisibility(View.VISIBLE);

        return true;
    }

    public static int getScreenshotAnimationWindowType() {
        int windowType;
        // TYPE_SCREENSHOT_EFFECT is looked up by reflection because it may not be a public field.
        // If the lookup fails, TYPE_TOAST is used instead.
        try {
            windowType = (int) getStaticObjectField(WindowManager.LayoutParams.class,
                    "TYPE_SCREENSHOT_EFFECT");
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, e.toString());
            windowType = WindowManager.LayoutParams.TYPE_TOAST;
        }
        return windowType;
    }

    private static Object getStaticObjectField(Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getField(fieldName);
        // A null receiver works only because the field is static.
        return field.get(null);
    }

    private static boolean isEnableSpenFeature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // S Pen support needs feature level 2 or higher; a null PackageManager counts as
        // unsupported.
        return packageManager != null
                && SepWrapper.PackageManager.semGetSystemFeatureLevel(packageManager,
                "com.sec.feature.spen_usp") >= 2;
    }

    public static void showDiscardToast(Context context, int origin, String path, boolean hasWorks) {
        // Themed with DeviceDefault DayNight so the toast matches the current day or night mode.
        // Origin 2 and any unknown origin show no toast.
        Context windowContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_DayNight);
        if (origin == 1) {
            if (isFromSmartCapture(origin, path)) {
                // For a smart capture source, the discard toast shows only when there were edits.
                if (hasWorks) {
                    Toast.makeText(windowContext, context.getResources().getString(R.string.discard_screenshot),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(windowContext, context.getResources().getString(R.string.discard_screenshot_screen_write),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (origin == 3) {
            Toast.makeText(windowContext, context.getResources().getString(R.string.discard_screenshot_screen_write),
                    Toast.LENGTH_SHORT).show();
        } else if (origin == 4) {
            int resId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select_closed : R.string.smart_select_closed;
            Toast.makeText(windowContext, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every source except a smart capture with origin 1 asks for confirmation even when nothing
     * was edited.
     */
    public static boolean isShowDiscardDialogWithoutEdited(int origin, String path) {
        return (origin == 3 || origin == 2
                || origin == 4 || (origin == 1 && !isFromSmartCapture(origin, path)));
    }

    /**
     * Converts a set of coordinates from a screenshot that contains a given scale and offset into
     * a set of coordinates that are relative to the current View.
     *
     * @param screenshotRect The coordinates of the point relative to which we want to calculate the
     *                       modified values.
     * @param offsetRect     The offset values to calculate relative to.
     * @param scale          The scale factor to apply.
     * @return The result values.
     */
    public static RectF sourceRectToViewRect(RectF screenshotRect, PointF offsetRect, float scale) {
        // A null offset means no translation; view = source * scale + offset.
        if (offsetRect == null) {
            offsetRect = new PointF(0, 0);
        }
        return new RectF(
                sourceToViewCoordX(screenshotRect.left, offsetRect, scale),
                sourceToViewCoordY(screenshotRect.top, offsetRect, scale),
                sourceToViewCoordX(screenshotRect.right, offsetRect, scale),
                sourceToViewCoordY(screenshotRect.bottom, offsetRect, scale)
        );
    }

    /**
     * Converts an X-axis point on the screenshot that contains a given scale and offset into
     * a set of coordinates that is relative to the current View.
     *
     * @param sourceX    The coordinates of the point relative to which we want to calculate the
     *                   modified values.
     * @param offsetRect The offset values to calculate relative to.
     * @param scale      The scale factor to apply.
     * @return The result value.
     */
    private static float sourceToViewCoordX(float sourceX, PointF offsetRect, float scale) {
        return sourceX * scale + offsetRect.x;
    }

    /**
     * Converts an Y-axis point on the screenshot that contains a given scale and offset into
     * a set of coordinates that is relative to the current View.
     *
     * @param sourceY    The coordinates of the point relative to which we want to calculate the
     *                   modified values.
     * @param offsetRect The offset values to calculate relative to.
     * @param scale      The scale factor to apply.
     * @return The result value.
     */
    private static float sourceToViewCoordY(float sourceY, PointF offsetRect, float scale) {
        return sourceY * scale + offsetRect.y;
    }

    /**
     * Converts a set of coordinates from the view scale and offset into a set of coordinates
     * that are relative to the screen scale.
     *
     * @param viewRect      The coordinates of the point relative to which we want to calculate the
     *                      modified values.
     * @param offsetRect    the offset to calculate relative to.
     * @param displaySize   The display size.
     * @param screenshotScale The screenshot scale multiplier.
     * @return The result values.
     */
    public static RectF viewRectToSourceRect(RectF viewRect, PointF offsetRect,
                                              Point displaySize, float screenshotScale) {

        if (offsetRect == null) {
            offsetRect = new PointF(0, 0);
        }
        return new RectF(
                viewToSourceCoordX(viewRect.left, offsetRect, displaySize, screenshotScale),
                viewToSourceCoordY(viewRect.top, offsetRect, displaySize, screenshotScale),
                viewToSourceCoordX(viewRect.right, offsetRect, displaySize, screenshotScale),
                viewToSourceCoordY(viewRect.bottom, offsetRect, displaySize, screenshotScale)
        );
    }

    /**
     * Converts an X-axis point on the view that contains a given scale and offset into
     * a set of coordinates that is relative to the screen scale.
     *
     * @param vX         The coordinates of the point relative to which we want to calculate the
     *                   modified values.
     * @param offsetRect the offset to calculate relative to.
     * @param displaySize The display size.
     * @param screenshotScale The screenshot scale multiplier.
     * @return The result value.
     */
    private static float viewToSourceCoordX(float vX, PointF offsetRect, Point displaySize,
                                            float screenshotScale) {
        // A zero scale would divide by zero, so every coordinate maps to 0 instead.
        if (screenshotScale == 0) {
            return 0;
        }
        float sX = (vX - offsetRect.x) / screenshotScale;

        // The result is clamped to the range 0 through displaySize.x. For example, with scale 2
        // and offset 100, a view x of 50 gives -25, which becomes 0.
        if (sX < 0) {
            sX = 0;
        } else if (sX > displaySize.x) {
            sX = displaySize.x;
        }
        return sX;
    }

    /**
     * Converts an Y-axis point on the view that contains a given scale and offset into
     * a set of coordinates that is relative to the screen scale.
     *
     * @param vY         The coordinates of the point relative to which we want to calculate the
     *                   modified values.
     * @param offsetRect the offset to calculate relative to.
     * @param displaySize The display size.
     * @param screenshotScale The screenshot scale multiplier.
     * @return The result value.
     */
    private static float viewToSourceCoordY(float vY, PointF offsetRect, Point displaySize,
                                            float screenshotScale) {
        if (screenshotScale == 0) {
            return 0;
        }
        float sY = (vY - offsetRect.y) / screenshotScale;
        if (sY < 0) {
            sY = 0;
        } else if (sY > displaySize.y) {
            sY = displaySize.y;
        }
        return sY;
    }
}
