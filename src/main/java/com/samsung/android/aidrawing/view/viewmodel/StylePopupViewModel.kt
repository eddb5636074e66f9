/*
 * Tracks the selected image style for a style popup and keeps its text views in step with it. A
 * click on an item parses the one-based number in the view's tag, stores the zero-based index in
 * the observable styleIndex and in settings, logs it and emits an event to hide the popup. The
 * static binding helpers mark the matching item with a colour and a check icon, and set style
 * names from a region-specific string array. They also animate the spinner label by the change in
 * its measured width, which is kept in companion state shared between calls.
 */
package com.samsung.android.aidrawing.view.viewmodel

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.databinding.ObservableInt

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.common.utils.RtlUtils
import com.samsung.android.aidrawing.settings.AiDrawingSettingsProvider
import com.samsung.android.aidrawing.view.anim.StyleSpinnerAnimator

class StylePopupViewModel(context: Context) {
    /**
     * Built on the application context rather than the context that was passed in.
     */
    private val settingsProvider = AiDrawingSettingsProvider(context.applicationContext)
    /**
     * Starts from the saved style and holds the zero-based index, which is one less than the item
     * tags.
     */
    var styleIndex = ObservableInt(settingsProvider.imageStyle)
    var currentPosition = ObservableInt(0)

    fun onItemClicked(view: View) {
        log.info("StylePopup item clicked")
        try {
            // The tag is a one-based item number, so tag "3" gives newIndex 2. A missing or
            // non-numeric tag throws and is only logged, so nothing is saved and the popup stays
            // open.
            val clickedIndex = view.tag.toString().toInt()
            val newIndex = Math.subtractExact(clickedIndex, 1)
            // The observable is set only on a change, so re-selecting the current style triggers
            // no rebind, while logging, hiding and saving still run.
            if (newIndex != styleIndex.get()) {
                styleIndex.set(newIndex)
            }
            AiDrawingSamsungAnalyticsUtils.sendStyleLog(clickedIndex)
            FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideStylePopup)
            settingsProvider.imageStyle = newIndex
        } catch (e: Exception) {
            log.error("Fail to get current index, $e")
        }
    }

    companion object {
        private val log = Logger.getLogger(StylePopupViewModel::class.java)
        private val NO_TEXT_WIDTH = 0
        /**
         * Last measured spinner label width, shared by every caller of the companion helpers; zero
         * means there is no previous width.
         */
        private var textViewWidth = NO_TEXT_WIDTH

        /**
         * An empty label means no style name has been shown yet, so the stored width is reset and
         * the caller skips the animation.
         */
        private fun isSpinnerShownFirstTime(spinnerTextView: TextView): Boolean {
            if (spinnerTextView.text.isEmpty()) {
                textViewWidth = NO_TEXT_WIDTH
                return true
            }
            return false
        }

        /**
         * Assumes the label sits two levels below a LinearLayout, and the cast throws otherwise.
         * The animator gets the width change: a width of 180 after 120 gives 60, and the value is
         * negative when the name gets shorter.
         */
        private fun updateSpinnerWithAnimation(spinnerTextView: TextView, currentWidth: Int) {
            val spinnerLayout = spinnerTextView.parent.parent as LinearLayout

            StyleSpinnerAnimator()
                .apply {
                    startStyleSpinnerAnimation(
                        spinnerTextView,
                        spinnerLayout,
                        currentWidth - textViewWidth
                    )
                }
        }

        @JvmStatic
        fun updateSelectState(view: TextView, styleIndex: Int) {
            // Unit when the tag can't be parsed, so no item matches and the unselected state is applied
            val currentIndex = try {
                Math.subtractExact(view.tag.toString().toInt(), 1)
            } catch (e: Exception) {
                log.error("Fail to get current index, $e")
            }
            // The item counts as selected only when the tag's zero-based index equals styleIndex.
            if (currentIndex == styleIndex) {
                view.setTextColor(
                    view.context.getColor(
                        R.color.ai_drawing_selected_item_color
                    )
                )
                // The check icon goes on the left in right-to-left layouts and on the right
                // otherwise, keeping it at the trailing end of the text.
                if (RtlUtils.isRTL(view.context)) {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        view.context.getDrawable(R.drawable.ai_drawing_dropdown_ic_check),
                        null,
                        null,
                        null
                    )
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        view.context.getDrawable(R.drawable.ai_drawing_dropdown_ic_check),
                        null
                    )
                }
                TextViewCompat.setCompoundDrawableTintList(
                    view,
                    view.context.getColorStateList(R.color.ai_drawing_selected_item_color)
                )
                view.fontFeatureSettings
            } else {
                view.setTextColor(
                    view.context.getColor(
                        R.color.ai_drawing_unselected_item_color
                    )
                )
                // Clears any check icon left over from an earlier selection when the view is
                // rebound.
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        @JvmStatic
        fun updateSpinnerStyleText(spinnerTextView: TextView, styleIndex: Int) {
            log.info("spinnerStyleText updated")
            // Checked before the text is replaced, because after that the label is no longer
            // empty.
            val isSpinnerShownFirstTime = isSpinnerShownFirstTime(spinnerTextView)

            val styleNameList = if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
                spinnerTextView.context.resources.getStringArray(R.array.default_style_string_array_cn)
            } else {
                spinnerTextView.context.resources.getStringArray(R.array.default_style_string_array)
            }
            // styleIndex must lie within the chosen array, or this throws.
            spinnerTextView.text = styleNameList[styleIndex]

            // Unspecified measure specs give the text's natural width, independent of the current
            // layout constraints.
            spinnerTextView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
            )
            val currentWidth = spinnerTextView.measuredWidth

            if (!isSpinnerShownFirstTime) {
                updateSpinnerWithAnimation(spinnerTextView, currentWidth)
            }
            // Stored after the animation starts, so the next update animates from this width.
            textViewWidth = currentWidth
        }

        @JvmStatic
        fun updateStyleNameText(view: TextView, styleIndex: Int, currentPosition: Int) {
            val resource = view.context.resources
            // Position 0 shows the original style name whatever styleIndex is; other positions
            // show the entry at styleIndex in the region's style array.
            view.text = if (currentPosition == 0) {
                resource.getString(R.string.ai_drawing_style_name_origin)
            } else if (AiDrawingRune.SUPPORT_AI_DRAWING_CHINA) {
                resource.getStringArray(R.array.default_style_string_array_cn)[styleIndex]
            } else {
                resource.getStringArray(R.array.default_style_string_array)[styleIndex]
            }
        }
    }
}
