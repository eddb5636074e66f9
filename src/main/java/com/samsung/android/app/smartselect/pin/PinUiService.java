/*
 * Shows a pinned image in a full-screen overlay window and closes it on a save, close, trash or
 * settings event. onStartCommand reads the saved file path, crop rectangle and preview flag from
 * the intent extras, marks the process important and builds a PinUiController on the service
 * window. The toolbar and trash callbacks come back here. Save copies the file into
 * DCIM/Screenshots, registers it with MediaStore, posts a toast and notification, then stops. A
 * font-style change, entering desktop mode, or a density change outside desk mode also stops the
 * service. isCanGoingOption and its handler debounce repeated option taps for one second.
 */
package com.samsung.android.app.smartselect.pin;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.view.SemWindowManagerLayoutParams;
import android.os.SemUserHandle;
import android.app.SemActivityManager;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.notification.SmartSelectNotificationManager;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.desktopmode.SemDesktopModeManager;

import java.io.File;
import java.io.IOException;

/**
 * Receives toolbar menu choices and trash events through the two listener interfaces it
 * implements.
 */
public class PinUiService extends SemUiSupportService implements OnToolbarMenuSelectedListener, OnTrashEventListener {
    private static final String TAG = PinUiService.class.getSimpleName();
    private static final String SAVED_FILE_EXTENSION = ".jpg";
    private static final String SCREENCAPTURE_DIRECTORY = "Screenshots";
    private static final String SETTINGS_FONT_STYLE_URI = "content://settings/global/flip_font_style";
    /**
     * One token is kept for the service's lifetime, so the call that clears process importance in
     * onDestroy names the same token as the call that set it in onStartCommand.
     */
    private final IBinder mForegroundToken = new Binder();
    private PinUiController mPinUiController;
    private Rect mCropRect;
    private boolean mIsFromPreview;
    private Intent mIntent;
    /**
     * Font style index recorded at start; the observer closes the pin when the setting moves away
     * from this value.
     */
    private int mSettingsFontStyle = 0;
    /**
     * Density recorded at start; onConfigurationChanged compares against it to tell a density
     * change from other changes.
     */
    private int mLastDensityDpi = 0;
    private ContentResolver mContentResolver;
    /**
     * True for about one second after an option is accepted; cleared by mOnGoingOptionHandler.
     */
    private boolean mIsOnGoingOption = false;
    /**
     * Image file named in the start intent; it is the copy source for saving and the bitmap source
     * for the notification.
     */
    private String mSavedFilePath;

    /**
     * Any change to a non-negative font style index that differs from the recorded one shows a
     * closed toast and stops the service.
     */
    private ContentObserver mFontChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Reads 0 when the setting is absent, which matches the default used when recording
            // the baseline.
            int fontSytleIndex = Settings.Global.getInt(mContentResolver, "flip_font_style", 0);
            if (fontSytleIndex >= 0 && fontSytleIndex != mSettingsFontStyle) {
                if (fontSytleIndex != mSettingsFontStyle) {
                    Resources res = getResources();
                    String toastStr = String.format(
                            res.getString(R.string.smart_select_closed),
                            res.getString(R.string.smart_select));
                    Toast.makeText(getContext(), toastStr, Toast.LENGTH_LONG).show();
                    stopUiSupportService();
                }
            }
        }
    };

    /**
     * Ends the debounce window: the delayed message from isCanGoingOption clears the flag, and
     * removeMessages(0) drops any other pending message with code 0.
     */
    Handler mOnGoingOptionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            removeMessages(0);
            mIsOnGoingOption = false;
        }
    };

    /**
     * Entering desktop mode stops the service; dock connection changes are only logged.
     */
    private SemDesktopModeManager.EventListener mDesktopModeManagerEventListener = new SemDesktopModeManager.EventListener() {
        @Override
        public void onDesktopDockConnectionChanged(boolean connected) {
            Log.d(TAG, "onDesktopDockConnectionChanged(). connected : " + connected);
        }

        @Override
        public void onDesktopModeChanged(boolean enabled) {
            Log.d(TAG, "onDesktopModeChanged(). enabled : " + enabled);
            if (enabled) {
                Log.d(TAG, "onDesktopModeChanged(). enabled : " + enabled + " stopUiSupportService");
                stopUiSupportService();
            }
        }
    };

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        // A transparent background keeps the full-screen window from painting an opaque fill
        // behind the pinned views.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The manager is fetched only to check that the service exists; the listener is registered
        // through the static method.
        SemDesktopModeManager manager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (manager != null) {
            Log.d(TAG, "SemDesktopModeManager registerListener");
            SemDesktopModeManager.registerListener(mDesktopModeManagerEventListener);
        }
    }

    /**
     * On SDKs above N_MR1 the platform call is made directly. On older ones the same request goes
     * through reflection, and any failure is logged and ignored. Called with true on start and
     * false on destroy.
     */
    private void setProcessForeground(boolean isSetForeground) {
        Log.d(TAG, "setProcessForeground : ");
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SemActivityManager.semSetProcessImportant(am, mForegroundToken, Process.myPid(), isSetForeground);
        } else {
            try {
                ReflectionUtils.invokeMethod(am, "semSetProcessForeground", mForegroundToken, Process.myPid(), isSetForeground);
            } catch (Exception e) {
                Log.e(TAG, "semSetProcessForeground : e = " + e);
            }
        }
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        Log.d(TAG, "createLayoutParams()");
        // The window covers the whole screen from the top-left corner. Because it is neither
        // focusable nor touchable, input passes to the windows beneath it. The title carries the
        // user id, so each user's window has its own name.
        WindowManager.LayoutParams lp = super.createLayoutParams();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.type = 2412;
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        lp.gravity = Gravity.START | Gravity.TOP;
        SemWindowManagerLayoutParams.semAddExtensionFlags(lp, 131136);
        lp.setTitle("SmartSelect/Effect" + SemUserHandle.semGetMyUserId());
        return lp;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        mIntent = intent;
        if (mIntent != null) {
            setProcessForeground(true);
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                mSavedFilePath = bundle.getString("SavedFilePath");
                // Missing extras leave this null, and it is passed to the controller as is.
                mCropRect = bundle.getParcelable("cropRect");
                mIsFromPreview = bundle.getBoolean("fromPreview", false);
            }
        }

        // The controller and the superclass start run only when extras exist, so every later use
        // of mPinUiController depends on this branch.
        if (mIntent != null && mIntent.getExtras() != null) {
            mPinUiController = new PinUiController(this, getWindow(), mCropRect, mSavedFilePath, mIsFromPreview);
            super.onStartCommand(intent, flags, startId);
        } else {
            Log.d(TAG, "onStartCommand : bundle is null!!");
            stopUiSupportService();
        }

        // onDestroy unregisters the observer through this stored resolver.
        mContentResolver = getContentResolver();
        mContentResolver.registerContentObserver(Uri.parse(SETTINGS_FONT_STYLE_URI), false, mFontChangeObserver);

        // The baseline is read after registration, so the observer compares against the style in
        // force when the pin opened.
        mSettingsFontStyle = Settings.Global.getInt(mContentResolver, "flip_font_style", 0);
        mLastDensityDpi = getResources().getConfiguration().densityDpi;
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        SemDesktopModeManager manager = (SemDesktopModeManager) getSystemService("desktopmode");
        if (manager != null) {
            SemDesktopModeManager.unregisterListener(mDesktopModeManagerEventListener);
        }

        if (mPinUiController != null) {
            mPinUiController.removeFloatingWindow();
        }
        setProcessForeground(false);

        if (mFontChangeObserver != null) {
            mContentResolver.unregisterContentObserver(mFontChangeObserver);
        }
    }

    @Override
    public void OnSelectedSave() {
        Log.d(TAG, "OnSelectedSave() ");
        // A second save tap within one second of the first is ignored.
        if (isCanGoingOption()) {
            saveImageToGallery(true);
        }
    }

    @Override
    public void OnSelectedMiniMize() {
        Log.d(TAG, "OnSelectedMiniMize() ");
        // Uses the controller created in onStartCommand, which exists only when the start intent
        // carried extras.
        mPinUiController.setMinimizeMode();
    }

    @Override
    public void OnSelectedClose() {
        Log.d(TAG, "OnSelectedClose() ");
        stopUiSupportService();
    }

    /**
     * The copy is named from the top application and the current time. If the Screenshots folder
     * neither exists nor can be created, nothing is saved and the service keeps running. Otherwise
     * the service stops at the end whether or not the save succeeded.
     */
    private void saveImageToGallery(boolean isShowToast) {
        Log.d(TAG, "saveFileToScreenShotFolder()");
        String sdcard_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File folder = new File(sdcard_path, SCREENCAPTURE_DIRECTORY);

        if (folder.exists() || folder.mkdirs()) {
            Uri imageUri = null;
            // One timestamp feeds both the file name and DATE_TAKEN, so the two agree.
            Long imageFileTime = System.currentTimeMillis();
            String imageFileName = SmartCaptureUtils.getImageFileName("SmartSelect_%s_%s", getSelectedImageTopApplication(), imageFileTime);
            String ImageFilePath = folder.getPath() + "/" + imageFileName + SAVED_FILE_EXTENSION;
            Log.d(TAG, "imageFileName : " + imageFileName);
            Log.d(TAG, "imageFilePath : " + ImageFilePath);
            try {
                if (!SmartClipUtils.copyFile(mSavedFilePath, ImageFilePath)) {
                    throw new IOException("copy failed : " + mSavedFilePath);
                }
                ContentValues values = new ContentValues();
                // DATA holds the absolute path of the copied file, so the insert registers that
                // file rather than writing new bytes.
                values.put(MediaStore.Images.ImageColumns.DATA, ImageFilePath);
                values.put(MediaStore.Images.ImageColumns.TITLE, imageFileName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFileName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, imageFileTime);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                ContentResolver resolver = getContentResolver();
                // If the copy fails or the insert throws, imageUri stays null, and the toast and
                // notification are skipped.
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                Log.e(TAG, "saveImageToGallery() save failed : " + e, e);
            }

            // The toast appears only when the caller asks for it and MediaStore returned a row;
            // the density-change path passes false.
            if (isShowToast && imageUri != null) {
                Toast.makeText(getContext(), getResources().getString(R.string.save_in_gallery_noti_ticker), Toast.LENGTH_SHORT).show();
            }

            try {
                File imgFile = new File(mSavedFilePath);
                if (imageUri != null && imgFile != null && imgFile.exists()) {
                    // The notification bitmap is decoded from the original pinned file, not from
                    // the gallery copy.
                    Bitmap pinImageBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    try {
                        SmartSelectNotificationManager.getInstance(getContext());
                        SmartSelectNotificationManager.sendToNotification(getContext(), imageUri, pinImageBitmap, ImageFilePath);
                    } catch (Exception e) {
                        Log.e(TAG, "saveImageToGallery() Exception occured : " + e, e);
                    }
                }
            } catch (NullPointerException e) {
                Log.e(TAG, "saveImageToGallery() NullPointerException occured : " + e, e);
            }
            stopUiSupportService();
        }
    }

    @Override
    public void onThrowOut() {
        stopUiSupportService();
        SamsungAnalyticsUtil.insertEventLog("109", "1192");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "newConfig.densityDpi : " + newConfig.densityDpi + " mLastDensityDpi " + mLastDensityDpi);
        Log.d(TAG, "newConfig : " + newConfig.orientation);

        if (mLastDensityDpi != newConfig.densityDpi) {
            mLastDensityDpi = newConfig.densityDpi;
            // The low four bits of uiMode hold the type; for example, uiMode 0x12 masks to 2,
            // which is UI_MODE_TYPE_DESK.
            boolean isDeskMode = ((newConfig.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK);
            // A density change outside desk mode saves the image and closes the pin
            if (!isDeskMode) {
                saveImageToGallery(false);
            }
        } else if (mPinUiController != null) {
            mPinUiController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Returns true at most once per one-second window. A call at 0 ms returns true and schedules
     * the reset; a call at 500 ms returns false; after the message runs at about 1000 ms, the next
     * call returns true.
     */
    public boolean isCanGoingOption() {
        boolean result = false;
        if (!mIsOnGoingOption) {
            mIsOnGoingOption = true;
            mOnGoingOptionHandler.sendEmptyMessageDelayed(0, 1000L);
            result = true;
        }

        return result;
    }

    private String getSelectedImageTopApplication() {
        // Null when the start intent lacks the extra; the value goes straight into the saved file
        // name.
        return mIntent.getStringExtra("topApplication");
    }
}
