/*
 * Static helpers for a screen-selection feature. They capture all or part of the screen as an
 * upright bitmap, correcting for rotation and one-hand mode, and blur a capture. They save bitmaps
 * as compressed or raw files and build app-chooser intents. They also answer device, settings,
 * package and policy questions. The capture path runs captureScreen or captureRectScreen through
 * getScreenSize, isImmersiveModeOn and convertToOneHandModeRect, and getBlurredBitmap builds on
 * it. Pin sizing works in order: getPintoScreenScaleUpRate picks a scale and
 * getResizedPinImageSize applies it with a minimum size. The only shared mutable state is the
 * lazily set build-type flag in the nested ASSERT class.
 */
package com.samsung.android.app.smartselect.util;

import android.app.ActivityManager;
import android.app.SemStatusBarManager;
import android.content.res.SemConfiguration;
import android.os.SemUserHandle;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SemSurfaceControl;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.knox.SemPersonaManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SmartClipUtils {
    /**
     * Indices into the three-element array returned by SmartCaptureUtils.getOneHandModeInfo, as
     * read by convertToOneHandModeRect: horizontal offset, vertical offset, then scale factor.
     */
    private static final int ONEHAND_POSITION_X = 0;
    private static final int ONEHAND_POSITION_Y = 1;
    private static final int ONEHAND_REDUCE_RATE = 2;
    private static final String TAG = SmartClipUtils.class.getSimpleName();

    public enum SelectMode {
        RECTANGLE_MODE, LASSO_MODE, OVAL_MODE, AGIF_MODE, PIN_MODE, SEGMENT_MODE
    }

    public SmartClipUtils() {
    }

    /**
     * Looks up the status bar service by its string name and asks it to collapse any expanded
     * panels.
     */
    public static void collapseQuickPanel(Context iContext) {
        SemStatusBarManager mStatusBar = (SemStatusBarManager) iContext.getSystemService("sem_statusbar");
        mStatusBar.collapsePanels();
    }

    /**
     * Reports whether the package manager knows the package at all, using flags 0 so no components
     * are loaded. An unknown name raises NameNotFoundException, which is caught and yields false.
     * A null package manager also yields false.
     */
    public static boolean isPackageVaild(String packageName, Context iContext) {
        boolean isValid = false;

        Log.e(TAG, packageName);
        try {
            PackageManager pm = iContext.getPackageManager();
            PackageInfo packageInfo = null;

            if (pm != null) {
                packageInfo = pm.getPackageInfo(packageName, 0);
            }

            if (packageInfo != null) {
                Log.e(TAG, packageName + " : return true");
                isValid = true;
            } else {
                Log.e(TAG, packageName + " : return false");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, packageName + " is not vaild" + e);
        }

        return isValid;
    }

    /**
     * Decodes only the header. With inJustDecodeBounds set, no pixel memory is allocated and
     * decodeFile returns null. The useful result is the options object, whose outWidth, outHeight
     * and outMimeType carry the image's size and type; the sizes are -1 when the file cannot be
     * decoded.
     */
    public static BitmapFactory.Options getImageSize(String imagePath) {
        BitmapFactory.Options ob = new BitmapFactory.Options();
        ob.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, ob);
        return ob;
    }

    /**
     * Builds a chooser limited to three fixed editor activities, each added only if its package is
     * installed and the explicit component resolves. The caller's intent is changed in place: its
     * action becomes ACTION_EDIT and the read-URI and no-animation flags are added. Clones of that
     * intent become the per-app targets. If no editor resolves, a plain chooser around the
     * caller's intent is returned.
     */
    public static Intent createChooserIntentIncludingEditor(Context iContext, Intent intent, String customText, String imagePath) {
        List<HashMap<String, String>> metaData = new ArrayList<HashMap<String, String>>();
        ArrayList<ResolveInfo> appList = new ArrayList<ResolveInfo>();
        Intent newIntent = null;

        if (isPackageVaild("com.sec.android.mimage.photoretouching", iContext)) {
            // newIntent only names the explicit component, so that resolveActivity can confirm it
            // exists; it is never launched itself.
            newIntent = new Intent();
            newIntent.setComponent(new ComponentName("com.sec.android.mimage.photoretouching", "com.sec.android.mimage.photoretouching.PhotoRetouching"));
            intent.setAction(Intent.ACTION_EDIT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            PackageManager pm = iContext.getPackageManager();
            ResolveInfo resolveInfo = null;

            if (pm != null) {
                resolveInfo = pm.resolveActivity(newIntent, 0);
            }

            if (resolveInfo != null) {
                Log.e(TAG, resolveInfo.toString());
                appList.add(resolveInfo);
            }
        }

        File fileImage = new File(imagePath);
        Uri uri = Uri.fromFile(new File(imagePath));

        if (isPackageVaild("air.com.adobe.pstouch.oem1", iContext)) {
            newIntent = new Intent();
            newIntent.setComponent(new ComponentName("air.com.adobe.pstouch.oem1", "air.com.adobe.pstouch.oem1.AppEntry"));
            intent.putExtra(Intent.EXTRA_STREAM, fileImage);
            intent.setAction(Intent.ACTION_EDIT);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            PackageManager pm = iContext.getPackageManager();
            ResolveInfo resolveInfo = null;

            if (pm != null) {
                resolveInfo = pm.resolveActivity(newIntent, 0);
            }

            if (resolveInfo != null) {
                Log.e(TAG, resolveInfo.toString());
                appList.add(resolveInfo);
            }
        }

        if (isPackageVaild("com.dama.paperartist", iContext)) {
            newIntent = new Intent();
            newIntent.setComponent(new ComponentName("com.dama.paperartist", "com.dama.paperartist.PaperArtistActivity"));
            intent.putExtra(Intent.EXTRA_STREAM, fileImage);
            intent.setAction(Intent.ACTION_EDIT);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            PackageManager pm = iContext.getPackageManager();
            ResolveInfo resolveInfo = null;

            if (pm != null) {
                resolveInfo = pm.resolveActivity(newIntent, 0);
            }

            if (resolveInfo != null) {
                Log.e(TAG, resolveInfo.toString());
                appList.add(resolveInfo);
            }
        }

        // Each resolved activity becomes a string map so the list can be sorted by visible label.
        // The numeric label resource and icon are stored as decimal strings and parsed back below.
        for (ResolveInfo info : appList) {
            Log.d(TAG, "name = " + info.activityInfo.packageName);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("packageName", info.activityInfo.packageName);
            map.put("className", info.activityInfo.name);
            map.put("packageIcon", String.valueOf(info.icon));
            map.put("packageLabel", String.valueOf(info.labelRes));
            map.put("simpleName", String.valueOf(info.activityInfo.loadLabel(iContext.getPackageManager())));
            metaData.add(map);
        }

        Intent ci;

        if (!metaData.isEmpty()) {
            // Sorts targets by their loaded label using String.compareTo, which is case-sensitive,
            // so uppercase labels sort before lowercase ones.
            Collections.sort(metaData, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> map1, HashMap<String, String> map2) {
                    return map1.get("simpleName").compareTo(map2.get("simpleName"));
                }
            });

            // Convert the intents to labeledIntent.
            List<LabeledIntent> intents = new ArrayList<LabeledIntent>();
            LabeledIntent targetedShareIntent = null;

            for (HashMap<String, String> map2 : metaData) {
                int label = -1;
                int icon = -1;

                // Both strings come from String.valueOf(int), so parsing normally succeeds. The
                // value -1 remains for whichever one fails to parse.
                try {
                    label = Integer.parseInt(map2.get("packageLabel"));
                    icon = Integer.parseInt(map2.get("packageIcon"));
                } catch (Exception e) {
                    Log.e(TAG, "cannot parse label, icon!!" + e);
                }

                // Each target is a clone of the prepared intent pinned to one package and
                // activity. The chooser therefore launches that exact component with the same
                // action, data and extras.
                targetedShareIntent = new LabeledIntent(
                        (Intent) intent.clone(),
                        map2.get("packageName"),
                        label,
                        icon);
                targetedShareIntent.setPackage(map2.get("packageName"));
                targetedShareIntent.setClassName(map2.get("packageName"), map2.get("className"));
                intents.add(targetedShareIntent);
            }

            // The last entry in sorted order becomes the chooser's direct target, and the rest go
            // into EXTRA_INITIAL_INTENTS. With labels A, B and C, C is the target and A and B are
            // the initial intents. With a single entry, the initial-intents array is empty.
            targetedShareIntent = (LabeledIntent) intents.remove(intents.size() - 1);
            ci = Intent.createChooser(targetedShareIntent, customText);
            ci.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[] {
            }));
        } else {
            ci = Intent.createChooser(intent, customText);
        }

        return ci;
    }

    /**
     * Builds a chooser over every activity that handles the intent's action and MIME type, minus
     * any package in excludePackages. Each entry is pinned to its own component and sorted by
     * label, as in createChooserIntentIncludingEditor. When nothing remains after exclusion, or
     * the package manager is null, the chooser simply wraps the original intent.
     */
    public static Intent createChooserIntent(Context iContext, Intent intent, String customText, List<String> excludePackages) {
        List<HashMap<String, String>> metaData = new ArrayList<HashMap<String, String>>();
        // Used as a set: key and value are the same package name, and a non-null get means the
        // package is excluded. Duplicate names collapse into one entry.
        HashMap<String, String> excludeTable = new HashMap<String, String>();

        if (excludePackages != null) {
            for (int i = 0, total = excludePackages.size(); i < total; i++) {
                String packageName = excludePackages.get(i);

                // A null entry trips the assertion, which throws only on eng builds. Elsewhere the
                // null is stored as a key and excludes nothing.
                ASSERT.e(packageName != null);
                excludeTable.put(packageName, packageName);
            }
        }

        // Need to create a dummy intent to get the list of all appropriate apps
        Intent shareIntent = new Intent(intent.getAction());
        // Only action and type are copied, so the query matches on those two alone. The original
        // data Uri, categories and extras do not narrow the result.
        shareIntent.setType(intent.getType());
        PackageManager pm = iContext.getPackageManager();

        if (pm != null) {
            List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);

            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    // Filtering is by package, so excluding a package drops every one of its
                    // matching activities.
                    if (excludeTable.get(info.activityInfo.packageName) == null) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("packageName", info.activityInfo.packageName);
                        map.put("className", info.activityInfo.name);
                        map.put("packageIcon", String.valueOf(info.icon));
                        map.put("packageLabel", String.valueOf(info.labelRes));
                        map.put("simpleName", String.valueOf(info.activityInfo.loadLabel(iContext.getPackageManager())));
                        metaData.add(map);
                    }
                }
            }
        }

        Intent ci;

        if (!metaData.isEmpty()) {
            Collections.sort(metaData, new Comparator<HashMap<String, String>>() {
                @Override
                public int compare(HashMap<String, String> map1, HashMap<String, String> map2) {
                    return map1.get("simpleName").compareTo(map2.get("simpleName"));
                }
            });

            // Convert the intents to labeledIntent.
            List<LabeledIntent> intents = new ArrayList<LabeledIntent>();
            LabeledIntent targetedShareIntent = null;

            for (HashMap<String, String> map2 : metaData) {
                int label = -1;
                int icon = -1;

                try {
                    label = Integer.parseInt(map2.get("packageLabel"));
                    icon = Integer.parseInt(map2.get("packageIcon"));
                } catch (Exception e) {
                    Log.e(TAG, "cannot parse label, icon!!" + e);
                }

                targetedShareIntent = new LabeledIntent(
                        (Intent) intent.clone(),
                        map2.get("packageName"),
                        label,
                        icon);
                targetedShareIntent.setPackage(map2.get("packageName"));
                targetedShareIntent.setClassName(map2.get("packageName"), map2.get("className"));
                intents.add(targetedShareIntent);
            }

            // Same split as the editor chooser: the alphabetically last label is the direct target
            // and the others become initial intents.
            targetedShareIntent = (LabeledIntent) intents.remove(intents.size() - 1);
            ci = Intent.createChooser(targetedShareIntent, customText);
            ci.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[] {
            }));
        } else {
            ci = Intent.createChooser(intent, customText);
        }

        return ci;
    }

    /**
     * Returns the file's bytes decoded with the platform default charset, or null when the file is
     * missing or reading throws. The buffer is sized from file.length() and a single read call
     * fills it from offset 0. An empty file yields an empty string, not null.
     */
    public static String readStringFromFile(String filePathName) {
        String fileContent = null;
        boolean isReadFailed = false;
        File file = new File(filePathName);

        if (file.exists()) {
            int totalReadCount = 0;
            int fileSize = (int) file.length();
            byte[] fileContentByte = new byte[fileSize];

            FileInputStream fs = null;

            try {
                fs = new FileInputStream(file);
                int readCount = 0;
                int remains = fileSize;
                readCount = fs.read(fileContentByte, totalReadCount, remains);
                Log.d(TAG, "readStringFromFile : " + readCount + " bytes read");
            } catch (Exception e) {
                Log.e(TAG, "readStringFromFile : File read failed - " + e);
                e.printStackTrace();
                isReadFailed = true;
            } finally {
                // Close failures are ignored because the bytes have already been read into the
                // buffer.
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (Exception ee) {

                    }
                }
            }

            if (isReadFailed == false) {
                fileContent = new String(fileContentByte);
            }
        } else {
            Log.e(TAG, "readStringFromFile : File not exist - " + filePathName);
        }

        return fileContent;
    }

    public static boolean isLinkifyType() {
        if ("manual".equals(SemCscFeature.getInstance().getString("CscFeature_Framework_LinkifyType"))) {

        }

        return false;
    }

    /**
     * Compresses the bitmap at quality 100 in the given format (PNG ignores the quality value) and
     * creates parent directories first. Returns false for a null bitmap, a path with no parent, or
     * any exception during create, open or compress. The assertion runs before the null check, so
     * on eng builds a null bitmap throws instead of returning false.
     */
    public static boolean encodeImageToFile(Bitmap bitmapToSave, String imageFilePathToSave, Bitmap.CompressFormat imageFormat) {
        ASSERT.e(bitmapToSave != null);
        long saving_start_time = System.currentTimeMillis();
        boolean isSaved = true;

        if (bitmapToSave == null) {
            Log.e(TAG, "encodeImageToPngFile : bitmap is null!");
            isSaved = false;
        } else {
            FileOutputStream fos = null;

            try {
                Log.d(TAG, "encodeImageToPngFile : Path=" + imageFilePathToSave + ", bitmapToSave size = [" + bitmapToSave.getWidth() + "," + bitmapToSave.getHeight() + "]");
                File imageFile = new File(imageFilePathToSave);
                // getParentFile returns null for a bare file name with no directory part, which
                // sends the save to the failure branch.
                File PngDir = imageFile.getParentFile();

                if (imageFile != null && PngDir != null) {
                    if (!PngDir.exists()) {
                        // A failed mkdirs is only logged. If the directory still does not exist,
                        // the following createNewFile throws and the catch reports failure.
                        if (PngDir.mkdirs() == false) {
                            Log.e(TAG, "encodeImageToPngFile : Failed to create " + PngDir.getAbsolutePath());
                        }
                    }

                    // createNewFile returns false without error when the file already exists; the
                    // FileOutputStream then truncates and overwrites it.
                    imageFile.createNewFile();
                    fos = new FileOutputStream(imageFile);
                    bitmapToSave.compress(imageFormat, 100, fos);
                    fos.flush();
                    fos.close();
                } else {
                    Log.e(TAG, "encodeImageToPngFile : failed to create files");
                    isSaved = false;
                }
            } catch (Exception e) {
                Log.e(TAG, "encodeImageToPngFile : File saving failed : " + e);
                e.printStackTrace();
                isSaved = false;
            } finally {
                // Closing again here covers the paths where compress or flush threw. A second
                // close after the explicit one has no effect.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (isSaved) {
                long elapsed_time = System.currentTimeMillis() - saving_start_time;
                Log.d(TAG, "encodeImageToPngFile : Encoding finished. elapsed = " + elapsed_time + "ms");
            }
        }

        return isSaved;
    }

    /**
     * Writes an uncompressed dump: an 8-byte header with width then height, each a big-endian int,
     * followed by the pixels copied by copyPixelsToBuffer. The buffer is sized at 4 bytes per
     * pixel, matching ARGB_8888 bitmaps. A 1080 by 2220 bitmap gives 8 + 9,590,400 bytes.
     */
    public static boolean encodeImageToRawFile(Bitmap bitmapToSave, String imageFilePathToSave) {
        ASSERT.e(bitmapToSave != null);
        boolean isSaved = true;

        if (bitmapToSave == null) {
            Log.e(TAG, "encodeImageToRawFile : bitmap is null!");
            isSaved = false;
        } else {
            long saving_start_time = System.currentTimeMillis();
            Log.d(TAG, "encodeImageToRawFile");
            FileOutputStream outStream = null;
            int width = bitmapToSave.getWidth();
            int height = bitmapToSave.getHeight();
            byte[] widthByte = intToByteArray(width);
            byte[] heigthByte = intToByteArray(height);
            ByteBuffer bb = ByteBuffer.allocate(width * height * 4);
            // The pixels are copied into memory before the file is opened, so the full buffer
            // exists even if opening the file then fails.
            bitmapToSave.copyPixelsToBuffer(bb);

            try {
                File fileRaw = new File(imageFilePathToSave);
                outStream = new FileOutputStream(fileRaw);
                outStream.write(widthByte);
                outStream.write(heigthByte);
                outStream.write(bb.array());
                outStream.close();
                Log.d(TAG, "encodeImageToRawFile : Path :" + imageFilePathToSave + ", Width :" + width + ", Height :" + height);
            } catch (IOException e) {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e1) {

                    }
                }

                e.printStackTrace();
                isSaved = false;
            }

            if (isSaved) {
                long elapsed_time = System.currentTimeMillis() - saving_start_time;
                Log.d(TAG, "encodeImageToRawFile : Encoding finished. elapsed = " + elapsed_time + "ms");
            }
        }

        return isSaved;
    }

    /**
     * Big-endian encoding, with the most significant byte at index 0. For 1080 (0x438) the result
     * is {0x00, 0x00, 0x04, 0x38}. Negative values come out as their two's-complement bytes
     * because each shift is masked.
     */
    private static byte[] intToByteArray(int value) {
        byte[] b = new byte[4];
        b[3] = (byte) (value & 0xff);
        b[2] = (byte) (value >> 8 & 0xff);
        b[1] = (byte) (value >> 16 & 0xff);
        b[0] = (byte) (value >> 24 & 0xff);
        return b;
    }

    /**
     * With a null context the result is a Point of (0, 0). When the navigation-bar hide setting is
     * on, the real display size is used. Otherwise getSize gives the area available to apps, which
     * can be smaller.
     */
    public static Point getScreenSize(Context context) {
        Point size;

        if (context == null) {
            Log.e(TAG, "getScreenSize : context is NULL!!!");
            size = new Point();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            size = new Point();

            if (isImmersiveModeOn(context)) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
        }

        return size;
    }

    /**
     * Captures the area reported by getScreenSize as a bitmap of that same size; returns null when
     * capture fails.
     */
    public static Bitmap captureScreen(Context context) {
        Point screensize = SmartClipUtils.getScreenSize(context);

        Bitmap bmp = captureRectScreen(context, new Rect(0, 0, screensize.x, screensize.y));
        return bmp;
    }

    /**
     * The output bitmap is exactly the rect's size. The rect needs positive width and height,
     * because Bitmap.createBitmap rejects zero or negative sizes.
     */
    public static Bitmap captureRectScreen(Context context, Rect rect) {
        Bitmap bmp = captureRectScreen(context, rect, rect.width(), rect.height());
        return bmp;
    }

    /**
     * Screenshots a region given in current screen coordinates and returns it upright in a witdh
     * by height bitmap. Returns null if the context is null or the screenshot call fails.
     * SemSurfaceControl.screenshot works in the display's unrotated frame. So each rotation case
     * maps rect into that frame, swaps the output sizes for 90 and 270 degrees, and prepares a
     * canvas rotation and offset that turn the raw shot back to the current orientation.
     */
    public static Bitmap captureRectScreen(Context context, Rect rect, int witdh, int height) {
        Bitmap screenBitmap = null;

        if (context == null) {
            Log.e(TAG, "captureScreen() : mContext is NULL!!!");
            screenBitmap = null;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = wm.getDefaultDisplay();
            // Real metrics include system decoration areas and follow the current rotation. The
            // mirroring formulas below therefore use the rotated dimensions.
            mDisplay.getRealMetrics(metrics);
            int dispWidth = Math.abs(metrics.widthPixels);
            int dispHeight = Math.abs(metrics.heightPixels);
            int rotation = mDisplay.getRotation();
            int minLayer = Integer.MIN_VALUE;
            int maxLayer = 199999;
            float rotationDegree = 0.0f;
            Rect adjustedRect = new Rect();
            int rotatedWidth = 0;
            int rotatedHeight = 0;
            int dx = 0;
            int dy = 0;
            Point srcCenter = new Point(0, 0);
            Point dstCenter = new Point(0, 0);

            Bitmap finalScreenBitmap = null;

            switch (rotation) {
            case Surface.ROTATION_0:
                adjustedRect.set(rect.left, rect.top, rect.right, rect.bottom);
                rotationDegree = 0;
                rotatedWidth = witdh;
                rotatedHeight = height;
                finalScreenBitmap = Bitmap.createBitmap(
                        rotatedWidth,
                        rotatedHeight,
                        Bitmap.Config.ARGB_8888);
                break;

            case Surface.ROTATION_90:
                // Maps the rect to the unrotated frame, whose width is dispHeight. On a 2220 by
                // 1080 display, rect (0, 0, 2220, 1080) becomes (0, 0, 1080, 2220). The shot is
                // 1080 by 2220, srcCenter is (540, 1110), dstCenter is (1110, 540), and dx = dy =
                // 570. Rotating 270 degrees about srcCenter moves the drawn centre (1110, 1680) to
                // (1110, 540), the centre of the 2220 by 1080 result.
                adjustedRect.set(dispHeight - rect.bottom, rect.left, dispHeight - rect.bottom + rect.height(), rect.left + rect.width());
                // sort() swaps edges when left exceeds right or top exceeds bottom, so the mapped
                // rect never has negative size.
                adjustedRect.sort();
                rotationDegree = 270;
                rotatedWidth = height;
                rotatedHeight = witdh;
                srcCenter.set(rotatedWidth / 2, rotatedHeight / 2);
                dstCenter.set(rotatedHeight / 2, rotatedWidth / 2);
                dx = dstCenter.x - srcCenter.x;
                dy = -(dstCenter.y - srcCenter.y);
                finalScreenBitmap = Bitmap.createBitmap(
                        rotatedHeight,
                        rotatedWidth,
                        Bitmap.Config.ARGB_8888);
                break;

            case Surface.ROTATION_180:
                // Reflects the rect through the display centre. On 1080 by 2220, rect (100, 200,
                // 300, 400) becomes (780, 1820, 980, 2020). The shot keeps its size and is turned
                // 180 degrees about its own centre with no offset, because dx and dy stay 0.
                adjustedRect.set(dispWidth - rect.right, dispHeight - rect.bottom, dispWidth - rect.left, dispHeight - rect.top);
                adjustedRect.sort();
                rotationDegree = 180;
                rotatedWidth = witdh;
                rotatedHeight = height;
                srcCenter.set(rotatedWidth / 2, rotatedHeight / 2);
                dstCenter.set(rotatedHeight / 2, rotatedWidth / 2);
                finalScreenBitmap = Bitmap.createBitmap(
                        rotatedWidth,
                        rotatedHeight,
                        Bitmap.Config.ARGB_8888);
                break;

            case Surface.ROTATION_270:
                // Mirror of the 90-degree case: y in the unrotated frame is measured back from
                // dispWidth. For a full 2220 by 1080 rect, dx = dy = -570, and rotating 90 degrees
                // about (540, 1110) lands the drawn centre (-30, 540) at (1110, 540).
                adjustedRect.set(rect.top, dispWidth - rect.right, rect.top + rect.height(), dispWidth - rect.right + rect.width());
                adjustedRect.sort();
                rotationDegree = 90;
                rotatedWidth = height;
                rotatedHeight = witdh;
                srcCenter.set(rotatedWidth / 2, rotatedHeight / 2);
                dstCenter.set(rotatedHeight / 2, rotatedWidth / 2);
                dx = -(dstCenter.x - srcCenter.x);
                dy = dstCenter.y - srcCenter.y;
                finalScreenBitmap = Bitmap.createBitmap(
                        rotatedHeight,
                        rotatedWidth,
                        Bitmap.Config.ARGB_8888);
                break;

            default:
                break;
            } // end switch

            try {
                // The one-hand conversion runs after the rotation mapping, so it scales and shifts
                // coordinates that are already in the unrotated frame.
                if (SmartCaptureUtils.isOneHandOperationMode(context) == true) {
                    adjustedRect.set(convertToOneHandModeRect(context, adjustedRect));
                }

                // The shot is requested at rotatedWidth by rotatedHeight, the unrotated frame's
                // proportions, before the canvas turns it upright.
                Bitmap originalScreenBitmap = SemSurfaceControl.screenshot(adjustedRect, rotatedWidth, rotatedHeight, minLayer, maxLayer, false, 0);

                Canvas canvas = new Canvas(finalScreenBitmap);
                canvas.rotate(rotationDegree, srcCenter.x, srcCenter.y);
                canvas.drawBitmap(originalScreenBitmap, dx, dy, null);
                // The raw shot is recycled once it is drawn, so only the upright copy survives.
                // Any exception in this block leaves screenBitmap null and is only logged.
                originalScreenBitmap.recycle();

                screenBitmap = finalScreenBitmap;
            } catch (Exception e) {
                Log.e(TAG, "captureScreen : failed to access screenshot API : " + e);
                e.printStackTrace();
            }

            if (screenBitmap == null) {
                Log.e(TAG, "captureScreen : Could not capture the screen! screenBitmap == null, rotation=" + rotation);
                screenBitmap = null;
            } else {
                Log.d(TAG, "captureScreen : finished successfully");
            }
        }

        return screenBitmap;
    }

    /**
     * Tests capture by actually taking a screenshot of rect at the given size and checking that a
     * bitmap came back. The bitmap itself is not returned.
     */
    public static boolean isPossibleScreenCapture(Context context, Rect rect, int witdh, int height) {
        boolean isPossible = false;

        if (context == null) {
            Log.e(TAG, "isPossibleScreenCapture() : context is NULL!!!");
        } else {
            Bitmap bmp = captureRectScreen(context, rect, witdh, height);

            if (bmp != null) {
                isPossible = true;
            }
        }

        return isPossible;
    }

    /**
     * Captures the screen, using the reduced one-hand area when that mode is on, and shrinks it to
     * one eighth of each side. It then blurs the small copy with the RenderScript blur intrinsic
     * at radius 25, the largest radius that intrinsic accepts. A 1080 by 2220 capture becomes 135
     * by 277. Returns null if capture fails.
     */
    public static Bitmap getBlurredBitmap(Context context) {
        Bitmap fullscreen = null;
        Bitmap fullscreenMini = null;

        if (SmartCaptureUtils.isOneHandOperationMode(context) == true) {
            Point screensize = getScreenSize(context);
            Rect captureRect = convertToOneHandModeRect(context, new Rect(0, 0, screensize.x, screensize.y));
            fullscreen = captureRectScreen(context, captureRect);
        } else {
            fullscreen = captureScreen(context);
        }

        if (fullscreen == null) {
            Log.e(TAG, "fullscreen : Could not capture the screen! fullscreen == null");
        } else {
            fullscreenMini = Bitmap.createScaledBitmap(fullscreen, fullscreen.getWidth() / 8, fullscreen.getHeight() / 8, true);
            RenderScript rs = RenderScript.create(context);
            Allocation tmpIn = Allocation.createFromBitmap(rs, fullscreenMini, Allocation.MipmapControl.MIPMAP_NONE, 1);
            Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            theIntrinsic.setRadius(25.f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // The blurred pixels are copied back into fullscreenMini, so the same small bitmap is
            // both the input and the returned output.
            tmpOut.copyTo(fullscreenMini);

            // The RenderScript context, both allocations and the script are released once the
            // pixels are copied out, and the full-size capture is recycled.
            rs.destroy();
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            fullscreen.recycle();
        }

        return fullscreenMini;
    }

    public static int getSdkApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Starts an explicit activity in another package, passing the clip repository and the window
     * type of the caller's current UI window. NEW_TASK allows starting from a non-activity
     * context, and together with MULTIPLE_TASK each call opens a new task.
     */
    public static void startScrapbookSaveService(Context context, Window curUiWindow, SemSmartClipDataRepository repository) {
        ComponentName componentName = new ComponentName("com.samsung.android.app.pinboard",
                "com.samsung.android.app.pinboard.ui.SmartClipAdoptTranslucentActivity");
        Intent intent = new Intent("com.samsung.android.intent.action.ADD_TO_SCRAPBOOK");
        intent.putExtra("caller", "smartSelect");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("repository", repository);
        intent.putExtra("windowType", curUiWindow.getAttributes().type);
        intent.setComponent(componentName);
        context.startActivity(intent);

    }

    /**
     * Stops the service in that package that answers this action. Implicit service intents are
     * rejected by the platform, so the package must be set.
     */
    public static void stopScrapbookSaveService(Context context) {
        Intent intent = new Intent("com.samsung.android.intent.action.ADD_TO_SCRAPBOOK");
        intent.setPackage("com.samsung.android.app.pinboard");
        context.stopService(intent);
    }

    /**
     * Returns the top activity of the most recent task. When no task or top activity is reported,
     * it returns an empty ComponentName ("", "") so callers can call getClassName without a null
     * check. getRunningTasks(1) asks for only the frontmost task; on recent platform levels it
     * reports only the caller's own tasks.
     */
    public static ComponentName getTopMostActivity(Context context) {
        ComponentName componentInfo = null;
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = null;
        runningTaskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);

        if (runningTaskInfo == null || runningTaskInfo.size() == 0) {
            componentInfo = new ComponentName("", "");
        } else {
            componentInfo = runningTaskInfo.get(0).topActivity;

            if (componentInfo == null) {
                Log.e(TAG, "getTopMostActivity : Failed to get topmost activity information");
                componentInfo = new ComponentName("", "");
            }
        }

        return componentInfo;
    }

    /**
     * Compares only the fully qualified class name and ignores the ComponentName's package. The
     * empty fallback never matches a real class.
     */
    public static boolean isTopMostActivity(Context context, Class<?> activityToCheck) {
        ComponentName cn = getTopMostActivity(context);
        return activityToCheck.getName().equals(cn.getClassName());
    }

    /**
     * Returns null rather than throwing when the class cannot be loaded. Class.forName also runs
     * the class's static initialisers.
     */
    public static Class<?> getClassByName(String packagePlusClassName) {
        Class<?> foundClass = null;

        try {
            foundClass = Class.forName(packagePlusClassName);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getClassByName : Could not found the class : " + packagePlusClassName + " / e=" + e);
            foundClass = null;
        }

        return foundClass;
    }

    /**
     * True unless the restriction provider reports screen capture as disabled. A null context or
     * null cursor counts as allowed.
     */
    public static boolean isPossibleScreenCapture(Context context) {
        return !isRestrictedByMdm(context, "isScreenCaptureEnabled");
    }

    /**
     * Same check as isPossibleScreenCapture, but for the smart-clip policy column.
     */
    public static boolean isPossibleSmartClip(Context context) {
        return !isRestrictedByMdm(context, "isSmartClipModeAllowed");
    }

    /**
     * Queries a policy content provider with the policy name as the selection and "true" as its
     * argument, then reads the column named after the policy from the first row. It counts as
     * restricted only when that value is exactly "false", meaning the feature is not allowed. A
     * null context or null cursor yields false. The finally block closes the cursor on both the
     * early return and the fall-through.
     */
    private static boolean isRestrictedByMdm(Context context, String restrictionPolicyString) {
        Uri providerURI = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy3");

        if (context != null) {
            String[] selectionArgs = {
                    "true"
            };

            Cursor cr = context.getContentResolver().query(providerURI, null, restrictionPolicyString, selectionArgs, null);

            if (cr != null) {
                try {
                    cr.moveToFirst();
                    String isRestricted = cr.getString(cr.getColumnIndex(restrictionPolicyString));

                    if (isRestricted.equals("false")) {
                        return true;
                    }
                } finally {
                    cr.close();
                }
            }
        }

        return false;
    }

    /**
     * Checks a device system-feature flag; a null package manager yields false.
     */
    public static boolean isCocktailBarEnabled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean isCocktailBarEnabled = false;

        if (pm != null) {
            isCocktailBarEnabled = pm.hasSystemFeature("com.sec.feature.cocktailbar");
        }

        return isCocktailBarEnabled;
    }

    /**
     * Resolves the string resource with the view's context and delegates to the string overload.
     */
    public static void showLongClickToast(View v, int resStrId) {
        String toastStr = v.getContext().getString(resStrId);
        showLongClickToast(v, toastStr);
    }

    /**
     * Shows a custom-layout toast near the view, offset horizontally from the END edge. x starts
     * as the view's horizontal centre. For LTR, END is the right edge, so x becomes screenWidth
     * minus that centre; for RTL, END is the left edge and the centre is used as is. Example:
     * screenWidth 1080, a view at x 900 that is 100 wide, density 3 gives centre 950, LTR x 130,
     * then 115 after the 5 dp inset.
     */
    public static void showLongClickToast(View v, String toastStr) {
        int[] location = new int[2];
        Rect displayFrame = new Rect();
        v.getLocationOnScreen(location);
        v.getWindowVisibleDisplayFrame(displayFrame);

        Context context = v.getContext();
        int width = v.getWidth();
        int height = v.getHeight();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;

        int x = location[0] + width / 2;
        int x1 = screenWidth - x;

        if (v.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            x = x1;
        }
        
        x = x - (int) (5 * density);

        int statusBarHeight = (int) context.getResources().getDimension(R.dimen.status_bar_height);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflate.inflate(context.getResources().getLayout(R.layout.tw_transient_notification), null);

        Toast cheatSheet = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        cheatSheet.setView(toastView);
        TextView text = (TextView) toastView.findViewById(com.samsung.android.spen.R.id.toast_text);

        text.setText(toastStr);
        // Show below the view in the upper part of the frame, otherwise anchor to the bottom
        if ((location[1] + height / 2) < displayFrame.height()) {
            cheatSheet.setGravity(Gravity.TOP | Gravity.END, x, location[1] + height - statusBarHeight);
        } else {
            // In the bottom case, the view's bottom edge is used as the offset measured up from
            // the bottom of the window.
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.END, x, location[1] + height);
        }

        cheatSheet.show();
    }

    /**
     * Converts the current rotation into an ActivityInfo screen-orientation constant, allowing for
     * the device's natural orientation. A device counts as natural-portrait when the configuration
     * is portrait at 0 or 180 degrees, or landscape at 90 or 270. Every other combination,
     * including an undefined orientation, takes the landscape branch. Example: a natural-landscape
     * device held upright at 270 degrees reports portrait, lands in the second branch and returns
     * SCREEN_ORIENTATION_PORTRAIT.
     */
    public static int getCurrentOrientaion(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        int surfaceRotation = getCurrentRotation(context);
        int ret = 0;

        if ((orientation == Configuration.ORIENTATION_PORTRAIT
                && (surfaceRotation == Surface.ROTATION_0 || surfaceRotation == Surface.ROTATION_180))
                || ((orientation == Configuration.ORIENTATION_LANDSCAPE
                && (surfaceRotation == Surface.ROTATION_90 || surfaceRotation == Surface.ROTATION_270)))) {
            Log.d(TAG, "Screen orientation default : Portrait");

            switch (surfaceRotation) {
            case Surface.ROTATION_90:
                ret = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                ret = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                ret = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                ret = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            }
        } else {
            Log.d(TAG, "Screen orientation default : Landscape");

            switch (surfaceRotation) {
            case Surface.ROTATION_90:
                ret = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                ret = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                ret = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                ret = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            }
        }

        return ret;
    }

    /**
     * Rotation of the default display, as one of the Surface.ROTATION_ values.
     */
    public static int getCurrentRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    /**
     * The float pixel value is truncated toward zero, so 5 dp at density 2.75 gives 13, not 14.
     */
    public static int convertDpToPixel(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isHelpHubInstalled(Context context) {
        return isInstalledPackage(context, "com.samsung.helphub");
    }

    public static boolean isScrapbookActivated(Context context) {
        return isInstalledPackage(context, "com.samsung.android.app.pinboard");
    }

    /**
     * The returned info is not used; only whether getPackageInfo throws NameNotFoundException
     * decides the answer. A null package manager reports not installed.
     */
    public static boolean isInstalledPackage(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager pm = context.getPackageManager();

        if (pm != null) {
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
        }

        Log.d(TAG, "isInstalledPackage :  " + packageName + " app installation = " + isInstalled);
        return isInstalled;
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Either kind of lock task mode, pinned or fully locked, is reported as pin window mode.
     */
    public static boolean isPinWindowMode(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.isInLockTaskMode();
    }

    public static RectF convertRectToRectF(Rect srcRect) {
        RectF resultRect = new RectF();
        resultRect.left = (float) srcRect.left;
        resultRect.top = (float) srcRect.top;
        resultRect.right = (float) srcRect.right;
        resultRect.bottom = (float) srcRect.bottom;

        return resultRect;
    }

    /**
     * Reads the button-shapes system setting; an absent setting counts as 0, meaning off.
     */
    public static boolean showButtonShapesEnabled(Context context) {
        return (android.provider.Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) != 0);
    }

    /**
     * Scans all running app processes and returns the process name for the matching pid. Returns
     * null when the context is null, the list is null or no process matches. The loop does not
     * stop at a match, so if several entries share the pid, the last one wins.
     */
    public static String getApplicationNameByProcessId(Context context, int pid) {
        String applicationName = null;
        ActivityManager manager = null;

        if (context != null) {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = list != null ? list.iterator() : null;

            while (iterator != null && iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningApp = iterator.next();

                if (runningApp.pid == pid) {
                    applicationName = runningApp.processName;
                }
            }
        }

        return applicationName;
    }

    /**
     * Decides from three system properties, each read as "0" when unset. Preview mode needs the
     * camera service property to be exactly "1" while the other two read exactly "0". Any value
     * other than "0" in those two, not only "1", counts as running. Example: values 1, 0, 0 give
     * true; 1, 0, 1 give false.
     */
    public static boolean isCameraPreviewMode() {
        boolean isCameraPreviewMode = false;
        boolean isCameraServiceRunning = false;
        boolean isSmartFaceServiceRunning = false;
        boolean isCamcorderRecording = false;
        isCameraServiceRunning = SemSystemProperties.get("service.camera.running", "0").equals("1");

        if (SemSystemProperties.get("service.camera.sfs.running", "0").equals("0") == false) {
            isSmartFaceServiceRunning = true;
        }

        if (SemSystemProperties.get("service.camera.rec.running", "0").equals("0") == false) {
            isCamcorderRecording = true;
        }

        Log.d(TAG, "isCameraPreviewMode : CamSvc=" + isCameraServiceRunning + ", FaceSvc=" + isSmartFaceServiceRunning + ", isCamcorderRecording : " + isCamcorderRecording);

        if (isCameraServiceRunning == true && isSmartFaceServiceRunning == false && isCamcorderRecording == false) {
            isCameraPreviewMode = true;
        }

        return isCameraPreviewMode;
    }

    /**
     * Either the CSC feature flag or the forced-shutter-sound system setting equal to 1 is enough.
     * The setting is read as 0 when absent.
     */
    public static boolean isForceCaptureSoundFeatureEnabledOnCameraMode(Context context) {
        boolean isForceCaptureSoundAvailable = false;

        if (SemCscFeature.getInstance().getBoolean("CscFeature_Framework_EnableScrCaptureSoundOnlyInCamera") ||
                android.provider.Settings.System.getInt(context.getContentResolver(), "csc_pref_camera_forced_shuttersound_key", 0) == 1) {
            isForceCaptureSoundAvailable = true;
        }

        if (isForceCaptureSoundAvailable) {
            Log.d(TAG, "shouldPlayCaptureSoundOnCameraMode : Force capture sound feature is enabled on camera mode.");
        }

        return isForceCaptureSoundAvailable;
    }

    /**
     * The CSC value defaults to "High" when unset. Only an exact, case-sensitive "Standard" turns
     * this on.
     */
    public static boolean isStandardQualityGifEncodingFeatureEnabled(Context context) {
        String targetQuality = SemCscFeature.getInstance().getString("CscFeature_Framework_ConfigDefaultQualityForSpenGifMaking", "High");
        boolean isEnabled = "Standard".equals(targetQuality);

        Log.d(TAG, "isStandardQualityGifEncodingFeatureEnabled : " + isEnabled);

        return isEnabled;
    }

    /**
     * Reports whether touch exploration is on, which any screen-reader service can enable. A
     * missing accessibility service yields false.
     */
    public static boolean isTalkbackEnabled(Context context) {
        AccessibilityManager mAccessibilityMgr = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isEnabled = false;

        if (mAccessibilityMgr == null) {
            Log.e(TAG, "isTalkbackEnabled : Failed to acquire Accessibility service!");
        } else {
            isEnabled = mAccessibilityMgr.isTouchExplorationEnabled();

            if (isEnabled) {
                Log.d(TAG, "isTalkbackEnabled : Talkback enabled.");
            }
        }

        return isEnabled;
    }

    /**
     * A keyboard-cover state of 1 from SemConfiguration counts as attached; isOnKeyboardCover
     * performs the same check.
     */
    public static boolean isMobileKeyboardAttached(Context context) {
        Configuration conf = context.getResources().getConfiguration();
        return (SemConfiguration.semMobileKeyboardCovered(conf) == 1);
    }

    /**
     * Free bytes available to the app on primary external storage: available blocks times block
     * size, both as longs so large volumes do not overflow.
     */
    public static long getAvailableStorage() {
        String tempPath = Environment.getExternalStorageDirectory().toString();

        StatFs stat = new StatFs(tempPath);
        return (long) stat.getAvailableBlocksLong() * (long) stat.getBlockSizeLong();
    }

    public static boolean checkAvailableStorage() {
        // 20 × 1024 × 1024 = 20,971,520 bytes. The comparison is strict, so exactly that much free
        // space returns false.
        long LOW_STORAGE_THRESHOLD = 20 * 1024 * 1024; /* 20MB */

        if (getAvailableStorage() > LOW_STORAGE_THRESHOLD) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads a container-info bundle for the app from SemPersonaManager and decides by its version
     * string. For "2.0", the current user id must be 100 or more. For "1.0", the app's package
     * name must contain "sec_container_1". Any other version, a null bundle or a null context
     * gives false.
     */
    public static boolean isKnoxEnabled(Context context) {

        boolean isKnoxEnabled = false;

        if (context != null) {
            Bundle knoxInfo = SemPersonaManager.getKnoxInfoForApp(context);
            if (knoxInfo != null && "2.0".equals(knoxInfo.getString("version"))) {

                if (SemUserHandle.semGetMyUserId() >= 100) {
                    isKnoxEnabled = true;
                }
            } else if (knoxInfo != null && "1.0".equals(knoxInfo.getString("version"))) {
                isKnoxEnabled = context.getPackageName().contains("sec_container_1");
            }

        }
        return isKnoxEnabled;
    }

    /**
     * Copies src_file to dst_file in 1024-byte chunks, creating or truncating the destination.
     * Returns true only when every chunk is written and both streams close without error. A null
     * or empty source returns false without touching the destination. Because the source is opened
     * first, a missing source also leaves the destination untouched. Any exception, including one
     * from a null dst_file, is printed and reported as false.
     */
    public static boolean copyFile(String src_file, String dst_file) {

        boolean result = false;

        if (src_file != null && src_file.length() > 0) {
            FileInputStream fis = null;
            FileOutputStream newfos = null;

            try {
                fis = new FileInputStream(src_file);
                newfos = new FileOutputStream(dst_file);

                int readcount = 0;
                byte[] buffer = new byte[1024];

                while (true) {
                    readcount = fis.read(buffer, 0, 1024);

                    if (readcount == -1) { // if finished
                        break;
                    }
                    newfos.write(buffer, 0, readcount);
                }
                newfos.close();
                fis.close();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // These closes cover the paths where a read or write threw. On success the streams
                // are already closed, and closing again does nothing.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (newfos != null) {
                    try {
                        newfos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first package, in list order, that is installed with a versionCode at least the
     * minimum at the same index, or null if none qualifies. The two arrays are parallel, so a new
     * package needs its minimum at the same position. Example: if the first is absent, the second
     * is below 4100_00_000 and the third meets 5100_00_000, the third name is returned.
     */
    public static String getInstalledOCRPackageName(final Context context) {

        String result = null;
        PackageManager pm = null;
        final String[] OCR_PACKAGE_LIST = {
                "com.sec.android.app.ocrservice",
                "com.sec.android.app.ocr4",
                "com.sec.android.app.ocr3"
        };
        final int[] OCR_PACKAGE_MIN_VERSION_CODE_LIST = {
                1000_00_000,
                4100_00_000,
                5100_00_000
        };

        pm = context.getPackageManager();

        if (OCR_PACKAGE_LIST == null || pm == null) {
            return result;
        }

        for (int i = 0; i < OCR_PACKAGE_LIST.length; i++) {
            try {
                PackageInfo ocrPKGInfo = pm.getPackageInfo(OCR_PACKAGE_LIST[i], 0);
                if (ocrPKGInfo != null && ocrPKGInfo.versionCode >= OCR_PACKAGE_MIN_VERSION_CODE_LIST[i]) {
                    result = ocrPKGInfo.packageName;
                    break;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "NameNotFoundException");
            }
        }

        return result;
    }

    /**
     * Maps a full-screen rect into the reduced one-hand area. Each edge is scaled by the reduce
     * rate and rounded, then shifted by the area's offset and clipped to the real display. With
     * rate 0.75 and offset (270, 555) on 1080 by 2220, (0, 0, 1080, 2220) scales to (0, 0, 810,
     * 1665) and moves to (270, 555, 1080, 2220). If the info array is null or not three long, an
     * empty (0, 0, 0, 0) rect is returned, not the input.
     */
    public static Rect convertToOneHandModeRect(Context context, Rect originRect) {
        float[] oneHandModeInfo = SmartCaptureUtils.getOneHandModeInfo(context);
        Rect newRect = new Rect();

        if (oneHandModeInfo != null && oneHandModeInfo.length == 3) {
            int screenReducePostionX = (int) oneHandModeInfo[ONEHAND_POSITION_X];
            int screenReducePostionY = (int) oneHandModeInfo[ONEHAND_POSITION_Y];
            float screenReduceRate = oneHandModeInfo[ONEHAND_REDUCE_RATE];

            int l = Math.round(originRect.left * screenReduceRate);
            int t = Math.round(originRect.top * screenReduceRate);
            int r = Math.round(originRect.right * screenReduceRate);
            int b = Math.round(originRect.bottom * screenReduceRate);
            newRect.set(l, t, r, b);
            newRect.offset(screenReducePostionX, screenReducePostionY);

            DisplayMetrics realMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(realMetrics);
            Point realScreenSize = new Point(realMetrics.widthPixels, realMetrics.heightPixels);

            if (newRect.left < 0) {
                newRect.left = 0;
            }

            if (newRect.top < 0) {
                newRect.top = 0;
            }

            if (newRect.right > realScreenSize.x) {
                newRect.right = realScreenSize.x;
            }

            if (newRect.bottom > realScreenSize.y) {
                newRect.bottom = realScreenSize.y;
            }
        }

        return newRect;
    }

    /**
     * Tests whether the package has a home-screen activity that matches as a default. The system
     * settings package is excluded even if it answers the home intent.
     */
    public static boolean isLauncher(Context context, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(packageName);

        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return res != null && res.activityInfo != null && !packageName.equals("com.android.settings");
    }

    /**
     * Finds the media store row whose file path equals filePathName and builds its content Uri by
     * appending the row id. Returns null if no row matches or no cursor comes back. Only the first
     * matching row is used, and the cursor is closed on both branches.
     */
    public static Uri getImageContentUri(Context context, String filePathName) {
        Uri contentUri = null;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        filePathName
                },
                null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else {
                cursor.close();
            }
        }

        return contentUri;
    }

    /**
     * Reads the file path column from the first row the Uri returns; null when there is no cursor
     * or no row.
     */
    public static String getImageFilePath(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return path;
    }

    /**
     * Maps the lowercase extension to a MIME type: jpg and jpeg to image/jpeg, png to image/png,
     * gif and agif to image/gif. Anything else, including a missing extension, is logged and
     * returns null.
     */
    public static String determineMimeType(String filePathName) {
        String ext = getExtensionNameFromFilePathName(filePathName, true);
        String mimeType = null;

        if ("jpg".equals(ext) == true || "jpeg".equals(ext) == true) {
            mimeType = "image/jpeg";
        } else if ("png".equals(ext) == true) {
            mimeType = "image/png";
        } else if ("gif".equals(ext) == true || "agif".equals(ext) == true) {
            mimeType = "image/gif";
        } else {
            String errorStr = "Unknown type. ext=" + ext + " / pathName = " + filePathName;
            Log.e(TAG, "determineMimeType : " + errorStr);

            mimeType = null;
        }

        return mimeType;
    }

    /**
     * Takes the extension from the last dot of the file name only, so dots in directory names are
     * ignored. "/a/Shot.PNG" with lowercasing gives "png". "/a.b/readme" and "name." give "".
     * ".nomedia" gives "nomedia", because a dot at index 0 still counts.
     */
    public static String getExtensionNameFromFilePathName(String filePathName, boolean makeLowerCase) {
        File file = new File(filePathName);
        String fileName = file.getName();
        int pos = fileName.lastIndexOf(".");
        String ext = "";

        if (pos >= 0 && fileName.endsWith(".") == false) {
            ext = fileName.substring(pos + 1);

            if (makeLowerCase == true) {
                ext = ext.toLowerCase();
            }
        }

        return ext;
    }

    /**
     * True if at least one candidate editor activity is installed. The candidate is the single
     * animated-image editor when isGifEditor is set, otherwise any of three still-image editors.
     * The loop stops at the first one found.
     */
    public static boolean isEditorAvailable(Context context, boolean isGifEditor) {
        ArrayList<ComponentName> editorList = new ArrayList<ComponentName>();
        boolean isAvailable = true;

        if (isGifEditor == true) {
            editorList.add(new ComponentName("com.sec.android.mimage.photoretouching",
                    "com.sec.android.mimage.photoretouching.agif.MotionPhotoActivity"));
        } else {
            editorList.add(new ComponentName("com.sec.android.mimage.photoretouching",
                    "com.sec.android.mimage.photoretouching.PhotoRetouching"));
            editorList.add(new ComponentName("com.dama.paperartist", "com.dama.paperartist.PaperArtistActivity"));
            editorList.add(new ComponentName("air.com.adobe.pstouch.oem1", "air.com.adobe.pstouch.oem1.AppEntry"));
        }

        isAvailable = false;

        for (int i = 0; i < editorList.size(); i++) {
            if (isComponentAvailable(context, editorList.get(i)) == true) {
                isAvailable = true;
                break;
            }
        }

        return isAvailable;
    }

    /**
     * An activity counts as available when the package manager returns its info. An unknown
     * component or a null package manager gives false.
     */
    public static boolean isComponentAvailable(Context context, ComponentName cn) {
        boolean isAvailable = false;
        PackageManager pm = context.getPackageManager();

        if (pm != null) {
            try {
                if (pm.getActivityInfo(cn, PackageManager.GET_META_DATA) != null) {
                    isAvailable = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                isAvailable = false;
            }
        }

        return isAvailable;
    }

    /**
     * The desktop mode service must exist and the static desktop-mode check must be true. A device
     * without the service always reports false.
     */
    public static boolean isDesktopMode(Context context) {
        boolean isDesktopMode = false;
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");

        if (desktopModeManager != null && SemDesktopModeManager.isDesktopMode() == true) {
            Log.d(TAG, "isDesktopMode is true");
            isDesktopMode = true;
        }

        return isDesktopMode;
    }

    /**
     * Scans every task the activity manager returns and reports true if cls is the base or top
     * activity of one of them. A null task entry or any exception while reading names stops the
     * scan and returns false, since a match would already have ended the loop. On recent platform
     * levels, the task list may cover only the caller's own tasks.
     */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        boolean isRunning = false;
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = null;

        runningTaskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE);

        if (runningTaskInfo == null || runningTaskInfo.size() == 0) {
            return isRunning;
        }

        for (ActivityManager.RunningTaskInfo t : runningTaskInfo) {
            if (t == null) {
                return isRunning;
            }

            try {
                if (t.baseActivity.getClassName().equals(cls.getName()) || t.topActivity.getClassName().equals(cls.getName())) {
                    isRunning = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return isRunning;
            }
        }

        return isRunning;
    }

    public static boolean isOnKeyboardCover(Context context) {
        Configuration conf = context.getResources().getConfiguration();

        return (SemConfiguration.semMobileKeyboardCovered(conf) == 1);
    }

    /**
     * Reads the framework's config_showNavigationBar boolean by name. If the resource id is not
     * found (0), the answer is false.
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {
            return resources.getBoolean(id);
        }

        return false;
    }

    /**
     * Only a global setting value of exactly 1 counts as on. If the setting has never been
     * written, getInt throws SettingNotFoundException and the answer is false.
     */
    public static boolean isImmersiveModeOn(Context context) {
        boolean bRet = false;
        int value = 0;

        try {
            value = Settings.Global.getInt(context.getContentResolver(), "navigationbar_hide_bar_enabled");

            if (value == 1) {
                bRet = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            bRet = false;
        }

        return bRet;
    }

    /**
     * Copies the rect and shifts the copy right by the navigation bar width, leaving top and
     * bottom unchanged. With a bar width of 0, the copy equals the input.
     */
    public static Rect convertRectForReverseLandScape(Context context, Rect srcRect) {
        Rect resultRect = new Rect(srcRect);

        int navigationbarWidth = getNavigationBarWidth(context);

        resultRect.left += navigationbarWidth;
        resultRect.right += navigationbarWidth;

        return resultRect;
    }

    /**
     * Takes the bar width as real display width minus app-usable width; real 2220 and usable 2094
     * give 126. The same DisplayMetrics is reused, so the usable width must be read before
     * getRealMetrics overwrites it. When the real width is not larger, 0 is returned.
     */
    public static int getNavigationBarWidth(Context context) {
        int usableWidth = 0;
        int realWidth = 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        usableWidth = dm.widthPixels;

        wm.getDefaultDisplay().getRealMetrics(dm);
        realWidth = dm.widthPixels;

        if (realWidth > usableWidth) {
            return realWidth - usableWidth;
        }

        return 0;
    }

    /**
     * Same derivation on the vertical axis: real height minus usable height, or 0 when the real
     * height is not larger.
     */
    public static int getNavigationBarHeight(Context context) {
        int usableHeight = 0;
        int realHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        usableHeight = dm.heightPixels;

        wm.getDefaultDisplay().getRealMetrics(dm);
        realHeight = dm.heightPixels;

        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }

        return 0;
    }

    /**
     * Starts from TYPE_TOAST. On API 25 (N_MR1) and above, it replaces that with the
     * SEM_TYPE_SMART_SELECT constant, read by reflection from WindowManager.LayoutParams. If the
     * field is missing or inaccessible, the stack trace is printed and TYPE_TOAST is kept.
     */
    public static int getWindowType() {
        int windowType = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                windowType = (Integer) ReflectionUtils.getStaticObjectField(WindowManager.LayoutParams.class, "SEM_TYPE_SMART_SELECT");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return windowType;
    }

    /**
     * Returns the scale for a pinned image, starting from the integer resource divided by 100. If
     * both scaled sides reach miniSize, the floating mini size minus twice the frame padding, that
     * rate is kept. Otherwise the shorter side is scaled to exactly miniSize, and the longer side
     * is capped to the screen space left over. Example: miniSize 200 and a 100 by 400 rect give
     * rate 2.0; with 700 px of height left, 800 exceeds it and the rate becomes 1.75.
     */
    public static float getPintoScreenScaleUpRate(Context context, Rect originalBitmapRect) {
        int framePadding = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int miniSize = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) - framePadding * 2;
        float resizeRate = ((float) context.getResources().getInteger(R.integer.pin_resize_scale_rate)) / 100;

        if (originalBitmapRect.width() * resizeRate >= miniSize &&
                originalBitmapRect.height() * resizeRate >= miniSize) {
        } else {
            Point screensize = getScreenSize(context);
            int rPadding = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
            int tPadding = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin);
            int menuHeight = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_height);
            int naviHeight = getNavigationBarHeight(context);

            // Horizontally the space loses both side margins. Vertically it loses two menu
            // heights, one top margin and the navigation bar height.
            screensize.x -= (rPadding * 2);
            screensize.y -= (menuHeight * 2);
            screensize.y -= (tPadding + naviHeight);

            float scaleUpRate = 0;

            // A square rect takes the height branch in both this test and the cap below.
            if (originalBitmapRect.width() < originalBitmapRect.height()) {
                scaleUpRate = (float) miniSize / originalBitmapRect.width();
            } else {
                scaleUpRate = (float) miniSize / originalBitmapRect.height();
            }

            if (originalBitmapRect.width() > originalBitmapRect.height()) {
                if (originalBitmapRect.width() * scaleUpRate > screensize.x) {
                    // An int divided by a float gives float division here; the product makes the
                    // longer side exactly the available width.
                    scaleUpRate *= screensize.x / (originalBitmapRect.width() * scaleUpRate);
                }
            } else {
                if (originalBitmapRect.height() * scaleUpRate > screensize.y) {
                    scaleUpRate *= screensize.y / (originalBitmapRect.height() * scaleUpRate);
                }
            }

            resizeRate = scaleUpRate;
        }

        return resizeRate;
    }

    /**
     * Applies resizeRate, truncating each side to an int, then raises any side below miniSize to
     * miniSize, so the result can change the aspect ratio. Example: miniSize 200 and a 300 by 100
     * rect at rate 1.0 give (300, 200).
     */
    public static Point getResizedPinImageSize(Context context, Rect originalBitmapRect, float resizeRate) {
        int originWIdth = (int) (originalBitmapRect.width() * resizeRate);
        int originHeight = (int) (originalBitmapRect.height() * resizeRate);
        int framePadding = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        int miniSize = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) - (framePadding * 2);
        Point imageSize = new Point();

        if (originWIdth < miniSize ||
                originHeight < miniSize) {
            int canvasWIdth = originWIdth;
            int canvasHeight = originHeight;

            if (originWIdth < miniSize) {
                canvasWIdth = miniSize;
            }

            if (originHeight < miniSize) {
                canvasHeight = miniSize;
            }

            imageSize = new Point(canvasWIdth, canvasHeight);
        } else {
            imageSize = new Point(originWIdth, originHeight);
        }

        return imageSize;
    }

    /**
     * Debug assertions that always log and print a stack trace on failure, but throw
     * AssertionFailedException only on eng builds. On other builds, execution continues past the
     * failed check. The build type is read on the first failure unless init is called earlier, and
     * is kept after that.
     */
    @SuppressWarnings("serial")
    public static class ASSERT {
        /**
         * Both flags are static and shared by every caller. mIsEngMode reflects the build only
         * once init has run.
         */
        private static boolean mIsEngMode = false;
        private static boolean mIsInitialized = false;

        public static void init() {
            // Only the exact build type "eng" enables throwing; any other value only logs.
            mIsEngMode = "eng".equals(SemSystemProperties.get("ro.build.type"));
            Log.d(TAG, "init : Eng=" + mIsEngMode);
            mIsInitialized = true;
        }

        public static void e(boolean condition) {
            // A null message makes the failure log say only "Assertion failed".
            e(condition, null);
        }

        public static void e(boolean condition, String errStr) {
            if (!condition) {
                assertionFailed(errStr);
            }
        }

        /**
         * Same as e(objForCheck != null) with a fixed message.
         */
        public static void notNull(Object objForCheck) {
            if (objForCheck == null) {
                assertionFailed("The object is null!");
            }
        }

        /**
         * Runs init on first use, so callers need not call it themselves. A null message is
         * replaced by an empty string, so the exception always carries a non-null message.
         */
        private static void assertionFailed(String errStr) {
            if (!mIsInitialized) {
                init();
            }

            if (errStr == null) {
                Log.e(TAG, "Assertion failed");
                errStr = "";
            } else {
                Log.e(TAG, "Assertion failed : " + errStr);
            }

            AssertionFailedException e = new AssertionFailedException(errStr);

            e.printStackTrace();

            // The exception is unchecked, so on eng builds it ends any caller that does not catch
            // it, such as encodeImageToFile with a null bitmap.
            if (mIsEngMode) {
                throw e;
            }
        }

        /**
         * Extends RuntimeException so it can leave any method without being declared.
         */
        static class AssertionFailedException extends RuntimeException {
            public AssertionFailedException(String errMsg) {
                super(errMsg);
            }
        }
    }
}
