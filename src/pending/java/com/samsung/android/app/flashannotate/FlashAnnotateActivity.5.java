package com.samsung.android.app.flashannotate;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.samsung.android.app.flashannotate.gif.GifUtil;
import com.samsung.android.app.flashannotate.imagecropper.CropLayerView;
import com.samsung.android.app.flashannotate.imagecropper.ImageSurfaceView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Annotation screen over a captured image. It can switch into a crop mode, and it writes the
 * current or cropped result to temporary files for sharing or as an AOD image.
 */
public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {

    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();
    private String mOriginFIlePath; // set image file path
    private int mOrigin;
    private Bitmap mBitmap;
    /**
     * Selects PNG over JPEG when writing output, so transparency is kept.
     */
    private boolean mBitmapHasAlpha;
    private int mImageWidth;
    private int mImageHeight;
    private SpenSimpleSurfaceView mSpenView;
    /**
     * Paths of the share files written by getShareImagePath. onScrollCapturePressed removes the
     * origin path from this list before finishing.
     */
    private ArrayList<String> mFileTemp;
    private Bitmap mSharedBitmap;
    private int mDegree;
    private boolean isCropped;
    private int mAnimationMode;
    private SpenNoteDoc mNoteDoc;
    private SpenPageDoc mPageDoc;
    private Context mContext;
    private boolean mShouldShowPermPopup;
    private GlobalScreenshotParams mGlobalScreenshotParams;
    private boolean mIsNavigationBarVisible;
    private View mToolbarBottomViewBG;
    /**
     * While true, share and AOD output use the cropped bitmap instead of the composed page.
     */
    private boolean mIsCropMode;
    private File mFolderTemp;
    private File mCacheFolder;
    private SettingView mSettingView;
    private FlashAnnotateAnimation animation;
    private ViewTreeObserver.OnDrawListener mCropToolbarDrawListener;
    CountDownTimer timer;
    private AodTask mAodTask;

    /**
     * Set zoom to fit the screen.
     * Zooming ratio is set center of the screen.
     * Horizontal or vertical zooming according to aspect ratio between view and canvas.
     */
    private void setCanvasZoomToFit(int DisplayWidth, int DisplayHeight) {
        // Nothing to fit until both the note and the page documents exist.
        if (mNoteDoc == null || mPageDoc == null)
            return;
        float fDisplayRatio = ((float) DisplayWidth / (float) mNoteDoc.getWidth());
        float fDisplayRatioH = ((float) DisplayHeight / (float) mNoteDoc.getHeight());
        // Use the smaller of the two ratios so the whole canvas fits on both axes. For a 1080x2280
        // display and a 2160x3000 document, the ratios are 0.5 and 0.76, so 0.5 is used.
        if (fDisplayRatio < fDisplayRatioH) {
            fDisplayRatioH = fDisplayRatio;
        }
        mSpenView.setZoom(mNoteDoc.getWidth() / 2.0f, mNoteDoc.getHeight() / 2.0f, fDisplayRatioH);

        // Pan is only adjusted for full-screen origins in a matching orientation. Other origins
        // always reset the pan to the origin.
        if (isFullScreenMode(mOrigin)) {
            int currentOrientation = FlashAnnotateUtils.getCurrentRotation(mContext);
            if (isSameOrientation(currentOrientation)) {
                switch (currentOrientation) {
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_180:
                        mSpenView.setPan(new PointF(0, 0));
                        break;
                    // In this rotation, the canvas is shifted horizontally by the navigation bar
                    // size.
                    case Surface.ROTATION_270: {
                        float size = (float) FlashAnnotateUtils.getNavigationBarSize(mContext, currentOrientation);
                        mSpenView.setPan(new PointF(size, 0));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        else {
            mSpenView.setPan(new PointF(0, 0));
        }
    }

    private Uri getShareImagePath() {
        Uri ShareImageUri = null;
        // The same crop-mode rule as getAodImagePath decides which bitmap is shared.
        if (mIsCropMode) {
            mSharedBitmap = getCroppedBitmap();
        } else {
            mSharedBitmap = getCurrentPage();
        }
        if (mSharedBitmap == null) {
            Log.d(TAG, "mSharedBitmap is null.");
            return null;
        }
        Bitmap.CompressFormat mFormat = null;
        if (!mFolderTemp.exists()) {
            if (!createTempFolder()) {
                return null;
            }
        }
        long mImageTime = System.currentTimeMillis();
        String mImageDate = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(mImageTime));
        String mSharedFilePath = null;
        String mImageName = null;
        // GIF origins are re-encoded from the original file with the drawing applied, so mFormat
        // stays null and no stream is opened. Other images become PNG when they have alpha,
        // otherwise JPEG at quality 100.
        if (isGIFDrawing(mOrigin)) {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".gif";
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".gif";
        } else if (mBitmapHasAlpha) {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".png";
            mFormat = Bitmap.CompressFormat.PNG;
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".png";
        } else {
            mSharedFilePath = mFolderTemp.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".jpg";
            mFormat = Bitmap.CompressFormat.JPEG;
            mImageName = String.format("tempFileForShare_%s", mImageDate) + ".jpg";
        }
        boolean isSuccess = false;
        OutputStream out = null;
        File file = new File(mSharedFilePath);
        try {
            if (isGIFDrawing(mOrigin)) {
                isSuccess = GifUtil.encodingGif(mOriginFIlePath, mSharedFilePath, mSharedBitmap);
            } else {
                out = new FileOutputStream(mSharedFilePath);
                isSuccess = mSharedBitmap.compress(mFormat, 100, out);
            }
            if (isSuccess) {
                // The path is recorded before the MediaStore insert, so the file stays listed even
                // when the insert returns null.
                mFileTemp.add(mSharedFilePath);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, mSharedFilePath);
                values.put(MediaStore.Images.Media.SIZE, file.length());
                values.put(MediaStore.MediaColumns.TITLE, mImageName);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, mImageName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageTime);
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, mImageTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, mImageTime);
                values.put(MediaStore.MediaColumns.WIDTH, mSharedBitmap.getWidth());
                values.put(MediaStore.MediaColumns.HEIGHT, mSharedBitmap.getHeight());

                ShareImageUri = mContext.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (ShareImageUri == null) {
                    Log.d(TAG, "getShareImagePath : ShareImageUri is null");
                }
            }
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            // A failed encode or compress removes the partial file, and no MediaStore row is
            // inserted for it.
            if (!isSuccess && file.exists()) {
                file.delete();
            }
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return ShareImageUri;
    }

    public void showCropUi() {
        showToolbar();
    }

    public void hideCropUi() {
        // If the mode is already 6, only the pending timer is cancelled. Otherwise the mode is set
        // and animation 8 starts.
        if (mAnimationMode == 6) {
           timer.cancel();
        }
        else {
            mAnimationMode = 6;
            animation.startAnimation(8);
        }
    }

    private void onScrollCapturePressed() {
        SamsungAnalyticsUtils.sendScrollCaptureEventLog();

        Runnable r = new Runnable() {
            public void run() {
                int bottomToolbarHeight = getBottomToolbarHeight();
                // The toolbar text line count sent to the service is always 1.
                int bottomToolbarTextLineCount = 1;
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.app.smartcapture",
                        "com.samsung.android.app.scrollcapture.singlescreenshot.SingleScreenshotService");
                intent.putExtra("origin", "screenWrite");
                intent.putExtra("capturedFilePath", mOriginFIlePath);
                intent.putExtra("bottomToolbarHeight",
                        bottomToolbarHeight);
                intent.putExtra("bottomToolbarTextLineCount",
                        bottomToolbarTextLineCount);
                startService(intent);
            }
        };
        // The origin file stays listed on the intent as capturedFilePath, so it is taken out of
        // the share-file list. The Runnable is passed to finishActivity rather than run here.
        mFileTemp.remove(mOriginFIlePath);
        finishActivity(false, r);
    }

    private int getBottomToolbarHeight () {
        // Returns 0 when the bottom toolbar view is absent.
        return (mToolbarBottomViewBG != null) ? mToolbarBottomViewBG.getHeight() : 0;
    }

    private void onAodPressed () {
        // The feature is refused while the mobile keyboard cover is attached, and only a toast is
        // shown.
        if (FlashAnnotateUtils.isMobileKeyboardCovered(mContext)) {
            String aod = mContext.getString(R.string.set_as_aod_image);
            String toastMsg = mContext.getString(R.string.to_use_ps_detach_keyboard_cover_from_device, aod);
            Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT).show();
            // You cannot use the 'Set as AOD image' feature when the mobile keyboard cover is attached to your device.
            // To use the feature, detach the mobile keyboard cover.
            Log.d(TAG, "onAodPressed(): MobileKeyboardCovered ");
            return;
        }

        // Only one AodTask may exist at a time. A repeated press is ignored while a task is held
        // or still running.
        if (mAodTask == null && !isRunningAodTask()) {
            mAodTask = new AodTask();
            mAodTask.execute();
        } else {
            Log.d(TAG, "onAodPressed(): mAodTask is not null");
        }
    }

    private String getAodImagePath() {
        Bitmap bitmap = null;

        if (mIsCropMode) {
            bitmap = getCroppedBitmap();
        } else {
            bitmap = getCurrentPage();
        }
        if (bitmap == null) {
            Log.d(TAG, "getAodImagePath() bitmap is null.");
            return null;
        }
        Bitmap.CompressFormat mFormat = null;
        // The cache folder is created only while the reference is null.
        if (mCacheFolder == null) {
            if (!createCacheFolder()) {
                return null;
            }
        }
        long mImageTime = System.currentTimeMillis();
        String mImageDate = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(mImageTime));
        String mSharedFilePath = null;

        if (mBitmapHasAlpha) {
            mSharedFilePath = mCacheFolder.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".png";
            mFormat = Bitmap.CompressFormat.PNG;
        } else {
            mSharedFilePath = mCacheFolder.getPath() + '/'
                    + String.format("tempFileForShare_%s", mImageDate) + ".jpg";
            mFormat = Bitmap.CompressFormat.JPEG;
        }
        boolean isSuccess = false;
        OutputStream out = null;
        File file = new File(mSharedFilePath);
        try {
            out = new FileOutputStream(mSharedFilePath);
            isSuccess = bitmap.compress(mFormat, 100, out);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            // Any failure discards the partial file and reports no path
            if (!isSuccess) {
                if (file.exists()) {
                    file.delete();
                }
                return null;
            } else if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        return mSharedFilePath;
    }

    public GlobalScreenshotParams getGlobalScreenshotParams() {
        return mGlobalScreenshotParams;
    }

    private boolean isCropHandlerMoved() {
        ImageSurfaceView imageViewer = (ImageSurfaceView)findViewById(R.id.image_cropper_surface_view);
        // Returns false when the cropper view is not inflated.
        return imageViewer != null ? imageViewer.isCropHandlerMoved() : false;
    }

    private void onCropPressed() {
        // The rationale flag is captured before the permission check. Crop mode starts only when
        // the permission is already granted.
        mShouldShowPermPopup = PermissionUtils.shouldShowRequestWriteExternalPermissionRationale(this);
        boolean hasPermission = PermissionUtils.isPermissionGranted(mContext, this, 3);
        if (hasPermission) {
            startCropMode();
        }
    }

    private void startCropMode() {
        mIsCropMode = true;
        if (mSettingView != null) {
            mSettingView.closeSettingView();
        }

        Bitmap bmp = getCurrentPage();
        InputStream is = null;
        try {
            // Throwing here reaches the catch below and leaves the screen unchanged. No views have
            // been swapped yet.
            if (bmp == null) {
                Log.e(TAG, "startCropMode() Failed to get composed bitmap!");
                throw new IOException();
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The composed page is handed to the cropper as an in-memory JPEG stream.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            is = new ByteArrayInputStream(bos.toByteArray());
        } catch (IOException e) {
            return;
        }

        findViewById(R.id.spenLayout).setVisibility(View.GONE);
        setVisibilityToolbarContainer(false);
        findViewById(R.id.image_viewer_container).setVisibility(View.VISIBLE);
        FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
        LayoutInflater.from(mContext).inflate(R.layout.flash_annotate_image_cropper, inLayout, true);

        // The draw listener is added only when zoom buttons show (desktop mode). The cancel and
        // drawing paths remove it under the same desktop-mode condition.
        if (isZoomButtonVisible()) {
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().addOnDrawListener(mCropToolbarDrawListener);
        }
        try {
            ImageSurfaceView imageViewer = (ImageSurfaceView)findViewById(R.id.image_cropper_surface_view);
            imageViewer.setInputStream(is);
            imageViewer.setFaActivity(this);

            CropLayerView cropLayerView = (CropLayerView) findViewById(R.id.image_cropper_crop_view);
            cropLayerView.init(mContext, this);
            // The crop layer stays hidden until the delayed step below shows it.
            cropLayerView.setVisibility(View.GONE);
            imageViewer.setCropLayerView(cropLayerView);

            setCropBottomMenuLayout();
            SamsungAnalyticsUtils.sendCropEventLog(imageViewer.isAutoCropMode(), isAnnotated());
            SamsungAnalyticsUtils.sendCropScreenLog();
            } catch (IOException exception){
                // If the cropper fails to load, the inflated cropper is removed and its container
                // hidden.
                inLayout.removeAllViews();
                inLayout.setVisibility(View.GONE);
            }
        // After 200 ms, the S Pen views are cleared from spenLayout and the crop layer is shown.
        // The cancel and drawing paths re-add mSpenView afterwards.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
                if(spenLayout != null) {
                    spenLayout.removeAllViews();
                }
                findViewById(R.id.image_cropper_crop_view).setVisibility(View.VISIBLE);
            }
        }, 200L);
        animation.initCropAnimation(findViewById(R.id.image_cropper_toolbar));
    }

    private void setVisibilityToolbarContainer(boolean visibility) {
        View topToolbar = findViewById(R.id.flash_annotate_main_top_toolbar);
        View bottomToolbar = findViewById(R.id.flash_annotate_main_bottom_toolbar);
        View zoomToolbar = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        View settingLayout = findViewById(R.id.settingLayoutContainer);
        // Showing restores the toolbars but not the setting layout. The zoom toolbar returns only
        // when zoom buttons are visible.
        if (visibility) {
            if (topToolbar != null) {
                topToolbar.setVisibility(View.VISIBLE);
            }
            if (bottomToolbar != null) {
                bottomToolbar.setVisibility(View.VISIBLE);
            }
            if (zoomToolbar != null) {

                if (isZoomButtonVisible()) {
                    zoomToolbar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (topToolbar != null) {
                topToolbar.setVisibility(View.GONE);
            }
            if (bottomToolbar != null) {
                bottomToolbar.setVisibility(View.GONE);
            }
            if (zoomToolbar != null) {
                zoomToolbar.setVisibility(View.GONE);
            }
            if (settingLayout != null) {
                settingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onCropCancelPressed() {
        SamsungAnalyticsUtils.sendDrawScreenLog();
        mIsCropMode = false;
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            // Matches the listener registration in startCropMode, which uses the same desktop-mode
            // condition.
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().removeOnDrawListener(mCropToolbarDrawListener);
        }
        RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
        // startCropMode emptied spenLayout, so the surface view has to be attached again before it
        // is shown.
        if(spenLayout != null) {
            spenLayout.removeAllViews();
            spenLayout.addView(mSpenView);
        }
        setBottomMenuLayout();
        findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
        setVisibilityToolbarContainer(true);
        findViewById(R.id.image_cropper_crop_view).setVisibility(View.GONE);
        // The cropper container is cleared after 200 ms, mirroring the delay used when entering
        // crop mode.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
                inLayout.removeAllViews();
                inLayout.setVisibility(View.GONE);
            }
        }, 200L);
    }

    private void onCropDrawing() {
        SamsungAnalyticsUtils.sendDrawEventLogInCrop(isCropHandlerMoved());
        SamsungAnalyticsUtils.sendDrawScreenLog();
        mIsCropMode = false;
        isCropped = true;
        mIsNavigationBarVisible = true;
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            findViewById(R.id.image_cropper_toolbar).getViewTreeObserver().removeOnDrawListener(mCropToolbarDrawListener);
        }
        RelativeLayout spenLayout = (RelativeLayout)findViewById(R.id.spenLayout);
        if(spenLayout != null) {
            spenLayout.removeAllViews();
            spenLayout.addView(mSpenView);
        }
        // The cropped bitmap replaces the base image. Rotation resets to 0 and the page is rebuilt
        // at the new size.
        Bitmap bitmap = getCroppedBitmap();
        if (bitmap == null) {
            Log.d(TAG, "onCropDrawing() bitmap is null");
        } else {
            mBitmap = bitmap;
            mImageWidth = mBitmap.getWidth();
            mImageHeight = mBitmap.getHeight();
            mDegree = 0;

            calculateDisplaySize(mImageWidth, mImageHeight);
            initPage(true);

            // Undo and redo start disabled because the page was rebuilt from the cropped image.
            findViewById(R.id.redoBtn).setEnabled(false);
            findViewById(R.id.redoText).setEnabled(false);
            findViewById(R.id.redoBtnContainer).setEnabled(false);
            findViewById(R.id.undoBtn).setEnabled(false);
            findViewById(R.id.undoText).setEnabled(false);
            findViewById(R.id.undoBtnContainer).setEnabled(false);
            setBottomMenuLayout();
            findViewById(R.id.spenLayout).setVisibility(View.VISIBLE);
            setVisibilityToolbarContainer(true);
            findViewById(R.id.image_cropper_crop_view).setVisibility(View.GONE);
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    FrameLayout inLayout = (FrameLayout) findViewById(R.id.image_viewer_container);
                    inLayout.removeAllViews();
                    inLayout.setVisibility(View.GONE);
                }
            }, 200L);
        }
    }

    public boolean isZoomButtonVisible() {
        boolean visible = false;
        // Zoom buttons are shown only in desktop mode.
        if (FlashAnnotateUtils.isDesktopModeEnabled(mContext) ) {
            visible = true;
            Log.d(TAG, "Zoom button is not visible because desktopMode is disabled.");
        }
        return visible;
    }
}
