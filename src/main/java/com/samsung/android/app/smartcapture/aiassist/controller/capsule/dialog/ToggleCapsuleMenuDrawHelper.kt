/*
 * Makes a TranslateCapsule act as an on/off toggle in the capsule menu, and hands every other
 * capsule to the base helper or to the plain title. A click flips state through the capsule's
 * toggle listener. The menu title, content description and tooltip are all chosen from isOn, so
 * they always name the action the next click will perform.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.dialog

import android.view.View
import android.widget.TextView

import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.AbstractCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule

class ToggleCapsuleMenuDrawHelper : BasicCapsuleMenuDrawHelper() {

    override fun operateClickListener(capsule: Capsule, capsuleAdaptor: AbstractCapsuleAdaptor) {
        // Only TranslateCapsule has toggle state, so any other capsule keeps the base click
        // behavior unchanged.
        if (capsule !is TranslateCapsule) {
            super.operateClickListener(capsule, capsuleAdaptor)
            return
        }

        // Turning off only notifies the listener. Turning on first dispatches capsuleActions
        // through the adaptor's execute callback and then calls onToggleOn, so the listener fires
        // after the actions have been handed off.
        if (capsule.isOn) {
            capsule.toggleCapsuleListener.onToggleOff()
        } else {
            capsuleAdaptor.onCapsuleExecuteCallback.invoke(capsule.capsuleActions)
            capsule.toggleCapsuleListener.onToggleOn()
        }
    }

    override fun setMainViewContentDescription(
        view: View,
        capsule: Capsule
    ) {
        // For a TranslateCapsule the description and tooltip use the same title as
        // setMenuTitle for the same state, so they match the visible menu text.
        if (capsule is TranslateCapsule) {
            view.contentDescription =
                if (capsule.isOn) capsule.titleToTurnOff else capsule.titleToTurnOn
            view.tooltipText =
                if (capsule.isOn) capsule.titleToTurnOff else capsule.titleToTurnOn
        } else {
            // Non-toggle capsules get their plain title for both the description and the tooltip
            // here; the base implementation is not called.
            view.contentDescription = capsule.title
            view.tooltipText = capsule.title
        }
    }

    /**
     * The label shows the opposite of the current state: when isOn is true the row reads
     * titleToTurnOff, otherwise titleToTurnOn. Text, description and tooltip are set together so
     * screen readers and hover text match the visible label.
     */
    override fun setMenuTitle(titleTextView: TextView, capsule: Capsule) {
        if (capsule !is TranslateCapsule) {
            super.setMenuTitle(titleTextView, capsule)
            return
        }

        if (capsule.isOn) {
            titleTextView.text = capsule.titleToTurnOff
            titleTextView.contentDescription = capsule.titleToTurnOff
            titleTextView.tooltipText = capsule.titleToTurnOff
        } else {
            titleTextView.text = capsule.titleToTurnOn
            titleTextView.contentDescription = capsule.titleToTurnOn
            titleTextView.tooltipText = capsule.titleToTurnOn
        }
    }
}
