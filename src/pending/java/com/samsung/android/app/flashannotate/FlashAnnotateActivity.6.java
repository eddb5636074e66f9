package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.samsung.android.app.flashannotate.imagecropper.ImageSurfaceView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.PenColorBtn;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import java.util.ArrayList;

/**
 * Annotation screen around an S Pen drawing surface. It has a top toolbar for pen, eraser, undo
 * and redo, a bottom action toolbar and zoom buttons. With mIsCropMode set, the bottom toolbar and
 * zoom buttons come from the image cropper's views.
 */
public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {

    public static final String TAG = FlashAnnotateActivity.class.getSimpleName();

    private Context mContext;

    private View mToolbarTopView;
    private View mToolbarBottomView;
    private View mToolbarBottomViewBG;
    private SpenSimpleSurfaceView mSpenView;
    private SpenSettingPenInfo mCurrentSpenSettingPenInfo;
    private FlashAnnotateAnimation animation;

    private boolean mIsToolbarClosed;
    private int mInputMode;

    private int mOrigin;
    private boolean mIsOnGoingOption;
    private boolean mIsSpuitVisible;

    private boolean mIsCropMode;

    Handler mMessageHandler;
    View.OnClickListener mBtnClickListener;
    private View.OnClickListener undoNredoBtnClickListener;
    private View.OnLongClickListener undoNredoBtnLongClickListener;

    /**
     * Debounce for option actions. Only the first call returns true until mIsOnGoingOption is
     * cleared again. Each accepted call also posts message 0x1 on mMessageHandler after 500 ms, so
     * the handler must exist before this is called.
     */
    boolean isCanGoingOption() {
        if (mIsOnGoingOption) {
            return false;
        } else {
            mIsOnGoingOption = true;
            mMessageHandler.sendEmptyMessageDelayed(0x1, 500L);
            return true;
        }
    }

    /**
     * Binds the toolbars once the content view is set. All three toolbar views start GONE, with
     * the pen selected and undo and redo disabled.
     */
    private void initGUI() {
        Log.d(TAG, "initGUI");

        mToolbarTopView = findViewById(R.id.flash_annotate_main_top_toolbar);
        mToolbarBottomView = findViewById(R.id.toolbar_bottom);
        mToolbarBottomViewBG = findViewById(R.id.flash_annotate_main_bottom_toolbar);

        /* Init Top ToolbarView */
        mToolbarTopView.setVisibility(View.GONE);
        /* Init Bottom ToolbarView */
        mToolbarBottomView.setVisibility(View.GONE);
        /* Init Bottom ToolbarView background */
        mToolbarBottomViewBG.setVisibility(View.GONE);

        mToolbarTopView.findViewById(R.id.settingBtnContainer).setOnClickListener(mBtnClickListener);
        ((PenColorBtn) mToolbarTopView.findViewById(R.id.settingBtn)).setColor(mCurrentSpenSettingPenInfo.color);
        setPenBtnImage();
        mToolbarTopView.findViewById(R.id.settingBtnContainer).setSelected(true);

        mToolbarTopView.findViewById(R.id.eraseBtnContainer).setOnClickListener(mBtnClickListener);
        // Starts in mode 1. If mSpenView is still null, updateModeState only selects the pen
        // button and no tool actions are applied.
        mInputMode = 1;
        updateModeState(mInputMode);

        mToolbarTopView.findViewById(R.id.undoBtnContainer).setOnClickListener(undoNredoBtnClickListener);
        mToolbarTopView.findViewById(R.id.undoBtnContainer).setOnLongClickListener(undoNredoBtnLongClickListener);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setOnClickListener(undoNredoBtnClickListener);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setOnLongClickListener(undoNredoBtnLongClickListener);

        // Undo and redo start disabled on the container, the icon and the label alike.
        mToolbarTopView.findViewById(R.id.undoBtn).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoBtn).setEnabled(false);
        mToolbarTopView.findViewById(R.id.undoBtnContainer).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoBtnContainer).setEnabled(false);
        mToolbarTopView.findViewById(R.id.undoText).setEnabled(false);
        mToolbarTopView.findViewById(R.id.redoText).setEnabled(false);

        mToolbarTopView.findViewById(R.id.flash_annotate_close_btn_action_view).setOnClickListener(mBtnClickListener);
        mToolbarTopView.findViewById(R.id.flash_annotate_close_btn_action_view).semSetHoverPopupType(1);

        // Read after the listeners are bound and before the layout helpers run.
        mIsToolbarClosed = isToolbarClose();

        setTopMenuLayout();
        setBottomMenuLayout();
        setTopButtonBackground();

        setContentDescrption();

        // Built last, once the three toolbar views have been found and set to GONE.
        animation = new FlashAnnotateAnimation(
                mToolbarTopView,
                mToolbarBottomView,
                mToolbarBottomViewBG);
    }

    /**
     * In crop mode the cropper's own bottom actions are used instead. Buttons missing from the
     * layout are skipped and do not count toward the margin calculation.
     */
    private void setBottomMenuLayout() {
        if (mIsCropMode) {
            setCropBottomMenuLayout();
        } else {
            ArrayList<View> visibleView = new ArrayList<>();

            View cropButton = findViewById(R.id.toolbar_action_crop);
            if (cropButton != null) {
                if (isShowCrop(mOrigin)) {
                    cropButton.setVisibility(View.VISIBLE);
                    visibleView.add(cropButton);
                } else {
                    cropButton.setVisibility(View.GONE);
                }
                // The listener is attached even while the button is hidden.
                cropButton.setOnClickListener(mBtnClickListener);
            }

            View shareView = findViewById(R.id.toolbar_action_shareVia);
            if (shareView != null) {
                shareView.setVisibility(View.VISIBLE);
                visibleView.add(shareView);
                shareView.setOnClickListener(mBtnClickListener);
            }

            View galleryButton = findViewById(R.id.toolbar_action_gallery);
            if (galleryButton != null) {
                galleryButton.setVisibility(View.VISIBLE);
                visibleView.add(galleryButton);
                galleryButton.setOnClickListener(mBtnClickListener);
            }

            View previewButton = findViewById(R.id.toolbar_action_preview);
            if (previewButton != null) {
                if (isGIFDrawing(mOrigin)) {
                    previewButton.setVisibility(View.VISIBLE);
                    visibleView.add(previewButton);
                } else {
                    previewButton.setVisibility(View.GONE);
                }
                previewButton.setOnClickListener(mBtnClickListener);
            }

            View scrollCaptureButton = findViewById(R.id.toolbar_action_scrollcapture);
            if (scrollCaptureButton != null) {
                if (isVisibleScrollCaptureMenu(mOrigin)) {
                    scrollCaptureButton.setVisibility(View.VISIBLE);
                    visibleView.add(scrollCaptureButton);
                } else {
                    scrollCaptureButton.setVisibility(View.GONE);
                }
                scrollCaptureButton.setOnClickListener(mBtnClickListener);
            }

            View aodButton = findViewById(R.id.toolbar_action_aod);
            if (aodButton != null) {
                if (isShowAod(mOrigin)) {
                    aodButton.setVisibility(View.VISIBLE);
                    visibleView.add(aodButton);
                } else {
                    aodButton.setVisibility(View.GONE);
                }
                aodButton.setOnClickListener(mBtnClickListener);
            }
            /**
             * ItemWidth = (displayWidth - toolbarHorizontalPadding - (ItemMarginStart + ItemMarginEnd) * itemCount) / itemCnt
             * if (ItemWidth < minItemWidth) -> item margins decrease.
             */
            if (visibleView.size() > 0) {
                Resources res = getResources();
                Rect size = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this);

                int startPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_start);
                int endPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_end);
                int minItemWidth = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_min_width);
                // Largest margin per side that still leaves every item its minimum width, for
                // example (1080 - 24 - 24 - 150 * 5) / (5 * 2) = 28. Integer division truncates,
                // and the enclosing size check keeps the divisor above zero.
                int maxItemMargin = (size.width() - startPadding - endPadding - (minItemWidth * visibleView.size()))
                        / (visibleView.size() * 2);

                int itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start);

                int orientation = res.getConfiguration().orientation;
                // In landscape, three or fewer items take a separate margin, which is still
                // subject to the cap below.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        visibleView.size() <= 3) {
                    itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start_horizontal_3item);
                }

                // The resource margin applies only if it fits the cap above. On a narrow display
                // the cap wins, so item spacing shrinks before any item drops below minItemWidth.
                itemMargin = Math.min(itemMargin, maxItemMargin);

                // Every view collected above must be a ToolbarItemView, or this cast throws
                // ClassCastException.
                for (View view : visibleView) {
                    ((ToolbarItemView) view).setItemMarginStart(itemMargin);
                    ((ToolbarItemView) view).setItemMarginEnd(itemMargin);
                }
            }
        }
    }

    /**
     * Same margin rule as the main bottom toolbar. Draw, save and share are always shown when
     * present, and only the AOD button depends on mOrigin.
     */
    private void setCropBottomMenuLayout() {
        ArrayList<View> visibleView = new ArrayList<>();
        View drawView = findViewById(R.id.crop_action_draw);
        if (drawView != null) {
            drawView.setVisibility(View.VISIBLE);
            visibleView.add(drawView);
            drawView.setOnClickListener(mBtnClickListener);
        }
        View saveButton = findViewById(R.id.crop_action_save);
        if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);
            visibleView.add(saveButton);
            saveButton.setOnClickListener(mBtnClickListener);
        }
        View shareView = findViewById(R.id.crop_action_shareVia);
        if (shareView != null) {
            shareView.setVisibility(View.VISIBLE);
            visibleView.add(shareView);
            shareView.setOnClickListener(mBtnClickListener);
        }
        View aodButton = findViewById(R.id.crop_action_aod);
        if (aodButton != null) {
            if (isShowAod(mOrigin)) {
                aodButton.setVisibility(View.VISIBLE);
                visibleView.add(aodButton);
            } else {
                aodButton.setVisibility(View.GONE);
            }
            aodButton.setOnClickListener(mBtnClickListener);
        }
        /**
         * ItemWidth = (displayWidth - toolbarHorizontalPadding - (ItemMarginStart + ItemMarginEnd) * itemCount) / itemCnt
         * if (ItemWidth < minItemWidth) -> item margins decrease.
         */
        if (visibleView.size() > 0) {
            Resources res = getResources();
            Rect size = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this);

            int startPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_start);
            int endPadding = res.getDimensionPixelSize(R.dimen.bottom_toolbar_padding_end);
            int minItemWidth = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_min_width);
            int maxItemMargin = (size.width() - startPadding - endPadding - (minItemWidth * visibleView.size()))
                    / (visibleView.size() * 2);

            int itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start);

            int orientation = res.getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && visibleView.size() <= 3) {
                itemMargin = res.getDimensionPixelSize(R.dimen.bottom_toolbar_item_margin_start_horizontal_3item);
            }

            itemMargin = Math.min(itemMargin, maxItemMargin);

            for (View view : visibleView) {
                ((ToolbarItemView) view).setItemMarginStart(itemMargin);
                ((ToolbarItemView) view).setItemMarginEnd(itemMargin);
            }
        }
    }

    /**
     * Each description is built from the label's current text. A label changed after this call
     * keeps its old description.
     */
    private void setContentDescrption() {
        View setting = (View) findViewById(R.id.settingText);
        if (setting != null) {
            CharSequence s = ((TextView) setting).getText();
            setting.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View eraser = (View) findViewById(R.id.eraseText);
        if (eraser != null) {
            CharSequence s = ((TextView) eraser).getText();
            eraser.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View undo = (View) findViewById(R.id.undoText);
        if (undo != null) {
            CharSequence s = ((TextView) undo).getText();
            undo.setContentDescription(getString(R.string.talkback_template_button, s));
        }
        View redo = (View) findViewById(R.id.redoText);
        if (redo != null) {
            CharSequence s = ((TextView) redo).getText();
            redo.setContentDescription(getString(R.string.talkback_template_button, s));
        }
    }

    private void setTopButtonBackground() {
        // Ripple effect background
        int resId = R.drawable.flash_annotate_ripple;
        if (FlashAnnotateUtils.isShowBackgroundMode(mContext)) {
            // In show button background mode, use the button background instead of the ripple
            resId = R.drawable.flash_annotate_toolbar_show_button_bg;
        }

        View penSelectableLayout = findViewById(R.id.settingSelectableLayout);
        if (penSelectableLayout != null) {
            // Each layout gets its own getDrawable result rather than one shared instance.
            penSelectableLayout.setBackground(getDrawable(resId));
        }
        View eraserSelectableLayout = findViewById(R.id.eraserSelectableLayout);
        if (eraserSelectableLayout != null) {
            eraserSelectableLayout.setBackground(getDrawable(resId));
        }
        View undoSelectableLayout = findViewById(R.id.undoSelectableLayout);
        if (undoSelectableLayout != null) {
            undoSelectableLayout.setBackground(getDrawable(resId));
        }
        View redoSelectableLayout = findViewById(R.id.redoSelectableLayout);
        if (redoSelectableLayout != null) {
            redoSelectableLayout.setBackground(getDrawable(resId));
        }
    }

    private int getInputMode() {
        return mInputMode;
    }

    /**
     * Only tool types 2 and 3 are set to 0; types 0, 1 and 6 keep their current actions. A later
     * updateModeState call overwrites these values.
     */
    private void blockInputMode() {
        Log.d(TAG, "blockInputMode()");
        mSpenView.setToolTypeAction(2, 0);
        mSpenView.setToolTypeAction(3, 0);
    }

    private void setPenBtnImage() {
        if (mToolbarTopView == null) {
            Log.d(TAG, "setPenBtnImage() mToolbarTopView is null.");
        } else {
            PenColorBtn view = (PenColorBtn) mToolbarTopView.findViewById(R.id.settingBtn);

            if (view == null) {
                Log.d(TAG, "setPenBtnImage() view is null");
            } else {
                // name must not be null. A pen name outside this list leaves the previous image
                // unchanged.
                if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.InkPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Pencil2")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_pencil);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.Marker")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_marker_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.FountainPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_fountain_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.ObliquePen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_calligraphy_pen);
                } else if (mCurrentSpenSettingPenInfo.name.equals("com.samsung.android.sdk.pen.pen.preload.BrushPen")) {
                    view.setImageResource(com.samsung.android.spen.R.drawable.note_handwriting_toolbar_ic_calligraphy_brush);
                }
            }
        }
    }

    /**
     * Only modes 1 and 2 change which button looks selected. Any other value is still stored and
     * passed to updateTooltypeAction. The selection update is skipped before the toolbar exists,
     * but the tool actions are still applied.
     */
    private void updateModeState(int mode) {
        mInputMode = mode;
        if (mToolbarTopView != null) {
            View pen = mToolbarTopView.findViewById(R.id.settingBtnContainer);
            View eraser = mToolbarTopView.findViewById(R.id.eraseBtnContainer);
            if (mode == 1) {
                if (pen != null) {
                    pen.setSelected(true);
                }
                if (eraser != null) {
                    eraser.setSelected(false);
                }
            } else if (mode == 2) {
                if (pen != null) {
                    pen.setSelected(false);
                }
                if (eraser != null) {
                    eraser.setSelected(true);
                }
            }
        }
        updateTooltypeAction(mode);
    }

    // Mode 1 is drawing, mode 2 is erasing
    private void updateTooltypeAction(int mode) {
        if (mSpenView != null) {
            mSpenView.setToolTypeAction(0, 1);
            if (mode == 2) {
                if (isEnableFingerGesture(mOrigin)) {
                    mSpenView.setToolTypeAction(1, 1);
                } else {
                    mSpenView.setToolTypeAction(1, 4);
                }
                mSpenView.setToolTypeAction(2, 4);
                mSpenView.setToolTypeAction(3, 4);
                mSpenView.setToolTypeAction(6, 4);
            } else if (mode == 1) {
                // While the spuit is visible, all four tool types get action 5 and the finger
                // gesture check is skipped.
                if (mIsSpuitVisible) {
                    mSpenView.setToolTypeAction(1, 5);
                    mSpenView.setToolTypeAction(2, 5);
                    mSpenView.setToolTypeAction(3, 5);
                    mSpenView.setToolTypeAction(6, 5);
                } else {
                    if (isEnableFingerGesture(mOrigin)) {
                        mSpenView.setToolTypeAction(1, 1);
                    } else {
                        mSpenView.setToolTypeAction(1, 2);
                    }
                    mSpenView.setToolTypeAction(2, 2);
                    mSpenView.setToolTypeAction(3, 2);
                    mSpenView.setToolTypeAction(6, 2);
                }
            }
        }
    }

    /**
     * Does nothing unless isZoomButtonVisible holds. The container is chosen by mIsCropMode at
     * call time and is placed above the matching bottom toolbar.
     */
    private void setZoomButton() {
        if (isZoomButtonVisible()) {
            if (mIsCropMode) {
                View zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
                if (zoomContainer != null) {
                    // getHeight() is 0 until the cropper toolbar has been laid out. If this runs
                    // before layout, the bottom margin is only the dimen value.
                    int height = findViewById(R.id.image_cropper_toolbar).getHeight();

                    Resources res = getResources();
                    int bottomMargin = height + res.getDimensionPixelSize(R.dimen.zoom_btn_container_bottom_margin);

                    FrameLayout.LayoutParams param =
                            (FrameLayout.LayoutParams) zoomContainer.getLayoutParams();
                    // Only the bottom margin is replaced. The cast requires the container to sit
                    // in a FrameLayout.
                    param.setMargins(param.leftMargin, param.topMargin, param.rightMargin, bottomMargin);
                    zoomContainer.setLayoutParams(param);

                    zoomContainer.setVisibility(View.VISIBLE);

                    View zoomIn = (View) zoomContainer.findViewById(R.id.zoom_in);
                    if (zoomIn != null) {
                        zoomIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cropper surface is looked up on every click, not captured
                                // here.
                                ImageSurfaceView view = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                                view.zoomIn();
                            }
                        });
                    }

                    View zoomOut = (View) zoomContainer.findViewById(R.id.zoom_out);
                    if (zoomOut != null) {
                        zoomOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageSurfaceView view = (ImageSurfaceView) findViewById(R.id.image_cropper_surface_view);
                                view.zoomOut();
                            }
                        });
                    }
                }
            } else {
                View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);

                if (zoomContainer != null) {
                    Resources res = getResources();
                    int bottomMargin = getBottomToolbarHeight()
                            + res.getDimensionPixelSize(R.dimen.zoom_btn_container_bottom_margin);

                    FrameLayout.LayoutParams param =
                            (FrameLayout.LayoutParams) zoomContainer.getLayoutParams();
                    param.setMargins(param.leftMargin, param.topMargin, param.rightMargin, bottomMargin);
                    zoomContainer.setLayoutParams(param);
                    zoomContainer.setVisibility(View.VISIBLE);

                    View zoomIn = (View) zoomContainer.findViewById(R.id.zoom_in);
                    if (zoomIn != null) {
                        zoomIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spenViewZoomIn();
                            }
                        });
                    }

                    View zoomOut = (View) findViewById(R.id.zoom_out);
                    if (zoomOut != null) {
                        zoomOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spenViewZoomOut();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * When both flags are false, the first branch wins: zoom in stays enabled and zoom out is
     * disabled.
     */
    public void adjustZoomButtonEnabled(boolean isCanZoomIn, boolean isCanZoomOut) {
        if (!isCanZoomOut) {
            enableZoomInButton(true);
            enableZoomOutButton(false);
        } else if (!isCanZoomIn) {
            enableZoomInButton(false);
            enableZoomOutButton(true);
        } else {
            enableZoomInButton(true);
            enableZoomOutButton(true);
        }
    }

    /**
     * Picks the zoom container for the current mode on each call, so it follows a mode change
     * without rebinding.
     */
    private void enableZoomInButton(boolean enabled) {
        View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (mIsCropMode) {
            zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
        }
        if (zoomContainer != null) {
            ImageView zoomIn = (ImageView) zoomContainer.findViewById(R.id.zoom_in);
            zoomIn.setEnabled(enabled);
            Drawable image = zoomIn.getDrawable();
            if (enabled) {
                // Mutating first gives this drawable its own state, so the colour filter does not
                // tint other drawables loaded from the same resource. SRC_IN recolours only the
                // icon's opaque pixels.
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_enabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            } else {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_disabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            }
            zoomIn.setImageDrawable(image);
        }
    }

    private void enableZoomOutButton(boolean enabled) {
        View zoomContainer = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (mIsCropMode) {
            zoomContainer = findViewById(R.id.flash_annotate_image_cropper_zoom_toolbar);
        }
        if (zoomContainer != null) {
            ImageView zoomOut = (ImageView) zoomContainer.findViewById(R.id.zoom_out);
            zoomOut.setEnabled(enabled);
            Drawable image = zoomOut.getDrawable();
            if (enabled) {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_enabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            } else {
                image.mutate().setColorFilter(getResources()
                                .getColor(R.color.toolbar_item_disabled_text_color),
                        PorterDuff.Mode.SRC_IN);
            }
            zoomOut.setImageDrawable(image);
        }
    }

    public void spenViewZoomIn() {
        if (mSpenView != null) {
            // Steps the zoom by a fixed 0.2, for example from 1.0 to 1.2, around the view's pivot.
            // No bound is applied here.
            float zoomRatio = mSpenView.getZoomRatio() + 0.2f;
            float pvX = mSpenView.getPivotX();
            float pvY = mSpenView.getPivotY();

            mSpenView.setZoom(pvX, pvY, zoomRatio);
        }
    }

    public void spenViewZoomOut() {
        if (mSpenView != null) {
            // Mirror of spenViewZoomIn, for example from 1.2 back to 1.0.
            float zoomRatio = mSpenView.getZoomRatio() + (-0.2f);
            float pvX = mSpenView.getPivotX();
            float pvY = mSpenView.getPivotY();

            mSpenView.setZoom(pvX, pvY, zoomRatio);
        }
    }

}
