/*
 * Wires the minus and plus views to a SpenSlider. A click, or an enter or D-pad centre key
 * release, calls step, which moves the value by one only when the result stays between 0 and max.
 * step returns whether the value moved, which the owning seek bar's repeat loop uses to stop.
 * updateButtons disables minus at 0 and plus at max, and must be called again whenever the
 * slider's value or max changes from outside.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.KeyEvent;
import android.view.View;

/**
 * The minus and plus buttons of a seek bar: each press moves the slider one step, a button is
 * disabled at its end of the range, and the buttons answer the enter and centre keys as a press.
 */
public class SpenSeekBarButtonControl {
    private final SpenSlider mSlider;
    private final View mMinusButton;
    private final View mPlusButton;

    public SpenSeekBarButtonControl(SpenSlider slider, View minusButton, View plusButton) {
        mSlider = slider;
        mMinusButton = minusButton;
        mPlusButton = plusButton;
        minusButton.setOnClickListener(v -> step(v));
        plusButton.setOnClickListener(v -> step(v));
        minusButton.setOnKeyListener((v, keyCode, event) -> onButtonKey(this, v, keyCode, event));
        plusButton.setOnKeyListener((v, keyCode, event) -> onButtonKey(this, v, keyCode, event));
        // Sets the enabled state once at construction, to match the slider's starting value.
        updateButtons();
    }

    /**
     * The buttons' key handler: the enter and centre keys step once when let go.
     */
    public static boolean onButtonKey(SpenSeekBarButtonControl control, View view, int keyCode, KeyEvent event) {
        // Other keys return false, so normal focus navigation still works.
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        // The key-down is consumed as well, which keeps the view's own enter handling from
        // performing a click that would step a second time.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            control.step(view);
        }
        return true;
    }

    /**
     * Moves the slider one step toward the button's side; false at the end of the range.
     */
    public boolean step(View button) {
        int before = mSlider.getProgress();
        // Any view other than the plus button counts as minus.
        int next = before + (button == mPlusButton ? 1 : -1);
        // Bounds are checked before setting, so an out-of-range step returns false instead of
        // being clamped. For example, plus at progress 10 with max 10 gives next=11, which returns
        // false.
        if (next < 0 || next > mSlider.getMax()) {
            return false;
        }
        // Passing true marks the change as coming from the user, which the slider forwards to its
        // change listener.
        mSlider.setProgress(next, true);
        updateButtons();
        // Compares against the value from before the step, so the result is true only when the
        // slider really moved.
        return mSlider.getProgress() != before;
    }

    public void updateButtons() {
        mMinusButton.setEnabled(mSlider.getProgress() > 0);
        mPlusButton.setEnabled(mSlider.getProgress() < mSlider.getMax());
    }

    public View getMinusButton() {
        return mMinusButton;
    }

    public View getPlusButton() {
        return mPlusButton;
    }
}
