/*
 * Callbacks for an item position that either changed its selected state or stayed unchanged.
 */
package com.samsung.android.sdk.pen.setting.colorpalette

internal interface OnSelectItemEventListener {

    fun onSelectItemChanged(position: Int, selected: Boolean)

    fun onSelectItemUnchanged(position: Int, reason: UnchangedReason)

    /**
     * Why a selection stayed unchanged: a minimum or maximum limit was hit, or the cause is
     * unknown.
     */
    enum class UnchangedReason {
        MIN_VALUE_LIMIT,
        MAX_VALUE_LIMIT,
        UNKNOWN
    }
}
