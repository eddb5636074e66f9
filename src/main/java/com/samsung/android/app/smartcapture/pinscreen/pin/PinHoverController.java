/*
 * Shows a floating preview of a pinned capture next to its thumbnail while a pen or pointer hovers
 * over it, with save and close buttons. Hover listeners on the thumbnail, the preview and the
 * buttons send messages to a handler on the main looper. Each message first cancels all pending
 * work; a show then schedules the preview to be added after 1000 ms, and a dismiss schedules its
 * fade-out after 250 ms, so moving from the thumbnail onto the preview cancels the dismiss.
 * Placement comes from the thumbnail frame's position and the quadrant its centre lies in, and the
 * preview size keeps the content's aspect ratio. Taps on the preview and buttons go through one
 * gesture detector and reach the listener given at construction as clicks.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.SemView;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.GifSupportedImageView;
import com.samsung.android.app.smartcapture.pinscreen.R;

public class PinHoverController {

    private static final String TAG = "PinHoverController";

    /**
     * Quadrant codes stored by setMinimizedPinIconPosition; they pick which side and which
     * vertical edge the preview is placed against.
     */
    private static final int TOP_RIGHT = 1;
    private static final int TOP_LEFT = 2;
    private static final int BOTTOM_LEFT = 3;
    private static final int BOTTOM_RIGHT = 4;

    /**
     * Message codes for HoverHandler. Any message cancels pending work first, and KEEP_HOVER does
     * nothing else, so it only cancels a scheduled show or dismiss.
     */
    private static final int MSG_KEEP_HOVER = 0;
    private static final int MSG_SHOW_HOVER = 1;
    private static final int MSG_DISMISS_HOVER = 2;

    /**
     * Delays in milliseconds: before the preview appears after a hover enter, and before it fades
     * out after a hover exit.
     */
    private static final long DELAY_SHOW_HOVER_PREVIEW = 1000;
    private static final long DELAY_DISMISS_HOVER_PREVIEW = 250;

    private ThumbnailView mPinThumbnailView;
    private final String mSavedFilePath;
    private final Point mPinContentSize;
    private final OnHoverMenuClickListener mOnHoverMenuClickListener;

    /**
     * Bounds of the preview in the thumbnail view's coordinates while it is added, and all zeros
     * once removal starts. getHoverRect hands out this same instance.
     */
    private final Rect mHoverLayoutRect = new Rect();
    private ViewGroup mHoverLayout;
    private GifSupportedImageView mGifSupportedImageView;
    private int mMinimizedPinIconPosition;
    /**
     * True while the pointer is over the thumbnail or the preview. The handler reads it when a
     * message arrives, so a show is dropped if the pointer has already left, and a dismiss is
     * dropped if the pointer has come back.
     */
    private boolean mIsHoveringOnPinPreview = false;
    /**
     * View that received the last ACTION_DOWN; the gesture detector clicks it when that touch
     * turns out to be a single tap.
     */
    private View mTouchedView;
    private HoverHandler mHoverHandler;
    private GestureDetector mGestureDetector;

    // Hovering over the pinned thumbnail shows the preview, only while pen hovering is enabled
    private final View.OnHoverListener mPinPreviewHoverListener = (view, event) -> {
        // The setting is read on every hover event, with a default of 1. When it is off, the
        // listener returns false, so the event is not consumed and no preview is scheduled.
        if (Settings.System.getInt(mPinThumbnailView.getContext().getContentResolver(), "pen_hovering", 1) == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    mIsHoveringOnPinPreview = true;
                    mHoverHandler.sendEmptyMessage(MSG_SHOW_HOVER);
                    setHoverPointerIcon(view, 20010);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    mIsHoveringOnPinPreview = false;
                    mHoverHandler.sendEmptyMessage(MSG_DISMISS_HOVER);
                    setHoverPointerIcon(view, 20001);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    };

    /**
     * Set on the preview itself: entering it cancels a dismiss pending from leaving the thumbnail,
     * and leaving it schedules a dismiss.
     */
    private final View.OnHoverListener mImageHoverListener = (view, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                mIsHoveringOnPinPreview = true;
                mHoverHandler.sendEmptyMessage(MSG_KEEP_HOVER);
                setHoverPointerIcon(view, 20010);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                mIsHoveringOnPinPreview = false;
                mHoverHandler.sendEmptyMessage(MSG_DISMISS_HOVER);
                setHoverPointerIcon(view, 20001);
                break;
            default:
                break;
        }
        return true;
    };

    /**
     * Shared by the preview and both buttons. It consumes every event, so clicks happen only
     * through the gesture detector's single-tap callback, and it marks the thumbnail as touched
     * between down and up.
     */
    private final View.OnTouchListener mImageAndButtonTouchListener = (view, event) -> {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The single-tap callback fires after this assignment, so it clicks the view
                // recorded here.
                mTouchedView = view;
                mPinThumbnailView.setIsTouchedOnHoverPreview(true);
                break;
            case MotionEvent.ACTION_UP:
                mPinThumbnailView.setIsTouchedOnHoverPreview(false);
                break;
            default:
                break;
        }
        return true;
    };

    public PinHoverController(ThumbnailView thumbnailView, String savedFilePath, Point pinContentSize, OnHoverMenuClickListener onHoverMenuClickListener) {
        mPinThumbnailView = thumbnailView;
        mSavedFilePath = savedFilePath;
        mPinContentSize = pinContentSize;
        mOnHoverMenuClickListener = onHoverMenuClickListener;
        // Bound to the main looper, so the delayed add and remove run on the UI thread whichever
        // thread sends the message.
        mHoverHandler = new HoverHandler(this, Looper.getMainLooper());
        mGestureDetector = new GestureDetector(mPinThumbnailView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Clicking the recorded view runs the save or close click listener set in
                // setPreviewListeners.
                return mTouchedView.performClick();
            }
        });
    }

    /**
     * Inflates the preview if needed, sizes and places it, records its bounds and fades it in over
     * 120 ms. It returns early when the preview is already attached, so a repeated show does not
     * add it twice.
     */
    private void addHoverLayout() {
        if (mHoverLayout == null) {
            initializeHoverLayout();
        }
        if (mHoverLayout.getParent() != null) {
            return;
        }
        Resources res = mPinThumbnailView.getResources();
        int maxHoverImage = res.getDimensionPixelSize(R.dimen.pin_hover_max_dimen);
        int minHoverImageHeight = res.getDimensionPixelSize(R.dimen.pin_hover_min_height_dimen);
        int minHoverImageWidth = res.getDimensionPixelSize(R.dimen.pin_hover_min_width_dimen);
        int menuMargin = res.getDimensionPixelSize(R.dimen.pin_hover_menu_margin);
        int statusHeight = DeviceUtils.getWindowInsets(mPinThumbnailView.getContext(), WindowInsets.Type.statusBars()).top;
        int navigationHeight = DeviceUtils.getWindowInsets(mPinThumbnailView.getContext(), WindowInsets.Type.navigationBars()).bottom;

        int originalWidth = mPinContentSize.x;
        int originalHeight = mPinContentSize.y;

        // The quadrant must be set before getPinHoverLayoutParams runs, because that method reads
        // it.
        setMinimizedPinIconPosition();
        // The returned Point holds the width in x and the height in y.
        Point pinHoverLayoutScaledHeightAndWidth = getPinHoverLayoutScaledHeightAndWidth(originalHeight, originalWidth, maxHoverImage, minHoverImageHeight, minHoverImageWidth);
        int scaledWidth = pinHoverLayoutScaledHeightAndWidth.x;
        int scaledHeight = pinHoverLayoutScaledHeightAndWidth.y;
        FrameLayout.LayoutParams layoutParams = getPinHoverLayoutParams(menuMargin, scaledWidth, scaledHeight, statusHeight, navigationHeight);

        mHoverLayoutRect.set(layoutParams.leftMargin, layoutParams.topMargin,
                layoutParams.leftMargin + scaledWidth, layoutParams.topMargin + scaledHeight);

        mHoverLayout.setAlpha(0.f);
        // Set again here because removeHoverLayout clears it when the fade-out ends.
        mHoverLayout.setOnHoverListener(mImageHoverListener);
        mPinThumbnailView.addView(mHoverLayout, layoutParams);
        mHoverLayout.animate().alpha(1.f).setDuration(120L).start();
    }

    /**
     * Places the preview beside the frame on the side away from the nearer edge: top-aligned for
     * upper-half frames, bottom-aligned for lower-half ones. If that leaves less than half a
     * margin to a view edge, it centres the preview horizontally on the frame instead, below it
     * for upper-half frames and above it for lower-half ones.
     */
    private FrameLayout.LayoutParams getPinHoverLayoutParams(int marginFromTop, int scaledWidth, int scaledHeight, int statusBarHeight, int navigationBarHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
        int x = 0;
        int y = 0;
        Point point = mPinThumbnailView.getFramePosition();
        Rect pinFrameRect = mPinThumbnailView.getFrameRect();

        boolean shouldMakeXCentered = false;
        if (mMinimizedPinIconPosition == TOP_RIGHT || mMinimizedPinIconPosition == BOTTOM_RIGHT) {
            x = point.x - marginFromTop - scaledWidth;
        } else {
            x = point.x + pinFrameRect.width() + marginFromTop;
        }
        // Example with margin 40, preview width 400, view width 600 and a left-half frame at x 100
        // with width 200: x = 340, and 340 + 400 + 20 > 600, so x becomes 100 + (200 - 400) / 2 =
        // 0, is raised to 20 and is kept under 600 - 400 - 20 = 180, giving 20.
        if (x < marginFromTop / 2 || x + scaledWidth + (marginFromTop / 2) > mPinThumbnailView.getWidth()) {
            shouldMakeXCentered = true;
            x = point.x + ((pinFrameRect.width() - scaledWidth) / 2);
            x = Math.max(x, (marginFromTop / 2));
            x = Math.min(x, mPinThumbnailView.getWidth() - scaledWidth - (marginFromTop / 2));
        }
        if (shouldMakeXCentered) {
            y = point.y + pinFrameRect.height() + marginFromTop;
            if (mMinimizedPinIconPosition == BOTTOM_RIGHT || mMinimizedPinIconPosition == BOTTOM_LEFT) {
                y = point.y - marginFromTop - scaledHeight;
            }
        } else {
            // Aligns the preview's top with the frame's top while keeping the preview's bottom
            // inside the view.
            y = Math.min(point.y, mPinThumbnailView.getHeight() - scaledHeight);
            if (mMinimizedPinIconPosition == BOTTOM_RIGHT || mMinimizedPinIconPosition == BOTTOM_LEFT) {
                // Aligns the preview's bottom edge with the frame's bottom, but never higher than
                // the status bar inset.
                y = point.y + pinFrameRect.height() - scaledHeight;
                y = Math.max(y, statusBarHeight);
                if (y + scaledHeight > mPinThumbnailView.getHeight() - navigationBarHeight) {
                    y = point.y + pinFrameRect.height() - scaledHeight;
                    y = Math.max(y, statusBarHeight);
                }
            }
        }
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;

        return layoutParams;
    }

    /**
     * Fits the longer side of the content to maxHoverImage and scales the other side by the same
     * ratio; if the result is too small, it raises it to a minimum and sets FIT_CENTER. Example
     * with max 400 and 800 x 600 content: width 400, height 400 / 800 * 600 = 300.
     * initializeHoverLayout must have run first, since this sets the scale type on the preview
     * image.
     */
    private Point getPinHoverLayoutScaledHeightAndWidth(int originalHeight, int originalWidth, int maxHoverImage, int minHoverImageHeight, int minHoverImageWidth) {
        int scaledHeight = maxHoverImage;
        int scaledWidth = maxHoverImage;
        if (originalWidth > originalHeight) {
            scaledHeight = (int) ((float) (maxHoverImage) / originalWidth * originalHeight);
            if (scaledHeight < minHoverImageWidth) {
                mGifSupportedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scaledHeight = minHoverImageWidth;
            }
        } else {
            scaledWidth = (int) ((float) (maxHoverImage) / originalHeight * originalWidth);
            if (scaledWidth < minHoverImageHeight) {
                mGifSupportedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                scaledHeight = maxHoverImage;
                scaledWidth = minHoverImageHeight;
            }
        }

        return new Point(scaledWidth, scaledHeight);
    }

    /**
     * Clears the recorded bounds at once, so getHoverRect reports empty during the 120 ms fade.
     * When the animation ends, it detaches the preview and drops its hover listener; the inflated
     * layout is kept for reuse.
     */
    void removeHoverLayout() {
        if (mHoverLayout == null) {
            return;
        }
        mHoverLayoutRect.set(0, 0, 0, 0);
        mHoverLayout.animate().alpha(0.f).setDuration(120L)
                .withEndAction(() -> {
                    mPinThumbnailView.removeView(mHoverLayout);
                    if (mHoverLayout != null) {
                        mHoverLayout.setOnHoverListener(null);
                    }
                }).start();
    }

    /**
     * Sets the quadrant from where the frame's centre lies relative to the view's centre. It is
     * right if point.x + (frameWidth - viewWidth) / 2 > 0, and a BOTTOM value if the same test on
     * y is positive, meaning the centre is lower. Example: view width 1000 and a frame of width
     * 200 at x 500 give 500 - 400 = 100 > 0, so right.
     */
    private void setMinimizedPinIconPosition() {
        boolean isRight = false;
        boolean isTop = false;
        Point point = mPinThumbnailView.getFramePosition();
        Rect pinFrameRect = mPinThumbnailView.getFrameRect();
        if (point.x + ((pinFrameRect.width() - mPinThumbnailView.getWidth()) / 2) > 0) {
            isRight = true;
            mMinimizedPinIconPosition = TOP_RIGHT;
        } else {
            mMinimizedPinIconPosition = TOP_LEFT;
        }
        if (point.y + ((pinFrameRect.height() - mPinThumbnailView.getHeight()) / 2) > 0) {
            isTop = true;
        }
        if (isRight) {
            if (isTop) {
                mMinimizedPinIconPosition = BOTTOM_RIGHT;
            } else {
                mMinimizedPinIconPosition = TOP_RIGHT;
            }
        } else {
            if (isTop) {
                mMinimizedPinIconPosition = BOTTOM_LEFT;
            } else {
                mMinimizedPinIconPosition = TOP_LEFT;
            }
        }
    }

    /**
     * Wires up the preview and its save and close buttons. It must run after the layout is
     * inflated, since it looks the buttons up in that layout.
     */
    private void setPreviewListeners() {
        mHoverLayout.setOnHoverListener(mImageHoverListener);
        mHoverLayout.setOnTouchListener(mImageAndButtonTouchListener);

        // - Save / close button
        View.OnHoverListener hoverListener = (view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    mHoverHandler.sendEmptyMessage(MSG_KEEP_HOVER);
                    setHoverPointerIcon(view, 20010);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // No dismiss is sent while the flag says the pointer is still on the thumbnail
                    // or the preview.
                    if (!mIsHoveringOnPinPreview) {
                        mHoverHandler.sendEmptyMessage(MSG_DISMISS_HOVER);
                    }
                    setHoverPointerIcon(view, 20001);
                    break;
                default:
                    break;
            }
            return true;
        };
        View saveBtn = mHoverLayout.findViewById(R.id.pin_hover_menu_save_button);
        saveBtn.setOnClickListener(this::onClickSave);
        saveBtn.setOnHoverListener(hoverListener);
        saveBtn.setOnTouchListener(mImageAndButtonTouchListener);

        View closeBtn = mHoverLayout.findViewById(R.id.pin_hover_menu_close_button);
        closeBtn.setOnClickListener(this::onClickClose);
        closeBtn.setOnHoverListener(hoverListener);
        closeBtn.setOnTouchListener(mImageAndButtonTouchListener);
    }

    /**
     * Clears the hover flag before sending, so the handler goes on to schedule the fade-out.
     */
    public void dismissHoverLayout() {
        mIsHoveringOnPinPreview = false;
        mHoverHandler.sendEmptyMessage(MSG_DISMISS_HOVER);
    }

    /**
     * Only the thumbnail's listener is toggled; a preview already shown keeps following its own
     * listeners.
     */
    public void enableHover(boolean enable) {
        mPinThumbnailView.setOnHoverListener(enable ? mPinPreviewHoverListener : null);
    }

    public ViewGroup getHoverLayout() {
        return mHoverLayout;
    }

    public Rect getHoverRect() {
        return mHoverLayoutRect;
    }

    /**
     * Builds a new preview on each call: it puts an image view for the saved file into the content
     * container and attaches the listeners. It does not add the preview to the thumbnail.
     */
    public void initializeHoverLayout() {
        mHoverLayout = (ViewGroup) (LayoutInflater.from(mPinThumbnailView.getContext())
                .inflate(R.layout.pin_hover_layout, null));
        ViewGroup hoverContent = mHoverLayout.findViewById(R.id.pin_hover_content);
        mGifSupportedImageView = new GifSupportedImageView(mHoverLayout.getContext(), mSavedFilePath);
        mGifSupportedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hoverContent.addView(mGifSupportedImageView);

        setPreviewListeners();
    }

    public void onClickClose(View view) {
        if (mOnHoverMenuClickListener != null) {
            mOnHoverMenuClickListener.onClickClose(view);
        }
    }

    public void onClickSave(View view) {
        if (mOnHoverMenuClickListener != null) {
            mOnHoverMenuClickListener.onClickSave(view);
        }
    }

    /**
     * Sets the system pointer icon of the given type on the view; if the icon resource is missing,
     * the error is logged and ignored.
     */
    public void setHoverPointerIcon(View view, int hoverType) {
        try {
            SemView.semSetPointerIcon(view, 2, PointerIcon.getSystemIcon(mPinThumbnailView.getContext(), hoverType));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "setHoverPointerIcon : Could not change hover icon!" + e);
        }
    }

    /**
     * Copies into the Point given at construction, so the next addHoverLayout sizes the preview
     * from the new values and the object the caller passed in changes too.
     */
    public void setPinContentSize(Point pinContentAreaSize) {
        mPinContentSize.x = pinContentAreaSize.x;
        mPinContentSize.y = pinContentAreaSize.y;
    }

    /**
     * Static, so it reaches the controller only through the explicit reference it holds.
     */
    public static class HoverHandler extends Handler {

        private final PinHoverController controller;

        public HoverHandler(PinHoverController controller, Looper looper) {
            super(looper);
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            // Dropping every pending message and runnable first makes each new message replace
            // earlier scheduled work. For example, a hover exit within 1000 ms of entering cancels
            // the pending add.
            removeCallbacksAndMessages(null);
            switch (msg.what) {
                case MSG_KEEP_HOVER:
                    break;
                case MSG_SHOW_HOVER:
                    // Inflated now so the layout is ready when the delayed add runs.
                    if (controller.mIsHoveringOnPinPreview) {
                        if (controller.getHoverLayout() == null) {
                            controller.initializeHoverLayout();
                        }
                        postDelayed(() -> controller.addHoverLayout(), DELAY_SHOW_HOVER_PREVIEW);
                    }
                    break;
                case MSG_DISMISS_HOVER:
                    if (!controller.mIsHoveringOnPinPreview) {
                        postDelayed(() -> controller.removeHoverLayout(), DELAY_DISMISS_HOVER_PREVIEW);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Receives save and close taps from the preview buttons; a null listener is allowed and the
     * taps are then ignored.
     */
    public interface OnHoverMenuClickListener {
        void onClickSave(View view);

        void onClickClose(View view);
    }
}
