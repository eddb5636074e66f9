/*
 * Shows a description row with its own layout and, on each bind, paints the row background with
 * the theme's roundedCornerColor when the theme resolves that attribute to a resource.
 */
package com.samsung.android.app.settings

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.samsung.android.app.smartcapture.R

class DescriptionPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.settings_description_preference_layout
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView

        val roundedCornerBackground = TypedValue()
        // With resolveRefs set to true, references are followed, so resourceId ends up as the
        // final color resource id.
        context.theme.resolveAttribute(R.attr.roundedCornerColor, roundedCornerBackground, true)
        // resourceId is 0 when the attribute is absent or resolves to a literal value, and in that
        // case the layout's own background stays.
        if (roundedCornerBackground.resourceId > 0) {
            itemView.setBackgroundColor(
                context.getResources().getColor(roundedCornerBackground.resourceId, null)
            )
        }
    }
}
