/*
 * Shows a captured GIF in a preview screen and handles pinning, copying, saving, sharing, editing
 * and dragging it. onCreate reads an optional preview image path, starts background copies of the
 * saved GIF (a backup copy and a copy into the app's Pin folder) and inflates the GIF layout. The
 * first insets callback runs the entry animation. That animation moves a static crop bitmap to the
 * window centre, then swaps in the live GIF container and places the toolbar. The pin button waits
 * for the Pin-folder copy through main-looper handler messages, and mSavedFilePath falls back to
 * the backup copy when the original file no longer exists. Back or Escape either closes at once
 * after a fold change or animates the GIF back to the crop rectangle before closing.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.GifUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.SmartSelectNotification;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.baseutil.view.GifSupportedImageView;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;

import java.io.File;

/**
 * GIF variant of PreviewActivity. Fields such as mCropRect, mSavedFilePath, mSmartSelectEnv,
 * mCutoutLocation and mScreenInsetRect are inherited, and the base class drives this class through
 * overrides such as pinToTopInternal, saveSmartClipDataInternal, shareSmartClipData and
 * requestUri.
 */
public class GifPreviewActivity extends PreviewActivity {
    private static final String TAG = "GifPreviewActivity";
    /**
     * Sent by the Pin-folder copy thread when the copy ran without a pin request; it only enables
     * the pin button.
     */
    private static final int MSG_ENABLE_PIN_TO_SCREEN_BUTTON = 0;
    /**
     * Sent by the Pin-folder copy thread when the user already asked to pin; start and stop
     * bracket the copy with the loading animation.
     */
    private static final int MSG_START_PROGRESS_BAR = 1;
    private static final int MSG_STOP_PROGRESS_BAR = 2;
    /**
     * Milliseconds to wait before starting the move-to-centre animation when the activity is not
     * full screen.
     */
    private static final int GIF_CONTAINER_INITIALIZATION_DELAY_TIME = 50;
    /**
     * In full screen, both the wait before the move animation and the move duration.
     */
    private static final int ANIMATION_DEFAULT_TIME = 330;
    /**
     * The blur fade-in lasts this long and starts after ANIMATION_DURATION_100, once the main
     * window's fade-out has ended.
     */
    private static final int ANIMATION_DURATION_200 = 200;
    private static final int ANIMATION_DURATION_100 = 100;
    private EdgeDotLineLayout mAnimationView;
    private EdgeDotLineLayout mResultGifContainer;
    private ImageView mAnimationPreview;
    private MoveAnimationSet mCropImageMoveAnimation;
    /**
     * Backup path built from mSavedFilePath. loadGifView, startDragAndDrop and the save path use
     * it whenever the original file no longer exists.
     */
    private String mGifCopyFilePath;
    private LinearLayout mGifToolBar;
    protected RelativeLayout mPreviewToolbarContainerNew;
    private Bitmap mCropBitmap;
    private PreviewToolbarController mPreviewToolbarController;
    /**
     * Written by the Pin-folder copy thread once copyFile returns. pinGif reads it on the main
     * thread to choose between pinning at once and copying first.
     */
    private boolean mGifFileCopied;
    /**
     * Subtracted from the right edge of every container and window rectangle. It is nonzero only
     * in full screen with apps edge pin mode.
     */
    private int mPinnedEdgeWidth;
    /**
     * Fixed file under the app files dir in Pin. Every copy overwrites the same file, and
     * startPinService receives this path.
     */
    private String mPinFilePath;
    private Bitmap mGifPreviewBitmap;
    private String mGifPreviewImageFilePath = null;
    /**
     * At most one share task runs at a time; shareSmartClipData ignores requests while it is
     * RUNNING.
     */
    private PrepareShareAndPostExecute mShareViaTask = null;
    private PrepareShareAndPostExecute mRequestUriTask = null;
    /**
     * Raw screen coordinates of the last up or pointer-up event, filled in by dispatchTouchEvent.
     */
    private Point mLocationTouchPoint = new Point();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");

        // The base onCreate may already have called finish(). Returning here skips view setup that
        // would act on an activity being torn down.
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            Log.d(TAG, "finish called from PreviewActivity");
            return;
        }

        // With no extras the path stays null. mGifPreviewBitmap is only read in
        // startReturnCropModeAnimation, where null skips the width test.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mGifPreviewImageFilePath = getIntent().getExtras().getString("previewImageFilePath", null);
        }

        mGifPreviewBitmap = ImageUtils.getBitmapFromFile(mGifPreviewImageFilePath);

        // Wraps the pin toolbar and meta text layout. It is created before initToolBar and
        // initView, which both configure it.
        mPreviewToolbarController = new PreviewToolbarController(
                findViewById(R.id.smart_select_preview_pin_toolbar),
                findViewById(R.id.meta_text_layout),
                mSmartSelectEnv.isFlexRunning());

        mTextParsingBtnLayout.setVisibility(View.GONE);
        // The pin button stays disabled until the Pin-folder copy reports back, or until
        // initValues finds the pin service already alive.
        mPreviewToolbarController.disablePinToTopBtn();

        // Order matters: the toolbar needs the controller, initValues starts the file copies, and
        // initView inserts the GIF layout that later code looks up.
        initToolBar();
        initValues();
        initView();
        // Must be set before the first insets callback triggers startPreviewCreateAnimation and
        // loadGifView, which subtract it from the window width.
        if (mIsFullScreenActivity && DeviceUtils.isAppsEdgePinMode(this)) {
            mPinnedEdgeWidth = DeviceUtils.getPinnedEdgeWidth(this);
        } else {
            mPinnedEdgeWidth = 0;
        }
    }

    /**
     * Bound to the main looper so messages posted by the copy threads touch views on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int action = msg.what;
            Log.d(TAG, "handleMessage() Action = " + action);

            switch (action) {
                case MSG_ENABLE_PIN_TO_SCREEN_BUTTON:
                    mPreviewToolbarController.enablePinToTopBtn();
                    break;
                case MSG_START_PROGRESS_BAR:
                    startAniForLoading();
                    break;
                // This is the path where the user tapped pin before the copy finished. Once the
                // file exists, loading stops and the pin proceeds.
                case MSG_STOP_PROGRESS_BAR:
                    stopAniForLoading();
                    pinToTop();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initToolBar() {

        // Only the new layout flag swaps in the newer bottom action bar. INVISIBLE keeps the old
        // container's layout space. The edit, share and save buttons route to onClick, which hands
        // them to the base class.
        if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            mPreviewToolbarContainer.setVisibility(View.INVISIBLE);
            mPreviewToolbarContainerNew = findViewById(R.id.capture_ai_bottom_action);
            mGifToolBar = findViewById(R.id.capture_gif_toolbar_container);
            mPreviewToolbarController.setToolBar(mPreviewToolbarContainerNew);

            mGifToolBar.findViewById(R.id.capture_ai_edit_button).setOnClickListener(this);
            mGifToolBar.findViewById(R.id.capture_ai_share_button).setOnClickListener(this);
            mGifToolBar.findViewById(R.id.capture_ai_save_button).setOnClickListener(this);
        }
    }


    private void initValues() {
        Log.d(TAG, "initValues()");
        // String.replace swaps every occurrence of the token, directory names included. For
        // example, .../AISelect_1.gif becomes .../copy_AISelect_1.gif.
        mGifCopyFilePath = mSavedFilePath.replace(Rune.SUPPORT_AI_SELECT_STRING ? "AISelect" : "SmartSelect",
                Rune.SUPPORT_AI_SELECT_STRING ? "copy_AISelect" : "copy_SmartSelect");
        // Runs on its own thread and is not awaited. Readers therefore test whether the original
        // still exists rather than relying on the copy being finished.
        saveThreadCopyFile(mSavedFilePath, mGifCopyFilePath);

        // With the pin service alive, the Pin-folder copy is skipped. pinGif then shows a toast
        // instead of pinning, so the copy is never needed.
        if (mSmartSelectEnv.isPinServiceAlive()) {
            Log.d(TAG, "The Pin service is running! Copy passed.");
            mPreviewToolbarController.enablePinToTopBtn();
        } else {
            // done is false, so the thread only sends MSG_ENABLE_PIN_TO_SCREEN_BUTTON when it
            // finishes.
            copyFileToPinFolder(mSavedFilePath, false);
        }
    }

    private void initView() {
        Log.d(TAG, "initView()");
        if (mAutoShapeBtn != null) {
            mAutoShapeBtn.setVisibility(View.GONE);
        }
        // Inflated without a parent and inserted at index 0, so it draws beneath the preview
        // container's other children. The bottom menu is then raised above it.
        View gifPreviewLayout = LayoutInflater.from(mContext).inflate(R.layout.gif_preview_layout, null, false);
        ViewGroup container = findViewById(R.id.preview_container);
        container.addView(gifPreviewLayout, 0);
        findViewById(R.id.smart_select_bottom_menu).bringToFront();

        mAnimationPreview = findViewById(R.id.gif_animation_view);
        mResultGifContainer = findViewById(R.id.edge_dot_result_container);
        mResultGifContainer.enableAnimation(isSystemAnimationEnabled());
        // Feeds every touch to the gesture detector and always consumes it, so views behind the
        // GIF container never see these events.
        mResultGifContainer.setOnTouchListener((v, event) -> onResultContainerTouch(v, event));

        mPreviewToolbarController.setOnButtonClickListener(this::onToolbarButtonSelected);
    }

    private boolean onResultContainerTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Toolbar callback. It returns false and does nothing when isCanGoingOption() refuses. Each
     * action has two ids, one for the old toolbar and one for the new layout.
     */
    private boolean onToolbarButtonSelected(int viewId) {
        if (!isCanGoingOption()) {
            return false;
        }

        if (viewId == R.id.smart_select_preview_pin_confirm_button || viewId == R.id.capture_ai_pin_button) {
            pinGif();
        } else if (viewId == R.id.copy_screen_container || viewId == R.id.capture_ai_copy_button) {
            copyGif();
        }

        return true;
    }

    /**
     * Puts the live GIF view into the result container, sized against the window minus the pinned
     * edge. An empty saved path leaves the container empty and unpositioned.
     */
    private void loadGifView() {
        if (!TextUtils.isEmpty(mSavedFilePath)) {
            // Falls back to the backup copy when the original file is gone.
            String fileName = new File(mSavedFilePath).exists() ? mSavedFilePath : mGifCopyFilePath;
            GifSupportedImageView imageView = new GifSupportedImageView(mContext, fileName);
            Rect containerSize = DeviceUtils.getWindowRect(this, mIsFullScreenActivity);
            containerSize.right = containerSize.right - mPinnedEdgeWidth;
            mResultGifContainer.addEdgeView(imageView, mCropRect, containerSize);
            mResultGifContainer.invalidateEdgeView(mCropRect, containerSize);

            setDefaultGifPosition(containerSize, false);
        }
    }

    /**
     * Centres the result container in containerSize. The work is posted so the container has been
     * laid out and getWidth/getHeight are real.
     */
    private void setDefaultGifPosition(Rect containerSize, boolean isConfigChanged) {
        mResultGifContainer.post(() -> {
            int blockedArea = 0;
            int startInsetWith = 0;
            int endInsetWidth = 0;
            // Left cutout adds its inset to the centring; right cutout subtracts its right inset
            // and shifts by the left inset. Example: width 1080, view 600, left inset 80 gives x =
            // (480 + 80) / 2 = 280. Right inset 80 with left inset 0 gives x = (480 - 80) / 2 =
            // 200.
            if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_LEFT) {
                startInsetWith = mScreenInsetRect.left;
            } else if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_RIGHT) {
                endInsetWidth = mScreenInsetRect.right;
                blockedArea = mScreenInsetRect.left;
            }

            int margin = containerSize.width() - mResultGifContainer.getWidth();
            int x = (margin + startInsetWith - endInsetWidth) / 2 + blockedArea;
            int y = (containerSize.height() - mResultGifContainer.getHeight()) / 2;
            mResultGifContainer.setX(x);
            mResultGifContainer.setY(y);

            // The toolbar is only repositioned on a configuration change. On first load, the end
            // of the move animation in startPreviewCreateAnimation places it.
            if (isConfigChanged) {
                if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                    // Width passed to the new toolbar positioning: width + start inset - end inset
                    // + 2 * blocked area. For example, 1080 + 0 - 80 + 0 = 1000.
                    int halfScreenWidth = containerSize.width() + startInsetWith - endInsetWidth;
                    halfScreenWidth = 2 * blockedArea + halfScreenWidth;
                    mPreviewToolbarController.setPreviewToolbarPosition(mResultGifContainer, halfScreenWidth, containerSize);
                } else {
                    mPreviewToolbarController.setPreviewToolbarPosition(mResultGifContainer.getY(),
                            mResultGifContainer.getMeasuredHeight(), mIsFullScreenActivity);
                }
            }
        });
    }

    private void copyGif() {
        CaptureUtils.deliverCapturePath(getBaseContext(), mSavedFilePath, false);
    }

    /**
     * Pins only when the pin service is not already running; otherwise it shows a toast. If the
     * Pin-folder copy has not set mGifFileCopied, a fresh copy with progress runs and the handler
     * pins when it ends. saveImageFile is a no-op in this class.
     */
    private void pinGif() {
        if (mSmartSelectEnv.isPinServiceAlive()) { // running PinTo Service
            Context contextThemeWrapper = new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light);
            Toast.makeText(contextThemeWrapper,
                    getString(R.string.remove_pinned_image_and_try_again),
                    Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onClick : The Pin service is already running!");
        } else {
            saveImageFile();
            if (!mGifFileCopied) {
                copyFileToPinFolder(mSavedFilePath, true);
            } else {
                pinToTop();
                mPreviewToolbarController.fadeOut();
            }
        }
    }

    /**
     * Copies srcFile to the fixed Pin file. mkdir creates only the last directory level. On
     * failure it logs and returns, so neither the pin button message nor the progress messages are
     * sent.
     */
    private void copyFileToPinFolder(final String srcFile, boolean done) {
        String fullPath = mContext.getFilesDir().getAbsolutePath() + File.separator + "Pin";
        mPinFilePath = fullPath + "/SmartSelect_Pin.gif";
        File pinFile = new File(mPinFilePath);
        File dir = pinFile.getParentFile();
        if (dir == null) {
            Log.e(TAG, "copyFileToPinFolder : failed to create file");
            return;
        } else if (!dir.exists()) {
            if (!dir.mkdir()) {
                Log.e(TAG, "copyFileToPinFolder : make directory failed : " + dir.getAbsolutePath());
                return;
            }
        }
        // For done=true the sequence is start-progress, copy, stop-progress; stop-progress then
        // triggers pinToTop on the main thread.
        new Thread(() -> {
            if (done) {
                mHandler.sendEmptyMessage(MSG_START_PROGRESS_BAR);
            }
            long start = System.currentTimeMillis();
            FileUtils.copyFile(srcFile, mPinFilePath);
            Log.d(TAG, "copyFileToPinFolder() file copied = " + (System.currentTimeMillis() - start) + "ms");
            mGifFileCopied = true;
            if (done) {
                mHandler.sendEmptyMessage(MSG_STOP_PROGRESS_BAR);
            } else {
                mHandler.sendEmptyMessage(MSG_ENABLE_PIN_TO_SCREEN_BUTTON);
            }
        }).start();
    }

    /**
     * Copies the GIF to DCIM/GIF under a timestamped name and registers it with MediaStore. It
     * then shows a toast and a notification and finishes the activity. Any copy or insert failure
     * is logged and it returns without finishing. If the folder cannot be created, it also
     * returns without finishing.
     */
    private void saveFileToAnimatedGIFFolder() {
        Log.d(TAG, "saveFileToScreenShotFolder()");

        // Public DCIM/GIF folder; mkdirs creates any missing parents.
        String savePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File savePathFile = new File(savePath, "GIF");

        if (!savePathFile.exists()) {
            if (!savePathFile.mkdirs()) {
                return;
            }
        }
        // One timestamp serves both the file name and DATE_TAKEN, so the two always agree.
        Long tsLong = System.currentTimeMillis();

        String fileName = FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT, getSelectedImageTopApplication(), tsLong);

        String path = savePathFile.getPath() + File.separator + fileName + ".gif";
        String imageName = fileName + ".gif";

        Log.d(TAG, "imageFileName : " + fileName + ", imageFilePath : " + path + ", mSavedFilePath : " + mSavedFilePath);

        ContentValues values;
        File mSavedFile = new File(mSavedFilePath);
        File mCopyFile = new File(mGifCopyFilePath);

        // Falls back to the backup when the original is gone. mSavedFilePath is rewritten, so
        // later share and drag calls also read the copy.
        if (!mSavedFile.exists() && mCopyFile.exists()) {
            mSavedFilePath = mGifCopyFilePath;
        }

        // Pixel size of the GIF, stored in the MediaStore WIDTH and HEIGHT columns.
        Point pointSize = GifUtils.getSizeOfGif(mSavedFilePath);

        try {
            FileUtils.copyFile(mSavedFilePath, path);
            values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.DATE_TAKEN, tsLong);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
            values.put(MediaStore.Images.Media.WIDTH, pointSize.x);
            values.put(MediaStore.Images.Media.HEIGHT, pointSize.y);

            Uri imageUri = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            ImageUtils.addSEFData(path, "Smart select", mContext);

            // A null insert result is only logged; the toast, notification and finish still
            // follow.
            if (imageUri == null) {
                Log.i(TAG, "imageUri is null");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return;
        }

        Context contextThemeWrapper = new ContextThemeWrapper(getBaseContext(),
                android.R.style.Theme_DeviceDefault_Light);
        Toast.makeText(contextThemeWrapper, getString(R.string.gif_saved), Toast.LENGTH_SHORT)
                .show();
        SmartSelectNotification smartSelectNotification = new SmartSelectNotification(mContext);
        // mCropBitmap is the static crop frame made in startPreviewCreateAnimation; it serves as
        // the notification image.
        smartSelectNotification.show(mCropBitmap, "image/gif", path);
        mSmartSelectEnv.requestStop();
        finishWithoutDefaultAnimation();
    }

    /**
     * Makes the main window visible again, sends the analytics event and finishes without a
     * transition. If mSmartSelectEnv is null, it only finishes.
     */
    private void closePreview() {
        if (mSmartSelectEnv != null) {
            setSmartSelectVisible();
            SamsungAnalyticsUtil.sendGifSelectScreenLog();
        }

        overridePendingTransition(0, 0);
        finish();
    }

    private void setSmartSelectVisible() {
        // Restores the main window decor that startPreviewCreateAnimation hid after fading it out.
        mSmartSelectEnv.backKeyPressed();
        mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Receives the new-layout edit, share and save buttons registered in initToolBar; all
        // handling is in the base class.
        super.onClick(view);
    }

    @Override
    public void finishByBackOrEscapeButton() {
        // Both tasks are cancelled first, so a share post-execute sees isCancelled() and does not
        // open the chooser after leaving.
        mIsFinishedByBackOrEscapeButton = true;
        cancelShareViaTask();
        cancelRequestUriTask();

        // After a fold state change, the return animation is skipped and the window closes at
        // once. When mSmartSelectEnv is null, nothing finishes here, but the fold flag is still
        // reset.
        if (isFoldStateChanged() || (mSmartSelectEnv != null && mSmartSelectEnv.isFoldStateChanged())) {
            mResultGifContainer.hideDotLine();
            if (mSmartSelectEnv != null) {
                setSmartSelectVisible();
                finishWithoutDefaultAnimation();
            }
            this.resetFoldStateChange();
        } else {
            // Hides the bottom menu and toolbar, then either animates back to the crop rectangle
            // or closes directly.
            startChangeCropModeAnimation();
            startReturnCropModeAnimation();
        }
    }

    /**
     * Insets can be dispatched repeatedly; this flag makes the entry animation run only on the
     * first call.
     */
    private boolean isAnimationStarted = false;

    @Override
    public void updateScreenInsets(WindowInsets insets) {
        super.updateScreenInsets(insets);
        if (!isAnimationStarted) {
            startPreviewCreateAnimation();
            isAnimationStarted = true;
        }
    }

    /**
     * Builds the entry animation: a static crop bitmap in mAnimationView starts exactly over the
     * crop rectangle and moves to the centre. The live GIF container then replaces it. At the same
     * time the main window fades out, the blur fades in and the bottom menu slides up.
     */
    void startPreviewCreateAnimation() {
        mAnimationView = findViewById(R.id.edge_dot_move_animation_container);

        mAnimationView.enableAnimation(isSystemAnimationEnabled());
        ImageView cropImageView = new ImageView(this);
        // Kept in a field because setupAnimationPreview and the save notification reuse it.
        mCropBitmap = SmartClipUtils.getCropBitmap(mContext, mCropRect);
        cropImageView.setImageBitmap(mCropBitmap);
        Rect windowRect = DeviceUtils.getWindowRect(mContext, mIsFullScreenActivity);
        Rect containerSize = new Rect(0, 0, windowRect.right - mPinnedEdgeWidth, windowRect.bottom);
        mAnimationView.addEdgeView(cropImageView, mCropRect, containerSize);

        Rect cropRect = mCropRect;
        int strokeWidth = mAnimationView.getStrokeWidth();
        int strokeSize = mAnimationView.getEdgeDotLineWidth();

        // Offsets by the dot-line width so the image inside the frame lines up with the crop
        // rectangle. The pinned edge width is subtracted only when the edge panel is not on the
        // right.
        int startX = cropRect.left - strokeSize;
        if (!DeviceUtils.isEdgeActiveRight(mContext)) {
            startX = startX - mPinnedEdgeWidth;
        }
        mAnimationView.setX(startX);
        mAnimationView.setY(cropRect.top - strokeSize);
        View blurView = findViewById(R.id.blur_view);

        // The content size adds the stroke on both sides. For example, a 600x400 crop with stroke
        // 4 moves a 608x408 frame.
        mCropImageMoveAnimation = startMoveCenterAnimation(this,
                cropRect.width() + strokeWidth * 2,
                cropRect.height() + strokeWidth * 2);

        // delay for waiting edge view layout process.
        loadGifView();
        // On the main thread's looper, this waits 330 ms in full screen or 50 ms otherwise before
        // moving. When the move ends, the live GIF container appears, the moving frame is removed
        // and the toolbar is placed next to the result.
        new Handler().postDelayed(() ->  mCropImageMoveAnimation.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mResultGifContainer.setVisibility(View.VISIBLE);
                mAnimationView.setVisibility(View.GONE);
                // Same width formula as setDefaultGifPosition, applied to the full window
                // rectangle.
                if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                    int blockedArea = 0;
                    int startInsetWith = 0;
                    int endInsetWidth = 0;
                    if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_LEFT) {
                        startInsetWith = mScreenInsetRect.left;
                    } else if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_RIGHT) {
                        endInsetWidth = mScreenInsetRect.right;
                        blockedArea = mScreenInsetRect.left;
                    }
                    Rect containerSize = DeviceUtils.getWindowRect(mContext, mIsFullScreenActivity);
                    int halfScreenWidth = containerSize.width() + startInsetWith - endInsetWidth;
                    halfScreenWidth = 2 * blockedArea + halfScreenWidth;
                    mPreviewToolbarController.setPreviewToolbarPosition(mResultGifContainer, halfScreenWidth, containerSize);
                } else {
                    mPreviewToolbarController.setPreviewToolbarPosition(mResultGifContainer.getY(),
                            mResultGifContainer.getMeasuredHeight(), mIsFullScreenActivity);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }), mIsFullScreenActivity ? ANIMATION_DEFAULT_TIME : GIF_CONTAINER_INITIALIZATION_DELAY_TIME);

        Resources resources = getResources();
        ViewHelper.setFullScreenBlur(findViewById(R.id.content_view),
                resources.getDimensionPixelSize(R.dimen.activity_corner_blur_radius), 0, isInMultiWindowMode());
        ViewHelper.setFullScreenBlur(blurView,
                resources.getDimensionPixelSize(R.dimen.activity_corner_blur_radius),
                resources.getColor(R.color.smart_select_blur_background_gif_dim_color, null),
                isInMultiWindowMode());
        // Starts fully transparent; animatorPreview fades it in only after the main window fade
        // ends.
        blurView.setAlpha(0.0F);

        ObjectAnimator animatorPreview = ObjectAnimator.ofFloat(blurView, "alpha", 0.0F, 1.0F);
        animatorPreview.setDuration(ANIMATION_DURATION_200);
        animatorPreview.setStartDelay(ANIMATION_DURATION_100);

        // The main window fades out over 100 ms. It is then hidden and its alpha restored to 1, so
        // setSmartSelectVisible later shows it opaque.
        ObjectAnimator animatorDecor = ObjectAnimator.ofFloat(mSmartSelectEnv.getMainWindow().getDecorView(), "alpha", 1.0F, 0.0F);
        animatorDecor.setDuration(ANIMATION_DURATION_100);
        animatorDecor.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSmartSelectEnv.getMainWindow().getDecorView().setVisibility(View.GONE);
                mSmartSelectEnv.getMainWindow().getDecorView().setAlpha(1.0F);
                animatorPreview.start();
            }
        });
        animatorDecor.start();

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);

        mBottomMenu.setVisibility(View.VISIBLE);
        mBottomMenu.startAnimation(anim);
    }


    /**
     * Screen coordinates of the GIF container, including any offset of the window itself;
     * getPreviewImageYAxis below does the same.
     */
    @Override
    public float getPreviewImageXAxis() {
        int[] location = new int[2];
        mResultGifContainer.getLocationOnScreen(location);
        return location[0];
    }

    @Override
    public float getPreviewImageYAxis() {
        int[] location = new int[2];
        mResultGifContainer.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Measures the preview's natural width and scales it. The result is x = selected.x - pinSize -
     * width * scale + inset and y = statusBarHeight. Example: 1000 - 50 - 300 * 1.5 = 500. The
     * navigation bar height is added only in reverse landscape with a visible navigation bar at
     * location 1.
     */
    @Override
    public PointF getPinLocation(Point selectedPoint, int statusBarHeight, int pinSize, float scaleRate) {
        mAnimationPreview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int moveInset = 0;
        float scaledGifWidth = mAnimationPreview.getMeasuredWidth() * scaleRate;

        if (NavigationBarUtils.hasNavigationBar(mContext) && !NavigationBarUtils.isImmersiveModeOn(mContext)
                && DeviceUtils.getCurrentOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            if (NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {
                moveInset = NavigationBarUtils.getNavigationBarHeight(mContext);
            }
        }

        return new PointF(selectedPoint.x - pinSize - scaledGifWidth + moveInset, statusBarHeight);
    }

    /**
     * Prepares the static image for the pin animation at mAnimationView's position shifted by the
     * stroke. It hides the toolbar and the live GIF container so only the static image moves.
     */
    @Override
    public void setupAnimationPreview() {
        int strokeSize = mAnimationView.getStrokeWidth();

        mAnimationPreview.setImageBitmap(mCropBitmap);
        mAnimationPreview.setX(mAnimationView.getX() + strokeSize);
        mAnimationPreview.setY(mAnimationView.getY() + strokeSize);
        mAnimationPreview.setVisibility(View.VISIBLE);
        mPreviewToolbarController.setPreviewToolbarVisibility(View.GONE);
        mResultGifContainer.setVisibility(View.GONE);
    }

    /**
     * Starts the pin service on the Pin-folder copy, not on mSavedFilePath, then animates
     * mAnimationPreview with the same scale.
     */
    @Override
    public boolean pinToTopInternal() {
        float resizeRate = getResizeScaleRate();
        startPinService(mPinFilePath, resizeRate, true);
        SamsungAnalyticsUtil.sendPinToScreenEventLog(mScreenID);
        handlePinToTopAnimation(resizeRate, mAnimationPreview);
        return true;
    }

    /**
     * In multi-window mode, the scale is the container's displayed height over the crop height,
     * for example 900 / 600 = 1.5. Otherwise SmartClipUtils computes it from the crop rectangle.
     */
    private float getResizeScaleRate() {
        float scaleRate;
        if (isInMultiWindowMode()) {
            Log.d(TAG, "pinToTop() : Preview is running as MultiWindowMode");
            scaleRate = (float) mResultGifContainer.getHeight() / (float) mCropRect.height();
        } else {
            scaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);
        }
        return scaleRate;
    }

    public void startChangeCropModeAnimation() {
        mBottomMenu.setVisibility(View.GONE);
        mPreviewToolbarController.fadeOut();
    }

    /**
     * The animation back to the crop rectangle only runs in full screen, and only when the preview
     * bitmap is missing or as wide as the full screen. Any other case closes at once.
     */
    private void startReturnCropModeAnimation() {
        if (!mIsFullScreenActivity || (mGifPreviewBitmap != null && mGifPreviewBitmap.getWidth() != DeviceUtils.getFullScreenSize(mContext).x)) {
            closePreview();
            return;
        }

        Rect r = new Rect(mCropRect);
        int strokeSize = mAnimationView.getStrokeWidth();
        // Targets the crop rectangle minus the stroke, the mirror of the entry start point. The
        // pinned-edge adjustment is not applied. closePreview runs when the move ends.
        MoveAnimationSet moveAnimation = mResultGifContainer.createMoveAnimation(mContext, r.left - strokeSize, r.top - strokeSize);
        moveAnimation.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mResultGifContainer.hideDotLine();
                closePreview();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Builds the move that centres mAnimationView, using the same cutout rules as
     * setDefaultGifPosition. Example: window 1080 wide, content 608, no cutout gives x = 472 / 2 =
     * 236. A dimension that does not fit stays at 0. Outside full screen the duration is 0, so the
     * frame jumps.
     */
    public MoveAnimationSet startMoveCenterAnimation(Context context, int contentWidth, int contentHeight) {
        Rect windowRect = DeviceUtils.getWindowRect(context, mIsFullScreenActivity);
        int windowWidth = windowRect.width();
        int windowHeight = windowRect.height();
        windowWidth = windowWidth - mPinnedEdgeWidth;
        MoveAnimationSet set = new MoveAnimationSet(context);
        set.cleanAnimation(mAnimationView);
        int notchPosX = 0;
        int startInset = 0;
        int endInset = 0;
        if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_LEFT) {
            startInset = mScreenInsetRect.left;
        } else if (mCutoutLocation == DisplayCutout.BOUNDS_POSITION_RIGHT) {
            endInset = mScreenInsetRect.right;
            notchPosX = mScreenInsetRect.left;
        }

        int positionX = 0;
        int positionY = 0;
        if (contentWidth < windowWidth) {
            positionX = (windowWidth - contentWidth + startInset - endInset) / 2 + notchPosX;
        }
        if (contentHeight < windowHeight) {
            positionY = (windowHeight - contentHeight) / 2;
        }
        Log.i(TAG, "width : " + contentWidth + " height " + contentHeight + " center pos X : " + positionX + " Y :" + positionY);

        set.setXY(mAnimationView, positionX, positionY);
        set.setDuration(mIsFullScreenActivity ? ANIMATION_DEFAULT_TIME : 0);
        return set;
    }

    /**
     * Unawaited background copy; a failure inside copyFile is not reported back to callers.
     */
    private void saveThreadCopyFile(final String src, final String dst) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            Log.d(TAG, "original path - src :" + src);
            Log.d(TAG, "copy path - dst :" + dst);
            FileUtils.copyFile(src, dst);
            Log.d(TAG, "file copy Complete time : " + (System.currentTimeMillis() - start));
        }).start();
    }

    /**
     * Repeated share requests are ignored while a task is RUNNING. A finished or cancelled task is
     * replaced by a new one.
     */
    @Override
    public void shareSmartClipData() {
        Log.d(TAG, "shareSmartClipData()");
        if (mShareViaTask == null || mShareViaTask.getStatus() != AsyncTask.Status.RUNNING) {
            mShareViaTask = new PrepareShareAndPostExecute(new PostExecutor() {
                @Override
                public void onPostExecute(Void result) {
                    // A null URI still produces a share intent, just without a size string.
                    stopAniForLoading();
                    Uri uriForShareIntent = MediaUtils.getUriForImageSharing(GifPreviewActivity.this, new File(mSavedFilePath));
                    Log.d(TAG, "Share " + uriForShareIntent);
                    String preparedForSizeShow = null;
                    if (uriForShareIntent == null) {
                        Log.d(TAG, "PrepareShareAndPostExecute uri is null");
                    } else {
                        preparedForSizeShow = FileUtils.getFileSizeUnit(mContext, uriForShareIntent);
                    }

                    Intent shareIntent = ShareUtils.createShareIntent(
                            "image/gif",
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                            uriForShareIntent);

                    // The quick connect extra is added only when Knox is not enabled.
                    if (!DeviceUtils.isKnoxEnabled(mContext)) {
                        shareIntent.putExtra("more_actions_quick_connect", 1);
                    }

                    if (!mShareViaTask.isCancelled()) {
                        Intent chooserIntent = ShareUtils.createChooserIntent(shareIntent,
                                null,
                                "smart_select_preview",
                                null,
                                preparedForSizeShow);
                        startActivity(chooserIntent);
                    }
                }
            });
            mShareViaTask.execute();
        }
    }

    @Override
    public void saveSmartClipDataInternal(Boolean done) {
        // The done flag is ignored. A successful save finishes the activity.
        saveFileToAnimatedGIFFolder();
    }

    /**
     * Opens ScreenWriterActivity in this package on the saved GIF with request code 2. Edit mode
     * is set only if the start call did not throw. The tooltype extra reflects
     * mIsClearCropViewWhenBackPressed.
     */
    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");

        Intent intent = new Intent();
        intent.setClassName(mContext.getPackageName(), "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("savepath", mSavedFilePath);
        intent.putExtra("from", "smartclipsvc");
        intent.putExtra("tooltype", this.mIsClearCropViewWhenBackPressed ? "spen" : "edge");
        intent.putExtra("smartselect_type", "gif");
        intent.putExtra("startFromEdge", mSmartSelectEnv.isStartFromEdge());

        Log.d(TAG, "start ScreenWriterActivity() mSavedFilePath = " + mSavedFilePath);
        try {
            startActivityForResult(intent, 2);
            mSmartSelectEnv.setEditMode(true);
        } catch (ActivityNotFoundException ex) {
            Log.d(TAG, " ScreenWriterActivity ActivityNotFoundException" + ex);
        }
    }

    @Override
    public void setScreenID() {
        // Runs on every onResume, so the preview screen log is sent again after each return to
        // this activity.
        mScreenID = SamsungAnalyticsUtil.getGifPreviewScreenId();
        SamsungAnalyticsUtil.sendPreviewScreenLog(mScreenID);
    }

    @Override
    public void saveImageFile() {
        // do nothing here.
    }

    /**
     * Drags the original GIF, or the backup copy once the original is gone, as image/gif.
     * mAnimationView receives the drag listener.
     */
    @Override
    public void startDragAndDrop() {
        String fileName = new File(mSavedFilePath).exists() ? mSavedFilePath : mGifCopyFilePath;
        mDragDropControlUtils = new DragDropControlUtils(mContext, mResultGifContainer, fileName);
        mAnimationView.setOnDragListener(mPreviewImageDragListener);
        mDragDropControlUtils.startDrag("GifPreviewImage", "image/gif");
    }

    /**
     * Resolves the share URI off the caller's path, then calls back before stopping the loading
     * animation. A request made while a task is RUNNING is dropped, so its callback is never
     * invoked.
     */
    @Override
    public void requestUri(final PostExecuteCallback callback) {
        if (mRequestUriTask == null || mRequestUriTask.getStatus() != AsyncTask.Status.RUNNING) {
            mRequestUriTask = new PrepareShareAndPostExecute((result) -> {
                Uri uri = MediaUtils.getUriForImageSharing(GifPreviewActivity.this, new File(mSavedFilePath));
                callback.onComplete(uri);
                stopAniForLoading();
            });
            mRequestUriTask.execute();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        finishByBackOrEscapeButton();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" + event.getAction());

        // Escape is handled on key up, and the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finishByBackOrEscapeButton();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");
        // The screen id is set before super.onResume.
        setScreenID();
        if (mSmartSelectEnv != null) {
            mSmartSelectEnv.setRecentMode(false);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is logged so onDestroy still reaches super.
        if (mIntentReceiver != null) {
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.toString());
            }
        }
        super.onDestroy();
    }

    /**
     * Recomputes the pinned edge width for the new configuration, then shrinks the container and
     * recentres the GIF. true also repositions the toolbar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        Rect containerSize = DeviceUtils.getWindowRect(this, mIsFullScreenActivity);
        if (mIsFullScreenActivity && DeviceUtils.isAppsEdgePinMode(this)) {
            mPinnedEdgeWidth = DeviceUtils.getPinnedEdgeWidth(this);
        } else {
            mPinnedEdgeWidth = 0;
        }
        containerSize.right = containerSize.right - mPinnedEdgeWidth;
        mResultGifContainer.invalidateEdgeView(mCropRect, containerSize);

        setDefaultGifPosition(containerSize, true);
    }

    /**
     * Recycles only the preview bitmap read in onCreate; mCropBitmap is left alone.
     */
    @Override
    public void clearBitmapData() {
        recycleBitmap(mGifPreviewBitmap);
    }

    /**
     * Cancels only a RUNNING task; cancel(true) may interrupt its background work.
     */
    @Override
    public void cancelRequestUriTask() {
        if (mRequestUriTask != null && mRequestUriTask.getStatus() == AsyncTask.Status.RUNNING) {
            mRequestUriTask.cancel(true);
        }
    }

    @Override
    public void cancelShareViaTask() {
        if (mShareViaTask != null && mShareViaTask.getStatus() == AsyncTask.Status.RUNNING) {
            mShareViaTask.cancel(true);
        }
    }

    /**
     * Records where the last finger lifted before normal dispatch, so the value is current by the
     * time any click handler runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            mLocationTouchPoint.x = (int) event.getRawX();
            mLocationTouchPoint.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
