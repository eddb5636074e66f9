package com.samsung.android.app.flashannotate;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.samsung.android.app.flashannotate.gif.GifMovieView;
import com.samsung.android.app.flashannotate.imagecropper.CropLayerView;
import com.samsung.android.app.flashannotate.imagecropper.ImageSurfaceView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Main activity for annotating captured images.
 */
public class FlashAnnotateActivity extends Activity
        implements View.OnGenericMotionListener {
    /** Log tag. */
    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();
    /** Activity context. */
    private Context mContext;
    /** Folder used to store temporary annotated images. */
    private File mFolderTemp;
    /** Cache folder used to store temporary images */
    private File mCacheFolder;
    /** Spen drawing canvas. */
    private SpenSimpleSurfaceView mSpenView;
    /** Note document */
    private SpenNoteDoc mNoteDoc;
    /** Display Width */
    private int mDisplayWidth;
    /** Display Height */
    private int mDisplayHeight;
    /** Whether the background bitmap has alpha */
    private boolean mBitmapHasAlpha;
    /** Screen Size */
    private Rect mScreenSize;
    /** used as first page of note document */
    private SpenPageDoc mPageDoc;
    /** Current image file path */
    private String mFilePath;

    /** Caller source */
    private int mOrigin;
    /** Original image file path */
    private String mOriginFIlePath;
    /** Bitmap from the caller */
    private Bitmap mBitmap;
    /** True if current state is preview */
    private boolean mIsPreviewMode;
    /** GIF width */
    private int mGifWidth;
    /** GIF height */
    private int mGifHeight;
    /** gif movie view */
    private GifMovieView mGifMovieView;
    /** True if cropping shall be performed */
    private boolean mIsCropMode;
    /** Task used to store a pen stroke image. */
    private StrokeManagerAsyncTask mStrokeMgrATask;
    /** History Listener */
    private SpenPageDoc.HistoryListener mHistoryListener;
    /** Task used to send a pen stroke image. */
    private ShareTask mShareTask;
    /**
     * Whether or not the app should show a Permission Popup box.
     */
    private boolean mShouldShowPermPopup;

    /**
     * Start sharing the image.
     */
    private void onShareViaPressed() {
        /**
         * if app shows a permission popup box.
         */
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);

        // Request code 3 is handled in onRequestPermissionsResult.
        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 3);
        if (hasPermission) {
            doShare();
        }
    }

    /**
     * Share Via.
     */
    private void doShare() {
        Log.d(TAG, "enter to doShare()");
        // Only one share task runs at a time; repeated presses while one is pending are ignored.
        if (mShareTask != null) {
            Log.d(TAG, "doShare() mShareTask is not null");
        } else if (isRunningShareTask()) {
            Log.d(TAG, "doShare() mShareTask is not null");
        } else {
            mShareTask = new ShareTask();
            mShareTask.execute();
        }
    }

    /**
     * Get the class name of the topmost activity.
     *
     * @return Class name.
     */
    private String getClassNameOfTopActivity() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; a null list gives a null class name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        String className = null;
        if (runningTaskInfo == null) {
            Log.d(TAG, "getClassNameOfTopActivity(): runningTaskInfo is null");
        } else {
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            className = componentName.getClassName();
        }

        return className;
    }

    /**
     * Get a bitmap copy targeted at saving or sharing.
     *
     * @return Bitmap copy.
     */
    private Bitmap getCurrentPage() {
        Bitmap bmp = null;
        try{
            // The three capture calls differ only in their flag values. GIF drawings, images with
            // alpha and opaque images each take their own path.
            if(isGIFDrawing(mOrigin)) {
                bmp = mSpenView.capturePage(1.0f, 273);
            } else if (mBitmapHasAlpha) {
                bmp = mSpenView.capturePage(1.0f, 16777489);
            } else {
                bmp = mSpenView.capturePage(1.0f, 285212945);
                // The opaque capture is marked as having no alpha so that later encoding and
                // drawing treat it as opaque.
                if (bmp != null) {
                    bmp.setHasAlpha(false);
                    bmp.prepareToDraw();
                }
            }
        }catch(OutOfMemoryError e){
            Log.e(TAG, "getCurrentPage() OutOfMemoryError occured." + e);
        }
        return bmp;
    }

    /**
     * Get a cropped bitmap.
     *
     * @return Cropped_Bitmap
     */
    private Bitmap getCroppedBitmap() {
        Bitmap bmp = null;

        ImageSurfaceView imageViewer = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
        CropLayerView cropLayerView =  (CropLayerView) findViewById(R.id.image_cropper_crop_view);

        // With no crop layer in the layout, null is returned and the image viewer is not
        // consulted.
        if (cropLayerView != null) {
            bmp = imageViewer.getCropBitmap(cropLayerView.getRect());
        }

        return bmp;
    }

    /**
     * Toggle between GIF preview mode and write mode.
     */
    private void onPreviewPressed() {
        // Analytics record the mode being left before the screen switches.
        if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendDrawEventLogInGifPreview();
            startWriteMode();
        } else {
            SamsungAnalyticsUtils.sendGifPreviewEventLog(isAnnotated());
            startPreviewMode();
        }
    }

    /**
     * Start write mode in which you can draw.
     */
    private void startWriteMode() {
        Log.d(TAG, "startWriteMode()");

        SamsungAnalyticsUtils.sendDrawScreenLog();

        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setText(R.string.preview);
        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setIconResId(R.drawable.action_btn_preview);
        FrameLayout inLayout = (FrameLayout) findViewById(R.id.gif_viewer);
        // Removing the GIF view here pairs with the lazy creation in startPreviewMode.
        inLayout.removeAllViews();
        mGifMovieView = null;

        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_annotate_main_top_toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.gif_viewer_container).setVisibility(View.GONE);

        mIsPreviewMode = false;
    }

    /**
     * Start GIF preview mode.
     */
    private void startPreviewMode() {
        Log.d(TAG, "startPreviewMode()");

        SamsungAnalyticsUtils.sendGifPreviewScreenLog();

        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setText(R.string.draw);
        ((ToolbarItemView) findViewById(R.id.toolbar_action_preview)).setIconResId(R.drawable.tool_button_drawing);

        findViewById(R.id.spenLayout).setVisibility(View.GONE);
        findViewById(R.id.flash_annotate_main_top_toolbar).setVisibility(View.GONE);
        findViewById(R.id.gif_viewer_container).setVisibility(View.VISIBLE);

        // The view is created lazily. startWriteMode removes it and clears the field, so each
        // preview adds a fresh view with no parent.
        if (mGifMovieView == null) {
            mGifMovieView = new GifMovieView(this, mOriginFIlePath, mGifWidth, mGifHeight);
        }

        FrameLayout gifViewer = (FrameLayout) findViewById(R.id.gif_viewer);
        gifViewer.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        gifViewer.addView(mGifMovieView);
        FrameLayout overlayViewer = (FrameLayout) findViewById(R.id.overlay_viewer);

        try {
            // The drawing is captured as an overlay placed on top of the animated GIF.
            Bitmap drawingBitmap = mSpenView.capturePage(1.0f, 273);
            overlayViewer.setBackground(new BitmapDrawable(getResources(), drawingBitmap));
            Point gifSize = mGifMovieView.getGifDisplaySize(mScreenSize.width(), mScreenSize.height());
            // Equal margins center the overlay over the scaled GIF. For a 1080x1920 screen and a
            // 1080x810 GIF, X is 0 and Y is (1920 - 810) / 2 = 555.
            int marginSideX = (mScreenSize.width() - gifSize.x) / 2;
            int marginSideY = (mScreenSize.height() - gifSize.y) / 2;
            FrameLayout.LayoutParams lparams =
                    (FrameLayout.LayoutParams) overlayViewer.getLayoutParams();
            lparams.leftMargin = marginSideX;
            lparams.topMargin = marginSideY;
            lparams.rightMargin = marginSideX;
            lparams.bottomMargin = marginSideY;
            overlayViewer.setLayoutParams(lparams);
        }catch(OutOfMemoryError e){
            Log.e(TAG, "startPreviewMode() OutOfMemoryError occured : " + e);
            overlayViewer.setVisibility(View.GONE);
        }

        mIsPreviewMode = true;
    }

    /**
     * Start saving a file.
     */
    private void onSavedPressed() {
        /**
         * if app shows a permission popup box.
         */
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);

        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 3);
        if (hasPermission) {
            doSave();
        }
    }

    /**
     * Save the extracted screen.
     */
    private void doSave() {
        Log.d(TAG, "enter to doSave()");
        // Only one save task runs at a time. The field stays set while a save is in progress, and
        // a second press is ignored.
        if (mStrokeMgrATask != null) {
            Log.d(TAG, "doSave() mStrokeMgrATask is not null");
        } else if (isRunningSavingTask()) {
            Log.d(TAG, "doSave() mStrokeMgrATask is not null");
        } else if (!checkAvailableStorage()) {
            Toast.makeText(mContext, R.string.device_storage_is_full, Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bmp;

            // Input is blocked and progress is shown before capturing, so no stroke can be added
            // between the capture and the save.
            blockInputMode();
            View pb = findViewById(R.id.progress_dialog);
            if (pb != null) {
                pb.setVisibility(View.VISIBLE);
            }

            if (mIsCropMode) {
                bmp = getCroppedBitmap();
            } else {
                bmp = getCurrentPage();
            }

            // The result is set to OK when the save starts, before the background task finishes.
            setActivityResult(Activity.RESULT_OK);
            mStrokeMgrATask = new StrokeManagerAsyncTask(mContext, bmp);
            mStrokeMgrATask.execute(); // start a background task (doInBackground)
        }
    }

    /**
     * Call setResult(int)
     *
     * @param result The result.
     */
    private void setActivityResult(int result) {
        // Callers with origin 3 also get a broadcast. It carries a permission, so only receivers
        // holding that permission get it.
        if (mOrigin == 3) {
            Intent intent = new Intent("com.sec.android.app.smartclipservice.EXECUTION_RESULT");
            sendBroadcast(intent, "com.sec.android.app.smartclipservice.permission.SEND_EXECUTION_RESULT");
        }
        setResult(result);
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  Request code.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult() requestCode : "
                + requestCode + ", mShouldShowPermPopup : " + mShouldShowPermPopup);

        // Empty permission or result arrays mean the request was interrupted, and the activity
        // finishes without a result.
        if (permissions != null) {
            if (permissions.length == 0) {
                Log.d(TAG, "onRequestPermissionsResult() permissions length is 0");
                FlashAnnotateActivity.this.finishActivity(false, null);
                return;
            } else {
                String permisionList = "";
                for (String permission : permissions) {
                    permisionList += permission + ",";
                }
                Log.d(TAG, "onRequestPermissionsResult() permissions : " + permisionList);
            }
        }

        if (grantResults != null) {
            if (grantResults.length == 0) {
                Log.d(TAG, "onRequestPermissionsResult() grantResults length is 0");
                FlashAnnotateActivity.this.finishActivity(false, null);
                return;
            } else {
                String grantList = "";
                for (int grantResult : grantResults) {
                    grantList += grantResult + ",";
                }
                Log.d(TAG, "onRequestPermissionsResult() grantResults : " + grantList);
            }
        }

        // Codes 1 and 2 guard the activity setup. If they are denied, the activity finishes unless
        // the permission popup is shown instead.
        if (requestCode == 1) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                FlashAnnotateActivity.this.doCreate();
            } else {
                if ((!mShouldShowPermPopup) && PermissionUtils.showPermissionPopup(mContext, this,
                        permissions, grantResults)) {
                    return;
                } else {
                    FlashAnnotateActivity.this.finishActivity(false, null);
                }
            }
        } else if (requestCode == 2) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                FlashAnnotateActivity.this.doNewIntent();
            } else {
                if ((!mShouldShowPermPopup) && PermissionUtils.showPermissionPopup(mContext, this,
                        permissions, grantResults)) {
                    return;
                } else {
                    FlashAnnotateActivity.this.finishActivity(false, null);
                }
            }
        } else if (requestCode == 3) {
            // Codes 3 and 4 guard save and share. Denial keeps the activity open, and the popup
            // appears only when no rationale could be shown either before the request or now.
            if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                if ((!mShouldShowPermPopup)
                        && !PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(FlashAnnotateActivity.this)) {
                    PermissionUtils.showPermissionPopup(mContext, this, permissions, grantResults);
                }
            } else {
                doSave();
            }
        } else if (requestCode == 4) {
            if (!PermissionUtils.isPermissionGranted(permissions, grantResults)) {
                if ((!mShouldShowPermPopup)
                        && !PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(FlashAnnotateActivity.this)) {
                    PermissionUtils.showPermissionPopup(mContext, this, permissions, grantResults);
                }
            } else {
                doShare();
            }
        }
        // The superclass call runs last; the early returns above skip it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Used to create the folder used to store the annotated image.
     *
     * @return true on SUCCESS.
     */
    private boolean createTempFolder() {
        Log.d(TAG, "createTempFolder");
        boolean result = true;
        String sdcard_path = Environment
                .getExternalStoragePublicDirectory(getScreenshotsSaveFolder()).getAbsolutePath();

        // Returns true when the folder already exists; mkdirs runs only when it is missing.
        mFolderTemp = new File(sdcard_path, "Screenshots");
        if (!mFolderTemp.exists()) {
            if (!(mFolderTemp.mkdirs())) {
                Log.e(TAG, "Default Save Path Creation Error");
                result = false;
            }
        }
        return result;
    }

    /**
     * Used to create the cache folder.
     *
     * @return true on SUCCESS.
     */
    private boolean createCacheFolder() {
        boolean result = true;

        // Temporary images go under the app's external cache directory, in a Screenshots
        // subfolder.
        String sdcard_path = mContext.getExternalCacheDir().getPath();
        mCacheFolder = new File(sdcard_path, "Screenshots");

        if (!mCacheFolder.exists()) {
            if (!(mCacheFolder.mkdirs())) {
                Log.e(TAG, "Cache Folder Creation Error");
                result = false;
            }
        }
        return result;
    }

    /**
     * Remove everything except for the original image.
     *
     * @return true on SUCCESS.
     */
    private boolean cleanCacheFolder() {
        // The folder is created on first use; if that fails, nothing is deleted.
        if (mCacheFolder == null){
            if (createCacheFolder() == false) {
                return false;
            }
        }

        if (mCacheFolder.isDirectory()) {
            String[] children = mCacheFolder.list();

            for (int i = 0; i < children.length; i++) {
                File file = new File(mCacheFolder, children[i]);
                // The original image is kept so it can still be read after the cache is cleaned.
                if ((mOriginFIlePath != null) && mOriginFIlePath.equals(file.getPath())) {
                    continue;
                }
                // Only one directory level is emptied. File.delete fails on a directory that still
                // has content, so deeper trees are left in place.
                if (file.isDirectory()) {
                    String[] subChildren = file.list();
                    for (int j = 0; j < subChildren.length; j++) {
                        File subFile = new File(file, subChildren[j]);
                        subFile.delete();
                    }
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
        return true;
    }

    /**
     * Get the rotation of an image.
     *
     * @param filepath Image path.
     * @return Angle (of rotation).
     */
    public synchronized static int GetExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        if (filepath != null) {
            try {
                exif = new ExifInterface(filepath);
            } catch (IOException e) {
                Log.e(TAG, "cannot read exif");
                e.printStackTrace();
            }

            if (exif != null) {
                // A missing tag reads as 0 and falls to the default, giving no rotation.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        degree = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    // Flipped and transposed orientations are treated as no rotation.
                    default:
                        degree = 0;
                        break;
                }
            }
        }

        return degree;
    }

    /**
     * Load a bitmap downsampled to fit the given pixel limit.
     *
     * @param filePath Image path.
     * @param maxPixel Maximum side length; if not positive, the default pixel count is used.
     * @return Loaded bitmap, or null on failure.
     */
    private Bitmap loadSmallBitmap(String filePath, int maxPixel)
    {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        // The first decode only reads the image size into outWidth and outHeight; no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;

        try {
            BitmapFactory.decodeFile(filePath, options);
            System.gc();

            // maxPixel is treated as a side length and squared into a pixel budget, so 1000 means
            // 1,000,000 pixels. Passing -1 leaves the pixel count as the only limit.
            options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, -1,
                    ((maxPixel > 0) ? maxPixel * maxPixel : getMaxPixelCount()));
            // The second decode must allocate pixels, so bounds-only mode is switched off first.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(filePath, options);
        }catch(OutOfMemoryError e) {
            System.gc();
            Log.e(TAG, "loadSmallBitmap() OutOfMemoryError, " + e);
        }

        return bitmap;
    }

    /**
     * Compute sample size.
     *
     * @param width Image width.
     * @param height Image height.
     * @param minSideLength Minimum side length, or -1.
     * @param maxNumOfPixels Maximum number of pixels, or -1.
     * @return sample size
     */
    public static int computeSampleSize(int width, int height,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(width, height, minSideLength,
                maxNumOfPixels);
        int roundedSize;

        // Small factors round up to a power of 2, larger ones to a multiple of 8. For example, 3
        // gives 4, 8 stays 8, and 10 gives 16.
        if (initialSize <= 8) {
            roundedSize = nextPowerOf2(initialSize);
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Compute sample size.
     *
     * @param w Image width.
     * @param h Image height.
     * @param minSideLength Minimum side length, or -1.
     * @param maxNumOfPixels Maximum number of pixels, or -1.
     * @return sample size
     */
    private static int computeInitialSampleSize(int w, int h, int minSideLength,
                                                int maxNumOfPixels) {
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }

        // This is the smallest factor that keeps w*h within the pixel budget. For 4000x3000 with a
        // budget of 1,000,000, sqrt(12) is about 3.46, so it returns 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt((float) (w * h) / maxNumOfPixels));
        // With no minimum side length, only the pixel budget limits the factor.
        if (minSideLength == -1) {
            return lowerBound;
        }

        int sampleSize = Math.min(w / minSideLength, h / minSideLength);

        // Taking the larger value keeps the pixel budget even when the side-length rule would
        // allow less downsampling.
        return Math.max(sampleSize, lowerBound);
    }

    /**
     * Compute the next power of 2.
     *
     * @param n Value in the range 1 to 2^30.
     * @return Smallest power of 2 not less than n.
     */
    public static int nextPowerOf2(int n) {
        // Values above 2^30 are rejected because the next power of 2 would not fit in a positive
        // int.
        if (n <= 0 || n > (1 << 30)) {
            Log.w(TAG, "nextPowerOf2 throw IllegalArgumentException n[" + n + "]");
            throw new IllegalArgumentException();
        }
        // Subtracting 1 first makes an exact power of 2 return itself: 8 becomes 7 (0b111), stays
        // 7 after the shifts, and comes back as 8.
        n -= 1;
        // Each shift copies the highest set bit into every lower bit, so 5 - 1 = 4 (0b100) becomes
        // 0b111 = 7, and 7 + 1 = 8.
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }

    /**
     * Rotate a bitmap.
     *
     * @param bitmap Bitmap to rotate.
     * @param degree rotation value
     * @return rotated bitmap
     */
    public synchronized static Bitmap GetRotatedBitmap(Bitmap bitmap, int degree) {
        if (degree != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

            try {
                // createBitmap can return the same instance. The source is recycled only when a
                // new bitmap came back, so the result is never a recycled bitmap.
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                if (!bitmap.equals(b2)) {
                    // After a successful rotation the bitmap that was passed in is recycled, so
                    // callers must use only the returned one.
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError e) {
                Log.d(TAG, "GetRotatedBitmap() OutOfMemoryError occured");
            }
        }

        return bitmap;
    }

    /**
     * Re-encode the current image as JPEG and save it.
     *
     * @return The path of the created image.
     */
    private String getConvertedImage() {
        String path = null;

        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);

        if (bitmap == null) {
            return path;
        }

        File imageFile;
        File dir;
        dir = mContext.getExternalFilesDir(getScreenshotsSaveFolder());
        // A fixed file name means each conversion overwrites the previous JPEG.
        imageFile = new File(dir, "bgimage.jpeg");

        if (imageFile.exists()) {
            imageFile.delete();
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(imageFile.getPath());
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }

        // A failed compression deletes the partial file.
        if (bitmap == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            if (imageFile.exists()) {
                imageFile.delete();
            }
        }

        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        path = imageFile.getPath();

        return path;
    }

    /**
     * Load a note file.
     *
     * @return True on success, false on fail.
     */
    private boolean loadNoteFile(boolean isUpdateCropBitmap) {
        boolean result = true;

        try {
            // The document orientation flag is 1 when the display is wider than it is tall, and 0
            // otherwise.
            mNoteDoc = new SpenNoteDoc(mContext,
                    (mDisplayWidth > mDisplayHeight) ? 1 : 0, mDisplayWidth, mDisplayHeight);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (mNoteDoc == null || mSpenView == null) {
            Log.d(TAG, "loadNoteFile() return false. mNoteDoc : " + mNoteDoc + ", mSpenView : " + mSpenView);
            return false;
        }

        // An empty document gets a new page with a background. An existing page is reused as it
        // is.
        if (mNoteDoc.getPageCount() == 0) {
            mPageDoc = mNoteDoc.appendPage(0, null, 0);
            if (mPageDoc == null) {
                Log.d(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }

            // Unless the origin requires a bitmap or a crop update is in progress, the background
            // is loaded from the file path; otherwise the in-memory bitmap is used.
            if (!isTransformToBitmap(mOrigin) && !isUpdateCropBitmap) {
                mPageDoc.setBackgroundImage(mFilePath);
                mPageDoc.setBackgroundImageMode(1);
            } else {
                Log.d(TAG, "loadNoteFile() mBitmapHasAlpha : " + mBitmapHasAlpha);
                if (mBitmapHasAlpha) {
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                    mSpenView.setPageDoc(mPageDoc, true);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap transparentBG = BitmapFactory.decodeResource(getResources(), R.drawable.screen_write_selected_bg, options);

                    // The transparent background must be ARGB_8888. Other configs are copied into
                    // that format, and the decoded bitmap is recycled.
                    if (transparentBG.getConfig() == null || transparentBG.getConfig() != Bitmap.Config.ARGB_8888) {
                        Log.d(TAG, "transparentBG is not ARGB_8888");
                        Bitmap reformatted_bitmap = transparentBG.copy(Bitmap.Config.ARGB_8888, false);
                        transparentBG.recycle();
                        transparentBG = reformatted_bitmap;
                    }

                    mSpenView.setTransparentBackgroundImage(transparentBG, 3);
                } else {
                    mPageDoc.setVolatileBackgroundImage(mBitmap);
                    mPageDoc.setBackgroundImageMode(1);
                }
            }
        } else {
            mPageDoc = mNoteDoc.getPage(0);
            if (mPageDoc == null) {
                Log.d(TAG, "loadNoteFile() mPageDoc is null");
                return false;
            }
        }

        mSpenView.setPageDoc(mPageDoc, true);
        setCanvasZoomToFit(mDisplayWidth, mDisplayHeight);
        mSpenView.setToolTipEnabled(true);
        // History is cleared after the page and background are set up, so loading cannot be
        // undone.
        mPageDoc.clearHistory(); // clear undo/redo history data
        // The listener is attached after clearing, so it reports only user edits.
        mPageDoc.setHistoryListener(mHistoryListener);

        Log.d(TAG, "Success to load noteDoc");
        return result;
    }
}
