/*
 * Floating container for a pinned capture. It inflates a frame view that holds either a still
 * image or an animated image, and exposes the frame's position and bounds so other classes can
 * place content around it. The frame is moved by its X and Y translation, and each rect method
 * reports coordinates in this view's space from getX and getY. Touch handling is passed to an
 * optional listener, and a flag set by the hover preview records whether a touch on it is in
 * progress.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.GifSupportedImageView;
import com.samsung.android.app.smartcapture.pinscreen.R;

public class ThumbnailView extends FrameLayout {
    private static final String TAG = "ThumbnailView";

    /**
     * Frame that is moved and resized; its position and size drive where the hover preview is
     * placed.
     */
    private FrameLayout mThumbNailFrameView;
    private ViewGroup mThumbGifView;
    private GifSupportedImageView mGifSupportedImageView;
    private ImageView mThumbImageView;
    private FrameLayout mThumbImageContainerView;
    /**
     * When set, receives every touch event in place of FrameLayout's own handling.
     */
    private OnFloatingViewTouchListener mOnFloatingViewTouchListener = null;
    private Context mContext;
    /**
     * True between a down and an up on the hover preview or its buttons, as set by
     * PinHoverController.
     */
    private boolean mIsTouchedOnHoverPreview;

    public ThumbnailView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        Log.d(TAG, "initView()");

        View thumbnailView = LayoutInflater.from(mContext).inflate(
                R.layout.thumbnail_view_layout, null, true);
        // Inflated with no parent, then added so it fills this view.
        addView(thumbnailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mThumbNailFrameView = (FrameLayout) thumbnailView.findViewById(R.id.pin_ui_floating_frame_view);
        mThumbImageView = (ImageView) thumbnailView.findViewById(R.id.pin_ui_floating_image);
        mThumbImageContainerView = (FrameLayout) thumbnailView.findViewById(R.id.pin_ui_floating_image_container);

        // Reports the image container as clickable to accessibility services.
        mThumbImageContainerView.setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                info.setClickable(true);
            }
        });

        mThumbGifView = (ViewGroup) thumbnailView.findViewById(R.id.pin_ui_floating_gif);


        // Gives the frame an offscreen hardware layer, so moving it by translation can reuse what
        // has already been rendered.
        mThumbNailFrameView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mIsTouchedOnHoverPreview = false;
    }

    /**
     * getX and getY include translation, so this is where the frame is drawn, truncated to whole
     * pixels.
     */
    public Point getFramePosition() {
        Point point = new Point();
        point.x = (int) mThumbNailFrameView.getX();
        point.y = (int) mThumbNailFrameView.getY();
        return point;
    }

    /**
     * Uses the same origin as getFramePosition plus the frame's measured size; that size is zero
     * before layout.
     */
    public Rect getFrameRect() {
        Log.i(TAG, "getFrameRect() : width : " + mThumbNailFrameView.getWidth() + "/  height : " + mThumbNailFrameView.getHeight());
        int left = (int) mThumbNailFrameView.getX();
        int top = (int) mThumbNailFrameView.getY();
        int right = (int) mThumbNailFrameView.getX() + mThumbNailFrameView.getWidth();
        int bottom = (int) mThumbNailFrameView.getY() + mThumbNailFrameView.getHeight();
        return new Rect(left, top, right, bottom);
    }

    public View getFrameView() {
        return mThumbNailFrameView;
    }

    public View getThumbImageContainerView() {
        return mThumbImageContainerView;
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }


    public View getThumbNailFrameView() {
        return mThumbNailFrameView;
    }

    /**
     * The container's bounds are relative to the frame, so they are shifted by the frame's
     * position into this view's space.
     */
    public Rect getThumbnailContainerRect() {
        int left = (int) mThumbNailFrameView.getX() + mThumbImageContainerView.getLeft();
        int top = (int) mThumbNailFrameView.getY() + mThumbImageContainerView.getTop();
        int right = (int) mThumbNailFrameView.getX() + mThumbImageContainerView.getRight();
        int bottom = (int) mThumbNailFrameView.getY() + mThumbImageContainerView.getBottom();
        return new Rect(left, top, right, bottom);
    }

    public boolean isTouchedOnHoverPreview() {
        return mIsTouchedOnHoverPreview;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener's result is returned as is, so the listener decides whether the gesture is
        // consumed.
        if (mOnFloatingViewTouchListener != null) {
            return mOnFloatingViewTouchListener.onFloatingViewTouch(this, event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Takes effect on the next layout pass.
     */
    public void resizeFrame(int width, int height) {
        Log.i(TAG, "resizeFrame() : width : " + width + "/  height : " + height);
        LayoutParams layoutParams = (LayoutParams) mThumbNailFrameView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mThumbNailFrameView.setLayoutParams(layoutParams);
    }

    public void setFloatingViewOnTouchListener(OnFloatingViewTouchListener listener) {
        this.mOnFloatingViewTouchListener = listener;
    }

    /**
     * Moves the frame by translation and leaves its layout params unchanged, so getFramePosition
     * returns these values truncated.
     */
    public void setFramePosition(Point point) {
        mThumbNailFrameView.setX(point.x);
        mThumbNailFrameView.setY(point.y);
    }

    public void setImageBitmap(Drawable drawable) {
        Log.i(TAG, "setImageBitmap() : Image");
        mThumbImageView.setImageDrawable(drawable);
    }

    /**
     * Shows the animated image instead of the still one: the gif container is sized to the content
     * area, and a new view for the file is added to fill it.
     */
    public void setImageGif(String gifFilePath, Point pinContentAreaSize) {
        Log.i(TAG, "setImageGif()");
        mThumbImageView.setVisibility(View.INVISIBLE);
        mThumbGifView.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = (FrameLayout.LayoutParams) mThumbGifView.getLayoutParams();
        layoutParams.width = pinContentAreaSize.x;
        layoutParams.height = pinContentAreaSize.y;
        mThumbGifView.setLayoutParams(layoutParams);
        mThumbImageView.setVisibility(View.GONE);
        mThumbGifView.setVisibility(View.VISIBLE);

        mGifSupportedImageView = new GifSupportedImageView(mContext, gifFilePath);
        mThumbGifView.addView(mGifSupportedImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchedOnHoverPreview(boolean isTouchedOnHoverPreview) {
        mIsTouchedOnHoverPreview = isTouchedOnHoverPreview;
    }

    public void setWindowColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Clears the still image so only the window background shows; it has no effect on an animated
     * image.
     */
    public void switchTransparent() {
        if(mThumbImageView!=null) {
            mThumbImageView.setImageDrawable(null);
            mThumbImageView.invalidate();
        }
    }


}
