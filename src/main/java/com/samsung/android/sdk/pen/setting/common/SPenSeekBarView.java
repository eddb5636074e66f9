/*
 * Lays out a minus button, a SpenSlider that takes up the remaining width, and a plus button in
 * one row. Single presses and key presses go through SpenSeekBarButtonControl. A long press starts
 * a repeat loop: the shared mRepeat runnable steps once, then reposts itself every 100ms while the
 * button is held and the step still moves the value. Every slider change refreshes the buttons'
 * enabled state, then calls the onSeekBarChanged hook that subclasses override.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.spen.ResourceIds;

/**
 * A seek bar with a minus button, a slider and a plus button. A press on a button moves one step;
 * holding a button down repeats the step until it is let go or the end of the range is reached.
 */
public class SPenSeekBarView extends LinearLayout {
    /**
     * Interval in milliseconds between repeated steps while a button is held.
     */
    private static final long REPEAT_DELAY = 100;

    protected final SpenSlider mSlider;
    protected final SpenSeekBarButtonControl mButtonControl;
    /**
     * The button whose step is repeating, or null when no repeat is running; repeatStep reads it
     * each round.
     */
    private View mRepeatingButton = null;

    public SPenSeekBarView(Context context) {
        // Lets a subclass pass in its own slider; the public constructor uses a plain SpenSlider.
        this(context, new SpenSlider(context));
    }

    protected SPenSeekBarView(Context context, SpenSlider slider) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSlider = slider;
        TextView minus = makeButton(context, "\u2212", ResourceIds.string.pen_string_decrease);
        TextView plus = makeButton(context, "+", ResourceIds.string.pen_string_increase);
        addView(minus);
        addView(mSlider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plus);
        mButtonControl = new SpenSeekBarButtonControl(mSlider, minus, plus);
        // Both buttons use the same static handler; the button passed in decides which direction
        // is repeated.
        minus.setOnLongClickListener(v -> startRepeating(this, v));
        plus.setOnLongClickListener(v -> startRepeating(this, v));
        // The slider reports both user drags and code-driven changes here. The buttons are
        // refreshed first so they match the new value before the subclass hook runs.
        mSlider.setOnChangeListener((s, progress, fromUser) -> {
            mButtonControl.updateButtons();
            onSeekBarChanged(progress, fromUser);
        });
    }

    private TextView makeButton(Context context, String word, int descriptionId) {
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextSize(18);
        button.setTextColor(0xFF252525);
        button.setGravity(Gravity.CENTER);
        button.setContentDescription(context.getString(descriptionId));
        button.setFocusable(true);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFE6E6E6);
        button.setBackground(background);
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    /**
     * One repeated step while a button is held.
     */
    public static void repeatStep(SPenSeekBarView view) {
        // Clearing mRepeatingButton ends the loop, so a runnable that is still queued after that
        // does nothing.
        View button = view.mRepeatingButton;
        if (button == null) {
            return;
        }
        // The repeat stops when the button is released or when step returns false. For example,
        // holding plus at progress 98 of 100 steps to 99, then to 100, and then stops.
        if (button.isPressed() && view.mButtonControl.step(button)) {
            // Reposting the same runnable keeps a single chain going, which removeCallbacks can
            // cancel.
            view.postDelayed(view.mRepeat, REPEAT_DELAY);
        } else {
            view.mRepeatingButton = null;
        }
    }

    /**
     * The buttons' long-press handler: starts repeating the button's step.
     */
    public static boolean startRepeating(SPenSeekBarView view, View button) {
        // Any chain already queued is cancelled first, so a second long press does not run two
        // loops at double speed.
        view.removeCallbacks(view.mRepeat);
        view.mRepeatingButton = button;
        // The first repeated step is posted right away rather than after the delay.
        view.post(view.mRepeat);
        return true;
    }

    /**
     * Field initializers run before the constructor body, so this runnable already exists when the
     * long-click listeners set up there can fire.
     */
    private final Runnable mRepeat = () -> repeatStep(this);

    /**
     * Called after the value changed, by the user or in code.
     */
    protected void onSeekBarChanged(int progress, boolean fromUser) {
    }

    public void setMax(int max) {
        mSlider.setMax(max);
        // Changing the max can leave the progress unchanged, in which case the slider sends no
        // change event; refreshing here still updates the plus button, for example when max rises
        // above the current value.
        mButtonControl.updateButtons();
    }

    public void setProgress(int progress) {
        mSlider.setProgress(progress);
        // The buttons are refreshed here too, because the slider sends no event when the value is
        // unchanged or already clamped.
        mButtonControl.updateButtons();
    }

    public int getProgress() {
        return mSlider.getProgress();
    }

    public SpenSlider getSlider() {
        return mSlider;
    }
}
