/*
 * Shows a round, magnified crop of the screen around a touch pointer once the pointer holds still.
 * Touch input enters through startMagnifierPosition and then updateMagnifierPosition, which move
 * mMagnifierStatus between idle, prepare and running. When the delayed mTask runs, it captures and
 * crops the screen around the cursor on every handler pass and places the view where
 * magnifierFactory says. init must be called before startMagnifierPosition, because start uses the
 * root view and the update path uses magnifierFactory. stopMagnifier cancels mTask, fades the view
 * and resets the previous position that isMagnifierStarted checks.
 */
package com.samsung.android.app.smartcapture.smartselect.magnifier;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.image.BitmapCropper;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.magnifier.data.MagnifierPointerInfo;
import com.samsung.android.app.smartcapture.smartselect.magnifier.state.MagnifierFactory;

public class MagnifierViewController {
    private static final String TAG = MagnifierViewController.class.getSimpleName();
    /**
     * Duration in milliseconds of the scale-in animation in showMagnifierAnimation.
     */
    static final int MAGNIFIER_ANIMATION_SHOW_DELAY = 350;
    /**
     * Duration in milliseconds of the fade-out, used both when the position jumps and in
     * stopMagnifier.
     */
    static final int MAGNIFIER_ANIMATION_HIDE_DELAY = 100;

    private Handler mHandler = new Handler();
    /**
     * Holds Integer.MAX_VALUE on both axes until setMagnifyViewPosition first asks
     * magnifierFactory for a position; showMagnifierAnimation uses it to build its pivot.
     */
    public Point mMagnifyViewPosition = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
    public MagnifierFactory magnifierFactory = null;

    protected float mTouchSlop;
    private boolean mIsAnimationStarted = false;
    private boolean mIsHoldMagnifierViewMotion = false;

    Context mContext;

    /**
     * The cast truncates toward zero, so 12.9 becomes 12.
     */
    public void startMagnifierPosition(float x, float y) {
        startMagnifierPosition((int) x, (int) y);
    }

    public void updateMagnifierPosition(float x, float y) {
        updateMagnifierPosition((int) x, (int) y);
    }

    MagnifierPointerInfo mMagnifierViewPointerInfo;

    Point mStartPointer = new Point(-1, -1);
    private View mCroppedImageRootView = null;
    private ImageView mCroppedImageView = null;

    /**
     * Hides the view first. If any magnification gesture, navigation-bar button or shortcut is
     * enabled, or the named package is running, the status becomes the ignore value.
     * updateMagnifierPosition then does nothing until stopMagnifier sets the status back to idle.
     */
    public void startMagnifierPosition(int x, int y) {
        Log.d(TAG, "start magnifier, log = " + DeviceUtils.getTopMostApplicationName(mContext));
        mCroppedImageRootView.setVisibility(View.GONE);
        if (DeviceUtils.isMagnificationGestureEnabled(mContext) ||
                DeviceUtils.isMagnificationNavibarButtonEnabled(mContext) ||
                DeviceUtils.isMagnificationInShortcut(mContext) ||
                DeviceUtils.checkApplicationIsRunning(mContext, "com.samsung.android.app.readingglass")) {
            mMagnifierStatus = MAGNIFIER_IGNORE_OTHER_MAGNIFIER_SHOWN;
        }
        // The touch-down point is kept apart from the moving cursor because magnifierFactory
        // positions the view from it.
        mStartPointer.x = x;
        mStartPointer.y = y;
        mMagnifierViewPointerInfo.setPreviousPosition(x, y);
    }

    /**
     * Idle plus a move within slop schedules mTask after the factory's delay and enters prepare.
     * Prepare plus a move beyond slop cancels mTask and returns to idle. Running only stores the
     * cursor for mTask to read.
     */
    public void updateMagnifierPosition(int x, int y) {
        if (!isMagnifierStarted()) {
            return;
        }

        if (mMagnifierStatus == MAGNIFIER_IGNORE_OTHER_MAGNIFIER_SHOWN) {
            return;
        }

        mMagnifierViewPointerInfo.setCurrentCursorPosition(x, y);

        // While running, mTask advances the previous position itself, so this path must not.
        if (mMagnifierStatus == MAGNIFIER_RUNNING) {
            return;
        }

        if (mMagnifierStatus == MAGNIFIER_IDLE && isInTouchSlop()) {
            mHandler.postDelayed(mTask, magnifierFactory.getMagnifierDisplayDelayMs());
            mMagnifierStatus = MAGNIFIER_PREPARE;
        } else if (mMagnifierStatus == MAGNIFIER_PREPARE && !isInTouchSlop()) {
            mHandler.removeCallbacks(mTask);
            mMagnifierStatus = MAGNIFIER_IDLE;
            Log.d(TAG, "set magnifier as idle");
        }

        // Moves the reference point that isInTouchSlop compares against on the next call.
        mMagnifierViewPointerInfo.updatePreviousPosition();
    }

    /**
     * Reposts itself with zero delay, so it repeats on every handler pass until stopMagnifier or
     * the prepare-to-idle path removes it.
     */
    Runnable mTask = new Runnable() {
        @Override
        public void run() {
            mMagnifierStatus = MAGNIFIER_RUNNING;
            setCropBitmap();
            // Only the root view is null-checked, but init assigns both views together.
            if (mCroppedImageRootView != null) {
                mCroppedImageView.setImageBitmap(mCroppedBitmap);
            }

            setMagnifyViewPosition();
            mMagnifierViewPointerInfo.updatePreviousPosition();
            mHandler.postDelayed(this, 0);
        }
    };

    static final int MAGNIFIER_IDLE = 0;
    static final int MAGNIFIER_PREPARE = 1;
    static final int MAGNIFIER_RUNNING = 2;
    /**
     * Any status other than idle also stops start from rescheduling, and stopMagnifier is the only
     * place it returns to idle.
     */
    static final int MAGNIFIER_IGNORE_OTHER_MAGNIFIER_SHOWN = -1;
    int mMagnifierStatus = MAGNIFIER_IDLE;

    private Bitmap mCroppedBitmap;

    public MagnifierViewController(Context context) {
        mContext = context;
        mTouchSlop = mContext.getResources()
                .getDimensionPixelSize(R.dimen.magnify_view_magnified_touch_slop);
        mMagnifierViewPointerInfo = new MagnifierPointerInfo(mTouchSlop);
    }

    /**
     * Uses a strict comparison on each axis. With a slop of 10 px, dx=9 and dy=9 is inside, while
     * dx=10 is outside.
     */
    private boolean isInTouchSlop() {
        return Math.abs(mMagnifierViewPointerInfo.getPreviousCursorPosition().x - mMagnifierViewPointerInfo.getCurrentCursorPosition().x) < mTouchSlop &&
                Math.abs(mMagnifierViewPointerInfo.getPreviousCursorPosition().y - mMagnifierViewPointerInfo.getCurrentCursorPosition().y) < mTouchSlop;
    }

    private boolean isMagnifierStarted() {
        return mMagnifierViewPointerInfo.isPreviousPositionInitialized();
    }

    public static ImageView imageViewOf(MagnifierViewController magnifierViewController) {
        return magnifierViewController.mCroppedImageView;
    }

    public static View rootViewOf(MagnifierViewController magnifierViewController) {
        return magnifierViewController.mCroppedImageRootView;
    }

    private void endMagnifierHoldMotion() {
        mIsHoldMagnifierViewMotion = false;
        showMagnifierAnimation();
    }

    /**
     * Builds a square of magnified_size centred on the previous cursor. Size 200 at (500,300)
     * gives Rect(400,200,600,400). An odd size such as 201 halves to 100, so the rect is 200 wide.
     * The old bitmap is recycled before it is replaced.
     */
    private void setCropBitmap() {
        int cropFrameSize = mContext.getResources().getDimensionPixelSize(R.dimen.magnify_view_magnified_size);
        Rect cropRect = new Rect(mMagnifierViewPointerInfo.getPreviousCursorPosition().x - cropFrameSize / 2,
                mMagnifierViewPointerInfo.getPreviousCursorPosition().y - cropFrameSize / 2,
                mMagnifierViewPointerInfo.getPreviousCursorPosition().x + cropFrameSize / 2,
                mMagnifierViewPointerInfo.getPreviousCursorPosition().y + cropFrameSize / 2);
        if (DeviceUtils.isOneHandOperationMode(mContext)) {
            cropRect = CaptureUtils.convertToOneHandModeRect(mContext, cropRect);
        }
        if (mCroppedBitmap != null) {
            mCroppedBitmap.recycle();
        }
        mCroppedBitmap = cropBitmap(CaptureUtils.captureMagnifierTargetScreen(mContext, cropRect),
                mContext.getResources());
    }

    /**
     * Returns null when the screen capture returned null. In one-handed mode the target size is
     * converted the same way as the crop rect.
     */
    private Bitmap cropBitmap(Bitmap bitmap, Resources resources) {
        if (bitmap != null) {
            int cropImageSize = resources
                    .getDimensionPixelSize(R.dimen.magnify_view_magnified_size);

            return BitmapCropper.getRoundCropBitmap(bitmap,
                    DeviceUtils.isOneHandOperationMode(mContext) ? CaptureUtils.covertToOneHandModeSize(mContext, cropImageSize) : cropImageSize,
                        -1);
        }
        return null;
    }

    /**
     * Recomputes the position on every pass. If magnifierFactory reports a change while the view
     * is shown, the view fades out over MAGNIFIER_ANIMATION_HIDE_DELAY. endMagnifierHoldMotion
     * then clears the hold and replays the show animation.
     */
    private void setMagnifyViewPosition() {
        if (mCroppedImageRootView == null) {
            return;
        }

        mMagnifyViewPosition = magnifierFactory.getMagnifierViewPosition(mContext, mStartPointer);

        if (magnifierFactory.isMagnifierPositionChanged() && mIsAnimationStarted) {
            mIsHoldMagnifierViewMotion = true;
            mCroppedImageRootView.animate().alpha(0)
                    .setDuration(MAGNIFIER_ANIMATION_HIDE_DELAY).withEndAction(() -> endMagnifierHoldMotion()).start();
        }

        if (!mIsAnimationStarted) {
            showMagnifierAnimation();
        }

        // While holding, moves are skipped so the view does not jump during its fade.
        if (!mIsHoldMagnifierViewMotion) {
            mCroppedImageRootView.setX(mMagnifyViewPosition.x);
            mCroppedImageRootView.setY(mMagnifyViewPosition.y);
        }
    }

    /**
     * Scales from 0 to 1 about an absolute pivot at the view centre, pushed down by the margin.
     * Position (300,500), size 200 and margin 20 give a pivot of (400,620).
     */
    private void showMagnifierAnimation() {
        int magnifyViewSize = mContext.getResources()
                .getDimensionPixelSize(R.dimen.magnify_view_size);
        int magnifyViewMargin = mContext.getResources()
                .getDimensionPixelSize(R.dimen.magnify_view_margin);

        Animation animation = new ScaleAnimation(0, 1, 0, 1,
                mMagnifyViewPosition.x + magnifyViewSize / 2,
                mMagnifyViewPosition.y + magnifyViewSize / 2 + magnifyViewMargin);
        animation.setDuration(MAGNIFIER_ANIMATION_SHOW_DELAY);
        animation.setInterpolator(new PathInterpolator(0.17f, 0.89f, 0.32f, 1.05f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG, "Current Magnifier status = " + magnifierFactory.getStatus());
                //If current magnifier state is idle,should not display magnifier animation.
                if (magnifierFactory.getStatus() != 0) {
                    rootViewOf(MagnifierViewController.this).setVisibility(View.VISIBLE);
                    rootViewOf(MagnifierViewController.this).setAlpha(1);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Set before starting, so setMagnifyViewPosition does not restart the animation on each
        // pass.
        mIsAnimationStarted = true;
        mCroppedImageRootView.startAnimation(animation);
    }

    public View getCroppedImageRootView() {
        return mCroppedImageRootView;
    }

    /**
     * Inflates without a parent and keeps the point_image view as the root. It then sets
     * magnifierFactory to state 0, which every later update and position call relies on.
     */
    public void init() {
        mCroppedImageRootView = LayoutInflater.from(mContext)
                .inflate(R.layout.magnify_view, null, false)
                .findViewById(R.id.point_image);
        mCroppedImageView = mCroppedImageRootView.findViewById(R.id.image_center);
        magnifierFactory = MagnifierFactory.setMagnifierState(0,
                mMagnifierViewPointerInfo);
    }

    public void setImageViewVisibility(int visibility) {
        if (mCroppedImageRootView != null) {
            mCroppedImageRootView.setVisibility(visibility);
        }
    }

    public void setMagnifierState(int state) {
        magnifierFactory = MagnifierFactory.setMagnifierState(state, mMagnifierViewPointerInfo);
    }

    public void setRootViewVisibility(int visibility) {
        if (mCroppedImageRootView != null) {
            mCroppedImageRootView.setVisibility(visibility);
        }
    }

    /**
     * Removes mTask first so no capture runs after stopping. It fades alpha but leaves the
     * visibility unchanged. Resetting the previous position makes updateMagnifierPosition return
     * early until the next start.
     */
    public void stopMagnifier() {
        Log.d(TAG, "stop magnifier");
        mHandler.removeCallbacks(mTask);
        mIsAnimationStarted = false;
        setMagnifierState(0);
        mCroppedImageRootView.animate().alpha(0).setDuration(MAGNIFIER_ANIMATION_HIDE_DELAY).start();
        mMagnifierStatus = MAGNIFIER_IDLE;
        mMagnifierViewPointerInfo.resetPreviousPosition();
    }
}
