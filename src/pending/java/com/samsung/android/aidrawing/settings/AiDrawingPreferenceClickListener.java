/*
 * Sends a preference click to one of two static handlers on AiDrawingSettingsFragment and returns
 * that handler's result as the click's handled flag.
 */
package com.samsung.android.aidrawing.settings;

import androidx.preference.Preference;

public final class AiDrawingPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final AiDrawingSettingsFragment fragment;
    public final int kind;

    public AiDrawingPreferenceClickListener(AiDrawingSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Kind 0 calls onAboutAiDrawingClick and any other value calls onMoreFeaturesClick, so an
        // unexpected kind still gets a handler.
        switch (kind) {
            case 0:
                return AiDrawingSettingsFragment.onAboutAiDrawingClick(fragment, preference);
            default:
                return AiDrawingSettingsFragment.onMoreFeaturesClick(fragment, preference);
        }
    }
}
