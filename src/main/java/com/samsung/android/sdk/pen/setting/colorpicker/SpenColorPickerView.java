/*
 * Builds the whole picker in code around one HSV triple, mHsv, which every input writes into.
 * Swatch and recent chips write it through Color.colorToHSV, the spectrum through the touch
 * position (hue and saturation), the slider through the value, and the hex field through
 * applyHexCode. After each write showColor redraws every output from mHsv (new-color circle,
 * slider, swatch selection, spectrum and hex text), and the input's handler then calls the action
 * and touch-up listeners. setColor is the only path that also moves the old-color circle. Recent
 * colors are read from shared preferences that SpenColorPickerPopup writes.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.colorpalette.SpenPalette;
import com.samsung.android.sdk.pen.setting.common.SpenSlider;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteUtil;
import com.samsung.android.sdk.pen.setting.color.SpenColorPaletteData;
import com.samsung.android.spen.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The color picker: a swatch of colors or a spectrum (hue across, saturation down) chosen by two
 * tabs, a brightness bar, the color as a six-digit hex code that can be typed, the old and the new
 * color side by side, the recent colors and the eyedropper button. The color is kept as hue,
 * saturation and value.
 */
public class SpenColorPickerView extends LinearLayout {
    /**
     * Called after the hex field's Done action has been handled, whether or not the typed text
     * parsed.
     */
    public interface OnRGBCodeActionListener {
        void onActionDone();
    }

    public static final int VIEW_MODE_SWATCH = 0;
    public static final int VIEW_MODE_SPECTRUM = 1;
    /**
     * Shared with SpenColorPickerPopup, which writes the list; RECENT_MAX is also the column count
     * of the recent row, so every kept color fits in one row.
     */
    static final String RECENT_PREFERENCES = "spen_color_picker_recent";
    static final String RECENT_KEY = "recent_colors";
    static final int RECENT_MAX = 6;

    /**
     * Hue 0 to 360, saturation and value 0 to 1; the only store of the picker's color, read by
     * showColor and by SpectrumView.onDraw.
     */
    private final float[] mHsv = {0f, 0f, 0f};
    private final float mDensity;
    private final TextView[] mTabs = new TextView[2];
    private final SpenPalette mSwatch;
    private final SpectrumView mSpectrum;
    private final SpenSlider mValueBar;
    /**
     * mOldColor shows the color given at construction or at the last setColor, while mNewColor
     * follows mHsv through showColor.
     */
    private final GradientDrawable mOldColor = new GradientDrawable();
    private final GradientDrawable mNewColor = new GradientDrawable();
    private final EditText mHexCode;
    private final SpenPalette mRecentPalette;
    private int mViewMode = VIEW_MODE_SPECTRUM;
    private SpenColorPickerActionListener mActionListener = null;
    private SpenColorPickerEyedropperListener mEyedropperListener = null;
    private SpenColorPickerFocusListener mFocusListener = null;
    private SpenColorPickerViewModeChangedListener mViewModeListener = null;
    private SpenColorViewTouchUpListener mTouchUpListener = null;
    private OnRGBCodeActionListener mRgbCodeListener = null;

    public SpenColorPickerView(Context context, float[] hsv) {
        super(context);
        setOrientation(VERTICAL);
        mDensity = context.getResources().getDisplayMetrics().density;
        // The values are copied in, so the caller's array is not kept; it needs at least three
        // elements.
        System.arraycopy(hsv, 0, mHsv, 0, 3);

        LinearLayout tabs = new LinearLayout(context);
        // The tabs are stored at the index of their mode constant, so setViewMode can compare the
        // array index with the mode.
        mTabs[VIEW_MODE_SWATCH] = makeTab(context, ResourceIds.string.pen_string_swatch_mode, VIEW_MODE_SWATCH);
        mTabs[VIEW_MODE_SPECTRUM] = makeTab(context, ResourceIds.string.pen_string_spectrum_mode, VIEW_MODE_SPECTRUM);
        tabs.addView(mTabs[VIEW_MODE_SWATCH], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.addView(mTabs[VIEW_MODE_SPECTRUM], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(tabs);

        mSwatch = new SpenPalette(context);
        // The swatch uses the first palette returned for the id list {1}.
        List<SpenColorPaletteData> swatch = SpenPaletteUtil.getDefinedPaletteData(context, Collections.singletonList(1));
        mSwatch.setColors(swatch.get(0).colors, swatch.get(0).names);
        mSwatch.setOnActionListener((parent, view, position) -> {
            // colorToHSV overwrites all three values, so the chip's brightness replaces the
            // slider's.
            Color.colorToHSV(mSwatch.getColor(position), mHsv);
            showColor(true);
            if (mActionListener != null) {
                mActionListener.onColorPickerChanged(mViewMode);
            }
            if (mTouchUpListener != null) {
                mTouchUpListener.onTouchUp();
            }
        });
        addView(mSwatch);
        mSpectrum = new SpectrumView(context);
        addView(mSpectrum, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(140 * mDensity)));

        mValueBar = new SpenSlider(context);
        // Progress 0 to 100 maps to value 0 to 1, so 37 gives 0.37; calls with fromUser false are
        // ignored.
        mValueBar.setOnChangeListener((slider, progress, fromUser) -> {
            if (fromUser) {
                mHsv[2] = progress / 100f;
                showColor(true);
                if (mActionListener != null) {
                    mActionListener.onColorSeekBarChanged();
                }
            }
        });
        mValueBar.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mTouchUpListener != null) {
                // Returning false lets the slider handle the up itself, and the post runs the
                // touch-up listener after that handling.
                v.post(() -> mTouchUpListener.onTouchUp());
            }
            return false;
        });
        addView(mValueBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        int chip = Math.round(28 * mDensity);
        mOldColor.setShape(GradientDrawable.OVAL);
        // mNewColor gets its color only from the showColor call at the end of the constructor.
        mOldColor.setColor(Color.HSVToColor(mHsv));
        mNewColor.setShape(GradientDrawable.OVAL);
        View oldColor = new View(context);
        oldColor.setBackground(mOldColor);
        oldColor.setContentDescription(context.getString(ResourceIds.string.pen_string_color_current));
        codeRow.addView(oldColor, new LayoutParams(chip, chip));
        View newColor = new View(context);
        newColor.setBackground(mNewColor);
        newColor.setContentDescription(context.getString(ResourceIds.string.pen_string_color_new));
        codeRow.addView(newColor, new LayoutParams(chip, chip));
        TextView hexTitle = new TextView(context);
        hexTitle.setText(ResourceIds.string.pen_string_hex);
        hexTitle.setPadding(chip / 2, 0, chip / 4, 0);
        codeRow.addView(hexTitle);
        mHexCode = new EditText(context);
        mHexCode.setSingleLine(true);
        mHexCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        mHexCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mHexCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mFocusListener != null) {
                mFocusListener.onFocused();
            }
        });
        // Only the Done action is handled; returning false for others leaves them to the default
        // handling.
        mHexCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            applyHexCode(v.getText().toString());
            if (mRgbCodeListener != null) {
                mRgbCodeListener.onActionDone();
            }
            return true;
        });
        codeRow.addView(mHexCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView eyedropper = new TextView(context);
        eyedropper.setText(ResourceIds.string.pen_string_color_spuit);
        eyedropper.setPadding(chip / 4, chip / 4, chip / 4, chip / 4);
        eyedropper.setOnClickListener(v -> {
            if (mEyedropperListener != null) {
                mEyedropperListener.onEyedropperButtonClicked();
            }
        });
        codeRow.addView(eyedropper);
        addView(codeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView recentTitle = new TextView(context);
        recentTitle.setText(ResourceIds.string.pen_string_recent_color);
        addView(recentTitle);
        mRecentPalette = new SpenPalette(context);
        mRecentPalette.setColumnCount(RECENT_MAX);
        mRecentPalette.setOnActionListener((parent, view, position) -> {
            // position indexes the recent row, which is newest first as loadRecentColors built it.
            Color.colorToHSV(mRecentPalette.getColor(position), mHsv);
            showColor(true);
            if (mActionListener != null) {
                mActionListener.onRecentColorSelected();
            }
            if (mTouchUpListener != null) {
                mTouchUpListener.onTouchUp();
            }
        });
        addView(mRecentPalette, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // These run last because showColor touches the slider, swatch, spectrum and hex field,
        // which must all exist by then.
        loadRecentColors();
        setViewMode(mViewMode);
        showColor(false);
    }

    private TextView makeTab(Context context, int textId, int mode) {
        TextView tab = new TextView(context);
        tab.setText(textId);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, Math.round(8 * mDensity), 0, Math.round(8 * mDensity));
        tab.setOnClickListener(v -> {
            // Tapping the tab already shown does nothing; setViewMode called from code never
            // notifies mViewModeListener.
            if (mViewMode != mode) {
                setViewMode(mode);
                if (mViewModeListener != null) {
                    mViewModeListener.onViewModeChanged(mode);
                }
            }
        });
        return tab;
    }

    public void setViewMode(int mode) {
        mViewMode = mode;
        // A mode other than the two constants hides both views and selects no tab.
        mSwatch.setVisibility(mode == VIEW_MODE_SWATCH ? VISIBLE : GONE);
        mSpectrum.setVisibility(mode == VIEW_MODE_SPECTRUM ? VISIBLE : GONE);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == mode);
            mTabs[i].setTextColor(i == mode ? 0xFF1E88E5 : 0xFF6E6E6E);
        }
    }

    public int getViewMode() {
        return mViewMode;
    }

    /**
     * Reads the recent colors kept by the picker popup, newest first.
     */
    public void loadRecentColors() {
        // The recent row is rebuilt from storage, so this must be called again after the popup
        // saves a new color.
        List<float[]> recent = readRecentColors(getContext());
        int[] colors = new int[recent.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(recent.get(i));
        }
        mRecentPalette.setColors(colors, null);
    }

    static List<float[]> readRecentColors(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(RECENT_PREFERENCES, Context.MODE_PRIVATE);
        List<float[]> list = new ArrayList<>();
        // An empty stored string splits to a single empty item that fails the three-part test,
        // giving an empty list; entries must be in the "h,s,v" form the popup writes.
        for (String item : preferences.getString(RECENT_KEY, "").split(";")) {
            String[] values = item.split(",");
            if (values.length == 3) {
                list.add(new float[] {Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2])});
            }
        }
        return list;
    }

    public float[] getColor() {
        // Returns a copy, so callers cannot change mHsv through it.
        return mHsv.clone();
    }

    public void setColor(float[] hsv) {
        System.arraycopy(hsv, 0, mHsv, 0, 3);
        // Makes the given color the new baseline for the old-color circle; showColor(false) then
        // rewrites the hex text as well.
        mOldColor.setColor(Color.HSVToColor(mHsv));
        showColor(false);
    }

    private void applyHexCode(String code) {
        try {
            // "#00FF00" becomes 0x00FF00, forced opaque, giving hue 120, saturation 1 and value 1.
            // OR-ing the alpha bits means only the last six digits count: "ABCDEF1" gives
            // 0xFFBCDEF1. More than eight digits overflow int and fail to parse.
            Color.colorToHSV(0xFF000000 | Integer.parseInt(code.trim().replace("#", ""), 16), mHsv);
        } catch (NumberFormatException e) {
            // Bad text is replaced by the current color's code, and no listener is called.
            showColor(false);
            return;
        }
        showColor(true);
        if (mTouchUpListener != null) {
            mTouchUpListener.onTouchUp();
        }
    }

    /**
     * With keepCode true, the field is left alone when it already shows the same code ignoring
     * case, so typed "00ff00" is not replaced by "00FF00" and the cursor stays put.
     */
    private void showColor(boolean keepCode) {
        int color = Color.HSVToColor(mHsv);
        mNewColor.setColor(color);
        // Value is rounded to whole percent for the slider: 0.374 becomes 37.
        mValueBar.setProgress(Math.round(mHsv[2] * 100));
        mSwatch.setSelectedColor(color);
        mSpectrum.invalidate();
        // The mask drops alpha, and %06X pads to six upper-case digits, so 0xFF0000FF becomes
        // "0000FF".
        String code = String.format(Locale.US, "%06X", color & 0xFFFFFF);
        if (!keepCode || !code.equalsIgnoreCase(mHexCode.getText().toString())) {
            mHexCode.setText(code);
        }
    }

    public void setActionListener(SpenColorPickerActionListener listener) {
        mActionListener = listener;
    }

    public void setEyedropperListener(SpenColorPickerEyedropperListener listener) {
        mEyedropperListener = listener;
    }

    public void setFocusListener(SpenColorPickerFocusListener listener) {
        mFocusListener = listener;
    }

    public void setViewModeChangedListener(SpenColorPickerViewModeChangedListener listener) {
        mViewModeListener = listener;
    }

    public void setTouchUpListener(SpenColorViewTouchUpListener listener) {
        mTouchUpListener = listener;
    }

    public void setRGBCodeActionListener(OnRGBCodeActionListener listener) {
        mRgbCodeListener = listener;
    }

    /**
     * Hue from 0 at the left to 360 at the right, saturation from 1 at the top to 0 at the bottom,
     * at the picker's brightness; a ring marks the color.
     */
    private class SpectrumView extends View {
        /**
         * One Paint, reused for the gradients and the ring on every draw.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SpectrumView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // Seven stops at 0, 60 up to 360 degrees; hue 360 gives the same color as 0, so the
            // strip ends on the color it starts with.
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[] {i * 60f, 1f, mHsv[2]});
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setShader(new LinearGradient(0, 0, width, 0, hues, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, mPaint);
            int grey = Color.HSVToColor(new float[] {0f, 0f, mHsv[2]});
            // A vertical overlay runs from transparent grey at the top to opaque grey at the
            // bottom, so the top row shows full saturation and the bottom row the plain grey of
            // that brightness.
            mPaint.setShader(new LinearGradient(0, 0, 0, height, grey & 0x00FFFFFF, grey, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, mPaint);
            mPaint.setShader(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            // The ring is black on bright colors and white on dark ones so it stays visible.
            mPaint.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            // This is the inverse of the touch mapping in onTouchEvent, so the ring sits where the
            // finger set the color.
            canvas.drawCircle(mHsv[0] / 360f * width, (1f - mHsv[1]) * height, 8 * mDensity, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                // Stops ancestors such as SpenPaletteView or a scroll container from taking the
                // drag partway through.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Math.max(1, ...) avoids dividing by zero before layout, and clamping keeps drags
                // past the edges in range; at width 300 px, x = 150 gives hue 180.
                mHsv[0] = Math.max(0f, Math.min(360f, event.getX() / Math.max(1, getWidth()) * 360f));
                // The top edge gives saturation 1 and the bottom edge 0.
                mHsv[1] = Math.max(0f, Math.min(1f, 1f - event.getY() / Math.max(1, getHeight())));
                // keepCode is false, so every spectrum touch rewrites the hex field.
                showColor(false);
                if (mActionListener != null) {
                    mActionListener.onColorPickerChanged(mViewMode);
                }
                if (action == MotionEvent.ACTION_UP && mTouchUpListener != null) {
                    mTouchUpListener.onTouchUp();
                }
                return true;
            }
            // A cancel is consumed without changing the color; other actions such as a second
            // pointer go unhandled.
            return action == MotionEvent.ACTION_CANCEL;
        }
    }
}
