/*
 * Holds a label showing the selected pen's name and a text button that toggles whether the pen
 * list is shown; the list starts out shown. A tap flips the flag, updates the button text, and
 * then posts the listener call through SpenBrushPenTypeLayoutModeNotifier. setPenListShown called
 * from code only updates the flag and the text, and never notifies the listener.
 */
package com.samsung.android.sdk.pen.setting.drawing;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.handwriting.SpenPenResource;
import com.samsung.android.spen.ResourceIds;

/**
 * The line above the pens: the name of the selected pen, and a button that shows or hides the row
 * of pens. The mode listener is told the new mode after the button is tapped.
 */
public class SpenBrushPenTypeLayout extends LinearLayout {
    public interface OnModeChangeListener {
        void onModeChanged(boolean penListShown);
    }

    private final TextView mPenName;
    private final TextView mModeButton;
    /**
     * Starts true, so the button first offers to hide the pens.
     */
    private boolean mPenListShown = true;
    private OnModeChangeListener mModeChangeListener = null;

    public SpenBrushPenTypeLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        mPenName = new TextView(context);
        mPenName.setTextColor(0xFF252525);
        addView(mPenName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mModeButton = new TextView(context);
        mModeButton.setTextColor(0xFF1E88E5);
        // These padding values are raw pixels, not dp.
        mModeButton.setPadding(16, 8, 16, 8);
        mModeButton.setOnClickListener(v -> {
            // The flag and the button text change right away, before the listener is told.
            setPenListShown(!mPenListShown);
            if (mModeChangeListener != null) {
                // Posting defers the callback to a later turn of the message loop; the notifier
                // reads the flag then, so it reports the mode as it stands when the callback runs.
                post(() -> SpenBrushPenTypeLayoutModeNotifier.notifyModeChanged(mModeChangeListener, this));
            }
        });
        addView(mModeButton);
        showMode();
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        mModeChangeListener = listener;
    }

    public void setPenName(String penName) {
        int descriptionId = SpenPenResource.getPenDescriptionID(penName);
        // A description ID of 0 is treated as an unknown pen and clears the label.
        mPenName.setText(descriptionId != 0 ? getContext().getString(descriptionId) : "");
    }

    public boolean isPenListShown() {
        return mPenListShown;
    }

    public void setPenListShown(boolean shown) {
        mPenListShown = shown;
        showMode();
    }

    private void showMode() {
        // The button offers the opposite of the current state: hide while the pens are shown, show
        // while they are hidden.
        mModeButton.setText(mPenListShown ? ResourceIds.string.pen_string_hide_brushes : ResourceIds.string.pen_string_show_brushes);
    }
}
