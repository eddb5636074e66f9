/*
 * Puts a SpenColorPickerView in a Dialog with a title and Cancel and Done buttons, and routes the
 * picker's callbacks through small listener classes that each receive this popup. mStartColor
 * keeps a copy of the opening color, so Cancel can restore it on the picker and report it through
 * notifyDataChanged before the dialog is dismissed. Recent colors are stored in the picker's
 * shared preferences as "h,s,v;" entries, newest first, and read back by
 * SpenColorPickerView.readRecentColors.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangeListener;
import com.samsung.android.sdk.pen.settingui.SpenColorGradationPopup;
import com.samsung.android.spen.ResourceIds;

import java.util.List;

/**
 * The color picker as a dialog. Each color the user settles on (finger lifted, code typed, recent
 * color tapped) goes to the color listener at once and to the front of the recent colors (at most
 * six, none twice). Done closes the picker; Cancel gives the listener back the color it started
 * with, then closes.
 */
public class SpenColorPickerPopup extends Dialog {
    /**
     * Passed as the first argument of every onColorChanged call this popup makes.
     */
    public static final int COLOR_UI_INFO_PICKER = -1;

    final Context mContext;
    final SpenColorPickerView mColorPicker;
    View mPickerView;
    SpenColorGradationPopup.ColorPickerListener mColorPickerListener = null;
    SpenColorPickerEyedropperListener mEyedropperButtonListener = null;
    SpenColorPickerViewModeChangedListener mColorPickerChangedListener = null;
    private OnColorChangeListener mColorChangeListener = null;
    private final float[] mStartColor;

    public SpenColorPickerPopup(Context context, float[] hsv) {
        super(context);
        mContext = context;
        // Cloned, so later edits to the caller's array cannot alter the color Cancel restores.
        mStartColor = hsv.clone();
        mColorPicker = new SpenColorPickerView(context, hsv);
        mColorPicker.setActionListener(new PickerActionListener(this));
        mColorPicker.setEyedropperListener(new EyedropperButtonClickListener(this));
        mColorPicker.setFocusListener(new FocusListener(this));
        mColorPicker.setViewModeChangedListener(new PickerViewModeChangedListener(this));
        mColorPicker.setTouchUpListener(new ColorViewTouchUpListener(this));
        mColorPicker.setRGBCodeActionListener(new RgbCodeActionListener(this));

        // 12dp of padding; at density 3 this is 36 px on each side.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(ResourceIds.string.pen_string_color_picker);
        title.setTextSize(16);
        content.addView(title);
        content.addView(mColorPicker);
        LinearLayout actions = new LinearLayout(context);
        actions.addView(makeButton(ResourceIds.string.pen_string_cancel, v -> {
            // setColor also moves the picker's old-color circle back to the start color before the
            // listener is told.
            mColorPicker.setColor(mStartColor);
            notifyDataChanged();
            dismiss();
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Done only dismisses, because each color was already reported as it changed.
        actions.addView(makeButton(ResourceIds.string.pen_string_done, v -> dismiss()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(actions);
        mPickerView = content;
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFAFAFA));
        }
    }

    private TextView makeButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(mContext);
        button.setText(textId);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF1E88E5);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // PickerLayoutWidthListener receives the window and this popup and is called on every
            // global layout of the dialog's view tree.
            window.getDecorView().getRootView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new PickerLayoutWidthListener(window, this));
        }
    }

    public void setColorChangeListener(OnColorChangeListener listener) {
        mColorChangeListener = listener;
    }

    public void setColorPickerListener(SpenColorGradationPopup.ColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    public void setEyedropperButtonListener(SpenColorPickerEyedropperListener listener) {
        mEyedropperButtonListener = listener;
    }

    public void setViewModeChangedListener(SpenColorPickerViewModeChangedListener listener) {
        mColorPickerChangedListener = listener;
    }

    public float[] getColor() {
        return mColorPicker.getColor();
    }

    /**
     * Gives the picker's color to the color listener.
     */
    void notifyDataChanged() {
        if (mColorChangeListener != null) {
            // The picker's getColor returns a clone, so the listener may keep the array.
            mColorChangeListener.onColorChanged(COLOR_UI_INFO_PICKER, mColorPicker.getColor());
        }
    }

    /**
     * Tells the picker listener which way (view mode) the color was chosen.
     */
    void notifyPickerUsage() {
        if (mColorPickerListener != null) {
            mColorPickerListener.onColorPickerUsage(mColorPicker.getViewMode());
        }
    }

    /**
     * Rebuilds the stored list with the current color first, then older entries whose ARGB differs
     * from it, up to RECENT_MAX in all. With A, B, C stored and B current, the result is B, A, C;
     * with six stored and a new color, the oldest entry drops. Colors are compared after
     * HSV-to-ARGB conversion, so triples that round to the same color count as one. The picker's
     * recent row is not refreshed here; loadRecentColors must run to show the new list.
     */
    void saveCurrentColorToRecent() {
        float[] hsv = mColorPicker.getColor();
        int color = Color.HSVToColor(hsv);
        List<float[]> recent = SpenColorPickerView.readRecentColors(mContext);
        StringBuilder value = new StringBuilder();
        value.append(hsv[0]).append(',').append(hsv[1]).append(',').append(hsv[2]).append(';');
        int count = 1;
        for (float[] item : recent) {
            if (count >= SpenColorPickerView.RECENT_MAX) {
                break;
            }
            // Only the current color is compared, not the older entries with each other.
            if (Color.HSVToColor(item) != color) {
                value.append(item[0]).append(',').append(item[1]).append(',').append(item[2]).append(';');
                count++;
            }
        }
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SpenColorPickerView.RECENT_PREFERENCES,
                Context.MODE_PRIVATE).edit();
        editor.putString(SpenColorPickerView.RECENT_KEY, value.toString());
        // apply updates the in-memory preferences at once, so an immediate readRecentColors
        // already sees the new list, while the write to disk happens in the background.
        editor.apply();
    }
}
