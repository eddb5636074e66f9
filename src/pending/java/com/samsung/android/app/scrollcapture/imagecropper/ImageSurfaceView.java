/*
 * Shows an image read from a stream on a SurfaceView and lets the user pan it (drag or fling),
 * zoom it (pinch, mouse wheel or zoom buttons) and resize or move a crop box drawn by a
 * CropLayerView. Each touch goes first to the crop logic; if that does not claim it, it goes to
 * the GestureDetector (fling), then the ScaleGestureDetector and the Touch pan state machine. View
 * and source coordinates are converted through the viewport origin and zoom, where a zoom value is
 * source pixels per view pixel, so a smaller value magnifies. surfaceCreated starts a draw thread,
 * the scene and a touch thread; surfaceChanged sizes the viewport, sets the zoom limits, fits the
 * image and places the crop box; surfaceDestroyed stops all three and waits for the threads. The
 * scene must be set through setInputStream, and the crop view and main UI set, before the surface
 * callbacks run.
 */
package com.samsung.android.app.scrollcapture.imagecropper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import com.samsung.android.app.scrollcapture.GlobalScreenshotParams;
import com.samsung.android.app.scrollcapture.MainUiViewForStandAlone;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Registers itself as the surface callback in init and as the GestureDetector listener, of which
 * only onFling does any work.
 */
public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        GestureDetector.OnGestureListener {
    private static final String TAG = ImageSurfaceView.class.getSimpleName();

    /**
     * Results of getNavigationBarLocation; updateCropRect treats INVALID like BOTTOM because only
     * LEFT and RIGHT are tested explicitly.
     */
    private static final int NAVIGATIONBAR_INVALID = -1;
    private static final int NAVIGATIONBAR_BOTTOM = 0;
    private static final int NAVIGATIONBAR_LEFT = 1;
    private static final int NAVIGATIONBAR_RIGHT = 2;

    /**
     * Holds the image and its viewport; set by setInputStream and read by both background threads
     * and the UI thread.
     */
    private InputStreamScene scene;
    private DrawThread drawThread;

    /**
     * Time of the last onScale call, used with SCALE_MOVE_GUARD to suppress panning for 500 ms
     * after a pinch, so lifting the fingers unevenly does not jump the image.
     */
    private long lastScaleTime = 0;
    private long SCALE_MOVE_GUARD = 500; // 500ms
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDectector;
    private boolean mIsDebugEnabled = false;
    /**
     * Pan and fling state machine; created in every constructor before init so it is never null,
     * while its thread exists only between surfaceCreated and surfaceDestroyed.
     */
    final private Touch touch;
    /**
     * True while a gesture that began on a crop handle or inside the crop box is in progress; it
     * keeps later MOVE events routed to cropTouchEvent instead of panning.
     */
    private boolean mIsCropTouch = false;
    /**
     * Set once by setMainUiView and cleared by the first updateCropRect, so the status and
     * navigation bar margins are applied only to the first crop placement.
     */
    private boolean mShouldAutoCrop = false;
    /**
     * When true, the next surfaceChanged resets the crop box to the whole display boundary instead
     * of restoring the previous selection; set by surfaceCreated and onConfigurationChanged.
     */
    private boolean mIsFirst = false;
    /**
     * Smallest allowed crop box width and height, in view pixels, from the crop_minimum_size
     * dimension.
     */
    private float mCropMinimumSize = 0F;
    /**
     * Touch location code from CropLayerView.getTouchLocation at ACTION_DOWN: 0 outside, 21 inside
     * the box, 22 to 25 the left, top, right and bottom edges, 26 to 29 the corners, as the switch
     * in cropTouchEvent handles them.
     */
    private int mCropRectMode;
    /**
     * Last pointer position seen by cropTouchEvent; each MOVE applies only the delta since this
     * point and then stores the new position.
     */
    private float mPreviousX = 0F;
    private float mPreviousY = 0F;
    /**
     * Area of the view the image currently occupies, taken from the viewport display boundary; the
     * crop box is clamped to it and view-to-source conversion measures from its top-left corner.
     */
    private RectF mCropBoundary = null;
    private CropLayerView mCropView = null;
    /**
     * Crop box in source coordinates recorded after the first placement, used by
     * isCropHandlerMoved to tell whether the user changed it.
     */
    private RectF mFirstCropRect = null;
    private MainUiViewForStandAlone mMainUiView = null;
    /**
     * A box move that starts inside the crop box ignores MOVE events for the first 80 ms, so a
     * slightly shaky tap does not shift the box.
     */
    private static final long MOVE_THRESHOLD = 80L;
    private long mCropMoveStartTime = 0L;

    /**
     * Passed to scene.start only when the zoom buttons are visible, so the buttons are enabled or
     * disabled each time the scene reports a zoom change.
     */
    Scene.onZoomChangedListener mZoomChangedLisnster = new Scene.onZoomChangedListener() {
        @Override
        public void onZoomChanged() {
            mMainUiView.adjustZoomButtonEnabled(isZoomInAvailable(),
                    isZoomOutAvailable());

        }
    };

    /**
     * All three constructors create the Touch helper before init, since touch is final and is used
     * by the surface callbacks.
     */
    public ImageSurfaceView(Context context) {
        super(context);
        touch = new Touch(context);
        init(context);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touch = new Touch(context);
        init(context);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touch = new Touch(context);
        init(context);
    }

    /**
     * Copies the current viewport origin, in source coordinates, into p.
     */
    public void getViewport(PointF p) {
        scene.getViewport().getOrigin(p);
    }

    /**
     * Moves the viewport so its origin sits at the given source coordinates.
     */
    public void setViewport(Point viewport) {
        scene.getViewport().setOrigin(viewport.x, viewport.y);
    }

    /**
     * Replaces the scene; the surface callbacks and every zoom or conversion method depend on it,
     * so it must be set before the surface is created.
     */
    public void setInputStream(InputStream inputStream) throws IOException {
        // create scene from the stream
        scene = new InputStreamScene(inputStream, getContext());
    }

    /**
     * Auto crop is enabled only when screenshot parameters exist, no scroll-captured image is
     * present and desktop mode is off; updateCropRect then trims the status and navigation bars
     * off the first crop box.
     */
    public void setMainUiView(final MainUiViewForStandAlone v) {
        mMainUiView = v;
        final GlobalScreenshotParams globalSreenshotParams = mMainUiView.getGlobalScreenshotParams();
        if (globalSreenshotParams != null && !mMainUiView.haveScrollCapturedImage()
                && !ScrollCaptureUtils.isDesktopModeEnabled(getContext())) {
            mShouldAutoCrop = true;
        }
    }

    public boolean isAutoCropMode() {
        return mShouldAutoCrop;
    }

    public void setCropLayerView(CropLayerView v) {
        mCropView = v;
    }

    /**
     * Converts the crop box from view to source coordinates and returns the bitmap that
     * scene.fillCache produces for that source area; a null rect logs an error and returns null.
     */
    public Bitmap getCropBitmap(final RectF rect) {
        if (rect == null) {
            Log.e(TAG, "getCropBitmap() rect is null");
            return null;
        }
        RectF rectSceneBoundary = viewRectToSourceRect(rect);
        return scene.fillCache(rectSceneBoundary);
    }

    /**
     * Reads the float crop_default_ratio dimension resource; it scales both the fitted image size
     * in surfaceChanged and the bar margins in updateCropRect.
     */
    private float getCropDefaultRatio() {
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.crop_default_ratio, value, true);
        return value.getFloat();
    }

    /**
     * Returns INVALID when there are no screenshot parameters; otherwise it derives the navigation
     * bar side from the capture rotation.
     */
    private int getNavigationBarLocation() {
        final GlobalScreenshotParams globalSreenshotParams = mMainUiView.getGlobalScreenshotParams();

        if (globalSreenshotParams == null) {
            return NAVIGATIONBAR_INVALID;
        }

        // ROTATION_0, ROTATION_180 and any unknown value map to BOTTOM, ROTATION_90 to RIGHT and
        // ROTATION_270 to LEFT.
        final int rotation = globalSreenshotParams.getRotation();
        switch (rotation) {
        default:
        case Surface.ROTATION_0:
        case Surface.ROTATION_180:
            return NAVIGATIONBAR_BOTTOM;
        case Surface.ROTATION_90:
            return NAVIGATIONBAR_RIGHT;
        case Surface.ROTATION_270:
            return NAVIGATIONBAR_LEFT;
        }
    }

    /**
     * Reports true whenever there is no reference rect or no crop view; otherwise compares the
     * current box, converted to source coordinates, with the rect recorded at first placement.
     */
    public boolean isCropHandlerMoved() {
        if (mFirstCropRect != null && mCropView != null) {
            final RectF currentCropRect = viewRectToSourceRect(mCropView.getRect());
            if (currentCropRect.equals(mFirstCropRect)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts each edge separately, so every edge is clamped to the scene size and the result
     * never extends beyond the image.
     */
    public RectF viewRectToSourceRect(final RectF viewRect) {
        RectF srcRect = new RectF(ImageSurfaceView.this.viewToSourceCoordX(viewRect.left),
                ImageSurfaceView.this.viewToSourceCoordY(viewRect.top),
                ImageSurfaceView.this.viewToSourceCoordX(viewRect.right),
                ImageSurfaceView.this.viewToSourceCoordY(viewRect.bottom));
        return srcRect;
    }

    /**
     * Returns 0 before any boundary exists; otherwise measures the distance from the boundary's
     * left edge in view pixels and scales it by the zoom.
     */
    private float viewToSourceCoordX(final float x) {
        if (mCropBoundary == null) {
            return 0;
        }
        float diffX = x - mCropBoundary.left;
        final PointF originP = new PointF();
        scene.getViewport().getOrigin(originP);
        final float zoom = scene.getViewport().getZoom();
        // Example: boundary left 100, origin x 0, zoom 2 and view x 150 give a difference of 50
        // and a source x of 100; values below 0 or beyond the scene width are clamped.
        float sourceX = originP.x + diffX * zoom;
        if (sourceX < 0) {
            sourceX = 0;
        } else if (sourceX > scene.getSceneSize().x) {
            sourceX = scene.getSceneSize().x;
        }

        return sourceX;
    }


    /**
     * Same as viewToSourceCoordX on the vertical axis, measured from the boundary's top edge and
     * clamped to the scene height.
     */
    private float viewToSourceCoordY(final float y) {
        if (mCropBoundary == null) {
            return 0;
        }
        float diffY = y - mCropBoundary.top;
        final PointF originP = new PointF();
        scene.getViewport().getOrigin(originP);
        final float zoom = scene.getViewport().getZoom();
        float sourceY = originP.y + diffY * zoom;
        if (sourceY < 0) {
            sourceY = 0;
        } else if (sourceY > scene.getSceneSize().y) {
            sourceY = scene.getSceneSize().y;
        }
        return sourceY;
    }

    /**
     * Inverse mapping used by surfaceChanged to put a saved source-space crop box back onto the
     * resized view.
     */
    public RectF sourceRectToViewRect(final RectF viewRect) {
        RectF srcRect = new RectF(ImageSurfaceView.this.sourceToViewCoordX(viewRect.left),
                ImageSurfaceView.this.sourceToViewCoordY(viewRect.top),
                ImageSurfaceView.this.sourceToViewCoordX(viewRect.right),
                ImageSurfaceView.this.sourceToViewCoordY(viewRect.bottom));
        return srcRect;
    }

    /**
     * Divides the source coordinate by the zoom and adds the display boundary's left edge; the
     * origin is fetched but does not enter the result.
     */
    private float sourceToViewCoordX(final float x) {
        final PointF originP = new PointF();
        scene.getViewport().getOrigin(originP);
        final float zoom = scene.getViewport().getZoom();
        final RectF displayBoundary = scene.getViewport().getDisplayBoundary();
        // Example: boundary left 100, zoom 2 and source x 100 give a view x of 150, the reverse of
        // the viewToSourceCoordX example.
        float viewX = displayBoundary.left + x / zoom;
        return viewX;
    }

    private float sourceToViewCoordY(final float y) {
        final PointF originP = new PointF();
        scene.getViewport().getOrigin(originP);
        final float zoom = scene.getViewport().getZoom();
        final RectF displayBoundary = scene.getViewport().getDisplayBoundary();
        float viewY = displayBoundary.top + y / zoom;
        return viewY;
    }

    /**
     * Crop handling gets the first chance at every DOWN and at every event while a crop drag is
     * active; whatever it declines goes to fling detection, then to scaling and panning.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Hides the crop UI while a finger is down and shows it again on release; getAction is
        // compared unmasked, which matches only the first pointer's DOWN and the last pointer's
        // UP.
        if (mMainUiView != null) {
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                mMainUiView.hideCropUi();
            } else if (me.getAction() == MotionEvent.ACTION_UP) {
                mMainUiView.showCropUi();
            }
        }

        // A DOWN outside the crop handles makes cropTouchEvent return false, so the same event
        // starts a pan below.
        if ((me.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN || mIsCropTouch) {
            final boolean cropConsumed = cropTouchEvent(me);
            if (cropConsumed) {
                return true;
            }
        }

        // The GestureDetector claims an event only when onFling returns true, which starts a fling
        // in place of the normal UP handling.
        boolean consumed = gestureDectector.onTouchEvent(me);

        // The scale detector sees every unclaimed event so it can track a pinch, while Touch
        // handles single-finger panning.
        if (!consumed) {
            scaleGestureDetector.onTouchEvent(me);
            switch (me.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    return touch.down(me);
                case MotionEvent.ACTION_UP:
                    return touch.up(me);
                case MotionEvent.ACTION_MOVE:
                    // Example: a pinch ending at time 1000 blocks panning until time 1500, even if
                    // the detector no longer reports progress.
                    if (!scaleGestureDetector.isInProgress()
                            && !(System.currentTimeMillis() - lastScaleTime < SCALE_MOVE_GUARD)) {
                        // Do move when scaling and moving do not happen together.
                        // In order to prevent user from trying flick action just after
                        // scaling, do not pan
                        return touch.move(me);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    return touch.cancel(me);
            }
            // Reached for MOVE events blocked by scaling or the guard and for actions not listed,
            // such as POINTER_DOWN.
            consumed = super.onTouchEvent(me);
        }
        return consumed;
    }

    /**
     * Edits the crop box from the current touch and returns true while a crop drag owns the
     * gesture; every change is applied through CropLayerView.setRect using the box's own current
     * rect as the start point.
     */
    private boolean cropTouchEvent(MotionEvent me) {
        if (mCropView == null) {
            return false;
        }
        final RectF rect = mCropView.getRect();
        float cropBoxLeft = rect.left;
        float cropBoxTop = rect.top;
        float cropBoxRight = rect.right;
        float cropBoxBottom = rect.bottom;
        float diffX = 0F;
        float diffY = 0F;
        switch (me.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and which part of the box was touched; the move timer
                // starts only for touches inside the box, so the 80 ms check below affects box
                // moves.
                mPreviousX = me.getX();
                mPreviousY = me.getY();
                mCropRectMode = mCropView.getTouchLocation(me);
                // 0: touch outside of the crop handlers
                mIsCropTouch = mCropRectMode == 0 ? false : true;
                // 21: touch inside the crop box
                if (mCropRectMode == 21) {
                    mCropMoveStartTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the previous event, not from the DOWN position, because
                // each case writes the current position back after applying them.
                diffX = me.getX() - mPreviousX;
                diffY = me.getY() - mPreviousY;

                // Example: DOWN at time 1000 and MOVE at 1050 is under 80 ms, so the position is
                // refreshed but the box stays; that early motion is dropped and not applied later.
                if (System.currentTimeMillis() - mCropMoveStartTime < MOVE_THRESHOLD) {
                    mPreviousX = me.getX();
                    mPreviousY = me.getY();
                    return true;
                }

                // Edge cases move one side and corner cases move two; each clamps the moved sides
                // to the boundary first and then enforces the minimum size by pushing the same
                // sides back.
                switch (mCropRectMode) {
                    case 21: // move whole box
                        cropBoxLeft = cropBoxLeft + diffX;
                        cropBoxTop = cropBoxTop + diffY;
                        cropBoxRight = cropBoxRight + diffX;
                        cropBoxBottom = cropBoxBottom + diffY;

                        // After each clamp the size is restored from the original rect so the box
                        // slides rather than shrinks against the edge.
                        if (cropBoxLeft < mCropBoundary.left) {
                            cropBoxLeft = mCropBoundary.left;
                            cropBoxRight = cropBoxLeft + rect.width();
                            // Only true when the box is narrower than the minimum; then it is
                            // shifted left by half of the minimum minus the boundary width, e.g.
                            // minimum 400 and boundary width 300 shift it 50 left of the boundary,
                            // centring the overflow.
                            if (cropBoxLeft + mCropMinimumSize > cropBoxRight) {
                                final float margin =
                                        (mCropMinimumSize - mCropBoundary.width()) / 2F;
                                cropBoxLeft -= margin;
                                cropBoxRight = cropBoxLeft + rect.width();
                            }
                        }
                        if (cropBoxTop < mCropBoundary.top) {
                            cropBoxTop = mCropBoundary.top;
                            cropBoxBottom = cropBoxTop + rect.height();
                            if (cropBoxTop + mCropMinimumSize > cropBoxBottom) {
                                final float margin =
                                        (mCropMinimumSize - mCropBoundary.height()) / 2F;
                                cropBoxTop -= margin;
                                cropBoxBottom = cropBoxTop + rect.height();
                            }
                        }
                        if (cropBoxRight > mCropBoundary.right) {
                            cropBoxRight = mCropBoundary.right;
                            cropBoxLeft = cropBoxRight - rect.width();
                            if (cropBoxRight - mCropMinimumSize < cropBoxLeft) {
                                final float margin =
                                        (mCropMinimumSize - mCropBoundary.width()) / 2F;
                                cropBoxRight += margin;
                                cropBoxLeft = cropBoxRight - rect.width();
                            }
                        }

                        if (cropBoxBottom > mCropBoundary.bottom) {
                            cropBoxBottom = mCropBoundary.bottom;
                            cropBoxTop = cropBoxBottom - rect.height();
                            if (cropBoxBottom - mCropMinimumSize < cropBoxTop) {
                                final float margin =
                                        (mCropMinimumSize - mCropBoundary.height()) / 2F;
                                cropBoxBottom += margin;
                                cropBoxTop = cropBoxBottom - rect.height();
                            }
                        }
                        // The final argument is -1 for a whole-box move and for single edges, and
                        // 0, 1, 2 or 3 for the four corners.
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                -1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    // Clamping to the boundary comes before the minimum-size check, so when both
                    // apply the minimum size wins and the edge may end up outside the boundary.
                    case 22: // left edge
                        cropBoxLeft = cropBoxLeft + diffX;
                        if (cropBoxLeft < mCropBoundary.left) {
                            cropBoxLeft = mCropBoundary.left;
                        }
                        // Example: right at 500 with a minimum of 200 stops the left edge at 300
                        // however far it is dragged right.
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxLeft = cropBoxRight - mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                -1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 23: // top edge
                        cropBoxTop = cropBoxTop + diffY;
                        if (cropBoxTop < mCropBoundary.top) {
                            cropBoxTop = mCropBoundary.top;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxTop = cropBoxBottom - mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                -1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 25: // bottom edge
                        cropBoxBottom = cropBoxBottom + diffY;
                        if (cropBoxBottom > mCropBoundary.bottom) {
                            cropBoxBottom = mCropBoundary.bottom;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxBottom = cropBoxTop + mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                -1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 24: // right edge
                        cropBoxRight = cropBoxRight + diffX;
                        if (cropBoxRight > mCropBoundary.right) {
                            cropBoxRight = mCropBoundary.right;
                        }
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxRight = cropBoxLeft + mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                -1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    // Corner cases apply both the boundary and the minimum-size rules to each of
                    // the two sides they move, in the same order as the single-edge cases.
                    case 26: // top-left corner
                        cropBoxLeft = cropBoxLeft + diffX;
                        cropBoxTop = cropBoxTop + diffY;
                        if (cropBoxLeft < mCropBoundary.left) {
                            cropBoxLeft = mCropBoundary.left;
                        }
                        if (cropBoxTop < mCropBoundary.top) {
                            cropBoxTop = mCropBoundary.top;
                        }
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxLeft = cropBoxRight - mCropMinimumSize;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxTop = cropBoxBottom - mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                0);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 27: // top-right corner
                        cropBoxRight = cropBoxRight + diffX;
                        cropBoxTop = cropBoxTop + diffY;
                        if (cropBoxTop < mCropBoundary.top) {
                            cropBoxTop = mCropBoundary.top;
                        }
                        if (cropBoxRight > mCropBoundary.right) {
                            cropBoxRight = mCropBoundary.right;
                        }
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxRight = cropBoxLeft + mCropMinimumSize;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxTop = cropBoxBottom - mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                1);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 29: // bottom-left corner
                        cropBoxLeft = cropBoxLeft + diffX;
                        cropBoxBottom = cropBoxBottom + diffY;
                        if (cropBoxLeft < mCropBoundary.left) {
                            cropBoxLeft = mCropBoundary.left;
                        }
                        if (cropBoxBottom > mCropBoundary.bottom) {
                            cropBoxBottom = mCropBoundary.bottom;
                        }
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxLeft = cropBoxRight - mCropMinimumSize;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxBottom = cropBoxTop + mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                3);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                    case 28: // bottom-right corner
                        cropBoxRight = cropBoxRight + diffX;
                        cropBoxBottom = cropBoxBottom + diffY;
                        if (cropBoxRight > mCropBoundary.right) {
                            cropBoxRight = mCropBoundary.right;
                        }
                        if (cropBoxBottom > mCropBoundary.bottom) {
                            cropBoxBottom = mCropBoundary.bottom;
                        }
                        if (cropBoxRight - cropBoxLeft < mCropMinimumSize) {
                            cropBoxRight = cropBoxLeft + mCropMinimumSize;
                        }
                        if (cropBoxBottom - cropBoxTop < mCropMinimumSize) {
                            cropBoxBottom = cropBoxTop + mCropMinimumSize;
                        }
                        mCropView.setRect(true, cropBoxLeft, cropBoxTop, cropBoxRight, cropBoxBottom,
                                2);
                        mPreviousX = me.getX();
                        mPreviousY = me.getY();
                        break;
                }
                break;
            // Releasing the finger ends the crop drag; setRect with false and -1 values is sent on
            // release, and the UP is always consumed here so it never reaches panning.
            case MotionEvent.ACTION_UP:
                mCropView.setRect(false, -1, -1, -1, -1, -1);
                mIsCropTouch = false;
                return true;
            // A second finger cancels the crop drag and returns false, so the event goes on to the
            // pinch and pan handling.
            case MotionEvent.ACTION_POINTER_DOWN:
                mCropView.setRect(false, -1, -1, -1, -1, -1);
                mCropRectMode = 0;
                mIsCropTouch = false;
                break;
            default:
                break;
        }
        // DOWN outside the handles and POINTER_DOWN return false; MOVE during a crop drag returns
        // true.
        return mIsCropTouch;
    }

    /**
     * Loads the debug flag and the minimum crop size, then wires the gesture detectors and the
     * surface callback; the surface uses 32-bit RGBA pixels.
     */
    private void init(Context context) {
        mIsDebugEnabled = ScrollCaptureUtils.isDebugMode(context);
        // get minimum crop size
        mCropMinimumSize = context.getResources().getDimension(R.dimen.crop_minimum_size);

        // get surface holder and set callback
        gestureDectector = new GestureDetector(context, this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        getHolder().addCallback(this);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * Repositions the crop box after the viewport boundary changes: the first call with auto crop
     * trims the bars off the full boundary, later calls keep the user's box but enforce the
     * minimum size and the new boundary.
     */
    private void updateCropRect(final boolean updateFirstCropRect) {
        // Refreshes the boundary first, because zooming, pinching or resizing has just changed the
        // area the image occupies.
        mCropBoundary = scene.getViewport().getDisplayBoundary();
        RectF cropRect = mCropView.getRect();
        // Bar heights are multiplied by the same default ratio used to fit the image, so the
        // margins shrink along with the shown image.
        if (mShouldAutoCrop) {
            final GlobalScreenshotParams globalSreenshotParams = mMainUiView.getGlobalScreenshotParams();
            int statusBarMargin = 0;
            if (globalSreenshotParams != null && globalSreenshotParams.isStatusBarVisible()) {
                statusBarMargin = (int) (globalSreenshotParams.getStatusBarHeight()
                            * getCropDefaultRatio());
            }

            int navigationBarMargin = 0;
            if (globalSreenshotParams != null && globalSreenshotParams.isNavigationBarVisible()
                    && !ScrollCaptureUtils.isMobileKeyboardAttached(getContext())) {
                navigationBarMargin = (int) (globalSreenshotParams.getNavigationBarHeight()
                        * getCropDefaultRatio());
            }

            // The navigation bar margin is taken from the left, right or bottom depending on the
            // capture rotation; the status bar margin is always taken from the top.
            final int navigationMode = getNavigationBarLocation();
            if (navigationMode == NAVIGATIONBAR_LEFT) {
                cropRect.left = mCropBoundary.left + navigationBarMargin;
                cropRect.right = mCropBoundary.right;
                cropRect.top = mCropBoundary.top + statusBarMargin;
                cropRect.bottom = mCropBoundary.bottom;
            } else if (navigationMode == NAVIGATIONBAR_RIGHT) {
                cropRect.left = mCropBoundary.left;
                cropRect.right = mCropBoundary.right - navigationBarMargin;
                cropRect.top = mCropBoundary.top + statusBarMargin;
                cropRect.bottom = mCropBoundary.bottom;
            } else {
                cropRect.left = mCropBoundary.left;
                cropRect.right = mCropBoundary.right;
                cropRect.top = mCropBoundary.top + statusBarMargin;
                cropRect.bottom = mCropBoundary.bottom - navigationBarMargin;
            }
            // Cleared here so auto crop applies only to the first placement after setMainUiView.
            mShouldAutoCrop = false;
        } else {
            // Grows an undersized box around its centre; e.g. width 100, minimum 200 and centre x
            // 500 become left 400 and right 600.
            if (cropRect.width() < mCropMinimumSize) {
                cropRect.left = cropRect.centerX() - (mCropMinimumSize / 2F);
                cropRect.right = cropRect.left + mCropMinimumSize;
            }
            if (cropRect.height() < mCropMinimumSize) {
                cropRect.top = cropRect.centerY() - (mCropMinimumSize / 2F);
                cropRect.bottom = cropRect.top + mCropMinimumSize;
            }

            // The comparisons use <= and >=, so a box already touching an edge is still checked
            // for the narrow-boundary case.
            if (cropRect.left <= mCropBoundary.left) {
                cropRect.left = mCropBoundary.left;
                // When the boundary itself is narrower than the minimum, the box is centred on it
                // and keeps the minimum size, spilling equally past both edges.
                if (cropRect.left + mCropMinimumSize > cropRect.right) {
                    final float margin = (mCropMinimumSize - mCropBoundary.width()) / 2F;
                    cropRect.left -= margin;
                    cropRect.right = cropRect.left + mCropMinimumSize;
                }
            }

            if (cropRect.top <= mCropBoundary.top) {
                cropRect.top = mCropBoundary.top;
                if (cropRect.top + mCropMinimumSize > cropRect.bottom) {
                    final float margin = (mCropMinimumSize - mCropBoundary.height()) / 2F;
                    cropRect.top -= margin;
                    cropRect.bottom = cropRect.top + mCropMinimumSize;
                }
            }

            if (cropRect.right >= mCropBoundary.right) {
                cropRect.right = mCropBoundary.right;
                if (cropRect.right - mCropMinimumSize < cropRect.left) {
                    final float margin = (mCropMinimumSize - mCropBoundary.width()) / 2F;
                    cropRect.right += margin;
                    cropRect.left = cropRect.right - mCropMinimumSize;
                }
            }

            if (cropRect.bottom >= mCropBoundary.bottom) {
                cropRect.bottom = mCropBoundary.bottom;
                if (cropRect.bottom - mCropMinimumSize < cropRect.top) {
                    final float margin = (mCropMinimumSize - mCropBoundary.height()) / 2F;
                    cropRect.bottom += margin;
                    cropRect.top = cropRect.bottom - mCropMinimumSize;
                }
            }
        }
        // The corrected rect is pushed to the crop view in every branch, auto crop included.
        mCropView.setRect(true, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom,
                -1);

        // Only the first placement after the surface is set up records the reference rect compared
        // by isCropHandlerMoved.
        if (updateFirstCropRect) {
            mFirstCropRect = viewRectToSourceRect(cropRect);
        }
    }

    // ---
    // implements SurfaceHolder.Callback
    // ---

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The current crop box is saved in source coordinates before the viewport changes, so it
        // can be mapped back onto the same part of the image afterwards.
        final RectF prevSceneRect = new RectF();
        if (scene != null) {
            if (!mIsFirst) {
                final RectF cropRect = mCropView.getRect();
                prevSceneRect.set(viewRectToSourceRect(cropRect));
            }

            // The fitting factor is worked out relative to the current zoom, so zooming by it
            // reaches the zoom at which the image's height fills the view height times the default
            // ratio.
            scene.getViewport().setSize(width, height);
            // Example with a default ratio of 0.8: a 6000 pixel tall scene, a 2000 pixel tall view
            // and a current zoom of 1 give a factor of 3.75.
            float factor = scene.getSceneSize().y /
                    (height * getCropDefaultRatio()) / scene.getViewport().getZoom();
            float ratio = (float)width / height;
            // When the image is relatively wider than the view, its width decides the fit instead,
            // so the whole image fits in both directions.
            if (scene.getSceneSize().x / scene.getSceneSize().y > ratio) {
                factor = scene.getSceneSize().x /
                        (width * getCropDefaultRatio()) / scene.getViewport().getZoom();
            }
            // The minimum zoom limit gets the larger of 10 and the fitting zoom; since larger zoom
            // values show more of the image, isZoomOutAvailable uses it as the upper end of the
            // range.
            scene.setMinimumZoom(Math.max(10.0f, factor * scene.getViewport().getZoom()));
            // The maximum zoom limit is one source pixel per three view pixels, the lower end of
            // the zoom value range checked by isZoomInAvailable.
            scene.setMaximumZoom(1.0f / 3.0f);
            scene.getViewport().zoom(factor, new PointF(width / 2F, height / 2F));
            // First layout or configuration change: the crop box starts as the whole visible image
            // and then gets auto crop or the minimum-size and boundary rules.
            if (mIsFirst) {
                mCropBoundary = scene.getViewport().getDisplayBoundary();
                mCropView.setRectWithoutInvalidate(mCropBoundary.left, mCropBoundary.top,
                        mCropBoundary.right, mCropBoundary.bottom);
                updateCropRect(true);
                mIsFirst = false;
            } else {
                // Later layouts restore the saved selection in the new view coordinates before the
                // same rules run, without updating the reference rect.
                final RectF prevViewRect = sourceRectToViewRect(prevSceneRect);
                mCropView.setRectWithoutInvalidate(prevViewRect.left, prevViewRect.top,
                        prevViewRect.right, prevViewRect.bottom);
                updateCropRect(false);
            }
            Log.d(TAG, String.format("surfaceChanged::onSizeChanged(w=%d,h=%d)", width, height));
        }
    }

    /**
     * Forces the next surfaceChanged to treat the layout as fresh and place a new crop box;
     * assumes the scene is already set.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The zoom limits are reset here and recomputed from the new size in surfaceChanged.
        mIsFirst = true;
        scene.resetLimitZoom();
    }

    /**
     * Starts drawing, the scene and the touch thread each time the surface appears, and resets the
     * boundary so coordinate conversions see an empty area until surfaceChanged fills it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // A new thread is created on each call because a finished Thread cannot be restarted.
        drawThread = new DrawThread(holder);
        drawThread.setName("drawThread");
        drawThread.setRunning(true);
        drawThread.start();
        // The zoom change listener is attached only when the zoom buttons are visible.
        if (scene != null){
            if (mMainUiView != null && mMainUiView.isZoomButtonVisible()) {
                scene.start(mZoomChangedLisnster);
            } else {
                scene.start(null);
            }
        }
        if (touch != null) {
            touch.start();
        }
        // An empty boundary makes conversions measure from 0, 0 until the first layout.
        mCropBoundary = new RectF();
        mIsFirst = true;
    }

    /**
     * Stops input first, then the scene, then waits for the draw thread so nothing draws into a
     * surface that is being destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        if (touch != null) {
            touch.stop();
        }
        if (scene != null){
            scene.stop();
        }
        if (drawThread != null){
            drawThread.setRunning(false);
            // join is retried after every interruption, so this method does not return until the
            // draw thread has actually ended.
            boolean retry = true;
            while (retry) {
                try {
                    drawThread.join();
                    retry = false;
                } catch (InterruptedException ex) {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Redraws the scene onto the surface at most about 20 times per second until setRunning(false)
     * is called.
     */
    class DrawThread extends Thread {

        private boolean running = false;
        private SurfaceHolder surfaceHolder;

        public DrawThread(SurfaceHolder surfaceHolder) {
           this.surfaceHolder = surfaceHolder;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        /**
         * Each pass sleeps 50 ms and then draws the whole scene, whether anything changed or not.
         */
        public void run() {
            while (running) {
                try {
                    Thread.sleep(50); // ms
                } catch (InterruptedException e) {
                    // Do nothing
                }
                Canvas c = null;
                try {
                    // lockCanvas can return null while the surface is not ready; the canvas is
                    // posted only if it was locked, and the finally block posts it even if drawing
                    // throws.
                    c = surfaceHolder.lockCanvas();
                    if (c != null && scene != null) {
                        synchronized (surfaceHolder) {
                            scene.draw(c);
                        }
                    }
                } finally {
                    if (c != null) {
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                }
            }
        }
    }

    // ---
    // implements Zoom related functions
    // ---
    public void zoomIn() {
        // Lowering the zoom value by the factor 1/1.1 magnifies the image around the centre of the
        // displayed area; the crop box is then re-clamped to the new boundary.
        final float scale = (float)(1 / 1.1);
        float scaleCenterX = scene.getViewport().getDisplayBoundary().centerX();
        float scaleCenterY = scene.getViewport().getDisplayBoundary().centerY();
        scene.getViewport().zoom(scale, new PointF(scaleCenterX, scaleCenterY));

        updateCropRect(false);
        invalidate();
    }

    public void zoomOut() {
        // Raising the zoom value by the factor 1/0.9 shows more of the image around the centre of
        // the displayed area, then re-clamps the crop box.
        final float scale = (float)(1 / 0.9);
        float scaleCenterX = scene.getViewport().getDisplayBoundary().centerX();
        float scaleCenterY = scene.getViewport().getDisplayBoundary().centerY();
        scene.getViewport().zoom(scale, new PointF(scaleCenterX, scaleCenterY));

        updateCropRect(false);
        invalidate();
    }

    /**
     * Zooming in lowers the zoom value, so it is possible only while the current value is above
     * the maximum zoom limit; e.g. a limit of 1/3 and a current 0.4 allow it, a current 1/3 does
     * not.
     */
    public boolean isZoomInAvailable() {
        boolean isAvailable = true;
        float curZoom = scene.getViewport().getZoom();
        float maxZoom = scene.getMaximumZoom();

        if (maxZoom >= curZoom) {
            isAvailable = false;
        }

        return isAvailable;
    }

    /**
     * Zooming out raises the zoom value, so it is possible only while the current value is below
     * the minimum zoom limit, which surfaceChanged sets to at least 10.
     */
    public boolean isZoomOutAvailable() {
        boolean isAvailable = true;
        float curZoom = scene.getViewport().getZoom();
        float minZoom = scene.getMinimumZoom();

        if (minZoom <= curZoom) {
            isAvailable = false;
        }

        return isAvailable;
    }

    // ---
    // implements GestureDetector.OnGestureListener
    // ---

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored between surfaceDestroyed and the next surfaceCreated, when no touch
        // thread is running to animate them.
        if (touch == null || touch.touchThread == null || touch.touchThread.running == false) {
            // Do not work if thread is stopped.
            return false;
        }
        return touch.fling(e1, e2, velocityX, velocityY);
    }

    @Override
    // unused
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    // unused
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    // unused
    public void onShowPress(MotionEvent e) {

    }

    @Override
    // unused
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    // unused
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Pan and fling states shared by the UI thread and TouchThread; START_FLING marks a fling that
     * the thread has not yet picked up.
     */
    enum TouchState {
        UNTOUCHED,
        IN_TOUCH,
        START_FLING,
        IN_FLING
    }

    /**
     * Turns single-finger drags into viewport moves on the UI thread and animates flings on its
     * own thread with a Scroller.
     */
    class Touch {

        TouchThread touchThread;
        final Scroller scroller;

        TouchState state = TouchState.UNTOUCHED;
        /**
         * Finger position and viewport origin at DOWN; every move computes the new origin from
         * these, so panning does not accumulate rounding error.
         */
        final PointF viewDown = new PointF(0, 0);
        final PointF viewportOriginAtDown = new PointF(0, 0);

        /**
         * Scratch points reused by each fling to read the viewport and scene sizes.
         */
        PointF fling_viewOrigin = new PointF();
        PointF fling_viewSize = new PointF();
        PointF fling_sceneSize = new PointF();

        Touch(final Context context) {
            scroller = new Scroller(context);
        }

        /**
         * Must be called before fling or stop; surfaceCreated calls it.
         */
        void start() {
            touchThread = new TouchThread(this);
            touchThread.setName("touchThread");
            touchThread.setRunning(true);
            touchThread.start();
        }

        void stop() {
            // running is cleared before the interrupt so the thread, woken from its long sleep,
            // sees the flag and leaves its loop.
            touchThread.running = false;
            touchThread.interrupt();
            boolean retry = true;
            while (retry) {
                try {
                    touchThread.join();
                    retry = false;
                } catch (InterruptedException ex) {
                    // Do nothing
                }
            }
            touchThread = null;
        }

        /**
         * Starts a Scroller fling from the current origin within 0 to scene size minus viewport
         * size on each axis, then wakes the touch thread to animate it.
         */
        boolean fling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scene.getViewport().getOrigin(fling_viewOrigin);
            scene.getViewport().getSize(fling_viewSize);
            scene.getSceneSize(fling_sceneSize);

            // reverse velocity and start scroller
            synchronized (this) {
                state = TouchState.START_FLING;
                scene.setSuspend(true);
                // Velocities are negated because dragging the image one way moves the viewport
                // origin the other way.
                scroller.fling((int) fling_viewOrigin.x, (int) fling_viewOrigin.y, // start point
                        (int) (-velocityX), (int) (-velocityY), // velocity
                        0, (int) (
                                fling_sceneSize.x - fling_viewSize.x), // min and max X
                        0, (int) (
                                fling_sceneSize.y - fling_viewSize.y)); // min and max Y
                // Wakes the touch thread from its indefinite sleep so it picks up the START_FLING
                // state.
                touchThread.interrupt();
            }
            if (mIsDebugEnabled) {
                Log.d(TAG,
                        String.format("scroller.fling(%.2f,%.2f,%d,%d,%df,%.2f,%d,%.2f)",
                                fling_viewOrigin.x,
                                fling_viewOrigin.y,
                                (int) (-velocityX),
                                (int) (-velocityY),
                                0,
                                fling_sceneSize.x - fling_viewSize.x,
                                0,
                                fling_sceneSize.y - fling_viewSize.y));
            }
            return true;
        }

        /**
         * Clears the suspend flag a fling may have set and switches to IN_TOUCH, which also makes
         * the touch thread drop any fling still running.
         */
        boolean down(MotionEvent event) {
            // record touched position and viewport origin
            scene.setSuspend(false);
            synchronized (this) {
                state = TouchState.IN_TOUCH;
                    viewDown.x = event.getX();
                    viewDown.y = event.getY();
                    PointF p = new PointF();
                    scene.getViewport().getOrigin(p);
                    viewportOriginAtDown.set(p.x, p.y);
            }
            return true;
        }

        /**
         * Example: DOWN at x 100, current x 160 and zoom 2 move the origin 120 source pixels left
         * of where it was at DOWN; the origin is truncated to whole pixels.
         */
        boolean move(MotionEvent event) {
            if (state == TouchState.IN_TOUCH) {
                float zoom = scene.getViewport().getZoom();
                float moveX = (event.getX() - viewDown.x) * zoom;
                float moveY = (event.getY() - viewDown.y) * zoom;
                float originX = viewportOriginAtDown.x - moveX;
                float originY = viewportOriginAtDown.y - moveY;
                scene.getViewport().setOrigin((int)originX, (int)originY);
                invalidate();
            }
            return true;
        }

        /**
         * Only leaves IN_TOUCH; a fling started by the same release keeps its state.
         */
        boolean up(MotionEvent event) {
            if (state == TouchState.IN_TOUCH) {
                state = TouchState.UNTOUCHED;
            }
            return true;
        }

        boolean cancel(MotionEvent event) {
            if (state == TouchState.IN_TOUCH) {
                state = TouchState.UNTOUCHED;
            }
            return true;
        }

        // Separate touch/scroll & thread from UI thread.
        class TouchThread extends Thread {

            boolean running = false;
            final Touch touch;

            TouchThread(final Touch touch) {
                this.touch = touch;
            }

            void setRunning(boolean running) {
                this.running = running;
            }

            /**
             * Animates flings while the state is START_FLING or IN_FLING and otherwise sleeps
             * until fling or stop interrupts it.
             */
            public void run() {
                while (running) {
                    if (state == TouchState.START_FLING || state == TouchState.IN_FLING) {
                        // The state change is made under the Touch lock, the same lock fling uses
                        // to set START_FLING.
                        synchronized (touch) {
                            if (state == TouchState.START_FLING) {
                                state = TouchState.IN_FLING;
                            }
                        }
                        if (state == TouchState.IN_FLING) {
                            scroller.computeScrollOffset();
                            // pan
                            ImageSurfaceView.this.scene.getViewport()
                                    .setOrigin(scroller.getCurrX(), scroller.getCurrY());
                            // When the Scroller ends, the scene's suspend flag is cleared and the
                            // state returns to UNTOUCHED, which sends the thread back to sleep.
                            if (scroller.isFinished()) {
                                ImageSurfaceView.this.scene.setSuspend(false);
                                synchronized (touch) {
                                    state = TouchState.UNTOUCHED;
                                }
                            }
                        }
                    } else {
                        // Integer.MAX_VALUE milliseconds is effectively unbounded, so the thread
                        // uses no CPU until an interrupt arrives.
                        try {
                            Thread.sleep(Integer.MAX_VALUE); // wait until interrupted
                        } catch (InterruptedException ex) {
                            // Do nothing
                        }
                    }
                    // Checked after every pass so a stop that interrupts the sleep ends the thread
                    // at once.
                    if (running == false) {
                        break; // out of loop
                    }
                }
            }
        }
    }


    /**
     * Handles scale gesture detection.
     *
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Reused focus point, so each scale event avoids creating a new PointF.
         */
        private PointF screenFocus = new PointF();
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();

            // The detector's factor is inverted because the zoom value counts source pixels per
            // view pixel: spreading the fingers by 1.25 becomes 0.8 and magnifies around the
            // focus.
            if (factor != 0 && factor != 1) {
                factor = 1/factor;
                screenFocus.set(detector.getFocusX(), detector.getFocusY());
                scene.getViewport().zoom(factor, screenFocus);
                updateCropRect(false);
                invalidate();
            }

            // Updated on every scale event, even one with no change, so onTouchEvent keeps
            // blocking pans for 500 ms after the pinch.
            lastScaleTime = System.currentTimeMillis();

            if (mIsDebugEnabled) {
                Log.d(TAG, String.format("onScale() scaleFactor=%.2f, detector(%.2f,%.2f)",
                        factor, detector.getFocusX(), detector.getFocusY()));
            }
            return true;
        }
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Only pointer devices such as a mouse are handled; a vertical wheel step zooms around the
        // cursor position.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    float factor = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
                    // Example: one step up gives 1/1.05, about 0.952, and magnifies; one step down
                    // gives 1/0.95, about 1.053, and shows more.
                    float scale = 1 / (1 + factor *0.05f);

                    float focusX = event.getX();
                    float focusY = event.getY();
                    scene.getViewport().zoom(scale, new PointF(focusX, focusY));
                    updateCropRect(false);
                    invalidate();
                    break;

            }
        }
        // The event is still passed to the superclass after zooming, so the return value reports
        // whatever it decides.
        return super.onGenericMotionEvent(event);
    }
}
