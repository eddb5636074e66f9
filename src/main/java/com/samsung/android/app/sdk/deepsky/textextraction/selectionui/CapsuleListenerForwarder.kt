/*
 * Bridges capsule helper events to the draw helper's listener: each of the four callbacks is
 * relayed one-to-one with the same argument, with no filtering, ordering or state of its own.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.CapsuleHelper
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

class CapsuleListenerForwarder(private val listener: TextExtractionDrawHelper.CapsuleListener) : CapsuleHelper.CapsuleListener {
    override fun onAdd(capsuleActionType: CapsuleActionType) {
        listener.onAdd(capsuleActionType)
    }

    override fun onClick(capsuleActionType: CapsuleActionType) {
        listener.onClick(capsuleActionType)
    }

    /**
     * The more-button appearance and click events carry no action type.
     */
    override fun onMoreButtonAppear() {
        listener.onMoreButtonAppear()
    }

    override fun onMoreButtonClick() {
        listener.onMoreButtonClick()
    }
}
