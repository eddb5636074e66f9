/*
 * Hosts a drawing canvas on a SurfaceView. Rendering, pen state, zoom, pan, capture and replay all
 * live in a native engine, reached through the long handle nativePainting and the static Native_
 * methods. Construction creates that handle and the helper objects (scroll bar, gesture detectors,
 * hover pointer, ruler, zoom animation, wet-dry commit handler). close() tears them down and sets
 * the handle to 0, after which most public methods return early or return a neutral value. Touch
 * input flows through onTouchEvent, which routes each event past the optional listeners, haptics,
 * gesture detectors and ruler snapping before handing it to the engine. Along the way it shifts
 * coordinates between view space and the centered canvas frame whose offset onZoom computes.
 * Canvas size, captures and deferred commits depend on a document bound through setPaintingDoc.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.util.SPenLogInjector;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;

/**
 * <p>
 * Painting surface view class.
 * </p>
 * <p>
 * This provides the functions for surface view.
 * </p>
 */

public class SpenPaintingSurfaceView extends SurfaceView
        implements SpenPaintingViewInterface
{
    /**
     * @hide
     */
    public static final int CAPTURE_BACKGROUND_IMAGE = 0x1000000;
    /**
     * @hide
     */
    public static final int CAPTURE_BACKGROUND_COLOR = 0x10000000;

    /**
     * Message code that UpdateHandle treats as a request to force a native redraw. surfaceChanged
     * posts it after passing the new surface size to the engine.
     */
    static final int HANDLE_UPDATE = 1;
    private static final String TAG = "SpenPaintingSurfaceView";

    /**
     * Largest projection distance reported by the ruler at which a touch is snapped onto it. A
     * point reported 80 away is moved onto the ruler; one reported 120 away is drawn where it is.
     */
    private static final float RULER_THRESHOLD = 100;
    /**
     * Pen name that setPenSettingInfo checks to remember eraser settings. onTouchEvent also checks
     * it so that a down event does not clear the hover pointer while this pen is active.
     */
    private static final String ERASER_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    /**
     * Window in milliseconds. A wet-dry pen down that arrives less than this after the previous
     * pen up has commit history disabled. For example, an up at 1000 and a down at 1300 differ by
     * 300 and continue the strokes; a down at 1600 starts fresh.
     */
    private static final int WETDRY_TIME = 500;

    /**
     * Handle to the native engine instance. A value of 0 means it was never created or is already
     * closed, and almost every method checks it before calling native code.
     */
    private long nativePainting;

    private HolderCallback mHolderCallback = null;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Offset of the canvas frame inside the view, set by onZoom to center a canvas that is
     * narrower or shorter than the screen. Touch coordinates are shifted by this offset for the
     * Java-side gesture handlers and touch listeners.
     */
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Size of the visible part of the zoomed canvas. On each axis it is the smaller of the zoomed
     * canvas size and the screen size, as computed by onZoom. captureCurrentView uses it when
     * blank areas are excluded.
     */
    private int mRtoCvsItstFrmWidth = 0;
    private int mRtoCvsItstFrmHeight = 0;

    /**
     * True when the latest down or hover-enter event was already stale on arrival. While true it
     * disables ruler snapping and hover pointer updates, until the next such event re-evaluates
     * it.
     */
    private boolean mIsSkipTouch = true;
    /**
     * Milliseconds the last onTouchEvent pass took. It is added to both staleness thresholds so
     * that a slow previous pass does not mark the next event stale. It is reset to 0 at each down.
     */
    private long mTouchProcessingTime = 0;

    private SpenScrollBar mScroll = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;

    private DetachReceiver mDetachReceiver = null;
    private SpenPaintingDoc mPaintingDoc;

    /**
     * Force-stretch state set by setForceStretchView: the target size and the per-axis ratio of
     * that size to the canvas. onZoom, the double-tap zoom and the eraser pointer image all read
     * it.
     */
    private boolean mIsStretch = false;
    private int mStretchWidth = 0;
    private int mStretchHeight = 0;
    private PointF mStretchRatio = new PointF(1, 1);

    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenSetPaintingDocListener mSpenSetPaintingDocListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private View.OnKeyListener mKeyListener = null;

    private SpenZoomAnimation mSpenZoomAnimation;
    private SpenRuler mRuler = null;
    private ViewGroup mParentLayout = null;
    private SpenHapticSound mSpenHapticSound;

    private SpenLayeredReplayListener mReplayListener = null;
    private SpenWetdryStrokeHandler mWetdryStrokeHandler = null;
    /**
     * Event time of the last pen up or cancel while wet-dry was on. The next pen down compares
     * against it using WETDRY_TIME.
     */
    private long mTouchUpTime = 0;

    /**
     * Pen settings kept on the Java side. mCurPenInfo is the last pen set through
     * setPenSettingInfo, and mEraserPenInfo is the last eraser-named pen set that way.
     * setEraserPen swaps between them when the pen button or the eraser tip is used.
     */
    private SpenSettingPenInfo mEraserPenInfo = new SpenSettingPenInfo();
    private SpenSettingPenInfo mCurPenInfo = new SpenSettingPenInfo();

    /**
     * Whether the eraser pen from mEraserPenInfo is currently applied. setEraserPen acts only when
     * the requested state differs from this.
     */
    private boolean mIsEraserPenEnable = false;

    /**
     * 0x11000111 is the union of the five capture flags: stroke 0x1, textbox 0x10, image 0x100,
     * background image 0x1000000 and background color 0x10000000. CAPTURE_FOREGROUND_ALL is the
     * first three only.
     */
    public static final int CAPTURE_ALL = 0x11000111;
    public static final int CAPTURE_FOREGROUND_ALL = 0x111;
    private static final int CAPTURE_STROKE = 0x1;
    private static final int CAPTURE_TEXTBOX = 0x10;
    private static final int CAPTURE_IMAGE = 0x100;

    /**
     * When true, the vertical mouse wheel zooms instead of panning. It is set while a Ctrl key is
     * held down, or through setMouseWheelZoomEnabled.
     */
    private boolean mMouseWheelZoomEnabled = false;

    /**
     * Step per wheel unit. A VSCROLL of +1 adds 0.05 to the zoom ratio, or shifts the pan by 5
     * when wheel zoom is off.
     */
    private final float ZOOM_RATIO_STEP = 0.05f;
    private final float PAN_SCROLL_STEP = 5.0f;

    /**
     * This constructs an instance.
     * @param context Context, must not be null.
     */
    public SpenPaintingSurfaceView(Context context)
    {
        super(context);
        construct(context);
    }

    /**
     * This constructs an instance.
     * @param context Context, must not be null.
     * @param attrs AttributeSet, may be null
     */
    public SpenPaintingSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        construct(context);
    }

    /**
     * This constructs an instance.
     * @param context Context, must not be null.
     * @param attrs AttributeSet, may be null
     * @param defStyle An attribute in the current theme style contains a reference to
     * a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public SpenPaintingSurfaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        construct(context);
    }

    /**
     * Shared by all three constructors. The native instance is created first, and a 0 handle or a
     * null context throws an unchecked error before any helper is built. Once Native_construct
     * succeeds, the helpers are created and the engine gets the display size in pixels. The
     * surface callback is registered here, so the engine receives a Surface only after
     * construction completes.
     */
    private void construct(Context context)
    {
        nativePainting = Native_init();
        Log.d(TAG, "nativePainting = " + nativePainting);
        if (nativePainting == 0) {
            SpenError.ThrowUncheckedException(8, " : nativePainting must not be null");
        } else if (context == null) {
            SpenError.ThrowUncheckedException(7, " : context must not be null");
        } else {
            if (!Native_construct(nativePainting, context, this)) {
                // Native_construct receives the context and this view. On failure, the engine's
                // last error is rethrown unchecked.
                SpenError.ThrowUncheckedException(SpenError.getError());
            }

            mSpenHapticSound = new SpenHapticSound(context);
            mScroll = new SpenScrollBar(context);
            mHoverPointer = new SpenHoverPointerIconWrapper(context, mScroll);
            mToolTip = new SpenToolTip(context);
            mGestureDetector = new GestureDetector(context, new OnGestureListener());
            mGestureDetector.setOnDoubleTapListener(new OnDoubleTapListener());
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Native_setResolution(nativePainting, displayMetrics.widthPixels, displayMetrics.heightPixels);

            mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(context, displayMetrics.densityDpi);
            mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());

            SurfaceHolder holder = getHolder();
            mHolderCallback = new HolderCallback();
            holder.addCallback(mHolderCallback);
            holder.setFormat(PixelFormat.RGBA_8888);

            // Rotation is read from the default display; the sensor angle passed in is only
            // logged. The listener is enabled and disabled by window visibility and screen state.
            // surfaceChanged also calls it directly to push the current rotation to the engine.
            mOrientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    synchronized (this) {
                        if (nativePainting != 0) {
                            Log.i(TAG, "onOrientationChanged, orientation = " + orientation);
                            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            Native_setScreenOrientation(nativePainting, display.getRotation());
                        }
                    }
                }
            };

            // Tracks whether Ctrl is held, to switch the wheel between zoom and pan. A key down
            // turns wheel zoom on and a key up turns it off. Both Ctrl keys are reported as
            // handled; every other key is left unhandled.
            mKeyListener = new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean ret = false;
                    Log.d(TAG,"onKey(keyCode : " + keyCode + ", event.Action : " + event.getAction() +  ")");

                    int nAction = event.getAction();
                    switch(keyCode)
                    {
                        case KeyEvent.KEYCODE_CTRL_LEFT:
                        case KeyEvent.KEYCODE_CTRL_RIGHT:
                            if (KeyEvent.ACTION_DOWN == nAction) {
                                mMouseWheelZoomEnabled = true;
                            } else if (KeyEvent.ACTION_UP == nAction) {
                                mMouseWheelZoomEnabled = false;
                            }
                            ret = true;
                            break;
                    }
                    return ret;
                }
            };

            mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());
            mRuler = new SpenRuler(context);

            // Wet-dry commits are deferred through this handler. onTouchEvent posts a message at
            // pen up, and the listener commits the stroke when the handler calls back.
            mWetdryStrokeHandler = new SpenWetdryStrokeHandler();
            mWetdryStrokeHandler.setListener(new OnWetdryStrokeHandlerListener());
        }
    }

    /**
     * @hide
     */
    @Override
    public void close()
    {
        // Release order matters here. The receiver and the surface callback are detached first, so
        // no new callbacks arrive. The handle is cleared before Native_finalize. The helpers are
        // then closed and nulled, so a second close() skips each of them.
        if (mDetachReceiver != null) {
            getContext().unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }

        SurfaceHolder holder = getHolder();
        holder.removeCallback(mHolderCallback);
        mHolderCallback = null;

        if (nativePainting != 0) {
            // The handle is copied and the field zeroed before finalizing. Any guard that runs
            // during or after this reads 0 instead of a finalized instance.
            long np = nativePainting;
            nativePainting = 0;
            Native_finalize(np);
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }

        if (mRuler != null) {
            // The ruler is removed from the parent only when it is actually attached, since
            // setRulerEnabled adds it only on demand.
            if ((mRuler.getParent() != null) && (mParentLayout != null)) {
                mParentLayout.removeView(mRuler);
            }
            mRuler.close();
            mRuler = null;
        }

        if (mWetdryStrokeHandler != null) {
            mWetdryStrokeHandler.close();
            mWetdryStrokeHandler = null;
        }

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.close();
            mSmartScaleGestureDetector = null;
        }

        if (mScroll != null) {
            mScroll.close();
            mScroll = null;
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        mParentLayout = null;
        mReplayListener = null;

        if (mHoverPointer != null) {
            mHoverPointer.removeHoveringIcon();
        }
        mHoverPointer = null;
        mPreTouchListener = null;

        mSpenSetPaintingDocListener = null;

        if (mSpenZoomAnimation != null) {
            mSpenZoomAnimation.close();
            mSpenZoomAnimation = null;
        }

        if (mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }
    }

    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info)
    {
        // The incoming values are copied into mCurPenInfo so that setEraserPen(false) can restore
        // them. An eraser-named pen is also copied into mEraserPenInfo for setEraserPen(true). Any
        // stroke in progress is cancelled before the new pen is applied. If a wet-dry commit is
        // pending, that stroke is first committed and then the cancel runs.
        if (nativePainting == 0) {
            return;
        }

        if (info == null) {
            return;
        }

        mCurPenInfo.name = info.name;
        mCurPenInfo.color = info.color;
        mCurPenInfo.size = info.size;
        mCurPenInfo.isCurvable = info.isCurvable;
        mCurPenInfo.advancedSetting = info.advancedSetting;
        mCurPenInfo.isEraserEnabled = info.isEraserEnabled;

        if (info.name.equals(ERASER_PEN_NAME)) {
            mEraserPenInfo.name = info.name;
            mEraserPenInfo.color = info.color;
            mEraserPenInfo.size = info.size;
            mEraserPenInfo.isCurvable = info.isCurvable;
            mEraserPenInfo.advancedSetting = info.advancedSetting;
        }

        cancelStroke();
        applyPenSettingInfo(info);
    }

    /**
     * Reads the engine's current pen and applies info only when isEqual finds a difference in
     * name, color, size, curve flag or eraser flag; advancedSetting is not compared. When the pen
     * is applied: the hover pointer is redrawn, unless tooltips are off or any of tool types 1 to
     * 4 has action 5. The engine then receives each field, the haptic helper gets the size the
     * engine now reports, and the pen change listener is notified.
     */
    private void applyPenSettingInfo(SpenSettingPenInfo info) {
        SpenSettingPenInfo curInfo = getPenSettingInfo();
        if (!isEqual(curInfo, info)) {
            if (mIsToolTip && mHoverPointer != null && mToolTip != null &&
                    getToolTypeAction(1) != 5 &&
                    getToolTypeAction(2) != 5 &&
                    getToolTypeAction(4) != 5 &&
                    getToolTypeAction(3) != 5) {
                mHoverPointer.setPointerDrawable(mToolTip, info.name, info.color, info.size);
                // The pen hover point is set only when tool type 2 currently has action 2 or 8.
                if (getToolTypeAction(2) == 2 ||
                        getToolTypeAction(2) == 8) {
                    mHoverPointer.setPenHoverPoint(info.name);
                }
            }

            Native_setEraserEnabled(nativePainting, info.name, info.isEraserEnabled);
            Native_setPenStyle(nativePainting, info.name);
            Native_setPenColor(nativePainting, info.color);
            Native_setPenSize(nativePainting, info.size);
            Native_enablePenCurve(nativePainting, info.isCurvable);
            Native_setAdvancedPenSetting(nativePainting, info.advancedSetting);

            Log.d(TAG, "[paintingSurfaceView] =================================================");
            Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo name=" + info.name);
            Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo size=" + info.size);
            Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo color=" + Integer.toHexString(info.color));
            Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo isCurvable=" + info.isCurvable);
            Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo isEraserEnabled=" + info.isEraserEnabled);
            Log.d(TAG, "[paintingSurfaceView] =================================================");

            if (mSpenHapticSound != null) {
                // The size is read back from the engine rather than taken from info, so the haptic
                // helper follows the value the engine actually stored.
                mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativePainting));
            }

            if (mPenChangeListener != null) {
                mPenChangeListener.onChanged(info);
            }
        }
    }

    /**
     * @hide
     */
    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        // Builds a fresh object from the engine's state on every call. Changing the returned
        // object has no effect until it is passed back to setPenSettingInfo. Returns null once
        // closed.
        if (nativePainting == 0) {
            return null;
        }

        SpenSettingPenInfo info = new SpenSettingPenInfo();
        info.name = Native_getPenStyle(nativePainting);
        info.size = Native_getPenSize(nativePainting);
        info.color = Native_getPenColor(nativePainting);
        info.isCurvable = Native_isPenCurve(nativePainting);
        info.advancedSetting = Native_getAdvancedPenSetting(nativePainting);
        info.isEraserEnabled = Native_isEraserEnabled(nativePainting);

        return info;
    }

    @Override
    public void setToolTypeAction(int toolType, int action)
    {
        if (nativePainting == 0) {
            return;
        }

        // Only tool type 2 updates the hover pointer, and only with tooltips on. The scroll bar
        // and the engine receive every tool type.
        if (mIsToolTip && mHoverPointer != null && mToolTip != null) {
            if (toolType == 2) {
                setHoverPointer(action);
            }
        }

        mScroll.setToolTypeAction(toolType, action);

        Native_setToolTypeAction(nativePainting, toolType, action);
    }

    /**
     * Chooses the hover image for an action. Action 2 shows the current pen's drawable and hover
     * point. Action 3 shows the eraser image sized from the engine's eraser size. Action 5 shows
     * the tooltip hover image. Any other action clears the pointer and the hover point.
     */
    private void setHoverPointer(int action) {
        if (action == 2) {
            mHoverPointer.setPointerDrawable(
                    mToolTip,
                    Native_getPenStyle(nativePainting),
                    Native_getPenColor(nativePainting),
                    Native_getPenSize(nativePainting));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativePainting));
        } else if (action == 3) {
            SpenSettingEraserInfo info = getEraserSettingInfo();
            if (info != null) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
                mHoverPointer.setPenHoverPoint(null);
            }
        } else if (action == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else {
            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }
    }

    @Override
    public int getToolTypeAction(int toolType)
    {
        // Returns 0 once closed. The callers compare against specific action values, and
        // onDoubleTap treats 0 as an action that does not zoom.
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getToolTypeAction(nativePainting, toolType);
    }

    @Override
    public int getCanvasWidth()
    {
        // Canvas size comes from the bound document and stays 0 until setPaintingDoc succeeds.
        // Captures, onZoom and the double-tap zoom all build on it.
        if (mPaintingDoc != null) {
            return mPaintingDoc.getWidth();
        }
        return 0;
    }

    @Override
    public int getCanvasHeight()
    {
        if (mPaintingDoc != null) {
            return mPaintingDoc.getHeight();
        }
        return 0;
    }

    /**
     * @hide
     */
    @Override
    public void closeControl() { }

    @Override
    public void setBackgroundColorChangeListener(Object object, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        // The listener is stored only when object is non-null. A null object leaves the previous
        // listener in place.
        if (object != null) {
            Log.d(TAG, "setBackgroundColorListener");
            mBackgroundColorChangeListener = listener;
        }
    }

    @Override
    public boolean setPaintingDoc(SpenPaintingDoc paintingDoc, boolean isUpdate)
    {
        // Runs under the view's lock. Passing null detaches the document in the engine and returns
        // false. Passing the document that is already bound returns true without touching the
        // engine. If the engine fails, the binding is cleared. On success, the set-document
        // listener is notified with the new document.
        synchronized (this) {
            if (nativePainting == 0) {
                Log.e(TAG, "Native canvas is null!");
                return false;
            }

            if (paintingDoc == null) {
                Log.e(TAG, "setPaintingDoc is closed");
                Native_setPaintingDoc(nativePainting, null, isUpdate);
                mPaintingDoc = null;
                return false;
            }

            if (paintingDoc.equals(mPaintingDoc)) {
                Log.e(TAG, "setPaintingDoc is same");
                return true;
            }

            if (mSpenHapticSound != null) {
                mSpenHapticSound.registerPensoundSolution();
            }

            if (!Native_setPaintingDoc(nativePainting, paintingDoc, isUpdate)) {
                Log.e(TAG, "setPaintingDoc failed");
                mPaintingDoc = null;
                return false;
            }

            mPaintingDoc = paintingDoc;

            onPaintingDocCompleted(0);

            return true;
        }
    }

    @Override
    public void setZoomable(boolean enable)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }

        Native_enableZoom(nativePainting, enable);
    }

    @Override
    public boolean isZoomable()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_isZoomable(nativePainting);
    }

    @Override
    public void setZoom(float cx, float cy, float zoomRatio)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }

        Native_setZoom(nativePainting, cx, cy, zoomRatio);
    }

    @Override
    public float getZoomRatio()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getZoomRatio(nativePainting);
    }

    @Override
    public boolean setMaxZoomRatio(float maxZoomRatio)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMaxZoomRatio(nativePainting, maxZoomRatio);
    }

    @Override
    public float getMaxZoomRatio()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMaxZoomRatio(nativePainting);
    }

    @Override
    public boolean setMinZoomRatio(float minZoomRatio)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMinZoomRatio(nativePainting, minZoomRatio);
    }

    @Override
    public float getMinZoomRatio()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMinZoomRatio(nativePainting);
    }

    @Override
    public void setPan(PointF point)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }

        Native_setPan(nativePainting, point.x, point.y, true);
    }

    @Override
    public PointF getPan()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        // The engine writes into the PointF it is given. A new one is made per call, so callers
        // may modify it, as onGenericMotionEvent does before passing it back to setPan.
        PointF point = new PointF();
        Native_getPan(nativePainting, point);
        return point;
    }

    @Override
    public void setBlankColor(int color)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setBlankColor(nativePainting, color);
    }

    @Override
    public int getBlankColor()
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getBlankColor(nativePainting);
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener listener) {
        mPenChangeListener = listener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event)
    {
        // Coordinate order matters in this method. The event arrives in view coordinates and is
        // shifted by the frame offset for the gesture detectors, scroll bar and ruler. It is
        // shifted back for the engine, shifted again for mTouchListener, and finally restored
        // before returning. For example, with mScreenStartX at 100, a touch at x=150 is seen as 50
        // by the detectors and the touch listener, but as 150 by the engine.
        if (nativePainting == 0) {
            return false;
        }

        // Ignore a down event made while the secondary button is pressed.
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (event.getButtonState() == MotionEvent.BUTTON_SECONDARY)) {
            return false;
        }

        if (mSpenZoomAnimation != null) {
            // While a zoom animation runs, events feed only the gesture detector, in frame
            // coordinates, and are reported as consumed without reaching the engine.
            if (mSpenZoomAnimation.isWorking()) {
                event.offsetLocation(-mScreenStartX, -mScreenStartY);
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        }

        int toolTypeAction = getToolTypeAction(event.getToolType(0));
        this.invalidate(0, 0, 0, 0);

        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // 211 and 212 are the pen button press and release actions
        if (action == 211) {
            // Pen button presses are logged through the log injector together with the host
            // package name.
            Context ctx = getContext();
            SPenLogInjector.insertLog(ctx, "P001", ctx.getPackageName());
        }

        if (action == MotionEvent.ACTION_DOWN) {
            String penStyle = Native_getPenStyle(nativePainting);
            if (mIsToolTip && (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS ||
                    event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)) {
                if ((toolTypeAction == 2 || toolTypeAction == 8) &&
                        penStyle != null && !penStyle.equals(ERASER_PEN_NAME)) {
                    mHoverPointer.setPointerDrawable(null);
                }
            }

            // A down is marked stale when it is delivered more than 600 ms plus the previous
            // pass's processing time after its down time. For example, with a 40 ms previous pass,
            // a 700 ms delay exceeds 640 and sets mIsSkipTouch. The processing time is then zeroed
            // so that this pass measures afresh.
            long diffTime = SystemClock.uptimeMillis() - event.getDownTime();
            mIsSkipTouch = diffTime > (600 + mTouchProcessingTime);
            if (mIsSkipTouch) {
                long eventTime = event.getEventTime();
                long downTime = event.getDownTime();
                long systemTime = SystemClock.uptimeMillis();
                Log.v(TAG, "skiptouch action = " + action
                        + " eventTime = " + eventTime + " downTime = " + downTime
                        + " systemTime = " + systemTime + " diffTime = " + diffTime
                        + " mTouchProcessingTime = " + mTouchProcessingTime);
            }
            mTouchProcessingTime = 0;
        } else if (action == 211) {
            // The pen button switches the engine to the saved eraser pen while pressed, and back
            // to the saved current pen on release.
            setEraserPen(true);
        } else if (action == 212) {
            setEraserPen(false);
        }

        long time = SystemClock.uptimeMillis();
        Log.v(TAG, "Performance touch process start");

        // Pre Touch Event Listener
        if (mPreTouchListener != null && mPreTouchListener.onTouch(this, event)) {
            Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
            // An event consumed here never reaches haptics, the gesture detectors, the engine or
            // the touch listener, and mTouchProcessingTime keeps the zero set at the last down.
            return true;
        }
        long pretouch = SystemClock.uptimeMillis();

        // pen sound
        if (mSpenHapticSound != null && event.getPointerCount() == 1) {
            // Haptics see only single-pointer events. If the helper reports that it handled the
            // event, processing stops here, as with the pre-touch listener.
            if (mSpenHapticSound.onTouchHaptic(event, toolTypeAction)) {
                return true;
            }
        }

        // Scroller Event handler
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        // All three handlers receive the same frame-relative event. The double-tap and fling
        // callbacks may start a zoom animation or a smart-scale fling from it.
        mGestureDetector.onTouchEvent(event);

        mSmartScaleGestureDetector.onTouchEvent(event);

        mScroll.onTouch(event);

        // Ruler event handler
        if (!mIsSkipTouch && mRuler != null && mRuler.isShown()) {
            // Snapping is skipped for stale events. A touch close enough to the ruler is replaced
            // by a history-free copy placed at the ruler's projection, so the engine and the touch
            // listener both see the snapped point.
            SpenRuler.ProjectionInfo prj = mRuler.getProjectionInfo(event);

            if (prj.distance < RULER_THRESHOLD) {
                MotionEvent newEvent = MotionEvent.obtainNoHistory(event);
                newEvent.setLocation(prj.x, prj.y);
                event = newEvent;
            }
        }

        // The event is back in view coordinates, which is the space the engine is fed in.
        event.offsetLocation(mScreenStartX, mScreenStartY);

        // Wetdry event handler
        if (Native_isWetdryEnabled(nativePainting) && action == MotionEvent.ACTION_DOWN &&
                toolTypeAction == 2) {
            // On a wet-dry pen down, any pending delayed commit (message what 0) is withdrawn and
            // history commit is enabled. It is disabled again when the down follows the last up by
            // less than WETDRY_TIME. For example, an up at 2000 and a down at 2350 leave it
            // disabled.
            Log.v(TAG, "WETDRY ACTION_DOWN down= " + event.getEventTime() + ", up= " + mTouchUpTime);
            Native_setCommitStrokeHistoryEnabled(nativePainting, true);
            mWetdryStrokeHandler.removeMessages(0);
            if ((event.getEventTime() - mTouchUpTime) < WETDRY_TIME) {
                Log.v(TAG, "WETDRY Continues strokes");
                Native_setCommitStrokeHistoryEnabled(nativePainting, false);
            }
        }
        // The engine receives the event in view coordinates, along with the first pointer's tool
        // type.
        Native_onTouch(nativePainting, event, event.getToolType(0));

        // A stroke made with tool action 2 ends on up or cancel. With wet-dry on, the up time is
        // recorded and a message carrying it under the key "time" is sent to the wet-dry handler
        // instead of committing now. Otherwise the stroke is committed at once.
        if (((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
                && (toolTypeAction == 2)) {
            if (Native_isWetdryEnabled(nativePainting)) {
                mTouchUpTime = event.getEventTime();
                Log.v(TAG, "WETDRY ACTION_UP/CANCEL time= " + mTouchUpTime);

                Message msg = mWetdryStrokeHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putLong("time", mTouchUpTime);
                msg.setData(bundle);
                mWetdryStrokeHandler.sendMessage(msg);
            } else {
                Native_commitStroke(nativePainting);
            }
        }

        // The touch listener receives frame-relative coordinates, the same space as the gesture
        // detectors, and its return value is not used.
        long engine = SystemClock.uptimeMillis();
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, event);
        }
        long posttouch = SystemClock.uptimeMillis();

        // The total time of this pass becomes the slack added to the next down's staleness
        // threshold.
        mTouchProcessingTime = SystemClock.uptimeMillis() - time;
        Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - time)
                + " ms pretouch = " + (pretouch - time)
                + " ms spenview = " + (engine - pretouch)
                + " ms posttouch = " + (posttouch - engine)
                + " ms action = " + action);

        // Restores view coordinates before returning. Every path that reaches this point reports
        // the event as handled.
        event.offsetLocation(mScreenStartX, mScreenStartY);
        return true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event){

        // Only pointer-class scroll events are handled, and the event is still passed to the
        // superclass afterwards. With wheel zoom on, one unit up (VSCROLL +1) at ratio 1.0 zooms
        // to 1.05 around the pointer. Otherwise the pan moves by -5 per unit on each axis, so
        // VSCROLL +1 lowers the pan y by 5.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        Log.v(TAG, "ACTION_SCROLL:" + "Zoom Out = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    } else {
                        Log.v(TAG, "ACTION_SCROLL:" + "Zoom In = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    }

                    if (mMouseWheelZoomEnabled) {
                        setZoom(event.getX(), event.getY(), getZoomRatio() + ZOOM_RATIO_STEP * event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                    } else {
                        PointF pt = getPan();
                        if (pt != null) {
                            pt.x -= (event.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP);
                            pt.y -= (event.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP);
                            setPan(pt);
                        }
                    }
                    break;
            }

        }


        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Handles three jobs in order. First, it switches the eraser pen on or off from the tool
        // type on hover enter and from the pen button state. Second, it decides staleness on hover
        // enter. Third, it drives the hover pointer. It always returns true.
        int action = event.getAction();

        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onHoverEvent(event);
        }

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            int toolType = event.getToolType(0);
            // On hover enter, the eraser pen is chosen from the tool type only when that type
            // differs from the previous enter's. Tool type TOOL_TYPE_ERASER turns it on and any
            // other type turns it off.
            if (mPrevHoverToolType != toolType) {
                mPrevHoverToolType = toolType;
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                    setEraserPen(true);
                } else {
                    setEraserPen(false);
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            setEraserPen(false);
            // Clearing the saved button state on exit makes the next hover's first button press
            // count as a change.
            mPrevHoverButtonState = 0;
        } else {
            int penButton;
            // The button treated as the pen side button depends on the API level: BUTTON_SECONDARY
            // below M, BUTTON_STYLUS_PRIMARY from M on. Pressing it turns the eraser pen on, and
            // any other button state turns it off; only a change of state triggers this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                penButton = MotionEvent.BUTTON_SECONDARY;
            } else {
                penButton = MotionEvent.BUTTON_STYLUS_PRIMARY;
            }
            int curButtonState = event.getButtonState();
            if (curButtonState != mPrevHoverButtonState) {
                if (curButtonState == penButton) {
                    setEraserPen(true);
                } else {
                    setEraserPen(false);
                }
            }
            mPrevHoverButtonState = curButtonState;
        }

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Hover staleness uses a tighter limit of 100 ms plus the last touch processing time,
            // measured from the event time. For example, an event 150 ms late with 30 ms of
            // processing exceeds 130, so hover pointer handling is skipped until the next enter.
            long diffTime = SystemClock.uptimeMillis() - event.getEventTime();
            mIsSkipTouch = diffTime > (100 + mTouchProcessingTime);
            if (mIsSkipTouch) {
                long eventTime = event.getEventTime();
                long downTime = event.getDownTime();
                long systemTime = SystemClock.uptimeMillis();
                Log.d(TAG, "skiptouch hover action = " + action
                        + " eventTime = " + eventTime + " downTime = " + downTime
                        + " systemTime = " + systemTime + " diffTime = " + diffTime);
            }
        }

        if (!mIsSkipTouch) {
            if (mSmartScaleGestureDetector != null) {
                // mIsHoverPointer records whether the pointer is shown. Exit hides it, and
                // entering outside a smart-scale hover point shows it. Moving onto such a point
                // marks it hidden without forwarding the event. Moving back off re-sends the event
                // as HOVER_ENTER so the pointer reappears. Any other move is forwarded unchanged.
                boolean isGesturePoint = mSmartScaleGestureDetector.isHoverPoint((int) event.getX(), (int) event.getY());
                if (mIsToolTip && mHoverPointer != null) {

                    if (action == MotionEvent.ACTION_HOVER_EXIT) {
                        mIsHoverPointer = false;
                        mHoverPointer.onHoverEvent(event);
                    } else if (action == MotionEvent.ACTION_HOVER_ENTER && !isGesturePoint) {
                        mIsHoverPointer = true;
                        mHoverPointer.onHoverEvent(event);
                    } else if (isGesturePoint) {
                        if (mIsHoverPointer) {
                            mIsHoverPointer = false;
                        }
                    } else if (!mIsHoverPointer && !isGesturePoint) {
                        mIsHoverPointer = true;
                        event.setAction(MotionEvent.ACTION_HOVER_ENTER);
                        mHoverPointer.onHoverEvent(event);
                    } else {
                        mHoverPointer.onHoverEvent(event);
                    }
                }
            } else if (mIsToolTip && mHoverPointer != null) {
                mHoverPointer.onHoverEvent(event);
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Records the laid-out size and passes it to the scroll bar, ruler and engine before the
        // superclass layout runs. This size is the screen side of every onZoom computation and of
        // the size check in captureCurrentView.
        if (nativePainting == 0) {
            return;
        }
        int w = right-left;
        int h = bottom-top;
        mScreenWidth = w;
        mScreenHeight = h;

        mScroll.setScreenSize(w, h);
        if (mRuler != null) {
            mRuler.setScreenSize(w, h);
        }
        Native_setScreenSize(nativePainting, w, h);

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // The scroll bar is added once, as a sibling in the same parent. The parent is kept as
        // mParentLayout so that setRulerEnabled can add and remove the ruler there and close() can
        // detach it.
        ViewParent parent = this.getParent();
        if (parent != null && mScroll != null) {
            if (mScroll.getParent() == null) {
                ((ViewGroup)parent).addView(mScroll);
            }
        }
        mParentLayout = ((ViewGroup)parent);
    }

    @Override
    public void update()
    {
        if (nativePainting == 0) {
            return;
        }

        Native_update(nativePainting);
    }

    @Override
    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] userDataList)
    {
        if (nativePainting == 0) {
            return;
        }

        // An empty list is rejected just like null, and nothing reaches the engine.
        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateUndo(nativePainting, userDataList, userDataList.length);
    }

    @Override
    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] userDataList)
    {
        if (nativePainting == 0) {
            return;
        }

        if (userDataList == null || userDataList.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateRedo(nativePainting, userDataList, userDataList.length);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        // Every standard View background setter throws an unchecked error with code 13. The
        // background methods of this class are setTransparentBackgroundImage,
        // setTransparentBackgroundColor and setLayerBackgroundBitmap.
        SpenError.ThrowUncheckedException(13, " : setBackground not supported");
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundDrawable not supported");
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundColor not supported");
    }

    @Override
    @Deprecated
    public void setBackgroundResource(int resid) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundResource not supported");
    }

    @Override
    public void setPreTouchListener(SpenTouchListener listener) {
        mPreTouchListener = listener;
    }

    @Override
    public void setTouchListener(SpenTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * @hide
     */
    @Override
    public Bitmap capturePage(float scaleRatio, int option)
    {
        // The engine renders into a canvas-sized ARGB_8888 bitmap using the option flags (see
        // CAPTURE_ALL), and the result is then scaled. For example, scaleRatio 0.5 on a 1000x800
        // canvas gives 500x400. An engine failure yields null. Any throwable becomes an unchecked
        // error with code 2, including the one Bitmap.createBitmap raises for a zero size when no
        // document is bound.
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        Bitmap bitmap = null;
        try {
            int bitmapWidth = getCanvasWidth();
            int bitmapHeight = getCanvasHeight();

            Bitmap fullBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            boolean bSuccess = Native_capturePage(nativePainting, fullBitmap, option);
            if (bSuccess) {
                bitmap = Bitmap.createScaledBitmap(fullBitmap, (int)(bitmapWidth * scaleRatio), (int)(bitmapHeight * scaleRatio), true);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return bitmap;
    }

    /**
     * @hide
     */
    @Override
    public Bitmap captureCurrentView(boolean isContainBlank)
    {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        Bitmap bitmap = null;
        // Requires a completed layout. With isContainBlank true, the bitmap covers the whole view.
        // With false, it covers only the visible canvas frame sized by onZoom, for example
        // 1000x800 for a 1000x800 canvas at ratio 1 on a 1200x900 view. The bitmap is returned
        // whatever the engine call returns.
        if ((mScreenWidth == 0) || (mScreenHeight == 0)) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return null;
        }
        try {
            if (!isContainBlank) {
                bitmap = Bitmap.createBitmap(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }
            Native_captureCurrentView(nativePainting, bitmap, isContainBlank);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return bitmap;
    }

    /**
     * @hide
     */
    @Override
    public boolean setTransparentBackgroundImage(Bitmap bitmap, int wrappingMode) {
        return (nativePainting == 0)? false : Native_setTransparentBackgroundImage(nativePainting, bitmap, wrappingMode);
    }

    /**
     * @hide
     */
    @Override
    public boolean setTransparentBackgroundColor(boolean set, int color) {
        return (nativePainting == 0)? false : Native_setTransparentBackgroundColor(nativePainting, set, color);
    }

    @Override
    public void setToolTipEnabled(boolean enable) {
        Log.d(TAG, "setToolTipEnabled=" + enable);
        // Tooltip mode gates every hover pointer update in this class.
        mIsToolTip = enable;
    }

    @Override
    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    @Override
    public void cancelStroke() {
        if (nativePainting == 0) {
            return;
        }

        // A pending wet-dry message means the previous stroke is not committed yet. It is
        // withdrawn and committed immediately, so the cancel discards only the stroke in progress.
        if (mWetdryStrokeHandler.hasMessages(0)) {
            mWetdryStrokeHandler.removeMessages(0);
            Native_commitStroke(nativePainting);
        }
        Native_cancelStroke(nativePainting);
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener)
    {
        mLongPressListener = listener;
    }

    @Override
    public void setZoomListener(SpenZoomListener listener)
    {
        mZoomListener = listener;
    }

    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener listener)
    {
        mPenDetachmentListener = listener;

        // The broadcast receiver is registered on the first non-null listener and stays registered
        // until close(). Later calls only replace the listener, and with a null listener the
        // receiver's callback does nothing.
        if (mPenDetachmentListener != null) {
            if (mDetachReceiver == null) {
                IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
                filter.addAction("com.samsung.pen.INSERT");
                mDetachReceiver = new DetachReceiver();
                getContext().registerReceiver(mDetachReceiver, filter);
            }
        }
    }

    @Override
    public boolean setForceStretchView(boolean set, int screenWidth, int screenHeight)
    {
        if (nativePainting == 0) {
            return false;
        }

        // The target size is stored even when set is false, but the ratios are recomputed only
        // when set is true. On an axis whose canvas size is 0, the earlier ratio is kept. For
        // example, a 2000x1500 target for a 1000x1000 canvas gives ratios 2.0 and 1.5.
        mIsStretch = set;
        mStretchWidth = screenWidth;
        mStretchHeight = screenHeight;
        if (mIsStretch) {
            float w = getCanvasWidth();
            float h = getCanvasHeight();
            if (w > 0) {
                mStretchRatio.x = mStretchWidth / w;
            }

            if (h > 0) {
                mStretchRatio.y = mStretchHeight / h;
            }
        }

        return Native_setForceStretchView(nativePainting, set, screenWidth, screenHeight);
    }

    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo eraser)
    {
        if (nativePainting == 0) {
            return;
        }

        if (eraser == null) {
            return;
        }

        // The eraser pointer image is rebuilt under the same conditions as in applyPenSettingInfo,
        // scaled by the stretch ratios while stretch is on. The haptic helper gets the size as
        // stored by the engine, and the eraser change listener receives the caller's object.
        if (mIsToolTip && mHoverPointer != null && mToolTip != null &&
                getToolTypeAction(1) != 5 &&
                getToolTypeAction(2) != 5 &&
                getToolTypeAction(4) != 5 &&
                getToolTypeAction(3) != 5) {
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraser.size, mStretchRatio.x, mStretchRatio.y));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(eraser.size));
            }
        }

        Native_setEraserType(nativePainting, eraser.type);
        Native_setEraserSize(nativePainting, eraser.size);

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setEraserSize(Native_getEraserSize(nativePainting));
        }

        if (mEraserChangeListener != null) {
            mEraserChangeListener.onChanged(eraser);
        }
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo()
    {
        if (nativePainting == 0) {
            return null;
        }

        SpenSettingEraserInfo info = new SpenSettingEraserInfo();
        // Only size and type are read from the engine.
        info.size = Native_getEraserSize(nativePainting);
        info.type = Native_getEraserType(nativePainting);

        return info;
    }

    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        // This setter, setZoomAnimationListener and setDoubleTapZoomable all ignore the call once
        // the view is closed.
        if (nativePainting == 0)
            return;

        mEraserChangeListener = listener;
    }

    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if (nativePainting == 0)
            return;

        mZoomAnimationListener = listener;
    }

    public void setDoubleTapZoomable(boolean enable) {
        if (nativePainting == 0)
            return;

        if (mSpenZoomAnimation != null) {
            mSpenZoomAnimation.setDoubleTapEnable(enable);
        }
    }

    @Override
    public Bitmap captureLayer(float scaleRatio, int layer_id) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        Bitmap bitmap = null;
        try {
            int bitmapWidth = getCanvasWidth();
            int bitmapHeight = getCanvasHeight();

            // Follows the same flow as capturePage but renders a single layer, and the full-size
            // bitmap is recycled once the scaled copy exists.
            Bitmap fullBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            boolean bSuccess = Native_captureLayer(nativePainting, fullBitmap, layer_id);
            if (bSuccess) {
                bitmap = Bitmap.createScaledBitmap(fullBitmap, (int)(bitmapWidth * scaleRatio), (int)(bitmapHeight * scaleRatio), true);
                fullBitmap.recycle();
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return bitmap;
    }

    @Override
    public boolean startReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "startReplay - Native canvas is null!");
            return false;
        }
        return Native_startReplay(nativePainting);
    }

    @Override
    public boolean stopReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "stopReplay - Native canvas is null!");
            return false;
        }
        return Native_stopReplay(nativePainting);
    }

    @Override
    public boolean pauseReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "pauseReplay - Native canvas is null!");
            return false;
        }
        return Native_pauseReplay(nativePainting);
    }

    @Override
    public boolean resumeReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "resumeReplay - Native canvas is null!");
            return false;
        }
        return Native_resumeReplay(nativePainting);
    }

    @Override
    public int getReplayState() {
        return (nativePainting == 0)? 0 : Native_getReplayState(nativePainting);
    }

    @Override
    public boolean setReplaySpeed(int timemillis) {
        if (nativePainting == 0) {
            Log.e(TAG, "setReplaySpeed - Native canvas is null!");
            return false;
        }
        return Native_setReplaySpeed(nativePainting, timemillis);
    }

    @Override
    public boolean setReplayPosition(int position) {
        if (nativePainting == 0) {
            Log.e(TAG, "setReplayPosition - Native canvas is null!");
            return false;
        }
        return Native_setReplayPosition(nativePainting, position);
    }

    @Override
    public void setReplayListener(SpenLayeredReplayListener listener)
    {
        mReplayListener = listener;
    }

    @Override
    public int getReplayDuration() {
        if (nativePainting == 0) {
            Log.e(TAG, "getReplayDuration - Native canvas is null!");
            return 0;
        }
        return Native_getReplayDuration(nativePainting);
    }

    @Override
    public void setRulerEnabled(boolean enable) {
        if (nativePainting == 0) {
            return;
        }

        // When enabled, the ruler view is added to the parent captured in onAttachedToWindow; when
        // disabled, it is removed. Before attachment, only the ruler's own flag changes, so it
        // appears only after setRulerEnabled(true) is called again once attached.
        if (mRuler != null) {
            mRuler.enableRuler(enable);

            if (enable) {
                if (mParentLayout != null && mRuler.getParent() == null) {
                    mParentLayout.addView(mRuler);
                }
            } else {
                if (mParentLayout != null) {
                    mParentLayout.removeView(mRuler);
                }
            }
        }
    }

    @Override
    public boolean isRulerEnabled() {
        if (nativePainting == 0) {
            return false;
        }

        if (mRuler != null) {
            return mRuler.isEnable();
        } else {
            return false;
        }
    }

    @Override
    public void commitStroke() {
        Native_commitStroke(nativePainting);
    }

    @Override
    public boolean setLayerBackgroundBitmap(int layerId, Bitmap bitmap, int wrappingMode) {
        if (nativePainting == 0) {
            return false;
        }

        return Native_setLayerBackgroundBitmap(nativePainting, layerId, bitmap, wrappingMode);
    }

    @Override
    public boolean setLayerBackgroundBitmap(int layerId, Bitmap bitmap, RectF dstRect, int canvasWidth, int canvasHeight) {
        // A missing or empty destination rectangle is refused before reaching the engine.
        if (nativePainting == 0 || dstRect == null || dstRect.isEmpty()) {
            return false;
        }

        return Native_setLayerBackgroundBitmap(nativePainting, layerId, bitmap, dstRect, canvasWidth, canvasHeight);
    }

    @Override
    public Bitmap captureRect(RectF rect) {
        if (nativePainting == 0) {
            return null;
        }

        if (rect == null || rect.isEmpty()) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // The bitmap size is the rectangle size truncated to int, so 100.9 x 50.2 becomes
            // 100x50. A false engine result yields null, and bitmap failures become an unchecked
            // error with code 2.
            bitmap = Bitmap.createBitmap((int)rect.width(), (int)rect.height(), Bitmap.Config.ARGB_8888);

            if (Native_captureRect(nativePainting, bitmap, rect)) {
                return bitmap;
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create bitmap w = " + rect.width() + " h = " + rect.height());
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return null;
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    public void setEraserEnabled(boolean eraser) {
        // Sets the eraser flag for whatever pen style the engine currently has.
        String style = Native_getPenStyle(nativePainting);
        Native_setEraserEnabled(nativePainting, style, eraser);
    }

    public boolean isEraserEnabled() {
        return Native_isEraserEnabled(nativePainting);
    }

    @Override
    public void setHorizontalSmartScrollEnabled(boolean horizontal, Rect leftRegion, Rect rightRegion, int responseTime, int velocity) {
        // Smart-scroll settings are passed to the smart-scale detector. Once closed, these setters
        // do nothing and the getters return false.
        if (nativePainting == 0 || mSmartScaleGestureDetector == null) {
            return;
        }

        mSmartScaleGestureDetector.enableHorizontalSmartScroll(horizontal, leftRegion, rightRegion, responseTime, velocity);
    }

    @Override
    public boolean isHorizontalSmartScrollEnabled() {
        if (nativePainting == 0 || mSmartScaleGestureDetector == null) {
            return false;
        }

        return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
    }

    @Override
    public void setVerticalSmartScrollEnabled(boolean vertical, Rect topRegion, Rect bottomRegion, int responseTime, int velocity) {
        if (nativePainting == 0 || mSmartScaleGestureDetector == null) {
            return;
        }

        mSmartScaleGestureDetector.enableVerticalSmartScroll(vertical, topRegion, bottomRegion, responseTime, velocity);
    }

    @Override
    public boolean isVerticalSmartScrollEnabled() {
        if (nativePainting == 0 || mSmartScaleGestureDetector == null) {
            return false;
        }

        return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
    }

    /**
     * Sets whether wheel zooming is enabled.
     *
     * @param enable
     *            If true, the mouse wheel zooms, otherwise it scrolls.
     */
    @Override
    public void setMouseWheelZoomEnabled(boolean enable) {
        mMouseWheelZoomEnabled = enable;
    }

    /**
     * Looks up a string resource by name in the pen package's resources, resolved through the
     * package manager. Returns null when the name has no resource id, or when the package is not
     * found, in which case the exception is printed.
     */
    private String getResourceString(String strName)
    {
        String string = null;

        try {
            PackageManager manager = this.getContext().getPackageManager();
            Resources res = manager.getResourcesForApplication(Spen.getSpenPackageName());
            int id = res.getIdentifier(strName, "string", Spen.getSpenPackageName());
            if(id == 0) {
                string = null;
            } else {
                string = res.getString(id);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Recomputes the screen frame for a zoom ratio and pushes it to the scroll bar, smart-scale
     * detector, haptic helper and zoom listener. lmt_dx and lmt_dy are the canvas extent beyond
     * the visible area, clamped at 0. The frame is the smaller of the zoomed canvas and the screen
     * on each axis, centered by mScreenStartX/Y. For example, take a 1000x800 canvas on a 1200x900
     * view. At ratio 1 the frame is 1000x800 at offset (100, 50) and both limits are 0. At ratio 2
     * it is 1200x900 at (0, 0) and lmt_dx is 1000 - 600 = 400.
     */
    private void onZoom(float cx, float cy, float zoomRatio) {
        float lmt_dx = getCanvasWidth() - (mScreenWidth / zoomRatio);
        if (mIsStretch) {
            // Under stretch, the limit is computed from the stretched size and divided by the
            // stretch ratio; the zoomed canvas size below is stretched as well.
            lmt_dx = (mStretchWidth - (mScreenWidth / zoomRatio)) / mStretchRatio.x;
        }
        if (lmt_dx < 0) {
            lmt_dx = 0;
        }

        float lmt_dy = getCanvasHeight() - (mScreenHeight / zoomRatio);
        if (mIsStretch) {
            lmt_dy = (mStretchHeight - (mScreenHeight / zoomRatio)) / mStretchRatio.y;
        }
        if (lmt_dy < 0) {
            lmt_dy = 0;
        }

        int ratioCanvasWidth = (int) (getCanvasWidth() * zoomRatio);
        int ratioCanvasHeight = (int) (getCanvasHeight() * zoomRatio);
        if (mIsStretch) {
            ratioCanvasWidth = (int) (getCanvasWidth() * zoomRatio * mStretchRatio.x);
            ratioCanvasHeight = (int) (getCanvasHeight() * zoomRatio * mStretchRatio.y);
        }

        mRtoCvsItstFrmWidth = ratioCanvasWidth < mScreenWidth ? ratioCanvasWidth : mScreenWidth;
        mRtoCvsItstFrmHeight = ratioCanvasHeight < mScreenHeight ? ratioCanvasHeight : mScreenHeight;

        mScreenStartX = (int) ((mScreenWidth - mRtoCvsItstFrmWidth) / 2f);
        mScreenStartY = (int) ((mScreenHeight - mRtoCvsItstFrmHeight) / 2f);

        mScroll.setDeltaValue(cx, cy, lmt_dx, lmt_dy, ratioCanvasWidth, ratioCanvasHeight);
        mScroll.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);

        mSmartScaleGestureDetector.onZoom(cx, cy, zoomRatio);
        mSmartScaleGestureDetector.setLimitHeight(lmt_dx, lmt_dy);

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);
        }

        if (mZoomListener != null) {
            mZoomListener.onZoom(cx, cy, zoomRatio);
        }
    }

    private void onPaintingDocCompleted(int nOption)
    {
        // Notifies the set-document listener with the document just bound.
        Log.d(TAG, "onPaintingDocCompleted");
        if (mSpenSetPaintingDocListener != null) {
            mSpenSetPaintingDocListener.onCompleted(mPaintingDoc);
        }
    }

    /**
     * Compares the curve flag, eraser flag, color, size and name, in that order; advancedSetting
     * is not compared. Names are compared with compareTo, so both must be non-null.
     */
    private boolean isEqual(SpenSettingPenInfo cur, SpenSettingPenInfo in) {
        if (cur.isCurvable != in.isCurvable) {
            return false;
        }
        if (cur.isEraserEnabled != in.isEraserEnabled) {
            return false;
        }
        if (cur.color != in.color) {
            return false;
        }
        if (cur.size != in.size) {
            return false;
        }
        if (cur.name.compareTo(in.name) != 0) {
            return false;
        }
        return true;
    }

    public void setSetPaintingDocListener(SpenSetPaintingDocListener listener) {
        mSpenSetPaintingDocListener = listener;
    }

    private class HolderCallback implements SurfaceHolder.Callback
    {
        /**
         * Forwards the surface lifecycle to the engine, and skips each call once closed. On a
         * change, the orientation listener is called directly to push the display rotation. The
         * engine then gets the new surface and size, and a forced update is queued on
         * mUpdateHandle so that it runs after this callback returns.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            if (nativePainting != 0) {
                mOrientationListener.onOrientationChanged(0);
                Log.i(TAG, "surfaceChanged, width = " + width + ", height = " + height);
                Native_surfaceChanged(nativePainting, holder.getSurface(), width, height);
                mUpdateHandle.sendEmptyMessage(HANDLE_UPDATE);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            if (nativePainting != 0) {
                Native_surfaceCreated(nativePainting, holder.getSurface());
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            if (nativePainting != 0) {
                Native_surfaceDestroyed(nativePainting);
            }
        }
    }

    /**
     * Only fling and long press are acted on. A fling whose first event's tool type has action 1
     * is passed to the smart-scale detector, and a long press goes to the long-press listener. The
     * other callbacks return false.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            boolean bRet = false;
            // GestureDetector can pass a null first event, in which case the fling is ignored.
            if (e1 != null && getToolTypeAction(e1.getToolType(0)) == 1) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
                bRet = true;
            }
            return bRet;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            if(mLongPressListener != null){
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mLongPressListener.onLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return false;
        }
    }

    private class OnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double-tap zoom runs only for a tool type whose action is none of 0, 2, 3, 4, 5 or
            // 8. It toggles between fit-to-width and 1.5 times that. For example, with a 1000-wide
            // canvas on a 1200-wide view, ratio 1.2 already fills the width, so the target is 1800
            // / 1000 = 1.8; any other ratio targets 1.2. The animation starts at the tap point,
            // and the tap is never reported as consumed.
            if (getToolTypeAction(e.getToolType(0)) != 2 &&
                    getToolTypeAction(e.getToolType(0)) != 3 &&
                    getToolTypeAction(e.getToolType(0)) != 4 &&
                    getToolTypeAction(e.getToolType(0)) != 5 &&
                    getToolTypeAction(e.getToolType(0)) != 8 &&
                    getToolTypeAction(e.getToolType(0)) != 0) {
                Log.d(TAG, "one finger double tab");
                float prevRatio = getZoomRatio();
                int ratioCanvasWidth = (int) (getCanvasWidth() * prevRatio);
                if (mIsStretch) {
                    ratioCanvasWidth = (int) (getCanvasWidth() * prevRatio * mStretchRatio.x);
                }
                float dstRatio = 0;
                if (ratioCanvasWidth == mScreenWidth) {
                    dstRatio = ((mScreenWidth * 1.5f) / getCanvasWidth());
                } else {
                    dstRatio = ((float) mScreenWidth / (float) getCanvasWidth());
                }
                if (mSpenZoomAnimation != null) {
                    mSpenZoomAnimation.startAnimation(e.getX(), e.getY(), prevRatio, dstRatio);
                }
            }

            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /**
     * Each animation step is applied as an ordinary setZoom, and completion is reported to the
     * zoom animation listener.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener
    {
        @Override
        public void onChangeScale(float centerX, float centerY, float ratio)
        {
            setZoom(centerX, centerY, ratio);
        }

        @Override
        public void onCompleted() {
            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    /**
     * Called back by the wet-dry handler to perform the deferred commit. It is skipped once closed
     * or when no document is bound.
     */
    private class OnWetdryStrokeHandlerListener implements SpenWetdryStrokeHandler.Listener {
        @Override
        public void onCommit() {
            if (nativePainting != 0 && mPaintingDoc != null) {
                Native_commitStroke(nativePainting);
            }
        }
    }

    /**
     * Smart-scale zoom and pan changes go through setZoom and setPan like any other caller's. The
     * update and flick callbacks do nothing.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {
        @Override
        public void onUpdate()
        {
        }

        @Override
        public void onUpdateScreenFrameBuffer()
        {
        }

        @Override
        public boolean onFlick(int nDir)
        {
            return false;
        }

        @Override
        public void onChangeScale(float cx, float cy, float ratio)
        {
            setZoom(cx, cy, ratio);
        }

        @Override
        public void onChangePan(float x, float y)
        {
            setPan(new PointF(x, y));
        }
    }

    private class DetachReceiver extends BroadcastReceiver
    {
        /**
         * Relays the penInsert boolean extra to the pen detachment listener; the extra defaults to
         * false when missing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean penInsert = intent.getBooleanExtra("penInsert", false);
            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + penInsert);

            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }
    }

    @Override
    public RectF getValidRect(int Lmargin, int Tmargin, int Rmargin, int Bmargin) {
        // A canvas-sized scratch bitmap is handed to the engine together with the four margins,
        // and recycled once the engine returns the rectangle.
        int bitmapWidth = getCanvasWidth();
        int bitmapHeight = getCanvasHeight();
        Bitmap tmpBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        RectF ret = Native_GetValidRect(nativePainting, tmpBitmap, Lmargin, Tmargin, Rmargin, Bmargin);
        tmpBitmap.recycle();
        return ret;
    }

    /**
     * Replay progress and completion are relayed to the replay listener, which close() clears.
     */
    private void onProgressChanged(int millisecond, int percentage, int currentLayerId) {
        Log.d(TAG, "Replay onProgressChanged = " + millisecond);

        if (mReplayListener != null) {
            mReplayListener.onProgressChanged(millisecond, percentage, currentLayerId);
        }
    }

    private void onCompleted() {
        Log.d(TAG, "Replay onCompleted");

        if (mReplayListener != null) {
            mReplayListener.onCompleted();
        }
    }

    /**
     * The listener receives color, x, y, in that order, while this method takes x, y, color.
     */
    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);

        if (mColorPickerListener != null) {
            mColorPickerListener.onChanged(color, x, y);
        }
    }

    /**
     * The field initializer uses Handler's no-argument constructor, so it binds to the Looper of
     * the thread that constructs the view. HANDLE_UPDATE forces an engine redraw if the view is
     * still open.
     */
    private class UpdateHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLE_UPDATE:
                if (nativePainting != 0) {
                    Native_updateForce(nativePainting);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * Switches the engine between the saved eraser pen and the saved current pen through
     * applyPenSettingInfo. It acts only on a change of state, so repeated calls with the same
     * value do nothing.
     */
    private void setEraserPen(boolean enable) {
        if (nativePainting == 0) {
            return;
        }

        if (enable != mIsEraserPenEnable) {
            mIsEraserPenEnable = enable;
            if (enable) {
                applyPenSettingInfo(mEraserPenInfo);
            } else {
                if (mCurPenInfo != null) {
                    applyPenSettingInfo(mCurPenInfo);
                }
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The orientation listener runs only while the window is visible. onScreenStateChanged
        // also stops it while the screen is off, but changes it only while the window is visible.
        super.onWindowVisibilityChanged(visibility);
        if (mOrientationListener != null) {
            if (visibility == View.VISIBLE) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (mOrientationListener != null) {
            if (getWindowVisibility() == View.VISIBLE) {
                if (screenState == SCREEN_STATE_OFF) {
                    mOrientationListener.disable();
                } else {
                    mOrientationListener.enable();
                }
            }
        }
    }

    /**
     * @hide
     */

    public boolean setSketchImage(Bitmap bitmap, int option) {
        return (nativePainting == 0)? false : Native_setSketchImage(nativePainting, bitmap, option);
    }

    /**
     * @hide
     */
    public void setColoringForegroundEnabled(boolean enable){
        if(nativePainting != 0)
            Native_setColoringForegroundEnabled(nativePainting, enable);
    }

    public void semSetPointerIcon(int toolType, PointerIcon pointerIcon) {
        if (mScroll != null) {
            mScroll.semSetPointerIcon(toolType, pointerIcon);
        }
    }

    UpdateHandle mUpdateHandle = new UpdateHandle();

    /**
     * Whether the hover pointer is currently shown, as tracked by onHoverEvent around smart-scale
     * hover points.
     */
    private boolean mIsHoverPointer = false;

    /**
     * Button state and tool type from the previous hover events, so that eraser switching reacts
     * only to changes.
     */
    private int mPrevHoverButtonState = 0;
    private int mPrevHoverToolType = 0;

    /**
     * Static native bridge. Every call takes the handle from Native_init as its first argument,
     * and the capture calls fill the Bitmap they are given.
     */
    private static native boolean Native_captureCurrentView(long handle, Bitmap bitmap, boolean isContainBlank);
    private static native boolean Native_capturePage(long handle, Bitmap bitmap, int option);
    private static native boolean Native_captureRect(long handle, Bitmap bitmap, RectF rect);
    private static native boolean Native_captureLayer(long handle, Bitmap bitmap, int layer_id);

    private static native RectF Native_GetValidRect(long handle, Bitmap bitmap, int Lmargin, int Tmargin, int Rmargin, int Bmargin);
    private static native boolean Native_construct(long nativePainting, Context context, SpenPaintingSurfaceView paintingSurfaceView);
    private static native void Native_finalize(long nativePainting);
    private static native long Native_init();

    private static native String Native_getAdvancedPenSetting(long nativePainting);
    private static native void Native_setAdvancedPenSetting(long nativePainting, String setting);
    private static native int Native_getEraserType(long handle);
    private static native void Native_setEraserType(long handle, int type);
    private static native float Native_getEraserSize(long handle);
    private static native void Native_setEraserSize(long handle, float size);
    private static native int Native_getPenColor(long nativePainting);
    private static native void Native_setPenColor(long nativePainting, int color);
    private static native float Native_getPenSize(long nativePainting);
    private static native void Native_setPenSize(long nativePainting, float size);
    private static native String Native_getPenStyle(long nativePainting);
    private static native boolean Native_setPenStyle(long nativePainting, String name);
    private static native boolean Native_isPenCurve(long nativePainting);
    private static native void Native_enablePenCurve(long nativePainting, boolean curve);
    private static native boolean Native_isZoomable(long nativePainting);
	private static native boolean Native_isWetdryEnabled(long handle);
    private static native boolean Native_setEraserEnabled(long nativePainting, String penName, boolean eraser);
    private static native boolean Native_isEraserEnabled(long nativePainting);

    private static native int Native_getBlankColor(long nativePainting);
    private static native void Native_setBlankColor(long nativePainting, int color);
    private static native void Native_getPan(long nativePainting, PointF point);
    private static native void Native_setPan(long nativePainting, float left, float right, boolean moveTo);
    private static native float Native_getZoomRatio(long nativePainting);
    private static native boolean Native_setMaxZoomRatio(long nativePainting, float maxZoomRatio);
    private static native float Native_getMaxZoomRatio(long nativePainting);
    private static native boolean Native_setMinZoomRatio(long nativePainting, float minZoomRatio);
    private static native float Native_getMinZoomRatio(long nativePainting);
    private static native void Native_setZoom(long nativePainting, float cx, float cy, float zoomRatio);
    private static native void Native_enableZoom(long nativePainting, boolean zoomable);
    private static native boolean Native_onTouch(long nativePainting, MotionEvent e, int toolType);
    private static native void Native_setCommitStrokeHistoryEnabled(long posX, boolean enable);
    private static native boolean Native_surfaceChanged(long nativePainting, Surface surface, int width, int height);
    private static native boolean Native_surfaceCreated(long nativePainting, Surface surface);
    private static native void Native_surfaceDestroyed(long nativePainting);
    private static native boolean Native_setPaintingDoc(long nativePainting, SpenPaintingDoc document, boolean use_alpha);

    private static native boolean Native_setForceStretchView(long handle, boolean set, int width, int height);
    private static native void Native_setScreenSize(long nativePainting, int width, int height);
    private static native void Native_setScreenOrientation(long nativePainting, int rotation);
    private static native boolean Native_setResolution(long handle, int dpix, int dpiy);
    private static native void Native_update(long nativePainting);
    private static native void Native_updateForce(long nativePainting);
    private static native boolean Native_updateUndo(long nativePainting, SpenPaintingDoc.HistoryUpdateInfo[] userData, int count);
    private static native boolean Native_updateRedo(long nativePainting, SpenPaintingDoc.HistoryUpdateInfo[] userData, int count);

    private static native void Native_setToolTypeAction(long nativePainting, int toolType, int action);
    private static native int Native_getToolTypeAction(long nativePainting, int toolType);

    private static native boolean Native_setTransparentBackgroundImage(long nativePainting, Bitmap bitmap, int wrappingMode);
    private static native boolean Native_setTransparentBackgroundColor(long nativePainting, boolean set, int color);
    private static native void Native_cancelStroke(long nativePainting);
    private static native void Native_commitStroke(long nativePainting);

    private static native boolean Native_setReplaySpeed(long handle, int speed);
    private static native boolean Native_setReplayPosition(long handle, int percentage);
    private static native int Native_getReplayDuration(long handle);
    private static native boolean Native_startReplay(long handle);
    private static native boolean Native_stopReplay(long handle);
    private static native boolean Native_pauseReplay(long handle);
    private static native boolean Native_resumeReplay(long handle);
    private static native int Native_getReplayState(long handle);

    private static native boolean Native_setLayerBackgroundBitmap(long handle, int layer_id, Bitmap bitmap, int wrappingMode);
    private static native boolean Native_setLayerBackgroundBitmap(long handle, int layer_id, Bitmap bitmap, RectF dstRect, int canvasWidth, int canvasHeight);

    private static native boolean Native_setSketchImage(long handle, Bitmap bitmap, int option);
    private static native void Native_setColoringForegroundEnabled(long handle, boolean enable);
}
