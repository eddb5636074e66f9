/*
 * Binds preference rows and briefly flashes a pressed state on the row whose key matches the
 * requested highlight key. requestHighlight waits 600 ms, finds that key's position, scrolls the
 * RecyclerView there, stores it in mHighlightPosition and rebinds the row. Binding that row then
 * waits another 600 ms, simulates a press and clears the request state, so the flash runs once.
 * mHighlightRequested blocks repeat requests unless force is true.
 */
package com.samsung.android.honeyboard.settings.common.search

import android.text.TextUtils
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView

class HighlightablePreferenceGroupAdapter(preferenceGroup: PreferenceGroup, private var mHighlightKey: String?, private var mHighlightRequested: Boolean) : PreferenceGroupAdapter(preferenceGroup) {

    /**
     * -1 means no row is waiting to be highlighted; requestHighlight sets it and the flash resets
     * it.
     */
    private var mHighlightPosition = -1

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        applyHighlight(holder, position)
    }

    private fun applyHighlight(holder: PreferenceViewHolder, position: Int) {
        val itemView = holder.itemView
        // The tag records the item now bound, so the delayed check sees what this recycled view
        // holds when it runs.
        itemView.tag = getItem(position)

        if (position == mHighlightPosition) {
            itemView.postDelayed({
                if (itemView.tag is Preference) {
                    val key = (itemView.tag as Preference).key
                    if (!TextUtils.isEmpty(key) && key == mHighlightKey && mHighlightRequested) {
                        if (itemView.background != null) {
                            val centerX = itemView.width / 2
                            val centerY = itemView.height / 2
                            itemView.background.setHotspot(centerX.toFloat(), centerY.toFloat())
                        }
                        // Pressing and releasing at once plays the background's press feedback,
                        // centred by the hotspot set above.
                        itemView.isPressed = true
                        itemView.isPressed = false
                        mHighlightPosition = -1
                        mHighlightRequested = false
                        // An empty key makes later requestHighlight calls do nothing.
                        mHighlightKey = ""
                    }
                }
            }, DELAY_HIGHLIGHT_DURATION_MILLIS)
        }
    }

    fun requestHighlight(root: View, recyclerView: RecyclerView?, force: Boolean) {
        if (force) {
            mHighlightRequested = false
        }

        if (!mHighlightRequested && recyclerView != null && !TextUtils.isEmpty(mHighlightKey)) {
            mHighlightRequested = true

            root.postDelayed({
                val position = getPreferenceAdapterPosition(mHighlightKey!!)
                // A negative position means the key is not in the adapter; the request flag stays
                // set, so only a forced call tries again.
                if (position < 0) {
                    return@postDelayed
                }
                recyclerView.smoothScrollToPosition(position)
                mHighlightPosition = position
                notifyItemChanged(position)
            }, DELAY_HIGHLIGHT_DURATION_MILLIS)
        }
    }

    companion object {
        const val DELAY_HIGHLIGHT_DURATION_MILLIS = 600L
    }
}
