/*
 * Loads the AI select settings screen from XML, then sets up the move-threshold seek bar in code:
 * its range of 0 to 50, a default and a title that shows the value in dp.
 */
package com.samsung.android.app.settings

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference

import com.samsung.android.app.smartcapture.R

class AiSelectFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.settings_ai_select)

        // findPreference returns null when the XML has no preference with this key, and then all
        // the setup below is skipped.
        val preference: SeekBarPreference? = findPreference("key_ai_select_move_threshold")
        preference?.let {
            // The title uses the stored value read before min and max are set; a stored 35 shows
            // "Move threshold : 35 dp".
            preference.title = "Move threshold : " + preference.value + " dp"

            preference.min = 0

            preference.max = 50

            preference.setDefaultValue(20)

            preference.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    // The seek bar reports its value once the drag ends, so the title is refreshed
                    // then, not on each progress change.
                    preference.title = "Move threshold : " + newValue + " dp"
                    // Returning true accepts the change, so the preference stores the new value.
                    true
                }
        }
    }
}
