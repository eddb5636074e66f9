package com.samsung.android.app.flashannotate;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.samsung.android.app.flashannotate.gif.GifMovieView;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.widget.ToolbarItemView;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenLongPressListener;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.engine.SpenZoomListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import java.util.ArrayList;

public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener{
    public final static String TAG = FlashAnnotateActivity.class.getSimpleName();
    private Context mContext;
    private ArrayList<String> mFileTemp;
    private String mOriginFIlePath;
    private FlashAnnotateAnimation animation;
    private SettingView mSettingView;
    private SpenSimpleSurfaceView mSpenView;
    private Rect mScreenSize;
    private int mOrigin;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mImageWidth;
    private int mImageHeight;
    private int mDegree;
    private boolean mIsToolbarClosed;
    private int mAnimationMode;
    private int mMultiWindowMode;
    private boolean mMakeSmallBitmap;
    private int mGifWidth;
    private int mGifHeight;
    private GifMovieView mGifMovieView;
    private boolean mIsPreviewMode;
    private boolean mIsSpuitVisible;

    private int mInputMode;

    private View mToolbarTopView;
    private View mToolbarBottomViewBG;

    private final SpenPenChangeListener mCanvasPenChangeListener;
    private final SpenSettingRemoverLayout.EventListener mRemoverEventListener;
    private final SpenTouchListener mPenPreTouchListener;
    private final SpenLongPressListener mPenPreLongPressListener;
    SpenColorPickerListener mColorPickerListener;
    View.OnHoverListener mHoverListener;
    SpenZoomListener mSpenZoomListener;

    private void initializeSettingView(int settingType) {
        FrameLayout settingLayoutContainer = (FrameLayout) findViewById(R.id.settingLayoutContainer);
        RelativeLayout settingLayout = (RelativeLayout) findViewById(R.id.settingLayout);
        // Without both containers no setting view is created and no canvas listeners are attached.
        if (settingLayout == null || settingLayoutContainer == null) {
            Log.d(TAG, "settingLayout : " + settingLayout + ", settingViewParent : " + settingLayoutContainer);
            return;
        }
        mSettingView = new SettingView(this, settingLayout, settingLayoutContainer);
        // The setting view is laid out left-to-right even in RTL locales. Mirroring is done
        // instead through the gravity and margins in setSettingViewLayout.
        mSettingView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        settingLayoutContainer.addView(mSettingView);
        mSettingView.setCanvasView(mSpenView);
        mSettingView.setCutterListener(mRemoverEventListener);
        mSettingView.setViewMode(settingType);

        // These steps need mSettingView to be assigned already.
        initSettingInfo();
        setSettingViewLayout();
        setSpenListener();
        updateTooltypeAction(mInputMode);

        SpenSettingPenLayout penLayout = mSettingView.getSpenSettingPenLayout();
        penLayout.setVisibilityChangedListener(new SpenSettingPenLayout.ViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.GONE) {
                    // The delay lets the layout change settle before the z-order is changed.
                    // mIsSpuitVisible is read when the runnable runs, so a spuit opened within the
                    // delay keeps the toolbar from being raised.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!mIsSpuitVisible) {
                                bringToolbarToFront();
                                // Animation mode 4 means a settings panel is open and 3 means it
                                // has closed. Only -1 or 4 switches to 3, so other modes in
                                // progress are not overridden.
                                if (mAnimationMode == -1 || mAnimationMode == 4) {
                                    mAnimationMode = 3;
                                    animation.startAnimation(mAnimationMode);
                                    showToolbar();
                                }
                            }
                        }
                    }, 50);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringPenSettingLayoutToFront();

                            mAnimationMode = 4;
                            animation.startAnimation(mAnimationMode);
                            showToolbar();
                        }
                    }, 50);
                }
            }
        });
        penLayout.setPenSpuitVisibilityChangedListener(new SpenSettingPenLayout.SpenPenSpuitViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.GONE) {
                    mIsSpuitVisible = false;
                    updateTooltypeAction(mInputMode);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringToolbarToFront();
                            // After the spuit closes, the toolbar animation is restored only when
                            // the settings view does not report visible for 1.
                            if (!mSettingView.isSettingViewVisible(1)) {
                                mAnimationMode = 3;
                                animation.startAnimation(mAnimationMode);
                                showToolbar();
                            }
                        }
                    }, 70);
                } else {
                    mIsSpuitVisible = true;
                    updateTooltypeAction(mInputMode);
                }
            }
        });

        SpenSettingRemoverLayout removerLayout = mSettingView.getSpenSettingRemoverLayout();
        removerLayout.setVisibilityChangedListener(new SpenSettingRemoverLayout.ViewListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == View.GONE) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringToolbarToFront();
                            if (mAnimationMode == -1 || mAnimationMode == 4) {
                                mAnimationMode = 3;
                                animation.startAnimation(mAnimationMode);
                                showToolbar();
                            }
                        }
                    }, 50);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            bringPenSettingLayoutToFront();

                            mAnimationMode = 4;
                            animation.startAnimation(mAnimationMode);
                            showToolbar();
                        }
                    }, 50);
                }
            }
        });
        Log.d(TAG, "Initialize settingLayout Finish.");
    }

    private void bringToolbarToFront() {
        // Each bringToFront() moves a view to the top of its parent's z-order, so the order
        // matters. The zoom toolbar ends on top, then the bottom background, the top toolbar and
        // the canvas, all above the settings container if they share a parent.
        View canvasLayout = findViewById(R.id.spenLayout);
        if (canvasLayout != null) {
            canvasLayout.bringToFront();
        }
        if (mToolbarTopView != null) {
            mToolbarTopView.bringToFront();
        }
        if (mToolbarBottomViewBG != null) {
            mToolbarBottomViewBG.bringToFront();
        }
        View zoomToolbar = findViewById(R.id.flash_annotate_main_zoom_toolbar);
        if (zoomToolbar != null) {
            zoomToolbar.bringToFront();
        }
    }

    private void bringPenSettingLayoutToFront() {
        View SettingLayoutContainer = findViewById(R.id.settingLayoutContainer);
        if (SettingLayoutContainer != null) {
            SettingLayoutContainer.bringToFront();
        }
    }

    private void getScreenSize() {
        int imageWidth = mImageWidth;
        int imageHeight = mImageHeight;

        // Returning here leaves mDisplayWidth/mDisplayHeight as the caller last set them. It also
        // keeps a zero width or height from reaching the divisions in calculateDisplaySize.
        if (imageWidth <= 0 || imageHeight <= 0) return;

        // At 90 and 270 degrees the image is shown sideways, so width and height swap before
        // fitting. 180 degrees and any other value keep the original orientation.
        if (mDegree > 0) {
            switch (mDegree) {
                case 90:
                case 270: {
                    int temp = imageWidth;
                    imageWidth = imageHeight;
                    imageHeight = temp;
                    break;
                }
                default:
                    break;
            }
        }
        calculateDisplaySize(imageWidth, imageHeight);

        // This only ever sets the flag to true. A later call with a smaller image does not clear
        // it.
        if (isMakeSmallBitmap(mOrigin, (imageWidth * imageHeight))) {
            mMakeSmallBitmap = true;
        }
    }

    private void calculateDisplaySize(int imageWidth, int imageHeight) {
        if (isSupportOriginalSizeOnly(mOrigin)) {
            mDisplayHeight = mImageHeight;
            mDisplayWidth = mImageWidth;
        } else {
            // Fits the image inside the screen while keeping its aspect ratio. The image fills the
            // full width when it is relatively wider than the screen, otherwise the full height.
            // For a 1080x2220 screen and a 1000x1000 image, the ratios are 2.055 >= 1.0, so the
            // result is 1080x1080. A 500x2000 image (ratio 4.0) gives a width of 2220*500/2000 =
            // 555. Integer division truncates.
            float screenSizeRatio = (float) mScreenSize.height() / (float) mScreenSize.width();
            float imageSizeRatio = (float) imageHeight / (float) imageWidth;

            mDisplayWidth = mScreenSize.width();
            mDisplayHeight = mScreenSize.height();
            if (screenSizeRatio >= imageSizeRatio) {
                mDisplayHeight = (mScreenSize.width() * imageHeight) / imageWidth;
            } else {
                mDisplayWidth = (mScreenSize.height() * imageWidth) / imageHeight;
            }
        }
    }

    private int getTopMenuItemWidth() {
        int matchParent = mContext.getResources().getDimensionPixelSize(R.dimen.match_parent);
        int layoutWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_max_width);
        int screenSize = FlashAnnotateUtils.getCurrentDisplaySize(mContext, this).width();
        int closeBtnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_close_width);
        int paddingStart = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_start_padding);
        int paddingEnd = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_end_padding);
        int closeBtnLeftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_empty_width);
        // The match_parent dimension works as a marker: when the max-width resource equals it, the
        // toolbar is not capped and uses the whole display width.
        if (layoutWidth != matchParent) {
            screenSize = Math.min(screenSize, layoutWidth);
        }
        // Space left for the four menu items (pen, eraser, undo, redo) once the close button, its
        // gap and the paddings are removed. With a 1080 screen, close 100, gap 40 and paddings
        // 20+20, this gives 900, or 225 per item.
        int toolbarWidth = screenSize - closeBtnWidth - paddingStart - paddingEnd - closeBtnLeftWidth;
        return toolbarWidth / 4;
    }

    private void setTopMenuLayout() {
        final int itemWidth = getTopMenuItemWidth();
        final View toolbarMenuContainer = findViewById(R.id.topToolbarMenuContainer);

        if (toolbarMenuContainer != null) {
            final ViewGroup.LayoutParams toolbarLayoutParams = toolbarMenuContainer.getLayoutParams();

            // The collapsed toolbar keeps one item wide: pen in input mode 1, eraser in mode 2.
            // Any other mode leaves both visibilities as they were.
            if (mIsToolbarClosed) {
                // In RTL the open/close icons are swapped so the arrow still points in the
                // direction the toolbar will move.
                if (FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.expand));
                if (mInputMode == 1) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.GONE);
                } else if (mInputMode == 2) {
                    findViewById(R.id.settingBtnContainer).setVisibility(View.GONE);
                    findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.undoBtnContainer).setVisibility(View.GONE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.GONE);
                toolbarLayoutParams.width = itemWidth;
            } else {
                if (FlashAnnotateUtils.isLayoutRtl(mContext)) {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_open);
                } else {
                    ((ImageView) findViewById(R.id.flash_annotate_close_btn_image)).setImageResource(R.drawable.toolbar_reduce_ic_close);
                }
                findViewById(R.id.flash_annotate_close_btn_action_view).setContentDescription(mContext.getResources().getString(R.string.close));
                findViewById(R.id.settingBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.eraseBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.undoBtnContainer).setVisibility(View.VISIBLE);
                findViewById(R.id.redoBtnContainer).setVisibility(View.VISIBLE);
                toolbarLayoutParams.width = itemWidth * 4;
            }
            toolbarMenuContainer.setLayoutParams(toolbarLayoutParams);
        }
    }

    private void finishActivityDirectly() {
        // The original path is taken out of the temp list before the temp-file cleanup runs.
        // remove() drops only the first matching entry.
        if (isRemoveOriginalPathExceptHomePressed(mOrigin)) {
            if (mFileTemp != null) {
                mFileTemp.remove(mOriginFIlePath);
            }
        }
        removeTempFile();

        finish();
        // Called right after finish() so the activity closes with no exit animation.
        overridePendingTransition(0,0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity stays alive across this configuration change, so localized labels, layouts
        // and the setting view are rebuilt by hand here.
        onLocaleChanged();
        setTopMenuLayout();
        setBottomMenuLayout();
        recreateSpenSettingView();

        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRectSize(mScreenSize);

        // Starts from the full screen so the fit falls back to the whole display when
        // getScreenSize() returns early for an unknown image size.
        mDisplayWidth = mScreenSize.width();
        mDisplayHeight = mScreenSize.height();
        getScreenSize();

        if (mSpenView != null) {
            int visibility = mSpenView.getVisibility();
            // The canvas is hidden while the zoom is recomputed. Its previous visibility is
            // restored afterwards instead of being forced to VISIBLE.
            mSpenView.setVisibility(View.INVISIBLE);
            setCanvasZoomToFit(mDisplayWidth, mDisplayHeight);
            mSpenView.setVisibility(visibility);
        } else {
            Log.e(TAG, "onConfigurationChanged : SpenView is null");
        }

        if (mIsPreviewMode) {
            // Created once on first need and reused on later configuration changes.
            if (mGifMovieView == null) {
                mGifMovieView = new GifMovieView(this, mOriginFIlePath, mGifWidth, mGifHeight);
            }

            FrameLayout overlayViewer = (FrameLayout) findViewById(R.id.overlay_viewer);
            if (overlayViewer != null && overlayViewer.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) overlayViewer.getLayoutParams();

                Point result = mGifMovieView.getGifDisplaySize(mScreenSize.width(), mScreenSize.height());
                int gifDisplayWidth = result.x;
                int gifDisplayHeight = result.y;

                // Equal margins on both sides center the GIF. Screen width 1080 and GIF width 800
                // give 140 on each side; an odd difference loses one pixel.
                int margineWidth = (mScreenSize.width() - gifDisplayWidth) / 2;
                int margineHeight = (mScreenSize.height() - gifDisplayHeight) / 2;

                flp.leftMargin = margineWidth;
                flp.topMargin = margineHeight;
                flp.rightMargin = margineWidth;
                flp.bottomMargin = margineHeight;
                overlayViewer.setLayoutParams(flp);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mMultiWindowMode = FlashAnnotateUtils.getMultiWindowMode();

        View animationStartActivtyView = findViewById(R.id.animation_start_activity);
        // Finishes the start animation early if it is still showing when the multi-window mode
        // changes.
        if (animationStartActivtyView != null && animationStartActivtyView.getVisibility() == View.VISIBLE) {
            doAnimationActivityFinished();
        }
    }

    private void recreateSpenSettingView() {
        // Listeners are detached before the old setting view goes away and reattached in
        // initializeSettingView. The current view mode carries over, with 0 when no setting view
        // existed yet.
        removeSpenListener();
        int mode = 0;
        if (mSettingView != null) {
            mode = mSettingView.getViewMode();
        }
        // The old view must be removed before the new one is added to the same container.
        destroySettingView();
        initializeSettingView(mode);
    }

    /**
     * Clears exactly the listeners that setSpenListener installs.
     */
    private void removeSpenListener() {
        if(mSpenView != null){
            mSpenView.setPenChangeListener(null);
            mSpenView.setPreTouchListener(null);
            mSpenView.setLongPressListener(null);
            mSpenView.setColorPickerListener(null);
            mSpenView.setOnHoverListener(null);
            mSpenView.setOnGenericMotionListener(null);
            mSpenView.setZoomListener(null);
        }
    }

    private void setSpenListener() {
        if (mSpenView != null) {
            mSpenView.setPenChangeListener(mCanvasPenChangeListener);
            mSpenView.setPreTouchListener(mPenPreTouchListener);
            mSpenView.setLongPressListener(mPenPreLongPressListener);
            mSpenView.setColorPickerListener(mColorPickerListener);
            mSpenView.setOnHoverListener(mHoverListener);
            mSpenView.setOnGenericMotionListener(this);
            // The zoom listener is attached only while the zoom button is shown.
            if(isZoomButtonVisible()) {
                mSpenView.setZoomListener(mSpenZoomListener);
            } else {
                mSpenView.setZoomListener(null);
            }
        }
    }

    private void destroySettingView() {
        if (mSettingView != null) {
            FrameLayout settingViewParent = (FrameLayout) findViewById(R.id.settingLayoutContainer);
            // Listeners are cleared before close() so any visibility change fired while closing
            // does not post toolbar animations for a view being discarded.
            mSettingView.setCutterListener(null);
            mSettingView.getSpenSettingPenLayout().setVisibilityChangedListener(null);
            mSettingView.getSpenSettingPenLayout().setPenSpuitVisibilityChangedListener(null);
            mSettingView.getSpenSettingRemoverLayout().setVisibilityChangedListener(null);
            mSettingView.close();
            settingViewParent.removeView(mSettingView);
            mSettingView = null;
        }
    }

    private void onLocaleChanged() {
        TextView pen = (TextView) findViewById(R.id.settingText);
        if (pen != null) {
            pen.setText(R.string.pen);
        }
        TextView eraser = (TextView) findViewById(R.id.eraseText);
        if (eraser != null) {
            eraser.setText(R.string.eraser);
        }
        TextView undo = (TextView) findViewById(R.id.undoText);
        if (undo != null) {
            undo.setText(R.string.undo);
        }
        TextView redo = (TextView) findViewById(R.id.redoText);
        if (redo != null) {
            redo.setText(R.string.redo);
        }

        View scrollcaptureMenu = findViewById(R.id.toolbar_action_scrollcapture);
        if (scrollcaptureMenu != null) {
            ((ToolbarItemView) scrollcaptureMenu).setText(R.string.scroll_capture);
        }

        View previewMenu = findViewById(R.id.toolbar_action_preview);
        if (previewMenu != null) {
            if (mIsPreviewMode) {
                ((ToolbarItemView) previewMenu).setText(R.string.draw);
            } else {
                ((ToolbarItemView) previewMenu).setText(R.string.preview);
            }
        }

        View cropMenu = findViewById(R.id.toolbar_action_crop);
        if (cropMenu != null) {
            ((ToolbarItemView) cropMenu).setText(R.string.crop);
        }

        View shareviaMenu = findViewById(R.id.toolbar_action_shareVia);
        if (shareviaMenu != null) {
            ((ToolbarItemView) shareviaMenu).setText(R.string.share);
        }

        View galleryMenu = findViewById(R.id.toolbar_action_gallery);
        if (galleryMenu != null) {
            ((ToolbarItemView) galleryMenu).setText(R.string.save);
        }

        View aodMenu = findViewById(R.id.toolbar_action_aod);
        if (aodMenu != null) {
            ((ToolbarItemView) aodMenu).setText(R.string.set_as);
        }

        View cropDrawMenu = findViewById(R.id.crop_action_draw);
        if (cropDrawMenu != null) {
            ((ToolbarItemView) cropDrawMenu).setText(R.string.draw);
        }

        View cropShareviaMenu = findViewById(R.id.crop_action_shareVia);
        if (cropShareviaMenu != null) {
            ((ToolbarItemView) cropShareviaMenu).setText(R.string.share);
        }

        View cropAodMenu = findViewById(R.id.crop_action_aod);
        if (cropAodMenu != null) {
            ((ToolbarItemView) cropAodMenu).setText(R.string.set_as);
        }

        View cropSaveMenu = findViewById(R.id.crop_action_save);
        if (cropSaveMenu != null) {
            ((ToolbarItemView) cropSaveMenu).setText(R.string.save);
        }
    }

    private void setSettingViewLayout() {
        if (mSettingView != null) {
            SpenSettingPenLayout penLayout = mSettingView.getSpenSettingPenLayout();
            // Measures with no constraints so getMeasuredWidth() has a value before the panel has
            // been laid out. The margin arithmetic below depends on it.
            penLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            SpenSettingRemoverLayout removerLayout = mSettingView.getSpenSettingRemoverLayout();
            removerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            int marginEnd = 0;
            int closeBtnTotalWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_end_padding);
            int closeBtnLeftWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_empty_width);
            int closeBtnWidth = mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_close_width);
            int itemWidth = getTopMenuItemWidth();
            if (mIsToolbarClosed) {
                marginEnd = closeBtnTotalWidth;
            } else {
                // Puts the panel's start edge at the start of the expanded toolbar. The toolbar
                // span from the end is padding + close button + four items + the empty gap;
                // subtracting the measured panel width gives the end margin. For example, 20 + 100
                // + 4*225 + 40 - 600 = 460.
                marginEnd = closeBtnLeftWidth + (itemWidth * 4) + closeBtnWidth
                        + closeBtnTotalWidth - penLayout.getMeasuredWidth();
            }

            // Copies the current params so any existing width and height are kept, and only
            // gravity and margin change.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(penLayout.getLayoutParams());
            // LTR anchors the panels to the right edge with an end margin. RTL mirrors this to the
            // left edge with a start margin of the same size.
            if (!FlashAnnotateUtils.isLayoutRtl(mContext)) {
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMarginEnd(marginEnd);
            } else {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMarginStart(marginEnd);
            }
            penLayout.setLayoutParams(lp);

            marginEnd = 0;
            if (mIsToolbarClosed) {
                marginEnd = closeBtnTotalWidth;
            } else {
                marginEnd = closeBtnLeftWidth + (itemWidth * 4) + closeBtnWidth
                        + closeBtnTotalWidth - removerLayout.getMeasuredWidth();
            }

            lp = new FrameLayout.LayoutParams(removerLayout.getLayoutParams());
            if (!FlashAnnotateUtils.isLayoutRtl(mContext)) {
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMarginEnd(marginEnd);
            } else {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMarginStart(marginEnd);
            }
            removerLayout.setLayoutParams(lp);
        }
        if (mSettingView != null) {
            mSettingView.getSpenSettingPenLayout().setIndicatorPosition(-1);
            mSettingView.getSpenSettingRemoverLayout().setIndicatorPosition(-1);
        }
    }
}
