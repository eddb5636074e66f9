/*
 * Shows a full-screen dialog where the user picks an opaque color from a hue and saturation wheel
 * plus a brightness seek bar, compares it with the starting color, reuses one of five recent
 * colors, or hands off to a spuit action. All picking goes through the shared mHsv array: wheel
 * touches set hue and saturation and reset brightness to full, the seek bar sets brightness, and
 * setColorForGradient turns a color back into mHsv and refreshes the seek bar track and wheel
 * cursor. The Done button reports mCurrentColor, records its usage type, stores recent colors in
 * SharedPreferences, then dismisses and closes. Sizes must be read before initView builds the
 * views, and close releases nearly every field without anything rebuilding them afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSeekBar;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Dialog subclass whose constructor builds the whole view tree; the size fields marked static are
 * rewritten by each constructor, so every instance reads the values of the most recently
 * constructed one.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SpenColorGradationPopup extends Dialog {
    /**
     * Private preferences file named after the package plus RECENT_COLORS; the recent colors live
     * there under the key RECENT_COLORS as one space-separated string.
     */
    private final SharedPreferences mSharedPreferences;
    private TextView doneTextView;
    private ColorPickerListener mColorPickerListener = null;
    private ColorPickerGradientChangedListener mColorPickerGradientChangedListener;
    private GradientDrawable progressDrawable;
    /**
     * Two gradient stops for the seek bar track: index 0 stays black and index 1 is the current
     * hue and saturation at full brightness, so the track runs from dark to the brightest form of
     * the color.
     */
    private int[] mColors;
    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; written by wheel touches,
     * the seek bar and setColorForGradient, and read by GradientView to place its cursor.
     */
    private float[] mHsv;
    /**
     * Color shown in the new preview and reported when Done is tapped.
     */
    private int mCurrentColor;
    private View[] mColorButtons;
    private View mColorFocusedCursor;
    private GradientView mGradientView;
    private RelativeLayout mRecentColorLayout;
    private RelativeLayout pickerRound;
    private TextView mNewColorTextView;
    private TextView mCurrentColorTextView;
    private View pickedColorView;
    private ViewGroup totalLayout;
    private ImageView mSpuitButtonView;
    private SeekBar mColorSeekBar;
    private SPenUtilImage mUtilImage;
    private SPenUtilText mUtilText;
    private RelativeLayout mParentlayout;
    private SpenUtilLayout mUtilLayout;
    /**
     * Wheel radius in pixels, set in initView to half the layout width of the wheel container;
     * also the drawing center on both axes.
     */
    private int mRadius;
    /**
     * Largest cursor distance from the center: mRadius less half CONTENT_POINT_SIZE, so the cursor
     * stays inside the disk. For a 300 px container and a 30 px point, mRadius is 150 and this is
     * 135.
     */
    private int ORBITAL_RADIUS;
    /**
     * Pixel size used in this class only to shrink the orbit radius in initView.
     */
    protected static int CONTENT_POINT_SIZE;
    private static int SCROLL_VIEW_MARGIN_TOP;
    private SpenShowButtonBgObserver mSpenSettingObserver;
    private static int THUMB_SEEK_SIZE;
    private int mCurrenLayoutDirection = View.LAYOUT_DIRECTION_LTR;
    private ViewGroup totalLayoutContainer = null;
    private static int COLOR_FOCUS_WHEEL_THICKNESS;
    private static int TOTAL_LAYOUT_WIDTH;
    private static int RIPPLE_EFFECT_OPACITY;
    private static int TRACK_SEEK_HEIHT;
    private final int SDK_VERSION = Build.VERSION.SDK_INT;
    private int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Pixel size of the cursor, used to center the cursor bitmap on mCurX and mCurY.
     */
    private static int PORTRAIT_POINT_SIZE;
    /**
     * Integer size handed to setDrawableImg when the cursor bitmap is created; kept apart from the
     * pixel size used for centering.
     */
    private static int PORTRAIT_POINT_SIZE_DP;
    private static int SEEKBAR_OFFSET;
    /**
     * Pixels added to both cursor draw coordinates; the constructor forces it to 0 unless screen
     * density is at least 2.5 and below 4.5.
     */
    protected static int PICKER_POINT_CORRECTION_VALUE = 0;
    /**
     * Once setOrientationMode sets this, the anchor layout listener stops rebuilding the views;
     * nothing in this class sets it back to false.
     */
    private boolean mDisableOnLayoutChanged = false;
    private Context mContext;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Starting color with alpha forced to 255; tints the current-color preview and never changes.
     */
    private final int mOldColor;
    /**
     * Chooses TYPE_RECENT over TYPE_CUSTOMIZE when Done is tapped; set by a recent color tap and
     * cleared by a wheel touch or by Done.
     */
    private boolean mIsRecentColorSelected = false;
    /**
     * Mirrors whether FLAG_FORCE_NOT_FULLSCREEN is on the window, so the flag is added or cleared
     * only when its state really changes.
     */
    private boolean isFlagAdded = false;
    /**
     * Whether the soft keyboard was visible when show(View) ran; only sampled on API 30 and later,
     * and used by dismiss to bring the keyboard back.
     */
    private boolean mStateSoftInput = false;
    private Display mDisplay = null;
    /**
     * View whose layout changes drive rebuilds on rotation; kept so the listener can be moved or
     * removed later.
     */
    private View mAnchorView = null;

    /**
     * Values passed to onColorPickerUsage: 0 for a color picked on the wheel or seek bar, 1 for a
     * recent color.
     */
    private static final int TYPE_CUSTOMIZE = 0;
    private static final int TYPE_RECENT = 1;

    /**
     * Number of recent color slots; also the count of buttons wired up, tokens parsed on load and
     * values written on save.
     */
    private static int RECENT_COLOR_BUTTON_MAX = 5;
    /**
     * Light gray fill for slots that hold no stored color.
     */
    private static final int DEFAULT_COLOR = 0xffe6e6e6;
    private static String TAG = "SpenColorGradationPopup";
    /**
     * Resource names resolved by name through the util helpers.
     */
    private static final String colorPickerBg = "color_picker_dialog_bg_shape";
    private static final String colorPickerPreviewBg = "color_picker_preview_bg";
    private static final String pointCircle = "color_picker_point_circle";
    private static final String thumbColorSeekbar = "color_picker_point_circle_2";
    private static final String colorFocusStringPath = "snote_popup_color_picker_focused";
    private static final String showDialogActionPath = "dialog_action_button";
    /**
     * Layout inflated by name in initView; its child order is relied on by index throughout the
     * class.
     */
    private static final String COLOR_PICKER_LAYOUT_VERSION = "setting_color_picker_layout_v41";
    /**
     * Used both as the suffix of the preferences file name and as the key inside it.
     */
    private static final String RECENT_COLORS = "RECENT_COLORS";

    /**
     * Receives the final color once, when Done is tapped.
     */
    public interface ColorPickerGradientChangedListener {
        void onColorChanged(int newColor);
    }

    /**
     * Notified of user actions on the picker; the usage callback gets TYPE_CUSTOMIZE or
     * TYPE_RECENT.
     */
    public interface ColorPickerListener {
        void onRecentColorSelected();

        void onColorCirclePressed();

        void onColorSeekBarPressed();

        void onColorPickerSpuit();

        void onColorPickerUsage(int type);

    }

    /**
     * Sizes are read into the static fields before initView because initView derives
     * ORBITAL_RADIUS from CONTENT_POINT_SIZE and GradientView builds its cursor from
     * PORTRAIT_POINT_SIZE_DP; setColorForGradient must follow initView, which creates the seek
     * bar, its drawable and the wheel it updates.
     */
    public SpenColorGradationPopup(Context context, int color) {
        // Full-screen translucent theme; the view tree supplies its own dimmed background and
        // centers the panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        // Allocated before setColorForGradient decomposes the first color into it.
        mHsv = new float[3];

        this.mContext = context;
        mSharedPreferences = context.getSharedPreferences(context.getPackageName() + RECENT_COLORS,
                Context.MODE_PRIVATE);

        mUtilImage = new SPenUtilImage(context, "", 1.0f);
        mUtilText = new SPenUtilText(context);
        mUtilLayout = new SpenUtilLayout(context);
        mSpenSettingObserver = new SpenShowButtonBgObserver(context, mUtilImage);
        // ORing in 0xff000000 drops any transparency: 0x0033aa55 becomes 0xff33aa55, for both the
        // starting and the current color.
        mOldColor = mCurrentColor = color | 0xff000000;
        mCurrentOrientation = context.getResources().getConfiguration().orientation;
        PORTRAIT_POINT_SIZE_DP = mUtilLayout.getInteger("color_picker_popup_point_circle_size");
        Log.i(TAG, "SpenColorGradationPopup - PORTRAIT_POINT_SIZE_DP=" + PORTRAIT_POINT_SIZE_DP);
        THUMB_SEEK_SIZE = mUtilLayout.getInteger("color_picker_popup_seekbar_thumb_size");
        RIPPLE_EFFECT_OPACITY = mUtilLayout.getInteger("common_ripple_effect_opacity");
        PICKER_POINT_CORRECTION_VALUE = mUtilLayout.getInteger("color_picker_popup_content_point_correction_value");
        Log.i(TAG, "SpenColorGradationPopup - PICKER_POINT_CORRECTION_VALUE=" + PICKER_POINT_CORRECTION_VALUE);
        float density = context.getResources().getDisplayMetrics().density;
        // Keeps the correction only for 2.5 <= density < 4.5: density 3.0 keeps the resource
        // value, while 2.0 or 4.5 resets it to 0.
        if (density >= 4.5 || density < 2.5) {
            PICKER_POINT_CORRECTION_VALUE = 0;
            Log.i(TAG, "SpenColorGradationPopup - PICKER_POINT_CORRECTION_VALUE=0");
        }
        SEEKBAR_OFFSET = mUtilLayout.getDimensionPixelSize("color_picker_popup_seekbar_offset");
        TRACK_SEEK_HEIHT = mUtilLayout.getDimensionPixelSize("color_picker_popup_seekbar_track_height");
        PORTRAIT_POINT_SIZE = mUtilLayout.getDimensionPixelSize("color_picker_popup_point_size_v41");
        Log.d(TAG, "SpenColorGradationPopup - PORTRAIT_POINT_SIZE=" + PORTRAIT_POINT_SIZE);
        COLOR_FOCUS_WHEEL_THICKNESS = mUtilLayout.getDimensionPixelSize("color_picker_popup_color_focus_wheel_thickness");
        SCROLL_VIEW_MARGIN_TOP = mUtilLayout.getDimensionPixelSize("color_picker_popup_scroll_view_margin_top");
        CONTENT_POINT_SIZE = mUtilLayout.getDimensionPixelSize("color_picker_popup_content_point_size_v41_2");
        Log.i(TAG, "SpenColorGradationPopup - CONTENT_POINT_SIZE=" + CONTENT_POINT_SIZE);
        initView();
        this.setContentView(mParentlayout);
        // Fills mHsv, the seek bar and the cursor from the opaque starting color.
        setColorForGradient(mOldColor);
        setListener();
        localDisplayMetrics = context.getResources().getDisplayMetrics();
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Rotations 0 and 180 are even, 90 and 270 odd. isFlagAdded is still false here, so an
        // even rotation adds the flag and an odd one leaves the window unchanged.
        if (mDisplay.getRotation() % 2 == 0) {
            if (!isFlagAdded) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = true;
            }
        } else {
            if (isFlagAdded) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = false;
            }
        }
        // Lets the window paint the navigation bar area itself and makes that bar transparent, so
        // the dim background shows through; setOrientationMode repeats these three calls after a
        // rebuild.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getAttributes().windowAnimations = R.style.ColorPickerDialogAnimation;
    }

    public int getCurrentColor() {
        return mCurrentColor;

    }

    /**
     * Does not force alpha to 255, unlike the constructor; moves the cursor and seek bar through
     * setColorForGradient and tints only the new preview, leaving mOldColor untouched.
     */
    public void setCurrentColor(int color) {
        mCurrentColor = color;
        setColorForGradient(mCurrentColor);
        pickedColorView.getBackground().setColorFilter(mCurrentColor, Mode.SRC_ATOP);
    }

    /**
     * Returning true reports the event as already populated, so no child view adds its text to
     * accessibility events sent for this window.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    /**
     * The soft keyboard state is sampled before the dialog takes focus; the layout listener is
     * moved from any earlier anchor to this one so only one anchor triggers rebuilds.
     */
    @SuppressLint("InlinedApi")
    public void show(View parent) {
        if (this.SDK_VERSION >= Build.VERSION_CODES.R) {
            try {
                WindowInsets insets = parent.getRootWindowInsets();
                // isVisible needs API 30; a missing insets object counts as keyboard hidden.
                this.mStateSoftInput = insets != null && insets.isVisible(WindowInsets.Type.ime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Passing the same value as flag and mask simply turns FLAG_ALT_FOCUSABLE_IM on.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(this.mLayoutChangeListener);
        }
        parent.addOnLayoutChangeListener(this.mLayoutChangeListener);
        mAnchorView = parent;
        this.show();
    }

    /**
     * Recent colors, newest first; 0 marks an empty slot, and the array is null when nothing has
     * ever been saved.
     */
    private int[] mColorTableSet;

    /**
     * Draws the color wheel in a square of side 2 * mRadius, as a hue disk, a white-to-transparent
     * overlay for saturation, the cursor bitmap and a gray outline, and turns touches into hue and
     * saturation.
     */
    public class GradientView extends View {
        private Paint mCursorPaint;
        private Paint mHuePaint;
        private Paint mSaturationPaint;
        private Paint mBorderPaint;
        private Bitmap mCursorBitmap;
        private int[] mHueColors;
        private float mCurX;
        private float mCurY;

        public GradientView(Context context) {
            super(context);
            mCursorPaint = new Paint();
            mCursorPaint.setAntiAlias(true);
            mCursorPaint.setFilterBitmap(true);
            mCursorPaint.setDither(true);
            // Red, magenta, blue, cyan, green, yellow, red: a sweep gradient runs clockwise on
            // screen from the right-hand side, so hue grows counterclockwise, matching
            // updateCursorPosition, which subtracts the sine from y. Hue 60 (yellow) sits 60
            // degrees above the right-hand side.
            mHueColors = new int[]{
                    0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000
            };
            // Centered on mRadius, so initView must set mRadius and ORBITAL_RADIUS before this
            // view is created.
            Shader hueshade = new SweepGradient(mRadius, mRadius, mHueColors, null);
            mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHuePaint.setShader(hueshade);
            mHuePaint.setStyle(Paint.Style.FILL);
            // Opaque white at the center fades to transparent at ORBITAL_RADIUS: the center reads
            // as saturation 0 and the orbit edge as full saturation.
            Shader saturationShader =
                    new RadialGradient(mRadius, mRadius, ORBITAL_RADIUS, 0xffffffff, 0x00000000, TileMode.CLAMP);
            mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSaturationPaint.setShader(saturationShader);
            mBorderPaint = new Paint();
            mBorderPaint.setColor(0xff8d8d8d);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(1);
            mBorderPaint.setAntiAlias(true);
            mCursorBitmap =
                    ((BitmapDrawable) mUtilImage
                            .setDrawableImg(pointCircle, PORTRAIT_POINT_SIZE_DP, PORTRAIT_POINT_SIZE_DP)).getBitmap();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mRadius * 2, mRadius * 2);
            this.setLayoutParams(layoutParams);
        }

        /**
         * Releases paints and recycles the cursor bitmap; onDraw needs them, so the view must not
         * be drawn after this.
         */
        public void close() {
            mCursorPaint = null;
            mHueColors = null;
            mHuePaint = null;
            mSaturationPaint = null;
            mBorderPaint = null;
            mUtilImage.unbindDrawables(this);
            if (mCursorBitmap != null) {
                mCursorBitmap.recycle();
                mCursorBitmap = null;
            }
        }

        /**
         * Converts the polar form in mHsv to cursor pixels. With mRadius 150, ORBITAL_RADIUS 135,
         * hue 90 and saturation 0.5: distance 67.5, cos 0, sin 1, so x = 150 and y = 82.5, cut to
         * 82, straight above the center.
         */
        protected void updateCursorPosition() {
            float distance = ORBITAL_RADIUS * mHsv[1];
            double angle = mHsv[0] * Math.PI / 180;
            mCurX = (int) (mRadius + distance * Math.cos(angle));
            mCurY = (int) (mRadius - distance * Math.sin(angle));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawing order matters: the saturation overlay covers the hue disk, the cursor goes
            // on top of both, and the outline is drawn last so nothing hides it.
            canvas.drawCircle(mRadius, mRadius, mRadius, mHuePaint);
            canvas.drawCircle(mRadius, mRadius, ORBITAL_RADIUS, mSaturationPaint);
            // Subtracting half the cursor size centers the bitmap on the cursor point before the
            // density correction is added.
            canvas.drawBitmap(mCursorBitmap, mCurX - (PORTRAIT_POINT_SIZE / 2f) + PICKER_POINT_CORRECTION_VALUE,
                    mCurY - (PORTRAIT_POINT_SIZE / 2f) + PICKER_POINT_CORRECTION_VALUE, mCursorPaint);
            canvas.drawCircle(mRadius, mRadius, mRadius, mBorderPaint);
        }

        /**
         * Consumes every touch once close has cleared mContext. A press that starts outside the
         * disk returns false, so the view gets no more events from that gesture; a drag that
         * started inside keeps being handled outside the disk and is clamped to the orbit.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean isTouchOutside = false;
            if (mContext == null) {
                isTouchOutside = true;
                return isTouchOutside;
            } else {
                float distance =
                        (float) Math.sqrt(Math.pow(event.getX() - mRadius, 2) + Math.pow(event.getY() - mRadius, 2));
                if (event.getAction() != MotionEvent.ACTION_DOWN || !(distance > mRadius)) {
                    mCurX = event.getX();
                    mCurY = event.getY();
                    // Prevent scrolling by parent view.
                    if (this.getParent() != null) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Touching the wheel resets brightness to full. Setting the seek bar in code
                    // fires onProgressChanged with fromUser false, which only repaints the
                    // preview.
                    mHsv[2] = 1.0f;
                    mColorSeekBar.setProgress(255);
                    // Projects points beyond the orbit onto it: with center 150 and orbit 135, a
                    // touch at (350, 150) is 200 away and lands at (285, 150).
                    if (distance > ORBITAL_RADIUS) {
                        mCurX = mRadius + ORBITAL_RADIUS * (event.getX() - mRadius) / distance;
                        mCurY = mRadius + ORBITAL_RADIUS * (event.getY() - mRadius) / distance;
                    }
                    // Angle of the cursor from the center with y flipped, shifted into 0..360: a
                    // point straight above the center gives atan2(-d, 0) = -90, plus 180, hue 90;
                    // a point straight to the right gives 180 + 180 = 360.
                    mHsv[0] = (float) (Math.atan2(mCurY - mRadius, mRadius - mCurX) * 180 / Math.PI) + 180;
                    // Saturation is the touch distance as a fraction of the orbit radius.
                    mHsv[1] = (float) (distance / ORBITAL_RADIUS);
                    mCurrentColor = Color.HSVToColor(mHsv);
                    // The wheel color already has value 1, so it becomes the bright end of the
                    // seek bar track as is.
                    mColors[1] = mCurrentColor;
                    // Below Jelly Bean a fresh drawable is built and inset by 6 px top and bottom
                    // inside a LayerDrawable; otherwise the existing drawable is mutated so
                    // recoloring does not touch other drawables sharing its state.
                    if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
                        progressDrawable = initProgressDrawable();
                        LayerDrawable mThumbDrawable = new LayerDrawable(new Drawable[]{progressDrawable});
                        mThumbDrawable.setLayerInset(0, 0, 6, 0, 6);
                        mColorSeekBar.setProgressDrawable(mThumbDrawable);
                    } else {
                        progressDrawable.mutate();
                        progressDrawable.setColors(mColors);
                        mColorSeekBar.setProgressDrawable(progressDrawable);
                    }
                    // Tints the new preview with the wheel color at full brightness.
                    pickedColorView.getBackground().setColorFilter(mCurrentColor, Mode.SRC_ATOP);
                    pickedColorView.invalidate();
                    // The click sound and onColorCirclePressed fire once per gesture, on the press
                    // only.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pickerRound.playSoundEffect(SoundEffectConstants.CLICK);
                        if (mColorPickerListener != null) {
                            mColorPickerListener.onColorCirclePressed();
                        }
                    }
                    // A wheel choice counts as a customized color when Done is tapped.
                    mIsRecentColorSelected = false;
                    invalidate();
                    isTouchOutside = true;
                }
            }
            return isTouchOutside;
        }
    }

    /**
     * Left-to-right track from mColors[0] to mColors[1]. Height is twice TRACK_SEEK_HEIHT and the
     * corner radius equals TRACK_SEEK_HEIHT, so both ends are half circles: a value of 6 gives a
     * 12 px tall bar with 6 px corners.
     */
    private GradientDrawable initProgressDrawable() {
        GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
        gradientDrawable.setCornerRadius(TRACK_SEEK_HEIHT);
        gradientDrawable.setSize(0, (TRACK_SEEK_HEIHT * 2));
        gradientDrawable.setStroke(1, 0xff8d8d8d);
        return gradientDrawable;
    }

    /**
     * Splits the color into mHsv, puts its value on the seek bar, paints the track with the same
     * hue and saturation at full value, then moves the wheel cursor. Needs the views from
     * initView. A color with value 0.5 gives progress 127 after truncation.
     */
    private void setColorForGradient(int color) {
        Color.colorToHSV(color, mHsv);
        // setProgress also fires onProgressChanged with fromUser false, which repaints the new
        // preview with mCurrentColor as it stands at that moment.
        mColorSeekBar.setProgress((int) (mHsv[2] * 255));
        int colorIgnoreV = Color.HSVToColor(new float[]{
                mHsv[0], mHsv[1], 1.0f
        });
        mColors[1] = colorIgnoreV;
        if (SDK_VERSION < Build.VERSION_CODES.JELLY_BEAN) {
            progressDrawable = initProgressDrawable();
            // Whether the seek bar is on screen decides if the rebuilt drawable gets the inset
            // wrapper.
            if (mColorSeekBar.isShown()) {
                LayerDrawable mThumbDrawable = new LayerDrawable(new Drawable[]{progressDrawable});
                mThumbDrawable.setLayerInset(0, 0, 6, 0, 6);
                mColorSeekBar.setProgressDrawable(mThumbDrawable);
            } else {
                mColorSeekBar.setProgressDrawable(progressDrawable);
            }
        } else {
            progressDrawable.mutate();
            progressDrawable.setColors(mColors);
            mColorSeekBar.setProgressDrawable(progressDrawable);
        }
        mGradientView.updateCursorPosition();
    }

    /**
     * Must run after each initView, since a rebuild replaces the Done view and the seek bar. After
     * close the listener fields are null, so this would install null listeners.
     */
    private void setListener() {
        if (doneTextView != null) {
            doneTextView.setOnClickListener(mDoneButtonClickListener);
        }
        if (mColorSeekBar != null) {
            mColorSeekBar.setOnSeekBarChangeListener(this.mOnColorSeekBarChangeListener);
        }
    }

    /**
     * Inflates the panel and wires it by fixed child indices of totalLayout: 0 title bar with
     * title and Done text, 1 previews, 2 the wheel container, 3 the seek bar row, 4 the recent
     * color row. The panel is wrapped in vertical and horizontal scroll views centered in a dimmed
     * full-screen layout. Rotation rebuilds call it again, which creates fresh views, including a
     * new GradientView.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        this.totalLayoutContainer = (ViewGroup) mUtilLayout.getLayout(COLOR_PICKER_LAYOUT_VERSION);
        TOTAL_LAYOUT_WIDTH = mContext.getResources().getDimensionPixelSize(R.dimen.color_picker_popup_width);
        totalLayout = (ViewGroup) totalLayoutContainer.getChildAt(0);
        mUtilImage.setViewBackground(this.totalLayout, mUtilImage.setDrawableImg(colorPickerBg));
        if (this.SDK_VERSION >= 16) {
            this.totalLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            this.totalLayout.setContentDescription("\u00a0");
        }
        // Requires an exact pixel width on the wheel container: MATCH_PARENT (-1) would give 0 and
        // WRAP_CONTENT (-2) would give -1 after integer division.
        mRadius = (totalLayout.getChildAt(2).getLayoutParams().width) / 2;
        ORBITAL_RADIUS = mRadius - (CONTENT_POINT_SIZE / 2);
        ScrollView scrollView = new ScrollView(mContext);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.addView(totalLayoutContainer);
        horizontalScrollView.setScrollBarSize(20);
        scrollView.addView(horizontalScrollView);
        scrollView.setScrollBarSize(20);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        scrollViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        scrollViewLayoutParams.alignWithParent = true;
        scrollView.setLayoutParams(scrollViewLayoutParams);
        mParentlayout = new RelativeLayout(mContext);
        // Alpha 33 out of 255 gives a light dim over the content behind the dialog.
        mParentlayout.setBackgroundColor(Color.argb(33, 0, 0, 0));
        mParentlayout.addView(scrollView);

        RelativeLayout titleLayout = (RelativeLayout) totalLayout.getChildAt(0);
        mUtilImage.setViewBackground(titleLayout, mUtilImage.setDrawableImg("note_close_button_ripple_bg"));
        TextView titleTextView = (TextView) titleLayout.getChildAt(0);
        titleTextView.setText(mUtilText.setString("pen_string_color_picker"));

        doneTextView = (TextView) titleLayout.getChildAt(1);
        // Spaces on both sides pad the upper-case label inside its button background.
        String done = " " + mContext.getString(R.string.pen_string_done).toUpperCase() + " ";
        doneTextView.setText(done);

        // Takes the file name after the last slash of the current font path; a named font other
        // than "monotype" or "default" gets the system default typeface, otherwise the condensed
        // bold system font is used. Errors and a missing method only print a stack trace and leave
        // the inflated typeface.
        try {
            String selectedFont = mUtilText.getFontPathFlipFont(mContext, 1);
            String[] temp = selectedFont.split("/");
            // A path with at least one slash splits into two or more parts; a bare name is used
            // whole.
            if (temp != null && temp.length - 1 > 0) {
                selectedFont = temp[temp.length - 1];
            }
            if (!"monotype".equalsIgnoreCase(selectedFont) && !"default".equalsIgnoreCase(selectedFont) && !"".equals(selectedFont)) {
                titleTextView.setTypeface(Typeface.DEFAULT);
                doneTextView.setTypeface(Typeface.DEFAULT);
            } else {
                titleTextView.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
                doneTextView.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        doneTextView
                .setContentDescription(mUtilText.setString("pen_string_done") + " " + mUtilText.setString("pen_string_button"));
        doneTextView.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSpenSettingObserver.addButtonBackground(doneTextView, showDialogActionPath, Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
        }
        // Shrinks both title and Done text until they fit side by side within the panel width.
        findMinValue(titleTextView, doneTextView, TOTAL_LAYOUT_WIDTH);
        RelativeLayout previewContainer = (RelativeLayout) totalLayout.getChildAt(1);
        LinearLayout previewLayout = (LinearLayout) previewContainer.getChildAt(0);
        mCurrentColorTextView = (TextView) previewContainer.getChildAt(1);
        mCurrentColorTextView.setText(mUtilText.setString("pen_string_color_current"));
        mCurrentColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mNewColorTextView = (TextView) previewContainer.getChildAt(2);
        mNewColorTextView.setText(mUtilText.setString("pen_string_color_new"));
        mNewColorTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        View currentColorView = previewLayout.getChildAt(0);
        pickedColorView = previewLayout.getChildAt(1);
        // In right-to-left layouts the two preview views get each other's background drawables.
        if (this.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            currentColorView.setBackground(mContext.getResources().getDrawable(R.drawable.note_color_picker_new_color_preview_bg));
            pickedColorView.setBackground(mContext.getResources().getDrawable(R.drawable.note_color_picker_current_color_preview_bg));
        }
        // SRC_ATOP tints the preview shape with the color while keeping the shape's own outline
        // and transparency.
        currentColorView.getBackground().setColorFilter(mOldColor, Mode.SRC_ATOP);
        pickedColorView.getBackground().setColorFilter(mCurrentColor, Mode.SRC_ATOP);
        // The wheel area is the first child of the wheel container.
        pickerRound = (RelativeLayout) ((RelativeLayout) totalLayout.getChildAt(2)).getChildAt(0);
        pickerRound.setSoundEffectsEnabled(true);
        pickerRound.setContentDescription(mUtilText.setString("pen_string_select_color") + " "
                + mUtilText.setString("pen_string_color_tap_to_apply"));
        // The GradientView is appended after the existing children, so index 0 of pickerRound is
        // still the point container read below.
        mGradientView = new GradientView(mContext);
        pickerRound.addView(mGradientView);
        FrameLayout pickerPointContainer = (FrameLayout) pickerRound.getChildAt(0);
        // Forced left-to-right so right-to-left locales do not mirror its contents.
        if (this.SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pickerPointContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Both run after the wheel exists; setColorForGradient later needs the seek bar, its
        // drawable and the wheel together.
        initColorSeekBar();
        initColorPalette();

    }

    /**
     * Lowers both text sizes one pixel at a time until their unconstrained widths add up to no
     * more than prefferedWidth. For a width of 400 with texts measuring 250 and 180 at 20 px, both
     * drop to 19 px and are measured again.
     */
    private void findMinValue(TextView firstView, TextView secondView, int prefferedWidth) {
        float currentFloat1 = firstView.getTextSize();
        float currentFloat2 = secondView.getTextSize();
        while (true) {
            // measure(0, 0) passes an UNSPECIFIED spec, giving each view its natural one-line
            // width.
            firstView.measure(0, 0);
            secondView.measure(0, 0);
            int width1 = firstView.getMeasuredWidth();
            int width2 = secondView.getMeasuredWidth();
            if (width1 + width2 <= prefferedWidth) {
                break;
            }
            currentFloat1--;
            currentFloat2--;
            firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
            secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat2);
        }
        firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat2);
    }

    /**
     * Single-view form of findMinValue: lowers the text size one pixel at a time until the
     * measured width is within prefferedWidth.
     */
    private void findTextSize(TextView textView, int prefferedWidth) {
        float currentFloat1 = textView.getTextSize();
        while (true) {
            textView.measure(0, 0);
            int width1 = textView.getMeasuredWidth();
            if (width1 <= prefferedWidth) {
                break;
            }
            currentFloat1--;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentFloat1);
    }

    /**
     * Row 3 of the panel: child 0 only carries the spoken description and child 1 is the SeekBar.
     * Builds the gradient track, thumb, ripple and touch handling.
     */
    @TargetApi(21)
    private void initColorSeekBar() {
        ViewGroup seekBarLayout = (ViewGroup) totalLayout.getChildAt(3);
        seekBarLayout.setClickable(true);
        seekBarLayout.getChildAt(0).setContentDescription(
                mUtilText.setString("pen_string_select_color") + " " + mUtilText.setString("pen_string_color_tap_to_apply"));
        mColorSeekBar = (SeekBar) seekBarLayout.getChildAt(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off the split track through reflection, so the track is drawn continuously
            // behind the thumb; any reflection failure only prints a stack trace.
            try {
                Method method = AbsSeekBar.class.getMethod("setSplitTrack", boolean.class);
                try {
                    method.invoke(this.mColorSeekBar, false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Black to white until setColorForGradient replaces index 1 with the real color.
        mColors = new int[]{
                0xff000000, 0xffffffff
        };
        progressDrawable = initProgressDrawable();
        // The old background is cleared; from Lollipop a ripple with no content or mask takes its
        // place.
        mUtilImage.setViewBackground(mColorSeekBar, null);
        mColorSeekBar.setProgressDrawable(progressDrawable);

        mColorSeekBar.setThumb(mUtilImage.setDrawableImg(thumbColorSeekbar, THUMB_SEEK_SIZE, THUMB_SEEK_SIZE));
        mColorSeekBar.setThumbOffset(SEEKBAR_OFFSET);
        mColorSeekBar.setOnTouchListener(mColorSeekBarOnTouchListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mColorSeekBar.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)),
                    null, null));
        }
        if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN) {
            // The seek bar itself is hidden from accessibility; the spoken description sits on the
            // row's first child.
            mColorSeekBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            mColorSeekBar.setContentDescription("\u00a0");
        }
    }

    /**
     * Stops scroll parents from stealing the drag. Returning true for the press consumes it here,
     * so the SeekBar's own handler only sees the following move and up events.
     */
    private View.OnTouchListener mColorSeekBarOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewParent p = v.getParent();
            if (p != null) {
                p.requestDisallowInterceptTouchEvent(true);
            }
            return event.getAction() != MotionEvent.ACTION_DOWN ? false : true;
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mColorPickerListener != null) {
                mColorPickerListener.onColorSeekBarPressed();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the color: progress 128 gives value 128 / 255 = 0.502.
            // Changes made in code only repaint the preview.
            if (fromUser) {
                mHsv[2] = progress / 255.0f;
                mCurrentColor = Color.HSVToColor(mHsv);
            }
            pickedColorView.getBackground().setColorFilter(mCurrentColor, Mode.SRC_ATOP);
            pickedColorView.invalidate();
        }
    };

    /**
     * Row 4 of the panel: child 0 is the heading, children 1 to 5 are the recent color buttons,
     * and the spuit button is found by id. Loads saved colors, paints each button and adds a focus
     * ring view.
     */
    private void initColorPalette() {
        mColorTableSet = loadRecentColors();

        mRecentColorLayout = (RelativeLayout) totalLayout.getChildAt(4);
        mColorFocusedCursor = new View(mContext);
        // The focus ring is as big as the first button plus the ring thickness on every side; with
        // a 40 px button and 3 px thickness it is 46 px square.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(mRecentColorLayout.getChildAt(1).getLayoutParams().width + COLOR_FOCUS_WHEEL_THICKNESS * 2,
                        mRecentColorLayout.getChildAt(1).getLayoutParams().height + COLOR_FOCUS_WHEEL_THICKNESS * 2);
        mColorFocusedCursor.setLayoutParams(layoutParams);
        mUtilImage.setViewBackground(mColorFocusedCursor, mUtilImage.setDrawableImg(colorFocusStringPath));
        mColorFocusedCursor.setVisibility(View.GONE);
        // Added last so the child indices used here and in the focus listener stay unchanged.
        mRecentColorLayout.addView(mColorFocusedCursor);
        TextView recentColorText = (TextView) mRecentColorLayout.getChildAt(0);
        recentColorText.setText(mUtilText.setString("pen_string_recent_color"));
        recentColorText.setSingleLine(true);
        recentColorText.setContentDescription(mUtilText.setString("pen_string_recent_color") + ", " + mUtilText.setString("pen_string_header"));
        // Shrinks the heading to the width given by the resource.
        findTextSize(recentColorText, mUtilLayout.getDimensionPixelSize("color_picker_popup_recent_color_text_width"));

        try {
            String selectedFont = mUtilText.getFontPathFlipFont(mContext, 1);
            String[] temp = selectedFont.split("/");
            if (temp != null && temp.length - 1 > 0) {
                selectedFont = temp[temp.length - 1];
            }
            if (!"monotype".equalsIgnoreCase(selectedFont) && !"default".equalsIgnoreCase(selectedFont) && !"".equals(selectedFont)) {
                recentColorText.setTypeface(Typeface.DEFAULT);
            } else {
                recentColorText.setTypeface(SPenUtilText.getTyface("/system/fonts/RobotoCondensed-Bold.ttf"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        mRecentColorLayout.setVisibility(View.VISIBLE);
        mColorButtons = new View[RECENT_COLOR_BUTTON_MAX];
        for (int index = 0; index < RECENT_COLOR_BUTTON_MAX; index++) {
            // Buttons are children 1 to 5; child 0 is the heading.
            View colorButton = mRecentColorLayout.getChildAt(index + 1);

            GradientDrawable mGradient;

            // After KitKat the circle shape becomes the content layer of a ripple, and layer 0 of
            // that ripple is that circle; earlier versions use the shape directly. Either way
            // mGradient is the shape to recolor.
            if (SDK_VERSION > Build.VERSION_CODES.KITKAT) {
                colorButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
                        mUtilImage.setDrawableImg("color_circle_shape"), null));
                mGradient = (GradientDrawable) ((RippleDrawable) (colorButton.getBackground())).getDrawable(0);
            } else {
                mUtilImage.setViewBackground(colorButton, mUtilImage.setDrawableImg("color_circle_shape"));
                mGradient = (GradientDrawable) colorButton.getBackground();
            }
            // A stored 0, or no saved list at all, leaves the slot empty: gray, disabled, not
            // focusable and hidden from accessibility. Filled slots get the click and focus
            // listeners.
            if (mColorTableSet != null && mColorTableSet[index] != 0) {
                mGradient.setColor(mColorTableSet[index]);
                colorButton.setOnClickListener(mRecentColorClickListener);
                colorButton.setFocusable(true);
                colorButton.setOnFocusChangeListener(mColorFocusChangeListener);
                colorButton.setContentDescription(mUtilText.setString("pen_string_color") + " "
                        + mUtilText.setString("pen_string_color_tap_to_apply"));
            } else {
                mGradient.setColor(DEFAULT_COLOR);
                colorButton.setEnabled(false);
                colorButton.setFocusable(false);
                if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN) {
                    colorButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    colorButton.setContentDescription("\u00a0");
                }
            }
            mColorButtons[index] = colorButton;
        }
        mSpuitButtonView = (ImageView) mRecentColorLayout.findViewById(R.id.color_picker_spuitBtn_view);

        GradientDrawable mGradient;

        if (SDK_VERSION > Build.VERSION_CODES.KITKAT) {
            mSpuitButtonView.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
                    mUtilImage.setDrawableImg("color_circle_shape"), null));
            mGradient = (GradientDrawable) ((RippleDrawable) (mSpuitButtonView.getBackground())).getDrawable(0);
        } else {
            mUtilImage.setViewBackground(mSpuitButtonView, mUtilImage.setDrawableImg("color_circle_shape"));
            mGradient = (GradientDrawable) mSpuitButtonView.getBackground();
        }
        // The spuit button keeps a fixed near-white circle.
        mGradient.setColor(0xfffafafa);
        mSpuitButtonView.setFocusable(true);
        mSpuitButtonView.setContentDescription(mUtilText.setString("pen_string_color_spuit"));
        mSpuitButtonView.setOnFocusChangeListener(mColorFocusChangeListener);
        // Without a listener the tap does nothing. Otherwise the listener is told and the dialog
        // is dismissed; dismiss already calls close, and the extra close returns at once because
        // mUtilImage is null by then.
        mSpuitButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mColorPickerListener != null) {
                    mColorPickerListener.onColorPickerSpuit();
                    SpenColorGradationPopup.this.dismiss();
                    SpenColorGradationPopup.this.close();
                }
            }
        });
        mUtilImage.setSprImageViewDrawable(mSpuitButtonView, "drawing_color_setting_ic_spoid");
    }

    /**
     * Moves the single focus ring to the focused view: its margins are the view's minus the ring
     * thickness, so a button with topMargin 10 and thickness 3 gives topMargin 7. The spuit button
     * is positioned from the params of child 6 of the recent row.
     */
    private View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mColorFocusedCursor != null) {
                if (hasFocus) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    if (v.getId() == R.id.color_picker_spuitBtn_view) {
                        mLayoutParams = (RelativeLayout.LayoutParams) mRecentColorLayout.getChildAt(6).getLayoutParams();
                    }
                    RelativeLayout.LayoutParams mColorFocusedCursorParams =
                            (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();
                    mColorFocusedCursorParams.topMargin = mLayoutParams.topMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                    // Once any focused view reports right-to-left, mCurrenLayoutDirection stays
                    // RTL, and later views are placed from the right edge using their left margin.
                    if (SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1 && v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        mCurrenLayoutDirection = View.LAYOUT_DIRECTION_RTL;
                        mColorFocusedCursorParams.rightMargin = mLayoutParams.rightMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                        mColorFocusedCursorParams.leftMargin = 0;
                    } else {
                        if (mCurrenLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            mColorFocusedCursorParams.rightMargin = mLayoutParams.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                            mColorFocusedCursorParams.leftMargin = 0;
                        } else {
                            mColorFocusedCursorParams.leftMargin = mLayoutParams.leftMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                            mColorFocusedCursorParams.rightMargin = 0;
                        }
                    }
                    mColorFocusedCursor.setLayoutParams(mColorFocusedCursorParams);
                    mColorFocusedCursor.setVisibility(View.VISIBLE);
                } else {
                    mColorFocusedCursor.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Index of the first recent color button holding focus, or -1; used to restore focus after a
     * rebuild.
     */
    private int getFocusedRecentColorIndex() {
        int focusedBtnIndex = -1;
        for (int i = 0; mColorButtons != null && i < mColorButtons.length; i++) {
            View button = mColorButtons[i];
            if (button != null) {
                boolean hasFocus = button.hasFocus();
                if (hasFocus == true) {
                    focusedBtnIndex = i;
                    break;
                }
            }
        }
        return focusedBtnIndex;
    }

    /**
     * The mUtilImage check makes this run once: the last step nulls mUtilImage and later calls
     * return at once. mContext is cleared first, which turns wheel touches and the layout listener
     * into no-ops. It detaches from the anchor, drops the fullscreen flag, releases drawables and
     * listeners, and recycles the wheel cursor bitmap.
     */
    protected void close() {
        Log.d(TAG, "Color gradient picker close!");
        if (this.mUtilImage != null) {
            mContext = null;
            if (mAnchorView != null) {
                mAnchorView.removeOnLayoutChangeListener(mLayoutChangeListener);
                mAnchorView = null;
            }
            if (isFlagAdded) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                isFlagAdded = false;
            }
            if (this.mSpenSettingObserver != null) {
                mSpenSettingObserver.close();
                mSpenSettingObserver = null;
            }
            if (this.mColorFocusChangeListener != null) {
                mColorFocusChangeListener = null;
            }
            if (this.mDoneButtonClickListener != null) {
                mDoneButtonClickListener = null;
            }
            if (mColorPickerGradientChangedListener != null) {
                mColorPickerGradientChangedListener = null;
            }
            if (mColorPickerListener != null) {
                mColorPickerListener = null;
            }
            if (mRecentColorClickListener != null) {
                mRecentColorClickListener = null;
            }
            if (mColorSeekBarOnTouchListener != null) {
                mColorSeekBarOnTouchListener = null;
            }

            if (mOnColorSeekBarChangeListener != null) {
                mOnColorSeekBarChangeListener = null;
            }
            mUtilImage.unbindDrawables(this.mSpuitButtonView);
            this.mSpuitButtonView = null;
            mUtilImage.unbindDrawables(pickedColorView);
            pickedColorView = null;
            mUtilImage.unbindDrawables(this.doneTextView);
            this.doneTextView = null;
            mUtilImage.unbindDrawables(mRecentColorLayout);
            mRecentColorLayout = null;
            mUtilImage.unbindDrawables(pickerRound);
            this.pickerRound = null;
            mUtilImage.unbindDrawables(totalLayout);
            totalLayout = null;
            mUtilImage.unbindDrawables(mParentlayout);
            mParentlayout = null;
            if (mGradientView != null) {
                mGradientView.close();
                mGradientView = null;
            }
            if (this.mColorButtons != null) {
                for (int i = 0; i < mColorButtons.length; i++) {
                    mUtilImage.unbindDrawables(this.mColorButtons[i]);
                    this.mColorButtons[i] = null;
                }
                this.mColorButtons = null;
            }
            progressDrawable = null;
            mColorFocusedCursor = null;
            mColors = null;
            mHsv = null;
            mColorTableSet = null;
            mUtilLayout = null;
            mUtilText = null;
            mUtilImage = null;
        }
    }

    /**
     * Finds the slot of the tapped button. setColorForGradient repaints the preview from the old
     * mCurrentColor, so the preview is tinted again with the slot color before mCurrentColor is
     * updated. Only filled slots have this listener.
     */
    private View.OnClickListener mRecentColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
                if (view.equals(mColorButtons[i])) {
                    if (mColorPickerListener != null) {
                        mColorPickerListener.onRecentColorSelected();
                    }
                    mIsRecentColorSelected = true;
                    setColorForGradient(mColorTableSet[i]);
                    pickedColorView.getBackground().setColorFilter(mColorTableSet[i], Mode.SRC_ATOP);
                    mCurrentColor = mColorTableSet[i];
                    break;
                }
            }
        }
    };

    public void setColorPickerListener(ColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    public void setColorPickerGradientChangeListener(
            ColorPickerGradientChangedListener mListener) {
        mColorPickerGradientChangedListener = mListener;
    }

    /**
     * Order matters: the color is reported, the usage type sent, and recent colors saved before
     * dismiss, because dismiss runs close, which nulls mColorTableSet; saving afterwards would
     * start a fresh table holding only the current color.
     */
    private View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mColorPickerGradientChangedListener != null) {
                mColorPickerGradientChangedListener.onColorChanged(mCurrentColor);
            }
            if (mColorPickerListener != null) {
                if (mIsRecentColorSelected)
                    mColorPickerListener.onColorPickerUsage(TYPE_RECENT);
                else
                    mColorPickerListener.onColorPickerUsage(TYPE_CUSTOMIZE);
                mIsRecentColorSelected = false;
            }
            saveRecentColors();
            SpenColorGradationPopup.this.dismiss();
            SpenColorGradationPopup.this.close();
        }
    };

    /**
     * Only true has an effect: it clears FLAG_FORCE_NOT_FULLSCREEN; false leaves the window as is.
     */
    public void setFullscreenModeEnabled(boolean Enable) {
        Log.d(TAG, "setFullscreenModeEnabled=" + Enable);
        if (Enable == true) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            isFlagAdded = false;
        }
    }

    /**
     * Moves mCurrentColor to the front without duplicates and writes the list. The search covers
     * slots 0 to 3 and stops at 4 when not found, so the last slot is dropped. [A,B,C,D,E] with C
     * gives [C,A,B,D,E]; with F gives [F,A,B,C,D]. With no table yet, a zero array gets the color
     * in slot 0.
     */
    private void saveRecentColors() {
        if (mColorTableSet == null) {
            mColorTableSet = new int[RECENT_COLOR_BUTTON_MAX];
            Arrays.fill(mColorTableSet, 0);
        } else {
            int index = 0;
            // Empty-body loop: stops at the first match or at index 4, whichever comes first.
            for (; index < RECENT_COLOR_BUTTON_MAX - 1 && mCurrentColor != mColorTableSet[index]; index++)
                ;
            for (int i = index; i > 0; --i) {
                mColorTableSet[i] = mColorTableSet[i - 1];
            }
        }
        mColorTableSet[0] = mCurrentColor;

        // Stored as decimal ints separated by spaces with a trailing space; an opaque black is
        // written as -16777216.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; ++i) {
            buffer.append(mColorTableSet[i]).append(" ");
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(RECENT_COLORS, buffer.toString());
        editor.commit();
    }

    /**
     * Records a color without the Done button: reloads the stored list so it is current,
     * overwrites mCurrentColor and saves.
     */
    protected void saveRecentColors(int color) {
        mColorTableSet = loadRecentColors();
        mCurrentColor = color;
        saveRecentColors();
    }

    /**
     * Returns null when nothing has been saved. split drops the trailing empty token; fewer than
     * five tokens throws ArrayIndexOutOfBoundsException and a non-number throws
     * NumberFormatException.
     */
    private int[] loadRecentColors() {
        int[] colors = null;

        // A value written by saveRecentColors always holds five tokens.
        if (mSharedPreferences.contains(RECENT_COLORS)) {
            String string = mSharedPreferences.getString(RECENT_COLORS, "");
            String[] token = string.split(" ");

            colors = new int[RECENT_COLOR_BUTTON_MAX];
            for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
                colors[i] = Integer.parseInt(token[i]);
            }
        }
        return colors;
    }


    /**
     * Runs close after the window is gone. The keyboard is shown again only if show(View) saw it
     * visible, which is recorded only on API 30 and later. getContext comes from Dialog, since
     * close may already have cleared mContext.
     */
    public void dismiss() {
        super.dismiss();
        Log.d(TAG, "dismiss");
        if (this.SDK_VERSION > 23) {
            try {
                if (mStateSoftInput) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(null, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        close();
    }

    /**
     * For a cancelable dialog, super cancels and so runs the overridden dismiss, which closes; the
     * second close returns at once.
     */
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    /**
     * FLAG_ALT_FOCUSABLE_IM is on only while this window has focus.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Rebuilds the panel when the anchor lays out under a new orientation: focus on Done or a
     * recent button is captured before the old views are dropped, initView builds new ones, and
     * the color is reapplied before focus is restored. Does nothing after close or once
     * setOrientationMode has run.
     */
    private final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            if (mContext != null) {
                if (mDisableOnLayoutChanged) return;
                int orientation = mContext.getResources().getConfiguration().orientation;
                if (orientation != mCurrentOrientation) {
                    mCurrentOrientation = orientation;
                    Log.d(TAG, "mLayoutChangeListener orientation changed to = " + orientation);
                    if (mParentlayout != null) {
                        boolean isTextFocus = doneTextView.isFocused();
                        int colorBtnFocused = getFocusedRecentColorIndex();
                        mParentlayout.removeAllViews();
                        initView();
                        // The content is set again because removeAllViews emptied the old parent
                        // and initView made a new one.
                        SpenColorGradationPopup.this.setContentView(mParentlayout);
                        setListener();
                        setColorForGradient(mCurrentColor);
                        if (isTextFocus) {
                            doneTextView.requestFocus();
                        }
                        if (!isTextFocus && colorBtnFocused != -1) {
                            mColorButtons[colorBtnFocused].requestFocus();
                        }
                    }
                }
            }
        }
    };

    /**
     * Same rebuild as the layout listener but for an orientation given by the caller, and it turns
     * that listener off for good. Needs the views, so it must not be called after close. The
     * window flags are updated in a posted task, after the new content is set.
     */
    public void setOrientationMode(int orientation) {
        Log.d(TAG, "setOrientationMode = " + orientation);
        this.mDisableOnLayoutChanged = true;
        mCurrentOrientation = orientation;
        boolean isTextFocus = doneTextView.isFocused();
        int colorBtnFocused = getFocusedRecentColorIndex();
        mParentlayout.removeAllViews();
        initView();
        SpenColorGradationPopup.this.setContentView(mParentlayout);
        setListener();
        setColorForGradient(mCurrentColor);
        if (isTextFocus) {
            doneTextView.requestFocus();
        }
        if (!isTextFocus && colorBtnFocused != -1) {
            mColorButtons[colorBtnFocused].requestFocus();
        }
        mParentlayout.invalidate();
        // The Handler binds to the calling thread's Looper, so the task runs later on that
        // thread's queue.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Portrait adds FORCE_NOT_FULLSCREEN and any other orientation clears it;
                // isFlagAdded keeps each call from repeating.
                if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (!isFlagAdded) {
                        SpenColorGradationPopup.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        isFlagAdded = true;
                        Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
                    }
                } else {
                    if (isFlagAdded) {
                        SpenColorGradationPopup.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        isFlagAdded = false;
                        Log.d(TAG, "setOrientationMode - isFlagAdded=" + isFlagAdded);
                    }
                }
                SpenColorGradationPopup.this.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                SpenColorGradationPopup.this.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                SpenColorGradationPopup.this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
        });
    }
}
