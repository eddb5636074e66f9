/*
 * Manages a pinned image thumbnail shown in two windows: a FloatingWindow that holds the image and
 * its menu, and an Effect window that carries drags, animations and the trash box. The constructor
 * decodes and scales the saved image, gives the bitmap to both windows, hides the floating window
 * and starts the effect's entry animation. When any effect animation ends, onEffectAnimationEnd
 * sizes the floating window, places it over the effect frame and shows it. During a touch the
 * effect window is shown and follows the finger, a delayed message hides the floating window, and
 * on release the floating window jumps to the final spot. The mini-mode flag, the touch offset
 * taken at ACTION_DOWN and the last window center are shared across these paths; the last center
 * is used to restore the position after configuration changes.
 */
package com.samsung.android.app.smartselect.pin;

import android.content.res.SemConfiguration;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.io.File;

public class PinUiController implements
        OnFloatingWindowTouchListener,
        OnEffectAnimationEndListener,
        OnFloatingAnimationEndListener {
    /** This app's debugging tag */
    private final static String TAG =  PinUiController.class.getSimpleName();

    private Context mContext;
    private FloatingWindow mFloatingWindow;
    private Bitmap mOriginalBitmap;
    private String mSavedFilePath;
    /**
     * Size of the scaled bitmap built in prepareFloating; passed to the effect's collapse and
     * expand animations.
     */
    private Point mResizedBitmapSize;
    /**
     * True while the pin is collapsed to the small icon; it selects the clamping, the offsets and
     * the release behavior in every path below.
     */
    private boolean mIsMinimode = false;

    private Effect mEffect;
    private Rect mCropRect;
    private boolean mFromPreview;
    private GestureDetector mSingleTapGestureDetector;

    /**
     * Delay in ms before the effect window is hidden after a release; it is also the hold time
     * before the trash box appears in mini mode.
     */
    private static final int EFFECT_HIDE_WINDOW_DELAY_TIME = 200;
    /**
     * Delay in ms after the effect window is shown before the floating window is hidden.
     */
    private static final int FLOATING_HIDE_WINDOW_DELAY_TIME = 100;
    /**
     * Message codes handled by mHandler; the first two hide a window and the third shows the trash
     * box.
     */
    private static final int HANDLE_MESSAGE_HIDE_FLOATING_WINDOW = 1001;
    private static final int HANDLE_MESSAGE_HIDE_EFFECT_WINDOW = 1002;
    private static final int HANDLE_MESSAGE_SHOW_TRASHBOX = 1003;
    /**
     * A gesture counts as a move only once more than this many ms have passed since ACTION_DOWN;
     * shorter gestures leave the window where it was.
     */
    private static final int MOVE_TIME_THRESHOLD = 100;


    /**
     * Clamped top-left of the mini icon computed on each ACTION_MOVE; applied to the floating
     * window on release.
     */
    private int mMiniWindowNewPosX;
    private int mMiniWindowNewPosY;
    /**
     * Screen center of the floating window; it is the anchor that onConfigurationChanged moves the
     * window back to.
     */
    private PointF mLastCenterPostion;
    /**
     * Half the mini icon size, e.g. a 150 px icon gives 75; added to the drag x so trash detection
     * uses the icon's horizontal center.
     */
    private int mIconCenter;
    private long mEventStartTime;
    /**
     * Set during ACTION_MOVE once the time threshold passes, and cleared when a release ends with
     * the window shown in place.
     */
    private boolean mIsOverMoveTimeThreshold = false;
    /**
     * Last seen keyboard-cover state and orientation, compared in onConfigurationChanged to tell
     * which kind of change happened.
     */
    private int mLastMobileKeyboardCovered =  0;
    private int mLastOrientation =  Configuration.ORIENTATION_PORTRAIT;
    /**
     * Grab point captured at ACTION_DOWN in thumbnail coordinates; subtracted from raw touch
     * coordinates so the grabbed point stays under the finger while dragging.
     */
    private Point mTouchOffset;


    /**
     * The context is cast to PinUiService to serve as the trash and menu listener, so it must be
     * that service. prepareFloating runs last because it needs mEffect and mCropRect to be set.
     */
    public PinUiController(Context context, Window effectWindow, Rect cropRect, String savedFilePath, boolean fromPreview) {
        mContext = context;
        mSavedFilePath = savedFilePath;
        mCropRect = cropRect;
        mFromPreview = fromPreview;
        mEffect = new Effect(context, effectWindow, cropRect);
        mEffect.setOnTrashEventListener((PinUiService)mContext);
        mEffect.setOnAnimationEndListener(this);
        mIconCenter = context.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) / 2;
        mLastCenterPostion = new PointF();
        mLastMobileKeyboardCovered = SemConfiguration.semMobileKeyboardCovered(context.getResources().getConfiguration());
        mLastOrientation = context.getResources().getConfiguration().orientation;
        prepareFloating();
    }

    /**
     * Clamps a proposed mini icon top-left to the screen and moves only the effect view; the
     * floating window follows on release. Example: screen width 1080, icon 150, newPosX 1000 gives
     * 1000 + 150 >= 1080, so x becomes 930.
     */
    private void setMiniFloatingIconInScreen(int newPosX, int newPosY) {
        final Point screenSize = SmartClipUtils.getScreenSize(mContext);
        final int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        final int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        int orientation = SmartClipUtils.getCurrentOrientaion(mContext);
        int startPosX = 0;
        int endPosX = screenSize.x;

        // In reverse landscape with a visible navigation bar, both horizontal bounds shift right
        // by the bar width, e.g. a 126 px bar makes the range 126 to 1206 for a 1080 px width.
        if (SmartClipUtils.hasNavigationBar(mContext)
                && !SmartClipUtils.isImmersiveModeOn(mContext)
                && orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int navigationSize = SmartClipUtils.getNavigationBarWidth(mContext);

            startPosX += navigationSize;
            endPosX += navigationSize;

        }

        if (newPosX <= startPosX) {
            mMiniWindowNewPosX = startPosX;
        } else if (newPosX + floatingMiniSize >= endPosX) {
            mMiniWindowNewPosX = endPosX - floatingMiniSize;
        } else {
            mMiniWindowNewPosX = newPosX;
        }

        // The top is held below the status bar height and the bottom so the whole icon fits within
        // the screen height.
        if (newPosY <= statusBarHeight) {
            mMiniWindowNewPosY = statusBarHeight ;
        } else if (newPosY + floatingMiniSize >= screenSize.y) {
            mMiniWindowNewPosY = screenSize.y - floatingMiniSize ;
        } else {
            mMiniWindowNewPosY = newPosY;
        }

        mEffect.moveViewPositon(mMiniWindowNewPosX, mMiniWindowNewPosY);
    }

    /**
     * Consumes every event by returning true. Each event first goes to the single-tap detector, so
     * a quick tap expands the icon or toggles the menu, while DOWN, MOVE and UP drive the drag
     * handoff between the effect and floating windows.
     */
    @Override
    public boolean OnFloatingWindowTouch(View v, MotionEvent event) {


        // defense code
        if (mFloatingWindow.getIsOnGoingOption()) {
            Log.d(TAG, "OnFloatingWindowTouch() onGoingOption");
            return true;
        }

        boolean showMenuForce = false;
        // The detector needs the full event stream to confirm a tap; a quick tap never sets the
        // move flag, so it does not reposition the window.
        if (mSingleTapGestureDetector != null) {
            mSingleTapGestureDetector.onTouchEvent(event);
        }

        // Raw coordinates are screen-based, while getX and getY used at ACTION_DOWN are relative
        // to the touched view.
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();

        int eventAction = event.getAction();
        Log.d(TAG, "event :" + event);

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:

                mEventStartTime = System.currentTimeMillis();

                // Cancels a hide that a previous release scheduled, so the effect window stays
                // visible for this new drag.
                if (mHandler.hasMessages(HANDLE_MESSAGE_HIDE_EFFECT_WINDOW)) {
                    mHandler.removeMessages(HANDLE_MESSAGE_HIDE_EFFECT_WINDOW);
                }

                if (mFloatingWindow.getMenuViewVisibility() == View.VISIBLE) {
                }
                // The effect window is shown at once and the floating window is hidden 100 ms
                // later, so the effect view carries the image during the drag.
                mEffect.setDecorViewVisibility(View.VISIBLE);
                setTransparentFloatingWindowDelayed();

                // The offsets are removed from the in-view touch point, e.g. getX 200, getY 300,
                // left offset 40, menu height 48 gives (160, 252).
                mTouchOffset = convertEffectToThumbnailLocation((int)event.getX(),  (int)event.getY());

                // In mini mode the trash box appears only after a 200 ms hold; a release before
                // then removes the pending message.
                if (mIsMinimode) {
                    Message msg = new Message();
                    msg.what = HANDLE_MESSAGE_SHOW_TRASHBOX;
                    mHandler.sendMessageDelayed(msg, EFFECT_HIDE_WINDOW_DELAY_TIME);
                }

                break;


            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // A release within 100 ms cancels the pending hide, so a quick tap does not make
                // the floating window vanish.
                if (mHandler.hasMessages(HANDLE_MESSAGE_HIDE_FLOATING_WINDOW)) {
                    mHandler.removeMessages(HANDLE_MESSAGE_HIDE_FLOATING_WINDOW);
                }

                if (mHandler.hasMessages(HANDLE_MESSAGE_SHOW_TRASHBOX)) {
                    mHandler.removeMessages(HANDLE_MESSAGE_SHOW_TRASHBOX);
                }

                if (showMenuForce) {
                    mFloatingWindow.setMenuViewVisibility(View.VISIBLE);
                }

                if (mIsMinimode) {

                    // A non-zero span is treated as a drop onto the trash; when the trash box
                    // never appeared, the release counts as a click.
                    int span = mEffect.getTrashDirection((int)event.getRawX(), (int)event.getRawY() - mTouchOffset.y);
                    if (!mEffect.isShowingTrashbox()) { // click event
                        mEffect.hideTrashbox(0);
                    } else {
                        mEffect.hideTrashbox(span);
                        if (span != 0) {
                            Log.d(TAG, "put trash");
                            // The touch listener is detached and both windows are hidden, and the
                            // break skips all repositioning below.
                            mFloatingWindow.setFloatingWindowTouchListener(null);
                            mEffect.setFloatingIconVisibility(View.INVISIBLE);
                            mFloatingWindow.setFloatingWindowVisibility(View.INVISIBLE);
                            break;
                        }
                    }
                }

                // Only a gesture past the time threshold moves the floating window. Mini mode uses
                // the clamped position from the last MOVE; normal mode converts the effect view's
                // top-left back to the window position by removing the thumbnail offsets.
                if (mIsOverMoveTimeThreshold) { // window movement ACTION UP
                    Point destination;
                    if (mIsMinimode) {
                        mFloatingWindow.moveWindowToPosition(mMiniWindowNewPosX, mMiniWindowNewPosY);
                    } else {
                        destination = convertEffectToThumbnailLocation((int) (event.getRawX() - mTouchOffset.x), (int) (event.getRawY() - mTouchOffset.y));
                        mFloatingWindow.moveWindowToPosition(destination.x, destination.y);
                    }
                    sendMoveEventWithPositionToSA();
                }

                // If the normal-mode effect view ended partly out of its allowed area, the in-area
                // animation runs and its end callback places and shows the floating window;
                // otherwise it is shown here.
                if (!mIsMinimode && mEffect.isOutArea()) {
                    startInAreaAnimation();
                } else {
                    mFloatingWindow.setMenuGravity();
                    mFloatingWindow.setFloatingWindowVisibility(View.VISIBLE);

                    if (!mIsMinimode) {
                        setHideEffectWindowDelayed();
                    }
                    mIsOverMoveTimeThreshold = false;
                    // Refreshes the stored center so later configuration changes restore this
                    // position.
                    getCenterPostion();
                }

                break;

            case MotionEvent.ACTION_MOVE :
                long currentTime = System.currentTimeMillis();
                // Once the threshold is crossed the flag stays true for the rest of the gesture.
                if (currentTime - mEventStartTime > MOVE_TIME_THRESHOLD) {
                    mIsOverMoveTimeThreshold = true;
                }


                if (mIsOverMoveTimeThreshold) {
                    if (mIsMinimode) {
                        // Mini mode clamps the icon to the screen and updates the trash highlight
                        // from the icon's horizontal center.
                        setMiniFloatingIconInScreen((int) (event.getRawX() - mTouchOffset.x), (int) (event.getRawY() - mTouchOffset.y));
                        mEffect.updateTrashbox(mEffect.getTrashDirection((int) event.getRawX() - mTouchOffset.x + mIconCenter, (int) event.getRawY() - mTouchOffset.y));
                    } else {
                        // Normal mode moves the effect view without clamping; out-of-area
                        // positions are handled on release.
                        mEffect.moveViewPositon((int) (event.getRawX() - mTouchOffset.x), (int) (event.getRawY() - mTouchOffset.y));
                    }
                }
        }
        return true;
    }


    private void startInAreaAnimation() {
        mEffect.startInAreaAnimation();
    }

    public void onOrientationChanged(int orientation) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
    }

    /**
     * The same scaled bitmap goes to both windows. The floating window starts invisible and
     * becomes visible when the effect's starting animation ends in onEffectAnimationEnd. Returns
     * true.
     */
    public boolean prepareFloating() {
        Log.i(TAG, "prepareFloating");

        Bitmap floatingBitmap = getResizeBitmapfromFile();
        mResizedBitmapSize = new Point(floatingBitmap.getWidth(), floatingBitmap.getHeight());


        Log.d(TAG, "prepareFloating() mCropRect = " + mCropRect + ",mResizedBitmapSize = " + mResizedBitmapSize);
        mFloatingWindow = new FloatingWindow(mContext, mCropRect);
        SamsungAnalyticsUtil.insertScreenLog("107");
        mFloatingWindow.initFloating();
        mFloatingWindow.setFloatingImage(floatingBitmap);
        mFloatingWindow.setFloatingWindowTouchListener(this);
        mFloatingWindow.setFloatingAnimationEndListener(this);
        mFloatingWindow.setToolbarMenuSelectedListener((PinUiService)mContext);

        mEffect.setFloatingIconImage(floatingBitmap);
        // Kept hidden until the starting animation completes, so only the effect view is seen
        // during it.
        mFloatingWindow.setFloatingWindowVisibility(View.INVISIBLE);
        startingMoveAnimation();

        // The touch handler checks this detector for null, so touches that arrive before it exists
        // are still handled.
        mSingleTapGestureDetector = new GestureDetector(mContext, new SingleTapListener());
        return true;
    }

    /**
     * The effect view starts at the crop rectangle's top-left, so the animation begins where the
     * selection was.
     */
    private void startingMoveAnimation() {
        mEffect.moveViewPositon(mCropRect.left, mCropRect.top);
        mEffect.startingMoveAnimation(mFromPreview);
    }

    /**
     * The floating window is dismissed if it exists; the effect view is then hidden rather than
     * removed.
     */
    public void removeFloatingWindow() {
        if (mFloatingWindow != null) {
            mFloatingWindow.dismiss();
        }
        mEffect.setDecorViewVisibility(View.INVISIBLE);
    }

    public FloatingWindow getFloatingWindow() {
        return mFloatingWindow;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the controller. Hide and show-trash codes are checked separately, and each message
     * matches at most one of them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_HIDE_FLOATING_WINDOW) {
                mFloatingWindow.setFloatingWindowVisibility(View.INVISIBLE);
            } else if (msg.what == HANDLE_MESSAGE_HIDE_EFFECT_WINDOW) {
                mEffect.setDecorViewVisibility(View.INVISIBLE);
            }

            if (msg.what == HANDLE_MESSAGE_SHOW_TRASHBOX) {
                mEffect.showTrashbox();
            }
        }
    };

    public void setTransparentFloatingWindowDelayed() {
        mHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_HIDE_FLOATING_WINDOW, FLOATING_HIDE_WINDOW_DELAY_TIME);
    }

    public void setHideEffectWindowDelayed() {
        mHandler.sendEmptyMessageDelayed(HANDLE_MESSAGE_HIDE_EFFECT_WINDOW, EFFECT_HIDE_WINDOW_DELAY_TIME);
    }

    /**
     * Makes the floating window opaque and visible, hides the effect view and its trash box, and
     * switches the effect's icon image.
     */
    public void forceSwitchToFloatingWindow() {
        Log.i(TAG, "showFloatingWindowByPausedTask()");
        FloatingWindow window = getFloatingWindow();
        if (window != null) {
            window.setTransparentFloatingWindow(false);
            window.setFloatingWindowVisibility(View.VISIBLE);
        }
        mEffect.setDecorViewVisibility(View.INVISIBLE); // make trashbox gone
        mEffect.switchFloatingIconImage();

    }

    /**
     * Decodes the saved file, keeps it in mOriginalBitmap and scales it by the pin scale rate. It
     * returns null when the path is null or empty or the file is missing. Example: rate 1.5 and a
     * 60x400 image give 90x600; with a 150 px mini size and 10 px padding the inner size is 130,
     * and because 90 < 130 the image is drawn onto a white canvas instead of used directly.
     */
    private Bitmap getResizeBitmapfromFile() {
        Bitmap reSizeBitmap = null;
        if (mSavedFilePath != null) {
            if (mSavedFilePath.length() > 0) {
                File imgFile = new File(mSavedFilePath);
                if (imgFile.exists()) {
                    final Point canvasSize;
                    Log.d(TAG, "setImagefromFile() : " + mSavedFilePath);

                    mOriginalBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    float resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);
                    int imageContainerPadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
                    int imageWidth  = (int)(mOriginalBitmap.getWidth() * resizeScaleRate);
                    int imageHeight = (int)(mOriginalBitmap.getHeight() * resizeScaleRate);
                    int miniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) - (imageContainerPadding * 2);

                    // Both scaled sides must reach the inner mini size for the scaled bitmap to be
                    // used as is.
                    if (imageWidth >= miniSize && imageHeight >= miniSize) {
                        reSizeBitmap = Bitmap.createScaledBitmap(mOriginalBitmap, imageWidth, imageHeight, true);
                    } else {
                        Bitmap tempBitmap = Bitmap.createScaledBitmap(mOriginalBitmap, imageWidth, imageHeight, true);
                        canvasSize = SmartClipUtils.getResizedPinImageSize(mContext, mCropRect, resizeScaleRate);
                        reSizeBitmap = Bitmap.createBitmap(canvasSize.x, canvasSize.y, Bitmap.Config.ARGB_8888);
                        Canvas canvas =  new Canvas(reSizeBitmap);
                        canvas.drawColor(Color.WHITE);
                        // Centers the image on the canvas, e.g. a canvas 130 wide and an image 90
                        // wide give a left edge of 20.
                        canvas.drawBitmap(tempBitmap,
                                (canvasSize.x - tempBitmap.getWidth()) / 2,
                                (canvasSize.y - tempBitmap.getHeight()) / 2,
                                null);
                    }
                }
            }
        }

        return reSizeBitmap;
    }

    /**
     * Wraps the bitmap with the app's resources so the drawable uses the display density.
     */
    public Drawable getDrawableFromBitmap(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
        return drawable;
    }

    /**
     * Sets the flag first so the animation callbacks use mini sizes and offsets. The effect view
     * carries the collapse animation while the floating window's menu is hidden without animation
     * and the window itself is hidden after 100 ms; onEffectAnimationEnd then shows the mini
     * window.
     */
    public void setMinimizeMode() {
        mIsMinimode = true;
        mEffect.setMenuViewVisibility(View.INVISIBLE);
        mEffect.setDecorViewVisibility(View.VISIBLE); // set visible for collapse animation

        mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.INVISIBLE);

        setTransparentFloatingWindowDelayed();

        mEffect.startCollapseAnimation(mResizedBitmapSize);

        SamsungAnalyticsUtil.insertScreenLog("109");
    }

    /**
     * Resizes the floating window for the current mode, places it at the effect frame minus the
     * thumbnail offsets, shows it and records its center. In mini mode a frame off the screen is
     * moved back inside. In normal mode an out-of-area frame starts the in-area animation, whose
     * end calls back here while the effect window stays visible. Otherwise the effect window is
     * hidden after 200 ms. Always returns false.
     */
    @Override
    public boolean onEffectAnimationEnd(Rect frameRect, Rect imageRect) {
        Log.d(TAG, "onEffectAnimationEnd : " + frameRect + "imageRect" + imageRect + ", getLeftOffset() = " + getLeftOffset(mIsMinimode) + ", mIsMinimode = " + mIsMinimode);
        mFloatingWindow.updateWindowSize(mIsMinimode);
        mFloatingWindow.updateImageMode(mIsMinimode);
        mFloatingWindow.moveWindowToPosition(frameRect.left - getLeftOffset(mIsMinimode),
                frameRect.top - getTopOffset(mIsMinimode));
        mFloatingWindow.setMenuGravity();
        mFloatingWindow.setFloatingWindowVisibility(View.VISIBLE);
        getCenterPostion();

        if (mIsMinimode) {
            Point screenSize = SmartClipUtils.getScreenSize(mContext);
            Rect screenRect = new Rect(0, 0, screenSize.x, screenSize.y);
            if (!screenRect.contains(frameRect)) {
                moveMinimizedWindowIntoScreen(frameRect);
            }

        } else if (mEffect.isOutArea()) {
            startInAreaAnimation();
            return false;
        }

        setHideEffectWindowDelayed();

        return false;
    }

    /**
     * In normal mode the thumbnail sits one menu height below the window top; in mini mode there
     * is no gap.
     */
    private int getTopOffset(boolean isMinimode) {
        int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_menu_height);
        if (isMinimode) {
            menuHeight = 0;
        }

        return menuHeight;
    }

    /**
     * In normal mode the offset centers the padded thumbnail in the window, e.g. window width 400,
     * image width 300 and padding 10 give a container of 320 and an offset of 40; in mini mode it
     * is 0.
     */
    private int getLeftOffset(boolean isMinimode) {
        int offset;

        if (isMinimode) {
            offset = 0;
        } else {
            Point windowsize = mFloatingWindow.calculateWindowSize(isMinimode);
            float resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, mCropRect);

            Point imageSize = SmartClipUtils.getResizedPinImageSize(mContext, mCropRect, resizeScaleRate);
            int imageContainerPadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
            int thumbnailContainerViewSize = imageSize.x + imageContainerPadding * 2;

            offset = (windowsize.x - thumbnailContainerViewSize) / 2;
        }

        return offset;
    }

    /**
     * Turns an effect-view position into a floating-window position by subtracting the current
     * mode's offsets.
     */
    private Point convertEffectToThumbnailLocation(int effectWindowLeft, int effectWindowTop) {
        return new Point(effectWindowLeft - getLeftOffset(mIsMinimode), effectWindowTop - getTopOffset(mIsMinimode));
    }


    /**
     * Logs the quadrant of the window center after a drag. Ties go to left and top because the
     * checks use a strict greater-than, e.g. a 1080x2220 screen with center (540, 1200) gives
     * "leftbottom".
     */
    private void sendMoveEventWithPositionToSA() {
        Log.d(TAG, "sendMoveEventWithPositionToSA");
        String pinImageCenterPosition;
        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        getCenterPostion();

        if (mLastCenterPostion.x > screenSize.x / 2) {
            if (mLastCenterPostion.y > screenSize.y / 2) { // 4 area
                pinImageCenterPosition = "rightbottom";
            } else {
                pinImageCenterPosition = "righttop";
            }
        } else {
            if (mLastCenterPostion.y > screenSize.y / 2) {
                pinImageCenterPosition = "leftbottom";
            } else {
                pinImageCenterPosition = "lefttop";
            }
        }

        if (mIsMinimode) {
            SamsungAnalyticsUtil.insertEventLogWithDetail("109", "1191", pinImageCenterPosition);
        } else {
            SamsungAnalyticsUtil.insertEventLogWithDetail("107", "1171", pinImageCenterPosition);
        }
    }

    /**
     * Moves both windows so a mini icon at rect is on the screen. The left edge clamps to 0 and
     * the top to the status bar height, e.g. right 1100 on a 1080 screen with a 150 px icon gives
     * x 930.
     */
    private void moveMinimizedWindowIntoScreen(Rect rect) {
        final int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        final Point screenSize = SmartClipUtils.getScreenSize(mContext);
        int newPositionX = rect.left;
        int newPositionY = rect.top;

        if (rect.left < 0) {
            newPositionX = 0;
        } else if (rect.right > screenSize.x) {
            newPositionX = screenSize.x - floatingMiniSize;
        }

        int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        if (rect.top <= statusBarHeight) {
            newPositionY = statusBarHeight;
        } else if (rect.bottom > screenSize.y) {
            newPositionY = screenSize.y - floatingMiniSize;
        }

        mFloatingWindow.moveWindowToPosition(newPositionX, newPositionY);
        mEffect.moveViewPositon(newPositionX, newPositionY);
    }

    /********************   PIN Controller  ************************** */

    private void setNormalMode() {
        // Mirrors setMinimizeMode: clears the flag, shows the effect view for the expand animation
        // and hides the floating window after 100 ms, then onEffectAnimationEnd shows the full
        // window.
        mIsMinimode = false;

        mEffect.setDecorViewVisibility(View.VISIBLE);
        setTransparentFloatingWindowDelayed();

        mEffect.startExpandAnimation(mResizedBitmapSize);
        SamsungAnalyticsUtil.insertScreenLog("107");
    }

    /**
     * Places the floating window so its center is at the given point and moves the effect view to
     * match. In normal mode the effect view gets the thumbnail offsets added and may start the
     * in-area animation.
     */
    private void setWindowCenterPostion(int centerX, int centerY) {
        Point windowSize = mFloatingWindow.getWindowSize();
        Point screenSize = SmartClipUtils.getScreenSize(mContext);
        int orientation = SmartClipUtils.getCurrentOrientaion(mContext);

        int startPosX = 0;
        int endPosX = screenSize.x;

        if (SmartClipUtils.hasNavigationBar(mContext)
                && !SmartClipUtils.isImmersiveModeOn(mContext)
                && orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            int navigationSize = SmartClipUtils.getNavigationBarWidth(mContext);

            startPosX += navigationSize;
            endPosX += navigationSize;

            // startPosX here equals the navigation bar width, so the center is pulled right until
            // the window's left edge clears the bar.
            if (centerX - (windowSize.x / 2) <= startPosX) {
                centerX = navigationSize + (windowSize.x / 2);
            } else if ((windowSize.x / 2) + centerX >= endPosX){
                centerX = endPosX - (windowSize.x / 2);
            }
        }

        // The icon rectangle is built around the center; if any part is off the screen,
        // moveMinimizedWindowIntoScreen clamps it, otherwise only the top is held below the status
        // bar.
        if (mIsMinimode) {

            Rect screenRect = new Rect(0, 0, screenSize.x, screenSize.y);
            Rect windowRect = new Rect();
            final int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
            windowRect.left = centerX - (floatingMiniSize / 2);
            windowRect.right = windowRect.left + floatingMiniSize;
            windowRect.top = centerY - (floatingMiniSize / 2);
            windowRect.bottom = windowRect.top + floatingMiniSize;

            if (!screenRect.contains(windowRect)) {
                moveMinimizedWindowIntoScreen(windowRect);
            } else {
                int y = centerY - (windowSize.y / 2);
                int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
                if (y <= statusBarHeight) {
                    y = statusBarHeight;
                }

                mFloatingWindow.moveWindowToPosition(centerX - (windowSize.x / 2), y);
                mEffect.moveViewPositon(centerX - (windowSize.x / 2), y);
            }

        } else {

            mFloatingWindow.moveWindowToPosition(
                    centerX - (windowSize.x / 2),
                    centerY - (windowSize.y / 2));

            mEffect.moveViewPositon(
                    centerX - (windowSize.x / 2) + getLeftOffset(mIsMinimode),
                    centerY - (windowSize.y / 2) + getTopOffset(mIsMinimode));

            if (mEffect.isOutArea()) {
                startInAreaAnimation();
            }
        }
    }

    /**
     * A keyboard-cover change keeps the stored center; an orientation change rescales it so it
     * keeps its relative spot. Example: a new 2220x1080 screen and a center of (540, 1600) give
     * (1110, about 778). When both change in one event, only the keyboard branch runs.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Point screenSize = SmartClipUtils.getScreenSize(mContext);

        float newX = mLastCenterPostion.x;
        float newY = mLastCenterPostion.y;

        if (mLastMobileKeyboardCovered != SemConfiguration.semMobileKeyboardCovered(newConfig)) {
            mLastMobileKeyboardCovered = SemConfiguration.semMobileKeyboardCovered(newConfig);
            newX = mLastCenterPostion.x;
            newY = mLastCenterPostion.y;
        }
        else if (newConfig.orientation != mLastOrientation) {
            newX = (mLastCenterPostion.x * screenSize.x) / screenSize.y;
            newY = (mLastCenterPostion.y * screenSize.y) / screenSize.x;
            mLastOrientation =  newConfig.orientation;
        }

        setWindowCenterPostion((int)newX, (int)newY);

        // Stores the computed center, not the clamped window position read back.
        mLastCenterPostion.x = newX;
        mLastCenterPostion.y = newY;

    }
    /**
     * Returns nothing; it writes the floating window's current center into mLastCenterPostion.
     */
    public void getCenterPostion() {
        mLastCenterPostion.x = mFloatingWindow.getPosition().x + (mFloatingWindow.getWindowSize().x / 2);
        mLastCenterPostion.y = mFloatingWindow.getPosition().y + (mFloatingWindow.getWindowSize().y / 2);

    }

    /**
     * When the show animation ends, the menu is shown in both windows only in normal mode; when
     * the hide animation ends, it is hidden in both.
     */
    @Override
    public void onFloatingAnimationEnd(boolean isVisible) {
        if (isVisible) { // start visible animation
            if (!mIsMinimode) { // if mini mode, delay show menu
                mEffect.setMenuViewVisibility(View.VISIBLE);
                mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.VISIBLE);
            }
        } else { // end invisible animation
            mEffect.setMenuViewVisibility(View.INVISIBLE);
            mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.INVISIBLE);
        }
    }


    /**
     * onSingleTapConfirmed fires only after the detector rules out a double tap. In mini mode the
     * tap expands to normal mode; in normal mode it toggles the menu and logs only when the menu
     * is shown.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Log.d(TAG, "onSingleTapConfirmed");
            if (mIsMinimode) {
                setNormalMode();
                SamsungAnalyticsUtil.insertEventLog("109", "1190");
            } else {
                if (mFloatingWindow.getMenuViewVisibility() == View.VISIBLE) {
                    mFloatingWindow.setMenuViewVisibility(View.INVISIBLE);
                } else {
                    mFloatingWindow.setMenuViewVisibility(View.VISIBLE);
                    SamsungAnalyticsUtil.insertEventLog("107", "1170");
                }
            }
            return true;
        }

    }

}
