/*
 * Runs the floating edit toolbar of the screen writer. It wires the pen, eraser, undo, redo, save,
 * share, preview, scroll and zoom buttons to the OnClickListeners callbacks and to a
 * DrawSettingView pen panel. It also lets the user drag the toolbar between a top slot and a
 * bottom slot. setupToolbar must run first: it looks up the views, builds the settings panel and
 * creates the handler that rate-limits actions. After that, layout changes and crop changes
 * recompute both slots and snap the toolbar into place. One shared touch listener, a gesture
 * detector and a repeating runnable coordinate through the drag, long-click and target-view
 * fields.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.screenwriter.common.ScreenWriterConstants;
import com.samsung.android.app.smartcapture.screenwriter.common.view.ToolbarScrollView;
import com.samsung.android.app.smartcapture.screenwriter.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.screenwriter.widget.DrawSettingView;
import com.samsung.android.sdk.pen.engine.writingview.SpenWritingView;

/**
 * Acts as the click and long-click listener for every toolbar button and receives pen icon and
 * color changes from the settings panel, so all button routing goes through onClick and
 * onLongClick below.
 */
public class ToolbarController implements View.OnClickListener,
        View.OnLongClickListener, DrawSettingView.OnPenSettingChangeListener {
    private static final String TAG = "ToolbarController";
    /**
     * Duration in milliseconds of the snap animation that moves the toolbar to its final slot
     * after a drag.
     */
    private static final int MOVE_DURATION = 160;
    /**
     * Delay in milliseconds between repeated undo or redo clicks while a long press is held.
     */
    private static final int UNDO_REDO_DELAY = 120;
    /**
     * Raw vertical travel in pixels that a touch must exceed before it counts as a toolbar drag
     * instead of a tap.
     */
    private static final int DRAG_THRESHOLD = 50;

    /**
     * The two slot identifiers held in mCurrentPosition; they are compared with == and are not
     * pixel values.
     */
    private static final int POSITION_BOTTOM = 1;
    private static final int POSITION_TOP = 2;

    private Context mContext;
    private OnClickListeners mOnClickListeners;
    private ToolbarScrollView mEditToolbar;
    private View mToolbarContainer;
    private View mZoomButtonContainer;

    private ImageView mPenColor;
    private ImageView mPenIcon;
    private View mPenButton;
    private View mEraserButton;
    private View mBottomToolbar;
    private View mUndoButton;
    private View mRedoButton;
    private View mSaveButton;
    private View mShareButton;
    private Configuration mResConfiguration;
    private DrawSettingView mDrawSettingView;
    private SpenWritingView mSpenWritingView;
    /**
     * Tool type of the pointer in the most recent event passed to updateSpenToolType; it stays
     * unknown until that method is called.
     */
    private int mCurrentToolType = MotionEvent.TOOL_TYPE_UNKNOWN;
    /**
     * Y of the top slot, taken from the container's top padding in initializePositionValues.
     */
    private int mPositionTop;
    /**
     * Y of the bottom slot; it is zero until initializePositionValues computes it from the
     * container's measured height.
     */
    private int mPositionBottom;
    /**
     * Drag distance that flips the toolbar to the other slot; it becomes one third of the
     * container height once the slots are computed.
     */
    private int mPositionThreshold = 270;
    /**
     * The slot the toolbar currently snaps to; it changes only when a drag ends far enough away.
     */
    private int mCurrentPosition = POSITION_BOTTOM;
    /**
     * Whether the bottom slot sits at its lower place or has been raised by one toolbar height to
     * clear the crop bottom edge.
     */
    private boolean mIsLowerBottom = true;

    /**
     * Set once a move passes DRAG_THRESHOLD and cleared when the drag ends; it also stops the
     * long-press repeat loop.
     */
    private boolean isDragging = false;
    /**
     * Raw Y that drag offsets are measured from; on drag start it is reset to the down position so
     * the toolbar does not jump by the threshold.
     */
    private float touchY;
    /**
     * Set by the gesture detector on a long press so that the lift does not also deliver a click,
     * and so the undo/redo repeat keeps running.
     */
    private boolean mIsLongClick;
    private Handler mMessageHandler;
    /**
     * Click-limit flag owned by isCanGoingOption and cleared by the handler message that follows
     * it.
     */
    private boolean mIsOnGoingOption = false;
    private boolean mIsEraseAllShowing = false;
    /**
     * The view on which the current touch sequence went down; long presses and repeated clicks are
     * sent to it.
     */
    private View mViewToProcessEvent = null;
    private boolean mIsToolbarHidden;
    private boolean mIsFlexMode;
    private PopupWindow mEraseAllPopupWindow = null;
    /**
     * Raw Y of the down event, used to measure the drag threshold.
     */
    float rawY;
    /**
     * Toolbar Y at the down event; the new Y during a drag is this value plus the finger's travel.
     */
    float startY;
    /**
     * Bottom edge of the crop area, used to push the bottom slot away from it.
     */
    private int mCropBottom;

    // Consumes every hover event on the toolbar.
    View.OnHoverListener mHoverListener = ToolbarController::consumeEvent;

    public interface OnClickListeners {
        void onUndoClick();
        void onRedoClick();
        void onShareClick();
        void onSaveClick(boolean clipModeOn);
        void onPreviewClick();
        void onEraseAllClick();
        void onZoomInClick();
        void onZoomOutClick();
        void onScrollClick();
        void beforeButtonClick();
    }

    /**
     * Only stores references. No views are looked up until setupToolbar runs.
     */
    public ToolbarController(Context context, View toolbarContainer,
            View zoomButtonContainer, OnClickListeners onClickListeners) {
        mContext = context;
        mToolbarContainer = toolbarContainer;
        mZoomButtonContainer = zoomButtonContainer;
        mOnClickListeners = onClickListeners;
    }

    /**
     * Does nothing when the controller was built without a zoom container.
     */
    private void enableZoomInButton(boolean enable) {
        if (mZoomButtonContainer != null) {
            ImageView view = mZoomButtonContainer.findViewById(R.id.zoom_in);
            setZoomButtonEnabled(view, enable);
        }
    }

    private void enableZoomOutButton(boolean enable) {
        if (mZoomButtonContainer != null) {
            ImageView view = mZoomButtonContainer.findViewById(R.id.zoom_out);
            setZoomButtonEnabled(view, enable);

        }
    }

    /**
     * Chooses the zoom buttons from the ratio. At or below the minimum, only zoom-in stays
     * enabled. At or above the maximum, only zoom-out stays enabled. Between the two, both are
     * enabled. Example: with limits 1.0 and 4.0, a ratio of 1.0 disables zoom-out and a ratio of
     * 2.5 enables both. When the zoom container is hidden, nothing changes.
     */
    public void adjustZoomButtonEnabled(float ratio, float minZoomRatio, float maxZoomRatio) {
        if (mZoomButtonContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        if (ratio <= minZoomRatio) {
            enableZoomInButton(true);
            enableZoomOutButton(false);
        } else if (ratio >= maxZoomRatio) {
            enableZoomInButton(false);
            enableZoomOutButton(true);
        } else {
            enableZoomInButton(true);
            enableZoomOutButton(true);
        }
    }

    /**
     * Must run before any other method that touches buttons, the settings panel or the click-limit
     * handler, since those fields are filled here.
     */
    public void setupToolbar(SpenWritingView spenWritingView) {
        mSpenWritingView = spenWritingView;
        mEditToolbar = mToolbarContainer.findViewById(R.id.flash_annotate_edit_toolbar);
        mBottomToolbar = mToolbarContainer.findViewById(R.id.toolbar_bottom);
        mBottomToolbar.setVisibility(View.VISIBLE);
        mEditToolbar.setOnHoverListener(mHoverListener);
        // Every layout pass of the container recomputes the slots and snaps the toolbar to the
        // current slot without animation, so size and padding changes are followed.
        mToolbarContainer.addOnLayoutChangeListener(
                (v, l, t, r, b, oldLeft, oldTop, oldRight, oldBottom) -> {
                    setToolbarDefaultPosition(false);
                });
        setToolbarTouchListener();

        mPenButton = mEditToolbar.findViewById(R.id.pen_btn);
        mEraserButton = mEditToolbar.findViewById(R.id.eraser_btn);
        mPenColor = mPenButton.findViewById(R.id.pen_color_view);
        mPenIcon = mPenButton.findViewById(R.id.pen_icon);
        mPenButton.setTooltipText(mContext.getText(R.string.pen_type));
        // The pen starts out selected and the eraser unselected, to match the pen button's first
        // click behaviour in onClick.
        setButtonSelected(mPenButton, true);
        setButtonSelected(mEraserButton, false);
        ViewHelper.addButtonAccessibilityDelegate(mPenButton);
        mPenButton.setOnClickListener(this);
        mEraserButton.setOnClickListener(this);
        mEraserButton.setOnLongClickListener(this);
        ViewHelper.addButtonAccessibilityDelegate(mEraserButton);
        initPenSettingView(spenWritingView);
        mUndoButton = mEditToolbar.findViewById(R.id.undoBtn);
        mRedoButton = mEditToolbar.findViewById(R.id.redoBtn);
        mUndoButton.setOnClickListener(this);
        mUndoButton.setOnLongClickListener(this);
        ViewHelper.addButtonAccessibilityDelegate(mUndoButton);
        mRedoButton.setOnClickListener(this);
        mRedoButton.setOnLongClickListener(this);
        ViewHelper.addButtonAccessibilityDelegate(mRedoButton);
        // Undo and redo start inactive until enableUndoBtn and enableRedoBtn are called with true.
        enableUndoBtn(false);
        enableRedoBtn(false);
        mShareButton = mEditToolbar.findViewById(R.id.toolbar_action_shareVia);
        mShareButton.setOnClickListener(this);
        mShareButton.setTooltipText(mContext.getText(R.string.share));
        ViewHelper.addButtonAccessibilityDelegate(mShareButton);
        mSaveButton = mEditToolbar.findViewById(R.id.toolbar_action_save);
        mSaveButton.setOnClickListener(this);
        mSaveButton.setTooltipText(mContext.getText(R.string.save));
        ViewHelper.addButtonAccessibilityDelegate(mSaveButton);
        // The handler is created only once, so calling setup again does not drop the pending
        // click-limit message.
        if (mMessageHandler == null) {
            mMessageHandler = new Handler() {
                public void handleMessage(Message msg) {
                    int cmd = msg.what;
                    // Removes any other queued message with the same code.
                    removeMessages(cmd);
                    super.handleMessage(msg);
                    // Click-limit period is over; options may be started again.
                    if (cmd == 1) {
                        mIsOnGoingOption = false;
                    }
                }
            };
        }
    }

    /**
     * The click listener is attached whether the button is shown or hidden, so a later visibility
     * change needs no second call.
     */
    public void showPreviewButton(boolean show) {
        View previewButton = mBottomToolbar.findViewById(R.id.toolbar_action_preview);
        previewButton.setTooltipText(mContext.getString(R.string.preview));
        if (show) {
            previewButton.setVisibility(View.VISIBLE);
        } else {
            previewButton.setVisibility(View.GONE);
        }
        previewButton.setOnClickListener(this);
    }

    /**
     * When hidden, the button keeps any click listener from an earlier call.
     */
    public void showScrollButton(boolean show) {
        View scrollButton = mEditToolbar.findViewById(R.id.scroll_capture_btn);
        if (show) {
            scrollButton.setTooltipText(mContext.getString(R.string.scroll_capture));
            scrollButton.setVisibility(View.VISIBLE);
            scrollButton.setOnClickListener(this);
        } else {
            scrollButton.setVisibility(View.GONE);
        }
    }

    /**
     * Lets through at most one guarded action per 500 ms window. The first call sets the flag and
     * queues message 1; calls made before the handler clears the flag return false. For example, a
     * double tap on save within 300 ms triggers onSaveClick only once. Requires setupToolbar to
     * have created the handler.
     */
    private boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        }

        mIsOnGoingOption = true;
        mMessageHandler.sendEmptyMessageDelayed(1, 500L);
        return true;
    }

    /**
     * Closes the panel on an outside touch. If the eraser is shown, only the erase-all popup is
     * closed. Otherwise the edit buttons hidden by updateToolbarButtonOnNewIntent are restored on
     * the next frame.
     */
    public void onTouchOutside() {
        mDrawSettingView.onTouchOutsideSetting();
        if (mEraserButton.getVisibility() == View.VISIBLE) {
            dismissEraseAllPopup();
        } else {
            mEditToolbar.post(this::resetToolbarForTouchOutside);
        }
    }

    /**
     * Posted so that the buttons are hidden after any pending layout work on the toolbar.
     */
    public void updateToolbarButtonOnNewIntent() {
        mEditToolbar.post(this::hideEditButtons);
    }

    /**
     * Shows the eraser, undo and redo again, activates the eraser and hides the scroll button.
     */
    private void resetToolbarForTouchOutside() {
        mEraserButton.setActivated(true);
        mEraserButton.setTooltipText(mContext.getText(R.string.eraser));
        mEraserButton.setVisibility(View.VISIBLE);

        mUndoButton.setVisibility(View.VISIBLE);
        mRedoButton.setVisibility(View.VISIBLE);
        showScrollButton(false);
    }

    /**
     * Resets the bottom slot to zero and to its lower state before recomputing. Unless the crop
     * edge lies within one toolbar height of the top, the slot is then worked out from the
     * measured height rather than toggled from a stale value.
     */
    private void resetPositionAndDefault() {
        mIsLowerBottom = true;
        mPositionBottom = 0;
        setToolbarDefaultPosition(false);
    }

    /**
     * Moves the selection highlight back to the pen only when the eraser holds it. Only the
     * buttons' state and backgrounds change here; the panel's pen mode is not set.
     */
    public void updateSelectedButton() {
        if (mEraserButton.isSelected()) {
            setButtonSelected(mEraserButton, false);
            setButtonSelected(mPenButton, true);
        }
    }

    /**
     * Mode 1 is the value onClick sets when the pen button becomes selected.
     */
    public boolean isDrawSettingStylusPen() {
        return mDrawSettingView.getPenMode() == 1;
    }

    public void setFingerGesture(boolean state) {
        mDrawSettingView.setFingerGesture(state);
    }

    @Override
    public void onPenChanged(int penInfoResId, int penColorResId) {
        mPenIcon.setImageResource(penInfoResId);
        mPenColor.setImageResource(penColorResId);
    }

    /**
     * Computes the top slot, the bottom slot and the flip threshold. The lower bottom slot is the
     * measured height minus one toolbar height minus bottom padding. When the crop bottom edge
     * falls inside a slot's band (slot, slot + height], the slot is raised by one toolbar height.
     * Example: height 2400, toolbar 150, padding 60 gives a lower slot of 2190; a crop bottom of
     * 2250 lies in (2190, 2340], so the slot becomes 2040 and mIsLowerBottom turns false. The
     * threshold becomes 800.
     */
    private void initializePositionValues() {
        mPositionTop = mToolbarContainer.getPaddingTop();
        int height = mContext.getResources().getDimensionPixelSize(
                R.dimen.toolbar_edit_layout_height);
        int bottomPadding = mToolbarContainer.getPaddingBottom();
        // The crop edge lies in the band of the slot in use, so the slot toggles between the lower
        // and the raised place, and the flag flips with it.
        if (mCropBottom > mPositionBottom && mCropBottom
                <= mPositionBottom + height) {
            if (mIsLowerBottom) {
                mPositionBottom = (mToolbarContainer.getMeasuredHeight() - height * 2)
                        - bottomPadding;
            } else {
                mPositionBottom = mToolbarContainer.getMeasuredHeight() - height
                        - bottomPadding;
            }
            mIsLowerBottom = !mIsLowerBottom;
        } else {
            mPositionBottom = mToolbarContainer.getMeasuredHeight() - height
                    - bottomPadding;
            if (mCropBottom > mPositionBottom
                    && mCropBottom <= mPositionBottom + height) {
                mPositionBottom -= height;
                mIsLowerBottom = false;
            } else {
                mIsLowerBottom = true;
            }
        }
        // A drag longer than a third of the container height flips the toolbar to the other slot.
        mPositionThreshold = mToolbarContainer.getMeasuredHeight() / 3;
    }

    /**
     * Recomputes the slots for the new crop edge and snaps the toolbar with animation.
     */
    public void cropBottomChanged(int cropBottom) {
        mCropBottom = cropBottom;
        setToolbarDefaultPosition(true);
    }

    /**
     * Checks, in window coordinates, whether the open panel covers the toolbar. At the bottom slot
     * it compares the panel's bottom with the toolbar's top. At the top slot it compares the
     * toolbar's bottom with the panel's top. A hidden panel never counts as overlapping.
     */
    private boolean isDrawSettingViewOverlapping() {
        if (!isDrawSettingViewVisible()) {
            return false;
        }
        int[] settingLocation = mDrawSettingView.getDrawSettingLocation();
        int[] toolbarWindowLocation = new int[2];
        mEditToolbar.getLocationInWindow(toolbarWindowLocation);
        if (mCurrentPosition == POSITION_BOTTOM) {
            int settingsTop = settingLocation[1];
            int settingsBottom = settingsTop + mDrawSettingView.getSettingHeight();
            int toolbarTop = toolbarWindowLocation[1];
            return settingsBottom > toolbarTop;
        } else {
            int toolbarBottom = toolbarWindowLocation[1]
                    + mEditToolbar.getMeasuredHeight();
            int settingsTop = settingLocation[1];
            return toolbarBottom > settingsTop;
        }
    }

    private boolean isDrawSettingViewVisible() {
        return mDrawSettingView.isSettingVisible() ||
                mDrawSettingView.isFavoritePenSettingVisible() ||
                mDrawSettingView.isFavoritePenAddVisible();
    }

    /**
     * Places the container at the negated bottom slot and then posts a move to the top slot,
     * offset by one toolbar height plus half the given distance. With duration 0, the move is a
     * jump. Example: top 60, toolbar 150, distance 100 gives a final Y of 60 - 150 - 50 = -140.
     */
    public void animateEditToolbarForScreenWrite(int distance) {
        initializePositionValues();
        int duration = 0;
        int toolbarHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.toolbar_edit_layout_height);
        Log.i(TAG, "mPositionTop = " + mPositionTop
                        + " mPositionBottom = " + mPositionBottom);
        mToolbarContainer.setY(-mPositionBottom);
        mEditToolbar.setVisibility(View.VISIBLE);
        mEditToolbar.setAlpha(1.0f);
        // Posted so that the move runs after the current frame, when the Y set above has already
        // been applied.
        mToolbarContainer.postDelayed(
                () -> animateToolbarForScreenWrite(toolbarHeight, distance, duration),
                0);
    }

    private void animateToolbarForScreenWrite(int height, int distance,
            int duration) {
        mToolbarContainer.animate().y(mPositionTop - height - distance / 2f)
                .setDuration(duration)
                .setInterpolator(ScreenWriterConstants.PATH_INTERPOLATOR)
                .start();
    }

    /**
     * Fades only the edit toolbar; the container's position is left as it is.
     */
    public void editToolbarAlphaAnimation(float toolbarValue,
            int compositeDuration) {
        mEditToolbar.animate().alpha(toolbarValue).setDuration(compositeDuration)
                .start();
    }

    public void refreshPenSettings() {
        if (mDrawSettingView != null) {
            mDrawSettingView.refreshPenInfo();
        }
    }

    /**
     * Only undo and redo start the repeat loop. Returning false leaves the event unconsumed for
     * all buttons.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.undoBtn) {
            onUndoRedoLongClick();
        } else if (id == R.id.redoBtn) {
            onUndoRedoLongClick();
        }
        return false;
    }

    /**
     * Starts a loop that clicks the touched view every UNDO_REDO_DELAY ms. Each pass re-posts
     * itself only while the long press is held and no drag has started, so the lift (which clears
     * mIsLongClick) or a drag stops it. Example: holding undo for 600 ms after the long press
     * fires about five undo clicks.
     */
    private void onUndoRedoLongClick() {
        mBottomToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLongClick && !isDragging) {
                    if (mViewToProcessEvent != null) {
                        mViewToProcessEvent.callOnClick();
                    }
                    mBottomToolbar.postDelayed(this, UNDO_REDO_DELAY);
                }
            }
        });
    }

    /**
     * Performs the erase-all action and then closes the popup that held the button.
     */
    private void onEraseAllClicked(View v) {
        mOnClickListeners.onEraseAllClick();
        dismissEraseAllPopup();
    }

    public void setFlexMode(boolean flexMode) {
        mIsFlexMode = flexMode;
    }

    @Override
    public void onColorChanged(int color) {
        Drawable penSelectButton = mPenColor.getDrawable();
        if (penSelectButton != null) {
            penSelectButton.setTint(color);
        }
    }

    /**
     * Re-shows an open erase-all popup so it is anchored again to the eraser in the new layout.
     * When the night-mode bits differ from the configuration recorded at panel creation, the
     * panel, toolbar and preview backgrounds are rebuilt. Otherwise, only the panel's orientation
     * is updated.
     */
    public void onConfigChanged(SpenWritingView spenWritingView, Configuration config) {
        if (mEraseAllPopupWindow != null && mIsEraseAllShowing) {
            dismissEraseAllPopup();
            showEraseAllPopup();
        }
        if (mDrawSettingView == null) {
            Log.w(TAG, "mDrawSettingView is null");
            return;
        }
        // Only the UI_MODE_NIGHT_MASK bits are compared, so other uiMode changes take the
        // orientation path.
        if ((mResConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (config.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            updatePenSettingsBackground(spenWritingView);
            updateToolbarBackground();
            updatePreviewButtonBackground();
        } else {
            mDrawSettingView.setPenSettingOrientation(config.orientation);
        }
    }

    public int getCurrentToolType() {
        return mCurrentToolType;
    }

    /**
     * Zoom-out is enabled only while the current scale is above the view's minimum scale.
     */
    public void updateZoomOutBtn() {
        enableZoomOutButton(mSpenWritingView.getZoomScale() > mSpenWritingView.getMinZoomScale());
    }

    /**
     * Uses the tool type of the pointer that caused this action, not of pointer 0, and forwards
     * the event to the panel as well.
     */
    public void updateSpenToolType(MotionEvent event) {
        mCurrentToolType = event.getToolType(event.getActionIndex());
        mDrawSettingView.updateSpenToolType(event);
    }

    public void updateToolTypeAction(int action) {
        mDrawSettingView.setPenMode(action);
    }

    /**
     * GONE removes the toolbar from layout, unlike hideToolbar, which keeps its space with
     * INVISIBLE.
     */
    public void setToolbarVisibility(boolean visible) {
        mEditToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless the flag is true. Otherwise it applies the bottom margin, shows the zoom
     * container, attaches click handling to both buttons and starts with zoom-out disabled.
     */
    public void setZoomButton(boolean isFlipPanelOn) {
        if (!isFlipPanelOn) {
            return;
        }
        if (mZoomButtonContainer != null) {
            int bottomMargin = mContext.getResources().getDimensionPixelSize(
                    R.dimen.zoom_btn_container_bottom_margin);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mZoomButtonContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, bottomMargin);
            mZoomButtonContainer.setLayoutParams(layoutParams);
            mZoomButtonContainer.setVisibility(View.VISIBLE);
            View view = mZoomButtonContainer.findViewById(R.id.zoom_in);
            view.setOnClickListener(this);
            view = mZoomButtonContainer.findViewById(R.id.zoom_out);
            view.setOnClickListener(this);
            enableZoomOutButton(false);
        }
    }

    /**
     * Returns true when some panel layer was open and has now been closed, and restores the
     * toolbar tooltips in that case.
     */
    public boolean closePenSettings() {
        if (isDrawSettingViewVisible()) {
            mDrawSettingView.closeSettingLayout();
            updateToolTipText(true);
            return true;
        }
        return false;
    }

    /**
     * Snaps the toolbar to its current slot after the slots are recomputed. Because the distance
     * passed is 0, the slot never flips here. Tooltips are shown only if the open panel does not
     * cover the toolbar.
     */
    private void setToolbarDefaultPosition(boolean animation) {
        initializePositionValues();
        setSettingLayoutPosition(mCurrentPosition);
        updatePosition(0f, mCurrentPosition, animation);
        updateToolTipText(!isDrawSettingViewOverlapping());
    }

    /**
     * One gesture detector and one touch listener are shared by the toolbar container and by every
     * nested view group, so drag and long-press state covers the whole toolbar.
     */
    private void setToolbarTouchListener() {
        final GestureDetector gestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        // A long press is ignored once dragging has begun, so a slow drag does not
                        // start undo/redo repeats.
                        if (!isDragging) {
                            mIsLongClick = true;
                            if (mViewToProcessEvent != null) {
                                mViewToProcessEvent.performLongClick();
                            }
                        }
                    }
                });

        final View.OnTouchListener onTouchListener = (view, event) -> {
            // The detector sees every event first so that it can report a long press while the
            // switch below tracks dragging.
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setPressed(true);
                    // The toolbar's current Y and the finger's raw Y are recorded, so later moves
                    // are measured from this point.
                    startY = mEditToolbar.getY();
                    rawY = event.getRawY();
                    touchY = rawY;
                    isDragging = false;
                    mViewToProcessEvent = view;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isDragging) {
                        // Dragging starts only after more than DRAG_THRESHOLD pixels of vertical
                        // travel, and never while the pen mode is 3.
                        if (Math.abs(
                                event.getRawY() - rawY) > DRAG_THRESHOLD
                                && mDrawSettingView.getPenMode()
                                != 3) {
                            dismissEraseAllPopup();
                            resetToolbarTipText(view);
                            view.setPressed(false);
                            // Disables the toolbar's own scrolling for the rest of the drag.
                            setDragging(true);
                            // Resets the reference to the down position, so the toolbar follows
                            // the finger from where it went down.
                            touchY = rawY;
                            mDrawSettingView.onTouchOutsideSetting();
                        }
                        // The move that starts the drag does not move the toolbar; only later
                        // moves do.
                        break;
                    }

                    // The new Y is the start Y plus the finger's travel, clamped to the range
                    // between the top slot and the bottom slot. Example: start 2190 with the
                    // finger 300 px higher gives 1890.
                    float positionY = startY
                            + event.getRawY() - touchY;
                    if (positionY <= mPositionTop) {
                        positionY = mPositionTop;
                    } else if (positionY >= mPositionBottom) {
                        positionY = mPositionBottom;
                    }
                    mEditToolbar.setY(positionY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    resetToolbarTipText(view);
                    view.setPressed(false);
                    // Only a lift that neither dragged nor scrolled acts as a click. A touch that
                    // ended a long press returns early, so the click is not also delivered after
                    // the repeat loop.
                    if (!isDragging && !mEditToolbar.isScrolling()) {
                        if (!mIsLongClick && event.getAction() == MotionEvent.ACTION_UP) {
                            view.performClick();
                        } else {
                            mIsLongClick = false;
                            return true;
                        }

                        mIsLongClick = false;
                    } else {
                        mIsLongClick = false;
                        float distance = Math.abs(startY - mEditToolbar.getY());
                        mCurrentPosition = updatePosition(distance, mCurrentPosition, true);
                        // The panel is repositioned to follow the slot that was chosen.
                        setSettingLayoutPosition(mCurrentPosition);
                        setDragging(false);
                    }

                    break;
            }
            // Every event is consumed, so the buttons' own click handling never runs; clicks come
            // only from performClick above.
            return true;
        };
        ViewGroup edit_layout_container = mEditToolbar.findViewById(R.id.flash_annotate_edit_toolbar_container);
        edit_layout_container.setOnTouchListener(onTouchListener);
        setButtonTouchListener(edit_layout_container, onTouchListener);
    }

    /**
     * Attaches the listener to each nested view group at any depth. Children that are not view
     * groups get no listener here.
     */
    private void setButtonTouchListener(ViewGroup viewGroup,
            View.OnTouchListener onTouchListener) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                viewGroup.getChildAt(i).setOnTouchListener(onTouchListener);
                setButtonTouchListener((ViewGroup) child,
                        onTouchListener);
            }
        }
    }

    /**
     * Keeps scrolling and dragging exclusive: the toolbar can scroll only while no drag is in
     * progress.
     */
    private void setDragging(boolean dragging) {
        isDragging = dragging;
        mEditToolbar.setScrollable(!dragging);
    }

    /**
     * Builds a new panel for the given writing view and records the current configuration for
     * later night-mode checks. With a null view, nothing changes, including the old panel.
     */
    public void initPenSettingView(SpenWritingView spenWritingView) {
        if (spenWritingView != null) {
            mDrawSettingView = new DrawSettingView(mToolbarContainer.findViewById(
                    R.id.edit_setting_layout_container),
                    spenWritingView);
            mDrawSettingView.setOnPenSettingChangeListener(this);
            mResConfiguration = mContext.getResources().getConfiguration();
        }
    }

    /**
     * Places the panel in the container's free space. At the bottom slot, the panel sits above the
     * toolbar: bottom slot minus panel height minus toolbar height minus two margins, floored at
     * 0. Example: 2190 - 900 - 150 - 40 = 1100. At the top slot, the panel sits one toolbar height
     * down, or at 0 if it would run past the available height.
     */
    private void setSettingLayoutPosition(int position) {
        int settingMargin = mContext.getResources().getDimensionPixelSize(
                R.dimen.flash_annotate_edit_settings_margin);
        float panelY = 0;
        int settingHeight = mDrawSettingView.getSettingHeight();
        int topPadding = mToolbarContainer.getPaddingTop();
        int bottomPadding = mToolbarContainer.getPaddingBottom();
        int availableHeight = mToolbarContainer.getMeasuredHeight()
                - topPadding - bottomPadding;
        // A panel taller than the padded container is pinned to 0.
        if (settingHeight > availableHeight) {
            mDrawSettingView.setSettingLayoutPosition(panelY);
            return;
        }
        if (position == POSITION_BOTTOM) {
            panelY = mPositionBottom - settingHeight
                    - mContext.getResources().getDimensionPixelSize(
                    R.dimen.toolbar_edit_layout_height)
                    - (settingMargin * 2);
            if (panelY <= 0) {
                panelY = 0;
            }
        } else {
            panelY = mContext.getResources().getDimensionPixelSize(
                    R.dimen.toolbar_edit_layout_height);
            if (panelY + settingHeight > availableHeight) {
                panelY = 0;
            }
        }
        mDrawSettingView.setSettingLayoutPosition(panelY);
    }

    /**
     * Gives the panel an anchor point beside the toolbar, relative to the container padding. At
     * the top slot the point is below the toolbar plus a margin, with the flag true. At the bottom
     * slot it is one margin above the toolbar, with the flag false.
     */
    private void setSettingSpoidLocation() {
        int settingMargin = mContext.getResources().getDimensionPixelSize(
                R.dimen.flash_annotate_edit_settings_margin);
        if (mCurrentPosition == POSITION_TOP) {
            mDrawSettingView.updateSpoidLocation((int) mEditToolbar.getX(),
                    (int) mEditToolbar.getY() - mToolbarContainer.getPaddingTop()
                            + mEditToolbar.getHeight() + settingMargin, true);
        } else {
            mDrawSettingView.updateSpoidLocation((int) mEditToolbar.getX(),
                    (int) mEditToolbar.getY() - mToolbarContainer.getPaddingTop()
                            - settingMargin, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button press first closes the colour picker and notifies the host through
        // beforeButtonClick.
        mDrawSettingView.setColorPickerVisible(false, false);
        mOnClickListeners.beforeButtonClick();
        int id = v.getId();
        // The first tap on an unselected pen switches to pen mode 1. Later taps toggle the
        // settings panel. Both paths return early, which skips the panel closing at the end of
        // this method.
        if (id == R.id.pen_btn) {
            if (!v.isSelected()) {
                mDrawSettingView.setPenMode(1);
                setButtonSelected(mPenButton, true);
                setButtonSelected(mEraserButton, false);
                dismissEraseAllPopup();
                return;
            }
            if (mDrawSettingView.isSettingVisible()) {
                mDrawSettingView.setSettingVisible(false);
                updateToolTipText(true);

            } else {
                mDrawSettingView.setSettingVisible(true);
                updateToolTipText(!isDrawSettingViewOverlapping());
                // The picker anchor is set only when opening, since the panel's location then
                // matters.
                setSettingSpoidLocation();
                mDrawSettingView.sendSelectedPenEventLog();
                SamsungAnalyticsUtils.sendPenSettingsEventLog();
            }
            return;
        } else if (id == R.id.eraser_btn) {
            // A tap on the selected eraser toggles the erase-all popup and returns. A tap on the
            // unselected eraser switches to pen mode 2 and falls through to close the panel and
            // popup.
            closePenSettings();
            if (v.isSelected()) {
                if (mIsEraseAllShowing) {
                    dismissEraseAllPopup();
                } else {
                    showEraseAllPopup();
                }

                return;
            } else {
                mDrawSettingView.setPenMode(2);
                setButtonSelected(mEraserButton, true);
                setButtonSelected(mPenButton, false);
            }
            SamsungAnalyticsUtils.sendEraseEventLog();
        } else if (id == R.id.undoBtn) {
            closePenSettings();
            mOnClickListeners.onUndoClick();
        } else if (id == R.id.redoBtn) {
            closePenSettings();
            mOnClickListeners.onRedoClick();
        } else if (id == R.id.scroll_capture_btn) {
            // Scroll, share, save and preview are guarded by the 500 ms click limit; undo, redo
            // and zoom are not.
            if (isCanGoingOption()) {
                mOnClickListeners.onScrollClick();
            }
        } else if (id == R.id.toolbar_action_shareVia) {
            closePenSettings();
            if (isCanGoingOption()) {
                mOnClickListeners.onShareClick();
            }
        } else if (id == R.id.toolbar_action_save) {
            if (isCanGoingOption()) {
                mOnClickListeners.onSaveClick(false);
            }
        } else if (id == R.id.toolbar_action_preview) {
            if (isCanGoingOption()) {
                mOnClickListeners.onPreviewClick();
            }
        } else if (id == R.id.zoom_in) {
            mOnClickListeners.onZoomInClick();
        } else if (id == R.id.zoom_out) {
            mOnClickListeners.onZoomOutClick();
        }
        // Reached by every button except the pen and the already-selected eraser.
        mDrawSettingView.setSettingVisible(false);
        dismissEraseAllPopup();
    }

    /**
     * The flag is always cleared, even when the popup was never created.
     */
    public void dismissEraseAllPopup() {
        if (mEraseAllPopupWindow != null && mIsEraseAllShowing) {
            mEraseAllPopupWindow.dismiss();
        }

        mIsEraseAllShowing = false;
    }

    /**
     * Posted so that the reset uses the container's measured size after the pending layout pass.
     */
    public void setupToolbarPosition() {
        mToolbarContainer.post(this::resetPositionAndDefault);
    }

    /**
     * Returning true marks the event as handled.
     */
    private static boolean consumeEvent(View view, MotionEvent event) {
        return true;
    }

    /**
     * Clears the tooltip and then restores it for the four buttons that have fixed tooltips; undo,
     * redo and other views are left without one.
     */
    private void resetToolbarTipText(View view) {
        view.setTooltipText(null);
        int id = view.getId();
        if (id == R.id.eraser_btn) {
            view.setTooltipText(mContext.getText(R.string.eraser));
        } else if (id == R.id.toolbar_action_shareVia) {
            view.setTooltipText(mContext.getText(R.string.share));
        } else if (id == R.id.toolbar_action_save) {
            view.setTooltipText(mContext.getText(R.string.save));
        } else if (id == R.id.pen_btn) {
            view.setTooltipText(mContext.getText(R.string.pen_type));
        }
    }

    /**
     * The selected button gets the highlighted background and the other gets the recoil effect, so
     * both background and selected state must change together.
     */
    private void setButtonSelected(View view, boolean selected) {
        view.setSelected(selected);
        if (selected) {
            view.setBackgroundResource(
                    R.drawable.flash_annotate_toolbar_button_bg);
        } else {
            view.setBackgroundResource(
                    R.drawable.flash_annotate_tool_button_recoil_effect);
        }
    }

    /**
     * Changes both the enabled state and the tint. mutate gives this icon its own drawable state
     * before the SRC_IN colour filter is applied.
     */
    private void setZoomButtonEnabled(ImageView icon, boolean enabled) {
        icon.setEnabled(enabled);
        Drawable drawable = icon.getDrawable();
        int iconTintColor = mContext.getResources().getColor(enabled
                ? R.color.flashannotate_zoom_in_button_enabled_tint
                : R.color.flashannotate_zoom_out_button_disabled_tint, null);
        drawable.mutate().setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);
        icon.setImageDrawable(drawable);
    }

    /**
     * Uses the activated state rather than enabled, so the button still receives touches. When
     * inactive, the tooltip is removed and the content description has the disabled text appended.
     */
    public void enableRedoBtn(boolean state) {
        mRedoButton.setActivated(state);
        mRedoButton.setTooltipText(state ? mContext.getString(
                R.string.redo) : null);
        mRedoButton.setContentDescription(state ? mContext.getString(
                R.string.redo) : mContext.getString(
                R.string.redo) + ", " + mContext.getString(R.string.disabled));
    }

    /**
     * Same scheme as enableRedoBtn: activated state, a tooltip only when active, and a description
     * ending in the disabled text when inactive.
     */
    public void enableUndoBtn(boolean state) {
        mUndoButton.setActivated(state);
        mUndoButton.setTooltipText(state ? mContext.getString(
                R.string.undo) : null);
        mUndoButton.setContentDescription(state ? mContext.getString(
                R.string.undo) : mContext.getString(
                R.string.undo) + ", " + mContext.getString(R.string.disabled));
    }

    /**
     * Rebuilds the panel so that it picks up the new theme. Each visible layer is recorded before
     * the panel is closed, and the same layers are reopened on the new instance. Colour pickers
     * get their anchor set before being shown.
     */
    private void updatePenSettingsBackground(SpenWritingView mSpenWritingView) {
        boolean isFavoritePenSettingVisibile = mDrawSettingView.isFavoritePenSettingVisible();
        boolean isSettingVisible = mDrawSettingView.isSettingVisible();
        boolean isFavoritePenAddVisible = mDrawSettingView.isFavoritePenAddVisible();
        boolean isPenColorSettingPopupVisible = mDrawSettingView.isPenColorSettingPopupVisible();
        boolean isFavPenAddColorSettingPopupVisible =
                mDrawSettingView.isFavPenAddColorSettingPopupVisible();
        boolean isPenColorPickerVisible = mDrawSettingView.isPenColorPickerVisible();
        boolean isFavPenAddColorPickerVisible = mDrawSettingView.isFavPenAddColorPickerVisible();
        mDrawSettingView.closeSettingLayout();
        initPenSettingView(mSpenWritingView);
        if (isSettingVisible) {
            mDrawSettingView.setSettingVisible(true);
        }
        if (isFavoritePenSettingVisibile) {
            mDrawSettingView.setFavoriteSettingVisible(true);
        }
        if (isFavoritePenAddVisible) {
            mDrawSettingView.setFavoriteAddSettingVisible(true);
        }
        if (isPenColorSettingPopupVisible) {
            mDrawSettingView.setColorSettingPopupVisible(true, false);
        }
        if (isFavPenAddColorSettingPopupVisible) {
            mDrawSettingView.setColorSettingPopupVisible(true, true);
        }
        if (isPenColorPickerVisible) {
            setSettingSpoidLocation();
            mDrawSettingView.setColorPickerVisible(true, false);
        }
        if (isFavPenAddColorPickerVisible) {
            setSettingSpoidLocation();
            mDrawSettingView.setColorPickerVisible(true, true);
        }
    }

    /**
     * Animates only when the caller asks for it and the device setting does not remove animations;
     * otherwise the toolbar jumps. Both paths return the resulting slot.
     */
    private int updatePosition(float distance, int currentPosition, boolean animation) {
        if (animation && !DeviceUtils.isRemoveAnimationEnabled(
                mContext)) {
            return updatePositionWithAnimation(distance, currentPosition);
        } else {
            return updatePositionWithoutAnimation(distance, currentPosition);
        }
    }

    /**
     * At a distance up to the threshold, the slot is kept; above it, the slot flips and an
     * analytics event is sent. The toolbar is then animated to the chosen slot's Y.
     */
    private int updatePositionWithAnimation(float distance,
            int currentPosition) {
        int finalPosition = 0;
        int duration = MOVE_DURATION;
        if (currentPosition == POSITION_TOP) {
            if (distance <= mPositionThreshold) {
                finalPosition = mPositionTop;
            } else {
                currentPosition = POSITION_BOTTOM;
                finalPosition = mPositionBottom;
                SamsungAnalyticsUtils.sendMoveToolbarEventLog("Move to bottom");
            }
        } else {
            if (distance <= mPositionThreshold) {
                finalPosition = mPositionBottom;
            } else {
                currentPosition = POSITION_TOP;
                finalPosition = mPositionTop;
                SamsungAnalyticsUtils.sendMoveToolbarEventLog("Move to top");
            }
        }
        mEditToolbar.animate().setDuration(duration).setStartDelay(0)
                .y(finalPosition).start();
        return currentPosition;
    }

    /**
     * Flips the slot only when the distance exceeds the threshold. The Y is set on the next frame,
     * so slot values computed in the same pass are already in place.
     */
    private int updatePositionWithoutAnimation(float distance,
            int currentPosition) {
        if (distance > mPositionThreshold) {
            if (currentPosition == POSITION_TOP) {
                currentPosition = POSITION_BOTTOM;
                SamsungAnalyticsUtils.sendMoveToolbarEventLog("Move to bottom");
            } else {
                currentPosition = POSITION_TOP;
                SamsungAnalyticsUtils.sendMoveToolbarEventLog("Move to top");
            }
        }
        final int newPosition = currentPosition;
        mEditToolbar.post(() -> {
            if (newPosition == POSITION_TOP) {
                mEditToolbar.setY(mPositionTop);
            } else {
                mEditToolbar.setY(mPositionBottom);
            }
        });
        return newPosition;
    }

    /**
     * Opens the erase-all popup under the eraser, moved left by the summed offsets. At the bottom
     * slot the vertical offset is negative, which lifts the popup above the toolbar; at the top
     * slot it is positive. The popup is inflated once and reused.
     */
    public void showEraseAllPopup() {
        Resources resources = mContext.getResources();
        int horizontalOffSet =
                resources.getDimensionPixelSize(R.dimen.toolbar_icon_margin_end)
                        + resources.getDimensionPixelSize(
                        R.dimen.stand_alone_capture_btn_width)
                        + resources.getDimensionPixelSize(
                        R.dimen.smart_select_auto_shape_toolbar_start_padding);
        int okCancelButtonHeight = resources.getDimensionPixelSize(
                R.dimen.flash_annotate_erase_all_margin_bottom)
                + resources.getDimensionPixelSize(
                R.dimen.flash_annotate_edit_toolbar_bottom_margin_vertical)
                + resources.getDimensionPixelSize(
                R.dimen.smart_select_toolbar_button_ripple_size)
                + resources.getDimensionPixelSize(
                R.dimen.flash_annotate_erase_all_container_height);
        int topButtonHeight = resources.getDimensionPixelSize(
                R.dimen.flash_annotate_erase_all_margin_bottom)
                + resources.getDimensionPixelSize(
                R.dimen.flash_annotate_edit_toolbar_bottom_margin_vertical);

        if (mEraseAllPopupWindow == null) {
            FrameLayout eraseAllLayout = (FrameLayout)
                    LayoutInflater.from(mContext).inflate(
                            R.layout.flashannotate_erase_all_view, null, false);
            eraseAllLayout.setOnClickListener(this::onEraseAllClicked);
            mEraseAllPopupWindow = new PopupWindow(
                    eraseAllLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mEraseAllPopupWindow.setOverlapAnchor(false);
        }

        // Shown on the next frame, though the flag below is set at once, so a dismiss in between
        // still clears the flag.
        mEditToolbar.post(() -> mEraseAllPopupWindow.showAsDropDown(
                mEraserButton, -horizontalOffSet,
                (mCurrentPosition != ToolbarController.POSITION_TOP)
                        ? -(okCancelButtonHeight) : topButtonHeight));
        mIsEraseAllShowing = true;
    }

    /**
     * Hides only undo, redo and eraser; resetToolbarForTouchOutside shows them again.
     */
    private void hideEditButtons() {
        mUndoButton.setVisibility(View.GONE);
        mRedoButton.setVisibility(View.GONE);
        mEraserButton.setVisibility(View.GONE);
    }

    /**
     * Re-reads the toolbar drawables and colours after a theme change. Applying the recoil
     * background to the pen and eraser overwrites their selection backgrounds, which are restored
     * afterwards from the pen's selected state.
     */
    private void updateToolbarBackground() {
        mEditToolbar.setBackground(mContext.getDrawable(
                R.drawable.flash_annotate_toolbar_bg_shape));
        int iconTintColor = mContext.getColor(
                R.color.flashannotate_top_toolbar_button_tint);
        Drawable recoilEffectDrawable =
                mContext.getDrawable(R.drawable.flash_annotate_tool_button_recoil_effect);
        View divider = mEditToolbar.findViewById(R.id.toolbar_divider);
        ((ImageView) mPenButton.findViewById(R.id.pen_icon))
                .setColorFilter(iconTintColor);
        ((ImageView) mEraserButton.findViewById(R.id.erase_icon))
                .setColorFilter(iconTintColor);
        ((ImageView) mUndoButton.findViewById(R.id.undo_icon))
                .setImageResource(R.drawable.flash_annotate_selector_button_undo);
        ((ImageView) mRedoButton.findViewById(R.id.redo_icon))
                .setImageResource(R.drawable.flash_annotate_selector_button_redo);
        ((ImageView) mSaveButton.findViewById(R.id.save_icon))
                .setColorFilter(iconTintColor);
        ((ImageView) mShareButton.findViewById(R.id.share_icon))
                .setColorFilter(iconTintColor);
        divider.setBackgroundColor(iconTintColor);
        mPenButton.setBackground(recoilEffectDrawable);
        mEraserButton.setBackground(recoilEffectDrawable);
        mShareButton.setBackground(recoilEffectDrawable);
        mSaveButton.setBackground(recoilEffectDrawable);
        mUndoButton.setBackground(mContext.getDrawable(
                R.drawable.flash_annotate_tool_activated_recoil_effect));
        mRedoButton.setBackground(mContext.getDrawable(
                R.drawable.flash_annotate_tool_activated_recoil_effect));
        if (mPenButton.isSelected()) {
            setButtonSelected(mPenButton, true);
            setButtonSelected(mEraserButton, false);
        } else {
            setButtonSelected(mPenButton, false);
            setButtonSelected(mEraserButton, true);
        }
        // The popup's colours are refreshed only if it was already created.
        if (mEraseAllPopupWindow != null) {
            TextView eraseAllTV =
                    mEraseAllPopupWindow.getContentView().findViewById(R.id.erase_all_textview);
            eraseAllTV.setBackground(mContext.getDrawable(R.drawable.erase_all_button_recoil));
            eraseAllTV.setTextColor(mContext.getColor(R.color.crop_done_text_color));
            mEraseAllPopupWindow.getContentView().findViewById(R.id.erase_all).setBackground(
                    mContext.getDrawable(R.drawable.stroke_background_erase_all));
        }
    }

    private void updatePreviewButtonBackground() {
        mBottomToolbar.findViewById(R.id.toolbar_action_preview).setBackground(
                mContext.getDrawable(R.drawable.ai_select_gif_play_background));
    }

    /**
     * Gives the toolbar's current bounds in screen coordinates, so any translation from dragging
     * or animation is included.
     */
    public Rect getToolbarRect() {
        int[] location = new int[2];
        mEditToolbar.getLocationOnScreen(location);
        return new Rect(location[0], location[1],
                location[0] + mEditToolbar.getWidth(),
                location[1] + mEditToolbar.getHeight());
    }

    /**
     * Ignores repeated calls with the same value. Hiding uses INVISIBLE, so the toolbar keeps its
     * layout space. Each real change also closes the settings panel.
     */
    public void hideToolbar(boolean hide) {
        if (hide == mIsToolbarHidden) {
            return;
        }
        mEditToolbar.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        mDrawSettingView.setSettingVisible(false);
        mIsToolbarHidden = hide;
    }

    /**
     * Showing tooltips restores undo and redo only while they are activated. Hiding clears all six
     * so they cannot pop up over an overlapping panel.
     */
    private void updateToolTipText(boolean show) {
        if (show) {
            mPenButton.setTooltipText(mContext.getText(R.string.pen_type));
            mEraserButton.setTooltipText(mContext.getText(R.string.eraser));
            if (mUndoButton.isActivated()) {
                mUndoButton.setTooltipText(
                        mContext.getString(R.string.undo));
            }
            if (mRedoButton.isActivated()) {
                mRedoButton.setTooltipText(
                        mContext.getString(R.string.redo));
            }
            mShareButton.setTooltipText(mContext.getText(R.string.share));
            mSaveButton.setTooltipText(mContext.getText(R.string.save));
        } else {
            mPenButton.setTooltipText(null);
            mEraserButton.setTooltipText(null);
            mUndoButton.setTooltipText(null);
            mRedoButton.setTooltipText(null);
            mShareButton.setTooltipText(null);
            mSaveButton.setTooltipText(null);
        }
    }

}
