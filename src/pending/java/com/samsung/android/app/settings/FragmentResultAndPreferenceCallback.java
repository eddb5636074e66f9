/*
 * Serves as both an activity-result callback and a preference click listener, choosing a
 * SettingsFragment handler by index. Results go to onScreenshotFolderPicked for index 0 and to
 * onRecordingFolderPicked for any other index. Clicks go to the screenshot-folder handler for 2,
 * the hidden-menu handler for 3 and the recording-folder handler for any other index, and its
 * return value is passed back.
 */
package com.samsung.android.app.settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

public final class FragmentResultAndPreferenceCallback implements ActivityResultCallback, Preference.OnPreferenceClickListener {
    public final int index;
    public final SettingsFragment fragment;

    public FragmentResultAndPreferenceCallback(SettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object p1) {
        switch (this.index) {
        case 0:
                SettingsFragment.onScreenshotFolderPicked(this.fragment, (ActivityResult) p1);
            break;
        default:
                SettingsFragment.onRecordingFolderPicked(this.fragment, (ActivityResult) p1);
            break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.index) {
        case 2:
                return SettingsFragment.handleScreenshotFolderClick(this.fragment, preference);
        case 3:
                return SettingsFragment.handleHiddenMenuClick(this.fragment, preference);
        default:
                return SettingsFragment.handleRecordingFolderClick(this.fragment, preference);
        }
    }
}
