package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.samsung.android.app.flashannotate.gif.GifUtil;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.Preferences;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.flashannotate.widget.SineInOut90;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener{
    public final static String TAG = FlashAnnotateActivity.class.getSimpleName();

    private SpenSimpleSurfaceView mSpenView;
    private SpenNoteDoc mNoteDoc;
    private SpenPageDoc mPageDoc;
    private SettingView mSettingView;

    private Rect mScreenSize;
    private Bitmap mBitmap;
    private Bitmap mSharedBitmap;
    private int mActivityState = 0;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private boolean mBitmapHasAlpha;
    private File mFolderTemp;
    private boolean mShowButtonChanged;

    private String mFilePath;
    private String mOriginFIlePath;
    private int mOrigin;
    private ArrayList<String> mFileTemp;
    private SpenSettingPenInfo mCurrentSpenSettingPenInfo;
    private boolean mIsToolbarClosed;
    private SmartClipDataExtractor.WebData mWebData;
    private Context mContext;
    private Uri mUriMediaImage;
    private Preferences mPreference;
    AlertDialog mDiscardDialog;

    private boolean mScrollAnimationAlive;
    private static FlashAnnotateActivity sInstance = null;
    
    private boolean mIsCropMode = false;
	private boolean mIsPreviewMode = false;

    BroadcastReceiver mFAReceiver;
    private ContentObserver mSettingObserver;
    SemDesktopModeManager.EventListener mDesktopEventListener;
    private SpenPageDoc.HistoryListener mHistoryListener;

    
    private void animationStartActivity() {
        float scale = 1.0f;
        Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
        if (bitmap == null) {
            Log.d(TAG, "animationStartActivity() decodeBitmap failed.");
            // Without a decodable file there is no animation, so the finish path runs at once.
            doAnimationActivityFinished();
            return;
        }

        int imageHeight = bitmap.getHeight();
        Log.d(TAG, "animationStartActivity() imageHeight : " + imageHeight + ", " + (imageHeight / 10));
        // Tall captures are shrunk to 7000 px high. scale keeps the shrink factor so the scale
        // animation ends at the original size. For a 1080x14000 image the bitmap becomes 540x7000
        // and scale is 2.0.
        if (imageHeight > 7000) { // Limit the bitmap height to 7000.
            float imageWidth = (float) bitmap.getWidth();
            imageWidth = (7000.0f / bitmap.getHeight()) * imageWidth;
            scale = bitmap.getHeight() / 7000.0f; // scale after resize.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) imageWidth, 7000, false);
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Starting scale makes the bitmap fill the screen width. A 1080 px screen with the 540 px
        // bitmap above gives 2.0; a screen-width capture gives 1.0.
        float fromScale = (float) mScreenSize.width() / bitmapWidth;
        float top = 0.0f;
        AnimationSet animationSetParent = new AnimationSet(false);

        ScaleAnimation animationScale = null;
        TranslateAnimation animationTranslate = null;
        ImageView animationStartActivity = (ImageView) findViewById(R.id.animation_start_activity);
        FrameLayout.LayoutParams animationImageViewLayoutParam = (FrameLayout.LayoutParams) animationStartActivity
                .getLayoutParams();
        // Short images are stretched to the screen height and centred, so the offset is half the
        // extra height from scaling. At fromScale 1.0 there is no shift.
        if (bitmapHeight < mScreenSize.height()) {
            animationImageViewLayoutParam.height = mScreenSize.height();
            top = (mScreenSize.height() * fromScale - mScreenSize.height()) / 2.0f;
            animationStartActivity.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            animationImageViewLayoutParam.height = bitmapHeight;
            // top is how far the scaled image reaches below the screen. The translate runs from
            // -top to 0, so the bottom of the capture shows first and it scrolls to the top. With
            // a 5000 px bitmap, fromScale 1.0 and a 2000 px screen, it starts shifted up 3000 px.
            top = bitmapHeight * fromScale - mScreenSize.height();
        }
        animationStartActivity.setLayoutParams(animationImageViewLayoutParam);
        animationStartActivity.setImageBitmap(bitmap);

        // Set animation
        animationScale = new ScaleAnimation(fromScale, scale, fromScale, scale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
        animationTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.ABSOLUTE, -top,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationSetParent.addAnimation(animationScale);
        animationSetParent.addAnimation(animationTranslate);
        animationSetParent.setStartOffset(100);
        // Duration grows with the uncapped image height at 1 ms per 10 px, with a 660 ms minimum.
        // A 14000 px image runs 1400 ms; anything under 6600 px runs 660 ms.
        animationSetParent.setDuration(Math.max((imageHeight / 10), 660));
        animationSetParent.setInterpolator(new SineInOut90());
        // Keep the final transform after the end until hideScrollAnimation clears it and hides the
        // view.
        animationSetParent.setFillAfter(true);
        animationSetParent.setFillEnabled(true);
        animationSetParent.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation paramAnimation) {
                mSpenView.setBlankColor(Color.BLACK);
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                doAnimationActivityFinished();
            }
        });
        animationStartActivity.setAnimation(animationSetParent);
    }

    private void doAnimationActivityFinished() {
        // While the file load task runs, the overlay stays up and only mScrollAnimationAlive is
        // set. Otherwise it is hidden now.
        if (isRunningLoadFileTask()){
            mScrollAnimationAlive = true;
        }else{
            hideScrollAnimation();
        }
    }

    private void hideScrollAnimation() {
        Log.d(TAG, "hideScrollAnimation()");
        View view = findViewById(R.id.animation_start_activity);
        if (view != null) {
            // Clear the filled-after animation before hiding, or its transform stays attached to
            // the view.
            view.setAnimation(null);
            view.setVisibility(View.GONE);
            bringToolbarToFront();
        }
        // Runs even when the overlay view is not found.
        initializeSettingView(0);
    }
    
    public void initSettingInfo() {
        if (mSpenView != null) {
            SpenSettingRemoverInfo removerInfo = mSpenView.getRemoverSettingInfo();
            if (removerInfo != null) {
                // Remover type is forced to 1 before being pushed to both the setting view and the
                // Spen view. Drawing is enabled only when remover info exists.
                removerInfo.type = 1;
                if (mSettingView != null)
                    mSettingView.setCutterInfo(removerInfo);
                mSpenView.setRemoverSettingInfo(removerInfo);

                if (mSettingView != null)
                    mSettingView.setSpenPenInfo(mCurrentSpenSettingPenInfo);
                mSpenView.setPenSettingInfo(mCurrentSpenSettingPenInfo);
                setEnableDrawing(true);
            }
        }

    }

    /**
     * Load the current Spen setting (name, color, size) from the preferences
     * into mCurrentSpenSettingPenInfo.
     */
    public void loadCurrentSpenSetting(){
        Log.d(TAG, "loadCurrentSpenSetting");
        String setting;
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        setting = mPreference.getCurrentSpen();

        SpenSettingPenInfo tempInfo = mSpenView.getPenSettingInfo();
        // Nothing changes if the view has no pen info or mCurrentSpenSettingPenInfo is null.
        // mSpenView must already exist.
        if (tempInfo != null && mCurrentSpenSettingPenInfo != null) {
            mCurrentSpenSettingPenInfo.name = tempInfo.name;
            mCurrentSpenSettingPenInfo.color = tempInfo.color;
            mCurrentSpenSettingPenInfo.size = tempInfo.size;
            // "nothing" means no pen has been saved yet, so the default fountain pen is used.
            if ("nothing".equals(setting)) {
                Log.d(TAG, "default spen set");
                mCurrentSpenSettingPenInfo.name = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
                mCurrentSpenSettingPenInfo.color = 0xff0338d0;
                mCurrentSpenSettingPenInfo.size = 10;
            } else {
                // Stored format is "name;color;size" with color as a signed int and size as a
                // float. Fewer than three parts throws ArrayIndexOutOfBoundsException, and bad
                // numbers throw NumberFormatException.
                String[] s = setting.split(";");
                mCurrentSpenSettingPenInfo.name = s[0];
                mCurrentSpenSettingPenInfo.color = Integer.parseInt(s[1]);
                mCurrentSpenSettingPenInfo.size = Float.parseFloat(s[2]);
            }
        }
    }

    private boolean isToolbarClose(){
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        return mPreference.getIsToolbarClose();

    }

    public void initPage(boolean isUpdateCropBitmap) {
        int pageCount = 0;
        SpenPageDoc pageDoc = null;
        if (mNoteDoc != null) {
            pageCount = mNoteDoc.getPageCount();
            if (pageCount > 0) {
                // History listeners are detached before pages are removed and the document closed,
                // so closing fires no history callbacks here.
                for (int i = 0; i < pageCount; i++) {
                    pageDoc = mNoteDoc.getPage(i);
                    if (pageDoc != null)
                        pageDoc.setHistoryListener(null);
                    mNoteDoc.removePage(i);
                }
            }
            try {
                mNoteDoc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mNoteDoc = null;

        // If no saved note can be loaded, start a blank document the size of the display with one
        // page.
        if (!loadNoteFile(isUpdateCropBitmap)) {
            try {
                mNoteDoc = new SpenNoteDoc(mContext, mDisplayWidth, mDisplayHeight);
                mPageDoc = mNoteDoc.appendPage();
                if (mPageDoc != null) {
                    // History is cleared and the listener attached only after the page is set. The
                    // fresh page then starts with nothing to undo and no stale events.
                    mPageDoc.clearHistory();
                    mSpenView.setPageDoc(mPageDoc, true);
                    mPageDoc.setHistoryListener(mHistoryListener);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        mActivityState = 5;
        // Drop the static reference so it does not outlive this activity.
        sInstance = null;

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered. That case is caught so teardown continues.
            unregisterReceiver(mFAReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        getContentResolver().unregisterContentObserver(mSettingObserver);
        SemDesktopModeManager desktopModeManager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (desktopModeManager != null) {
            SemDesktopModeManager.unregisterListener(mDesktopEventListener);
        }
        SpenPageDoc pageDoc = null;
        int pageCount = 0;
        if (mSpenView != null) {
            // Order matters: listeners and control go first, then the note document, and the Spen
            // view is closed last.
            removeSpenListener();

            mSpenView.closeControl();
            if (mNoteDoc != null) {
                pageCount = mNoteDoc.getPageCount();
                if (pageCount > 0) {
                    for (int i = 0; i < pageCount; i++) {
                        pageDoc = mNoteDoc.getPage(i);
                        if (pageDoc != null)
                            pageDoc.setHistoryListener(null);
                        mNoteDoc.removePage(i);
                    }
                }
                try {
                    mNoteDoc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mNoteDoc = null;
            }
            mSpenView.close();
            mSpenView = null;
        }
        mShowButtonChanged = false;
        if (mFolderTemp != null)
            mFolderTemp.delete();
        // Pen and toolbar state are persisted so the next launch restores them.
        saveSpenSettingPenInfo();
        saveIsToolbarClose();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mSharedBitmap != null) {
            mSharedBitmap.recycle();
            mSharedBitmap = null;
        }
        if (mDiscardDialog != null) {
            mDiscardDialog.dismiss();
            mDiscardDialog = null;
        }
        destroySettingView();
        View saveLayout = findViewById(R.id.progress_dialog);
        if (saveLayout != null) {
            saveLayout.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    private void saveSpenSettingPenInfo() {
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        if (mCurrentSpenSettingPenInfo != null)
            mPreference.setCurrentSpenSettingPenInfo(mCurrentSpenSettingPenInfo);
    }
    private void saveIsToolbarClose(){
        if (mPreference == null) {
            mPreference = Preferences.getPreferences(mContext);
        }
        mPreference.setIsToolbarClose(mIsToolbarClosed);
    }

    /**
     * Save the image file to clipboard.
     */
    public void saveImageClipboard(final String savePath) {
        if (savePath == null) {
            Log.d(TAG, "saveImageClipboard() savePath is null.");
            return;
        }

        // Only origins accepted by isSaveToClipBoard broadcast the copy. noToast asks the receiver
        // not to show its own message.
        if (isSaveToClipBoard(mOrigin)) {
            Log.d(TAG, "saveImageClipboard() savePath = " + savePath);
            Intent intent = new Intent("com.samsung.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER");
            intent.putExtra("copyPath", savePath);
            intent.putExtra("noToast", true);
            sendBroadcast(intent);
        } else {
            Log.d(TAG, "saveImageClipboard() origin is not invalid. origin = " + mOrigin);
        }
    }

    @Override
    public void onBackPressed() {
        // Analytics are sent before the progress check, so they are logged even when back is then
        // ignored.
        if (mIsCropMode) {
            SamsungAnalyticsUtils.sendbackEventLogInCrop(isCropHandlerMoved());
        } else if (mIsPreviewMode) {
            SamsungAnalyticsUtils.sendBackEventLogInGifPreview();
        } else {
            SamsungAnalyticsUtils.sendBackEventLog(isAnnotated());
        }

        View saveLayout = findViewById(R.id.progress_dialog);

        // Back does nothing while the save progress layout is visible.
        if (saveLayout != null && saveLayout.getVisibility() == View.VISIBLE){
            return;
        }

        // Priority: leave crop, leave GIF preview, close an open pen or remover panel, then finish
        // or ask to discard.
        if (mIsCropMode){
            onCropCancelPressed();
        } else if(mIsPreviewMode) {
			startWriteMode();
		} else {
            SpenSettingPenLayout penSettingLayout = null;
            SpenSettingRemoverLayout SpenSettingRemoverLayout = null;

            if (mSettingView != null) {
                penSettingLayout = mSettingView.getSpenSettingPenLayout();
                SpenSettingRemoverLayout = mSettingView.getSpenSettingRemoverLayout();
            }

            if (penSettingLayout != null && penSettingLayout.isShown()) {
                mSettingView.closeSettingView();
            } else if (SpenSettingRemoverLayout != null && SpenSettingRemoverLayout.isShown()) {
                mSettingView.closeSettingView();
            } else {
                // Unedited sessions finish at once, unless the origin always asks, and the
                // original file still goes to the clipboard.
                if(!isEdited() && !isShowDiscardDialogWithoutEdited(mOrigin)){
                    if (isRemoveOriginalPathExceptHomePressed(mOrigin)) {
                        mFileTemp.remove(mOriginFIlePath);
                    }
                    saveImageClipboard(mOriginFIlePath);
                    finishActivity(true, null);
                }else{
                    discardMenu();
                }
            }
        }
    }

    public void discardMenu() {
        AlertDialog.Builder discardPopup = new AlertDialog.Builder(this);
        discardPopup.setTitle(null);

        // Origin 2 gets the gallery wording.
        if (mOrigin == 2) {
            discardPopup.setMessage(R.string.cancel_popup_from_gallery);
        } else {
            discardPopup.setMessage(R.string.cancel_popup);
        }

        discardPopup.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardSaveEventLog(isAnnotated());
                onSavedPressed();
            }
        });

        discardPopup.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardCancelEventLog(isAnnotated());
            }

        });

        discardPopup.setNegativeButton(R.string.discard, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SamsungAnalyticsUtils.sendDiscardDiscardEventLog(isAnnotated());
                saveImageClipboard(mOriginFIlePath);
                finishActivity(true, null);
            }
        });

        // The dialog is built once and reused; later builders are discarded.
        if (mDiscardDialog == null) {
            mDiscardDialog = discardPopup.create();
        }

        // Show only when not already showing and the activity is not finishing, since a dialog on
        // a finishing activity can fail to attach its window.
        if (mDiscardDialog != null && !mDiscardDialog.isShowing() && !isFinishing()) {
            mDiscardDialog.show();
        }
    }

    private boolean checkAvailableStorage() {
        // Required space is the current file's size, or 1 MiB when there is no path. A missing
        // file has length 0, so any free space passes.
        long size = 1 * 1024 * 1024;
        if (mFilePath != null) {
            File file = new File(mFilePath);
            size = file.length();
        }
        return getAvailableStorage() > size;
    }

    private long getAvailableStorage() {
        String storageDirectory = null;
        storageDirectory = Environment.getExternalStorageDirectory().toString();
        StatFs stat = new StatFs(storageDirectory);
        // Free bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096 bytes is
        // about 4.1 GB.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Save the image file as new image.
     */
    private String saveInkSrcImageToGallery(final Bitmap bm) {
        Log.d(TAG, "saveInkSrcImageToGallery entered");
        boolean isSuccess = false;
        FileInfo fi = getFileInfo(mOrigin);
        if (fi == null) {
            Log.d(TAG, "saveInkSrcImageToGallery() FileInfo is null");
            return null;
        }
        OutputStream imageFileOS = null;
        File imageFile = new File(fi.path);
        boolean isGif = isGIFDrawing(mOrigin);
        try {
            if (isGif) {
                // GIFs are re-encoded from the original file together with the drawn bitmap rather
                // than compressed from bm.
                isSuccess = GifUtil.encodingGif(mOriginFIlePath, fi.path, bm);
            } else {
                try {
                    imageFileOS = new FileOutputStream(fi.path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // Quality 100 matters only for lossy formats; PNG ignores it.
                isSuccess = bm.compress(fi.format, 100, imageFileOS);

            }
        } finally {
            // A failed flush or close counts as a failed save, so no MediaStore row is added.
            if (imageFileOS != null) {
                try {
                    imageFileOS.flush();
                    imageFileOS.close();
                } catch (IOException e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
            }
        }
        if (isSuccess) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, fi.path);
            values.put(MediaStore.MediaColumns.SIZE, imageFile.length());
            values.put(MediaStore.MediaColumns.TITLE, fi.imageName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fi.displayName);
            if (mWebData != null) {
                SmartClipDataExtractor.putWebDataToContentValues(values, mWebData);
            }
            if (isGif) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
            } else {
                // MIME type follows whether the bitmap has alpha: PNG with alpha, JPEG without.
                if (mBitmapHasAlpha) {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                } else {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                }
            }
            // For origin 2 the new entry keeps the original image's DATE_TAKEN, looked up by path.
            // If no row matches, it stays 0.
            if (mOrigin == 2) {
                Cursor userCursor = null;
                long dateTaken = 0L;
                try {
                    userCursor = mContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                                MediaStore.Images.Media.DATE_TAKEN
                            }, MediaStore.Images.Media.DATA + "=?",
                            new String[] { String.valueOf(mOriginFIlePath) }, null);
                    if (userCursor != null && userCursor.moveToFirst()) {
                        dateTaken = userCursor.getLong(userCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    }
                } finally {
                    if (userCursor != null) {
                        userCursor.close();
                    }
                }
                values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
                values.put(MediaStore.MediaColumns.DATE_ADDED, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, fi.imageCreatedTime);
            } else {
                values.put(MediaStore.MediaColumns.DATE_TAKEN, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_ADDED, fi.imageCreatedTime);
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, fi.imageCreatedTime);
            }
            if (isGif) {
                // GIF width and height come from the original GIF, not from bm.
                Point point = GifUtil.getSizeOfGif(mOriginFIlePath);
                values.put(MediaStore.MediaColumns.WIDTH, point.x);
                values.put(MediaStore.MediaColumns.HEIGHT, point.y);
            } else {
                values.put(MediaStore.MediaColumns.WIDTH, bm.getWidth());
                values.put(MediaStore.MediaColumns.HEIGHT, bm.getHeight());
            }

            mUriMediaImage = mContext.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A failed insert is only logged and leaves mUriMediaImage null.
            if (mUriMediaImage == null) {
                Log.d(TAG, "saveInkSrcImageToGallery : mUriMediaImage is null");
            } else {
                Log.d(TAG, "saveInkSrcImageToGallery : mUriMediaImage is not null"
                        + " : mUriMediaImage = " + mUriMediaImage.toString());
            }
        }

        // Returns fi.path even when writing failed; null is returned only when there is no
        // FileInfo.
        return fi.path;
    }
}
