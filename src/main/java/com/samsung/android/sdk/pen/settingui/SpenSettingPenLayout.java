/*
 * Builds and drives a floating pen-settings panel above a canvas layout: a title row with a close
 * button, a horizontal row of pen-type buttons, a size view and a color palette, all inflated into
 * a HorizontalScrollView hosted by this RelativeLayout. Pen types come from a plugin manager. A
 * button touch or key, loadPreferences and setInfo all lead to penSelection or setInfo, which copy
 * the pen's color and size into the shared mSettingInfo, clamp the size to a canvas-scaled range,
 * and push the values to the plugin and, through SpenSettingViewPenInterface, to the canvas. Color
 * changes from the palette, the gradation popup or the color picker take the same route. The
 * panel's position is kept inside the canvas's movable rect and re-applied after rotations and
 * layout changes; close saves preferences first and then releases plugins, views and listeners.
 */
package com.samsung.android.sdk.pen.settingui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilHover;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A view class that provides a user interface for configuring the Pen tool.
 * <p>
 * The SpenSettingPenLayout class is used to create a view for controlling the attributes of the pen, such as
 * pen type, size, color, etc.
 * <p>
 * The basic procedure to enable this view is as follows:
 * <ol>
 * <li> Create an instance of the SpenSettingPenLayout class.
 * <li> Call {@link #setCanvasView(SpenSettingViewInterface)}.
 * <li> Add this view to the application root view or window.
 * <li> If necessary, call {@link #setVisibility(int)} or call {@link #setVisibilityChangedListener(ViewListener)}.
 * <li> Call {@link #setPosition(int, int)} to specify the position of this view.
 * <li> If necessary, call {@link #showColorGradationPopup()} or call {@link #showColorPicker()}.
 * <li> It is recommended to call {@link #close()} when the current instance is no longer necessary.
 * </ol>
 */
@SuppressLint("ViewConstructor")
public class SpenSettingPenLayout extends RelativeLayout {

    /**
     * View mode flag for the view of the pen setting view.
     */
    public static final int VIEW_MODE_NORMAL = 0;

    /**
     * @deprecated This mode is treated as {@link #VIEW_MODE_NORMAL}.
     */
    @Deprecated
    public static final int VIEW_MODE_EXTENSION = 2;

    /**
     * Favorite view mode flag.
     */
    public static final int VIEW_MODE_FAVORITE = 12;

    /**
     * Pen setting view mode flag.
     */
    public static final int VIEW_MODE_DRAWING_PEN = 13;

    /**
     * Color setting view mode flag.
     */
    public static final int VIEW_MODE_DRAWING_COLOR = 14;

    /**
     * A flag for the pen list.
     */
    public static final int PEN_LIST_NORMAL = 0;

    private static final String TAG = "SpenSettingPenLayout";

    /**
     * Layout sizes from here on are static, so every instance shares one copy and each
     * construction overwrites them in initView from the current resources; they stay 0 until the
     * first instance is built, and a second instance built with other resources changes the values
     * the first one reads in setPosition and removePen.
     */
    private static int TOTAL_LAYOUT_WIDTH = 0;
    private static int TOTAL_LAYOUT_WIDTH_INTEGER = 0;
    private static int TOTAL_HORIZONTAL_SCROLL_SIZE = 0;
    /**
     * Divisor that turns a plugin's min and max setting values into pixels for the current canvas,
     * as round(mCanvasSize * value / 360). With mCanvasSize 1440 each unit becomes 4 px, so a max
     * setting of 36 gives 144 px and a min of 1 gives 4 px; getIndexByPenSize, getPenSizeByLevel,
     * penSelection and setInfo all scale this way.
     */
    private static final float SCREEN_UNIT = 360;

    /**
     * Up to this many remaining pen buttons, removePen spreads the buttons across the full panel
     * width; when more remain, the spacing is computed as if exactly six were shown, so the row
     * becomes wider than the panel and scrolls.
     */
    private static final int MAX_NUMBER_OF_PEN_WITHOUT_SCROLL = 6;

    private static int PEN_TYPE_SCROLL_VIEW_SIDE_PADDING_INTEGER = 0;
    private static int PEN_TYPE_BUTTON_WIDTH = 0;
    private static int PEN_BUTTON_WIDTH = 0;
    private static int PEN_BUTTON_UNSELECTED_HEIGHT = 0;
    private static int PEN_BUTTON_SELECTED_HEIGHT = 0;
    private static int PEN_FOCUS_BUTTON_WIDTH = 0;
    private static int PEN_FOCUS_BUTTON_HEIGHT = 0;
    private static int PEN_TYPE_BUTTON_LEFT_MARGIN = 0;
    private static int PEN_TYPE_SCROLL_VIEW_HEIGHT = 0;
    private static int PEN_TYPE_BUTTON_SELECTED_Y = 0;
    private static int PEN_TYPE_BUTTON_UNSELECTED_Y = 0;
    private static int PEN_TYPE_LAYOUT_PADDING = 0;

    private static int TOTAL_LAYOUT_HEIGHT_NORMAL = 0;

    private static int minHeightNormal = 0;
    /**
     * Fully qualified plugin names; each pen button carries its plugin name as its tag, and
     * getPenNameIndex, drawSelectedImage and the name mapping in setPenList and setInfo compare
     * against these strings exactly.
     */
    private static final String BRUSH_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Brush";
    private static final String BEAUTIFY_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Beautify";
    private static final String CHINESE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.ChineseBrush";
    private static final String FOUNTAIN_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.FountainPen";
    private static final String OBLIQUE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.ObliquePen";
    private static final String HIGHRIGHT_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Marker";
    private static final String FOUNTAIN_MONTBLANC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MontblancFountainPen";
    private static final String OBLIQUE_MONBLANCE_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MontblancCalligraphyPen";

    // Palette position of the color gradation (custom color) item
    private static final int COLOR_GRADATION_ITEM = 9;

    /**
     * Alpha of the ripple added to the close button background, read from resources in initView
     * and used only when the SDK level is above 19.
     */
    private static int RIPPLE_EFFECT_OPACITY;
    /**
     * initView maps a computed canvas size of 0, 1520 or 1532 to this value, so pen sizes on those
     * screens scale exactly as on a 1440 px short side.
     */
    private static final int SCREEN_WIDTH_WQHD = 1440;
    private static final int SCREEN_WIDTH_WQHD_TB = 1520;
    private static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;
    /**
     * Fixed at 1 and handed to the image utility and the preferences manager; nothing in this
     * class changes it.
     */
    private static float mScale = 1f;
    private static final int PEN_ALPHA_MAX = 99;
    /**
     * Fixed alpha bytes forced onto Pencil2 and Marker colors while keeping their RGB. For example
     * ((0xA0 << 24) & 0xFF000000) | (0xFF112233 & 0x00FFFFFF) gives 0xA0112233, and the Marker
     * value 0x4C gives 0x4C112233.
     */
    private static final int PENCIL2_ALPHA_VALUE = 0xA0;
    private static final int MARKER_ALPHA_VALUE = 0x4C;
    private static final int MAX_HEIGHT_FLAG = 99999;
    /**
     * Height value passed to setMagicPenMode at every call site; setMagicPenMode does not read its
     * argument.
     */
    private static final int currenMagicPenHeight = MAX_HEIGHT_FLAG;
    /**
     * showDialogActionPath below is computed once when the class loads, from the value
     * mDefaultPath has then, so close setting mDefaultPath to null does not change it.
     */
    private static String mDefaultPath = "";
    private static final String showDialogActionPath = mDefaultPath + "dialog_action_button";

    /**
     * Assigned in construct and cleared at the end of close; onVisibilityChanged treats null as a
     * released panel and only forwards to the framework handler.
     */
    private Context mPenContext;
    /**
     * Wrapper created in initPenPlugin only when SpenPluginManager.getInstance returned non-null;
     * pen lookups go through its getPenPluginIndexByPenName, and that index is used directly with
     * mPenPluginInfoList.
     */
    private SpenPenPluginManager mPenPluginManager;
    private PresetListener mPresetListener = null;
    private SpenUtilLayout mLayoutUtil;
    private SPenUtilImage mDrawableImg;
    /**
     * Host canvas; its screen location and size bound the movable rect, its context creates the
     * gradation popup, and its layout changes drive mLayoutChangeListener.
     */
    private RelativeLayout mCanvasLayout;
    /**
     * Set by setCanvasView; the same object is stored under three interfaces, and pen settings
     * reach the canvas through mSettingViewPenInterface while tool-type actions go through
     * mSettingViewInterface.
     */
    private SpenSettingViewInterface mSettingViewInterface = null;
    private SpenSettingViewPenInterface mSettingViewPenInterface = null;
    private SpenSettingViewEraserInterface mEraserSettingViewInterface;
    private LinearLayout mBodyLayout;
    private RelativeLayout mTitleLayout;
    private RelativeLayout mSizeLayout;
    private SpenHandwritingSizeView mSizeView;
    private SpenHandwritingColorView mColorPaletteView;
    private SpenPenScrollView mScrollView;
    private TextView mTitleView;
    private TextView mCloseButton;
    private ImageView mTotalBg;
    private RelativeLayout mTotalLayout;
    private SpenPluginManager mPluginManager;
    private DisplayMetrics localDisplayMetrics;
    private Display display;
    private SpenSharedPreferencesManager mPenSharedPreferencesManager;
    /**
     * Saved per-pen records, from the preferences manager or setPenInfoList; penSelection reads a
     * plugin's entry only the first time that plugin is selected, while its isLoaded flag is still
     * false.
     */
    private List<SpenSettingPenInfo> mPenDataList;
    /**
     * Plugin descriptors from the pen plugin manager; plugin indices (not button indices) address
     * this list, and each entry may hold a null plugin object until loadPenPlugin fills it.
     */
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    /**
     * Number of plugins reported by the manager; close and the deselect loop in setInfo iterate
     * this many entries.
     */
    private int mPenPluginCount;
    private SPenUtilText mStringUtil;
    /**
     * Flipped by onConfigurationChanged while the panel is hidden; the next show then rebuilds the
     * movable rect, possibly replays the last position, and clears it.
     */
    private boolean mNeedRecalculateRotate = false;
    /**
     * True until the first show, which records the parent's margins; onConfigurationChanged and
     * setVisibility skip their hidden-state handling while it is still true.
     */
    private boolean mIsFirstShown = true;
    /**
     * Current pen, shared by every selection and color path; getInfo returns this very object and
     * several paths hand it to the canvas directly.
     */
    private SpenSettingPenInfo mSettingInfo;
    /**
     * Snapshot of name, color, size and curvable flag that is copied back into mSettingInfo and
     * re-applied when favorite mode ends or when the panel hides in favorite mode.
     */
    private SpenSettingPenInfo mTempSettingInfo;
    /**
     * Alpha byte reused for pens reporting attribute 1 when a new RGB color arrives from the
     * palette or popup; penSelection and setInfo update it from the pen's color, with the Marker
     * and Pencil2 values taking precedence in setInfo.
     */
    private int mPenAlpha = 255;
    /**
     * Short screen side in pixels, used as the scale for all size limits; initView sets it,
     * defaulting here to 1440.
     */
    private int mCanvasSize = SCREEN_WIDTH_WQHD;
    /**
     * Reports whether the on-screen color picker is open; set by showColorPicker and cleared by
     * each path that hides it.
     */
    private boolean mColorPickerSettingShown = false;
    /**
     * When true, the next requestLayout call is swallowed; requestLayout clears it either way, and
     * several paths clear it themselves right before requesting a layout so that request is never
     * skipped.
     */
    private boolean requestLayoutDisable = false;
    /**
     * close saves preferences only while this is true; the constructors set it to true.
     */
    private boolean mEnablePresetSave = true;
    /**
     * Set when the canvas reports it no longer uses a background color; loadPreferences then never
     * selects the magic pen and falls back to the first button.
     */
    private boolean mBgTransparent = false;
    private int mCurrentLeftMargin = 0;
    private int mCurrentTopMargin = 0;
    /**
     * Margins applied by setCurrentPosition: orientation 1 uses the mPortirait pair, any other
     * value the mLandscape pair.
     */
    private int mPortiraitLeftMargin = 0;
    private int mPortiraitTopMargin = 0;
    private int mLandscapeLeftMargin;
    private int mLandscapeTopMargin;
    /**
     * -1 until setOrientation is called; showDialog forwards it to a new popup only when it
     * differs from -1.
     */
    private int mCurrentOrientation = -1;
    /**
     * Pen buttons in on-screen order, rebuilt from the row's children in setPenList; positions
     * here are button indices and differ from the plugin indices used with mPenPluginInfoList.
     */
    private ArrayList<View> mPenTypeView = new ArrayList<View>();
    /**
     * Translucent overlay drawn over the focused pen button; it lives in the outer pen container
     * next to the button row, not inside the row.
     */
    private View mPenFocusedCursor;
    /**
     * Plugin index (not button index) of the pen being edited; the palette listener ignores a
     * color unless this equals the plugin index of mSettingInfo.name.
     */
    private int mPenNameIndex = 0;
    /**
     * Set by setPenInfoList; while true, setCanvasView does not load preferences, so the caller's
     * data is the only saved pen data.
     */
    private boolean mIsUserDataSet = false;
    private ViewListener mVisibilityListener = null;
    private SpenPenSpuitViewListener mSpuitVisibilityListener = null;
    private GSIMLoggingListener mGSIMLoggingListener = null;
    /**
     * Stored view mode; setViewMode writes the requested value and then replaces every mode other
     * than VIEW_MODE_NORMAL with VIEW_MODE_NORMAL in its switch.
     */
    private int mViewMode = 0;
    private int mBodyLayoutHeight = LayoutParams.WRAP_CONTENT;
    /**
     * True until the first show measures this panel's offset from the canvas into mLeftMargin and
     * mTopMargin; the offset is measured once and then reused.
     */
    private boolean mNeedCalculateMargin = true;
    private boolean mFirstLongPress = true;
    /**
     * Offset of this panel from the canvas's top-left corner at first show; getMovableRect shifts
     * the rect's left and top edges by it.
     */
    private int mLeftMargin;
    private int mTopMargin;
    /**
     * Expected screen position of the panel, written by setPosition and refreshed from
     * getLocationOnScreen by onConfigurationChanged when the rects differ.
     */
    private int[] mOldLocation;
    /**
     * Screen rect this panel may occupy; setPosition clamps against its width and height, and
     * layout changes and shows recompute it.
     */
    private Rect mMovableRect;
    /**
     * Movable rect from before the latest canvas layout change or position set;
     * onConfigurationChanged compares it with mMovableRect to decide whether to record the current
     * location.
     */
    private Rect mOldMovableRect;
    /**
     * Scratch copy of mOldMovableRect taken at the start of onConfigurationChanged so the old rect
     * can be put back.
     */
    private Rect mTempMovableRect;
    /**
     * mIsRotated is raised by onConfigurationChanged and consumed by the next canvas layout change
     * or show; when a layout change consumes it, mIsRotated2 asks onSizeChanged to run once more
     * with the movable rect's height.
     */
    private boolean mIsRotated = false;
    private boolean mIsRotated2 = false;
    /**
     * Height the panel must keep inside the movable rect when setPosition clamps y; initView and
     * setViewMode set it to the normal layout height.
     */
    private int minHeight = 0;
    private static final int mSdkVersion = android.os.Build.VERSION.SDK_INT;
    /**
     * True while the magic pen is selected; selecting any other pen clears it and shows the
     * palette again, and setViewMode re-applies magic pen mode while it is set.
     */
    private boolean isMagicPenEnable = false;
    /**
     * Container for the pen buttons, created on the first setPenList and emptied on later calls;
     * padded left and right by PEN_TYPE_LAYOUT_PADDING.
     */
    private RelativeLayout penTypeLayout = null;
    private boolean isHighlightPenRemoved = false;
    /**
     * Set by removePen when the magic pen's button is removed; while it is false,
     * onVisibilityChanged re-enters magic pen mode if the selected button has MAGIC_PEN_ID.
     */
    private boolean isMagicPenRemoved = false;
    /**
     * Default pen order used by penTypeLayout; a name's position in the list handed to setPenList
     * becomes its button id minus 1000.
     */
    private final static String[] mPenNameList = {
            FOUNTAIN_PEN_NAME,
            OBLIQUE_PEN_NAME, "com.samsung.android.sdk.pen.pen.preload.InkPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil2", HIGHRIGHT_PEN_NAME, "com.samsung.android.sdk.pen.pen.preload.BrushPen"
    };

    /**
     * Parent margins captured at first show; when the panel hides in favorite mode, setVisibility
     * puts the parent back to them if they have changed.
     */
    private int mParenTopMargin = 0;
    private int mParentLeftMargin = 0;
    private MarginLayoutParams mParentParams;
    /**
     * Forwarded to each gradation popup created by showDialog.
     */
    private boolean mFullscreenModeEnabled = false;
    private HorizontalScrollView mHhorizontalView;
    /**
     * Cache of the palette's color table, refreshed by every isDefinedColor call.
     */
    private int[][] mColorTableSet = null;

    /**
     * Fractions of the min-to-max range used for InkPen sizes, indexed by level - 1. With a range
     * of 4 to 144 px, level 3 gives 4 + round(140 * 0.24) = 4 + 34 = 38.
     */
    private final static float[] mInkSizeRatio = { 0.0f, 0.09f, 0.24f, 0.53f, 1.00f };

    /**
     * Presets listener interface.
     */
    public interface PresetListener {
        void onAdded(SpenSettingPenInfo info);

        void onDeleted(int index);

        void onSelected(int index);

        void onChanged(int index);
    }

    /**
     * Action listener interface.
     * 
     * @deprecated This is no longer used.
     */
    @Deprecated
    public interface ActionListener {
        @Deprecated
        void onMoved();

        @Deprecated
        void onResized();
    }

    /**
     * View listener interface.
     * 
     * @see #setVisibilityChangedListener(ViewListener)
     */
    public interface ViewListener {
        /**
         * Called from onVisibilityChanged only when the change concerns this view itself, not one
         * of its ancestors.
         */
        void onVisibilityChanged(int visibility);
    }

    /**
     * Spuit view listener interface.
     * 
     * @see #setPenSpuitVisibilityChangedListener(SpenPenSpuitViewListener)
     */
    public interface SpenPenSpuitViewListener {
        /**
         * Hears VISIBLE when showColorPicker opens the picker, and GONE when hideColorPicker, the
         * picker's exit button or setVisibility closes it.
         */
        void onVisibilityChanged(int visibility);
    }

    /**
     * Logging listener interface.
     */
    public interface GSIMLoggingListener {
        /**
         * Triggered when pen setting is closed.
         */
        void onClosed();

        /**
         * Triggered when color picker is selected.
         */
        void onColorPickerSelected();
    }

    /**
     * The constructor of {@link SpenSettingPenLayout}.
     * 
     * @param context The context of the application.
     * @param path The custom image path.
     * @param canvasLayout The canvas area where the pen operation occurs.
     */
    public SpenSettingPenLayout(Context context, String path, RelativeLayout canvasLayout) {
        super(context);

        // Delegates to construct, which uses PEN_LIST_NORMAL as the pen list type.
        construct(context, path, canvasLayout);
    }

    /**
     * The constructor of {@link SpenSettingPenLayout}.
     * 
     * @param context The context of the application.
     * @param path The custom image path.
     * @param canvasLayout The canvas area where the pen operation occurs.
     * @param scale Not used.
     * @deprecated use {@link #SpenSettingPenLayout(Context, String, RelativeLayout)} instead.
     */
    @Deprecated
    public SpenSettingPenLayout(Context context, String path, RelativeLayout canvasLayout, float scale) {
        // The scale argument is not read; construction is the same as with the three-argument
        // constructor.
        super(context);

        construct(context, path, canvasLayout);
    }

    /**
     * The constructor of {@link SpenSettingPenLayout}.
     * 
     * @param context The context of the application.
     * @param path The custom image path.
     * @param canvasLayout The canvas area where the pen operation occurs.
     * @param type The pen list type.
     * @see #PEN_LIST_NORMAL
     */
    public SpenSettingPenLayout(Context context, String path, RelativeLayout canvasLayout, int type) {
        super(context);
        // The type value reaches the preferences manager through initView.
        construct(context, path, canvasLayout, type);
    }

    /**
     * Requests the setting layout to be laid out.
     */
    @Override
    public void requestLayout() {
        // One-shot suppression: a caller sets requestLayoutDisable to skip exactly one request,
        // and the flag is cleared afterwards so the following call goes through.
        if (requestLayoutDisable == false) {
            super.requestLayout();
        }
        requestLayoutDisable = false;
    }

    /**
     * Changes the window focus.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // Each time the window regains focus, the size view is refreshed from mSettingInfo, so
        // values changed while the window lacked focus are shown.
        super.dispatchWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mSizeView != null && mSettingInfo != null) {
                mSizeView.setPenInfo(mSettingInfo);
            }
        }
    }

    /**
     * Changes the visibility of the pen setting layout.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // After close, mPenContext is null and only the framework handler runs, so none of the
        // released fields are touched.
        if (mPenContext == null) {
            super.onVisibilityChanged(changedView, visibility);
            return;
        }
        // NullPointerExceptions from released or not-yet-created fields are printed instead of
        // thrown, and the framework handler still runs after the block.
        try {
            Log.d(TAG, "visibility change  view:  " + (visibility));
            // Listeners hear only changes of this panel, not changes forwarded from ancestors.
            if (changedView == this && mVisibilityListener != null) {
                mVisibilityListener.onVisibilityChanged(visibility);
            }

            // While the magic pen button exists, a selected magic pen button puts the panel back
            // into magic pen mode, which hides the palette.
            if (!isMagicPenRemoved) {
                for (int i = 0; i < mPenTypeView.size(); i++) {
                    if (mPenTypeView.get(i).isSelected() && mPenTypeView.get(i).getId() == MAGIC_PEN_ID) {
                        setMagicPenMode(currenMagicPenHeight);
                    }
                }
            }

            // On show, focus moves to the close button, the pen buttons get a left/right focus
            // chain, the parent margins are captured the first time, and the movable rect is
            // refreshed.
            if (changedView == this && visibility == View.VISIBLE) {
                // Posting runs the focus request on a later pass of the main loop, after this
                // callback has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseButton != null) {
                            mCloseButton.setFocusable(true);
                            mCloseButton.requestFocus();
                        }
                    }
                });

                // Links each button to its neighbours; the first button's left and the last
                // button's right point back to themselves so D-pad focus stops at the ends, and
                // every button's up goes to the close button. get(0) is called, so at least one
                // button must exist.
                for (int i = 0; i < mPenTypeView.size() - 1; i++) {
                    mPenTypeView.get(i).setNextFocusRightId(mPenTypeView.get(i + 1).getId());
                    mPenTypeView.get(i + 1).setNextFocusLeftId(mPenTypeView.get(i).getId());
                    mPenTypeView.get(i).setNextFocusUpId(mCloseButton.getId());
                }
                mPenTypeView.get(0).setNextFocusUpId(mCloseButton.getId());
                mPenTypeView.get(0).setNextFocusLeftId(mPenTypeView.get(0).getId());
                mPenTypeView.get(mPenTypeView.size() - 1).setNextFocusUpId(mCloseButton.getId());
                mPenTypeView.get(mPenTypeView.size() - 1)
                        .setNextFocusRightId(mPenTypeView.get(mPenTypeView.size() - 1).getId());
                // The panel's own screen position, used below to measure its offset from the
                // canvas.
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The parent's margins at first show become the baseline that setVisibility
                // restores when the panel hides in favorite mode.
                if (mIsFirstShown) {
                    mParentParams = (MarginLayoutParams) ((View) getParent()).getLayoutParams();
                    mParentLeftMargin = mParentParams.leftMargin;
                    mParenTopMargin = mParentParams.topMargin;
                    Log.d(TAG, "parent margin left: " + mParentLeftMargin + ", top: " + mParenTopMargin);
                    mIsFirstShown = false;
                }

                // After a rotation while hidden, the movable rect is rebuilt; the last setPosition
                // is replayed only while its one-second window is open (mNeedRotateWhenSetPosition
                // still false), and the rebuilt rect becomes the old rect for later comparisons.
                if (mNeedRecalculateRotate) {
                    mMovableRect.set(getMovableRect());
                    if (mNeedRotateWhenSetPosition == false) {
                        setPosition(mLastSetPosition[0], mLastSetPosition[1]);
                    }
                    mOldMovableRect.set(getMovableRect());
                    mNeedRecalculateRotate = false;
                } else {
                    // The offset is measured only on the first show; e.g. a panel at (300, 500) on
                    // screen over a canvas at (0, 100) gives mLeftMargin 300 and mTopMargin 400.
                    if (mNeedCalculateMargin) {
                        int[] parentLocation = new int[2];
                        mCanvasLayout.getLocationOnScreen(parentLocation);
                        mLeftMargin = location[0] - parentLocation[0];
                        mTopMargin = location[1] - parentLocation[1];
                        int[] rootLocation = new int[2];
                        ((View) getRootView()).getLocationOnScreen(rootLocation);
                        mNeedCalculateMargin = false;
                    }
                    mMovableRect.set(getMovableRect());
                }

                mIsRotated = false;
                Log.d(TAG, "onVisi-Change: mCurrentTopMargin" + mCurrentTopMargin);
            } else {
                // On a hide or an ancestor's change, the remembered position stops being replayed
                // on rotation and any pending rotation recompute is dropped.
                mNeedRotateWhenSetPosition = true;
                mNeedRecalculateRotate = false;
            }
            // Hiding in favorite mode, unless the color-picker tool is active, rolls mSettingInfo
            // back to the snapshot and re-applies it through setInfo.
            if (changedView == this && visibility != View.VISIBLE && isFavoritePenMode && !isColorPickerTool) {
                if (mSettingInfo != null && mTempSettingInfo != null) {
                    mSettingInfo.name = mTempSettingInfo.name;
                    mSettingInfo.color = mTempSettingInfo.color;
                    mSettingInfo.size = mTempSettingInfo.size;
                    mSettingInfo.isCurvable = mTempSettingInfo.isCurvable;
                    setInfo(mSettingInfo);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Sets the device panel orientation.
     * 
     * @param orientation The device panel orientation value.
     */
    public void setOrientation(int orientation) {

        Log.d(TAG, "setOrientation=" + orientation);

        // Cycling visibility while shown re-runs onVisibilityChanged, which recomputes the movable
        // rect and the focus chain for the new orientation; nothing is cycled when the orientation
        // is unchanged or the panel is hidden.
        if (getVisibility() == View.VISIBLE && mCurrentOrientation != orientation) {
            setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);
        }

        // Stored for popups created later; an open popup is switched right away below.
        mCurrentOrientation = orientation;

        if (mColorGradationPopup != null && mColorGradationPopup.isShowing()) {
            mColorGradationPopup.setOrientationMode(mCurrentOrientation);
        }
    }

    /**
     * A callback for the orientation change.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfig pen " + getVisibility());
        try {
            // Before the first show has measured the margins, the top margin is reset to 0.
            if (mNeedCalculateMargin && mCanvasLayout != null) {
                mCurrentTopMargin = 0;
            }

            // The old rect is saved in mTempMovableRect. If the old and current rects are equal
            // the saved copy is put back; otherwise the panel's current screen position is
            // recorded in mOldLocation.
            mTempMovableRect.set(mOldMovableRect.left, mOldMovableRect.top, mOldMovableRect.right, mOldMovableRect.bottom);

            if (getVisibility() == View.VISIBLE) {
                if (mOldMovableRect.left == mMovableRect.left && mOldMovableRect.top == mMovableRect.top &&
                        mOldMovableRect.right == mMovableRect.right && mOldMovableRect.bottom == mMovableRect.bottom) {
                    mOldMovableRect.set(mTempMovableRect.left, mTempMovableRect.top, mTempMovableRect.right, mTempMovableRect.bottom);
                    Log.d(TAG, "resote old moveable rect");
                } else {
                    getLocationOnScreen(mOldLocation);
                }
            } else if (!mIsFirstShown) {
                // While hidden after the first show, each configuration change flips the recompute
                // flag, so two changes in a row before the next show, such as rotating there and
                // back, cancel each other out.
                mNeedRecalculateRotate = !mNeedRecalculateRotate;
                if (mOldMovableRect.left == mMovableRect.left && mOldMovableRect.top == mMovableRect.top &&
                        mOldMovableRect.right == mMovableRect.right && mOldMovableRect.bottom == mMovableRect.bottom) {
                    mOldMovableRect.set(mTempMovableRect.left, mTempMovableRect.top, mTempMovableRect.right, mTempMovableRect.bottom);
                    Log.d(TAG, "resote old moveable rect");
                } else {
                    getLocationOnScreen(mOldLocation);
                }
            }

            // Tells the next canvas layout change or show that a rotation happened, so the
            // position and size can be re-applied.
            mIsRotated = true;
            if (mColorPickerSetting != null) {
                mColorPickerSetting.setRotation();
            }
            super.onConfigurationChanged(newConfig);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the listener to receive the event for moving or resizing.
     * 
     * @param listener The listener for the setting event.
     * @deprecated ActionListener is no longer supported.
     */
    @Deprecated
    public void setActionListener(ActionListener listener) {

    }

    /**
     * A callback method that is invoked when there are movement actions on the screen through a hardware device.
     * 
     * @param event The motion event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * A release or cancel with the pointer still inside the button counts as a click; coordinates
     * are view-local, so the test is 0 < x < width and 0 < y < height. The event is always
     * consumed, and when the pen row can scroll, ancestors are told not to intercept so horizontal
     * drags reach the scroll view.
     */
    private final View.OnTouchListener mPenTypeTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && event.getX() > 0 && event.getX() < (v.getWidth()) && event.getY() > 0
                    && event.getY() < (v.getHeight())) {
                if (penTypePerformClick(v)) {
                    return true;
                }
            }
            if (mHhorizontalView != null && isScrollable(mHhorizontalView)) {
                mHhorizontalView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
    };
    /**
     * Enter or D-pad center on a focused button selects it on key down; any other key, and the
     * key-up, are left to default handling.
     */
    private final View.OnKeyListener mPenTypeKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            boolean handled = false;
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (view.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    penTypePerformClick(view);
                    handled = true;
                }
                break;
            }
            return handled;
        }
    };

    /**
     * Maps the button's tag to its button index, clamps it into the list, and selects it with a
     * click sound unless the index is at or beyond mNumberOfPenExist; returns true only in that
     * case, which makes the touch listener return before its scroll-intercept step.
     */
    private final boolean penTypePerformClick(View v) {
        boolean isPastExistingPens = false;
        String mSelectedPenName = v.getTag().toString();
        int index = getPenNameIndex(mSelectedPenName);
        Log.d(TAG, "selected Index: " + index);

        // getPenNameIndex returns -1 for a tag with no button, and that becomes 0; an index past
        // the list end becomes the last index.
        if (index < 0) {
            index = 0;
        } else if (index > mPenTypeView.size() - 1) {
            index = mPenTypeView.size() - 1;
        }
        // Indices at or beyond the count of existing pens are reported back instead of selected.
        if (index >= mNumberOfPenExist) {
            isPastExistingPens = true;
        } else {
            penSelectIndex(index);
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return isPastExistingPens;
    }

    /**
     * Adds the ripple background to the close button in titleLayout; close releases it.
     */
    private SpenShowButtonBgObserver mSpenSettingObserver;

    /**
     * Order matters: the plugin manager must exist before initView, because initView hands
     * mPenPluginInfoList to the preferences manager and setPenList reads mPenPluginManager; the
     * rects are created afterwards, and mNumberOfPenExist is finally set from the number of pens
     * actually listed.
     */
    private void construct(Context context, String path, RelativeLayout canvasLayout) {
        Log.d(TAG, "construct");
        requestLayoutDisable = false;
        mEnablePresetSave = true;
        mBgTransparent = false;

        mDrawableImg = new SPenUtilImage(context, path, mScale);
        mStringUtil = new SPenUtilText(context);
        mLayoutUtil = new SpenUtilLayout(context);
        mImageLoader = new SpenUtilImageLoader(mDrawableImg);
        mSpenSettingObserver = new SpenShowButtonBgObserver(context, mDrawableImg);
        mPenContext = context;
        mCanvasLayout = canvasLayout;
        // Canvas layout changes update the movable rect through mLayoutChangeListener; close
        // removes this listener again.
        mCanvasLayout.addOnLayoutChangeListener(mLayoutChangeListener);

        mBodyLayoutHeight = LayoutParams.WRAP_CONTENT;

        mPluginManager = SpenPluginManager.getInstance(context);

        // Without a plugin manager, mPenPluginManager and mPenPluginInfoList stay null.
        if (mPluginManager != null) {
            initPenPlugin(context);
        }

        // View objects
        localDisplayMetrics = context.getResources().getDisplayMetrics();

        display = ((WindowManager) mPenContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Global variables
        mSettingInfo = new SpenSettingPenInfo();
        mTempSettingInfo = new SpenSettingPenInfo();

        // Builds the whole view tree, including the pen row and the color picker, and leaves the
        // panel GONE.
        initView(path, PEN_LIST_NORMAL);
        setListener();

        mMovableRect = new Rect();
        mOldMovableRect = new Rect();
        mOldLocation = new int[2];
        mTempMovableRect = new Rect();

        Log.d(TAG, "language: " + Locale.getDefault().getLanguage() + "&" + Locale.getDefault().getCountry());

        // Replaces the initial value 7 with the number of names that matched a plugin in
        // setPenList.
        mNumberOfPenExist = getPenList().size();
    }

    /**
     * Same steps as the three-argument construct, except that the given pen list type reaches
     * initView.
     */
    private void construct(Context context, String path, RelativeLayout canvasLayout, int type) {
        Log.d(TAG, "construct");
        requestLayoutDisable = false;
        mEnablePresetSave = true;
        mBgTransparent = false;

        mDrawableImg = new SPenUtilImage(context, path, mScale);
        mStringUtil = new SPenUtilText(context);
        mLayoutUtil = new SpenUtilLayout(context);
        mImageLoader = new SpenUtilImageLoader(mDrawableImg);
        mSpenSettingObserver = new SpenShowButtonBgObserver(context, mDrawableImg);
        mPenContext = context;
        mCanvasLayout = canvasLayout;
        mCanvasLayout.addOnLayoutChangeListener(mLayoutChangeListener);

        mBodyLayoutHeight = LayoutParams.WRAP_CONTENT;

        mPluginManager = SpenPluginManager.getInstance(context);

        if (mPluginManager != null) {
            initPenPlugin(context);
        }

        // View objects
        localDisplayMetrics = context.getResources().getDisplayMetrics();

        display = ((WindowManager) mPenContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Global variables
        mSettingInfo = new SpenSettingPenInfo();
        mTempSettingInfo = new SpenSettingPenInfo();

        initView(path, type);
        setListener();

        mMovableRect = new Rect();
        mOldMovableRect = new Rect();
        mOldLocation = new int[2];
        mTempMovableRect = new Rect();

        Log.d(TAG, "language: " + Locale.getDefault().getLanguage() + "&" + Locale.getDefault().getCountry());

        mNumberOfPenExist = getPenList().size();
    }

    /**
     * Installed on the panel background so touches on the panel never fall through to the canvas
     * below; it also stops ancestors from intercepting the gesture.
     */
    private final View.OnTouchListener mOnConsumedTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
    };

    /**
     * Consumes hover events on the panel background for the same reason.
     */
    private final View.OnHoverListener mOnConsumedHoverListener = new View.OnHoverListener() {
        @Override
        public boolean onHover(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Gives this view the panel width, inflates the panel, fills its title and body, and wraps the
     * result in a horizontal scroll view of the same width that becomes this view's only child.
     */
    private void totalLayout() {
        LayoutParams totalLayoutParams = (LayoutParams) new RelativeLayout.LayoutParams(TOTAL_LAYOUT_WIDTH,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(totalLayoutParams);
        // The title and body lookups below search inside this inflated layout, so it must be
        // inflated first.
        mTotalLayout = (RelativeLayout) mLayoutUtil.getLayout("setting_handwriting_layout");

        mTotalBg = (ImageView) mTotalLayout.findViewById(R.id.note_handwriting_bg_view);
        // Touches and hovers on the background are consumed here rather than reaching the canvas.
        mTotalBg.setOnTouchListener(mOnConsumedTouchListener);
        mTotalBg.setOnHoverListener(mOnConsumedHoverListener);
        titleLayout();
        bodyLayout();

        mTotalLayoutScrollView = new HorizontalScrollView(mPenContext);
        LayoutParams totalLayoutScrollViewParams = (LayoutParams) new RelativeLayout.LayoutParams(TOTAL_LAYOUT_WIDTH,
                LayoutParams.WRAP_CONTENT);
        mTotalLayoutScrollView.setLayoutParams(totalLayoutScrollViewParams);
        // Scroll bar size comes from the integer resource read in initView.
        mTotalLayoutScrollView.setScrollBarSize(TOTAL_HORIZONTAL_SCROLL_SIZE);
        mTotalLayoutScrollView.addView(mTotalLayout);
        addView(mTotalLayoutScrollView);
    }

    private HorizontalScrollView mTotalLayoutScrollView;

    /**
     * The title and close button are found by child position: child 0 of the title layout is the
     * title text, and child 0 of child 1 is the close button, so the layout resource must keep
     * that structure.
     */
    private void titleLayout() {
        mTitleLayout = (RelativeLayout) mTotalLayout.findViewById(R.id.note_handwriting_title_layout);
        mTitleView = (TextView) ((RelativeLayout) mTitleLayout).getChildAt(0);
        mCloseButton = (TextView) ((RelativeLayout) ((RelativeLayout) mTitleLayout).getChildAt(1)).getChildAt(0);
        // The close button's up, left and right all point to itself, so focus cannot leave it in
        // those directions until setNextFocusUp replaces up and left.
        mCloseButton.setNextFocusUpId(mCloseButton.getId());
        mCloseButton.setNextFocusRightId(mCloseButton.getId());
        mCloseButton.setNextFocusLeftId(mCloseButton.getId());
        mCloseButton.setContentDescription(mStringUtil.setString("pen_string_close") + ","
                + mStringUtil.setString("pen_string_button"));
        
        try {
            // Keeps the last path segment of the current font path, e.g. a path ending in
            // "/default" becomes "default". For "monotype", "default" or an empty name the
            // condensed bold system font is used; any other font gives Typeface.DEFAULT. A path
            // without "/" is compared as a whole.
            String selectedFont = mStringUtil.getFontPathFlipFont(mPenContext, 1);
            String[] temp = selectedFont.split("/");
            if (temp != null) {
                if (temp.length - 1 > 0) {
                    selectedFont = temp[temp.length - 1];
                }
            }
            if ("monotype".equalsIgnoreCase(selectedFont) || "default".equalsIgnoreCase(selectedFont) || "".equals(selectedFont)) {
                mTitleView.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
                mCloseButton.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
            } else {
                mTitleView.setTypeface(Typeface.DEFAULT);
                mCloseButton.setTypeface(Typeface.DEFAULT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        // Shrinks the title and close texts until both fit side by side in the panel width.
        findMinValue(mTitleView, mCloseButton, TOTAL_LAYOUT_WIDTH);

        // The ripple background is added only above SDK level 19.
        if (mSdkVersion > 19) {
            mSpenSettingObserver.addButtonBackground(mCloseButton, showDialogActionPath, Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
        }

        // RTL layout
        Configuration config = getResources().getConfiguration();
        // In right-to-left layouts the close button is aligned to the parent's end and the title
        // layout is mirrored; layout direction exists only from SDK level 17.
        if (mSdkVersion >= 17 && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCloseButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            mCloseButton.setLayoutParams(params);
            mTitleLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * penLayout runs after the body is inflated because setPenList looks up the pen row inside
     * mBodyLayout; mSizeView must already exist, which is why initView creates it before
     * totalLayout.
     */
    private void bodyLayout() {
        mBodyLayout = (LinearLayout) mLayoutUtil.getLayout("setting_handwriting_body_layout");
        penLayout();
        mSizeLayout = (RelativeLayout) mBodyLayout.findViewById(R.id.note_handwriting_pen_size_layout);
        mSizeLayout.addView(mSizeView);
        mBodyLayout.addView(mColorPaletteView);

        // RTL layout
        Configuration config = getResources().getConfiguration();
        if (mSdkVersion >= 17 && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mColorPaletteView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        mScrollView.addView(mBodyLayout);

    }

    /**
     * Left and top start at the canvas's screen position plus the first-show offset, right and
     * bottom at the canvas's far edges. E.g. a canvas at (0, 100) sized 1080x1800 with offset
     * (300, 400) gives (300, 500, 1080, 1900). Without a canvas an empty rect is returned.
     */
    private Rect getMovableRect() {
        int[] location = new int[2];
        Rect r = new Rect();

        if (mCanvasLayout != null) {
            mCanvasLayout.getLocationOnScreen(location);
            r.left = location[0] + mLeftMargin;
            r.top = location[1] + mTopMargin;

            r.right = location[0] + mCanvasLayout.getWidth();
            r.bottom = location[1] + mCanvasLayout.getHeight();
        }

        return r;
    }

    /**
     * Performs closing steps such as saving preferences, closing customized objects, releasing the custom objects listener, or renewing the Bitmap or Drawable image.
     */
    public void close() {

        // savePreferences runs first, while plugins and views still exist. The rest runs only
        // while mDrawableImg is non-null and sets it to null, so a later call releases nothing,
        // and its savePreferences returns early because mSettingInfo is null by then.
        Log.d(TAG, "close");
        mBgTransparent = false;
        if (mEnablePresetSave) {
            savePreferences();
        }
        if (mDrawableImg != null) {

            // Each plugin's bitmap is cleared before the plugin is unloaded.
            if (mPenPluginInfoList != null && mSettingInfo != null && mPluginManager != null) {
                for (int i = 0; i < mPenPluginCount; i++) {
                    mSettingInfo.name = mPenPluginInfoList.get(i).getPenName();
                    if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                        mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                        mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                    }
                }
            }
            // Plugin descriptors are closed and the list dropped, so savePreferences and pen
            // selection find nothing afterwards.
            if (mPenPluginInfoList != null) {
                for (SpenPenPluginInfo pluginInfo : mPenPluginInfoList) {
                    pluginInfo.close();
                }
                mPenPluginInfoList.clear();
                mPenPluginInfoList = null;
            }

            if (mPenDataList != null) {
                mPenDataList.clear();
                mPenDataList = null;
            }

            // The scroll listener is detached before the scroll view is unbound and dropped.
            mScrollView.setOnScrollChangedListener(null);
            mScrollViewListner = null;
            mDrawableImg.unbindDrawables(mScrollView);
            mScrollView = null;

            if (mSizeView != null) {
                mSizeView.close();
                mSizeView = null;
            }
            mSizeLayout = null;
            mDrawableImg.unbindDrawables(mPenTypeHorizontalScrollView);
            mPenTypeHorizontalScrollView = null;

            if (mColorPaletteView != null) {
                mColorPaletteView.close();
                mDrawableImg.unbindDrawables(mColorPaletteView);
                mColorPaletteView = null;
            }

            mCloseButtonListener = null;
            mOnColorPaletteChangeListener = null;
            mSizeChangedListener = null;
            mSpuitVisibilityListener = null;
            mDrawableImg.unbindDrawables(mCloseButton);
            mCloseButton = null;

            mDrawableImg.unbindDrawables(mColorPaletteView);
            mColorPaletteView = null;

            mDrawableImg.unbindDrawables(mColorPickerSettingExitButton);
            mColorPickerSettingExitButton = null;

            if (mColorPickerSetting != null) {
                mColorPickerSetting.close();
                mColorPickerSetting = null;
            }

            if (mPenImageStoreList != null) {
                for (int i = 0; i < mPenImageStoreList.size(); i++) {
                    PenDrawable mDrawable = mPenImageStoreList.get(i);
                    mDrawable.close();
                }
                mPenImageStoreList.clear();
                mPenImageStoreList = null;
            }

            if (mPenImages != null) {
                for (int i = 0; i < mPenImages.size(); i++) {
                    View mImage = mPenImages.get(i);
                    mDrawableImg.unbindDrawables(mImage);
                }
                mPenImages.clear();
                mPenImages = null;
            }

            mPenFocusedCursor = null;

            mDrawableImg.unbindDrawables(mTitleLayout);
            mTitleLayout = null;

            mDrawableImg.unbindDrawables(mTotalBg);
            mTotalBg = null;

            mDrawableImg.unbindDrawables(mBodyLayout);
            mBodyLayout = null;

            if (mPenTypeView != null) {
                mPenTypeView.clear();
                mPenTypeView = null;
            }
            mHhorizontalView = null;
            mDefaultPath = null;
            mVisibilityListener = null;
            mGSIMLoggingListener = null;

            mSettingInfo = null;
            mTempSettingInfo = null;
            mMovableRect = null;
            mOldMovableRect = null;
            mOldLocation = null;
            mTempMovableRect = null;

            // The layout listener is removed before the canvas reference is dropped, since the
            // canvas would otherwise keep calling into this object.
            mCanvasLayout.removeOnLayoutChangeListener(mLayoutChangeListener);
            mLayoutChangeListener = null;
            mCanvasLayout = null;
            mSettingViewInterface = null;
            mSettingViewPenInterface = null;

            penTypeLayout = null;

            mTotalLayoutScrollView = null;

            mDrawableImg.unbindDrawables(this);
            mDrawableImg = null;
            mStringUtil = null;
            mLayoutUtil = null;

            // mImageLoader is dereferenced without a null check, so it must exist here; construct
            // always creates it.
            mImageLoader.close();
            mImageLoader = null;

            if (mSpenSettingObserver != null) {
                mSpenSettingObserver.close();
                mSpenSettingObserver = null;
            }

            // The gradation popup is dismissed and closed only if it is showing at this moment.
            if (mColorGradationPopup != null && mColorGradationPopup.isShowing()) {
                mColorGradationPopup.dismiss();
                mColorGradationPopup.close();
                mColorGradationPopup = null;
            }

            mPenContext = null;
        }
    }

    /**
     * Loads every layout size into the shared static fields, creates the preferences manager with
     * the plugin list, computes mCanvasSize, builds the size view, the panel and the color picker,
     * and leaves the panel GONE.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView(String path, int type) {

        // global variables
        TOTAL_LAYOUT_WIDTH = mLayoutUtil.getDimensionPixelSize("handwriting_total_layout_width");
        TOTAL_LAYOUT_WIDTH_INTEGER = mLayoutUtil.getInteger("common_total_layout_width");
        TOTAL_LAYOUT_HEIGHT_NORMAL = mLayoutUtil.getDimensionPixelSize("handwriting_total_layout_height");

        // The minimum height used by setPosition starts at the normal total layout height.
        minHeightNormal = TOTAL_LAYOUT_HEIGHT_NORMAL;
        minHeight = minHeightNormal;

        TOTAL_HORIZONTAL_SCROLL_SIZE = mLayoutUtil.getInteger("handwriting_total_horizontal_scroll_size");

        // Receives mPenPluginInfoList, so initPenPlugin must have run; the list is null when no
        // plugin manager exists.
        mPenSharedPreferencesManager = new SpenSharedPreferencesManager(mPenContext, mPenPluginInfoList, mScale, type);
        mPenDataList = mPenSharedPreferencesManager.getPenDataList();
        RIPPLE_EFFECT_OPACITY = mLayoutUtil.getInteger("common_ripple_effect_opacity");

        PEN_TYPE_SCROLL_VIEW_SIDE_PADDING_INTEGER = mLayoutUtil.getInteger("pen_pen_type_scroll_view_side_padding");

        PEN_TYPE_SCROLL_VIEW_HEIGHT = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_layout_height");
        PEN_TYPE_BUTTON_WIDTH = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_button_width");
        PEN_BUTTON_WIDTH = mLayoutUtil.getInteger("handwriting_pen_type_button_width");
        PEN_BUTTON_UNSELECTED_HEIGHT = mLayoutUtil.getInteger("pen_pen_button_unselected_height");
        PEN_TYPE_LAYOUT_PADDING = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_layout_padding");

        PEN_FOCUS_BUTTON_WIDTH = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_focus_button_width");
        PEN_FOCUS_BUTTON_HEIGHT = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_focus_button_height");
        PEN_BUTTON_SELECTED_HEIGHT = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_button_height");
        PEN_TYPE_BUTTON_LEFT_MARGIN = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_button_margin");
        PEN_TYPE_BUTTON_SELECTED_Y = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_button_selected_y");
        PEN_TYPE_BUTTON_UNSELECTED_Y = mLayoutUtil.getDimensionPixelSize("handwriting_pen_type_button_unselected_y");
        // Uses the shorter screen side: a 2560x1440 display and a 1440x2560 display both give
        // 1440.
        Display display = ((WindowManager) mPenContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        if (width > height) {
            // use the shorter side of the screen
            width = height;
        }
        mCanvasSize = width;

        // A size of 0, 1520 or 1532 is treated as 1440, so a 1520 px short side scales pen sizes
        // exactly like 1440.
        if (mCanvasSize == 0 || mCanvasSize == SCREEN_WIDTH_WQHD_TB || mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
            mCanvasSize = SCREEN_WIDTH_WQHD;

        }

        // The size view is created before totalLayout because bodyLayout adds it into the size
        // layout.
        mSizeView = new SpenHandwritingSizeView(mPenContext, path, mPenPluginManager, mCanvasSize);
        totalLayout();
        // No pen images are queued yet, so the first show has nothing to apply.
        isPenImageChanged = false;

        // The picker's exit button and current-color view are taken from its fields and wired in
        // initColorPickerSetting.
        initColorPickerSetting();

        // The panel starts hidden; callers show it with setVisibility.
        setVisibility(View.GONE);

        Log.i(TAG, "initView density = " + localDisplayMetrics.density);
        Log.i(TAG, "initView densityDpi = " + localDisplayMetrics.densityDpi);
        Log.i(TAG, "initView widthPixels = " + localDisplayMetrics.widthPixels);
        Log.i(TAG, "initView heightPixels = " + localDisplayMetrics.heightPixels);

        Log.i(TAG, "initView TOTAL_LAYOUT_WIDTH = " + TOTAL_LAYOUT_WIDTH);
    }

    private View mColorPickerSettingExitButton;
    private SpenUtilImageLoader mImageLoader;
    private View mColorPickerColor;
    private SpenColorPickerLayout mColorPickerSetting;

    /**
     * The view for the color picker setting.
     */
    private void initColorPickerSetting() {
        // Creates the picker over the canvas and wires its exit button to mExitButtonListener,
        // which restores the canvas tool actions when the picker is closed from its own button.
        mColorPickerSetting = new SpenColorPickerLayout(mPenContext, mCanvasLayout, 0, 0);
        mColorPickerSettingExitButton = mColorPickerSetting.mColorPickerdExitBtn;
        mColorPickerSettingExitButton.setOnClickListener(mExitButtonListener);
        mColorPickerColor = mColorPickerSetting.mColorPickerCurrentColor;
    }

    /**
     * Loads the previous pen settings.
     * 
     * @see #savePreferences()
     */
    public void loadPreferences() {
        // Selects the pen stored as current in preferences. A stored name with no button is kept
        // in mStartUpPreferencePenName for the next setPenList, removed from preferences, and the
        // first button is used.
        if (mPenSharedPreferencesManager == null || mPenPluginManager == null || mPenTypeView == null
                || mSettingInfo == null) {
            return;
        }

        String currentPenName = mPenSharedPreferencesManager.getCurrentPenName();
        int penTypeViewIndex = getPenNameIndex(currentPenName);

        if (penTypeViewIndex < 0) {
            mStartUpPreferencePenName = currentPenName;
            mPenSharedPreferencesManager.removeCurrentPenData();
            penTypeViewIndex = 0;
        }

        // -1 when the magic pen has no button, in which case neither check below matches a valid
        // button index.
        int mMagicPenIndex = getPenNameIndex(MAGIC_PEN_NAME);

        // With a transparent background the magic pen is never chosen; the first button is used
        // instead.
        if (mBgTransparent && penTypeViewIndex == mMagicPenIndex) {
            penTypeViewIndex = 0;
        }

        if (!mBgTransparent && penTypeViewIndex == mMagicPenIndex) {
            isMagicPenRemoved = false;
        }
        Log.i(TAG, "loadPreference: " + currentPenName + " - index: " + penTypeViewIndex + "-" + mMagicPenIndex);

        // Selection applies the saved data for that pen; the manager's shared pen data is cleared
        // only afterwards.
        penSelection(mPenTypeView.get(penTypeViewIndex));
        mPenSharedPreferencesManager.clearSharedPenData();

    }

    /**
     * Saves the current pen settings.
     * 
     * @see #loadPreferences()
     */
    public void savePreferences() {
        // Builds a name, size and color record for each plugin, skipping Beautify and any plugin
        // that still has no object after a load attempt, then stores the list and the current pen
        // name.
        if (mPenSharedPreferencesManager == null || mSettingInfo == null || mPenPluginInfoList == null
                || mPenPluginManager == null) {
            return;
        }
        ArrayList<SpenSettingPenInfo> penDataList = new ArrayList<SpenSettingPenInfo>();
        Iterator<SpenPenPluginInfo> iterator = mPenPluginInfoList.iterator();
        // Both the counter and the iterator bound the loop, so it stops at the list size.
        for (int penCount = 0; penCount < mPenPluginInfoList.size() && iterator.hasNext(); penCount++) {

            SpenPenPluginInfo penPluginInfo = iterator.next();
            if (BEAUTIFY_PEN_NAME.equals(penPluginInfo.getPenName())) {
                continue;
            }
            // Plugins not yet loaded are loaded here so their current size and color can be
            // recorded.
            if (penPluginInfo.getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mPenContext, penPluginInfo.getPenName());

                if (penPluginInfo.getPenPluginObject() == null) {
                    continue;
                }
            }
            SpenSettingPenInfo localPenData = new SpenSettingPenInfo();
            localPenData.name = penPluginInfo.getPenName();
            localPenData.size = penPluginInfo.getPenPluginObject().getSize();
            localPenData.color = penPluginInfo.getPenPluginObject().getColor();
            penDataList.add(localPenData);
        }

        if (mSettingInfo != null) {
            mPenSharedPreferencesManager.setPenDataList(penDataList);
            mPenSharedPreferencesManager.setCurrentPenName(mSettingInfo.name);
        }
    }

    /**
     * Wires the close button, size view, palette and scroll view to this class's listeners; each
     * part is skipped if its view does not exist.
     */
    private void setListener() {
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(mCloseButtonListener);
        }
        if (mSizeView != null) {
            mSizeView.setActionListener(mSizeChangedListener);
        }
        if (mColorPaletteView != null) {
            mColorPaletteView.setColorChangeListener(mOnColorPaletteChangeListener);
        }

        if (mScrollView != null) {
            mScrollView.setOnScrollChangedListener(mScrollViewListner);
        }
    }

    /**
     * Sets the indicator position. This method does nothing.
     * 
     * @param leftMargin Defines the left margin.
     */
    public void setIndicatorPosition(int leftMargin) {

    }

    /**
     * Sets the color picker postion.
     * 
     * @param leftMargin Defines the left margin.
     * @param topMargin Defines the top margin.
     */
    public void setColorPickerPosition(int leftMargin, int topMargin) {

        // Ignored when the color picker was never created.
        if (mColorPickerSetting != null) {
            mColorPickerSetting.movePosition(leftMargin, topMargin);
        }
    }

    // Last Set position
    private boolean mNeedRotateWhenSetPosition = true;

    /**
     * setPosition clears mNeedRotateWhenSetPosition and posts runnableRotate here to set it again
     * one second later; while it is false, rotation handling replays mLastSetPosition.
     */
    private final Handler handlerRotate = new Handler();
    private final Runnable runnableRotate = new Runnable() {

        @Override
        public void run() {
            mNeedRotateWhenSetPosition = true;
        }
    };
    /**
     * Last requested x and y, before clamping, replayed after a rotation within the one-second
     * window.
     */
    private final int[] mLastSetPosition = new int[2];

    /**
     * Name of a preferred pen that had no button when loadPreferences ran; the next setPenList
     * selects it if it now has a button, then resets this to empty.
     */
    private String mStartUpPreferencePenName = "";

    /**
     * Positioning the view according to the parameters.
     * 
     * @param x Defines the position of the view in the x-axis.
     * @param y Defines the position of the view in the y-axis.
     */
    public void setPosition(int x, int y) {

        Log.i(TAG, "set Position x,y : " + x + "," + y);
        // The unclamped request is remembered, so a replay after rotation clamps it again against
        // the new rect.
        mLastSetPosition[0] = x;
        mLastSetPosition[1] = y;
        mNeedRotateWhenSetPosition = false;
        // Removing pending callbacks first means only the latest call's one-second window counts.
        handlerRotate.removeCallbacks(runnableRotate);
        handlerRotate.postDelayed(runnableRotate, 1000);
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        int minWidth = TOTAL_LAYOUT_WIDTH;
        // x may not push the panel past the rect's right side, with 2 px to spare; e.g. rect width
        // 1000 and panel width 400 turn x = 700 into 598. A negative x becomes 0 below.
        if (x > mMovableRect.width() - minWidth) {
            x = mMovableRect.width() - (minWidth) - 2;
        }

        if (x < 0) {
            x = 0;
        }

        // y is limited so minHeight still fits; e.g. rect height 800 and minHeight 500 turn y =
        // 400 into 300. If the rect is no taller than minHeight, or y is negative, the top margin
        // becomes 0.
        if (y > mMovableRect.height() - minHeight) {
            y = mMovableRect.height() - minHeight;
        }

        int clampedY = (y < 0 || mMovableRect.height() <= minHeight) ? 0 : y;

        // The layout params and mOldLocation take the clamped position. The rect is re-read from the canvas here,
        // so rotation handling can later compare it against the current movable rect.
        layoutParams.leftMargin = x;
        layoutParams.topMargin = clampedY;
        setLayoutParams(layoutParams);
        mOldMovableRect.set(getMovableRect());
        // mOldLocation becomes the canvas-based rect origin plus the clamped offsets.
        mOldLocation[0] = mOldMovableRect.left + x;
        mOldLocation[1] = mOldMovableRect.top + clampedY;

    }

    /**
     * Gets the index of the selected pen size.
     * 
     * @param settingPenInfo The object reference of the selected pen information.
     * @return index The size level of the pen, from 1 (smallest) to 5 (largest), or 0 if the size exceeds every level.
     */
    public int getIndexByPenSize(SpenSettingPenInfo settingPenInfo) {

        // The name must belong to a plugin. Its min and max setting values are scaled to pixels
        // and split into five levels. With mCanvasSize 1440, min 1 and max 36 the range is 4 to
        // 144, step (144 - 4) / 4 = 35, thresholds 4, 39, 74, 109, 144; a size of 50 returns 3 and
        // 200 returns 0.
        int penIndex = mPenPluginManager.getPenPluginIndexByPenName(settingPenInfo.name);

        // The plugin is loaded on demand; its object is read right after, so the load must
        // succeed.
        if (mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mPenContext, settingPenInfo.name);
        }
        float min = mPenPluginInfoList.get(penIndex).getPenPluginObject().getMinSettingValue();
        float max = mPenPluginInfoList.get(penIndex).getPenPluginObject().getMaxSettingValue();

        int minValue = Math.round(mCanvasSize * min / SCREEN_UNIT);
        int maxValue = Math.round(mCanvasSize * max / SCREEN_UNIT);
        int diff = (maxValue - minValue) / 4;
        // The caller's size is rounded in place, so the object passed in is changed.
        settingPenInfo.size = Math.round(settingPenInfo.size);

        for (int i = 0; i < 5; i++) {
            int size;
            // The last level uses the exact max, so the remainder lost by the integer step does
            // not shrink the top threshold.
            if (i == 4) {
                size = maxValue;
            } else {
                size = minValue + diff * i;
            }
            if (settingPenInfo.size <= size) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * Checks whether the pen color is pre-defined in the color palette.
     * 
     * @param windowPenInfo The object reference of the information on the pen that is to be checked.
     * @return value
     *         <ul>
     *         <li>{@code true}: The color is pre-defined in the palette.
     *         <li>{@code false}: The color is not pre-defined.
     *         </ul>
     */
    public boolean isDefinedColor(SpenSettingPenInfo windowPenInfo) {
        // Compares the full ARGB value with the first nine entries of row 0 of the palette's
        // table; position 9 is the gradation item. Returns false without a palette view.
        boolean defined = false;
        if (mColorPaletteView != null) {
            mColorTableSet = mColorPaletteView.getColorTable();
            for (int i = 0; i < 9; i++) {
                if (windowPenInfo.color == mColorTableSet[0][i]) {
                    defined = true;
                    return defined;
                }
            }
            return defined;
        } else {
            return defined;
        }
    }

    /**
     * Writes the margins into the existing params object without calling setLayoutParams or
     * requestLayout.
     */
    private void setCurrentPosition(int orientation) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        if (orientation == 1) {
            params.leftMargin = mPortiraitLeftMargin;
            params.topMargin = mPortiraitTopMargin;
        } else {
            params.leftMargin = mLandscapeLeftMargin;
            params.topMargin = mLandscapeTopMargin;
        }
    }

    /**
     * Shrinks the text of both views until they fit in the layout width together.
     * 
     * @param titleView The left view
     * @param closeButton The right view
     * @param currentLayoutWidth The layout width
     */
    private void findMinValue(TextView titleView, TextView closeButton, int currentLayoutWidth) {
        // Measures both views unconstrained and, while their widths together exceed the layout
        // width, reduces both text sizes by 1 px and measures again. E.g. 220 + 200 in a 400 px
        // layout keeps shrinking until the sum is at most 400. The final sizes are set once more
        // after the loop.
        float currentFloat1 = titleView.getTextSize();
        float currentFloat2 = closeButton.getTextSize();

        while (true) {
            titleView.measure(0, 0);
            closeButton.measure(0, 0);
            int width1 = titleView.getMeasuredWidth();
            int width2 = closeButton.getMeasuredWidth();
            if ((width1 + width2) > currentLayoutWidth) {
                currentFloat1 = currentFloat1 - 1;
                currentFloat2 = currentFloat2 - 1;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
                closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat2);
            } else {
                break;
            }
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat2);
    }

    /**
     * The listener of the close button.
     */
    private OnClickListener mCloseButtonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // Fades the panel out over 150 ms; only when the fade ends are the current pen's
                // advanced settings hidden (if it reports attribute 4) and the panel set GONE.
                mTotalLayout.animate().alpha(0f).setDuration(150).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() != null) {
                            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().hideAdvancedSetting();
                            }
                        }
                        setVisibility(View.GONE);
                    }
                });
                // The logging callback fires right away, before the fade has finished.
                if (mGSIMLoggingListener != null) {
                    mGSIMLoggingListener.onClosed();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The listener of the color picker exit button.
     */
    private final OnClickListener mExitButtonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // When the picker is visible, the three tool-type actions saved by showColorPicker are
            // restored and the canvas pen color is reset to mSettingInfo.color; that step is
            // skipped when the color is 0 or no canvas is set. The picker then hides and the spuit
            // listener hears GONE.
            if (mColorPickerSetting.getColorPickerSettingVisible() == View.VISIBLE) {
                if (mSettingInfo != null && mSettingInfo.color != 0 && mSettingViewInterface != null
                        && mSettingViewPenInterface != null) {
                    mSettingViewInterface.setToolTypeAction(2, mPreCanvasPenAction);
                    mSettingViewInterface.setToolTypeAction(1, mPreCanvasFingerAction);
                    mSettingViewInterface.setToolTypeAction(3, mPreCanvasMouseAction);
                    SpenSettingPenInfo info = mSettingViewPenInterface.getPenSettingInfo();
                    info.color = mSettingInfo.color;
                    mSettingViewPenInterface.setPenSettingInfo(info);
                }
                mColorPickerSetting.hide();
                mColorPickerSettingShown = false;
                if (mSpuitVisibilityListener != null) {
                    mSpuitVisibilityListener.onVisibilityChanged(GONE);
                }
            }
        }
    };

    /**
     * Receives palette picks. A pick on the gradation item opens the color popup; any other pick
     * becomes the pen color, sent to the plugin, the size view and the canvas.
     */
    SpenHandwritingColorView.OnColorChangedListener mOnColorPaletteChangeListener = new SpenHandwritingColorView.OnColorChangedListener() {

        @Override
        public void colorChanged(int color, int position, String targetColour) {
            Log.d(TAG, "colorChanged() - color : " + targetColour);
            // The pick is ignored unless mSettingInfo's plugin exists, is loaded, and is the one
            // being edited (mPenNameIndex).
            int penPluginIndex = mPenPluginManager.getPenPluginIndexByPenName(mSettingInfo.name);
            if (penPluginIndex == -1 || mPenNameIndex != penPluginIndex
                    || mPenPluginInfoList.get(penPluginIndex).getPenPluginObject() == null) {
                return;
            }

            // The magic pen ignores palette colors.
            if (penPluginIndex == mPenPluginManager.getPenPluginIndexByPenName(MAGIC_PEN_NAME)) {
                return;
            }

            // The gradation item opens the custom-color popup instead of applying a color, and
            // logs the picker use first.
            if (position == COLOR_GRADATION_ITEM) {

                if (mGSIMLoggingListener != null) {
                    mGSIMLoggingListener.onColorPickerSelected();
                }

                showDialog();
            } else {
                if (mSettingViewPenInterface != null) {
                    SpenSettingPenInfo info = mSettingViewPenInterface.getPenSettingInfo();
                    if (info != null) {
                        // For pens reporting attribute 1, only the RGB of the pick is used: Marker
                        // and Pencil2 get their fixed alpha, others keep mPenAlpha, so mPenAlpha
                        // 0x80 and a pick of 0xFF336699 give 0x80336699. Other pens take the pick
                        // as is.
                        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
                            if (mSettingInfo.name.contains("Marker")) {
                                info.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000) | (color & 0x00FFFFFF);
                            } else if (mSettingInfo.name.contains("Pencil2")) {
                                info.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000) | (color & 0x00FFFFFF);
                            } else {
                                info.color = ((mPenAlpha << 24) & 0xFF000000) | (color & 0x00FFFFFF);
                            }

                        } else {
                            info.color = color;
                        }
                        Log.d(TAG, "colorChanged() - info.color : " + info.color);
                        mSettingInfo.color = info.color;
                        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(info.color);
                        mSizeView.setPenInfo(info);
                        mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
                    }
                }
            }

            // The flag is cleared so the requestLayout below is not swallowed; the picker always
            // receives an opaque version of the color.
            requestLayoutDisable = false;
            if (mColorPickerSetting != null) {
                mColorPickerSetting.setColorPickerColor(color | 0xFF000000);
            }
            requestLayout();
        }
    };

    /**
     * The listener of the pen size.
     */
    private SpenHandwritingSizeView.ActionListener mSizeChangedListener = new SpenHandwritingSizeView.ActionListener() {

        @Override
        public void onSizeChanged(int size) {
            Log.d(TAG, "mSizeChangedListener - onSizeChanged=" + size);

            // Stores the new size and runs it through setInfo, which clamps it and applies it to
            // the plugin, then writes the unclamped size into the canvas's current settings as
            // well.
            mSettingInfo.size = size;
            setInfo(mSettingInfo);

            if (mSettingViewPenInterface != null) {
                SpenSettingPenInfo info = mSettingViewPenInterface.getPenSettingInfo();
                if (info != null) {
                    info.size = size;
                    mSettingViewPenInterface.setPenSettingInfo(info);
                }
            }
        }
    };

    private void penLayout() {
        // The body scroll view fills the width, shows its scroll bar only when content scrolls,
        // and has no fading edge.
        mScrollView = new SpenPenScrollView(mPenContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mScrollView.setLayoutParams(localLayoutParams);
        mScrollView.setVerticalFadingEdgeEnabled(false);
        mScrollView.setFadingEdgeLength(0);
        mScrollView.setVerticalScrollBarEnabled(true);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // penTypeLayout builds the pen row inside mBodyLayout, which bodyLayout inflated before
        // calling here.
        penTypeLayout();
        mColorPaletteView = new SpenHandwritingColorView(mPenContext, "", 0);
        RelativeLayout contentLayout = (RelativeLayout) mTotalLayout.findViewById(R.id.note_handwriting_scroll_layout);
        contentLayout.addView(mScrollView);
    }

    /**
     * Refuses the Brush button when Brush is not listed. The magic pen hides the palette and other
     * pens show it, after which VIEW_MODE_DRAWING_PEN and VIEW_MODE_DRAWING_COLOR force it hidden
     * or shown. The selection itself happens in penSelectAnimation; an out-of-range index is
     * printed and ignored.
     */
    private void penSelectIndex(int index) {
        try {
            if (index == getPenNameIndex(BRUSH_PEN_NAME) && !mPenList.contains(BRUSH_PEN_NAME)) {
                return;
            }
            if (index == getPenNameIndex(MAGIC_PEN_NAME)) {
                setMagicPenMode(currenMagicPenHeight);
            } else {
                isMagicPenEnable = false;
                mColorPaletteView.setVisibility(View.VISIBLE);
            }
            if (getViewMode() == VIEW_MODE_DRAWING_PEN) {
                mColorPaletteView.setVisibility(View.GONE);
            } else if (getViewMode() == VIEW_MODE_DRAWING_COLOR) {
                mColorPaletteView.setVisibility(View.VISIBLE);
            }

            requestLayoutDisable = false;
            penSelectAnimation(index);
            requestLayout();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Button indices of the new and previous selection, read when the incoming animation ends to
     * swap their selected states.
     */
    private int mAnimIndex = -1;
    private int mPrevAnimIndex = -1;
    private final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The swap happens only when both indices are valid and differ.
            if (mAnimIndex >= 0 && mPrevAnimIndex >= 0 && mAnimIndex != mPrevAnimIndex) {
                mPenTypeView.get(mAnimIndex).setSelected(true);
                mPenTypeView.get(mPrevAnimIndex).setSelected(false);
            }
        }
    };

    /**
     * Applies the selection animation and selects the pen.
     */
    private void penSelectAnimation(int index) {
        // Finds the currently selected button and animates only if the target is a different
        // button and the row's child at that index is the same view as mPenTypeView's entry;
        // otherwise nothing is selected.
        int i = index;
        int prevIndex = -1;
        for (int j = 0; j < mPenTypeView.size(); j++) {
            if (mPenTypeView.get(j).isSelected()) {
                prevIndex = j;
                break;
            }
        }
        // Button indices address the row's children directly, so the row and mPenTypeView must
        // list the same views in the same order.
        View penImageView = localPenTypeViewGroup.getChildAt(i);
        if ((penImageView == mPenTypeView.get(i)) && (prevIndex != i)) {
            mAnimIndex = i;
            mPrevAnimIndex = prevIndex;

            // The new button slides in from 24% of its height below its place and the previous one
            // from 24% above; fill-after keeps both at their end positions.
            Animation mTranslateOutAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.24f, Animation.RELATIVE_TO_SELF, 0.0f);
            mTranslateOutAnimation.setFillAfter(true);
            mTranslateOutAnimation.setDuration(200);
            Animation mTranslateInAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.24f, Animation.RELATIVE_TO_SELF, 0.0f);
            mTranslateInAnimation.setFillAfter(true);
            mTranslateInAnimation.setDuration(200);

            // From SDK level 21 the two slides use path curves; below that they run linearly.
            if (mSdkVersion >= 21) {
                mTranslateOutAnimation.setInterpolator(new PathInterpolator(0, 0, 0.2f, 1));
                mTranslateInAnimation.setInterpolator(new PathInterpolator(0.33f, 0, 0.1f, 1));
            } else {
                LinearInterpolator sLinearInterpolator = new LinearInterpolator();
                sLinearInterpolator.getInterpolation(0.8f);
                mTranslateOutAnimation.setInterpolator(sLinearInterpolator);

                LinearInterpolator sLinearInterpolatorIn = new LinearInterpolator();
                sLinearInterpolatorIn.getInterpolation(0.33f);
                mTranslateInAnimation.setInterpolator(sLinearInterpolatorIn);
            }

            // With no previous selection (-1), only the new button animates.
            if (prevIndex >= 0) {
                mPenTypeView.get(prevIndex).startAnimation(mTranslateInAnimation);
            }
            mPenTypeView.get(i).startAnimation(mTranslateOutAnimation);

            mTranslateOutAnimation.setAnimationListener(mAnimationListener);
            // penSelection runs immediately, without waiting for the animation to end.
            penSelection(mPenTypeView.get(i));
        }
    }

    /**
     * Picks a spoken label from the last dot-separated part of the plugin name; unknown names
     * leave the view's description untouched. With tts, the selected-tab format is appended with
     * the 1-based position and the total, so index 2 of 6 formats 3 and 6.
     */
    private void setPenContentDescription(String penName, View v, int index, int size, boolean tts) {
        String[] name = penName.split("\\.");
        String description = "";

        if (name[name.length - 1].equals("Brush")) {
            description = mStringUtil.setString("pen_string_brush");
        } else if (name[name.length - 1].equals("ChineseBrush")) {
            description = mStringUtil.setString("pen_string_chinese_brush");
        } else if (name[name.length - 1].equals("ChineseBrushBig")) {
            description = "ChineseBrushBig";
        } else if (name[name.length - 1].equals("BrushPen")) {
            description = mStringUtil.setString("pen_string_chinese_brush");
        } else if (name[name.length - 1].equals("InkPen")) {
            description = mStringUtil.setString("pen_string_pen");
        } else if (name[name.length - 1].equals("Marker")) {
            description = mStringUtil.setString("pen_string_highlighter_pen");
        } else if (name[name.length - 1].equals("Pencil2")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Pencil3")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Pencil")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Crayon")) {
            description = "Crayon";
        } else if (name[name.length - 1].equals("PatternPen")) {
            description = "PatternPen";
        } else if (name[name.length - 1].equals("MagicPen")) {
            description = mStringUtil.setString("pen_string_correction_pen");
        } else if (name[name.length - 1].equals("FountainPen")) {
            description = mStringUtil.setString("pen_string_fountain_pen");
        } else if (name[name.length - 1].equals("ObliquePen")) {
            description = mStringUtil.setString("pen_string_calligraphy_pen");
        } else if (name[name.length - 1].equals("MontblancFountainPen")) {
            description = mStringUtil.setString("pen_string_fountain_pen");
        } else if (name[name.length - 1].equals("MontblancCalligraphyPen")) {
            description = mStringUtil.setString("pen_string_calligraphy_pen");
        } else if (name[name.length - 1].equals("OilBrush")) {
            description = mStringUtil.setString("pen_string_oil_brush");
        } else if (name[name.length - 1].equals("OilBrush2")) {
            description = mStringUtil.setString("pen_string_oil_brush");
        } else if (name[name.length - 1].equals("Eraser")) {
            description = "Eraser";
        } else if (name[name.length - 1].equals("Marker2")) {
            description = mStringUtil.setString("pen_string_marker_pen");
        } else if (name[name.length - 1].equals("WaterColorBrush")) {
            description = mStringUtil.setString("pen_string_water_color_brush");
        } else if (name[name.length - 1].equals("AirBrushPen")) {
            description = mStringUtil.setString("pen_string_air_brush");
        } else if (name[name.length - 1].equals("Smudge")) {
            description = "Smudge";
        } else {
            return;
        }

        // The button itself gets the position text; its inner child gets the plain label.
        if (tts) {
            description = description + ","
                    + String.format(
                            mStringUtil.setString("pen_string_tab_selected_tts"),
                            index + 1, size);
        }

        v.setContentDescription(description);
    }

    /**
     * Maps the last dot-separated part of the plugin name to a label in the manner of
     * setPenContentDescription and returns it, or an empty string for unknown names.
     */
    private String getPenContentDescription(String penName) {
        String[] name = penName.split("\\.");
        String description = "";
        if (name[name.length - 1].equals("Brush")) {
            description = mStringUtil.setString("pen_string_brush");
        } else if (name[name.length - 1].equals("ChineseBrush")) {
            description = mStringUtil.setString("pen_string_chinese_brush");
        } else if (name[name.length - 1].equals("ChineseBrushBig")) {
            description = "ChineseBrushBig";
        } else if (name[name.length - 1].equals("BrushPen")) {
            description = mStringUtil.setString("pen_string_chinese_brush");
        } else if (name[name.length - 1].equals("InkPen")) {
            description = mStringUtil.setString("pen_string_pen");
        } else if (name[name.length - 1].equals("Marker")) {
            description = mStringUtil.setString("pen_string_highlighter_pen");
        } else if (name[name.length - 1].equals("Pencil2")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Pencil3")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Pencil")) {
            description = mStringUtil.setString("pen_string_pencil");
        } else if (name[name.length - 1].equals("Crayon")) {
            description = "Crayon";
        } else if (name[name.length - 1].equals("PatternPen")) {
            description = "PatternPen";
        } else if (name[name.length - 1].equals("MagicPen")) {
            description = mStringUtil.setString("pen_string_correction_pen");
        } else if (name[name.length - 1].equals("FountainPen")) {
            description = mStringUtil.setString("pen_string_fountain_pen");
        } else if (name[name.length - 1].equals("ObliquePen")) {
            description = mStringUtil.setString("pen_string_calligraphy_pen");
        } else if (name[name.length - 1].equals("MontblancFountainPen")) {
            description = mStringUtil.setString("pen_string_fountain_pen");
        } else if (name[name.length - 1].equals("MontblancCalligraphyPen")) {
            description = mStringUtil.setString("pen_string_calligraphy_pen");
        } else if (name[name.length - 1].equals("OilBrush")) {
            description = mStringUtil.setString("pen_string_oil_brush");
        } else if (name[name.length - 1].equals("OilBrush2")) {
            description = mStringUtil.setString("pen_string_oil_brush");
        } else if (name[name.length - 1].equals("Eraser")) {
            description = mStringUtil.setString("pen_string_oil_brush");
        } else if (name[name.length - 1].equals("Marker2")) {
            description = mStringUtil.setString("pen_string_marker_pen");
        } else if (name[name.length - 1].equals("WaterColorBrush")) {
            description = mStringUtil.setString("pen_string_water_color_brush");
        } else if (name[name.length - 1].equals("AirBrushPen")) {
            description = mStringUtil.setString("pen_string_air_brush");
        } else if (name[name.length - 1].equals("Smudge")) {
            description = "Smudge";
        } else {
            return "";
        }
        return description;
    }

    /**
     * Outer pen container holding the button row as child 0 and the focus cursor as child 1.
     */
    private RelativeLayout mPenTypeHorizontalScrollView;
    /**
     * The button row (child 0 of the outer container); removePen re-reads it before changing
     * children.
     */
    private RelativeLayout localPenTypeViewGroup;
    /**
     * Every button created by setPenList, used to match images to buttons by tag.
     */
    private ArrayList<View> mPenImages;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void penTypeLayout() {
        // Builds a fresh list from mPenNameList for setPenList, which may rewrite entries of the
        // list it receives.
        ArrayList<String> penList = new ArrayList<String>();
        for (String penName : mPenNameList) {
            penList.add(penName);
        }
        setPenList(penList);
    }

    /**
     * Gets the list of the pen types.
     * 
     * @return The list of pen types.
     * @see #setPenList(ArrayList)
     */
    public ArrayList<String> getPenList() {
        // Returns a copy, so changes by the caller do not touch mPenList; passing that copy back
        // to setPenList rebuilds the row.
        ArrayList<String> penList = new ArrayList<String>();
        for (int i = 0; i < mPenList.size(); i++) {
            String name = mPenList.get(i);
            penList.add(name);
        }
        return penList;
    }

    /**
     * Button index of the button whose tag equals name, or -1; each button's tag is its plugin
     * name.
     */
    private int getPenNameIndex(String name) {
        int i;
        for (i = 0; i < mPenTypeView.size(); i++) {
            if (mPenTypeView.get(i).getTag().toString().equals(name)) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    /**
     * Names that matched a plugin in the last setPenList, in order; penSelectIndex and setInfo
     * check for Brush here.
     */
    private final ArrayList<String> mPenList = new ArrayList<String>();
    /**
     * False until the first setPenList has built the row; later calls clear and rebuild instead of
     * creating containers.
     */
    private boolean mIsSetPenList = false;
    /**
     * Count of pens with buttons as far as clicks and removePen know; construct sets it from
     * getPenList and removePen lowers it.
     */
    int mNumberOfPenExist = 7;
    /**
     * Cleared while a rebuilt list searches for the pen to reselect; favorite mode sends the
     * snapshot to the canvas only while it is true.
     */
    private boolean mPenFoundFlag = true;

    /**
     * Sets the list of the pen types.
     * 
     * @param penList The list of pen types.
     * @throws IllegalArgumentException If penList is null.
     * @see #getPenList()
     */
    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setPenList(ArrayList<String> penList) {
        // A null list is rejected and an empty one is ignored.
        if (penList == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penList' is null.");
        }
        if (penList.size() <= 0) {
            return;
        }

        // Beautify is shown as ChineseBrush: it is renamed in place when ChineseBrush is absent,
        // otherwise dropped. Brush is always removed. These edits change the caller's list.
        if (penList.contains(BEAUTIFY_PEN_NAME)) {
            if (!penList.contains(CHINESE_PEN_NAME)) {
                for (int i = 0; i < penList.size(); i++) {
                    if (BEAUTIFY_PEN_NAME.equals(penList.get(i))) {
                        penList.set(i, CHINESE_PEN_NAME);
                        break;
                    }
                }
            } else {
                penList.remove(BEAUTIFY_PEN_NAME);
            }
        }

        // Brush never gets a button, which penSelectIndex and setInfo rely on when they test
        // mPenList.
        if (penList.contains(BRUSH_PEN_NAME)) {
            penList.remove(BRUSH_PEN_NAME);
        }

        // Passing mPenList itself changes nothing further.
        if (penList == mPenList) {
            return;
        }

        try {
            // The first call builds the row container and finds the scroll views; later calls
            // clear every previous button and list before rebuilding.
            if (!mIsSetPenList) {
                penTypeLayout = new RelativeLayout(mPenContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        PEN_TYPE_SCROLL_VIEW_HEIGHT);
                penTypeLayout.setLayoutParams(layoutParams);
                penTypeLayout.setBackgroundColor(0);
                penTypeLayout.setPadding(PEN_TYPE_LAYOUT_PADDING, 0, PEN_TYPE_LAYOUT_PADDING, 0);

                mHhorizontalView = (HorizontalScrollView) mBodyLayout
                        .findViewById(R.id.note_handwriting_horizontal_pen_type_layout);
                mHhorizontalView.setFadingEdgeLength(0);
                mHhorizontalView.setHorizontalScrollBarEnabled(false);
                // Returns false so the scroll view still handles the touch, but keeps ancestors
                // from intercepting when the row can scroll.
                mHhorizontalView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mHhorizontalView != null && isScrollable(mHhorizontalView)) {
                            mHhorizontalView.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return false;
                    }
                });

                mPenTypeHorizontalScrollView = (RelativeLayout) mBodyLayout
                        .findViewById(R.id.note_handwriting_pen_type_layout);
                mPenImages = new ArrayList<View>();
                // The plugin list is read here on the first build; the loop below matches
                // requested names against it.
                mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
            } else {
                mPenList.clear();
                penTypeLayout.removeAllViews();
                mPenTypeHorizontalScrollView.removeAllViews();
                localPenTypeViewGroup.removeAllViews();
                mPenTypeView.clear();
                mPenImages.clear();
            }
            int penCount = 0;
            // For each requested name, the matching plugin gets a button;
            // FOUNTAIN_MONTBLANC_PEN_NAME and OBLIQUE_MONBLANCE_PEN_NAME are never shown. A
            // matching name is added to mPenList before the image switch, so a name without a
            // local image is listed but gets no button.
            for (int i = 0; i < penList.size(); i++) {
                for (SpenPenPluginInfo penPluginInfo : mPenPluginInfoList) {

                    if (penPluginInfo.getPenName().equals(penList.get(i))
                            && !penPluginInfo.getPenName().equals(FOUNTAIN_MONTBLANC_PEN_NAME)
                            && !penPluginInfo.getPenName().equals(OBLIQUE_MONBLANCE_PEN_NAME)) {
                        mPenList.add(penPluginInfo.getPenName());
                    } else {
                        continue;
                    }

                    RelativeLayout penImage = new RelativeLayout(mPenContext);

                    String iconImageUri = penPluginInfo.getPluginInfo().iconImageUri;
                    String localImage;
                    // Only names with a local image reach the button code; BrushPen and
                    // ChineseBrush share the same image.
                    switch (penPluginInfo.getPenName()) {
                    case FOUNTAIN_PEN_NAME:
                        localImage = "note_handwriting_setting_pen_01_select";
                        break;
                    case OBLIQUE_PEN_NAME:
                        localImage = "note_handwriting_setting_pen_02_select";
                        break;
                    case "com.samsung.android.sdk.pen.pen.preload.Pencil2":
                        localImage = "note_handwriting_setting_pen_03_select";
                        break;
                    case "com.samsung.android.sdk.pen.pen.preload.InkPen":
                        localImage = "note_handwriting_setting_pen_04_select";
                        break;
                    case "com.samsung.android.sdk.pen.pen.preload.Marker":
                        localImage = "note_handwriting_setting_pen_05_select";
                        break;
                    case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
                        localImage = "note_handwriting_setting_pen_06_select";
                        break;
                    case "com.samsung.android.sdk.pen.pen.preload.ChineseBrush":
                        localImage = "note_handwriting_setting_pen_06_select";
                        break;
                    default:
                        continue;
                    }
                    // Button background comes from the local image resource at the pen button
                    // size.
                    mDrawableImg.setViewBackground(penImage, mDrawableImg.setDrawableImg(localImage, PEN_BUTTON_WIDTH,
                            PEN_BUTTON_UNSELECTED_HEIGHT));

                    penImage.setTag(penPluginInfo.getPenName());
                    penImage.setFocusable(true);
                    // Button ids are the list position plus 1000, so MAGIC_PEN_ID 1006 matches a
                    // button built from position 6; END_OF below refers to id - 1, the button from
                    // the previous list position.
                    penImage.setId(i + 1000);

                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(PEN_TYPE_BUTTON_WIDTH,
                            PEN_BUTTON_SELECTED_HEIGHT);
                    penImage.setOnKeyListener(mPenTypeKeyListener);
                    penImage.setOnTouchListener(mPenTypeTouchListener);
                    penImage.setOnFocusChangeListener(mPenFocusChangeListener);
                    // The first position is aligned to the row's start; later ones follow their
                    // predecessor with a start margin.
                    if (i > 0) {
                        relativeParams.addRule(RelativeLayout.END_OF, penImage.getId() - 1);
                        relativeParams.setMarginStart(PEN_TYPE_BUTTON_LEFT_MARGIN);
                        penTypeLayout.addView(penImage, relativeParams);
                    } else {
                        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        penTypeLayout.addView(penImage, relativeParams);
                    }

                    // A transparent, non-clickable, non-focusable ImageButton fills each button,
                    // so touches and focus stay on the RelativeLayout.
                    ImageButton button = new ImageButton(mPenContext);
                    button.setBackgroundColor(0);
                    button.setClickable(false);
                    button.setFocusable(false);
                    button.setFocusableInTouchMode(false);
                    penImage.addView(button, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));

                    mPenImages.add(penImage);
                    penCount++;
                    break;
                }
            }

            // Content descriptions need the final button count, so they are set only after all
            // buttons exist.
            int totalPenCount = penCount;
            for (int count = 0; count < mPenImages.size(); count++) {
                setPenContentDescription((String) mPenImages.get(count).getTag(), mPenImages.get(count), count,
                        totalPenCount, true);
                setPenContentDescription((String) mPenImages.get(count).getTag(),
                        ((RelativeLayout) mPenImages.get(count)).getChildAt(0),
                        count, totalPenCount, false);
            }

            // A translucent overlay sized to the focus area, hidden until a button gains focus.
            mPenFocusedCursor = new View(mPenContext);
            RelativeLayout.LayoutParams penFocusedCursorParams = new RelativeLayout.LayoutParams(PEN_FOCUS_BUTTON_WIDTH,
                    PEN_FOCUS_BUTTON_HEIGHT);
            mPenFocusedCursor.setLayoutParams(penFocusedCursorParams);
            mPenFocusedCursor.setBackgroundColor(Color.argb(20, 0, 0, 0));
            mPenFocusedCursor.setVisibility(GONE);

            mPenTypeHorizontalScrollView.addView(penTypeLayout);
            mPenTypeHorizontalScrollView.addView(mPenFocusedCursor);

            // Child 0 is the row just added; its children become mPenTypeView in order.
            localPenTypeViewGroup = (RelativeLayout) mPenTypeHorizontalScrollView.getChildAt(0);
            for (int i = 0; i < localPenTypeViewGroup.getChildCount(); i++) {
                mPenTypeView.add(localPenTypeViewGroup.getChildAt(i));
            }

            // On rebuilds, the pen to reselect is the stashed preference name or else the current
            // pen; when neither has a button, the first button is selected. The stash is then
            // cleared.
            if (mIsSetPenList) {
                mPenFoundFlag = false;
                if ("".equals(mStartUpPreferencePenName) && mSettingInfo != null) {
                    mStartUpPreferencePenName = mSettingInfo.name;
                }
                Log.d(TAG, "setPenList - preference name: " + mStartUpPreferencePenName);
                for (int count = 0; count < mPenTypeView.size(); count++) {
                    if (mPenTypeView.get(count).getTag().toString().equals(mStartUpPreferencePenName)) {
                        mPenFoundFlag = true;
                        penSelection(mPenTypeView.get(count));
                    } else {
                        mPenTypeView.get(count).setSelected(false);
                    }
                }
                if (!mPenFoundFlag) {
                    penSelection(mPenTypeView.get(0));
                    mPenFoundFlag = true;
                }
                mStartUpPreferencePenName = "";
            }
            mIsSetPenList = true;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the cursor over the focused button, shifting it left by PEN_TYPE_LAYOUT_PADDING, and
     * hides it when focus leaves.
     */
    private final View.OnFocusChangeListener mPenFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focused) {
            if (focused) {
                RelativeLayout.LayoutParams mFocusPenParams = (RelativeLayout.LayoutParams) mPenFocusedCursor
                        .getLayoutParams();
                mFocusPenParams.leftMargin = view.getLeft() - PEN_TYPE_LAYOUT_PADDING;
                mFocusPenParams.topMargin = view.getTop();

                mPenFocusedCursor.setY(view.getY());

                mPenFocusedCursor.setLayoutParams(mFocusPenParams);
                mPenFocusedCursor.setVisibility(View.VISIBLE);
            } else {
                mPenFocusedCursor.setVisibility(GONE);
            }
        }
    };

    View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            // Calls where the canvas bounds did not change are ignored.
            if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
                return;
            }
            try {
                // The previous movable rect becomes the old one before the current rect is
                // recomputed.
                mOldMovableRect.set(mMovableRect);
                mMovableRect.set(getMovableRect());
                // Hidden: a pending rotation becomes mIsRotated2 for onSizeChanged. Visible: a
                // pending rotation replays the last position if its one-second window is still
                // open, and a relayout is posted in either visible case.
                if (getVisibility() == View.GONE) {
                    if (mIsRotated) {
                        mIsRotated = false;
                        mIsRotated2 = true;
                    }
                } else {
                    // A stale mIsRotated2 from an earlier layout change is dropped when no new
                    // rotation is pending.
                    if (!mIsRotated && mIsRotated2) {
                        mIsRotated2 = false;
                    }
                    if (mIsRotated) {
                        if (!mNeedRotateWhenSetPosition) {
                            setPosition(mLastSetPosition[0], mLastSetPosition[1]);
                        }
                        mIsRotated = false;
                        mIsRotated2 = true;
                        mOldMovableRect.set(getMovableRect());
                    }
                    // Relayout after the current layout pass has finished
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestLayout();
                        }
                    });
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Holds a pen image until the images are loaded.
     */
    protected static class PenDrawable {
        /**
         * Pairs a state-list drawable with the plugin name of the button that should receive it
         * once images have loaded; close drops both references.
         */
        private Drawable mDrawable;
        private String mName;

        protected PenDrawable(Drawable drawable, String name) {
            mDrawable = drawable;
            mName = name;
        }

        protected String getName() {
            return mName;
        }

        protected Drawable getImageDrawable() {
            return mDrawable;
        }

        protected void close() {
            mDrawable = null;
            mName = null;
        }
    }

    /**
     * Set when setPenImage queues a drawable; the first show that loads images applies the queue
     * and clears it.
     */
    private boolean isPenImageChanged = false;
    /**
     * Queue of drawables waiting for images to load; close closes and drops every entry.
     */
    ArrayList<PenDrawable> mPenImageStoreList = new ArrayList<PenDrawable>();

    /**
     * Sets the images used for displaying the pen types in the pen setting.
     * 
     * @param penName The pen type name.
     * @param normalImage The image for the normal state of the button to display the pen.
     * @param selectedImage The image for the pressed and selected states of the button.
     * @param focusImage The image for the state in which the button is focused.
     * @param presetImage Must not be null for the images to be applied.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setPenImage(String penName, Drawable normalImage, Drawable selectedImage,
            Drawable focusImage, Drawable presetImage) {
        // Only the button whose tag equals penName is changed; a name without a button changes
        // nothing.
        for (int i = 0; i < mPenImages.size(); i++) {
            if (!mPenImages.get(i).getTag().toString().equals(penName)) {
                continue;
            }

            // If any of the four drawables is null, the plugin's own icon pair is used instead,
            // and nothing is queued.
            if (normalImage == null || selectedImage == null || focusImage == null || presetImage == null) {
                int penIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
                SpenPenPluginInfo penPluginInfo = mPenPluginInfoList.get(penIndex);
                String localUnselectImage = penPluginInfo.getPluginInfo().iconImageUri;
                String localSelectImage = penPluginInfo.getPluginInfo().selectedIconImageUri;
                Drawable mDrawable = mDrawableImg.setDrawableSelectedFocusImg(localUnselectImage, localSelectImage,
                        localSelectImage, localUnselectImage, PEN_BUTTON_WIDTH, PEN_BUTTON_UNSELECTED_HEIGHT);

                if (mSdkVersion < 16) {
                    mPenImages.get(i).setBackgroundDrawable(mDrawable);
                } else {
                    mPenImages.get(i).setBackground(mDrawable);
                }
                break;
            }
            isPenImageChanged = true;
            // A StateListDrawable picks the first matching state set, so pressed wins over focused
            // and focused over selected; the first entry covers a button in none of those states.
            StateListDrawable localStateListDrawable = new StateListDrawable();
            // not pressed, not selected, not focused
            localStateListDrawable.addState(new int[] { -android.R.attr.state_pressed, -android.R.attr.state_selected,
                    -android.R.attr.state_focused }, normalImage);
            localStateListDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedImage);
            localStateListDrawable.addState(new int[] { android.R.attr.state_focused }, focusImage);
            localStateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedImage);

            // With images loaded, the drawable is applied now; otherwise it waits in
            // mPenImageStoreList until setVisibility(VISIBLE) loads them.
            if (mImageLoader.mLoaded) {
                if (mSdkVersion < 16) {
                    mPenImages.get(i).setBackgroundDrawable(localStateListDrawable);
                } else {
                    mPenImages.get(i).setBackground(localStateListDrawable);
                }
            } else {
                PenDrawable mPenDrawable = new PenDrawable(localStateListDrawable, penName);
                mPenImageStoreList.add(mPenDrawable);
            }
            break;
        }
    }

    private void drawExpendImage(String penName) {

        // Updates the palette's visibility for penName: the magic pen hides it, other pens show
        // it, and then the two drawing view modes override. Nothing happens without plugins.
        if (mPenPluginManager == null || mPenPluginInfoList == null) {
            return;
        }
        int penPluginIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
        if (penPluginIndex != -1) {

            // A plugin without an object is loaded under mSettingInfo.name; if it still has no
            // object, nothing changes.
            if (mPenPluginInfoList.get(penPluginIndex).getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mPenContext, mSettingInfo.name);
                if (mPenPluginInfoList.get(penPluginIndex).getPenPluginObject() == null) {
                    return;
                }
            }
            // The magic pen hides the palette through setMagicPenMode.
            if (mPenPluginInfoList.get(penPluginIndex).getPenName().equals(MAGIC_PEN_NAME)) {
                setMagicPenMode(currenMagicPenHeight);
            } else {
                isMagicPenEnable = false;
                mColorPaletteView.setVisibility(View.VISIBLE);
            }
            if (getViewMode() == VIEW_MODE_DRAWING_PEN) {
                mColorPaletteView.setVisibility(View.GONE);
            } else if (getViewMode() == VIEW_MODE_DRAWING_COLOR) {
                mColorPaletteView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set while in favorite mode; setInfo then avoids pushing to the canvas while visible, and
     * leaving the mode restores mSettingInfo from the snapshot.
     */
    private boolean isFavoritePenMode = false;
    /**
     * While set, setInfo does not update the snapshot, and hiding the panel does not restore it.
     */
    private boolean isColorPickerTool = false;

    /**
     * Gets the mode of the current pen setting view.
     * 
     * @see #setViewMode(int)
     */
    public int getViewMode() {
        return mViewMode;
    }

    /**
     * Sets the pen setting view mode.
     * 
     * @param mode The pen setting view mode
     * @see #getViewMode()
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setViewMode(int mode) {
        int i;
        // The deprecated extension mode is treated as normal.
        if (mode == VIEW_MODE_EXTENSION) {
            mode = VIEW_MODE_NORMAL;
        }
        Log.d(TAG, "setViewMode: " + mode);
        mTotalLayout.setAlpha(0);
        mTotalLayout.animate().alpha(1.0f).setDuration(150).setListener(null);
        mViewMode = mode;

        // The one-shot suppression flag is cleared while views change and restored afterwards.
        boolean tempRequestLayoutDisable = requestLayoutDisable;

        requestLayoutDisable = false;
        mScrollView.setScrollingEnabled(true);

        if (getViewMode() == VIEW_MODE_DRAWING_PEN) {
            mTitleView.setText("Pen Setting");
        } else if (getViewMode() == VIEW_MODE_DRAWING_COLOR) {
            mTitleView.setText("Color Setting");
        } else {
            mTitleView.setText(mStringUtil.setString("pen_string_pen_settings"));
        }
        findMinValue(mTitleView, mCloseButton, TOTAL_LAYOUT_WIDTH);

        // Both branches show title, body and palette, update the palette for the current pen and
        // reset minHeight; the default branch also stores VIEW_MODE_NORMAL as the mode.
        switch (mViewMode) {
        case SpenSettingPenLayout.VIEW_MODE_NORMAL:
            mTitleLayout.setVisibility(View.VISIBLE);
            mBodyLayout.setVisibility(View.VISIBLE);
            mColorPaletteView.setVisibility(View.VISIBLE);
            if (mSettingInfo != null) {
                drawExpendImage(mSettingInfo.name);
            }
            minHeight = minHeightNormal;
            break;

        default:
            mViewMode = SpenSettingPenLayout.VIEW_MODE_NORMAL;
            mTitleLayout.setVisibility(View.VISIBLE);
            mBodyLayout.setVisibility(View.VISIBLE);
            mColorPaletteView.setVisibility(View.VISIBLE);
            if (mSettingInfo != null) {
                drawExpendImage(mSettingInfo.name);
            }
            minHeight = minHeightNormal;
            break;
        }

        requestLayoutDisable = tempRequestLayoutDisable;

        for (i = 0; i < mPenTypeView.size(); i++) {
            if (mPenTypeView.get(i).isSelected()) {
                break;
            }
        }
        if (mViewMode == VIEW_MODE_FAVORITE) {
            isFavoritePenMode = true;
        } else {

            // Leaving favorite mode copies the snapshot back into mSettingInfo and re-applies it
            // through setInfo.
            if (isFavoritePenMode) {
                if (mSettingInfo != null && mTempSettingInfo != null) {
                    mSettingInfo.name = mTempSettingInfo.name;
                    mSettingInfo.color = mTempSettingInfo.color;
                    mSettingInfo.size = mTempSettingInfo.size;
                    mSettingInfo.isCurvable = mTempSettingInfo.isCurvable;
                    setInfo(mSettingInfo);
                }
            }
            isFavoritePenMode = false;
        }
        // Magic pen mode is re-applied because showing the palette above undid it.
        if (isMagicPenEnable) {
            setMagicPenMode(currenMagicPenHeight);
        }
    }

    /**
     * Select pen.
     * 
     * @param v The SelectedPen view
     */
    private void penSelection(View v) {

        Log.d(TAG, "penSelection");

        // Applies the pen of button v: finds the plugin, loads it if needed, takes color, size and
        // advanced setting from saved data or from the plugin, forces Marker and Pencil2 alpha,
        // clamps the size, and writes it all back to the plugin, the canvas, the palette and the
        // size view. Does nothing without mSettingInfo.
        if (mSettingInfo == null) {
            return;
        }

        // The loop visits every button; only the one equal to v does any work.
        for (int i = 0; i < mPenTypeView.size(); i++) {

            if (mPenTypeView.size() <= i) {
                continue;
            }
            if (mPenTypeView.get(i) == null) {
                continue;
            }
            if (mPenTypeView.size() <= i) {
                continue;
            }
            if (v.equals(mPenTypeView.get(i))) {
                String selectedPenName = mPenTypeView.get(i).getTag().toString();

                // An Eraser tag only records its name; no plugin data is read for it.
                if (selectedPenName.contains("Eraser")) {
                    mSettingInfo.name = selectedPenName;
                    break;
                }
                // The button's tag is turned into a plugin index, which becomes the pen being
                // edited.
                mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(selectedPenName);
                mSettingInfo.name = mPenPluginInfoList.get(mPenNameIndex).getPenName();

                // If the plugin still fails to load, this button is skipped and only the visual
                // update at the end runs.
                if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
                    mPenPluginManager.loadPenPlugin(mPenContext, mSettingInfo.name);
                    if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
                        continue;
                    }
                }

                // Saved data is used only the first time a plugin is selected (isLoaded false);
                // setLoaded below marks it, so later selections read the plugin's live values.
                if (mPenDataList != null && !mPenPluginInfoList.get(mPenNameIndex).isLoaded()
                        && !mPenPluginInfoList.get(mPenNameIndex).getPenName().equals(
                        "")) {
                    int mdataCount = 0;
                    boolean mDataFound = false;
                    while (mdataCount < mPenDataList.size()) {
                        if (mSettingInfo.name.equals(mPenDataList.get(mdataCount).name)) {
                            mSettingInfo.color = mPenDataList.get(mdataCount).color;
                            // Saved colors get the fixed Marker or Pencil2 alpha, e.g. a saved
                            // 0xFF336699 on a Marker becomes 0x4C336699.
                            if (mSettingInfo.name.contains("Marker")) {
                                mSettingInfo.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                        | (mSettingInfo.color & 0x00FFFFFF);
                            } else if (mSettingInfo.name.contains("Pencil2")) {
                                mSettingInfo.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                        | (mSettingInfo.color & 0x00FFFFFF);
                            }
                            mSettingInfo.isCurvable = mPenDataList.get(mdataCount).isCurvable;
                            mSettingInfo.size = mPenDataList.get(mdataCount).size;
                            mSettingInfo.advancedSetting = mPenDataList.get(mdataCount).advancedSetting;
                            mDataFound = true;
                            break;
                        }
                        mdataCount++;
                    }
                    // Without a saved record, the plugin's own color, size and advanced setting
                    // are used, and Marker and Pencil2 colors are written back with their fixed
                    // alpha.
                    if (!mDataFound) {
                        mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
                        if (mSettingInfo.name.contains("Marker")) {
                            mSettingInfo.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                    | (mSettingInfo.color & 0x00FFFFFF);
                            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                        } else if (mSettingInfo.name.contains("Pencil2")) {
                            mSettingInfo.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                    | (mSettingInfo.color & 0x00FFFFFF);
                            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                        }

                        mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
                        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                            mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                                    .getAdvancedSetting();
                        } else {
                            mSettingInfo.advancedSetting = "";
                        }
                    }
                } else {
                    // Later selections take the plugin's current values with the same alpha rules.
                    mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
                    if (mSettingInfo.name.contains("Marker")) {
                        mSettingInfo.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                    } else if (mSettingInfo.name.contains("Pencil2")) {
                        mSettingInfo.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                    }

                    mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
                    if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                        mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                                .getAdvancedSetting();
                    } else {
                        mSettingInfo.advancedSetting = "";
                    }
                }

                // Marks the plugin so saved data is not applied again on the next selection.
                if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
                    mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
                }

                float min = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue();
                float max = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue();

                // With mCanvasSize 1440, min 1 and max 36 the allowed sizes are 4 to 144, so 200
                // becomes 144 and 2 becomes 4; the plugin gets the clamped size.
                if (Math.round(mCanvasSize * max / SCREEN_UNIT) < Math.round(mSettingInfo.size)) {
                    mSettingInfo.size = Math.round(mCanvasSize * max / SCREEN_UNIT);
                    mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
                }
                if (Math.round(mCanvasSize * min / SCREEN_UNIT) > Math.round(mSettingInfo.size)) {
                    mSettingInfo.size = Math.round(mCanvasSize * min / SCREEN_UNIT);
                    mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
                }

                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);

                if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                    mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                            .setAdvancedSetting(mSettingInfo.advancedSetting);
                }

                if (mSettingViewPenInterface != null) {

                    // In favorite mode, with the preferred pen found, the canvas receives the
                    // snapshot; otherwise the snapshot follows the new pen once setPenList has
                    // completed, and the canvas receives mSettingInfo.
                    if (mViewMode == VIEW_MODE_FAVORITE && mPenFoundFlag) {
                        mSettingViewPenInterface.setPenSettingInfo(mTempSettingInfo);
                    } else {
                        if (mSettingInfo != null && mTempSettingInfo != null && mIsSetPenList) {
                            mTempSettingInfo.name = mSettingInfo.name;
                            mTempSettingInfo.color = mSettingInfo.color;
                            mTempSettingInfo.size = mSettingInfo.size;
                            mTempSettingInfo.isCurvable = mSettingInfo.isCurvable;
                        }

                        mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
                    }
                }

                // For pens reporting attribute 1, the color's alpha byte becomes the alpha reused
                // for later palette picks.
                if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
                    mPenAlpha = (mSettingInfo.color >> 24) & 0xFF;
                }

                // Only FOUNTAIN_MONTBLANC_PEN_NAME turns setMontblancColorPalette on; every other
                // pen turns it off.
                if (mSettingInfo.name.equals(FOUNTAIN_MONTBLANC_PEN_NAME)) {
                    mColorPaletteView.setMontblancColorPalette(true);
                } else {
                    mColorPaletteView.setMontblancColorPalette(false);
                }
                mColorPaletteView.setColor(mSettingInfo.color);
                mSizeView.setPenInfo(mSettingInfo);
            }
        }

        // Button visuals are updated for v whether or not its plugin could be loaded.
        drawSelectedImage(v);
        drawExpendImage(mSettingInfo.name);
    }

    /**
     * Button id compared in onVisibilityChanged; setPenList assigns ids of list position plus
     * 1000.
     */
    private static final int MAGIC_PEN_ID = 1006;
    private static final String MAGIC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MagicPen";

    /**
     * Only raises isMagicPenEnable and hides the palette; selecting another pen clears the flag
     * and shows the palette again.
     */
    private void setMagicPenMode(int height) {
        isMagicPenEnable = true;
        mColorPaletteView.setVisibility(View.GONE);
    }

    /**
     * Wraps the plugin manager and caches the plugin count and list used everywhere else.
     */
    private void initPenPlugin(Context context) {
        mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        mPenPluginCount = mPenPluginManager.getPenCount();
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
    }

    /**
     * Tool-type actions for types 2, 1 and 3 saved by showColorPicker and put back when the picker
     * closes.
     */
    private int mPreCanvasPenAction;
    private int mPreCanvasFingerAction;
    private int mPreCanvasMouseAction;

    public void setCanvasView(final SpenSettingViewInterface settingViewInterface) {
        Log.d(TAG, "setCanvasView");
        // A null argument changes nothing. The object must implement SpenSettingViewPenInterface
        // and SpenSettingViewEraserInterface, since it is cast to both; a background-color
        // listener is registered first.
        if (settingViewInterface != null) {
            ((SpenSettingViewPenInterface) settingViewInterface).setBackgroundColorChangeListener((View) SpenSettingPenLayout.this, new SpenSettingViewPenInterface.SpenBackgroundColorChangeListener() {
                @Override
                public void onChanged(boolean useBackgroundColor) {
                    if (!useBackgroundColor) {
                        try {
                            final int removePenindex = getPenNameIndex(MAGIC_PEN_NAME);
                            removePen(removePenindex);
                            mBgTransparent = true;
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Both branches store the three interfaces; a repeated call also pushes the current
            // pen to the new canvas at once.
            if (mSettingViewInterface == null) {

                mSettingViewInterface = settingViewInterface;
                mSettingViewPenInterface = (SpenSettingViewPenInterface) settingViewInterface;
                mEraserSettingViewInterface = (SpenSettingViewEraserInterface) settingViewInterface;

            } else {
                mSettingViewInterface = settingViewInterface;
                mSettingViewPenInterface = (SpenSettingViewPenInterface) settingViewInterface;
                mEraserSettingViewInterface = (SpenSettingViewEraserInterface) settingViewInterface;

                // Before sending, Marker and Pencil2 colors get their fixed alpha, e.g. 0xFF112233
                // on Pencil2 becomes 0xA0112233.
                if (mSettingInfo != null) {
                    if (mSettingInfo.name.contains("Marker")) {
                        mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | ((MARKER_ALPHA_VALUE << 24) & 0xFF000000);
                    } else if (mSettingInfo.name.contains("Pencil2")) {
                        mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000);
                    }
                    mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
                }
            }
            // Preferences are loaded only when setPenInfoList has not supplied data.
            if (!mIsUserDataSet) {
                loadPreferences();
            } else {
                Log.d(TAG, "user data is set - not loadPreferences");
            }

            // The current pen is then sent to the canvas with Marker or Pencil2 alpha applied.
            if (mSettingViewPenInterface != null && mSettingInfo != null) {
                if (mSettingInfo.name.contains("Marker")) {
                    mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | ((MARKER_ALPHA_VALUE << 24) & 0xFF000000);
                } else if (mSettingInfo.name.contains("Pencil2")) {
                    mSettingInfo.color = (mSettingInfo.color & 0x00FFFFFF) | ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000);
                }
                mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
            }

        }
    }

    /**
     * Gets the pen attributes(i.e., the pen type, size, and color).
     * 
     * @return The pen information.
     * @see #setInfo(SpenSettingPenInfo)
     */
    public SpenSettingPenInfo getInfo() {
        // Returns the live object, not a copy; fields changed by the caller alter the panel's
        // state without reaching the plugin or the canvas.
        return mSettingInfo;
    }

    /**
     * Sets the pen attributes. This method sets the pen type, size, and color.
     * 
     * @param settingPenInfo The value of the setting information.
     * @throws IllegalArgumentException If settingPenInfo or its name is null, or the name is not a known pen.
     * @see #getInfo()
     */
    public void setInfo(SpenSettingPenInfo settingPenInfo) {
        // Validates, normalizes color and name, copies into mSettingInfo, clamps the size, applies
        // it to the plugin, highlights the button, and sends the result to the canvas, palette,
        // size view and picker. The caller's object is changed in place (color and possibly name).
        if (settingPenInfo == null || settingPenInfo.name == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'settingInfo' is null.");
        }

        // With no plugins, nothing is applied.
        if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
            return;
        }
        // A fully transparent color becomes alpha 1 for Marker and the magic pen, keeping RGB;
        // other pens become opaque black. E.g. 0x00FF0000 on Marker becomes 0x01FF0000, which the
        // Marker rule below turns into 0x4CFF0000.
        if (((settingPenInfo.color >> 24) & 0xff) == 0) {
            if (HIGHRIGHT_PEN_NAME.equals(settingPenInfo.name) || MAGIC_PEN_NAME.equals(settingPenInfo.name)) {
                settingPenInfo.color = Color.argb(1, Color.red(settingPenInfo.color), Color.green(settingPenInfo.color),
                        Color.blue(settingPenInfo.color));
            } else {
                settingPenInfo.color = Color.rgb(0, 0, 0);

            }
        }

        // Marker and Pencil2 always get their fixed alpha, whatever alpha the caller gave.
        if (settingPenInfo.name.contains("Marker")) {
            settingPenInfo.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                    | (settingPenInfo.color & 0x00FFFFFF);
        } else if (settingPenInfo.name.contains("Pencil2")) {
            settingPenInfo.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                    | (settingPenInfo.color & 0x00FFFFFF);
        }

        // A Brush request is mapped to the fountain pen when Brush is not in mPenList, and the
        // name is rewritten to match.
        int penIndex = mPenPluginManager.getPenPluginIndexByPenName(settingPenInfo.name);
        if (penIndex == mPenPluginManager.getPenPluginIndexByPenName(BRUSH_PEN_NAME)) {
            if (!mPenList.contains(BRUSH_PEN_NAME)) {
                penIndex = mPenPluginManager.getPenPluginIndexByPenName(FOUNTAIN_PEN_NAME);
                if (mPenPluginInfoList != null) {
                    settingPenInfo.name = mPenPluginInfoList.get(penIndex).getPenName();
                }
            }
        }

        // FOUNTAIN_MONTBLANC_PEN_NAME and OBLIQUE_MONBLANCE_PEN_NAME are mapped to the fountain
        // pen, since they never have a button.
        if (FOUNTAIN_MONTBLANC_PEN_NAME.equals(settingPenInfo.name)
                || OBLIQUE_MONBLANCE_PEN_NAME.equals(settingPenInfo.name)) {
            penIndex = mPenPluginManager.getPenPluginIndexByPenName(FOUNTAIN_PEN_NAME);
            if (mPenPluginInfoList != null) {
                settingPenInfo.name = mPenPluginInfoList.get(penIndex).getPenName();
            }
        }

        // An unknown name (index -1) is rejected here, after the mappings above.
        if (penIndex < 0 || mSettingInfo == null || mPenPluginInfoList == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'SettingPenInfo.name' is incorrect.");
        }

        // mSettingInfo takes the normalized values; the size is clamped afterwards.
        mSettingInfo.color = settingPenInfo.color;
        mSettingInfo.isCurvable = settingPenInfo.isCurvable;
        mSettingInfo.name = settingPenInfo.name;
        mSettingInfo.size = settingPenInfo.size;
        mSettingInfo.advancedSetting = settingPenInfo.advancedSetting;
        Log.d(TAG, "setInfo: name:" + settingPenInfo.name + " color:" + settingPenInfo.color + " size:"
                + settingPenInfo.size);

        // The snapshot follows setInfo unless the color-picker tool is active.
        if (mTempSettingInfo != null) {
            if (!isColorPickerTool) {
                mTempSettingInfo.name = mSettingInfo.name;
                mTempSettingInfo.color = mSettingInfo.color;
                mTempSettingInfo.size = mSettingInfo.size;
                mTempSettingInfo.isCurvable = mSettingInfo.isCurvable;
            }
        }
        mPenNameIndex = penIndex;
        // If the plugin still has no object after loading, the values stay in mSettingInfo but
        // nothing else is applied.
        if (mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mPenContext, settingPenInfo.name);
            if (mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
                return;
            }
        }
        float min = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue();

        float max = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue();

        // Same clamp as in penSelection: with 1440, min 1 and max 36, sizes are kept within 4 to
        // 144.
        if (Math.round(mCanvasSize * max / SCREEN_UNIT) < Math.round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round(mCanvasSize * max / SCREEN_UNIT);
        }

        if (Math.round(mCanvasSize * min / SCREEN_UNIT) > Math.round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round(mCanvasSize * min / SCREEN_UNIT);
        }
        Log.d("vvv", "pen set info" + mSettingInfo.size);
        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);

        // For pens reporting attribute 1, mPenAlpha takes the caller's alpha, overridden by the
        // fixed Marker and Pencil2 values; outside favorite mode the canvas is updated now.
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            mPenAlpha = ((settingPenInfo.color >> 24) & 0xFF);
            if (mSettingInfo.name.contains("Marker")) {
                mPenAlpha = MARKER_ALPHA_VALUE;
            } else if (mSettingInfo.name.contains("Pencil2")) {
                mPenAlpha = PENCIL2_ALPHA_VALUE;
            }
            if (mSettingViewPenInterface != null) {

                if (!isFavoritePenMode) {
                    if (mSettingInfo.name.contains("Marker")) {
                        mSettingInfo.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                    } else if (mSettingInfo.name.contains("Pencil2")) {
                        mSettingInfo.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                    }

                    mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
                }
            }
        }

        // Advanced settings are applied only to pens reporting attribute 4.
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                    .setAdvancedSetting(mSettingInfo.advancedSetting);
        }

        if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
            mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
        }

        // Clears selection on as many buttons as there are plugins, bounded by the button count,
        // before the new button is drawn selected.
        for (int i = 0; i < mPenPluginCount; i++) {
            if (mPenTypeView.size() > i) {
                if (mPenTypeView.get(i) != null) {
                    mPenTypeView.get(i).setSelected(false);
                }
            }

        }

        // A name without a button falls back to the first button.
        int penTypeViewIndex = getPenNameIndex(mSettingInfo.name);
        if (penTypeViewIndex < mPenTypeView.size() && penTypeViewIndex >= 0) {
            drawSelectedImage(mPenTypeView.get(penTypeViewIndex));
        } else {
            if (mPenTypeView.size() >= 0) {
                penTypeViewIndex = 0;
                drawSelectedImage(mPenTypeView.get(penTypeViewIndex));
            }
        }

        // The palette receives the caller's normalized color.
        mColorPaletteView.setColor(settingPenInfo.color);
        mSizeView.setPenInfo(mSettingInfo);

        if (mSettingViewPenInterface != null) {

            // The canvas gets a fresh copy of mSettingInfo, except in favorite mode while the
            // panel is visible or the picker tool is active.
            if (!isFavoritePenMode || (getVisibility() != View.VISIBLE && !isColorPickerTool)) {
                SpenSettingPenInfo info = new SpenSettingPenInfo();
                if (info != null) {
                    if (mSettingInfo.name.contains("Marker")) {
                        info.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                    } else if (mSettingInfo.name.contains("Pencil2")) {
                        info.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                | (mSettingInfo.color & 0x00FFFFFF);
                    } else {
                        info.color = mSettingInfo.color;
                    }
                    info.isCurvable = mSettingInfo.isCurvable;
                    info.name = mSettingInfo.name;
                    info.size = mSettingInfo.size;
                    info.advancedSetting = mSettingInfo.advancedSetting;
                    Log.d(TAG, "setinfo canvas: " + info.name);

                    mSettingViewPenInterface.setPenSettingInfo(info);
                }
            }
        }

        // The picker shows an opaque version of the new color.
        if (mColorPickerSetting != null) {
            mColorPickerSetting.setColorPickerColor(mSettingInfo.color | 0xFF000000);
        }
        // Palette visibility is updated for the new pen.
        drawExpendImage(mSettingInfo.name);
    }

    /**
     * Sets the pen attributes using the pen size levels. This method sets the pen type, size, and color.
     * 
     * @param settingPenInfo The value of the setting information.
     * @param penSize The pen size level to be set, from 1 (smallest) to 5 (largest).
     * @see #getInfo()
     * @see #setInfo(SpenSettingPenInfo)
     * @see SpenSettingPenInfo
     */
    public void setInfo(SpenSettingPenInfo settingPenInfo, int penSize) {

        // Converts level 1 to 5 into a pixel size for that pen, written into the caller's object,
        // and then runs the normal setInfo.
        Log.d(TAG, "setInfo - level = " + penSize);
        settingPenInfo.size = getPenSizeByLevel(settingPenInfo.name, penSize);
        setInfo(settingPenInfo);
    }

    /**
     * Gets the current pen size level.
     * 
     * @return Current pen size level, or 1 if the size view is not available.
     * @see #getInfo()
     * @see SpenSettingPenInfo
     */
    public int getPenSizeLevel() {
        // Without a size view, level 1 is reported.
        if (mSizeView == null) {
            return 1;
        }
        return mSizeView.getPenSizeLevel();
    }

    private void drawSelectedImage(View v) {
        // Raises v to the selected Y and lowers every other button to the unselected Y, shifting
        // each lowered button's hover popup offset by the height difference so popups line up. The
        // focus cursor is moved to v.
        for (int pencount = 0; pencount < mPenTypeView.size(); pencount++) {

            if (mPenTypeView.get(pencount).equals(v)) {

                // A Beautify tag marks the ChineseBrush button as selected instead, if one exists.
                if (BEAUTIFY_PEN_NAME.equals(v.getTag())) {
                    int chineseIndex = getPenNameIndex(CHINESE_PEN_NAME);
                    if (chineseIndex >= 0 && chineseIndex < mPenTypeView.size()) {
                        mPenTypeView.get(chineseIndex).setSelected(true);
                        (mPenTypeView.get(pencount)).setY(PEN_TYPE_BUTTON_SELECTED_Y);
                        SpenUtilHover.setPopupPosOffset(((RelativeLayout) mPenTypeView.get(pencount)).getChildAt(0), 0, 0);
                    }
                } else {
                    v.setSelected(true);
                    (mPenTypeView.get(pencount)).setY(PEN_TYPE_BUTTON_SELECTED_Y);
                    SpenUtilHover.setPopupPosOffset(((RelativeLayout) mPenTypeView.get(pencount)).getChildAt(0), 0, 0);
                }

                // The cursor is moved over v but keeps its current visibility.
                RelativeLayout.LayoutParams mFocusPenParams = (RelativeLayout.LayoutParams) mPenFocusedCursor
                        .getLayoutParams();
                mFocusPenParams.leftMargin = v.getLeft() - PEN_TYPE_LAYOUT_PADDING;

                mPenFocusedCursor.setY(v.getY());
                mPenFocusedCursor.setLayoutParams(mFocusPenParams);
                Log.d(TAG, "penSelection -selected pen: " + v.getTag());

            } else {

                // Every other button is deselected and lowered.
                mPenTypeView.get(pencount).setSelected(false);
                mPenTypeView.get(pencount).setY(PEN_TYPE_BUTTON_UNSELECTED_Y);
                SpenUtilHover.setPopupPosOffset(((RelativeLayout) mPenTypeView.get(pencount)).getChildAt(0), 0,
                        (PEN_TYPE_BUTTON_SELECTED_Y - PEN_TYPE_BUTTON_UNSELECTED_Y));
            }
        }
    }

    /**
     * Replaces the saved per-pen data with the caller's list, keeping the reference itself, and
     * stops setCanvasView from loading preferences; null is ignored.
     */
    public void setPenInfoList(List<SpenSettingPenInfo> penInfoList) {
        if (penInfoList != null) {
            mPenDataList = penInfoList;
            mIsUserDataSet = true;
            for (int i = 0; i < mPenDataList.size(); i++) {
                Log.i(TAG, "setPenInfoList - Pendata --- name: " + mPenDataList.get(i).name + ", color: "
                        + mPenDataList.get(i).color + ", size: " + mPenDataList.get(i).size);
            }
        }
    }

    /**
     * Removes the pen data by index.
     * 
     * @param index The removing index.
     *            <ul>
     *            <li>Index starts from 0 to (number of pen type -1)
     *            <li>The order of number follows the order of pen type in Setting View.
     *            </ul>
     */
    public void removePen(int index) {
        // Removes the button at a button index from the row and from mPenTypeView, then re-links
        // and re-spaces the rest. At least one pen always remains.
        int numberOfPenForLeftMargin = MAX_NUMBER_OF_PEN_WITHOUT_SCROLL;
        if (index < 0 || mPenTypeView == null) {
            return;
        }
        if (mPenTypeView.size() <= index) {
            return;
        }
        String removedPenName = mPenTypeView.get(index).getTag().toString();

        // The removal flags are set before the count check below, so they are set even if the
        // removal is then refused.
        if (MAGIC_PEN_NAME.equals(removedPenName)) {
            isMagicPenRemoved = true;
        }
        if (HIGHRIGHT_PEN_NAME.equals(removedPenName)) {
            isHighlightPenRemoved = true;
        }
        // Refused when only one pen is left, the container is missing, or the index is at or
        // beyond the existing pen count.
        if (mNumberOfPenExist <= 1 || mPenTypeHorizontalScrollView == null || index >= mNumberOfPenExist) {
            return;
        }
        mNumberOfPenExist--;
        localPenTypeViewGroup = (RelativeLayout) mPenTypeHorizontalScrollView.getChildAt(0);
        // Removing index 0: the next button first gets new params aligned to the parent's left, so
        // it takes the first place.
        if (index != 0) {
            localPenTypeViewGroup.removeViewAt(index);
        } else {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(PEN_TYPE_BUTTON_WIDTH,
                    PEN_BUTTON_UNSELECTED_HEIGHT);
            View v = localPenTypeViewGroup.getChildAt(index + 1);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            v.setLayoutParams(relativeParams);
            localPenTypeViewGroup.removeViewAt(index);
        }
        for (int i = 0; i < mPenTypeView.size(); i++) {
            if (removedPenName.equals(mPenTypeView.get(i).getTag())) {
                mPenTypeView.remove(i);
                break;
            }
        }
        // Spacing spreads the remaining buttons over the width: (width - 2 * side padding - button
        // width * n) / (n - 1), computed in float and passed through getIntValueAppliedDensity.
        // E.g. 360, 10, 40 and n = 5 give (360 - 20 - 200) / 4 = 35.
        if (mNumberOfPenExist <= MAX_NUMBER_OF_PEN_WITHOUT_SCROLL) {
            numberOfPenForLeftMargin = mNumberOfPenExist;
        }
        int penTypeButtonLeftMargin = (int) mDrawableImg
                .getIntValueAppliedDensity((float) (TOTAL_LAYOUT_WIDTH_INTEGER - PEN_TYPE_SCROLL_VIEW_SIDE_PADDING_INTEGER * 2 - PEN_BUTTON_WIDTH* numberOfPenForLeftMargin)
                        / (numberOfPenForLeftMargin - 1));

        // Children 1 to n - 1 are placed RIGHT_OF their predecessor with the new margin.
        for (int j = 1; j < mNumberOfPenExist; j++) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) localPenTypeViewGroup
                    .getChildAt(j).getLayoutParams();
            relativeParams.leftMargin = penTypeButtonLeftMargin;
            relativeParams.addRule(RelativeLayout.RIGHT_OF, localPenTypeViewGroup.getChildAt(j - 1).getId());
            localPenTypeViewGroup.getChildAt(j).setLayoutParams(relativeParams);
        }
        // If the removed pen was the current one and more than one button remains, the first
        // button is selected.
        if (mSettingInfo != null) {
            if (removedPenName.equals(mSettingInfo.name) && localPenTypeViewGroup.getChildCount() > 1) {
                penSelection(localPenTypeViewGroup.getChildAt(0));
            }
        }

    }

    /**
     * Sets the listener to receive logging events.
     * 
     * @see SpenSettingPenLayout.GSIMLoggingListener
     */
    public void setGSIMLoggingListener(GSIMLoggingListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            mGSIMLoggingListener = listener;
        }
    }

    /**
     * Sets the listener to receive the visibility changes (e.g., open or close) in the pen layout.
     * 
     * @see SpenSettingPenLayout.ViewListener
     */
    public void setVisibilityChangedListener(ViewListener listener) {
        // A null listener is ignored, so the current one stays.
        if (listener != null) {
            mVisibilityListener = listener;
        }
    }

    /**
     * Sets the listener to receive the visibility changes (e.g., open or close) in the pen spuit layout.
     * 
     * @see SpenSettingPenLayout.SpenPenSpuitViewListener
     */
    public void setPenSpuitVisibilityChangedListener(SpenPenSpuitViewListener listener) {
        // A null listener is ignored, so the current one stays.
        if (listener != null) {
            mSpuitVisibilityListener = listener;
        }
    }

    /**
     * Set visibility of this pen setting view.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setVisibility(int visibility) {
        Log.d(TAG, "setVisibility: " + visibility);
        try {
            // Showing loads images on first use and applies queued pen images to the buttons whose
            // tags match their names.
            if (visibility == View.VISIBLE) {

                if (!mImageLoader.mLoaded) {
                    mImageLoader.loadImage();
                    if (isPenImageChanged) {
                        for (int i = 0; i < mPenImages.size(); i++) {
                            for (int j = 0; j < mPenImageStoreList.size(); j++) {
                                if (mPenImages.get(i).getTag().equals(mPenImageStoreList.get(j).getName())) {
                                    if (mSdkVersion < 16) {
                                        mPenImages.get(i).setBackgroundDrawable(
                                                mPenImageStoreList.get(j).getImageDrawable());
                                    } else {
                                        mPenImages.get(i).setBackground(mPenImageStoreList.get(j).getImageDrawable());
                                    }
                                }
                            }
                        }
                        isPenImageChanged = false;
                    }
                }

            } else {
                // Hiding in favorite mode after the first show puts the parent back at the margins
                // captured at first show, if they have changed.
                if (!mIsFirstShown && mViewMode == VIEW_MODE_FAVORITE) {
                    mParentParams = (MarginLayoutParams) ((ViewGroup) getParent()).getLayoutParams();
                    if (mParentParams.leftMargin != mParentLeftMargin || mParentParams.topMargin != mParenTopMargin) {
                        mParentParams.leftMargin = mParentLeftMargin;
                        mParentParams.topMargin = mParenTopMargin;
                        ((ViewGroup) getParent()).setLayoutParams(mParentParams);
                    }
                }
            }
            // The close button follows the panel's visibility.
            if (mCloseButton != null) {
                mCloseButton.setVisibility(visibility);
            }
            // An open spuit picker is closed whatever the new visibility, and the saved tool-type
            // actions are restored.
            if (mColorPickerSetting != null && mColorPickerSetting.mSpuitSettings.isShown()) {
                mColorPickerSetting.hide();
                mColorPickerSettingShown = false;
                if (mSettingViewInterface != null) {
                    mSettingViewInterface.setToolTypeAction(2, mPreCanvasPenAction);
                    mSettingViewInterface.setToolTypeAction(1, mPreCanvasFingerAction);
                    mSettingViewInterface.setToolTypeAction(3, mPreCanvasMouseAction);
                }
                if (mSpuitVisibilityListener != null) {
                    mSpuitVisibilityListener.onVisibilityChanged(GONE);
                }
            }
            super.setVisibility(visibility);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the next focus for TalkBack (accessibility).
     * 
     * @param nextFocusDown The id of next focus from Pen layout
     * @return The final id of focus
     */
    public int setNextFocus(final int nextFocusDown) {
        // Delegates to the palette and returns its result, or -1 without a palette.
        Log.d(TAG, "setNextFocus id=" + nextFocusDown);
        return (mColorPaletteView != null) ? mColorPaletteView.setNextFocus(nextFocusDown) : -1;
    }

    /**
     * Sets the next focus up for TalkBack (accessibility).
     * 
     * @param nextFocusUp The id of next focus from Pen layout
     * @return The final id of focus
     */
    public int setNextFocusUp(final int nextFocusUp) {
        Log.d(TAG, "setNextFocusUp id=" + nextFocusUp);

        // Points the close button's up and left at the given id and returns the close button's id,
        // or -1 without one.
        int id = -1;
        if (mCloseButton != null) {
            mCloseButton.setNextFocusUpId(nextFocusUp);
            mCloseButton.setNextFocusLeftId(nextFocusUp);
            id = mCloseButton.getId();
        }

        return id;
    }

    /**
     * Enables the fullscreen mode.
     * 
     * @param fullscreenModeEnabled Specifies whether to enable the fullscreen mode.
     */
    public void setFullscreenModeEnabled(boolean fullscreenModeEnabled) {
        // Stored for the next popup created by showDialog; an open popup is not changed.
        mFullscreenModeEnabled = fullscreenModeEnabled;
    }

    /**
     * screen is scrolled
     */
    protected void onScroll(MotionEvent event) {

    }

    /**
     * Callback to call when size has changed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs only while visible; a NullPointerException from released fields is printed.
        try {
            if (getVisibility() == View.VISIBLE) {
                // After a rotation, it calls itself once with the movable rect's height in place
                // of h; the flag is already cleared, so the nested call takes the normal path,
                // which posts a relayout.
                if (mIsRotated2) {
                    mIsRotated2 = false;
                    onSizeChanged(w, mMovableRect.height(), oldw, oldh);
                    requestLayout();
                } else {
                    requestLayoutDisable = false;
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            requestLayout();
                        }
                    });
                    super.onSizeChanged(w, h, oldw, oldh);
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private SpenColorGradationPopup mColorGradationPopup;

    private void showDialog() {

        // Without a current pen, no popup is shown.
        if (mSettingInfo == null) {
            return;
        }

        // A new popup with the current color is created and shown only when none is showing; an
        // open popup is left as is.
        if (mColorGradationPopup == null || !mColorGradationPopup.isShowing()) {

            mColorGradationPopup = new SpenColorGradationPopup(mCanvasLayout.getContext(), mSettingInfo.color);
            mColorGradationPopup.setColorPickerGradientChangeListener(mColorPickerGradientChangedListener);
            mColorGradationPopup.setColorPickerListener(mColorPickerListener);

            // The orientation is forwarded only after setOrientation has been called.
            if (mCurrentOrientation != -1) {
                mColorGradationPopup.setOrientationMode(mCurrentOrientation);
            }

            mColorGradationPopup.setFullscreenModeEnabled(mFullscreenModeEnabled);
            mColorGradationPopup.show(mCanvasLayout);
        }
    }

    /**
     * Scroll changes of the body scroll view need no handling here.
     */
    private SpenPenScrollView.scrollChangedListener mScrollViewListner = new SpenPenScrollView.scrollChangedListener() {
        @Override
        public void scrollChanged(int deltaY) {

        }
    };

    SpenColorGradationPopup.ColorPickerGradientChangedListener mColorPickerGradientChangedListener = new SpenColorGradationPopup.ColorPickerGradientChangedListener() {
        @Override
        public void onColorChanged(int color) {

            // Applies popup colors to the current pen; nothing happens without a canvas, without a
            // loaded plugin, or for the magic pen.
            if (mSettingViewPenInterface == null) {
                return;
            }
            int penPluginIndex = mPenPluginManager.getPenPluginIndexByPenName(mSettingInfo.name);

            if (penPluginIndex == -1 || mPenPluginInfoList.get(penPluginIndex).getPenPluginObject() == null) {
                return;
            }

            if (penPluginIndex == mPenPluginManager.getPenPluginIndexByPenName(MAGIC_PEN_NAME)) {
                return;
            }
            SpenSettingPenInfo info = mSettingViewPenInterface.getPenSettingInfo();

            if (info != null) {
                // The canvas's previous color decides below whether the palette marks its picker
                // item as selected.
                int preColor = info.color;
                if (mPenPluginInfoList.get(penPluginIndex).getPenPluginObject().getPenAttribute(1)) {
                    if (mSettingInfo.name.contains("Marker")) {
                        info.color = ((MARKER_ALPHA_VALUE << 24) & 0xFF000000)
                                | (color & 0x00FFFFFF);
                    } else if (mSettingInfo.name.contains("Pencil2")) {
                        info.color = ((PENCIL2_ALPHA_VALUE << 24) & 0xFF000000)
                                | (color & 0x00FFFFFF);
                    } else {
                        info.color = ((mPenAlpha << 24) & 0xFF000000) | (color & 0x00FFFFFF);
                    }

                } else {
                    info.color = color;
                }

                mSettingInfo.color = info.color;

                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(info.color);

                mSizeView.setPenInfo(info);
                mColorPaletteView.setColor(info.color);
                // Only an actual change marks the palette's picker item as selected.
                if (info.color != preColor) {
                    mColorPaletteView.setColorPickerSelected();
                }
                mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
            }
        }
    };
    SpenColorGradationPopup.ColorPickerListener mColorPickerListener = new SpenColorGradationPopup.ColorPickerListener() {

        @Override
        public void onColorPickerUsage(int state) {

        }

        @Override
        public void onColorPickerSpuit() {
            // Spuit: the panel hides and the on-screen color picker opens.
            setVisibility(View.GONE);
            showColorPicker();
        }

        @Override
        public void onColorCirclePressed() {

        }

        @Override
        public void onColorSeekBarPressed() {

        }

        @Override
        public void onRecentColorSelected() {

        }
    };

    /**
     * Invokes the color picker.
     * 
     * @see #hideColorPicker()
     * @see #isColorPickerVisible()
     */
    public void showColorPicker() {
        Log.d(TAG, "showColorPicker");
        // Requires setCanvasView first, since the canvas interface is used directly; nothing
        // happens without a picker.
        if (mColorPickerSetting != null) {
            mPreCanvasPenAction = mSettingViewInterface.getToolTypeAction(2);
            mPreCanvasFingerAction = mSettingViewInterface.getToolTypeAction(1);
            mPreCanvasMouseAction = mSettingViewInterface.getToolTypeAction(3);

            mColorPickerSetting.show();
            mColorPickerSettingShown = true;
            // All three tool types are set to action 5 while the picker is open; the saved values
            // above are put back when it closes.
            mSettingViewInterface.setToolTypeAction(2, 5);
            mSettingViewInterface.setToolTypeAction(1, 5);
            mSettingViewInterface.setToolTypeAction(3, 5);
            if (mSpuitVisibilityListener != null) {
                mSpuitVisibilityListener.onVisibilityChanged(VISIBLE);
            }
        }
    }

    /**
     * Dismisses the color picker.
     * 
     * @see #showColorPicker()
     * @see #isColorPickerVisible()
     */
    public void hideColorPicker() {
        Log.d(TAG, "hideColorPicker");
        // Same steps as the picker's exit button; nothing happens when the picker is not visible.
        if (mColorPickerSetting.getColorPickerSettingVisible() == View.VISIBLE) {
            if (mSettingInfo != null && mSettingInfo.color != 0 && mSettingViewInterface != null
                    && mSettingViewPenInterface != null) {
                mSettingViewInterface.setToolTypeAction(2, mPreCanvasPenAction);
                mSettingViewInterface.setToolTypeAction(1, mPreCanvasFingerAction);
                mSettingViewInterface.setToolTypeAction(3, mPreCanvasMouseAction);
                SpenSettingPenInfo info = mSettingViewPenInterface.getPenSettingInfo();
                info.color = mSettingInfo.color;
                mSettingViewPenInterface.setPenSettingInfo(info);
            }
            mColorPickerSetting.hide();
            mColorPickerSettingShown = false;
            if (mSpuitVisibilityListener != null) {
                mSpuitVisibilityListener.onVisibilityChanged(GONE);
            }
        }
    }

    /**
     * Gets the color from the color gradation popup.
     * 
     * @return The color value, or -1 if the popup was never created.
     * @see #setColorGradationColor(int)
     * @see #isColorGradationPopupVisible()
     */
    public int getColorGradationColor() {
        // -1 doubles as the value for "no popup", so a popup color of -1 cannot be told apart.
        int color = -1;
        if (mColorGradationPopup != null) {
            color = mColorGradationPopup.getCurrentColor();
        }
        return color;
    }

    /**
     * Sets the color of the color gradation popup.
     * 
     * @param color The color value to be set.
     * @see #getColorGradationColor()
     * @see #isColorGradationPopupVisible()
     */
    public void setColorGradationColor(int color) {
        // Ignored until a popup has been created.
        if (mColorGradationPopup != null) {
            mColorGradationPopup.setCurrentColor(color);
        }
    }

    /**
     * Checks whether the color picker is visible.
     * 
     * @return value
     *         <ul>
     *         <li>{@code true} : Color picker in the pen setting is visible.
     *         <li>{@code false} : Color picker in the pen setting is not visible.
     *         </ul>
     * @see #showColorPicker()
     * @see #hideColorPicker()
     */
    public boolean isColorPickerVisible() {
        // Reports the flag kept by the show and hide paths, not the picker view's own visibility.
        return mColorPickerSettingShown;
    }

    /**
     * Invokes the color gradient popup. This popup is for setting the pen color.
     * 
     * @see #isColorGradationPopupVisible()
     */
    public void showColorGradationPopup() {
        // Opens the same popup as the palette's gradation item.
        showDialog();
    }

    /**
     * Checks whether the color gradient popup is shown. This popup is for setting the pen color.
     * 
     * @return value
     *         <ul>
     *         <li>{@code true} : Color gradient popup is shown.
     *         <li>{@code false} : Color gradient popup is not shown.
     *         </ul>
     * @see #showColorGradationPopup()
     */
    public boolean isColorGradationPopupVisible() {
        // False before a popup exists or after it is dismissed.
        return (mColorGradationPopup != null && mColorGradationPopup.isShowing());
    }

    /**
     * Gets the drawable pen image from the given pen plugin name.
     * 
     * @param penName The pen plugin name.
     * @return A drawable image object.
     */
    public Drawable getPenImageDrawableByPenName(String penName) {
        // The name must belong to a plugin; the drawable is built from the plugin's unselected and
        // selected icon images at the pen button size.
        int penIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
        SpenPenPluginInfo penPluginInfo = mPenPluginInfoList.get(penIndex);
        String localUnselectImage = penPluginInfo.getPluginInfo().iconImageUri;
        String localSelectImage = penPluginInfo.getPluginInfo().selectedIconImageUri;
        return mDrawableImg.setDrawableSelectedFocusImg(localUnselectImage, localSelectImage, localSelectImage,
                localUnselectImage, PEN_BUTTON_WIDTH, PEN_BUTTON_UNSELECTED_HEIGHT);
    }

    public SpenPenInterface getPenInterface() {
        // Also sets mPenNameIndex to the plugin of mSettingInfo.name, changing which plugin later
        // color changes are written to.
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(mSettingInfo.name);
        return mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject();
    }

    /**
     * Checks whether the position of View can be scrolled Horizontally.
     * 
     * @param view The scrollable view
     * @return value
     *         <ul>
     *         <li>{@code true}: The content is wider than the view.
     *         <li>{@code false}: The content fits in the view.
     *         </ul>
     */
    private boolean isScrollable(HorizontalScrollView view) {
        // True when the first child plus horizontal padding is wider than the view; e.g. a 300 px
        // view with a 400 px child and no padding is scrollable. Without a child it returns false.
        boolean isScrollable = false;
        View child = view.getChildAt(0);
        if (child != null) {
            int childWidth = child.getWidth();
            if (view.getWidth() < childWidth + view.getPaddingLeft() + view.getPaddingRight()) {
                isScrollable = true;
            }
        }
        return isScrollable;
    }

    /**
     * Sets the presets listener.
     * 
     * @param listener The listener object.
     */
    public void setPresetListener(PresetListener listener) {
        // A null listener is ignored, so the current one stays.
        if (listener != null) {
            mPresetListener = listener;
        }
    }

    private float getPenSizeByLevel(String penName, int level) {
        float size = 0;
        // Level must be 1 to 5, and the plugin's object must already exist, since it is
        // dereferenced. With sizes 4 to 144, InkPen level 2 gives 4 + round(140 * 0.09) = 17,
        // other pens level 2 give 4 + 35 = 39, and level 5 is exactly 144.
        int penIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);

        float min = mPenPluginInfoList.get(penIndex).getPenPluginObject().getMinSettingValue();
        float max = mPenPluginInfoList.get(penIndex).getPenPluginObject().getMaxSettingValue();
        Log.d(TAG, "getPenSizeByLevel - name=" + mSettingInfo.name + ", min=" + min + ", max=" + max);
        int minValue = Math.round(mCanvasSize * min / SCREEN_UNIT);
        int maxValue = Math.round(mCanvasSize * max / SCREEN_UNIT);
        int diff = (maxValue - minValue) / 4;

        // InkPen follows the uneven ratios in mInkSizeRatio; a level outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException there.
        if (penName.contains("InkPen")) {
            size = minValue + Math.round((maxValue - minValue) * mInkSizeRatio[level - 1]);
        } else {
            if (level == 5) {
                size = maxValue;
            } else {
                size = minValue + diff * (level - 1);
            }
        }
        Log.d(TAG, "getPenSizeByLevel - level=" + level + " : size=" + size);
        return size;
    }
}
