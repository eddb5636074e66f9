package com.samsung.android.app.flashannotate;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.widget.MoveAnimationSet;
import com.samsung.android.app.scrollcapture.lib.RemoteScrollCaptureInterface;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.util.SmartCaptureUtils;
import java.io.File;
import java.io.IOException;

/**
 * Activity behind the annotation screen: picks where an edited image is saved and what it is
 * called, and slides the top toolbar between its collapsed and expanded layouts.
 */
public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {
    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();
    private boolean mBitmapHasAlpha;
    private String mOriginFIlePath;
    private Context mContext;
    private int mInputMode;
    private int mOrigin;

    /**
     * Returns null when the folder cannot be created or no free numeric label is found. The time
     * is read once, so the file name and imageCreatedTime always match.
     */
    private FileInfo getFileInfo(int origin) {
        long mImageTime = System.currentTimeMillis();
        File folder;
        String imageName;

        // The GIF check comes before origin 2, so a GIF drawing always lands in "Animated GIF"
        // whatever else applies.
        if (isGIFDrawing(origin)) {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            folder = new File(sdcard_path, "Animated GIF");
            imageName = SmartCaptureUtils.getImageFileName("Screenshot_%s_%s",
                    SmartCaptureUtils.parsingTopApplication(mOriginFIlePath), mImageTime);
        } else if (origin == 2) {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            folder = new File(sdcard_path, "Photo editor");
            File originFile = new File(mOriginFIlePath);
            String originName = originFile.getName();
            // The name is cut at the last dot only, so "a.b.jpg" becomes "a.b". A name without a
            // dot is kept whole.
            int index = originName.lastIndexOf(".");
            imageName = index < 0 ? originName : originName.substring(0, index);
            // With an origin file "IMG_1.jpg" where "IMG_1-1.jpg" already exists in the folder,
            // the label is 2 and the result is "IMG_1-2".
            int labelIndex = getFileLabel(folder, imageName);
            if (labelIndex < 1) {
                return null;
            }
            imageName = imageName.concat("-" + labelIndex);
        } else {
            String sdcard_path = Environment.getExternalStoragePublicDirectory(
                    getScreenshotsSaveFolder()).getAbsolutePath();
            folder = new File(sdcard_path, "Screenshots");
            imageName = SmartCaptureUtils.getImageFileName("Screenshot_%s_%s",
                    SmartCaptureUtils.parsingTopApplication(mOriginFIlePath), mImageTime);
        }

        FileInfo fi = null;
        // mkdirs is only tried when the folder is missing. If both fail, no FileInfo is built.
        if (folder.exists() || folder.mkdirs()) {
            String path;
            Bitmap.CompressFormat format;
            String displayName;
            if (isGIFDrawing(mOrigin)) {
                path = folder.getPath() + "/" + imageName
                        + ".gif";
                format = Bitmap.CompressFormat.JPEG;
                displayName = imageName + ".gif";
            } else if (mBitmapHasAlpha) {
                path = folder.getPath() + "/" + imageName
                        + ".png";
                format = Bitmap.CompressFormat.PNG;
                displayName = imageName + ".png";
            } else {
                path = folder.getPath() + "/" + imageName
                        + ".jpg";
                format = Bitmap.CompressFormat.JPEG;
                displayName = imageName + ".jpg";
            }
            fi = new FileInfo();
            fi.path = path;
            fi.imageName = imageName;
            fi.format = format;
            fi.displayName = displayName;
            fi.imageCreatedTime = mImageTime;
        }
        return fi;
    }

    /**
     * Probes "fileName-1.jpg" up to "fileName-999.jpg" and returns the first index that does not
     * exist yet. createNewFile succeeds only when the file is absent, and the file is deleted
     * right away, so the index is free only at the moment it is probed. Returns -1 if the
     * directory cannot be made, if an IO error occurs, or if all 999 are taken. Only the .jpg name
     * is checked, whatever extension is used later.
     */
    public int getFileLabel(File directory, String fileName) {
        if (directory.exists() || directory.mkdirs()) {
            for (int i = 1; i < 1000; i++) {
                File tempFile = new File(directory, fileName + "-" + i + ".jpg");
                try {
                    if (tempFile.createNewFile()) {
                        tempFile.delete();
                        return i;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Failed to create file : " + tempFile.getAbsolutePath());
                    return -1;
                }
            }
        } else {
            return -1;
        }
        Log.d(TAG, "Cannot create file more than Max file index : 1000");
        return -1;
    }

    private void removeFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                Log.d(TAG, "remove " + filePath);
            }
        }
    }

    /**
     * An empty "ro.build.scafe" falls back to the version property. Only "capuccino" and "latte"
     * (case-insensitive) select DCIM; any other non-empty value selects Pictures.
     */
    public String getScreenshotsSaveFolder() {
        String uiType = SemSystemProperties.get("ro.build.scafe");

        String screenshotSaveFolder;
        if (!TextUtils.isEmpty(uiType)) {
            if ("capuccino".equalsIgnoreCase(uiType) || "latte".equalsIgnoreCase(uiType)) {
                screenshotSaveFolder = Environment.DIRECTORY_DCIM;
            } else {
                screenshotSaveFolder = Environment.DIRECTORY_PICTURES;
            }
        } else {
            String uiVersion = SemSystemProperties.get("ro.build.scafe.version");

            // The first four characters are read as a year-like number: "2016.1" gives 2016 and
            // DCIM, "2015.5" gives Pictures. A non-empty value must start with four digits, or
            // subSequence/valueOf throws.
            if (!TextUtils.isEmpty(uiVersion)
                    && Integer.valueOf(uiVersion.subSequence(0, 4).toString()) >= 2016) {
                screenshotSaveFolder = Environment.DIRECTORY_DCIM;
            } else {
                screenshotSaveFolder = Environment.DIRECTORY_PICTURES;
            }
        }
        return screenshotSaveFolder;
    }

    /**
     * Reads only the header: no pixels are allocated, and the size and MIME type come back in the
     * options.
     */
    public BitmapFactory.Options getImageSize(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        return options;

    }
    void dragImage() {

    }

    /**
     * connect is asynchronous. disconnect runs in the callback on both success and failure, so the
     * connection is released either way. Nothing happens when the package is unavailable.
     */
    private void cancleSmartCaptureNotification() {
        if (RemoteScrollCaptureInterface.isPackageAvailable(mContext)) {
            final RemoteScrollCaptureInterface scrollCaptureInterface = new RemoteScrollCaptureInterface();
            scrollCaptureInterface.connect(mContext, new RemoteScrollCaptureInterface.ConnectionListener() {
                @Override
                public void onConnectionResult(boolean isSuccess) {
                    if (isSuccess) {
                        Log.d(TAG, "Success to connect to scrollCaptureInterface : cancelNotification");

                            scrollCaptureInterface.cancelNotification(0);
                    } else {
                        Log.d(TAG, "Fail to connect to scrollCaptureInterface");
                    }
                    scrollCaptureInterface.disconnect();
                }
            });
        }
    }

    /**
     * The selected tool's container gets the highest elevation, so it draws on top while the
     * containers slide over one another. Mode 1 raises the setting container, mode 2 the erase
     * container. Any other mode leaves the elevations unchanged.
     */
    private void setViewElevation() {

        View penContainer = findViewById(R.id.settingBtnContainer);
        View eraseContainer = findViewById(R.id.eraseBtnContainer);
        View undoContainer = findViewById(R.id.undoBtnContainer);
        View closeBtn = findViewById(R.id.flash_annotate_close_btn);

        if (getInputMode() == 1) {

            if (penContainer != null) {
                penContainer.setElevation(1.0f);
            }

            if (eraseContainer != null) {
                eraseContainer.setElevation(0.9f);
            }

            if (undoContainer != null) {
                undoContainer.setElevation(0.8f);
            }

            if (closeBtn != null) {
                closeBtn.setElevation(1.0f);
            }
        } else if (getInputMode() == 2) {

            if (penContainer != null) {
                penContainer.setElevation(0.9f);
            }

            if (eraseContainer != null) {
                eraseContainer.setElevation(1.0f);
            }

            if (undoContainer != null) {
                undoContainer.setElevation(0.8f);
            }

            if (closeBtn != null) {
                closeBtn.setElevation(1.0f);
            }
        }

    }

    /**
     * Collapses the toolbar: pen, erase and undo all slide onto the redo container's x. Every
     * animation runs 330 ms and only penAni has a listener, so its end stands for the whole set;
     * keep the durations equal.
     */
    private void startTopMenuCloseAnimation() {
        setViewElevation();

        MoveAnimationSet penAni = new MoveAnimationSet(mContext);
        MoveAnimationSet eraserAni = new MoveAnimationSet(mContext);
        MoveAnimationSet undoAni = new MoveAnimationSet(mContext);
        MoveAnimationSet closehandlerMoveAni = new MoveAnimationSet(mContext);

        penAni.setX(findViewById(R.id.settingBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);
        eraserAni.setX(findViewById(R.id.eraseBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);
        undoAni.setX(findViewById(R.id.undoBtnContainer), findViewById(R.id.redoBtnContainer).getX(), true);



        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {

            // In RTL the close button moves to tailView width + redo width instead of redo's x.
            closehandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn),
                    findViewById(R.id.tailView).getMeasuredWidth() + findViewById(R.id.redoBtnContainer).getMeasuredWidth(),
                    true);
        }else {
            closehandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn),
                    findViewById(R.id.redoBtnContainer).getX(),
                    true);
        }
        undoAni.setDuration(330);
        undoAni.startAnimation(null);

        eraserAni.setDuration(330);
        eraserAni.startAnimation(null);

        closehandlerMoveAni.setDuration(330);
        closehandlerMoveAni.startAnimation(null);

        penAni.setDuration(330);
        penAni.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // In a mode other than 1 or 2, width stays 0 and every button collapses onto x =
                // 0.
                int width = 0;
                if (mInputMode == 1) {
                    width = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
                } else if (mInputMode == 2) {
                    width = findViewById(R.id.eraseBtnContainer).getMeasuredWidth();
                }

                ViewGroup.LayoutParams lp = findViewById(R.id.topToolbarMenuContainer).getLayoutParams();
                // The container shrinks to one button width, so only the selected tool stays in
                // view.
                lp.width = width;
                findViewById(R.id.topToolbarMenuContainer).setLayoutParams(lp);

                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.expand));
                // Clears accessibility focus after the label changes, so focus does not stay on
                // the old "collapse" state.
                findViewById(R.id.flash_annotate_close_btn_action_view).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

                findViewById(R.id.settingBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.undoBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.GONE);

                if (getInputMode() == 1) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                } else if (getInputMode() == 2) {
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                }

                // Resets every button to its expanded slot. For width 100 in LTR: close and
                // setting at 0, erase 100, undo 200, redo 300. In RTL: redo 0, undo 100, erase
                // 200, setting 300, close 400 + tailView width.
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    findViewById(R.id.tailView).setX(0);
                    findViewById(R.id.redoBtnContainer).setX(0);
                    findViewById(R.id.undoBtnContainer).setX(width);
                    findViewById(R.id.eraseBtnContainer).setX(width * 2);
                    findViewById(R.id.settingBtnContainer).setX(width * 3);
                    findViewById(R.id.flash_annotate_close_btn).setX(width * 4 + findViewById(R.id.tailView).getMeasuredWidth());
                }else {
                    findViewById(R.id.flash_annotate_close_btn).setX(0);
                    findViewById(R.id.settingBtnContainer).setX(0);
                    findViewById(R.id.eraseBtnContainer).setX(width);
                    findViewById(R.id.undoBtnContainer).setX(width * 2);
                    findViewById(R.id.redoBtnContainer).setX(width * 3);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    /**
     * Expands the toolbar. The container is widened to four button widths before the buttons
     * become visible, so they have room to slide out.
     */
    private void startTopMenuOpenAnimation() {
        setViewElevation();
        int width = 0;
        if (mInputMode == 1) {
            width = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
        } else if (mInputMode == 2) {
            width = findViewById(R.id.eraseBtnContainer).getMeasuredWidth();
        }
        ViewGroup.LayoutParams lp = findViewById(R.id.topToolbarMenuContainer).getLayoutParams();
        lp.width = width * 4;
        findViewById(R.id.topToolbarMenuContainer).setLayoutParams(lp);

        findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.undoBtnContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.redoBtnContainer).setVisibility(View.VISIBLE);

        MoveAnimationSet openHandlerMoveAni = new MoveAnimationSet(mContext);
        MoveAnimationSet penAni = new MoveAnimationSet(mContext);
        MoveAnimationSet eraserAni = new MoveAnimationSet(mContext);
        MoveAnimationSet undoAni = new MoveAnimationSet(mContext);
        MoveAnimationSet redoAni = new MoveAnimationSet(mContext);

        // Targets for width 100 in LTR: setting 0, erase 100, undo 200, redo 300, close 0. In RTL:
        // redo 0, undo 100, erase 200, setting 300, close tailView width + 400.
        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
            openHandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn), findViewById(R.id.tailView).getWidth() + width * 4, true);

            penAni.setX(findViewById(R.id.settingBtnContainer), width * 3, true);
            eraserAni.setX(findViewById(R.id.eraseBtnContainer), width * 2, true);
            undoAni.setX(findViewById(R.id.undoBtnContainer), width, true);
            redoAni.setX(findViewById(R.id.redoBtnContainer), 0, true);
        }else {
            openHandlerMoveAni.setX(findViewById(R.id.flash_annotate_close_btn), 0, true);

            penAni.setX(findViewById(R.id.settingBtnContainer), 0, true);
            eraserAni.setX(findViewById(R.id.eraseBtnContainer), width, true);
            undoAni.setX(findViewById(R.id.undoBtnContainer), width * 2, true);
            redoAni.setX(findViewById(R.id.redoBtnContainer), width * 3, true);
        }



        // Start points are set after the targets are recorded. In LTR every button starts stacked
        // at 3 × width (300 for width 100) and fans out from there. In RTL the buttons start
        // shifted left by 3 × width, 2 × width and width.
        if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
            findViewById(R.id.tailView).setX(0);
            findViewById(R.id.redoBtnContainer).setX(-width * 3);
            findViewById(R.id.undoBtnContainer).setX(-width * 2);
            findViewById(R.id.eraseBtnContainer).setX(-width);
            findViewById(R.id.settingBtnContainer).setX(0);
            findViewById(R.id.flash_annotate_close_btn).setX(findViewById(R.id.tailView).getWidth() + width);
        }else {
            findViewById(R.id.flash_annotate_close_btn).setX(width * 3);
            findViewById(R.id.settingBtnContainer).setX(width * 3);
            findViewById(R.id.eraseBtnContainer).setX(width * 3);
            findViewById(R.id.undoBtnContainer).setX(width * 3);
            findViewById(R.id.redoBtnContainer).setX(width * 3);
        }

        redoAni.setDuration(330);
        redoAni.startAnimation(null);

        undoAni.setDuration(330);
        undoAni.startAnimation(null);

        eraserAni.setDuration(330);
        eraserAni.startAnimation(null);

        openHandlerMoveAni.setDuration(330);
        openHandlerMoveAni.startAnimation(null);

        penAni.setDuration(330);
        penAni.startAnimation(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.collapse));
                findViewById(R.id.flash_annotate_close_btn_action_view).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);

                // Final positions are set again from the measured setting width once the slide
                // ends. In LTR, tailView goes after the close button plus four button widths.
                int settingBtnContainerWidth = findViewById(R.id.settingBtnContainer).getMeasuredWidth();
                if(FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    findViewById(R.id.flash_annotate_close_btn).setX(findViewById(R.id.tailView).getWidth() + settingBtnContainerWidth * 4);

                    findViewById(R.id.settingBtnContainer).setX(settingBtnContainerWidth * 3);
                    findViewById(R.id.eraseBtnContainer).setX(settingBtnContainerWidth * 2);
                    findViewById(R.id.undoBtnContainer).setX(settingBtnContainerWidth);
                    findViewById(R.id.redoBtnContainer).setX(0);
                    findViewById(R.id.tailView).setX(0);
                }else {
                    findViewById(R.id.flash_annotate_close_btn).setX(0);

                    findViewById(R.id.settingBtnContainer).setX(0);
                    findViewById(R.id.eraseBtnContainer).setX(settingBtnContainerWidth);
                    findViewById(R.id.undoBtnContainer).setX(settingBtnContainerWidth * 2);
                    findViewById(R.id.redoBtnContainer).setX(settingBtnContainerWidth * 3);
                    findViewById(R.id.tailView).setX(findViewById(R.id.flash_annotate_close_btn).getWidth() +settingBtnContainerWidth * 4);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
    }

    private boolean isRemoveOriginalPathExceptHomePressed(int origin) {
        return origin == 1;
    }

    private boolean isRemoveOriginalPath(int origin) {
        return origin == 1
                || origin == 4;
    }

    /**
     * True for full-screen mode when the orientation is unchanged, or for origin 1 outside desktop
     * mode.
     */
    private boolean isSupportOriginalSizeOnly(int origin) {
        int currentOrientation = FlashAnnotateUtils.getCurrentRotation(mContext);
        return (isFullScreenMode(origin) && isSameOrientation(currentOrientation))
                || (origin == 1
                && !FlashAnnotateUtils.isDesktopModeEnabled(mContext));
    }

    private boolean isTransformToBitmap(int origin) {
        return (origin == 2
                || origin == 3);
    }

    private boolean isSaveToClipBoard(int origin) {
        return (origin == 1
                || origin == 4);
    }

    private boolean isShowLoadingProgress(int origin) {
        return origin == 2;
    }

    private boolean isShowLoadingAnimation(int origin) {
        return origin == 1 &&
                !FlashAnnotateUtils.isDesktopModeEnabled(mContext);
    }

    private boolean isDisableEnterAnimation(int origin) {
        return (origin == 2
                || origin == 4);
    }

    /**
     * Needs both a GIF source file and origin 3. isShowCrop is its exact negation, so crop is
     * hidden only for GIF drawing.
     */
    private boolean isGIFDrawing(int origin) {
        return FlashAnnotateUtils.isGifFile(mOriginFIlePath) &&
                origin == 3;
    }

    private boolean isShowCrop(int origin) {
        return !isGIFDrawing(origin);
    }


}
