/*
 * Runs an image-clipper gesture over a screenshot. Touch events come into handleTouchEvent, and a
 * GestureDetector turns a long press into prepareImageClipper. A BaseClipperStatus object, swapped
 * through setStatus and ClipperStatusFactory, decides at each step whether events are held,
 * replayed to the S Pen view or passed to the object-capture draw helper. prepareImageClipper
 * crops the visible part of the source bitmap, lays the result view over it, and either reuses the
 * last result or runs capture on a worker thread; in both branches a CheckForLongPress is posted
 * to the handler, which looks up the object under the stored touch point and sets the final status
 * or falls back to a toast or a drag of the cropped image. initObjectCaptureHandler must run
 * before the touch, draw and capture methods, because it creates the draw helper they call.
 */
package com.samsung.android.app.smartcapture.toolbar.view.objectdetection;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectCaptureDrawHelper;
import com.samsung.android.app.sdk.deepsky.objectcapture.base.ObjectResult;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileStream;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.view.DragDropControlUtils;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus.BaseClipperStatus;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus.ClipperStatusFactory;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.clipperstatus.UnsupportedClipperStatus;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.library.ObjectCaptureDrawHelperWrapper;
import com.samsung.android.app.smartcapture.solution.vision.objectdetection.library.ObjectCaptureWrapper;
import com.samsung.android.app.smartcapture.toolbar.R;
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gesture state is shared between the thread that owns mHandlerForLongPressCheck and one worker
 * task: extractObjectCaptureResult writes mObjectResult and mCapturedImageClipUri on the pool
 * thread, and they are read after CheckForLongPress is posted back.
 */
public class ObjectCaptureHandler {
    private static final String TAG = "ObjectCaptureHandler";
    private static final int OBJECT_CAPTURE_INVALID_POINTER_ID = 1;
    private static final int OBJECT_CAPTURE_INVALID_VALUE = -1;
    ObjectCaptureMenuProvider mObjectCaptureMenuProvider = new ObjectCaptureMenuProvider();
    /**
     * Created in the constructor with new Handler(), so it is bound to the looper of the thread
     * that builds this object; CheckForLongPress runs there even when the worker posts it.
     */
    Handler mHandlerForLongPressCheck;
    SpenWritingView mSPenTouchView = null;
    /**
     * Created lazily by prepareImageClipper and reused for every later long press;
     * removeLongPressCallback can only cancel it once it exists.
     */
    CheckForLongPress mPendingCheckForLongPress;
    /**
     * Bitmap handed to the capture engine and to the helper; set to the full source in
     * setSourceRect or to the crop-view area in updateImageBitmap.
     */
    Bitmap mCroppedBitmap;
    ExecutorService mExecutorService = null;
    Bitmap mSourceBitmap;
    RectF mSourceRect;
    Uri mCapturedImageClipUri;
    boolean isSpenZoomEnabled;
    RectF mBitmapRect = new RectF();
    /**
     * Screen offset of the cropped image's top-left corner, used to move touch points between
     * screen and cropped-image coordinates.
     */
    float mAdjustX = 0.0F;
    float mAdjustY = 0.0F;
    /**
     * When both crop-view rects are set through setCropView, updateImageBitmap crops from them
     * instead of using the rect from setSourceRect.
     */
    RectF mCropViewBoundary = null;
    RectF mCropViewSourceRect = null;
    int mCropViewHandlerWidth = -1;
    private Context mContext;
    private ObjectCaptureDrawHelperWrapper mOCDHelper;
    private ObjectCaptureWrapper mObjectCaptureWrapper;
    private boolean mHasPerformedLongPress = false;
    private ObjectCaptureFrameLayout mObjectCaptureView;
    private ObjectResult mObjectResult = null;
    private float mLastTouchDownX;
    private float mLastTouchDownY;
    private boolean isLoggingIgnoreCase;
    private int mTouchSlop;
    private int mSpenSlop;
    private int mCurrentSlopArea;
    private boolean mIsTouchEventInCroppedImage = true;
    /**
     * Copies of move events held while the status asks for it, replayed in order to the S Pen view
     * by sendStoredTouchEvent and dropped on each ACTION_DOWN.
     */
    private Queue<MotionEvent> pendingMotionEventQueue = new LinkedList<>();
    /**
     * Starts as an UnsupportedClipperStatus; initObjectCaptureHandler replaces it with status 0,
     * and later changes go through setStatus, which lets the current status accept or refuse them.
     */
    public BaseClipperStatus currentImageClipperStatus = new UnsupportedClipperStatus();
    /**
     * Pointer id recorded on ACTION_DOWN; while an object is selected, events whose first pointer
     * has another id are ignored.
     */
    int mOperatedTouchPointerId = OBJECT_CAPTURE_INVALID_POINTER_ID;
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            // The current status decides whether a long press counts; the listener itself holds no
            // state.
            if (currentImageClipperStatus.checkOnLongPress()) {
                prepareImageClipper();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The status is replaced by whatever checkOnScroll returns. The false return marks the
            // scroll unconsumed, but handleTouchEvent discards the detector's result anyway.
            currentImageClipperStatus = currentImageClipperStatus.checkOnScroll();
            return false;
        }
    };
    private ClipperStatusFactory mClipperStatusFactory;
    private boolean mBackgroundMode = false;
    private boolean mUseParticleEffect = false;
    GestureDetector gestureDetector = null;
    private boolean mNeedToShowToolbarAfterRunning = false;
    RectF previousImageRect = null;
    /**
     * Zoom scale and crop key of the last crop that produced a bitmap; -1 and null make the first
     * call with a non-zero zoom scale produce one.
     */
    float previousZoomScale = OBJECT_CAPTURE_INVALID_VALUE;

    public ObjectCaptureHandler(Context c, ObjectCaptureFrameLayout objectCaptureFrameLayout) {
        createObjectCaltureHandler(c, objectCaptureFrameLayout, false);
    }

    /**
     * When isCroppedImageTouch is true, touch points are in cropped-image coordinates and
     * getLastMotionAxis adds the crop offset. When it is false, they are screen coordinates and
     * CheckForLongPress subtracts it.
     */
    public ObjectCaptureHandler(Context c, ObjectCaptureFrameLayout objectCaptureFrameLayout, Boolean isCroppedImageTouch) {
        createObjectCaltureHandler(c, objectCaptureFrameLayout, isCroppedImageTouch);
    }

    /**
     * Only while the status asks for the check, a second pointer moves the clipper to status 2,
     * which per its log cancels the clip.
     */
    private void checkMultipleTouchOnPrepareMode(MotionEvent motionEvent) {
        if (currentImageClipperStatus.needsToCheckMultipleTouch(motionEvent)) {
            if (motionEvent.getPointerCount() > 1) {
                Log.i(TAG, "Cancel Image clipper because it seems that User is trying to touch as multiple");
                this.setStatus(2);
            }
        }
    }

    /**
     * Calls setZoomable only when the operated state and isSpenZoomEnabled disagree, so the S Pen
     * view changes once per transition rather than on every event; the flag must stay in step with
     * the view.
     */
    private void checkSpenTouchMode() {
        if (this.isClipperOperate() && this.isSpenZoomEnabled) {
            Log.d(TAG, "Image clipper is operated, so, Screenshot view won't be zoomable");
            mSPenTouchView.setZoomable(false);
            this.isSpenZoomEnabled = false;
        } else if (!this.isClipperOperate() && !this.isSpenZoomEnabled) {
            Log.d(TAG, "Image clipper isn't operated, so, Screenshot view will be zoomable");
            mSPenTouchView.setZoomable(true);
            this.isSpenZoomEnabled = true;
        }
    }

    /**
     * Sets up per-instance state only; touch slop, status 0, the capture wrapper and the draw
     * helper come later from initObjectCaptureHandler. Split-window mode is read once here.
     */
    private void createObjectCaltureHandler(Context c, ObjectCaptureFrameLayout objectCaptureFrameLayout, boolean isCroppedImageTouch) {
        this.mContext = c;
        this.mObjectCaptureView = objectCaptureFrameLayout;
        this.mHandlerForLongPressCheck = new Handler();
        this.mClipperStatusFactory = new ClipperStatusFactory();
        this.gestureDetector = new GestureDetector(mContext, this.gestureListener);
        this.isLoggingIgnoreCase = false;
        this.isSpenZoomEnabled = true;
        this.mIsTouchEventInCroppedImage = isCroppedImageTouch;
        this.mIsSplitViewMode = new MultiWindowManagerReflection().isInSplitWindow();
    }

    /**
     * The lambda reads mCapturedImageClipUri when the drag starts, not when the listener is made,
     * so it uses the URI of the latest capture at that moment.
     */
    private ObjectCaptureDrawHelper.OnStartDragListener getOnStartDragListener(final Context context) {
        return () -> {
            Log.d(TAG, "start drag for ImageClipper");
            return ClipData.newUri(
                    context.getContentResolver(),
                    context.getPackageName(),
                    mCapturedImageClipUri);
        };
    }

    /**
     * A true result makes handleTouchEvent return true at once, without status updates or
     * forwarding. There are two cases: more than one pointer while the clipper is operated, or a
     * selected object with a first pointer id other than the one recorded on ACTION_DOWN.
     */
    private boolean isImageClipperIgnoreCase(MotionEvent motionEvent) {
        if (isClipperOperate() && motionEvent.getPointerCount() > 1) {
            this.loggingIgnoreCase("ImageClipper doesn't support pinch zoom case, " + this.getStatus() + ", " + motionEvent.getPointerCount());
            return true;
        } else if (this.mOCDHelper.isObjectSelected() && motionEvent.getPointerId(0) != this.mOperatedTouchPointerId) {
            this.loggingIgnoreCase("This touch event isn't for imageclipper. maybe imageClipper is drag & drop now");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the squared distance with the squared slop, avoiding a square root. With slop 8, a
     * move of (5, 6) gives 61 < 64 and stays inside, while (6, 6) gives 72 and is out. The
     * boundary counts as out.
     */
    private boolean isOutOfSlopArea(int dx, int dy) {
        return dx * dx + dy * dy >= mCurrentSlopArea * mCurrentSlopArea;
    }

    /**
     * The flag starts false and is set by the first call, so the first ignored event after
     * construction is not logged and every later one is.
     */
    private void loggingIgnoreCase(String message) {
        if (isLoggingIgnoreCase) {
            Log.d(TAG, message);
        }
        this.isLoggingIgnoreCase = true;
    }

    public void setBackgroundOperationMode(boolean backgroundMode) {
        this.mBackgroundMode = backgroundMode;
    }

    /**
     * Registers the drag listener before starting. Success is judged only by whether the helper
     * reports a selected object afterwards. mCapturedImageClipUri is not refreshed here, so a drag
     * uses the URI from the last extract or long click.
     */
    public boolean startObjectCaptureByButton(ObjectResult objectResult) {
        this.mOCDHelper.setLayerView(mUseParticleEffect);
        this.mOCDHelper.setOnStartDragListener(getOnStartDragListener(mContext));
        this.mOCDHelper.setObjectResult(objectResult);
        this.mOCDHelper.startObjectCaptureByButton();

        if (this.mOCDHelper.isObjectSelected()) {
            Log.d(TAG, "button : Object is captured and selected.");
            return true;
        } else {
            Log.e(TAG, "button : Failed to capture, object isn't selected!");
            return false;
        }
    }

    public boolean startObjectCaptureByResult(ObjectResult objectResult) {
        this.mOCDHelper.setLayerView(mUseParticleEffect);
        this.mOCDHelper.startObjectCaptureByResult(objectResult);

        if (this.mOCDHelper.isObjectSelected()) {
            Log.d(TAG, "by result : Object is captured and selected.");
            return true;
        } else {
            Log.e(TAG, "by result : Failed to capture, object isn't selected!");
            return false;
        }
    }

    public boolean findObjectByLongClick(float x, float y) {
        return findObjectByLongClick(x, y, this.mObjectResult);
    }

    /**
     * Guards on the stored mObjectResult, not the argument, and builds the drag URI from the
     * stored result's object bitmap; the argument goes only to the helper. If either field is
     * null, it returns false without calling the helper, which is the case after a failed capture.
     */
    public boolean findObjectByLongClick(float x, float y, ObjectResult objectResult) {
        if (this.mObjectResult != null && this.mOCDHelper != null) {
            this.mOCDHelper.setLayerView(mUseParticleEffect);
            this.mOCDHelper.setObjectResult(objectResult);
            this.mOCDHelper.startObjectCaptureByLongClick(x, y);

            this.mCapturedImageClipUri = getCapturedImageUri(mContext, this.mObjectResult.getOutput().getObjBitmap());
            this.mOCDHelper.setOnStartDragListener(getOnStartDragListener(mContext));

            if (this.mOCDHelper.isObjectSelected()) {
                Log.d(TAG, "Object is captured and selected.");
                return true;
            } else {
                Log.e(TAG, "Failed to capture, object isn't selected!");
                return false;
            }
        } else {
            Log.e(TAG, "Failed to capture, couldn't find anything to clip.");
            return false;
        }
    }

    /**
     * Does nothing before initObjectCaptureHandler. Menu clicks read the current mObjectResult
     * bitmap and shared URI at click time; the dismiss callback releases capture but keeps the
     * object drawn.
     */
    public void addCustomMenu(Context context) {
        if (mOCDHelper == null) {
            return;
        }
        mOCDHelper.setCustomMenu();
        mObjectCaptureMenuProvider.setDismissToolbarCallback(() -> releaseObjectCapture(Boolean.TRUE));
        mOCDHelper.setToolbarOnMenuItemClickListener((menuItem) -> {
            mObjectCaptureMenuProvider.handleMenuItem(
                    menuItem, context, this.mObjectResult.getOutput().getObjBitmap(), mCapturedImageClipUri);
            return true;
        });
    }

    public void clearObjectCapture() {
        if (mOCDHelper != null) {
            mOCDHelper.clearObjectCapture();
        }
    }

    /**
     * Coordinates arrive in on-screen zoomed units and are divided by zoomScale to get
     * source-bitmap pixels, truncating toward zero. For example, startX 300, width 500 and zoom
     * 2.0 cut from x 150 with width 250. Negative sizes are clamped to 0 first.
     */
    public Bitmap createCroppedBitmap(Bitmap bitmap, float startX, float startY, float width, float height, float zoomScale) {
        Log.i(TAG, "cropped bitmap information: (Left, top) = " + startX + " " + startY + " , (Width, Height) = " + width + " , " + height + ", Zoom ratio = " + zoomScale);

        if (width < 0) {
            Log.w(TAG, "bitmap width is invalid, width: " + width);
            width = 0;
        }
        if (height < 0) {
            Log.w(TAG, "bitmap height is invalid, height: " + height);
            height = 0;
        }

        return Bitmap.createBitmap(bitmap,
                (int) (startX / zoomScale),
                (int) (startY / zoomScale),
                (int) (width / zoomScale),
                (int) (height / zoomScale));
    }

    public void dispatchDraw(Canvas canvas) {
        if (mOCDHelper != null) {
            Log.i(TAG, "ObjectCaptureCustomView: dispatchDraw");
            mOCDHelper.dispatchDraw(canvas);
        }
    }

    /**
     * Runs on the executor thread from requestObjectCapture; the wrapper is initialised, used for
     * one capture and released in that order. Exceptions propagate to the caller, which then
     * clears mObjectResult.
     */
    public void extractObjectCaptureResult() {
        long startTime = System.currentTimeMillis();
        this.mObjectCaptureWrapper.init();

        this.mObjectResult = this.mObjectCaptureWrapper.capture(this.mCroppedBitmap);
        this.mCapturedImageClipUri = getCapturedImageUri(mContext, this.mObjectResult.getOutput().getObjBitmap());
        this.mObjectCaptureWrapper.release();
        Log.i(TAG, "requestObjectCapture$run: mObjectResult = " + this.mObjectResult + ", times = " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Empties folderForObjectCapture under the app's files directory before writing, so only the
     * newest CLIP_IMAGE.png is kept there; a failed delete is only logged. Returns null for a null
     * bitmap or when the folder cannot be created. Otherwise the saved file goes to
     * MediaUtils.getUriForImageSharing for com.android.systemui.
     */
    public Uri getCapturedImageUri(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Log.d(TAG, "Bitmap is null!");
            return null;
        }
        File dir = new File(context.getFilesDir(), "folderForObjectCapture");

        if (!dir.exists() && !dir.mkdir()) {
            Log.d(TAG, "mkdir is failed, " + dir.getAbsolutePath());
            return null;
        }

        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.d(TAG, "Delete is failed, " + file.getAbsolutePath());
                }
            }
        }

        String dest = new File(dir, "CLIP_IMAGE.png").getAbsolutePath();

        return MediaUtils.getUriForImageSharing(context, saveBitmap(dest, bitmap), "com.android.systemui");
    }

    // Returns null when the crop area and zoom scale are unchanged since the last call.
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        // Converts the crop-view rects into offsets inside the boundary. Here width and height
        // hold the source rect's right and bottom edges relative to the boundary, and the crop
        // size is their difference from startX and startY. For example, boundary left 10 with
        // source left 40 and right 240 gives startX 30, width 230 and a crop width of 200.
        float startX = mCropViewSourceRect.left - mCropViewBoundary.left;
        float width = (mCropViewBoundary.right - mCropViewBoundary.left) - (mCropViewBoundary.right - mCropViewSourceRect.right);
        float startY = mCropViewSourceRect.top - mCropViewBoundary.top;
        float height = (mCropViewBoundary.bottom - mCropViewBoundary.top) - (mCropViewBoundary.bottom - mCropViewSourceRect.bottom);
        float zoomScale = this.mSPenTouchView.getZoomScale();
        // Only compared with previousImageRect as a change key; it is not used as geometry.
        RectF imageRect = new RectF(startX, width, startY, height);

        // A zero zoom scale also yields null, which keeps createCroppedBitmap from dividing by
        // zero; updateImageBitmap treats any null as an unchanged crop.
        if (zoomScale != 0 && (zoomScale != previousZoomScale || !imageRect.equals(previousImageRect))) {
            previousImageRect = imageRect;
            previousZoomScale = zoomScale;
            return createCroppedBitmap(bitmap,
                    startX,
                    startY,
                    width - startX,
                    height - startY,
                    zoomScale);
        }
        return null;
    }

    /**
     * For cropped-image touches, adds the crop offset to map the stored point onto the screen for
     * the indicator. For example, a touch at (20, 30) in a crop placed at (100, 200) shows at
     * (120, 230).
     */
    public PointF getLastMotionAxis() {
        if (mIsTouchEventInCroppedImage) {
            return new PointF(mLastTouchDownX + mAdjustX, mLastTouchDownY + mAdjustY);
        }
        return new PointF(mLastTouchDownX, mLastTouchDownY);
    }

    public ObjectResult getObjectCaptureResult() {
        return mObjectResult;
    }

    /**
     * Null before any capture and after a failed one, because the worker clears mObjectResult on
     * exceptions.
     */
    public Bitmap getSharedBitmap() {
        if (mObjectResult == null || mObjectResult.getOutput() == null) {
            return null;
        }
        return mObjectResult.getOutput().getObjBitmap();
    }

    public int getStatus() {
        return currentImageClipperStatus.getStatus();
    }

    public int getTouchSlop() {
        return mTouchSlop;
    }

    /**
     * For each event, the status may cancel on multi-touch, ignored cases return true early, the S
     * Pen zoom flag is synced, and the gesture detector sees the event before the switch, so a
     * scroll can replace the status first. The method returns false when the status is unsupported
     * or hands the event on at the end; otherwise the helper also gets the event and true is
     * returned.
     */
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        if (!currentImageClipperStatus.isSupported()) {
            return false;
        }

        checkMultipleTouchOnPrepareMode(motionEvent);

        if (isImageClipperIgnoreCase(motionEvent)) {
            return true;
        }
        if (mSPenTouchView != null) {
            checkSpenTouchMode();
        }
        int action = motionEvent.getAction();
        this.gestureDetector.onTouchEvent(motionEvent);
        int actionMasked = action & MotionEvent.ACTION_MASK;
        int toolType;
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // While the status keeps capture running, the lift goes only to the helper, and
                // the toolbar is flagged to appear once performCapturedObjectItemClick finds an
                // object.
                if (currentImageClipperStatus.needToKeepObjectCaptureOperation()) {
                    mNeedToShowToolbarAfterRunning = true;
                    this.mOCDHelper.handleTouchEvent(motionEvent);

                    return true;
                }

                // mHasPerformedLongPress is set by CheckForLongPress; until then a lifting finger
                // cancels the pending check.
                if (!this.mHasPerformedLongPress) {
                    this.removeLongPressCallback();
                }
                mObjectCaptureView.hideIndicator();

                if (currentImageClipperStatus.isPreventToTouchUpOrCancel()) {
                    this.setStatus(6);
                    return true;
                }
                // Replays the moves held during the gesture to the S Pen view before returning to
                // status 0, so strokes held back while deciding still reach it.
                if (currentImageClipperStatus.checkActionUpOrCancel()) {
                    this.sendStoredTouchEvent();
                    this.setStatus(0);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // A result of 1 swallows the down. A result of 2 moves to status 6, lets the
                // helper see the down and then clears the current capture.
                int result = currentImageClipperStatus.isPreventToTouchDownEvent();
                if (result == 1) {
                    return true;
                } else if (result == 2) {
                    this.setStatus(6);
                    if (mOCDHelper != null) {
                        mOCDHelper.handleTouchEvent(motionEvent);
                        mOCDHelper.clearObjectCapture();
                    }
                    return true;
                }

                // With no object selected in status 0 or 6, the helper gets the down here, and it
                // is forwarded once more at the end unless the status hands the event on.
                if (!this.mOCDHelper.isObjectSelected() && (currentImageClipperStatus.getStatus() == 0 ||
                        currentImageClipperStatus.getStatus() == 6)) {
                    this.mOCDHelper.handleTouchEvent(motionEvent);
                }
                // Records the pointer that started this gesture so that isImageClipperIgnoreCase
                // can reject other pointers once an object is selected.
                if (currentImageClipperStatus.needsToHandleActionDown()) {
                    int pointerId = motionEvent.getPointerId(0);
                    Log.d(TAG, "Prepare for next ImageClipper operation = " + pointerId);
                    this.setOperatedTouchPointerId(pointerId);
                    this.setStatus(1);
                }
                this.resetQueue();
                // Slop is reset for each gesture; tool type 2 is MotionEvent.TOOL_TYPE_STYLUS,
                // which gets the smaller S Pen slop set in initObjectCaptureHandler.
                mCurrentSlopArea = mTouchSlop;
                toolType = motionEvent.getToolType(motionEvent.getActionIndex());
                if (toolType == 2) {
                    Log.d(TAG, "ToolType is stylus, so, set suitable slop area = " + mSpenSlop);
                    mCurrentSlopArea = mSpenSlop;
                }
                // Down point used by the slop check, the indicator and CheckForLongPress.
                mLastTouchDownX = motionEvent.getX();
                mLastTouchDownY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (currentImageClipperStatus.isPreventToTouchMoveEvent()) {
                    return true;
                }
                // Distance is measured from the down point, not the previous move, and truncated
                // to whole pixels before squaring. For example, a down at (10.0, 10.0) and a move
                // to (15.7, 10.2) give dx 5 and dy 0.
                int relativeX = Math.abs((int) (mLastTouchDownX - motionEvent.getX()));
                int relativeY = Math.abs((int) (mLastTouchDownY - motionEvent.getY()));
                if (currentImageClipperStatus.checkOutOfTouchSlop(isOutOfSlopArea(relativeX, relativeY))) {
                    this.setStatus(2);
                }

                // toolType is reused for the status's choice: 1 queues a copy of the event and 2
                // flushes the queue to the S Pen view.
                toolType = currentImageClipperStatus.isSendOrStoreDrawingTouchEvent();
                if (toolType == 1) {
                    this.storeTouchEvent(motionEvent);
                } else if (toolType == 2) {
                    this.sendStoredTouchEvent();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer cancels the pending long-press check.
                removeLongPressCallback();
                break;

            default:
                break;
        }
        // The status uses the raw action and split-window mode to decide whether the event goes on
        // to the next listener instead of the helper.
        if (currentImageClipperStatus.needToOperateNextTouchListener(action, mIsSplitViewMode)) {
            return false;
        }
        if (mOCDHelper != null) {
            mOCDHelper.handleTouchEvent(motionEvent);
        }

        return true;
    }

    /**
     * Resets the status to 0 and derives the slops: a scaled touch slop of 24 gives an S Pen slop
     * of 12 by integer division. The capture wrapper is built on pipContext and its draw helper on
     * floatingContext. useLayerView is stored and passed to setLayerView at each capture start.
     */
    public void initObjectCaptureHandler(Context pipContext, Context floatingContext, FrameLayout objectCaptureTouchInterceptor, boolean useLayerView) {
        currentImageClipperStatus = mClipperStatusFactory.createStatus(0);
        mTouchSlop = ViewConfiguration.get(pipContext).getScaledTouchSlop();
        mSpenSlop = mTouchSlop / 2;
        mCurrentSlopArea = mTouchSlop;
        Log.d(TAG, "ImageClipper's touch slop = " + mTouchSlop);

        mObjectCaptureWrapper = new ObjectCaptureWrapper(pipContext);
        mOCDHelper = mObjectCaptureWrapper.getObjectCaptureDrawHelper(floatingContext);
        mOCDHelper.init(objectCaptureTouchInterceptor);
        mOCDHelper.setOnStartDragListener(getOnStartDragListener(pipContext));

        mUseParticleEffect = useLayerView;
    }

    public boolean isClippedImageSelected() {
        if (mOCDHelper == null) {
            return false;
        }
        return mOCDHelper.isObjectSelected();
    }

    public Boolean isClipperOperate() {
        return currentImageClipperStatus.isClipperOperated();
    }

    public Boolean isClipperRunning() {
        return currentImageClipperStatus.isClipperRunning();
    }

    public Boolean isClipperSupported() {
        return currentImageClipperStatus.isSupported();
    }

    /**
     * Runs on the handler thread through CheckForLongPress. Unless the status reports the long
     * press already terminated, a miss sets status 4, clears the helper, and either drags the
     * cropped image in split-window mode or shows the failure toast. A hit sets status 5 and shows
     * the toolbar if the touch lifted while capture ran. Both paths shut down the executor, and
     * every path returns true.
     */
    public boolean performCapturedObjectItemClick(float eventX, float eventY) {
        if (currentImageClipperStatus.checkLongPressTerminated()) {
            return true;
        }
        if (!this.findObjectByLongClick(eventX, eventY)) {
            this.setStatus(4);
            Log.d(TAG, "Image Clipper didn't found any object results!!");
            mOCDHelper.clearObjectCapture();
            // Split-window state is read fresh here, unlike mIsSplitViewMode, which is fixed at
            // construction.
            if (new MultiWindowManagerReflection().isInSplitWindow()) {
                this.startDragAndDrop();
            } else {
                mObjectCaptureView.showToastForObjectCaptureFailedCase();
            }
        } else {
            this.setStatus(5);
            if (mNeedToShowToolbarAfterRunning) {
                mOCDHelper.showToolbar();
                mNeedToShowToolbarAfterRunning = false;
            }
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        return true;
    }

    /**
     * Order matters: status 3 and the indicator come first, then the bitmap update, and
     * mPendingCheckForLongPress must exist before requestObjectCapture because the worker posts
     * that same object. When updateImageBitmap returns false, the previous mObjectResult is reused
     * and the check is posted at once.
     */
    public void prepareImageClipper() {
        this.setStatus(3);
        mObjectCaptureView.showIndicator(this.getLastMotionAxis());
        boolean imageBitmapUpdated = updateImageBitmap(mObjectCaptureView);
        mHasPerformedLongPress = false;

        if (mPendingCheckForLongPress == null) {
            mPendingCheckForLongPress = new CheckForLongPress();
        }
        Log.d(TAG, "postCheckForLongClick");

        if (!imageBitmapUpdated) {
            Log.i(TAG, "Cropped layout is the same as previous.");
            this.mHandlerForLongPressCheck.postDelayed(mPendingCheckForLongPress, 0L);
        } else {
            requestObjectCapture();
        }
    }

    /**
     * Does nothing when unsupported. Clearing previousImageRect makes the next getCroppedBitmap
     * produce a fresh bitmap, and the status returns to 0. keepCapture true leaves the object
     * drawn but still dismisses the toolbar.
     */
    public void releaseObjectCapture(Boolean keepCapture) {
        if (!currentImageClipperStatus.isSupported()) {
            Log.d(TAG, "Image Clipper is not supported!, So, ignore!");
            return;
        }

        if (!keepCapture) {
            mOCDHelper.clearObjectCapture();
        }
        mOCDHelper.dismissToolbar();
        previousImageRect = null;
        currentImageClipperStatus = mClipperStatusFactory.createStatus(0);
    }

    public void removeLongPressCallback() {
        if (mPendingCheckForLongPress != null && mHandlerForLongPressCheck != null) {
            mHandlerForLongPressCheck.removeCallbacks(mPendingCheckForLongPress);
        }
    }

    public void requestObjectCapture() {
        // Each request creates a new four-thread pool for one task; performCapturedObjectItemClick
        // shuts it down after handling the result.
        mExecutorService = Executors.newFixedThreadPool(4);
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success, and on any Exception, the long-press check is posted back to the
                    // handler thread. The failure branch nulls mObjectResult, which makes
                    // findObjectByLongClick report a miss.
                    extractObjectCaptureResult();
                    mHandlerForLongPressCheck.postDelayed(mPendingCheckForLongPress, 0L);
                    Log.i(TAG, "postCheckForLongClick: requestObjectCapture");
                } catch (Exception e) {
                    Log.e(TAG, "catch exception", e);
                    mObjectResult = null;
                    mHandlerForLongPressCheck.postDelayed(mPendingCheckForLongPress, 0L);
                }
            }
        });
    }

    public void resetQueue() {
        this.pendingMotionEventQueue.clear();
    }

    /**
     * PNG ignores the quality argument, so 0 still saves lossless. After a successful compress,
     * the channel is rewound to 0 so that ImageUtils.writeExifTags works on the same stream from
     * the start. Any exception, including a failed cast to FileOutputStream, is logged and yields
     * null.
     */
    public File saveBitmap(String dest, Bitmap bitmap) {
        File destination = new File(dest);
        try (FileStream fs = new FileStream(destination)) {
            OutputStream os = fs.getOutputStream();
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, os)) {
                ((FileOutputStream) os).getChannel().position(0);
                ImageUtils.writeExifTags(fs, bitmap.getWidth(), bitmap.getHeight(),
                        System.currentTimeMillis());
            }

            os.flush();
            os.close();
            return destination;
        } catch (IllegalArgumentException argumentException) {
            Log.e(TAG, "saveBitmap() fail to save bitmap to png by Illegal Arguments. ", argumentException);
        } catch (Exception e) {
            Log.e(TAG, "saveBitmap() fail to save bitmap to png: ", e);
        }
        return null;
    }

    public void sendStoredTouchEvent() {
        if (mSPenTouchView == null) {
            Log.d(TAG, "Spen view isn't supported");
            this.resetQueue();
        }

        // Drains the queue in FIFO order, so the S Pen view sees the moves in their original
        // sequence.
        while (!this.pendingMotionEventQueue.isEmpty()) {
            MotionEvent motionEvent = this.pendingMotionEventQueue.poll();
            mSPenTouchView.onTouchEvent(motionEvent);
        }
    }

    public void setBitmapRect(RectF rectF) {
        mOCDHelper.setBitmapRect(rectF);
    }

    public void setCopyToClipboardCallback(Runnable runnable) {
        mObjectCaptureMenuProvider.setCopyToClipboardCallback(runnable);
    }

    /**
     * The toolbar width is later subtracted from the window width to cap the helper's toolbar
     * width.
     */
    public void setCropView(RectF boundaryView, RectF sourceView, int objectCaptureToolbarWidth) {
        mCropViewBoundary = boundaryView;
        mCropViewSourceRect = sourceView;
        mCropViewHandlerWidth = objectCaptureToolbarWidth;
    }

    public void setDialogAfterShare(Runnable runnable) {
        mObjectCaptureMenuProvider.setDialogAfterShare(runnable);
    }

    public void setLastTouchPoint(MotionEvent motionEvent) {
        mLastTouchDownX = motionEvent.getX();
        mLastTouchDownY = motionEvent.getY();
    }

    public void setOperatedTouchPointerId(int pointerId) {
        this.mOperatedTouchPointerId = pointerId;
    }

    public void setSPenView(SpenWritingView spenView) {
        mSPenTouchView = spenView;
    }

    /**
     * A null bitmap makes it capture the S Pen view's content over the whole surface, so
     * setSPenView must have been called before in that case. The chosen bitmap also becomes the
     * helper's bitmap.
     */
    public void setSourceImage(Bitmap bitmap, int surfaceWidth, int surfaceHeight) {
        if (bitmap != null) {
            this.mSourceBitmap = bitmap;
        } else {
            this.mSourceBitmap = mSPenTouchView.captureContent(new Rect(0, 0, surfaceWidth, surfaceHeight),
                    surfaceWidth, surfaceHeight, 285212689);
        }
        Log.d(TAG, "sourceImage width = " + mSourceBitmap.getWidth() + ", height = " + mSourceBitmap.getHeight());
        this.mOCDHelper.setBitmap(mSourceBitmap);
    }

    /**
     * Does nothing without a source bitmap or when the status reports -1. Scales the bitmap size
     * by windowScale to get its on-screen rect at offset, then crops the whole bitmap back out.
     * For example, a 1080-wide bitmap at scale 0.5 spans 540 on screen, and 540 / 0.5 gives 1080
     * again.
     */
    public void setSourceRect(PointF offset, float windowScale) {
        int currentStatus;
        if (mSourceBitmap == null) {
            Log.i(TAG, "mSourceBitmap is null.");
            return;
        }

        currentStatus = this.getStatus();
        if (currentStatus == OBJECT_CAPTURE_INVALID_VALUE) {
            Log.d(TAG, "setSource() : Image Clipper is not supported!, So, ignore!");
            return;
        }
        float fullWidth = mSourceBitmap.getWidth() * windowScale;
        float fullHeight = mSourceBitmap.getHeight() * windowScale;

        mAdjustX = offset.x;
        mAdjustY = offset.y;
        mSourceRect = new RectF(offset.x, offset.y, offset.x + fullWidth, offset.y + fullHeight);

        mCroppedBitmap = createCroppedBitmap(mSourceBitmap, 0, 0, fullWidth - 0, fullHeight - 0, windowScale);
    }

    /**
     * The current status vets every change; a refused change keeps the old object, and an accepted
     * one gets a fresh object from the factory.
     */
    public void setStatus(int clipperStatus) {
        if (currentImageClipperStatus.needToUpdateStatus(clipperStatus)) {
            currentImageClipperStatus = mClipperStatusFactory.createStatus(clipperStatus);
        }
    }

    /**
     * Writes the cropped bitmap as JPEG into .SmartSelectFolder and drags that path as image/jpeg;
     * if mCroppedBitmap is null, nothing is written and the path is dragged as is. The listener
     * set here removes itself when the drag ends.
     */
    public void startDragAndDrop() {
        String filePath = FileUtils.createFolder(mContext, ".SmartSelectFolder") + "/edit_image.jpg";
        if (mCroppedBitmap != null){
            ImageUtils.encodeImageToFile(mCroppedBitmap, filePath, Bitmap.CompressFormat.JPEG);
        }

        DragDropControlUtils dragDropControlUtils = new DragDropControlUtils(mContext,
                mObjectCaptureView, filePath);
        mObjectCaptureView.setOnDragListener(mCroppedImageDragListener);
        dragDropControlUtils.startDrag("EditImage", "image/jpeg");
    }

    public void storeTouchEvent(MotionEvent motionEvent) {
        // Stores a copy through MotionEvent.obtain, since the framework may recycle the original
        // after dispatch.
        this.pendingMotionEventQueue.add(MotionEvent.obtain(motionEvent));
    }

    /**
     * Returns true only when a new bitmap was applied. The crop-view rects are used when both are
     * set, otherwise the rect from setSourceRect. An unchanged crop returns false before any
     * layout change. Margins place mResultLayout over the source rect: in a 1080-wide layout, a
     * rect from x 100 to 600 gives a left margin of 100 and a right margin of 480.
     */
    public boolean updateImageBitmap(ObjectCaptureFrameLayout objectCaptureFrameLayout) {
        int dragLayoutWidth = 0;

        if (mCropViewBoundary != null && mCropViewSourceRect != null) {
            this.mSourceRect = mCropViewSourceRect;
            Bitmap croppedBitmap = getCroppedBitmap(mSourceBitmap);
            if (croppedBitmap == null) {
                Log.d(TAG, "ObjectCapture's bitmap is the same as previous");
                return false;
            }

            mCroppedBitmap = croppedBitmap;
            dragLayoutWidth = mCropViewHandlerWidth;
        }

        if (this.mSourceRect == null) {
            Log.d(TAG, "mSourceRect is null");
            return false;
        }

        ViewGroup.MarginLayoutParams dragLayoutParams = (ViewGroup.MarginLayoutParams) objectCaptureFrameLayout.mResultLayout.getLayoutParams();
        dragLayoutParams.setMargins((int) this.mSourceRect.left, (int) this.mSourceRect.top,
                (int) (objectCaptureFrameLayout.getWidth() - this.mSourceRect.right),
                (int) (objectCaptureFrameLayout.getHeight() - this.mSourceRect.bottom));
        objectCaptureFrameLayout.mResultLayout.setLayoutParams(dragLayoutParams);

        this.mAdjustX = mSourceRect.left;
        this.mAdjustY = mSourceRect.top;

        // The helper's bitmap rect starts at 0,0 in cropped-image coordinates with the on-screen
        // size. The toolbar cap subtracts the crop view's toolbar width, which stays 0 without a
        // crop view.
        this.mBitmapRect = new RectF(0, 0, mSourceRect.width(), mSourceRect.height());

        this.mOCDHelper.setBitmap(mCroppedBitmap);
        Rect windowRect = DeviceUtils.getWindowRect(mContext, true);
        mOCDHelper.setBitmapRect(mBitmapRect);
        mOCDHelper.setToolbarMaxWidth(windowRect.width() - dragLayoutWidth);
        return true;
    }

    /**
     * Posted to the handler thread, either directly or by the capture worker. For screen-based
     * touches it converts the down point to cropped-image coordinates, then runs the lookup; since
     * that lookup returns true on every path, mHasPerformedLongPress is then set.
     */
    public final class CheckForLongPress implements Runnable {
        private CheckForLongPress() {
            Log.d(TAG, "create CheckForLongPress");
        }

        @Override
        public void run() {
            mObjectCaptureView.hideIndicator();
            float eventX = mLastTouchDownX;
            float eventY = mLastTouchDownY;
            if (!mIsTouchEventInCroppedImage) {
                eventX -= mAdjustX;
                eventY -= mAdjustY;
            }

            if (ObjectCaptureHandler.this.performCapturedObjectItemClick(eventX, eventY)) {
                mHasPerformedLongPress = true;
            }
        }
    }

    /**
     * Read once at construction and passed to the status on each event.
     */
    private boolean mIsSplitViewMode = false;
    protected View.OnDragListener mCroppedImageDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            return onCroppedImageDrag(v, event);
        }
    };

    /**
     * Accepts the drag at start only if it carries image/jpeg. At the end it shows a toast when
     * the drop failed and detaches the listener from the view. Unknown actions return false.
     */
    private boolean onCroppedImageDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                Log.i(TAG, "drag start, dragEvent.getClipDescription() : " + event.getClipDescription());
                return event.getClipDescription().hasMimeType("image/jpeg");
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Log.i(TAG, "drag end, dragEvent.getResult() : " + event.getResult());
                if (!event.getResult()) {
                    String text = mContext.getResources()
                            .getString(R.string.drop_not_possible);
                    Toast.makeText(new ContextThemeWrapper(mContext,
                            android.R.style.Theme_DeviceDefault_Light), text,
                            Toast.LENGTH_SHORT).show();
                }
                v.setOnDragListener(null);
                break;
            default:
                return false;
        }
        return true;
    }
}
