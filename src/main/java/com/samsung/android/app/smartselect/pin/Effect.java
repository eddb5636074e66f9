/*
 * Runs the floating thumbnail ("pin") and the trash box inside a caller-supplied window. Both
 * views are added as full-window content, and the window's decor view stays invisible until
 * setDecorViewVisibility shows it. During a drag the caller maps touch points to a trash direction
 * with getTrashDirection (0 none, 1 left, 2 right) and passes it to updateTrashbox, then calls
 * hideTrashbox. The trash box's animation-end callback hides it and calls onThrowOut. The
 * collapse, expand, starting-move and in-area animations each post a message on completion, and
 * the handler then reports the thumbnail's frame and image rectangles to the
 * OnEffectAnimationEndListener. Collapse stores the frame bounds in mOriginalRect, and expand
 * reads them back.
 */
package com.samsung.android.app.smartselect.pin;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SmartClipAnimator;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.app.util.SmartCaptureUtils;

/**
 * Trash Box and Capture Bitmap Class.
 */
public class Effect implements TrashBoxLayout.TrashBoxAnimationListener, OnFlaotingViewTouchListener {

    private static final String TAG = Effect.class.getSimpleName();
    private Context mContext;

    private Window mEffectWindow;
    private View mDecorView;

    private ThumbnailView mFloatingIcon;

    private OnTrashEventListener mOnTrashEventListener;
    private OnFloatingIconTouchListener mOnFloatingIconTouchListener;
    private OnEffectAnimationEndListener mOnEffectAnimationEndListener;

    /**
     * Last trash direction sent to the trash box; 0 means none. It is reset whenever the trash box
     * is shown or hidden.
     */
    private int mOldDirection = 0;
    /**
     * Frame bounds saved by the last collapse; they stay empty (all zeros) until a collapse runs.
     */
    private Rect mOriginalRect = new Rect();
    private static int HANDLE_MESSAGE_REQUEST_NEW_POSTION = 1001;
    private View mPopupMenu;

    /**
     * Trash hit zone: x strictly between mTrashLeft and mTrashRight, which lie mTrashHeight either
     * side of the screen centre, and y above mTrashHeight.
     */
    private int mScreenCenter, mTrashHeight, mTrashRight, mTrashLeft;
    private Rect mCropRect;
    private TrashBoxLayout mTrashBoxLayout;


    /**
     * Constructor
     */
    public Effect(Context context, Window mainWindow, Rect cropRect) {
        mContext = context;
        mEffectWindow = mainWindow;
        mCropRect = cropRect;
        // add capture window
        mFloatingIcon = new ThumbnailView(context);
        mFloatingIcon.switchTransparent();
        mFloatingIcon.setWindowColor(android.R.color.transparent);

        // add trash box layout
        mTrashBoxLayout = new TrashBoxLayout(context, mainWindow);
        mTrashBoxLayout.setAnimationListener(this);

        // add layout
        mainWindow.addContentView(mTrashBoxLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mainWindow.addContentView(mFloatingIcon,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        mDecorView = mEffectWindow.getDecorView();
        // The whole effect window starts hidden; setDecorViewVisibility(VISIBLE) reveals it.
        mDecorView.setVisibility(View.INVISIBLE);
        mDecorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION));

        mTrashHeight = mContext.getResources().getDimensionPixelSize(R.dimen.trash_layout_height);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mEffectWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, width 1080 and mTrashHeight 200 give centre 540, left bound 340 and right
        // bound 740.
        mScreenCenter = displayMetrics.widthPixels / 2;
        mTrashLeft = mScreenCenter - mTrashHeight;
        mTrashRight = mScreenCenter + mTrashHeight;
        mPopupMenu = mFloatingIcon.findViewById(R.id.pin_ui_floating_menu_view);
        // The floating popup menu starts hidden and is shown only through setMenuViewVisibility.
        mPopupMenu.setVisibility(View.GONE);
    }

    /**
     * Show Trashbox.
     */
    public void showTrashbox() {
        Log.d(TAG, "Trashbox - Show");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mEffectWindow.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The zone is recomputed each time the trash box appears, because the display width may
        // differ from its value at construction.
        mScreenCenter = displayMetrics.widthPixels / 2;
        mTrashLeft = mScreenCenter - mTrashHeight;
        mTrashRight = mScreenCenter + mTrashHeight;
        mTrashBoxLayout.appear();
        // The reset makes the next non-zero direction passed to updateTrashbox reach the layout.
        mOldDirection = 0;
    }

    /**
     * hide Trashbox.
     */
    public void hideTrashbox(int direction) {
        // Direction 0 means the drag ended outside the zone, so the box just disappears. Any other
        // value runs the put-in-trash animation instead.
        if (direction == 0) {
            Log.d(TAG, "Trashbox - disappear");
            mTrashBoxLayout.disappear(direction);
        } else {
            Log.d(TAG, "Trashbox - putTrash");
            mTrashBoxLayout.putTrash();
        }
        mOldDirection = 0;
    }

    /**
     * Query view shown
     */
    public boolean isShowingTrashbox() {
        return mTrashBoxLayout.isShowing();
    }

    /**
     * Animation case.
     */
    public void updateTrashbox(int direction) {
        // The layout is updated only when the direction changes, not on every move event.
        if (mOldDirection != direction) {
            Log.d(TAG, "Trashbox - update");
            mTrashBoxLayout.updateTrashBoxLayout(direction);
            mOldDirection = direction;
        }
    }

    /**
     * Whether its LEFT, RIGHT, NONE.
     */
    public int getTrashDirection(int x, int y) {
        // Bounds are strict. With centre 540, left 340, right 740 and height 200: (600,100) gives
        // 2, (400,100) gives 1, and (540,100) and (600,250) give 0.
        int trashDirection = 0; // none
        if (y < mTrashHeight) {
            if (mScreenCenter < x && x < mTrashRight) {
                trashDirection = 2; // right
            } else if (mTrashLeft < x && x < mScreenCenter) {
                trashDirection = 1; // left
            }
        }
        return trashDirection;
    }

    /**
     * Animation End.
     */
    @Override
    public void onTrashBoxAnimationEnd() {
        // Expects setOnTrashEventListener to have been called before the trash animation ends.
        mTrashBoxLayout.setTrashboxVisibility(false);
        mOnTrashEventListener.onThrowOut();
    }

    /**
     * Set Event Listener.
     */
    public void setOnTrashEventListener(OnTrashEventListener l) {
        mOnTrashEventListener = l;
    }

    /**
     * Set the FloatingIcon image.
     */
    public void setFloatingIconImage(Bitmap bmp) {
        mFloatingIcon.setImageBitmap(bmp);
    }

    /**
     * change the FloatingIcon image view.
     */
    public void switchFloatingIconImage() {
        mFloatingIcon.switchCapturedImage();
    }

    /**
     * change the FloatingIcon image view.
     */
    public void switchTransparent() {
        mFloatingIcon.switchTransparent();
    }

    /**
     * Returns the FloatingIcon position.
     */
    public Point getFloatingIconPositon() {
        return mFloatingIcon.getFramePosition();
    }

    /**
     * Set FloatingIcon touch listener.
     */
    public void setFloatingWindowTouchListener(OnFloatingIconTouchListener l) {
        mOnFloatingIconTouchListener = l;
    }

    /**
     * Callback from ThumnailView
     */
    @Override
    public boolean OnFloatingViewTouch(View v, MotionEvent event) {
        // Returning false when no listener is set leaves the touch unconsumed.
        if (mOnFloatingIconTouchListener != null) {
            return mOnFloatingIconTouchListener.onTouchFloatingIcon(v, event);
        } else {
            return false;
        }

    }

    public void setDecorViewVisibility(int visibility) {
        if (mDecorView != null) {
            Log.i(TAG, "setDecorViewVisibility() : " + visibility);
            mDecorView.setVisibility(visibility);
            // Showing the window also makes the popup menu INVISIBLE, so it does not reappear
            // along with the window.
            if (visibility == View.VISIBLE) {
                setMenuViewVisibility(View.INVISIBLE);
            }
        } else {
            Log.d(TAG, "setDecorViewVisibility() : mDecorView is NULL");
        }
    }

    /**
     * Set the Window focusable to take the input event.
     *
     * @param focusable A boolean value to set the window focusable
     */
    public void setWindowFocusable(boolean focusable) {
        Log.i(TAG, "setWindowFocusable() - " + focusable);
        // Toggles FLAG_NOT_FOCUSABLE: clearing it lets the window take key and input focus, and
        // setting it lets input pass to the windows behind.
        WindowManager.LayoutParams lp = mEffectWindow.getAttributes();

        if (focusable) {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        mEffectWindow.setAttributes(lp);
        // updateViewLayout is called only for an attached decor view, because the window manager
        // rejects views it is not managing.
        if (mEffectWindow.getDecorView().isAttachedToWindow()) {
            mEffectWindow.getWindowManager().updateViewLayout(mEffectWindow.getDecorView(), lp);
        }
    }

    /**
     * Change Position capture window.
     */
    public void moveViewPositon(int x, int y) {
        Log.d(TAG, "moveViewPositon" + x + " y:" + y);
        Point point = new Point(x, y);

        mFloatingIcon.setFramePosition(point);
    }

    /**
     * PinFloatingIcon Collapse Animation.
     */
    public void startCollapseAnimation(Point resizedBitmapSize) {

        // Saves the current frame bounds so startExpandAnimation can return to this size.
        View v = mFloatingIcon.getFrameView();
        mOriginalRect.set((int) v.getX(), (int) v.getY(), (int) v.getX() + v.getWidth(),
                (int) v.getY() + v.getHeight());
        Log.d(TAG, "startCollapseAnimation() mOriginalRect :" + mOriginalRect);

        float d = mContext.getResources().getDimension(R.dimen.pin_ui_floating_mini_size);
        float collapseWidth = d;
        float collapseHeight = d;
        // The collapsed square keeps the frame's top and is centred horizontally: x 100, width 400
        // and size 120 give collapseX 240, so the target is 240 to 360.
        int collapseX = (int) (v.getX() + (v.getWidth() - collapseWidth) / 2.0f);
        int collapseY = (int) (v.getY());

        SmartClipAnimator smartClipAnimator = new SmartClipAnimator(mContext);
        smartClipAnimator.setCollapseChangeAnimator(mFloatingIcon, new Rect(collapseX, collapseY,
                        (int) (collapseX + collapseWidth), (int) (collapseY + collapseHeight)),
                resizedBitmapSize);
        smartClipAnimator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // All four animations end here, so the listener learns the final frame and
                // thumbnail rectangles.
                requestNewFloatingPostion();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, and
     * the listener is called from that looper.
     */
    private Handler mRequsetNewPostionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MESSAGE_REQUEST_NEW_POSTION) {
                mOnEffectAnimationEndListener.onEffectAnimationEnd(mFloatingIcon.getFrameRect(),
                        mFloatingIcon.getThumbImageRect());
            }
        }
    };

    /**
     * A message is sent so the listener runs on a later loop turn instead of inside the animator's
     * end callback.
     */
    private void requestNewFloatingPostion() {
        Message msg = new Message();
        msg.what = HANDLE_MESSAGE_REQUEST_NEW_POSTION;
        mRequsetNewPostionHandler.sendMessage(msg);
    }

    public void setOnAnimationEndListener(OnEffectAnimationEndListener onEffectAnimationEndListener) {
        mOnEffectAnimationEndListener = onEffectAnimationEndListener;
    }

    /**
     * PinFloatingIcon Expand Animation.
     */
    public void startExpandAnimation(Point resizedBitmapSize) {
        View v = mFloatingIcon.getFrameView();
        Log.d(TAG, "mOriginalRect" + mOriginalRect);

        int miniWindowSize = mContext.getResources().getDimensionPixelSize(R.dimen
                .pin_ui_floating_mini_size);
        int nextExpandWidth = mOriginalRect.width();
        int nextExpandHeight = mOriginalRect.height();
        // Reverses the collapse: from x 240 with an original width of 400 and mini size 120, the
        // frame goes back to x 100. Before any collapse, the width and height here are 0.
        int nextExpandX = (int) (v.getX()) - (mOriginalRect.width() - miniWindowSize) / 2;
        int nextExpandY = (int) (v.getY());

        SmartClipAnimator smartClipAnimator = new SmartClipAnimator(mContext);
        smartClipAnimator.setExpandChangeAnimator(mFloatingIcon, new Rect(nextExpandX,
                nextExpandY, nextExpandWidth + nextExpandX, nextExpandHeight
                + nextExpandY), resizedBitmapSize);
        smartClipAnimator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                requestNewFloatingPostion();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * PinFloatingIcon Starting Animation.
     */
    public void startingMoveAnimation(boolean fromPreview) {
        View v = mFloatingIcon.getFrameView();
        // Measuring with UNSPECIFIED gives the frame's natural width, which is used to place it
        // flush against the right margin.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int waterMarkWidth = v.getMeasuredWidth();
        v.getMeasuredHeight();
        Point pMove = SmartClipUtils.getScreenSize(mContext);

        SmartClipAnimator clipAnimator = new SmartClipAnimator(mContext);
        clipAnimator.setFrameScaleChangeAnimator(v, mFloatingIcon.getFrameView());
        clipAnimator.setInterpolator(PathInterpolatorCompat.create(0.5f, 0f, 0.1f, 1f));
        clipAnimator.setDuration(mContext.getResources().getInteger(R.integer
                .animation_starting_move_time));
        int floatingRightMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_right_margin));
        int floatingtTopMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.pin_ui_floating_top_margin));

        int margin = 0;
        // Extra offset applies only with a navigation bar, immersive mode off, and
        // getCurrentOrientaion returning 8.
        if (SmartClipUtils.hasNavigationBar(mContext) && !SmartClipUtils.isImmersiveModeOn(mContext)) {
            int currentOrientation = SmartClipUtils.getCurrentOrientaion(mContext);
            if (currentOrientation == 8) {
                margin = SmartClipUtils.getNavigationBarWidth(mContext);
            }
        }
        // Example: screen width 1080, frame width 300, right margin 40 and no extra margin give x
        // = 740; the top is placed at the top-margin dimension.
        int toWidth = pMove.x - waterMarkWidth - floatingRightMargin + margin;
        int toHeight = floatingtTopMargin;
        clipAnimator.setXY(v, toWidth, toHeight);

        clipAnimator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
               // When starting from the preview, the frame is hidden while it moves and shown
               // again at the end.
               if (fromPreview) {
                   v.setVisibility(View.INVISIBLE);
               }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                requestNewFloatingPostion();
                if (fromPreview) {
                    v.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * PinFloatingIcon Animation in area.
     */
    public void startInAreaAnimation() {
        Rect frameRect = mFloatingIcon.getFrameRect();
        Point point = new Point(frameRect.left, frameRect.top);

        Point centerPoint = new Point(frameRect.centerX(), frameRect.centerY());
        Point screenSzie = SmartClipUtils.getScreenSize(mContext);
        Log.d(TAG, "centerPoint" + centerPoint);

        // Only an axis whose bound is crossed is changed. A frame of width 200 with left -150 has
        // centre x -50, so it moves to left -100, putting its centre on the screen edge.
        if (centerPoint.x < 0) {
            point.x = 0 - (frameRect.width() / 2);
        } else if (centerPoint.x > screenSzie.x) {
            point.x = screenSzie.x - (frameRect.width() / 2);
        }
        int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        // The vertical check uses the frame's top against the status-bar height, and its centre
        // against the screen height. A high frame is pushed just below the status bar, and a low
        // one is moved so that its centre sits on the bottom edge.
        if (frameRect.top < statusBarHeight) {
            point.y = statusBarHeight;
        } else if (centerPoint.y > screenSzie.y) {
            point.y = screenSzie.y - (frameRect.height() / 2);
        }

        SmartClipAnimator clipAnimator = new SmartClipAnimator(mContext);
        int toWidth = point.x;
        int toHeight = point.y;

        clipAnimator.setXY(mFloatingIcon.getFrameView(), toWidth, toHeight);

        clipAnimator.startAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                requestNewFloatingPostion();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Whether the PinFloatingIcon is outside the visible area.
     */
    public boolean isOutArea() {
        Rect frameRect = mFloatingIcon.getFrameRect();

        Point centerPoint = new Point(frameRect.centerX(), frameRect.centerY());
        Point screenSzie = SmartClipUtils.getScreenSize(mContext);
        Log.d(TAG, "centerPoint" + centerPoint);

        // These are the same tests startInAreaAnimation uses, so a true result means that
        // animation would move the frame.
        if (centerPoint.x < 0 || centerPoint.x > screenSzie.x) {
            return true;
        }
        int statusBarHeight = mContext.getResources()
                .getDimensionPixelSize(R.dimen.status_bar_height);
        if (frameRect.top < statusBarHeight) {
            return true;
        } else if (centerPoint.y > screenSzie.y) {
            return true;
        }
        return false;
    }

    public void setMenuViewVisibility(int VissB) {
        mPopupMenu.setVisibility(VissB);
    }

    public void setFloatingIconVisibility(int VissB) {
        mFloatingIcon.setVisibility(VissB);
    }

}
