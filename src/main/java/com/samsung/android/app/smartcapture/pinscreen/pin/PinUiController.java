/*
 * Drives a pinned screenshot shown in a floating window. It loads the saved capture, scales it and
 * hands it to FloatingWindow, then registers itself as that window's touch, animation-end and
 * system-UI listener. After that it turns raw touches into moves, corner resizes, taps, long-press
 * drags and trash-box removal in mini mode, sets resize pointer icons on hover, and repositions
 * the window after configuration changes. mLastLeftTopPosition holds the committed top-left
 * corner. It is re-read from FloatingWindow whenever a gesture or animation finishes, and every
 * drag offset and resize position is computed from it.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.res.SemConfiguration;

import androidx.core.content.ContextCompat;

import android.view.SemView;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.pinscreen.R;
import com.samsung.android.app.smartcapture.pinscreen.util.PinScreenSamsungAnalyticsUtil;


import java.io.File;

/**
 * Controller that FloatingWindow calls back through the three listener interfaces. The constructor
 * wires those callbacks and starts the entrance animation, so a fully built instance is already
 * live.
 */
public class PinUiController implements OnFloatingWindowTouchListener, OnFloatingAnimationEndListener, OnSystemUiVisibilityChangeListener {
    private static final String TAG = "PinUiController";
    /**
     * Message codes handled by mHandler: one hides a visible menu, the other shows the trash box.
     */
    private static final int HANDLE_MESSAGE_HIDE_FLOATING_MENU = 1001;
    private static final int HANDLE_MESSAGE_SHOW_TRASHBOX = 1003;
    private static final int MOVE_TIME_THRESHOLD = 100;
    /**
     * Pixel half-width of the square around each thumbnail corner that selects a resize corner;
     * the checks are strict, so a corner box spans 99 integer positions per axis.
     */
    private static final int TOUCH_MARGIN = 50;
    /**
     * Lid-state sentinel; while mPreviousLidState holds it, lid changes are not compared in
     * onConfigurationChanged.
     */
    private static final int LID_ABSENT = -1;
    private Context mContext;
    private FloatingWindow mFloatingWindow; // main class to control all of views here
    /**
     * Rebuilt on every ACTION_DOWN, so the drag bounds for a mini-mode gesture are those of the
     * screen when the finger went down.
     */
    private FloatingWindowDisplayState mFloatingWindowDisplayState; // mini position (mini mode only)
    private GestureDetector mGestureDetector;

    /**
     * Time of the last ACTION_DOWN, compared with move times to detect a real drag.
     */
    private long mEventStartTime;
    /**
     * Raw screen position of the last ACTION_DOWN; drag offsets are measured from it.
     */
    private Point mTouchStart = new Point();
    private Bitmap mFloatingBitmap; // original image
    /**
     * Null until the first accepted corner resize; afterwards the latest scaled copy of
     * mFloatingBitmap.
     */
    private Bitmap mResizedBitmap; // resized image
    private Bitmap mHoverIconBitmap;
    /**
     * Clamped mini-icon position produced by setMiniFloatingIconInScreen.
     */
    private int mMiniWindowNewPosX;
    private int mMiniWindowNewPosY;
    private boolean mIsMiniMode = false;
    /**
     * Set on ACTION_DOWN; getResizeMode clears it once the pointer really moves, so the mode is
     * chosen once per gesture.
     */
    private boolean mNeedToCalculateResizeMode = false;
    private boolean mIsResizePointerIconSet = false;
    private boolean mIsPinWindowResizing = false;
    /**
     * Becomes true when a move arrives more than 100 ms after ACTION_DOWN; it suppresses the tap
     * action and triggers the move analytics event on release.
     */
    private boolean mIsOverMoveTimeThreshold = false;
    /**
     * Set through setEnterContentsToWindow; when true, a failed drag does not show the
     * drop-not-possible toast.
     */
    private boolean mIsEnterContentsToWindow = false;
    /**
     * Raw position of the previous touch or hover event; resize deltas are per event, not per
     * gesture.
     */
    private PointF mPreviousTouchPos;
    //Floating Window Position.
    private PointF mLastLeftTopPosition;
    /**
     * Size of the pin image at the start of the current gesture; it is updated only on ACTION_UP,
     * so aspect-ratio math and anchor offsets during a resize use the starting size.
     */
    private Point mResizedBitmapSize; // current pin image size
    /**
     * Last accepted size during a resize; each move's delta is applied to it.
     */
    private Point mPreviousBitmapSize; // pin imageView size before resize
    /**
     * Half the mini icon size, added to the icon's x so trash hit tests use the icon's horizontal
     * centre.
     */
    private int mIconCenter;
    private Resources mResources;

    private String mSavedFilePath; // path of the saved capture image
    private PinWindowResizeMode mPinWindowResizeMode;
    private Rect mCropRect; // the rectangle of original captured image
    /**
     * Thumbnail container rectangle used for corner hit tests; it is refreshed only while not
     * resizing, so it stays fixed for the whole resize.
     */
    private Rect mThumbnailRect; // for resize
    /**
     * Factor applied to both dimensions of the decoded capture before display.
     */
    private float mResizeScaleRate;
    private boolean mFromPreview;
    private boolean mIsGif;
    private DragDropControlUtils mDragDropControlUtils;
    /**
     * Unboxed in startingMoveAnimation, so it must be non-null when the constructor runs.
     */
    private final Boolean mIsMultiWindow;
    /**
     * Raw start point for the entrance animation in the multi-window-from-preview case.
     */
    private final float mStartX, mStartY;

    /**
     * Baselines that onConfigurationChanged compares against to tell which kind of change
     * happened.
     */
    private Point mLastConfigScreenSize;
    private int mLastOrientation;
    private int mPreviousLidState = LID_ABSENT;
    private int mLastMobileKeyboardCovered;

    /**
     * Moves the window to (x, y) within bounds. In mini mode it builds the icon's square frame; if
     * any part leaves the real screen, moveMinimizedWindowIntoScreen clamps both axes, otherwise
     * only y is raised to the pin UI top. For example, on a 1080 px wide screen with a 100 px
     * icon, x = 1000 gives right = 1100, so the icon is clamped. In normal mode the move is
     * applied directly and an in-area animation pulls the window back if it ended outside the
     * allowed area.
     */
    private void setWindowPosition(int x, int y) {
        Point displaySize = DeviceUtils.getRealScreenSize(mContext);

        if (mIsMiniMode) {
            Rect screenFrame = new Rect(0, 0, displaySize.x, displaySize.y);
            Rect iconFrame = new Rect();
            int iconSize = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
            iconFrame.left = x;
            iconFrame.right = x + iconSize;
            iconFrame.top = y;
            iconFrame.bottom = y + iconSize;

            if (!screenFrame.contains(iconFrame)) {
                moveMinimizedWindowIntoScreen(iconFrame);
            } else {
                int pinTop = mFloatingWindow.getPinUiTop(true);
                if (y < pinTop) {
                    y = pinTop;
                }
                mFloatingWindow.moveViewPosition(x, y);
            }
        } else {
            mFloatingWindow.moveViewPosition(x, y);
            if (mFloatingWindow.isOutArea()) {
                startInAreaAnimation();
            }
        }
    }

    /**
     * Copies FloatingWindow's actual position into mLastLeftTopPosition. It must run after every
     * finished move, because later drag offsets and resize anchors are added to this value.
     */
    private void setWindowPosition() {
        mLastLeftTopPosition.x = mFloatingWindow.getPosition().x;
        mLastLeftTopPosition.y = mFloatingWindow.getPosition().y;
    }

    /**
     * Records the screen size, keyboard-cover state, orientation and, on foldable dual-display
     * devices, the lid state as the baseline for onConfigurationChanged, then builds the floating
     * UI through prepareFloating.
     */
    public PinUiController(Context context, Window window, Rect cropRect, String savedFilePath, boolean fromPreview, float resizeScaleRate,
            boolean isGif, Boolean isMultiWindow, float startX, float startY) {
        mContext = context;
        mResources = context.getResources();
        mSavedFilePath = savedFilePath;

        mCropRect = cropRect;
        mFromPreview = fromPreview;
        mResizeScaleRate = resizeScaleRate;
        mIsGif = isGif;
        mIsMultiWindow = isMultiWindow;
        mStartX = startX;
        mStartY = startY;
        mFloatingWindow = new FloatingWindow(context, window, cropRect, resizeScaleRate, fromPreview, savedFilePath, isGif);
        mIconCenter = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size) / 2;
        mLastLeftTopPosition = new PointF();

        mLastConfigScreenSize = DeviceUtils.getRealScreenSize(mContext);
        mLastMobileKeyboardCovered = SemConfiguration.semMobileKeyboardCovered(mResources.getConfiguration());
        mLastOrientation = mResources.getConfiguration().orientation;
        // On other devices mPreviousLidState stays LID_ABSENT, so lid comparisons never trigger
        // repositioning.
        if (DeviceUtils.isSupportFoldableDualDisplay()) {
            mPreviousLidState = DeviceUtils.getLidState(mContext);
        }

        prepareFloating();
    }

    /**
     * Runs 200 ms after a configuration change. It shows the decor again, applies the target
     * position with clamping, and then re-reads the real position, because clamping or an in-area
     * animation can move the window away from the requested point.
     */
    void applyConfigurationChange(float x, float y, Configuration newConfig) {
        mFloatingWindow.setDecorViewVisibility(View.VISIBLE);
        setWindowPosition((int) x, (int) y);
        setWindowPosition();
        mFloatingWindow.setMenuLocation();
        mFloatingWindow.showGuidePopUp();
        mFloatingWindow.onConfigurationChanged(newConfig);
    }

    /**
     * Full screen size shrunk by system-bar and display-cutout insets; these are the drag bounds
     * used by FloatingWindowDisplayState.
     */
    private Rect getDisplayRectWithInsets() {
        Point displaySize = DeviceUtils.getFullScreenSize(mContext);
        Rect screenFrame = new Rect(0, 0, displaySize.x, displaySize.y);
        screenFrame.inset(DeviceUtils.getWindowInsets(mContext, WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()));
        Log.i(TAG, "getDisplayRectWithInsets : rect= " + screenFrame);
        return screenFrame;
    }

    /**
     * Clamps a mini-icon frame into the screen. x is kept in [rightPinOffset, width +
     * rightPinOffset - iconSize] and y in [pin UI top, height - iconSize]. For example, with
     * offset 100, a 2340 px width and a 150 px icon, left = 50 becomes 100 and right = 2500 gives
     * x = 2290. The view is hidden while it jumps and shown again afterwards.
     */
    private void moveMinimizedWindowIntoScreen(final Rect bound) {
        final int iconSize = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        final Point displaySize = DeviceUtils.getRealScreenSize(mContext);
        int finalX = bound.left;
        int finalY = bound.top;
        int orientation = DeviceUtils.getCurrentOrientation(mContext);
        int rightPinOffset = 0;

        // The horizontal offset applies only with a visible, non-immersive navigation bar in
        // reverse landscape whose location query returns 1; in every other case it is 0.
        if (NavigationBarUtils.hasNavigationBar(mContext) && !NavigationBarUtils.isImmersiveModeOn(mContext)) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && NavigationBarUtils.getNavigationBarLocation(
                    mContext) == 1) {
                rightPinOffset = NavigationBarUtils.getNavigationBarHeight(mContext);
            }
        }

        if (bound.left < rightPinOffset) {
            finalX = rightPinOffset;
        } else if (bound.right > displaySize.x + rightPinOffset) {
            finalX = displaySize.x + rightPinOffset - iconSize;
        }

        int pinTop = mFloatingWindow.getPinUiTop(true);
        if (bound.top <= pinTop) {
            finalY = pinTop;
        } else if (bound.bottom > displaySize.y) {
            finalY = displaySize.y - iconSize;
        }

        mFloatingWindow.setDecorViewVisibility(View.INVISIBLE);
        mFloatingWindow.moveViewPosition(finalX, finalY);
        mFloatingWindow.setDecorViewVisibility(View.VISIBLE);
    }


    // get image bitmap from the saved file
    private Bitmap getResizeBitmapFromFile() {
        File tempFile;
        // A null or empty path, or a missing file, returns null, which leaves mFloatingBitmap null
        // and mResizedBitmapSize unset in prepareFloating.
        if (mSavedFilePath != null && mSavedFilePath.length() > 0) {
            tempFile = new File(mSavedFilePath);
            if (tempFile.exists()) {
                Log.d(TAG, "setImageFromFile() : " + mSavedFilePath);
                Bitmap origin = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                // Both sides are scaled by mResizeScaleRate and truncated; for example, 1080x2340
                // at 0.5 becomes 540x1170.
                return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * mResizeScaleRate),
                        (int) (origin.getHeight() * mResizeScaleRate), true);
            }
        }

        return null;
    }

    /**
     * True for the four corner modes, false for TAP and MOVE.
     */
    private boolean isPinWindowResizeMode() {
        return mPinWindowResizeMode != PinWindowResizeMode.TAP && mPinWindowResizeMode != PinWindowResizeMode.MOVE;
    }

    /**
     * Decides what a gesture does. While the mode is still TAP and the pointer has not moved by a
     * whole pixel from the previous event, it stays TAP and keeps the flag set so the next event
     * tries again. Otherwise the flag is cleared and the mode becomes the corner whose
     * ±TOUCH_MARGIN box contains the point, or MOVE. For example, with the thumbnail at left 200,
     * top 400, (230, 440) gives LEFT_TOP and (300, 440) gives MOVE.
     */
    private PinWindowResizeMode getResizeMode(int x, int y) {
        PinWindowResizeMode resizeMode = PinWindowResizeMode.MOVE;
        mNeedToCalculateResizeMode = false;

        if (mPinWindowResizeMode == PinWindowResizeMode.TAP && (int) (mPreviousTouchPos.x - x) == 0 && (int) (mPreviousTouchPos.y - y) == 0) {
            mNeedToCalculateResizeMode = true;
            return PinWindowResizeMode.TAP;
        }

        // The left edge is tested before the right, so on a thumbnail narrower than 100 px, points
        // in both boxes resolve to a left corner.
        if ((x > mThumbnailRect.left - TOUCH_MARGIN) && (x < mThumbnailRect.left + TOUCH_MARGIN)) {
            if ((y > mThumbnailRect.top - TOUCH_MARGIN) && (y < mThumbnailRect.top + TOUCH_MARGIN)) {
                return PinWindowResizeMode.LEFT_TOP;

            } else if ((y > mThumbnailRect.bottom - TOUCH_MARGIN) && (y < mThumbnailRect.bottom + TOUCH_MARGIN)) {
                return PinWindowResizeMode.LEFT_BOTTOM;
            }
        } else if ((x > mThumbnailRect.right - TOUCH_MARGIN) && (x < mThumbnailRect.right + TOUCH_MARGIN)) {
            if ((y > mThumbnailRect.top - TOUCH_MARGIN) && (y < mThumbnailRect.top + TOUCH_MARGIN)) {
                return PinWindowResizeMode.RIGHT_TOP;
            } else {
                if ((y > mThumbnailRect.bottom - TOUCH_MARGIN) && (y < mThumbnailRect.bottom + TOUCH_MARGIN)) {
                    return PinWindowResizeMode.RIGHT_BOTTOM;
                }
            }
        }
        return resizeMode;
    }

    /**
     * Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap, which
     * PointerIcon.create needs.
     */
    private Bitmap getResizePointerIconBitmap(int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableResId);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /***
     *****  hover event listener  ****
     ***/
    View.OnHoverListener mPinResizeHoverListener = new View.OnHoverListener() {
        // Hover enter and move use the same corner detection as touch. Over a corner in normal,
        // non-GIF mode the pointer becomes a diagonal resize arrow; in mini mode, for GIFs, away
        // from corners and on exit the custom icon is released. Returning false leaves the hover
        // event unconsumed.
        @Override
        public boolean onHover(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_HOVER_ENTER:
                case MotionEvent.ACTION_HOVER_MOVE:
                    final Point hoverPoint = new Point((int) event.getRawX(), (int) event.getRawY());;

                    if (!isPinWindowResizeMode()) {
                        mThumbnailRect = mFloatingWindow.getThumbnailView().getThumbnailContainerRect();
                    }

                    if (mNeedToCalculateResizeMode) {
                        mPinWindowResizeMode = getResizeMode(hoverPoint.x, hoverPoint.y);
                    }

                    if (mIsMiniMode || mIsGif || mPinWindowResizeMode == PinWindowResizeMode.MOVE) {
                        if (mIsResizePointerIconSet) {
                            releaseCustomHoverIcon(v);
                        }
                    } else {
                        int drawableResId;

                        // LEFT_BOTTOM and RIGHT_TOP share one diagonal arrow; LEFT_TOP and
                        // RIGHT_BOTTOM share the other.
                        if (mPinWindowResizeMode == PinWindowResizeMode.LEFT_BOTTOM || mPinWindowResizeMode == PinWindowResizeMode.RIGHT_TOP) {
                            drawableResId = R.drawable.resize_pointer_left_bottom;
                        } else { // PinWindowResizeMode.RIGHT_BOTTOM or LEFT_TOP
                            drawableResId = R.drawable.resize_pointer_right_bottom;
                        }

                        setCustomHoverIcon(v, drawableResId, R.dimen.pin_resize_pointer_icon_hotspot_x, R.dimen.pin_resize_pointer_icon_hotspot_y);
                    }
                    break;

                case MotionEvent.ACTION_HOVER_EXIT:
                    if (mIsResizePointerIconSet) {
                        releaseCustomHoverIcon(v);
                    }

                    break;
            }
            return false;
        }
    };

    public FloatingWindow getFloatingWindow() {
        return mFloatingWindow;
    }

    /**
     * Keyboard-cover changes only update the stored state and keep the last position. Orientation
     * or lid changes hide the window and rescale the position so its centre keeps the same
     * relative place on screen. For example, top-left (100, 200) with a 400x600 thumbnail going
     * from 1080x2340 to 2340x1080 has centre (300, 500) and gives x = 300*2340/1080 - 200 + 0.5 =
     * 450.5 and y ≈ -68.7; applyConfigurationChange truncates these to (450, -68) and then clamps
     * them.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        float newX = mLastLeftTopPosition.x;
        float newY = mLastLeftTopPosition.y;
        Point adjustedPosition;
        Point newScreenSize = DeviceUtils.getRealScreenSize(mContext);
        int currentLidState = DeviceUtils.getLidState(mContext);

        // Keyboard Cover open/close
        if (mLastMobileKeyboardCovered != SemConfiguration.semMobileKeyboardCovered(newConfig)) {
            mLastMobileKeyboardCovered = SemConfiguration.semMobileKeyboardCovered(newConfig);
        } else if (newConfig.orientation != mLastOrientation || (mPreviousLidState != LID_ABSENT && mPreviousLidState != currentLidState)) { // orientation change or cover open/close
            mFloatingWindow.setDecorViewVisibility(View.INVISIBLE);

            // A mini window is treated as an icon-sized square; a normal one uses the thumbnail
            // view size.
            if (mIsMiniMode) {
                final int iconSize = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
                adjustedPosition = new Point(iconSize, iconSize);
            } else {
                adjustedPosition = mFloatingWindow.getThumbnailViewSize();
            }

            float viewFrameSizeXHalf = adjustedPosition.x / 2.0f;
            float viewFrameSizeYHalf = adjustedPosition.y / 2.0f;

            // Adding 0.5 makes the later int cast round positive values to the nearest pixel
            // instead of truncating.
            newX = ((float) (mLastLeftTopPosition.x + viewFrameSizeXHalf) * newScreenSize.x) / mLastConfigScreenSize.x - viewFrameSizeXHalf + 0.5f;
            newY = ((float) (mLastLeftTopPosition.y + viewFrameSizeYHalf) * newScreenSize.y) / mLastConfigScreenSize.y - viewFrameSizeYHalf + 0.5f;
            mLastOrientation = newConfig.orientation;
            mPreviousLidState = currentLidState;

            // hide guide popup while the pin is repositioned
            mFloatingWindow.hideGuidePopUp(false);
        }

        // The screen-size baseline is updated for every change, so the next rescale starts from
        // the current size.
        mLastConfigScreenSize = newScreenSize;
        final float finalX = newX;
        final float finalY = newY;
        // The new screen size was read now, but the position is applied 200 ms later on the decor
        // view's message queue.
        mFloatingWindow.getDecorView().postDelayed(() -> applyConfigurationChange(finalX, finalY, newConfig), 200);
    }

    @Override
    public void onSystemUiVisibilityChange(boolean show) {
        if (show) {
            if (mIsMiniMode) {
                int iconSize = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
                int orientation = DeviceUtils.getCurrentOrientation(mContext);
                Point displaySize = DeviceUtils.getRealScreenSize(mContext);
                Point position = mFloatingWindow.getPosition();
                Rect iconPosition = new Rect(position.x, position.y,
                        position.x + iconSize, position.y + iconSize);
                Rect displayRect;

                if (NavigationBarUtils.hasNavigationBar(mContext) && orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        && NavigationBarUtils.getNavigationBarLocation(mContext) == 1) {

                    int rightPinOffset = NavigationBarUtils.getNavigationBarHeight(mContext);
                    displayRect = new Rect(rightPinOffset, 0, displaySize.x + rightPinOffset, displaySize.y);
                } else {
                    displayRect = new Rect(0, 0, displaySize.x, displaySize.y);
                }

                if (!displayRect.contains(iconPosition)) {
                    moveMinimizedWindowIntoScreen(iconPosition);
                }
            }
        }
    }

    /**
     * Installed on the decor view only for a drag started by a long press, and removed again at
     * ACTION_DRAG_ENDED.
     */
    View.OnDragListener floatingWindowViewDragListener = (v, event) -> {
        int action = event.getAction();
        Log.d(TAG, "onDrag, action : " + action);
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED :
                mIsEnterContentsToWindow = false;
                Log.d(TAG, "drag start, dragEvent.getClipDescription() : " + event.getClipDescription());
                // The drag is accepted only if its clip description offers image/jpeg; returning
                // false means no further events reach this listener for that drag.
                return event.getClipDescription().hasMimeType("image/jpeg");

            case DragEvent.ACTION_DRAG_ENTERED :
                return true;
            case DragEvent.ACTION_DRAG_LOCATION :
                return true; /* do nothing */
            case DragEvent.ACTION_DRAG_EXITED:
                return true; /* do nothing */
            case DragEvent.ACTION_DROP :
                return true;
            case DragEvent.ACTION_DRAG_ENDED :
                Log.d(TAG, "drag end, dragEvent.getResult() : " + event.getResult());
                // The toast appears only when no target accepted the drop and
                // setEnterContentsToWindow was not called during the drag.
                if (!event.getResult() && !mIsEnterContentsToWindow) {
                    String dragNotPossibleText = mResources.getString(R.string.drop_not_possible);
                    Toast.makeText(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light),
                            dragNotPossibleText, Toast.LENGTH_SHORT).show();
                }
                mFloatingWindow.getDecorView().setOnDragListener(null);
                return true;
        }
        return false;
    };

    /**
     * Receives every event from onFloatingWindowTouch before the controller's own move and resize
     * handling.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            mFloatingWindow.hideGuidePopUp(true);
            if (!mIsMiniMode) {
                if (mFloatingWindow.isTextExtractionViewStarted()) {
                    mFloatingWindow.dismissTextExtraction();
                    mFloatingWindow.closeTranslationWindow();
                } else {
                    mFloatingWindow.getDecorView().setOnDragListener(floatingWindowViewDragListener);
                    mDragDropControlUtils.startDrag("pintoscreenUri", "image/jpeg");
                }
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "onSingleTapConfirmed");

            mFloatingWindow.hideGuidePopUp(true);
            Log.d(TAG, "onSingleTapConfirmed mIsOverMoveTimeThreshold is " + mIsOverMoveTimeThreshold);
            if (mIsOverMoveTimeThreshold) {
                return true;
            }
            if (mIsMiniMode) {
                setNormalMode();
                return true;
            }
            mFloatingWindow.toggleMenuVisibility();
            return true;
        }
    }

    @Override
    public boolean onFloatingWindowTouch(View v, MotionEvent event) {
        if (mFloatingWindow.isAnimating()) {
            return false;
        }
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as TAP with the flag set, so the first move event decides
                // between MOVE and a corner.
                mEventStartTime = System.currentTimeMillis();
                mTouchStart.x = (int) event.getRawX();
                mTouchStart.y = (int) event.getRawY();
                mPinWindowResizeMode = PinWindowResizeMode.TAP;
                mNeedToCalculateResizeMode = true;

                // The trash box appears only if the finger stays down for 200 ms; ACTION_UP or
                // ACTION_CANCEL removes the pending message.
                if (mIsMiniMode) {
                    Message message = new Message();
                    message.what = HANDLE_MESSAGE_SHOW_TRASHBOX;
                    mHandler.sendMessageDelayed(message, 200);
                }
                mFloatingWindowDisplayState = new FloatingWindowDisplayState();
                mPreviousTouchPos = new PointF(mTouchStart.x, mTouchStart.y);
                // mResizedBitmapSize is copied, so resize steps change only mPreviousBitmapSize.
                mPreviousBitmapSize = new Point(mResizedBitmapSize);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsOverMoveTimeThreshold && (System.currentTimeMillis() - mEventStartTime) > 100) {
                    mIsOverMoveTimeThreshold = true;
                }

                // During a resize the rectangle is not refreshed, so corner detection keeps the
                // gesture-start geometry.
                if (!isPinWindowResizeMode()) {
                    mThumbnailRect = mFloatingWindow.getThumbnailView().getThumbnailContainerRect();
                }

                if (mNeedToCalculateResizeMode) {
                    mPinWindowResizeMode = getResizeMode((int) event.getRawX(), (int) event.getRawY());
                }

                // The selected-border background is set once per resize gesture; GIF pins never
                // enter resizing.
                if (isPinWindowResizeMode() && !mIsPinWindowResizing && !mIsGif) {
                    mIsPinWindowResizing = true;
                    mFloatingWindow.getThumbnailView().getThumbImageContainerView()
                            .setBackground(mResources.getDrawable(R.drawable.resize_pin_selected_border_drawable, null));
                }
                // Touches on the hover preview neither move nor resize the window.
                if (!mFloatingWindow.getThumbnailView().isTouchedOnHoverPreview()) {
                    // Position offset from the committed top-left by the total finger movement
                    // since ACTION_DOWN.
                    int newX = (int) (mLastLeftTopPosition.x + (event.getRawX() - mTouchStart.x));
                    int newY = (int) (mLastLeftTopPosition.y + (event.getRawY() - mTouchStart.y));

                    if (mIsMiniMode) {
                        setMiniFloatingIconInScreen(newX, newY);
                        // The trash hit test uses the icon's horizontal centre and the finger's
                        // raw y.
                        mFloatingWindow.updateTrashBox(mFloatingWindow.isTrashInFocus(newX + mIconCenter, (int) event.getRawY()));
                    } else {
                        // A corner drag on a GIF is consumed with no effect and does not update
                        // mPreviousTouchPos.
                        if (mIsGif && isPinWindowResizeMode()) {
                            return true;
                        }
                        // Per-event delta; resize steps accumulate through mPreviousBitmapSize
                        // rather than being measured from the gesture start.
                        int diffX = (int) (event.getRawX() - mPreviousTouchPos.x);
                        int diffY = (int) (event.getRawY() - mPreviousTouchPos.y);
                        int tempWidth, tempHeight;

                        switch (mPinWindowResizeMode) {
                            case MOVE:
                                mFloatingWindow.moveViewPosition(newX, newY);
                                break;

                            case LEFT_TOP:
                                // When vertical movement dominates, the width changes by -diffX
                                // (dragging left grows it) and the height follows the start aspect
                                // ratio. For example, 400x600 with diffX = -3 gives 403 x 604.
                                // Otherwise the height changes by |diffY|, growing when diffX is
                                // negative, and the width follows the ratio.
                                if (Math.abs(diffX) < Math.abs(diffY)) {
                                    tempWidth = mPreviousBitmapSize.x - diffX;
                                    tempHeight = tempWidth * mResizedBitmapSize.y / mResizedBitmapSize.x;
                                } else {
                                    tempHeight = mPreviousBitmapSize.y;
                                    if (diffX < 0) {
                                        tempHeight += Math.abs(diffY);
                                    } else {
                                        tempHeight -= Math.abs(diffY);
                                    }
                                    tempWidth = tempHeight * mResizedBitmapSize.x / mResizedBitmapSize.y;
                                }
                                // x shifts by half the width change against the gesture-start
                                // size, and y moves by the full height change, so the bottom edge
                                // stays put. For example, 400x600 growing to 404x606 moves the
                                // corner by (-2, -6).
                                newX = (int) (mLastLeftTopPosition.x + ((mResizedBitmapSize.x - tempWidth) / 2));
                                newY = (int) (mLastLeftTopPosition.y + (mResizedBitmapSize.y - tempHeight));
                                resizePinImage(tempWidth, tempHeight, newX, newY);
                                break;

                            case LEFT_BOTTOM:
                                if (Math.abs(diffX) < Math.abs(diffY)) {
                                    // Same size rule as LEFT_TOP, but y stays at the committed
                                    // top, so the top edge stays fixed.
                                    tempWidth = mPreviousBitmapSize.x - diffX;
                                    tempHeight = tempWidth * mResizedBitmapSize.y / mResizedBitmapSize.x;
                                } else {
                                    tempHeight = mPreviousBitmapSize.y;
                                    if (diffX < 0) {
                                        tempHeight += Math.abs(diffY);
                                    } else {
                                        tempHeight -= Math.abs(diffY);
                                    }
                                    tempWidth = tempHeight * mResizedBitmapSize.x / mResizedBitmapSize.y;
                                }
                                newX = (int) (mLastLeftTopPosition.x + ((mResizedBitmapSize.x - tempWidth) / 2));
                                newY = (int) mLastLeftTopPosition.y;
                                resizePinImage(tempWidth, tempHeight, newX, newY);
                                break;

                            case RIGHT_TOP:
                                // Mirror of the left cases: the width grows with positive diffX,
                                // and in the horizontal branch the height grows when diffX is
                                // positive.
                                if (Math.abs(diffX) < Math.abs(diffY)) {
                                    tempWidth = mPreviousBitmapSize.x + diffX;
                                    tempHeight = tempWidth * mResizedBitmapSize.y / mResizedBitmapSize.x;
                                } else {
                                    tempHeight = mPreviousBitmapSize.y;
                                    if (diffX > 0) {
                                        tempHeight += Math.abs(diffY);
                                    } else {
                                        tempHeight -= Math.abs(diffY);
                                    }
                                    tempWidth = tempHeight * mResizedBitmapSize.x / mResizedBitmapSize.y;
                                }
                                // The sign is the reverse of the left cases: growing by 4 px
                                // shifts x right by 2; y keeps the bottom edge fixed.
                                newX = (int) (mLastLeftTopPosition.x + ((tempWidth - mResizedBitmapSize.x) / 2));
                                newY = (int) (mLastLeftTopPosition.y + (mResizedBitmapSize.y - tempHeight));
                                resizePinImage(tempWidth, tempHeight, newX, newY);
                                break;

                            case RIGHT_BOTTOM:
                                if (Math.abs(diffX) < Math.abs(diffY)) {
                                    tempWidth = mPreviousBitmapSize.x + diffX;
                                    tempHeight = tempWidth * mResizedBitmapSize.y / mResizedBitmapSize.x;
                                } else {
                                    tempHeight = mPreviousBitmapSize.y;
                                    if (diffX > 0) {
                                        tempHeight += Math.abs(diffY);
                                    } else {
                                        tempHeight -= Math.abs(diffY);
                                    }
                                    tempWidth = tempHeight * mResizedBitmapSize.x / mResizedBitmapSize.y;
                                }
                                // Same x rule as RIGHT_TOP, with the top edge fixed.
                                newX = (int) (mLastLeftTopPosition.x + ((tempWidth - mResizedBitmapSize.x) / 2));
                                newY = (int) mLastLeftTopPosition.y;
                                resizePinImage(tempWidth, tempHeight, newX, newY);
                                break;

                            default:
                                break;
                        }

                        // Any move or resize hides the menu at once; only a corner resize also
                        // closes text extraction and translation, while a plain move keeps them.
                        if (mPinWindowResizeMode != PinWindowResizeMode.TAP) {
                            mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.INVISIBLE);
                            if (mFloatingWindow.isTextExtractionViewStarted() && mPinWindowResizeMode != PinWindowResizeMode.MOVE) {
                                mFloatingWindow.dismissTextExtraction();
                                mFloatingWindow.closeTranslationWindow();
                            }
                        }
                    }
                }

                // Stored even when the preview was touched, so the next delta covers one event.
                mPreviousTouchPos.x = event.getRawX();
                mPreviousTouchPos.y = event.getRawY();

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pending hide-menu and trash-box messages are dropped so they cannot fire after
                // the finger lifts.
                if (mHandler.hasMessages(HANDLE_MESSAGE_HIDE_FLOATING_MENU)) {
                    mHandler.removeMessages(HANDLE_MESSAGE_HIDE_FLOATING_MENU);
                }
                if (mHandler.hasMessages(HANDLE_MESSAGE_SHOW_TRASHBOX)) {
                    mHandler.removeMessages(HANDLE_MESSAGE_SHOW_TRASHBOX);
                }

                // Commits the size reached by resizing as the start size for the next gesture; it
                // is unchanged if no resize ever happened.
                if (mResizedBitmap != null) {
                    mResizedBitmapSize.x = mResizedBitmap.getWidth();
                    mResizedBitmapSize.y = mResizedBitmap.getHeight();
                }

                int newX = (int) (mLastLeftTopPosition.x + (event.getRawX() - mTouchStart.x));
                if (mIsMiniMode) {
                    boolean isTouchedTrash = mFloatingWindow.isTrashInFocus(newX + mIconCenter, (int) event.getRawY());
                    mFloatingWindow.getThumbnailView().setIsTouchedOnHoverPreview(false);
                    // The trash box is hidden in both branches. The pin is removed only when the
                    // box was showing and the finger is over it: touches are detached, the
                    // thumbnail is hidden, and the method returns before any position is recorded.
                    if (!mFloatingWindow.isShowingTrashBox()) {
                        mFloatingWindow.hideTrashBox(isTouchedTrash);
                    } else {
                        mFloatingWindow.hideTrashBox(isTouchedTrash);
                        if (isTouchedTrash) {
                            Log.d(TAG, "put trash");
                            PinScreenSamsungAnalyticsUtil.sendRemoveEventLogInPinMiniScreen();
                            mFloatingWindow.setFloatingWindowTouchListener(null);
                            mFloatingWindow.setThumbnailViewVisibility(View.INVISIBLE);
                            return true;
                        }
                    }
                } else {
                    // An out-of-area release starts the pull-back animation and leaves the switch
                    // early; onFloatingAnimationEnd records the final position instead.
                    if (mFloatingWindow.isOutArea()) {
                        mIsOverMoveTimeThreshold = false;
                        startInAreaAnimation();
                        break;
                    }
                }

                mFloatingWindow.setMenuLocation();
                // Analytics are sent only for drags that passed the time threshold, and the flag
                // is reset for the next gesture.
                if (mIsOverMoveTimeThreshold) {
                    sendMoveEventWithPositionToSA();
                }
                mIsOverMoveTimeThreshold = false;

                setWindowPosition();

                // After a resize, the normal frame background and its padding replace the selected
                // border.
                if (mIsPinWindowResizing) {
                    int selectFrameWidth = mResources.getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
                    mFloatingWindow.getThumbnailView().getThumbImageContainerView().setBackground(mResources.getDrawable(R.drawable.smart_select_frame, null));
                    mFloatingWindow.getThumbnailView().getThumbImageContainerView().setPadding
                            (selectFrameWidth, selectFrameWidth, selectFrameWidth, selectFrameWidth);
                    mIsPinWindowResizing = false;
                }

                break;
        }

        return true;
    }

    /**
     * Records the position and then labels the quadrant holding the top-left corner, comparing
     * against half the screen; points exactly on a half-line count as left or top. For example,
     * (600, 1000) on 1080x2340 gives "righttop".
     */
    private void sendMoveEventWithPositionToSA() {
        Log.d(TAG, "sendMoveEventWithPositionToSA");
        Point displaySize = DeviceUtils.getRealScreenSize(mContext);
        setWindowPosition();
        String eventDetail = "lefttop";
        if (mLastLeftTopPosition.x > displaySize.x / 2f) {
            if (mLastLeftTopPosition.y > displaySize.y / 2f) {
                eventDetail = "rightbottom";
            } else {
                eventDetail = "righttop";
            }
        } else {
            if (mLastLeftTopPosition.y > displaySize.y / 2f) {
                eventDetail = "leftbottom";
            }
        }
        PinScreenSamsungAnalyticsUtil.sendMoveUpEventLogInPinMiniScreen(eventDetail);
    }

    /**
     * Clamps the mini icon to the inset screen rectangle horizontally and to [miniIconTopMargin,
     * bottom - size] vertically; touching an edge snaps to it. For example, right = 1080 with a
     * 150 px icon turns x = 1000 into 930.
     */
    private void setMiniFloatingIconInScreen(int newX, int newY) {
        int iconSize = mFloatingWindowDisplayState.floatingMiniSize;

        if (newX <= mFloatingWindowDisplayState.screenRect.left) {
            mMiniWindowNewPosX = mFloatingWindowDisplayState.screenRect.left;
        } else if (newX + iconSize >= mFloatingWindowDisplayState.screenRect.right) {
            mMiniWindowNewPosX = mFloatingWindowDisplayState.screenRect.right - iconSize;
        } else {
            mMiniWindowNewPosX = newX;
        }
        if (newY <= mFloatingWindowDisplayState.miniIconTopMargin) {
            mMiniWindowNewPosY = mFloatingWindowDisplayState.miniIconTopMargin;
        } else if (newY + iconSize >= mFloatingWindowDisplayState.screenRect.bottom) {
            mMiniWindowNewPosY = mFloatingWindowDisplayState.screenRect.bottom - iconSize;
        } else {
            mMiniWindowNewPosY = newY;
        }
        mFloatingWindow.moveViewPosition(mMiniWindowNewPosX, mMiniWindowNewPosY);
    }

    /**
     * The multi-window-from-preview case animates from the stored start point together with the
     * crop rectangle; every other case starts at the crop rectangle's top-left.
     */
    private void startingMoveAnimation() {
        if (mIsMultiWindow && mFromPreview) {
            mFloatingWindow.setViewPositionAndStartMoveAnimationOnMultiWindow((int) mStartX, (int) mStartY, mCropRect);
        } else {
            mFloatingWindow.setViewPositionAndStartMoveAnimation(mCropRect.left, mCropRect.top);
        }
    }

    /**
     * mIsMiniMode is set before the collapse starts, so the end-of-animation callback and later
     * touches use mini-mode rules. Text selection and the menu are hidden first, and the analytics
     * label depends on mFromPreview.
     */
    public void setMinimizeMode() {
        mIsMiniMode = true;
        if (mFloatingWindow.isTextExtractionViewStarted()) {
            mFloatingWindow.dismissTextSelection();
            mFloatingWindow.setTextExtractionViewVisibility(View.GONE);
        }
        mFloatingWindow.setDecorViewVisibility(View.VISIBLE);
        mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.INVISIBLE);
        mFloatingWindow.startCollapseAnimation(mResizedBitmapSize);
        PinScreenSamsungAnalyticsUtil.sendPinMiniScreenLog(mFromPreview ? "select_air_pin" : "select_edge_pin");
    }

    /**
     * Switches the view back to a system pointer icon and recycles the custom bitmap; the flag is
     * cleared only when a bitmap existed.
     */
    private void releaseCustomHoverIcon(View v) {
        try {
            SemView.semSetPointerIcon(v, 2, PointerIcon.getSystemIcon(mContext, 20001));
            if (mHoverIconBitmap != null) {
                mHoverIconBitmap.recycle();
                mHoverIconBitmap = null;
                mIsResizePointerIconSet = false;
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "releaseCustomHoverIcon : Could not change hover icon!" + e);
        }
    }

    /**
     * Rejects a shrink that makes either side smaller than the mini icon size, and a growth larger
     * than the real screen; a rejected step leaves size, image and mPreviousBitmapSize unchanged.
     * An accepted step always scales the original bitmap, so repeated steps do not compound
     * scaling loss, and its size becomes the base for the next delta.
     */
    private void resizePinImage(int tempWidth, int tempHeight, int positionX, int positionY) {
        int minScaleSize = mResources.getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        Point displaySize = DeviceUtils.getRealScreenSize(mContext);

        if (tempWidth < mPreviousBitmapSize.x) {
            if (tempWidth < minScaleSize || tempHeight < minScaleSize) {
                return;
            }
        } else {
            if (tempWidth > displaySize.x || tempHeight > displaySize.y) {
                return;
            }
        }

        // createScaledBitmap can return its source when no scaling is needed, so the original is
        // never recycled here.
        if (mResizedBitmap != null && !mResizedBitmap.equals(mFloatingBitmap)) {
            mResizedBitmap.recycle();
            mResizedBitmap = null;
        }

        mResizedBitmap = Bitmap.createScaledBitmap(mFloatingBitmap, tempWidth, tempHeight, true);
        // The frame size comes from FloatingWindow's padding rules, not the raw bitmap size.
        Point thumbImageContainerSize = mFloatingWindow.calculateThumbnailViewSize(new Point(tempWidth, tempHeight));

        mFloatingWindow.getThumbnailView().resizeFrame(thumbImageContainerSize.x, thumbImageContainerSize.y);
        mFloatingWindow.moveViewPosition(positionX, positionY);
        mFloatingWindow.setThumbnailImage(mResizedBitmap);

        mPreviousBitmapSize.x = tempWidth;
        mPreviousBitmapSize.y = tempHeight;
    }

    /**
     * Marks that the dragged content reached this window, which suppresses the failure toast at
     * drag end.
     */
    public void setEnterContentsToWindow() {
        mIsEnterContentsToWindow = true;
    }

    /**
     * Ignored while an animation runs; otherwise it expands from the icon to the size committed at
     * the last release.
     */
    private void setNormalMode() {
        if (mFloatingWindow.isAnimating()) {
            return;
        }
        mIsMiniMode = false;
        mFloatingWindow.setDecorViewVisibility(View.VISIBLE);
        mFloatingWindow.startExpandAnimation(mResizedBitmapSize);
    }

    /**
     * Only hides the decor view; listeners and bitmaps remain as they are.
     */
    public void removeFloatingWindow() {
        mFloatingWindow.setDecorViewVisibility(View.INVISIBLE);
    }

    /**
     * Hides the menu and guide popup; text extraction is dismissed only in normal mode.
     */
    public void onTouchOutside() {
        mFloatingWindow.setMenuViewVisibility(View.INVISIBLE);
        mFloatingWindow.hideGuidePopUp(true);
        if (!mIsMiniMode) {
            mFloatingWindow.dismissTextExtraction();
        }
    }

    private void startInAreaAnimation() {
        mFloatingWindow.startInAreaAnimation();
    }

    /**
     * Hotspot offsets come from dimension resources. The new bitmap is kept in mHoverIconBitmap so
     * releaseCustomHoverIcon can recycle it.
     */
    private void setCustomHoverIcon(View v, int drawableResId, int hotspotXRes, int hotspotYRes) {
        int hotspotX = mResources.getDimensionPixelOffset(hotspotXRes);
        int hotspotY = mResources.getDimensionPixelOffset(hotspotYRes);
        try {
            SemView.semSetPointerIcon(v, 2, PointerIcon.create(mHoverIconBitmap = getResizePointerIconBitmap(drawableResId), hotspotX, hotspotY));
            mIsResizePointerIconSet = true;
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "setCustomHoverIcon : Could not change hover icon!" + e);
            mIsResizePointerIconSet = false;
        }
    }

    /**
     * Decodes and scales the capture, wires every FloatingWindow callback and then starts the
     * entrance animation, so callbacks are registered before any animation can end. The context is
     * cast to PinUiService for two listeners, so it must be one. The gesture detector is created
     * last; until then onFloatingWindowTouch skips it through its null check.
     */
    private void prepareFloating() {
        Log.i(TAG, "prepareFloating");
        mFloatingBitmap = getResizeBitmapFromFile();
        if (mFloatingBitmap != null) {
            mResizedBitmapSize = new Point(mFloatingBitmap.getWidth(), mFloatingBitmap.getHeight());
        }

        Log.i(TAG, "prepareFloating() mCropRect = " + mCropRect + ",mResizedBitmapSize = " + mResizedBitmapSize);

        mFloatingWindow.setFloatingWindowTouchListener(this);
        mFloatingWindow.setFloatingAnimationEndListener(this);
        mFloatingWindow.setSystemUiVisibilityChangeListener(this);
        mFloatingWindow.setToolbarMenuSelectedListener((PinUiService) mContext);
        mFloatingWindow.setGuidePopVisibilityChangeListener((PinUiService) mContext);

        // GIFs are loaded by FloatingWindow from the file path; static images use the pre-scaled
        // bitmap.
        if (mIsGif) {
            mFloatingWindow.setThumbnailGif(mSavedFilePath);
        } else {
            mFloatingWindow.setThumbnailImage(mFloatingBitmap);
        }

        mFloatingWindow.setPinResizeHoverListener(mPinResizeHoverListener);
        startingMoveAnimation();

        mGestureDetector = new GestureDetector(mContext, new GestureListener());
        mDragDropControlUtils = new DragDropControlUtils(mContext, mFloatingWindow.getThumbnailView(), mSavedFilePath);
    }

    @Override
    public void onFloatingAnimationEnd(Rect endRect) {
        Log.d(TAG, "onFloatingAnimationEnd : " + endRect + ", mIsMinimode = " + mIsMiniMode);
        mFloatingWindow.setMenuLocation();

        setWindowPosition();
        mFloatingWindow.showGuidePopUp();
        if (mIsMiniMode) {
            Point displaySize = DeviceUtils.getRealScreenSize(mContext);
            Rect displayRect = new Rect(0, 0, displaySize.x, displaySize.y);
            if (!displayRect.contains(endRect)) {
                moveMinimizedWindowIntoScreen(endRect);
            }
        } else {
            if (mFloatingWindow.isOutArea()) {
                startInAreaAnimation();
            } else {
                if (mFloatingWindow.isTextExtractionViewStarted()) {
                    mFloatingWindow.setMenuViewVisibility(View.VISIBLE);
                    mFloatingWindow.setTextExtractionViewVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFloatingMenuAnimationEnd(boolean isFadeIn) {
        if (isFadeIn) {
            if (!mIsMiniMode) {
                mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.VISIBLE);
            }
        } else {
            mFloatingWindow.setMenuViewVisibilityWithoutAnimation(View.INVISIBLE);
        }
    }

    /**
     * Drag bounds for a mini-mode gesture: the inset screen rectangle, the pin UI top and the icon
     * size, read once when constructed.
     */
    public class FloatingWindowDisplayState {
        Rect screenRect;
        int miniIconTopMargin;
        int floatingMiniSize;

        public FloatingWindowDisplayState() {
            screenRect = getDisplayRectWithInsets();
            miniIconTopMargin = mFloatingWindow.getPinUiTop(true);
            floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        }
    }

    /**
     * The four corners resize, MOVE drags, and TAP is the provisional state from ACTION_DOWN until
     * movement decides.
     */
    public enum PinWindowResizeMode {
        LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, MOVE, TAP
    }

    /**
     * Created at field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that built the controller. The hide-menu message acts only if the menu
     * is visible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_HIDE_FLOATING_MENU) {
                if (mFloatingWindow.getMenuViewVisibility() == View.VISIBLE) {
                    mFloatingWindow.setMenuViewVisibility(View.INVISIBLE);
                }
            } else if (msg.what == HANDLE_MESSAGE_SHOW_TRASHBOX) {
                mFloatingWindow.showTrashBox();
            }
        }
    };
}
