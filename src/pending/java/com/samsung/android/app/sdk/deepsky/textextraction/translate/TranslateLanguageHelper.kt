/*
 * Contract for a helper that takes a listener and a layout, then redraws that layout for each
 * LayoutState.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.widget.LinearLayout

interface TranslateLanguageHelper {
    fun setListener(listener: TranslateLanguageListener)

    fun initLayout(layout: LinearLayout)

    fun onConfigurationChanged()

    fun invalidateLayout(state: LayoutState)
}
