/*
 * Shows a pinned capture in a floating full-screen overlay window and saves it to the gallery on
 * request. onStartCommand reads the capture extras (temp file path, crop rect, GIF flag, start
 * position), builds a PinUiController over the service window, and registers a broadcast receiver,
 * a user-switch observer and a font-style observer. The controller reports close, minimize, save
 * and guide-popup events back through the listener methods. Saving either copies a GIF into
 * DCIM/GIF or re-encodes a still image into the screenshot folder, then posts a notification and
 * stops the service. onDestroy unregisters everything, removes the floating window and guide
 * layout, and deletes the temp file.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.GifUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.notification.SmartSelectNotification;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchObserver;
import com.samsung.android.app.smartcapture.baseutil.user.UserSwitchUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class PinUiService extends SemUiSupportService
        implements OnUiActionListener, OnGuidePopVisibilityChangeListener, UserSwitchObserver.UserSwitchObserverCallback {
    /**
     * When this broadcast arrives, the receiver below stops the service.
     */
    public static final String ACTION_DEMO_RESET_START = "com.samsung.sea.rm.DEMO_RESET_STARTED";
    private static final String ACTION_ENTER_CONTENTS_TO_WINDOW = "com.samsung.android.action.ENTER_CONTENTS_TO_WINDOW";
    private static final String ACTION_SECURE_FOLDER_TURNED_OFF = "com.samsung.knox.securefolder.INTENT_ACTION_CONTAINER_FINISH";
    private static final int GESTURE_NAVIGATION_EVENT_DELAY = 500;
    private static final String PIN_GUIDE_POPUP_TITLE = "SmartSelect/PinGuide";
    /**
     * Key inside the PREFERENCE_NAME file; shouldShowGuidedTourPopup reads it and
     * setGuidedTourPopupPreferences writes it.
     */
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup";
    private static final String PREFERENCE_NAME = "pin_guided_tour_popup";
    private static final String SETTINGS_FONT_STYLE_URI = "content://settings/global/flip_font_style";
    private static final String TAG = "PinUiService";
    /**
     * The same binder instance is passed when raising and when lowering process importance, so the
     * call in onDestroy refers to the same registration as the one in onStartCommand.
     */
    private final IBinder mForegroundToken = new Binder();
    /**
     * Boxed flag read from the "isMultiWindow" extra (default false) and handed unchanged to the
     * controller.
     */
    private Boolean isMultiWindow;
    private ContentResolver mContentResolver;
    private Rect mCropRect;
    private int mFocusedUserId;
    private View mGuideTourLayout;
    private View mGuideTourPopup;
    private Intent mIntent;
    private boolean mIsFromPreview;
    private boolean mIsGif;
    /**
     * Baseline density recorded in onStartCommand; onConfigurationChanged compares against it to
     * tell a density change from other configuration changes.
     */
    private int mLastDensityDpi;
    /**
     * Debounce flag for save taps: isCanGoingOption sets it, and mOnGoingOptionHandler clears it
     * 1000 ms later.
     */
    private boolean mIsOnGoingOption = false;
    /**
     * Set by home or recent-apps broadcasts and cleared on every dispatched touch;
     * touchOutsideIfAllowed checks it to drop a delayed outside touch.
     */
    private boolean isHomeOrRecentKeyPressed = false;
    /**
     * Watches the global flip_font_style setting; a real change closes the pin with a toast rather
     * than re-laying out the window.
     */
    private ContentObserver mFontChangeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int fontStyle = Settings.Global.getInt(mContentResolver, "flip_font_style", 0);
            // Negative values and the baseline recorded in onStartCommand are ignored. With a
            // baseline of 0, a change to 3 closes the service, and a change back to 0 does
            // nothing. The baseline is never updated, so the first differing value ends the
            // service.
            if (fontStyle >= 0 && fontStyle != mSettingsFontStyle) {
                // Rune.SUPPORT_AI_SELECT_STRING only decides which of two closing messages is
                // shown.
                int resId = Rune.SUPPORT_AI_SELECT_STRING ? R.string.ai_select_closed : R.string.smart_select_closed_and_selection_discarded;
                String string = getResources().getString(resId);
                Toast.makeText(new ContextThemeWrapper(PinUiService.this.getContext(),
                        android.R.style.Theme_DeviceDefault_Light), string, Toast.LENGTH_SHORT).show();
                PinUiService.this.stopUiSupportService();
            }
        }
    };
    /**
     * Only message 0, sent by isCanGoingOption, arrives here. Removing any further pending 0
     * messages and clearing the flag lets the next save tap through.
     */
    Handler mOnGoingOptionHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            removeMessages(0);
            mIsOnGoingOption = false;
        }
    };
    /**
     * Reply messenger supplied by a bound client through IncomingHandler. It stays null until a
     * message with what == 1 arrives, and onPinUiVisible does nothing while it is null.
     */
    private Messenger mPreviewMessenger;
    /**
     * Read with Bundle.getFloat, so it is 0 when the extra is absent; passed through to the
     * controller.
     */
    private float mResizeScaleRate;
    /**
     * Temp image or GIF supplied by the caller. Both save paths read from it, and onDestroy
     * deletes it.
     */
    private String mSavedFilePath;
    /**
     * Font-style baseline that the observer compares against; read once in onStartCommand.
     */
    private int mSettingsFontStyle = 0;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String stringExtra = intent.getStringExtra("reason");
                Log.i(TAG, "onReceive : action = " + action);
                // The dock-or-home action always matches. CLOSE_SYSTEM_DIALOGS matches only with
                // reason "recentapps" or "homekey"; other reasons fall through every branch and
                // are ignored. Setting the flag cancels a pending delayed outside touch under
                // gesture navigation.
                if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action)
                        || ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)
                        && ("recentapps".equals(stringExtra) || "homekey".equals(stringExtra)))) {
                    isHomeOrRecentKeyPressed = true;
                    mPinUiController.getFloatingWindow().closeTranslationWindow();
                } else if (PinUiService.ACTION_SECURE_FOLDER_TURNED_OFF.equals(action)) {
                    // Stops only when the user id captured in onCreate is a secured user;
                    // otherwise the broadcast has no effect.
                    if (DeviceUtils.isSecuredUser(mFocusedUserId)) {
                        PinUiService.this.stopUiSupportService();
                    }
                } else if (PinUiService.ACTION_ENTER_CONTENTS_TO_WINDOW.equals(action)) {
                    // Forwarded to the controller without any check on the intent's extras.
                    mPinUiController.setEnterContentsToWindow();
                } else if (PinUiService.ACTION_DEMO_RESET_START.equals(action)) {
                    PinUiService.this.stopUiSupportService();
                }
            }
        }
    };
    /**
     * Optional web metadata from the "webData" extra; it may be null and is passed to
     * insertImageToSecMP when a still image is saved.
     */
    private SmartClipDataExtractor.WebData mWebData;
    /**
     * Start coordinates from the extras, defaulting to 0, handed to the controller for initial
     * placement.
     */
    private float mStartX, mStartY;
    private PinUiController mPinUiController;
    /**
     * Held as Object because UserSwitchObserver.newInstance returns it that way. Its callback is
     * onForegroundProfileSwitch on this service.
     */
    private Object mUserSwitchObserver = null;

    /**
     * Turns the base parameters into a full-screen, non-focusable overlay anchored at the
     * top-start corner. The window type and extension flags are numeric values passed as they
     * stand.
     */
    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        Log.d(TAG, "createLayoutParams()");
        WindowManager.LayoutParams createLayoutParams = super.createLayoutParams();
        createLayoutParams.x = 0;
        createLayoutParams.y = 0;
        // The window covers the full display including the cutout area.
        createLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        createLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        createLayoutParams.type = 2412;
        // FLAG_NOT_FOCUSABLE keeps key focus with the window underneath, and FLAG_SPLIT_TOUCH lets
        // multi-touch split between this overlay and other windows.
        createLayoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        createLayoutParams.gravity = Gravity.TOP | Gravity.START;
        SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(createLayoutParams, 131136);
        createLayoutParams.setTitle(PinScreenUtils.getPinWindowTitle());
        createLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Fitting no inset types keeps content from being padded for system bars, so view
        // coordinates match screen coordinates.
        createLayoutParams.setFitInsetsTypes(0);

        return createLayoutParams;
    }

    /**
     * Called only after a still image is saved successfully; a null path is logged and nothing is
     * delivered.
     */
    private void addImageToClipboard(String imageFilePath) {
        if (imageFilePath == null) {
            Log.i(TAG, "addImageToClipboard() imageFilePath is null.");
        } else {
            CaptureUtils.deliverCapturePath(getContext(), imageFilePath);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Cleared on every touch so that a home or recent press seen earlier cannot suppress later
        // outside touches; only a broadcast arriving during the 500 ms delay blocks one.
        isHomeOrRecentKeyPressed = false;
        // The check for a null controller matters because touches can arrive before onStartCommand
        // builds it, or when the extras were missing.
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE && mPinUiController != null) {
            if (NavigationBarUtils.isGestureNavBarEnabled(getContext())) {
                // Delayed so that a home/recent key broadcast from the gesture can arrive first
                new Handler().postDelayed(this::touchOutsideIfAllowed, 500);
            } else {
                mPinUiController.onTouchOutside();
            }
        }
        // Every event, outside or not, still reaches the base dispatch.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Reads the "topApplication" extra from the start intent; used only to name saved GIF files,
     * so mIntent must already be set by onStartCommand.
     */
    private String getSelectedImageTopApplication() {
        return mIntent.getStringExtra("topApplication");
    }

    /**
     * Acts only on a VISIBLE popup. It removes the overlay layout and drops the popup reference,
     * so the next showGuidePop inflates a fresh one. A popup that is not VISIBLE leaves both in
     * place.
     */
    private void hideGuidePopup() {
        View view = mGuideTourPopup;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            mGuideTourPopup.setVisibility(View.GONE);
            removeGuideTourLayoutOnWindowManager();
            mGuideTourPopup = null;
        }
    }

    /**
     * Adds a separate overlay layout to the window manager, inflates the popup from its stub, then
     * sizes the popup from text width and screen limits and places it relative to the anchor
     * point. The point is the anchor position and anchorWidth its width, both in screen pixels.
     */
    private void initGuidePopUpView(Point point, int anchorWidth) {
        Window window = getWindow();
        if (window == null) {
            Log.d(TAG, "window is null so guide popup view cannot be initialized");
            return;
        }
        ViewManager windowManager = window.getWindowManager();
        mGuideTourLayout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pin_guide_layout, null);
        // Starts from the service window's attributes, adds FLAG_NOT_TOUCHABLE so the full-screen
        // guide layout passes touches through, and gives it its own title.
        WindowManager.LayoutParams attributes = getWindowAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        attributes.setTitle(PIN_GUIDE_POPUP_TITLE);
        windowManager.addView(mGuideTourLayout, attributes);
        ViewStub viewStub = mGuideTourLayout.findViewById(R.id.pin_guide_stub);

        if (viewStub != null) {
            mGuideTourPopup = viewStub.inflate();
        }
        // The popup itself swallows touches through isGuideTouchConsumed.
        mGuideTourPopup.setOnTouchListener(PinUiService::isGuideTouchConsumed);
        Context context = getContext();
        Point realScreenSize = DeviceUtils.getRealScreenSize(context);
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.pin_guided_tour_popup_min_width);
        int screenWidth = realScreenSize.x;
        // Maximum popup width as a percentage of screen width; for example, 60 on a 1080 px screen
        // gives 648 px.
        int integer = resources.getInteger(R.integer.scroll_capture_guide_popup_percent) * screenWidth / 100;
        TextView textView = mGuideTourPopup.findViewById(R.id.pin_guided_tour_popup_content_text);
        float fontScale = Settings.System.getFloat(context.getContentResolver(), "font_scale", 1.0f);
        float dimensionPixelSize2 = (float) resources.getDimensionPixelSize(R.dimen.pin_guided_tour_popup_content_text_size);
        // Above a font scale of 1.2 the text size is multiplied by 1.2/fontScale: 60 px at scale
        // 1.5 becomes 48 px. At 1.2 or below the dimension is used as is.
        if (fontScale > 1.2f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (dimensionPixelSize2 * 1.2f) / fontScale);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize2);
        }
        ViewGroup.LayoutParams layoutParams = mGuideTourPopup.getLayoutParams();
        // Width is bounded by the anchor's x, and a spec value of 0 is UNSPECIFIED with size 0, so
        // height is unconstrained.
        textView.measure(View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.AT_MOST), 0);
        int measuredWidth = textView.getMeasuredWidth();
        // Width is clamped between the minimum and the percentage cap. With min 200 and cap 648, a
        // measured 150 gives 200, 400 stays 400, and 900 gives 648. The minimum wins when it
        // exceeds the cap.
        if (measuredWidth < dimensionPixelSize) {
            layoutParams.width = dimensionPixelSize;
        } else {
            layoutParams.width = Math.min(measuredWidth, integer);
        }
        mGuideTourPopup.setLayoutParams(layoutParams);
        boolean isLayoutRtl = DeviceUtils.isLayoutRtl(context);
        // Only for anchors narrower than the side bubble. LTR sets the bubble width to half the
        // anchor width; RTL sets it to the popup width minus that half, measuring toward the
        // anchor's middle from the other edge.
        if (anchorWidth < resources.getDimensionPixelSize(R.dimen.pin_guided_tour_popup_side_bubble_width)) {
            View findViewById = mGuideTourPopup.findViewById(R.id.pin_guided_tour_popup_side_bubble);
            ViewGroup.LayoutParams layoutParams2 = findViewById.getLayoutParams();
            if (isLayoutRtl) {
                layoutParams2.width = layoutParams.width - (anchorWidth / 2);
            } else {
                layoutParams2.width = anchorWidth / 2;
            }
        }
        // RTL keeps the negated right margin as x. LTR right-aligns the popup to the anchor x,
        // capped at screen width minus the margin. With a 1080 px screen, a 24 px margin and width
        // 400: anchor 900 gives x 500, and anchor 1070 is capped to 1056, giving 656.
        int dimensionPixelSize3 = -resources.getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
        if (!isLayoutRtl) {
            int dimensionPixelSize4 = screenWidth - resources.getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin);
            int anchorX = point.x;
            if (anchorX < dimensionPixelSize4) {
                dimensionPixelSize3 = anchorX - layoutParams.width;
            } else {
                dimensionPixelSize3 = dimensionPixelSize4 - layoutParams.width;
            }
        }
        // Places the popup below the anchor by the floating menu container height, minus the
        // floating top margin.
        int popupY = point.y + resources.getDimensionPixelSize(R.dimen.pin_ui_floating_menu_container_height)
                - resources.getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin);
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measured at its final exact width with unbounded height, so the height used for clamping
        // matches what will be drawn.
        mGuideTourPopup.measure(makeMeasureSpec, makeMeasureSpec2);

        int measuredHeight = mGuideTourPopup.getMeasuredHeight();
        int screenHeight = realScreenSize.y;
        // Pulls the popup up so its bottom stays on screen: y 2300 with height 300 on a 2400 px
        // screen becomes 2100.
        if (popupY + measuredHeight > screenHeight) {
            popupY = screenHeight - measuredHeight;
        }
        mGuideTourPopup.setX(dimensionPixelSize3);
        mGuideTourPopup.setY(popupY);
        mGuideTourPopup.setVisibility(View.VISIBLE);
    }

    public static boolean isGuideTouchConsumed(View view, MotionEvent event) {
        // Returning true consumes every touch on the popup so none is dispatched further.
        return true;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction(ACTION_SECURE_FOLDER_TURNED_OFF);
        intentFilter.addAction(ACTION_ENTER_CONTENTS_TO_WINDOW);
        intentFilter.addAction(ACTION_DEMO_RESET_START);
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver, which the system
        // actions it listens for require. unregisterReceiver in onDestroy undoes both this
        // registration and the user-switch observer.
        registerReceiver(mBroadcastReceiver, intentFilter, RECEIVER_EXPORTED);
        mUserSwitchObserver = UserSwitchObserver.newInstance(this);
        UserSwitchUtils.registerUserSwitchObserver(mUserSwitchObserver);
    }

    /**
     * Each guard only logs and returns, and the field is nulled only after an actual removeView,
     * so a skipped removal keeps the reference.
     */
    private void removeGuideTourLayoutOnWindowManager() {
        if (mGuideTourLayout == null) {
            Log.d(TAG, "Guide layout is already removed, so skip!");
        } else if (mGuideTourLayout.getParent() == null) {
            Log.d(TAG, "Guide layout is removed from parent window, so skip!");
        } else if (getWindow() == null || getWindow().getWindowManager() == null) {
            Log.d(TAG, "window or windowManager is null, so skip to remove Guide layout");
        } else {
            getWindow().getWindowManager().removeView(mGuideTourLayout);
            mGuideTourLayout = null;
        }
    }

    /**
     * Copies the temp GIF into DCIM/GIF under a generated name and inserts a MediaStore row
     * carrying the absolute path, MIME type and dimensions. It then adds SEF data, shows the
     * notification and stops. If the folder cannot be created, nothing happens and the service
     * keeps running.
     */
    private void saveFileToAnimatedGIFFolder(boolean showToast) {
        Log.d(TAG, "saveFileToScreenShotFolder()");
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File file = new File(dcimPath, "GIF");
        if (file.exists() || file.mkdirs()) {
            // One timestamp feeds both the file name and DATE_TAKEN, so they agree.
            Long currentTimeMillis = System.currentTimeMillis();
            String imageFileName = FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
                    getSelectedImageTopApplication(), (long) currentTimeMillis);
            Log.d(TAG, "imageFileName : " + imageFileName + ", imageFilePath : " + file.getPath()
                    + File.separator + imageFileName + ".gif" + ", mSavedFilePath : " + mSavedFilePath);
            // Dimensions are read from the temp file and stored as the width and height columns of
            // the row.
            Point sizeOfGif = GifUtils.getSizeOfGif(mSavedFilePath);
            try {
                Uri imageUri;
                FileUtils.copyFile(mSavedFilePath, file.getPath() + File.separator + imageFileName + ".gif");
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", file.getPath() + File.separator + imageFileName + ".gif");
                contentValues.put(MediaStore.Images.ImageColumns.TITLE, imageFileName);
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFileName + ".gif");
                contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTimeMillis);
                contentValues.put("mime_type", "image/gif");
                contentValues.put("width", sizeOfGif.x);
                contentValues.put("height", sizeOfGif.y);
                // A null insert result is only logged; the toast, addSEFData, notification and
                // stop still run.
                imageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (showToast) {
                    Toast.makeText(new ContextThemeWrapper(getContext(),
                            android.R.style.Theme_DeviceDefault_Light), getString(R.string.gif_saved),
                            Toast.LENGTH_SHORT).show();
                }
                ImageUtils.addSEFData(file.getPath() + File.separator + imageFileName + ".gif", "Smart select",
                        getContext());
                if (imageUri == null) {
                    Log.i(TAG, "imageUri is null");
                }

            } catch (Exception e) {
                // Any exception from copy, insert, toast or addSEFData returns before the
                // notification and before stopping, leaving the pin open.
                Log.e(TAG, e.toString());
                return;
            }
            // The notification and stop run only once the copy and insert succeeded, using the
            // temp file's bitmap.
            new SmartSelectNotification(getContext()).show(
                    ImageUtils.getBitmapFromFile(mSavedFilePath), "image/gif",
                    file.getPath() + File.separator + imageFileName + ".gif");
            stopUiSupportService();
        }
    }

    /**
     * Re-encodes the temp file into a pending MediaStore entry in the screenshot folder, at
     * quality 100, as JPEG when the source is image/jpeg and PNG otherwise. On success it
     * publishes the entry, registers it with insertImageToSecMP, delivers the path, notifies and
     * stops. On failure it deletes the pending row and still stops. The service stays open only if
     * the folder cannot be created or an Error propagates.
     */
    private void saveImageToGallery(boolean showToast) {
        OutputStream outputStream = null;
        Log.i(TAG, "saveFileToScreenShotFolder()");
        Context context = getContext();
        try {
            try {
                String screenshotAbsolutePath = MediaSaveUtil.getScreenshotAbsolutePath(context);
                File file = new File(screenshotAbsolutePath);
                if (!file.exists() && !file.mkdirs()) {
                    // Returning here skips stopUiSupportService, so the pin stays on screen.
                    return;
                }
                String determineMimeType = MediaUtils.determineMimeType(mSavedFilePath);
                Long dateTaken = System.currentTimeMillis();
                String imageFileName = FileUtils.getImageFileName(SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
                        DeviceUtils.getTopMostApplicationName(context), dateTaken.longValue());
                // The extension follows the same JPEG-or-PNG choice as the compression below;
                // DISPLAY_NAME is stored without an extension.
                String imageFilePath = file.getPath() + File.separator + imageFileName +
                        (determineMimeType.equals("image/jpeg") ? ".jpg" : ".png");

                Log.d(TAG, "imageFileName : " + imageFileName + " imageFilePath : " + imageFilePath);
                ContentResolver contentResolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.ImageColumns.TITLE, imageFileName);
                contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFileName);
                contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
                contentValues.put("mime_type", determineMimeType);
                contentValues.put("media_type", 1);
                // is_pending = 1 hides the row from other apps until it is cleared after a
                // successful write.
                contentValues.put("is_pending", 1);
                Uri imageUri = MediaSaveUtil.putRelativePathAndInsertImageToMediaStore(context, contentValues);
                Log.i(TAG, "imageUri : " + imageUri);
                File savedFile = new File(mSavedFilePath);
                // A missing temp file yields a null bitmap, which leads to no compression and
                // deletion of the pending row.
                Bitmap bitmap = savedFile.exists() ? BitmapFactory.decodeFile(savedFile.getAbsolutePath()) : null;
                boolean isImageCompressed = false;
                // The try-with-resources closes the FileStream, and outputStream is kept outside
                // it so the outer code can close it again.
                try (FileStream fileStream = new FileStream(getContext(), imageUri, null)) {
                    outputStream = fileStream.getOutputStream();
                    if (bitmap == null || outputStream == null) {
                        Log.e(TAG, "output stream or bitmap is null");
                    } else {
                        boolean isJPEG = determineMimeType.equals("image/jpeg");
                        if (isJPEG) {
                            isImageCompressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } else {
                            isImageCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }
                    }
                    Log.d(TAG, "isImageCompressed : " + isImageCompressed);
                    if (isImageCompressed) {
                        ((FileOutputStream) outputStream).getChannel().position(0);
                        ImageUtils.writeExifTags(fileStream, bitmap.getWidth(), bitmap.getHeight(), dateTaken);
                        ImageUtils.addSEFData(fileStream.getParcelFileDescriptor(), "Smart select", context);
                    }
                } catch (NullPointerException | IOException e) {
                    Log.e(TAG, e.toString());
                    // An I/O or null-pointer failure while writing is treated like a failed
                    // compression, so the row is deleted below.
                    isImageCompressed = false;
                }
                if (isImageCompressed) {
                    ContentValues contentValues2 = new ContentValues();
                    // Clearing is_pending publishes the finished file to the gallery.
                    contentValues2.put("is_pending", 0);
                    contentResolver.update(imageUri, contentValues2, null, null);
                    MediaSaveUtil.insertImageToSecMP(context.getApplicationContext(),
                            contentResolver, contentValues, mWebData, imageFilePath);
                    if (showToast) {
                        Toast.makeText(new ContextThemeWrapper(getContext(),
                                        android.R.style.Theme_DeviceDefault_Light),
                                getResources().getString(R.string.saved_in_gallery),
                                Toast.LENGTH_SHORT).show();
                    }
                    addImageToClipboard(imageFilePath);
                    new SmartSelectNotification(getContext())
                            .show(bitmap, determineMimeType, imageFilePath);
                } else {
                    // Removes the pending row so no empty gallery entry remains after a failed
                    // write.
                    contentResolver.delete(imageUri, null, null);
                }
            } catch (Exception e2) {
                Log.e(TAG, e2.toString());
            }
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            throw th;
        }
        // Closes any stream obtained above once more; a close failure is logged and the service
        // still stops.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                stopUiSupportService();
                return;
            }
        }
        stopUiSupportService();
    }

    /**
     * Above API 25 it uses semSetProcessImportant through SepWrapper; older releases call
     * semSetProcessForeground by reflection, and a failed reflective call is only logged. Both
     * pass mForegroundToken and this process's pid.
     */
    private void setProcessForeground(boolean foreground) {
        Log.d(TAG, "setProcessForeground : ");
        ActivityManager activityManager = (ActivityManager) getApplicationContext().
                getSystemService(ACTIVITY_SERVICE);
        if (DeviceUtils.getSdkVersion() > Build.VERSION_CODES.N_MR1) {
            SepWrapper.ActivityManager.semSetProcessImportant(activityManager, 
                    mForegroundToken, Process.myPid(), foreground);
            return;
        }

        try {
            ReflectionUtils.invokeMethod(
                    activityManager, "semSetProcessForeground", mForegroundToken, Process.myPid(), foreground);
        } catch (Exception e) {
            Log.d(TAG, "semSetProcessForeground : e = " + e);
        }
    }

    private void setResponseMessenger(Messenger messenger) {
        this.mPreviewMessenger = messenger;
    }

    /**
     * Without a context it reports false; otherwise it shows the popup until the do-not-show-again
     * flag has been stored as true.
     */
    private boolean shouldShowGuidedTourPopup() {
        return getContext() != null ? !getContext().getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE)
                .getBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, false) : false;
    }

    /**
     * Runs 500 ms after an outside touch under gesture navigation and forwards it only if no home
     * or recent-apps broadcast arrived meanwhile.
     */
    void touchOutsideIfAllowed() {
        if (!isHomeOrRecentKeyPressed) {
            mPinUiController.onTouchOutside();
        }
    }

    private void unregisterReceiver() {
        BroadcastReceiver broadcastReceiver = mBroadcastReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }

        UserSwitchUtils.unregisterUserSwitchObserver(mUserSwitchObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new Messenger whose handler holds the service only weakly, so a bound
        // client does not keep the service object reachable through the handler.
        return new Messenger(new PinUiService.IncomingHandler(this)).getBinder();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.d(TAG, "newConfig : " + configuration.orientation + " newConfig.densityDpi : "
                + configuration.densityDpi + " mLastDensityDpi " + mLastDensityDpi);
        // A density change saves the pin with a toast, which stops the service, unless the UI mode
        // type equals 2; then nothing else happens. Other changes with the same density go to the
        // controller for relayout.
        if (mLastDensityDpi != configuration.densityDpi) {
            mLastDensityDpi = configuration.densityDpi;
            if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) != 2) {
                if (mIsGif) {
                    saveFileToAnimatedGIFFolder(true);
                } else {
                    saveImageToGallery(true);
                }
            }
        } else if (mPinUiController != null) {
            mPinUiController.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        Window window = getWindow();
        if (window == null) {
            // With no window, the focused user id stays 0, and onStartCommand also returns early.
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Captured once here; the secure-folder broadcast and profile-switch callback compare
        // against this value.
        mFocusedUserId = DeviceUtils.getFocusedUserId(this);
        Log.d(TAG, "onCreate, mFocusedUserId : " + mFocusedUserId);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Teardown order: receivers, floating window, process importance, font observer and guide
        // layout are released before the temp file is deleted.
        unregisterReceiver();
        if (mPinUiController != null) {
            mPinUiController.removeFloatingWindow();
        }
        setProcessForeground(false);
        ContentObserver contentObserver = mFontChangeObserver;
        if (contentObserver != null) {
            mContentResolver.unregisterContentObserver(contentObserver);
        }
        removeGuideTourLayoutOnWindowManager();
        // Deleted only here, after any save has already copied or decoded it.
        FileUtils.deleteFile(mSavedFilePath);
        super.onDestroy();
    }

    @Override
    public void onForegroundProfileSwitch(int newProfileId) {
        Log.i(TAG, "onForegroundProfileSwitch : newProfileId= " + newProfileId + " mFocusedUserId= "
                + mFocusedUserId);
        // A switch to the same id is ignored, and mFocusedUserId is never updated afterwards.
        if (newProfileId == mFocusedUserId) {
            return;
        } else {
            int current = mFocusedUserId;
            // Only entering or leaving a profile flagged by isKnoxUserId triggers a save, which
            // also stops the service; switches between other users leave the pin open.
            if (DeviceUtils.isKnoxUserId(newProfileId) || DeviceUtils.isKnoxUserId(current)) {
                Log.i(TAG, "Save and close pin image because of enter/exit knox profile user");
                if (mIsGif) {
                    saveFileToAnimatedGIFFolder(true);
                } else {
                    saveImageToGallery(true);
                }
            }
        }
    }

    @Override
    public void onPinUiVisible() {
        Messenger messenger = mPreviewMessenger;
        if (messenger != null) {
            try {
                // Sends an empty message to the bound client so it learns the pin is on screen.
                messenger.send(Message.obtain());
            } catch (RemoteException e) {
                Log.e(TAG, "onPinUiVisible() RemoteException occurred: ", e);
            }
        }
    }

    @Override
    public void onSelectedClose() {
        Log.i(TAG, "onSelectedClose() ");
        // Passing true stores do-not-show-again, so any explicit close or minimize also suppresses
        // the guide popup permanently.
        hideGuidePop(true);
        stopUiSupportService();
    }

    @Override
    public void onSelectedMinimize() {
        Log.i(TAG, "onSelectedMiniMize() ");
        hideGuidePop(true);
        mPinUiController.setMinimizeMode();
    }

    @Override
    public void onSelectedSave() {
        Log.i(TAG, "onSelectedSave()");
        // A second save tap within 1000 ms of an accepted one is ignored. Saves from here pass
        // false, so no toast appears, while automatic saves pass true.
        if (isCanGoingOption()) {
            hideGuidePop(true);
            if (mIsGif) {
                saveFileToAnimatedGIFFolder(false);
            } else {
                saveImageToGallery(false);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        // Stored even when null; getSelectedImageTopApplication later reads it during GIF saves.
        mIntent = intent;
        if (intent != null) {
            // Raised only when an intent is present, and lowered in onDestroy with the same token.
            setProcessForeground(true);
            Bundle extras = mIntent.getExtras();
            if (extras != null) {
                mSavedFilePath = extras.getString("savedFilePath");
                mCropRect = (Rect) extras.getParcelable("cropRect");
                mIsFromPreview = extras.getBoolean("fromPreview", false);
                mResizeScaleRate = extras.getFloat("resizeScaleRate");
                mWebData = (SmartClipDataExtractor.WebData) extras.getParcelable("webData");
                if (mWebData == null) {
                    Log.i(TAG, "webData is null!");
                }
                mIsGif = extras.getBoolean("isGif", false);
                isMultiWindow = extras.getBoolean("isMultiWindow", false);
                mStartX = extras.getFloat("startX", 0.0f);
                mStartY = extras.getFloat("startY", 0.0f);
            }
        }
        // Without a window, nothing is registered and the service is left running with no
        // controller.
        Window window = getWindow();
        if (window == null) {
            return START_NOT_STICKY;
        }
        window.setStatusBarColor(0);
        // Missing extras stop the service, but the observers and receiver below are still
        // registered, so onDestroy can unregister them.
        if (mIntent == null || mIntent.getExtras() == null) {
            Log.d(TAG, "onStartCommand : bundle is null!!");
            stopUiSupportService();
        } else {
            // The controller receives the extras as read above; the base onStartCommand runs only
            // in this branch, after the controller exists.
            mPinUiController = new PinUiController(this, window, mCropRect,
                    mSavedFilePath, mIsFromPreview, mResizeScaleRate, mIsGif, isMultiWindow, mStartX, mStartY);
            super.onStartCommand(intent, flags, startId);
        }
        mContentResolver = getContentResolver();
        mContentResolver.registerContentObserver(Uri.parse(SETTINGS_FONT_STYLE_URI), false, mFontChangeObserver);
        // Baseline read after registering the observer, so the observer compares each change
        // against the style seen at start.
        mSettingsFontStyle = Settings.Global.getInt(mContentResolver, "flip_font_style", 0);
        // Baseline density for onConfigurationChanged.
        mLastDensityDpi = getResources().getConfiguration().densityDpi;
        registerReceiver();
        // START_NOT_STICKY means the system will not recreate the service after a kill, since
        // there is no saved intent to rebuild the pin from.
        return START_NOT_STICKY;
    }

    @Override
    public void onThrowOut() {
        stopUiSupportService();
    }

    public void setGuidedTourPopupPreferences(boolean doNotShowAgain) {
        Context context = getContext();
        if (context == null) {
            Log.i(TAG, "getContext is null");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, doNotShowAgain);
        // apply() writes asynchronously; the in-memory value is visible to
        // shouldShowGuidedTourPopup at once.
        editor.apply();
    }

    @Override
    public void showGuidePop(Point point, int width) {
        // Any existing popup is hidden first, so at most one guide layout is added per call.
        if (shouldShowGuidedTourPopup()) {
            hideGuidePopup();
            initGuidePopUpView(point, width);
        }
    }

    /**
     * Returns true at most once per 1000 ms window: a tap at t=0 passes, one at t=300 is refused,
     * the handler clears the flag at t=1000, and a tap at t=1200 passes again.
     */
    public boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        }
        mIsOnGoingOption = true;
        mOnGoingOptionHandler.sendEmptyMessageDelayed(0, 1000);
        return true;
    }

    @Override
    public void hideGuidePop(boolean doNotShowAgain) {
        // false only hides the popup; true also persists the suppression.
        if (doNotShowAgain) {
            setGuidedTourPopupPreferences(doNotShowAgain);
        }
        hideGuidePopup();
    }

    /**
     * Handles messages from bound clients: what == 1 stores replyTo as the service's reply
     * messenger and discards anything else queued; every other what is ignored.
     */
    public static class IncomingHandler extends Handler {
        /**
         * A weak reference so the handler does not keep the service reachable.
         */
        WeakReference<PinUiService> mServiceReference;

        public IncomingHandler(PinUiService service) {
            mServiceReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                mServiceReference.get().setResponseMessenger(message.replyTo);
                removeCallbacksAndMessages(null);
            }
        }
    }
}
