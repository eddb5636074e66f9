/*
 * Shows a captured animated GIF selection as a preview over a blurred, dimmed screenshot, and lets
 * the user save, share, annotate or dismiss it. On create it copies the GIF file on a background
 * thread, takes a still image of the crop region, and animates that still from its on-screen
 * position to the screen center, where the playing GIF view then replaces it. Saving copies the
 * GIF (the original, or the copy if the original is gone) into a DCIM folder, registers it with
 * the media store and finishes. Sharing inserts a media store entry that onDestroy later deletes.
 * Dismissal slides the GIF back to the crop rectangle before handing control back to the service.
 */
package com.samsung.android.app.smartselect.preview;

import android.animation.Animator;
import android.app.PendingIntent;
import android.app.SemStatusBarManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.notification.SmartSelectNotificationManager;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads inherited fields such as mSavedFilePath, mCropRect, mService, mBottomMenu and mContext
 * only after calling super.onCreate.
 */
public class GifPreviewActivity extends PreviewActivity {

    private EdgeDotLineLayout mAnimationView;
    private EdgeDotLineLayout mResultGifContainer;

    /**
     * Still image of the crop region, used for the move animation and passed to the notification
     * when saving.
     */
    private Bitmap mCropBitmap;
    /**
     * Fallback path used when the original GIF no longer exists. It is derived by replacing every
     * "SmartSelect" in the saved path with "copy_SmartSelect", so ".../SmartSelect_a.gif" becomes
     * ".../copy_SmartSelect_a.gif".
     */
    private String mGifCopyFilePath;
    /**
     * Destination of the last save, inside DCIM/Animated GIF.
     */
    private String mImageFilePath;

    private MoveAnimationSet mCropImageMoveAnimation;
    /**
     * Null until the first share. It is checked so that two shares never run at once, and it is
     * cancelled on recents, back or escape.
     */
    private ShareViaAsyncTask mShareViaAsyncTask = null;

    private Uri mShareContentUri;
    /**
     * Media store URIs created for sharing. onDestroy deletes them; the entry made by saving is
     * not added here, so it stays.
     */
    private ArrayList<Uri> mInsertedUriToMediaStore = new ArrayList<>();

    private ProgressBar mLoadingAniImgView;

    private static final String TAG = GifPreviewActivity.class.getSimpleName();
    public static final int ALPHA_MAX = 255;
    private static final String GIF_DIRECTORY = "Animated GIF";
    private static final String EXTRA_CHOOSER_DROPLIST = "extra_chooser_droplist";
    private static final String SAVED_FILE_EXTENSION = ".gif";
    private static final int SMARTSELECT_NOTIFICATION_ID = 5756;
    /**
     * Serves both as the delay before the move animation starts and as its duration.
     */
    private static final int ANIMATION_DEFAULT_TIME = 330;
    private static final int OBJECT_PADDING = 10;
    /**
     * In RTL layouts this is added to OBJECT_PADDING, giving a 13 px shift for the result GIF.
     */
    private static final int OFFSET_MARGINT = 3;

    /**
     * Screen off saves the GIF and finishes. The recents key cancels a running share and sets
     * recent mode. The chooser callback logs the chosen package. The first two actions are
     * registered in initIntentFiler and the third only when a share chooser is launched.
     */
    BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive : Action = " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                saveFileToAnimatedGIFFolder();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The "reason" extra separates the recents key from other closes of system
                // dialogs; any other reason is ignored.
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("recentapps")) {
                    // A cancelled task gets onCancelled, which hides the spinner, instead of
                    // onPostExecute, so no chooser opens behind recents.
                    if (mShareViaAsyncTask != null && mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mShareViaAsyncTask.cancel(true);
                    }
                    Log.d(TAG, "onReceive : setRecentMode true");
                    mService.setRecentMode(true);
                }
            } else if ("action_share_chosen_component".equals(action)) {
                // The system fills this extra through the IntentSender handed to
                // Intent.createChooser in ShareViaAsyncTask.
                ComponentName componentName = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
                if (componentName != null) {
                    SamsungAnalyticsUtil.insertEventLogWithDetail(
                            "105",
                            "1062",
                            componentName.getPackageName().toString());
                }
            }
        }
    };

    @Override
    public View getPreview() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // In desktop mode the activity finishes at once, so the copy, views and receiver are never
        // set up.
        if (SmartClipUtils.isDesktopMode(mContext)) {
            Log.d(TAG, "onCreate isDesktopMode is true");
            finish();
        } else {
            // initView must come before startPreviewCreateAnimation, because loadGifView needs
            // mResultGifContainer, which initView looks up.
            initValues();
            initView();
            initIntentFiler();
            startPreviewCreateAnimation();
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");
        // Reflects the accessibility button-shapes setting each time the activity returns.
        boolean needToShowButton = SmartClipUtils.showButtonShapesEnabled(mContext);
        showButtonEnable(needToShowButton);
        setScreenID();
        // Clears the recent mode that the receiver sets when the recents key is pressed.
        if (mService != null) {
            mService.setRecentMode(false);
        }
        super.onResume();
    }

    @Override
    public boolean shouldSetAod() {
        return false;
    }

    /**
     * Puts the still crop image at its original position, builds the move-to-center animation and
     * loads the GIF view. After a 330 ms delay it starts the move, then sets the blurred
     * background and slides in the bottom toolbar.
     */
    private void startPreviewCreateAnimation() {
        mAnimationView = (EdgeDotLineLayout) findViewById(R.id.edge_dot_move_animation_container);

        ImageView moveImage = new ImageView(this);
        mCropBitmap = getCropBitmap();
        moveImage.setImageBitmap(mCropBitmap);
        mAnimationView.addEdgeView(moveImage, mCropRect);

        // In RTL, X is minus the gap between the crop's right edge and the screen's right edge;
        // with a 1080 px wide screen and a crop right of 900, X becomes -180.
        if (SmartClipUtils.isLayoutRtl(mContext)) {
            Point size = SmartClipUtils.getScreenSize(mContext);
            int leftMargin = -(size.x - mCropRect.right);
            mAnimationView.setX(leftMargin);
        } else {
            mAnimationView.setX(mCropRect.left);
        }
        mAnimationView.setY(mCropRect.top);

        // Built now but started only from the delayed Runnable below.
        mCropImageMoveAnimation = startMoveCenterAnimation(this, mCropRect.width(), mCropRect.height());

        // Places the GIF view at the center ahead of time; its container becomes visible only when
        // the move animation ends.
        loadGifView();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCropImageMoveAnimation.startAnimation(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // Swaps the moving still for the playing GIF at the same centered spot.
                        mResultGifContainer.setVisibility(View.VISIBLE);
                        mAnimationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        // Hides the service's window while the preview is up;
                        // startReturnCropModeAnimation shows it again. Status bar panels are
                        // collapsed only if the "sem_statusbar" service is available.
                        mService.getWindow().getDecorView().setVisibility(View.GONE);
                        SemStatusBarManager manager = (SemStatusBarManager) getSystemService("sem_statusbar");
                        if (manager != null) {
                            manager.collapsePanels();
                        }
                    }
                });
            }
        }, ANIMATION_DEFAULT_TIME);

        Resources res = getResources();
        // The blurred screenshot is tinted with the dim color through SRC_ATOP, so the tint
        // applies only where the bitmap has pixels.
        Drawable background = new BitmapDrawable(res, SmartClipUtils.getBlurredBitmap(mContext));
        background.setColorFilter(res.getColor(R.color.smart_select_background_dim_color, null), PorterDuff.Mode.SRC_ATOP);
        View contentView = findViewById(R.id.content_view);
        contentView.setBackground(background);
        Animation backgroundDimAni = AnimationUtils.loadAnimation(mContext, R.anim.background_dim_ani);
        contentView.startAnimation(backgroundDimAni);

        Animation bottomToolbarUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);
        mBottomMenu.setVisibility(View.VISIBLE);
        mBottomMenu.startAnimation(bottomToolbarUp);
    }

    /**
     * Does nothing if no GIF path is set. Otherwise it prefers the original file and falls back to
     * the copy.
     */
    private void loadGifView () {
        if (TextUtils.isEmpty(mSavedFilePath)) {
            return;
        }

        String gifFilePath;
        if (new File(mSavedFilePath).exists()) {
            gifFilePath = mSavedFilePath;
        } else {
            gifFilePath = mGifCopyFilePath;
        }

        GifMovieView gifView = new GifMovieView(mContext, gifFilePath);
        mResultGifContainer.addEdgeView(gifView, mCropRect);

        Point rootSize = SmartClipUtils.getScreenSize(this);
        int leftMargin;
        if (SmartClipUtils.isLayoutRtl(mContext)) {
            // Example: screen width 1080 and crop width 400 give left = 540 - 200 = 340. RTL uses
            // -340 + 13 = -327, LTR uses 340. The top for screen height 2220 and crop height 600
            // is 1110 - 300 = 810.
            int left = (rootSize.x / 2) - (mCropRect.width() / 2);
            int offset = OBJECT_PADDING + OFFSET_MARGINT;
            leftMargin = -(left) + offset;
        } else {
            leftMargin = (rootSize.x / 2) - (mCropRect.width() / 2);
        }
        int topMargin = (rootSize.y / 2) - (mCropRect.height() / 2);

        mResultGifContainer.setX(leftMargin);
        mResultGifContainer.setY(topMargin);
    }

    private void initView() {
        Log.d(TAG, "initValues()");

        if (mVisionBtn != null) {
            mVisionBtn.setVisibility(View.GONE);
        }

        LayoutInflater inflator = LayoutInflater.from(mContext);
        // Inflated without a parent and added to content_view. The bottom menu is then brought to
        // the front so the GIF layout does not cover it.
        View rgnSelectCameraLayout = inflator.inflate(R.layout.gif_preview_layout, null, false);

        ViewGroup dialogView = (ViewGroup) findViewById(R.id.content_view);
        dialogView.addView(rgnSelectCameraLayout);
        View bottomMenuLayout = dialogView.findViewById(R.id.smart_select_bottom_menu);
        bottomMenuLayout.bringToFront();

        mResultGifContainer = (EdgeDotLineLayout) findViewById(R.id.edge_dot_result_container);

        mLoadingAniImgView = (ProgressBar) findViewById(R.id.loading_image);
    }

    private void setScreenID() {
        // The same id "105" is used for the chooser event logged by mIntentReceiver.
        mScreenID = "105";
        SamsungAnalyticsUtil.insertScreenLog(mScreenID);
    }

    /**
     * Returns null when there is no crop rectangle, or when the rectangle does not fit inside the
     * captured screen, because createBitmap throws IllegalArgumentException and that is caught.
     */
    private Bitmap getCropBitmap() {
        if (mCropRect == null) {
            return null;
        }

        Bitmap captureScreenBitmap;
        // 8 = reverse landscape
        if (SmartClipUtils.getCurrentOrientaion(mContext) == 8 &&
                SmartClipUtils.hasNavigationBar(mContext) && !SmartClipUtils.isImmersiveModeOn(mContext)) {
            // In reverse landscape with a visible navigation bar, the full-screen rectangle is
            // converted first and only that region is captured.
            Point screenSize = SmartClipUtils.getScreenSize(mContext);
            Rect screenRect = new Rect(0, 0, screenSize.x, screenSize.y);
            Rect capturedRect = SmartClipUtils.convertRectForReverseLandScape(mContext, screenRect);
            captureScreenBitmap = SmartClipUtils.captureRectScreen(mContext, capturedRect, capturedRect.width(), capturedRect.height());
        } else {
            captureScreenBitmap = SmartClipUtils.captureScreen(this);
        }

        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(captureScreenBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    private void initValues() {
        Log.d(TAG, "initValues()");

        // Starts the copy straight away so that a fallback file exists if the original is removed
        // while the preview is open.
        mGifCopyFilePath = mSavedFilePath.replace("SmartSelect", "copy_SmartSelect");
        saveThreadCopyFile(mSavedFilePath, mGifCopyFilePath);
    }

    /**
     * The copy thread is started and never waited for. Readers use the copy only when the original
     * file is missing.
     */
    private void saveThreadCopyFile(final String src, final String dst) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Long beforeTime = System.currentTimeMillis();
                Log.d(TAG, "original path - src :" + src);
                Log.d(TAG, "copy path - dst :" + dst);
                SmartClipUtils.copyFile(src, dst);
                Log.d(TAG, "file copy Complete time : " + (System.currentTimeMillis() - beforeTime));
            }
        });
        thread.start();
    }

    /**
     * Receiver for screen off and recents. onDestroy unregisters it.
     */
    private void initIntentFiler() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mIntentReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Opens FlashAnnotateActivity on the saved GIF with the crop size. The tool type is "spen"
     * when mIsClearCropViewWhenBackPressed is set, else "edge". If the activity is missing, the
     * error is only logged.
     */
    @Override
    public void drawOnSmartClipData() {
        Log.d(TAG, "drawOnSmartClipData()");
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.flashannotate.FlashAnnotateActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("savepath", mSavedFilePath);
        intent.putExtra("from", "smartclipsvc");
        intent.putExtra("tooltype", mIsClearCropViewWhenBackPressed ? "spen" : "edge");
        intent.putExtra("gifWidth", mCropRect.width());
        intent.putExtra("gifHeight", mCropRect.height());
        Log.d(TAG, "start FlashAnnotateActivity() mSavedFilePath = " + mSavedFilePath);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, " FlashAnnotateActivity ActivityNotFoundException" + e);
        }
    }

    /**
     * A new task is created for each share, because an AsyncTask can run only once. A tap while
     * one is running is ignored.
     */
    @Override
    public void shareSmartClipData() {
        Log.d(TAG, "shareSmartClipData()");
        if (mShareViaAsyncTask == null || mShareViaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            mShareViaAsyncTask = new ShareViaAsyncTask();
            mShareViaAsyncTask.execute();
        }
    }

    @Override
    public void saveSmartClipData() {
        saveFileToAnimatedGIFFolder();
    }

    /**
     * If the DCIM/Animated GIF folder neither exists nor can be created, nothing happens and the
     * activity stays open.
     */
    private void saveFileToAnimatedGIFFolder() {
        Log.d(TAG, "saveFileToScreenShotFolder()");

        String sdcard_path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();

        File sdcard_media_dir = new File(sdcard_path, GIF_DIRECTORY);

        if (sdcard_media_dir.exists() || sdcard_media_dir.mkdirs()) {

            Uri contentUri = null;

            Long currentMillsTime = System.currentTimeMillis();
            // The file name is built from the top application and the current time, which is also
            // stored as DATE_TAKEN.
            String baseImageFileName = SmartCaptureUtils.getImageFileName(
                    "SmartSelect_%s_%s",
                    getSelectedImageTopApplication(),
                    currentMillsTime);

            mImageFilePath = sdcard_media_dir.getPath() + '/' + baseImageFileName
                    + SAVED_FILE_EXTENSION;

            Log.d(TAG, "imageFileName : " + baseImageFileName);
            Log.d(TAG, "imageFilePath : " + mImageFilePath);
            Log.d(TAG, "mSavedFilePath : " + mSavedFilePath);

            File tmpOriginGIFFile = new File(mSavedFilePath);
            File tmpCopyGIFFile = new File(mGifCopyFilePath);
            // Falls back to the copy and reassigns mSavedFilePath, so later reads of the path also
            // use the copy.
            if(!tmpOriginGIFFile.exists() && tmpCopyGIFFile.exists()) {
                mSavedFilePath = mGifCopyFilePath;
            }

            // The size is read before copying. It is (0, 0) if the GIF cannot be opened or
            // decoded.
            Point point = getSizeOfGif(mSavedFilePath);
            // Any failure in the copy or the insert is only printed. contentUri then stays null,
            // but the toast, notification and finish still happen.
            try {
                SmartClipUtils.copyFile(mSavedFilePath, mImageFilePath);
                ContentValues ImageInfo = new ContentValues();
                ImageInfo.put(MediaStore.Images.Media.DATA, mImageFilePath);
                ImageInfo.put(MediaStore.Images.Media.TITLE, baseImageFileName);
                ImageInfo.put(MediaStore.Images.Media.DISPLAY_NAME, baseImageFileName);
                ImageInfo.put(MediaStore.Images.Media.DATE_TAKEN, currentMillsTime);
                ImageInfo.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                ImageInfo.put(MediaStore.Images.Media.WIDTH, point.x);
                ImageInfo.put(MediaStore.Images.Media.HEIGHT, point.y);
                ContentResolver cr = mContext.getContentResolver();
                contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Toast.makeText(this, getString(R.string.animation_saved_in_ps, getString(R.string.gallery_app_name)),
                    Toast.LENGTH_SHORT).show();

            //Send To Samsung Notification Center
            SmartSelectNotificationManager.getInstance(mContext);
            // contentUri may be null here when the insert failed.
            SmartSelectNotificationManager.sendToNotification(mContext, contentUri, mCropBitmap, mImageFilePath);

            // Stops the service and closes without the default transition, which ends the whole
            // flow after a save.
            mService.stopUiSupportService();
            finishWithoutDefaultAnimation();
        }
    }

    /**
     * Shows the loading spinner, then on the UI thread builds and launches the share chooser. A
     * cancel only hides the spinner.
     */
    private class ShareViaAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            startAniForLoading();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onCancelled() {
            stopAniForLoading();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void v) {
            stopAniForLoading();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("image/*");
            // The media store entry is made on the first share and reused for later ones. Each
            // share still adds the URI to the delete list, so it can appear there more than once.
            if (mShareContentUri == null) {
                mShareContentUri = getContentUri(mSavedFilePath);
            }
            if (mShareContentUri != null) {
                mInsertedUriToMediaStore.add(mShareContentUri);
                shareIntent.putExtra(Intent.EXTRA_STREAM, mShareContentUri);
            } else {
                Log.d(TAG, "ShareViaAsyncTask mShareContentUri is null");
            }

            // The quick-connect extra is added only when SmartClipUtils.isKnoxEnabled returns
            // false.
            if (!SmartClipUtils.isKnoxEnabled(mContext)) {
                shareIntent.putExtra("more_actions_quick_connect", 1);
            }

            if (!isCancelled()) {
                // Registers for the chooser's callback action. The PendingIntent below broadcasts
                // that action with EXTRA_CHOSEN_COMPONENT added once the user picks a target.
                mContext.registerReceiver(mIntentReceiver, new IntentFilter("action_share_chosen_component"));

                Intent createChooserIntent = Intent.createChooser(shareIntent, null,
                        PendingIntent.getBroadcast(mContext, 0,
                        new Intent("action_share_chosen_component"), 0).getIntentSender());

                // The inherited mBixbyAppPakage, when set, is passed to the chooser as an extra.
                if (mBixbyAppPakage != null) {
                    createChooserIntent.putExtra("extra_chooser_bixby_applist", mBixbyAppPakage);
                }

                startActivity(createChooserIntent);
            }
            super.onPostExecute(v);
        }
    }

    /**
     * Reads the dimensions by decoding the stream with Movie. It returns (0, 0) on an IOException
     * or when decoding yields null.
     */
    private Point getSizeOfGif(String gifFilePath) {
        InputStream input = null;
        Point point = new Point();
        try {
            input = new FileInputStream(gifFilePath);
            Movie gif = Movie.decodeStream(input);
            if (gif != null) {
                point.set(gif.width(), gif.height());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        Log.d(TAG, "getSizeOfGif movie width is : " + point.x + " and height is : " + point.y);

        return point;
    }

    /**
     * Inserts a media store row holding only the file path. It returns null if the file does not
     * exist.
     */
    private Uri getContentUri(String filePath) {
        Uri contentUri = null;
        if (new File(filePath).exists()) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, filePath);
            Uri insertedUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            contentUri = insertedUri;
        }
        return contentUri;
    }

    /**
     * Deletes every share entry so that shared temporary files leave no media store rows.
     */
    private void removeImageContentUri() {
        for (Uri uri : mInsertedUriToMediaStore) {
            mContext.getContentResolver().delete(uri, null, null);
        }
    }

    private void stopAniForLoading() {
        mLoadingAniImgView.setVisibility(View.GONE);
    }

    private void startAniForLoading() {
        mLoadingAniImgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
        normalFinish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp : code=" + keyCode + " action=" +event.getAction());
        // Escape dismisses like back, and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
            normalFinish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Cancels any running share, then starts both the toolbar slide-down and the move of the GIF
     * back to the crop position, so they run together.
     */
    private void normalFinish() {
        if (mShareViaAsyncTask != null && mShareViaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mShareViaAsyncTask.cancel(true);
        }
        startChangeCropModeAnimation();
        startReturnCropModeAnimation();
    }

    /**
     * Moves the GIF container back to the crop's left and top. When the move ends it hides the dot
     * line, reports back to the service, shows the service window hidden earlier, finishes and
     * logs screen "104". If mService is null, the activity is not finished here.
     */
    private void startReturnCropModeAnimation() {
        MoveAnimationSet moveAnimation = mResultGifContainer.createMoveAnimation(mContext, mCropRect.left, mCropRect.top);
        moveAnimation.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                mResultGifContainer.hideDotLine();
                if (mService != null) {
                    mService.backKeyPressed();
                    mService.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    finishWithoutDefaultAnimation();
                    SamsungAnalyticsUtil.insertScreenLog("104");
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
    }

    private void startChangeCropModeAnimation() {
        Animation bottomToolbarDown = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_down);
        mBottomMenu.setVisibility(View.GONE);
        mBottomMenu.startAnimation(bottomToolbarDown);
    }

    /**
     * Centers a plane of the given size. On a 1080x2220 screen, a 400x600 plane moves to (340,
     * 810) over 330 ms.
     */
    public MoveAnimationSet startMoveCenterAnimation(Context c, int planeWidth, int planeHeight) {
        Point size = SmartClipUtils.getScreenSize(c);
        MoveAnimationSet moveAnimset = new MoveAnimationSet(c);
        // Clears any earlier animation on mAnimationView before new targets are set.
        moveAnimset.cleanAnimation(mAnimationView);

        int cropCenterX = (size.x / 2) - (planeWidth / 2);
        int cropCenterY = (size.y / 2) - (planeHeight / 2);
        Log.d(TAG, "width : " + planeWidth + " height " + planeHeight + " center pos X : " + cropCenterX + " Y :" + cropCenterY);
        moveAnimset.setXY(mAnimationView, cropCenterX, cropCenterY, true);

        moveAnimset.setDuration(ANIMATION_DEFAULT_TIME);
        return moveAnimset;
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Share entries are removed only while all permissions are held, so the deletes are
        // skipped otherwise.
        if(mInsertedUriToMediaStore.size() > 0 && isAllPermissionsGranted()) {
            removeImageContentUri();
        }

        if (mIntentReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example after the desktop-mode finish in onCreate. It is caught so
            // that onDestroy still completes.
            try {
                unregisterReceiver(mIntentReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

}
