/*
 * Shows a row of five pen-size buttons, each with a stroke preview, and a selector circle that
 * marks the chosen size. The constructor reads layout dimensions and builds the views through
 * initView. setPenInfo must then be called with the current pen: it computes the five preset sizes
 * from the pen plugin's minimum and maximum, draws the previews, and moves the selector to the
 * first preset that is not smaller than the pen's size. The presets are kept in mPenSizeList,
 * which both setPenInfo and the click listener read when reporting a size through ActionListener,
 * and close releases previews, helpers and listeners.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.util.ArrayList;

public class SpenHandwritingSizeView extends RelativeLayout {
    private static final String TAG = "SpenHandwritingSizeView";
    private ActionListener mActionListener;
    private GSIMLoggingListener mGSIMLoggingListener = null;
    private Context mContext;
    private String mCustom_imagepath;
    private RelativeLayout[] mSizeButton;
    private SPenUtilImage mUtilImage;
    private SpenUtilLayout mUtilLayout;
    private SPenUtilText mUtilText;
    /**
     * One-based level, equal to mSelectedIndex + 1; it stays at 1 until setPenInfo finds a
     * matching preset.
     */
    private int mCurrentSizeLevel = 1;
    /**
     * Width in pixels that the plugin's 360-unit minimum and maximum are scaled against; the
     * constructor overwrites this initial value with its argument.
     */
    int mCanvasSize = 1440;
    private SpenPenPreview[] mPenPreview;
    private SpenPenPluginManager mPenPluginManager;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private int[] mPenSizeList;
    private RelativeLayout mTotalLayout;
    private static final int SCREEN_WIDTH_WQHD = 1440;
    private static final int SCREEN_WIDTH_WQHD_TB = 1520;
    private static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;
    private static final float SCREEN_UNIT = 360.0f;
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * Fractions of the max-min range used for the five presets of pens whose name contains
     * "InkPen"; the steps grow toward the large end instead of being even.
     */
    private static final float[] mInkSizeRatio = {
            0.0f,
            0.09f,
            0.24f,
            0.53f,
            1.0f
    };
    /**
     * These fields are static, so every instance shares them, and each constructor call overwrites
     * them with the values read for its own context.
     */
    private static int PREVIEW_STROKE_END_MARGIN;
    private static int FOCUS_CIRCLE_PADDING_SMALL;
    private static int FOCUS_CIRCLE_PADDING_MIDDLE;
    private static int FOCUS_CIRCLE_PADDING_BIG;
    /**
     * Read from the "common_device_type" integer resource; the selector padding is adjusted only
     * when this equals 1.
     */
    private static int DEVICE_TYPE;
    private ImageView mSizeSelector;

    public interface ActionListener {
        void onSizeChanged(int size);
    }

    public interface GSIMLoggingListener {
        void onSizeChanged(int size, int index);
    }

    /**
     * If penPluginManager is null, a new one is built on the SpenPluginManager singleton for this
     * context. The plugin info list is fetched once here, and setPenInfo indexes into it.
     */
    public SpenHandwritingSizeView(Context context, String custom_imagepath, SpenPenPluginManager penPluginManager, int canvasSize) {
        super(context);
        this.mContext = context;
        this.mCustom_imagepath = custom_imagepath;
        this.mUtilImage = new SPenUtilImage(this.mContext, this.mCustom_imagepath, 1.0f);
        this.mUtilLayout = new SpenUtilLayout(this.mContext);
        this.mUtilText = new SPenUtilText(this.mContext);
        if (penPluginManager != null) {
            this.mPenPluginManager = penPluginManager;
        } else {
            this.mPenPluginManager = new SpenPenPluginManager(SpenPluginManager.getInstance(context));
        }
        this.mPenPluginInfoList = this.mPenPluginManager.getPenPluginInfoList();
        // Filled by setPenInfo; until then every entry is 0, so a click before setPenInfo reports
        // size 0.
        this.mPenSizeList = new int[5];
        Display display = ((WindowManager) this.mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int x = size.x;
        int y = size.y;
        this.mCanvasSize = canvasSize;
        PREVIEW_STROKE_END_MARGIN = this.mUtilLayout.getDimensionPixelSize("handwriting_size_setting_preview_end_margin");
        FOCUS_CIRCLE_PADDING_SMALL = this.mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_small");
        FOCUS_CIRCLE_PADDING_MIDDLE = this.mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_middle");
        FOCUS_CIRCLE_PADDING_BIG = this.mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_big");
        DEVICE_TYPE = this.mUtilLayout.getInteger("common_device_type");
        initView();
    }

    /**
     * Sizes this view from dimension resources, inflates the size layout, and wires up the five
     * buttons, the previews and the selector by their ids.
     */
    private void initView() {
        LayoutParams param = new LayoutParams(this.mUtilLayout.getDimensionPixelSize("handwriting_total_layout_width"), this.mUtilLayout.getDimensionPixelSize("handwriting_size_setting_height"));
        setLayoutParams(param);
        this.mTotalLayout = (RelativeLayout) this.mUtilLayout.getLayout("setting_handwriting_size_view");
        this.mSizeButton = new RelativeLayout[5];
        this.mSizeButton[0] = (RelativeLayout) this.mTotalLayout.findViewById(R.id.handwriting_size_button_1);
        // Pointing the first button's left focus and the last button's right focus at themselves
        // keeps D-pad focus from leaving the row at either end.
        this.mSizeButton[0].setNextFocusLeftId(this.mSizeButton[0].getId());
        this.mSizeButton[1] = (RelativeLayout) this.mTotalLayout.findViewById(R.id.handwriting_size_button_2);
        this.mSizeButton[2] = (RelativeLayout) this.mTotalLayout.findViewById(R.id.handwriting_size_button_3);
        this.mSizeButton[3] = (RelativeLayout) this.mTotalLayout.findViewById(R.id.handwriting_size_button_4);
        this.mSizeButton[4] = (RelativeLayout) this.mTotalLayout.findViewById(R.id.handwriting_size_button_5);
        this.mSizeButton[4].setNextFocusRightId(this.mSizeButton[4].getId());
        RelativeLayout[] buttons = this.mSizeButton;
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            RelativeLayout btn = buttons[i];
            btn.setOnClickListener(this.mSizeClickListenter);
            // On API levels above 19, each button gets an oval ripple that shows translucent black
            // only while focused and is transparent otherwise.
            if (SDK_VERSION > 19) {
                btn.setBackground(new RippleDrawable(new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{-android.R.attr.state_focused}
                }, new int[]{
                        Color.argb(41, 0, 0, 0),
                        0
                }), null, new ShapeDrawable(new OvalShape())));
            }
        }
        this.mPenPreview = new SpenPenPreview[5];
        this.mPenPreview[0] = (SpenPenPreview) this.mTotalLayout.findViewById(R.id.handwriting_size_button_preview_1);
        this.mPenPreview[1] = (SpenPenPreview) this.mTotalLayout.findViewById(R.id.handwriting_size_button_preview_2);
        this.mPenPreview[2] = (SpenPenPreview) this.mTotalLayout.findViewById(R.id.handwriting_size_button_preview_3);
        this.mPenPreview[3] = (SpenPenPreview) this.mTotalLayout.findViewById(R.id.handwriting_size_button_preview_4);
        this.mPenPreview[4] = (SpenPenPreview) this.mTotalLayout.findViewById(R.id.handwriting_size_button_preview_5);
        SpenPenPreview[] previews = this.mPenPreview;
        length = previews.length;
        for (int i = 0; i < length; i++) {
            // Each preview draws through the same plugin manager that setPenInfo uses for its
            // lookups.
            previews[i].setPenPlugin(this.mPenPluginManager);
        }
        this.mSizeSelector = (ImageView) this.mTotalLayout.findViewById(R.id.handwriting_size_selector);
        this.mSizeSelector.setImageDrawable(this.mUtilImage.setDrawableImg("note_handwriting_selected_circle"));
        // Starts the selector on the first button by copying that button's top and left margins;
        // setPenInfo later replaces the selector's layout params with those of the chosen button.
        LayoutParams buttonParam = (LayoutParams) this.mSizeButton[0].getLayoutParams();
        LayoutParams params = (LayoutParams) this.mSizeSelector.getLayoutParams();
        params.topMargin = buttonParam.topMargin;
        params.leftMargin = buttonParam.leftMargin;
        this.mSizeSelector.setLayoutParams(params);
        addView(this.mTotalLayout);
    }

    /**
     * Zero-based index of the preset chosen by the last setPenInfo; the delayed redraw reads it.
     */
    int mSelectedIndex = 0;
    /**
     * Name of the last pen passed to setPenInfo; the click handler checks it for "Marker" and
     * "ObliquePen" to pick the selector padding.
     */
    String mSelectedPenName = "";

    /**
     * The pen must be known to the plugin manager, because its index is used to fetch the plugin
     * info. If that plugin's object is not loaded yet, it is loaded before its minimum, maximum
     * and advanced setting are read.
     */
    public void setPenInfo(SpenSettingPenInfo info) {
        int penIndex = this.mPenPluginManager.getPenPluginIndexByPenName(info.name);
        this.mSelectedPenName = info.name;
        if (this.mPenPluginInfoList.get(penIndex).getPenPluginObject() == null) {
            this.mPenPluginManager.loadPenPlugin(this.mContext, info.name);
        }
        float minSize = this.mPenPluginInfoList.get(penIndex).getPenPluginObject().getMinSettingValue();
        float maxSize = this.mPenPluginInfoList.get(penIndex).getPenPluginObject().getMaxSettingValue();
        String advSetting = this.mPenPluginInfoList.get(penIndex).getPenPluginObject().getAdvancedSetting();
        // Plugin values are in 360-unit screen space; scale them to the canvas size
        int minValue = Math.round(((float) this.mCanvasSize) * minSize / 360.0f);
        int maxValue = Math.round(((float) this.mCanvasSize) * maxSize / 360.0f);
        Log.d("SpenHandwritingSizeView", "setPenInfo name=" + info.name);
        Log.d("SpenHandwritingSizeView", "setPenInfo size=" + info.size);
        Log.d("SpenHandwritingSizeView", "setPenInfo minValue=" + minValue);
        Log.d("SpenHandwritingSizeView", "setPenInfo maxValue=" + maxValue);
        int sizeValue = 0;
        // Rounds the size in place on the caller's info object, so the caller sees the rounded
        // value as well, and the equality check below compares whole numbers.
        info.size = Math.round(info.size);
        boolean isFound = false;
        if (this.mPenPreview == null) {
            Log.e("SpenHandwritingSizeView", "setPenInfo mPenPreview is null");
            return;
        }
        SpenPenPreview[] previews = this.mPenPreview;
        int length = previews.length;
        int i = 0;
        int index = 0;
        while (i < length) {
            SpenPenPreview preview = previews[i];
            preview.setPenType(info.name);
            preview.setStrokeColor(info.color);
            // Passes the color's top byte, which holds alpha in an ARGB int, shifted down by 24
            // bits.
            preview.setStrokeAlpha((-16777216 & info.color) >> 24);
            if (advSetting != null) {
                preview.setStrokeAdvancedSetting(advSetting);
            }
            // Example for an ink pen with min 4 and max 104: the range of 100 times 0, 0.09, 0.24,
            // 0.53 and 1.0 gives the presets 4, 13, 28, 57 and 104.
            if (info.name.contains("InkPen")) {
                sizeValue = minValue + Math.round(((float) (maxValue - minValue)) * mInkSizeRatio[index]);
            } else {
                // Even steps use integer division, so the last preset is set to maxValue directly
                // and takes up the remainder. With min 4 and max 103 the step is 99 / 4 = 24,
                // which gives 4, 28, 52, 76 and 103.
                if (index == 4) {
                    sizeValue = maxValue;
                } else {
                    sizeValue = (((maxValue - minValue) / 4) * index) + minValue;
                }
            }
            Log.d("SpenHandwritingSizeView", "setPenInfo i=" + index + " : size=" + sizeValue);
            preview.setOriginalStrokeSize(info.size);
            preview.setStrokeSize(sizeValue);
            this.mPenSizeList[index] = sizeValue;
            // Pens whose name contains "Marker" draw their preview with 4 points; all other pens
            // use 10.
            if (info.name.contains("Marker")) {
                preview.setStrokePointNum(4);
            } else {
                preview.setStrokePointNum(10);
            }
            preview.setStrokeEndMargin(PREVIEW_STROKE_END_MARGIN);
            // The first preset that is not smaller than the pen's size is selected. With presets
            // 4, 13, 28, 57 and 104 and a size of 30, index 3 is chosen and the level becomes 4.
            // If the size exceeds every preset, nothing is selected, and mSelectedIndex and
            // mCurrentSizeLevel keep their previous values.
            if (info.size <= sizeValue && !isFound) {
                Log.d("SpenHandwritingSizeView", "setPenInfo - found !! index=" + index);
                isFound = true;
                this.mSelectedIndex = index;
                this.mCurrentSizeLevel = index + 1;
                LayoutParams buttonParam = (LayoutParams) this.mSizeButton[index].getLayoutParams();
                // The selector takes the chosen button's layout params, so it sits at the same
                // position as that button.
                this.mSizeSelector.setLayoutParams(buttonParam);
                // The padding varies only on device type 1: middle for a Marker at index 3 or an
                // ObliquePen at index 4, big for a Marker at index 4, and small otherwise.
                if (DEVICE_TYPE == 1) {
                    if ((this.mSelectedPenName.contains("Marker") && index == 3) || (this.mSelectedPenName.contains("ObliquePen") && index == 4)) {
                        this.mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE);
                    } else if (!this.mSelectedPenName.contains("Marker") || index != 4) {
                        this.mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL);
                    } else {
                        this.mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG);
                    }
                }
                // When the pen's size is not exactly a preset, the listener is told the chosen
                // preset so the pen snaps to it; in the example above it receives 57. No callback
                // is made when the size already matches a preset.
                if (!(info.size == sizeValue || this.mActionListener == null)) {
                    Log.d("SpenHandwritingSizeView", "setPenInfo, onSizeChanged=" + this.mPenSizeList[index]);
                    this.mActionListener.onSizeChanged(this.mPenSizeList[index]);
                }
                // The content description gives the size number, 1 to 5, and whether that size is
                // selected, for accessibility services.
                this.mSizeButton[index].setContentDescription(this.mUtilText.setString("pen_string_size") + " " + Integer.toString(index + 1) + " " + this.mUtilText.setString("pen_string_selected"));
            } else {
                // Previews that are not selected are redrawn right away; the selected one is
                // redrawn by the runnable posted below.
                preview.invalidate();
                this.mSizeButton[index].setContentDescription(this.mUtilText.setString("pen_string_size") + " " + Integer.toString(index + 1) + " " + this.mUtilText.setString("pen_string_not_selected"));
            }
            index++;
            i++;
        }
        // Posting with no delay runs the redraw of the selected preview on a later pass of this
        // thread's message loop, after the current changes are applied. The Handler needs the
        // calling thread to have a Looper, and the null check skips the redraw if close ran in
        // between.
        Handler mHandler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (SpenHandwritingSizeView.this.mPenPreview != null) {
                    SpenHandwritingSizeView.this.mPenPreview[SpenHandwritingSizeView.this.mSelectedIndex].invalidate();
                }
            }
        };
        mHandler.postDelayed(r, 0);
    }

    /**
     * Returns the one-based level set by the last setPenInfo; the click handler does not change
     * it.
     */
    public int getPenSizeLevel() {
        Log.d("SpenHandwritingSizeView", "getPenSizeLevel =" + this.mCurrentSizeLevel);
        return this.mCurrentSizeLevel;
    }

    /**
     * Tints the selector image with the given color using SRC_ATOP, so only its opaque pixels take
     * the color.
     */
    public void setSelectorColor(int color) {
        this.mSizeSelector.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setActionListener(ActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * A null listener is ignored, so this method cannot clear an existing listener; close clears
     * it.
     */
    public void setGSIMLoggingListener(GSIMLoggingListener listener) {
        if (listener != null) {
            this.mGSIMLoggingListener = listener;
        }
    }

    /**
     * The whole body is guarded by mContext, which is nulled last, so a second call does nothing.
     * The previews are closed, and the image helper unbinds this view's drawables, before the
     * helpers are dropped.
     */
    public void close() {
        Log.d("SpenHandwritingSizeView", "close");
        if (this.mContext != null) {
            this.mActionListener = null;
            this.mGSIMLoggingListener = null;
            for (int i = 0; i < 5; i++) {
                this.mPenPreview[i].close();
                this.mPenPreview[i] = null;
            }
            if (this.mPenSizeList != null) {
                this.mPenSizeList = null;
            }
            this.mPenPreview = null;
            this.mUtilLayout = null;
            this.mUtilText = null;
            this.mUtilImage.unbindDrawables(this);
            if (this.mSizeButton != null) {
                for (int i = 0; i < 5; i++) {
                    this.mSizeButton[i] = null;
                }
                this.mSizeButton = null;
            }
            this.mUtilImage = null;
            this.mContext = null;
        }
    }

    /**
     * Loops over all five buttons: the clicked one is reported and marked selected, and every
     * other button's description is set to not selected. The reported size comes from
     * mPenSizeList, which setPenInfo fills.
     */
    private final OnClickListener mSizeClickListenter = new OnClickListener() {
        public void onClick(View v) {
            for (int i = 0; i < 5; i++) {
                if (SpenHandwritingSizeView.this.mSizeButton[i].equals(v)) {
                    if (SpenHandwritingSizeView.this.mActionListener != null) {
                        Log.d("SpenHandwritingSizeView", "onClick, size=" + SpenHandwritingSizeView.this.mPenSizeList[i]);
                        SpenHandwritingSizeView.this.mActionListener.onSizeChanged(SpenHandwritingSizeView.this.mPenSizeList[i]);
                    }
                    if (SpenHandwritingSizeView.this.mGSIMLoggingListener != null) {
                        // The logging listener also receives the zero-based index of the clicked
                        // button.
                        SpenHandwritingSizeView.this.mGSIMLoggingListener.onSizeChanged(SpenHandwritingSizeView.this.mPenSizeList[i], i);
                    }
                    LayoutParams buttonParam = (LayoutParams) SpenHandwritingSizeView.this.mSizeButton[i].getLayoutParams();
                    SpenHandwritingSizeView.this.mSizeSelector.setLayoutParams(buttonParam);
                    // Makes the same padding choice as setPenInfo, written here as separate
                    // branches.
                    if (SpenHandwritingSizeView.DEVICE_TYPE == 1) {
                        if (SpenHandwritingSizeView.this.mSelectedPenName.contains("Marker") && i == 3) {
                            SpenHandwritingSizeView.this.mSizeSelector.setPadding(SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE);
                        } else if (SpenHandwritingSizeView.this.mSelectedPenName.contains("ObliquePen") && i == 4) {
                            SpenHandwritingSizeView.this.mSizeSelector.setPadding(SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_MIDDLE);
                        } else if (SpenHandwritingSizeView.this.mSelectedPenName.contains("Marker") && i == 4) {
                            SpenHandwritingSizeView.this.mSizeSelector.setPadding(SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_BIG, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_BIG, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_BIG, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_BIG);
                        } else {
                            SpenHandwritingSizeView.this.mSizeSelector.setPadding(SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_SMALL, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_SMALL, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_SMALL, SpenHandwritingSizeView.FOCUS_CIRCLE_PADDING_SMALL);
                        }
                    }
                    SpenHandwritingSizeView.this.mSizeButton[i].setContentDescription((SpenHandwritingSizeView.this.mUtilText.setString("pen_string_size") + " " + Integer.toString(i + 1)) + " " + SpenHandwritingSizeView.this.mUtilText.setString("pen_string_selected"));
                } else {
                    SpenHandwritingSizeView.this.mSizeButton[i].setContentDescription((SpenHandwritingSizeView.this.mUtilText.setString("pen_string_size") + " " + Integer.toString(i + 1)) + " " + SpenHandwritingSizeView.this.mUtilText.setString("pen_string_not_selected"));
                }
            }
        }
    };
}
