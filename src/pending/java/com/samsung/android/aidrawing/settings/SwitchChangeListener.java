/*
 * Forwards a switch bar toggle, with the toggle and its new checked state, to a static handler on
 * one of two settings fragments picked by kind.
 */
package com.samsung.android.aidrawing.settings;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.app.settings.ScreenshotToolbarSettings;

public final class SwitchChangeListener implements SeslSwitchBar.OnSwitchChangeListener {
    /**
     * Held as the common PreferenceFragmentCompat type and cast per kind. Kind 0 needs an
     * AiDrawingSettingsFragment and any other kind needs a ScreenshotToolbarSettings, or the cast
     * throws ClassCastException.
     */
    public final PreferenceFragmentCompat fragment;
    public final int kind;

    public SwitchChangeListener(PreferenceFragmentCompat fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSwitchChanged(SeslToggleSwitch toggle, boolean isChecked) {
        switch (kind) {
            case 0:
                AiDrawingSettingsFragment.onPrimarySwitchToggled(
                        (AiDrawingSettingsFragment) fragment, toggle, isChecked);
                return;
            default:
                ScreenshotToolbarSettings.onSmartCaptureSwitchChanged(
                        (ScreenshotToolbarSettings) fragment, toggle, isChecked);
                return;
        }
    }
}
