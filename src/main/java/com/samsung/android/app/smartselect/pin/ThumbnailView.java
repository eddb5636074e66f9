/*
 * A FrameLayout that inflates a frame view holding an image container and image view, and exposes
 * their position and size to its caller. Touches go to an optional listener instead of the default
 * handling. The captured drawable is kept so the image can be cleared and restored.
 * setMiniModeImage crops the image to a centered square through an image matrix, and
 * setNormalModeImage returns it to a fit-to-bounds layout.
 */
package com.samsung.android.app.smartselect.pin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.R;

public class ThumbnailView extends FrameLayout {
    private static final String TAG = ThumbnailView.class.getSimpleName();
    /**
     * Marks mFrameImageMargin as not yet measured.
     */
    private static final int INVALID_VALUE = -1;

    private Context mContext;
    private FrameLayout mThumbNailFrameView;
    private ImageView mThumbImageView;
    private FrameLayout mThumbImageContainerView;

    /**
     * Kept after switchTransparent clears the image view, so switchCapturedImage can show it
     * again.
     */
    private Drawable mCapturedImage;
    private OnFlaotingViewTouchListener mOnFloatingViewTouchListener = null;
    private boolean mIsTransparent = false;
    /**
     * Filled on the first setThumbnailPosX call from the image view's x at that moment, then
     * reused.
     */
    private int mFrameImageMargin = INVALID_VALUE; // left margin between frame and image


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
        Log.d(TAG, "initview()");
        // With no root the inflated view is returned unattached, and addView below gives it
        // MATCH_PARENT layout params.
        View thumbnailViewLayout = LayoutInflater.from(mContext).inflate(R.layout.thumbnail_view_layout, null, true);
        addView(thumbnailViewLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mThumbNailFrameView = (FrameLayout) thumbnailViewLayout.findViewById(R.id.pin_ui_floating_frame_view);
        mThumbImageView = (ImageView) thumbnailViewLayout.findViewById(R.id.pin_ui_floating_image);
        mThumbImageContainerView = (FrameLayout) thumbnailViewLayout.findViewById(R.id.pin_ui_floating_image_container);

        mIsTransparent = false;
    }

    public void setImageBitmap(Bitmap bm) {
        Log.i(TAG, "setImageBitmap() : Image");
        // The drawable is stored as well as shown, because the later mode and visibility switches
        // reuse it.
        mCapturedImage = new BitmapDrawable(getResources(), bm);
        mThumbImageView.setImageDrawable(mCapturedImage);
    }

    public void setFloatingViewOnTouchListener(OnFlaotingViewTouchListener l) {
        mOnFloatingViewTouchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a listener is set, it alone decides how the event is handled and what is returned.
        return mOnFloatingViewTouchListener != null ?
                mOnFloatingViewTouchListener.OnFloatingViewTouch(this, event) :
                super.onTouchEvent(event);
    }

    public void switchCapturedImage() {
        if (mThumbImageView != null) {
            mThumbImageView.setImageDrawable(mCapturedImage);
            mThumbImageView.invalidate();
        }
        mIsTransparent = false;
    }

    public void switchTransparent() {
        // Only the displayed drawable is removed; mCapturedImage stays set.
        if (mThumbImageView != null) {
            mThumbImageView.setImageDrawable(null);
            mThumbImageView.invalidate();
        }
        mIsTransparent = true;
    }

    public void setThumbnailColor(int color) {
        mThumbImageView.setBackgroundColor(color);
    }

    public void setFramePosition(Point point) {
        // setX and setY set translation, so the frame moves without a new layout pass;
        // getFramePosition truncates these float values to int.
        mThumbNailFrameView.setX(point.x);
        mThumbNailFrameView.setY(point.y);
    }

    public Point getFramePosition() {
        Point point = new Point();
        point.x = (int) mThumbNailFrameView.getX();
        point.y = (int) mThumbNailFrameView.getY();
        return point;
    }

    public void setWindowColor(int color) {
        setBackgroundColor(color);
    }

    public View getFrameView() {
        return mThumbNailFrameView;
    }

    public Rect getFrameRect() {
        Log.i(TAG, "getFrameRect() : width : " + mThumbNailFrameView.getWidth() + "/  height : " + mThumbNailFrameView.getHeight());
        // Built from the frame's x and y plus its laid-out size, so the width and height are 0
        // before the first layout.
        return new Rect((int) mThumbNailFrameView.getX(), (int) mThumbNailFrameView.getY(),
                (int) mThumbNailFrameView.getX() + mThumbNailFrameView.getWidth(), (int) mThumbNailFrameView.getY() + mThumbNailFrameView.getHeight());
    }

    public void resizeFrame(int width, int height) {
        Log.i(TAG, "resizeFrame() : width : " + width + "/  height : " + height);
        // The new size shows in getFrameRect only after the next layout pass.
        FrameLayout.LayoutParams params = (LayoutParams) mThumbNailFrameView.getLayoutParams();
        params.width = width;
        params.height = height;
        mThumbNailFrameView.setLayoutParams(params);
    }

    public void setThumbnailPosX(int size) {
        if (mFrameImageMargin == INVALID_VALUE) {
            // The image's x is recorded once and added to each offset. For example, with the image
            // at x=12, a size of 30 places it at 42, and a later size of 0 returns it to 12.
            mFrameImageMargin = (int) mThumbImageView.getX();
        }
        int setX = size + mFrameImageMargin;
        Log.d(TAG, "setX " + setX + "offset : " + size);
        mThumbImageView.setX(setX);
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    public View getThumbImageContainerView() {
        return mThumbImageContainerView;
    }

    public void setThumbnailSize(float width, float height) {
        FrameLayout.LayoutParams params = (LayoutParams) mThumbImageView.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        mThumbImageView.setLayoutParams(params);
    }

    public Rect getThumbImageRect() {
        Log.i(TAG, "getThumbImageRect() : width : " + mThumbImageView.getWidth() + "/  height : " + mThumbImageView.getHeight());
        return new Rect((int) mThumbImageView.getX(), (int) mThumbImageView.getY(),
                (int) mThumbImageView.getX() + mThumbImageView.getWidth(), (int) mThumbImageView.getY() + mThumbImageView.getHeight());
    }

    public void setMiniModeImage() {
        // Uses the image's current laid-out width, so it must run after layout.
        int width = mThumbImageView.getWidth();
        mThumbImageView.getHeight();

        int floatingMiniSize = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_mini_size);
        int imageFramePadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        float expextedImageSize = floatingMiniSize - (float) (imageFramePadding * 2);

        mThumbImageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        // Shifts the image left by half of the excess width to show a centered square. For
        // example, a width of 300 with mini size 120 and padding 10 gives a side of 100 and a
        // shift of -100.
        matrix.postTranslate((-1 * ((float) (width - expextedImageSize) / 2)), 0);
        mThumbImageView.setImageMatrix(matrix);
        this.setThumbnailSize(expextedImageSize, expextedImageSize);
    }

    public void setNormalModeImage() {

        // The size comes from the drawable's current bounds, not its intrinsic size, and
        // setImageBitmap must have run first so mCapturedImage is set.
        float expextedImageWidth = ((float) mCapturedImage.getBounds().width());
        float expectedImageHeight = ((float) mCapturedImage.getBounds().height());

        mThumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = (LayoutParams) mThumbImageView.getLayoutParams();
        params.gravity = Gravity.CENTER;

        mThumbImageView.setLayoutParams(params);
        int imageFramePadding = mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
        // Padding is restored on the container on all four sides, so the image sits inside the
        // frame border.
        mThumbImageContainerView.setPadding(imageFramePadding, imageFramePadding, imageFramePadding, imageFramePadding);
        this.setThumbnailSize(expextedImageWidth, expectedImageHeight);
    }

}
