/*
 * Adapts the capsule package's click callback to the draw helper's listener, passing each click
 * straight through.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener

class CapsuleClickForwarder(private val listener: TextExtractionDrawHelper.OnCapsuleClickListener) : SimpleCapsuleClickListener {
    override fun onClick() {
        listener.onClick()
    }
}
