/*
 * Shows a preference row with its own layout, whose title text is worked out by SettingsUtils at
 * bind time instead of coming from the preference's title attribute.
 */
package com.samsung.android.app.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.samsung.android.app.smartcapture.R

class AboutSamsungCapturePreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    init {
        // The layout must contain a TextView with id about_samsung_capture_title, or binding
        // throws when the text is set.
        layoutResource = R.layout.about_samsung_capture_preference_layout
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val textView = holder.itemView.findViewById<TextView>(R.id.about_samsung_capture_title)
        textView.text = SettingsUtils.getAboutSamsungCaptureTitle(textView.context)
    }
}
