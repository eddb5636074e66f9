/*
 * Builds the writing-assist capsule: a title, a priority and an action, an icon resource URI, and
 * a click listener, all bundled into an OtherCategoryCustomCapsule. When the capsule is clicked,
 * the listener sends the extractor's selected text to the current input method as a private
 * command. It then hides the capsule whether or not that command could be sent.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleType
import com.samsung.android.app.smartcapture.aiassist.model.capsule.OtherCategoryCustomCapsule
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class WritingAssistCapsuleBuilder : BasicCapsuleBuilder() {
    companion object {
        const val ACTION_SHOW_TOOLKIT_HBD: String = "actionShowToolKitHbd"
    }

    private val TAG = "WritingAssistCapsule"
    private val log = Logger.getLogger("WritingAssistCapsule")

    override fun build(): OtherCategoryCustomCapsule {
        val title = context.resources.getString(R.string.ai_select_capsule_writing_assist)
        val priority = CapsuleType.WRITING_ASSIST
        val action = CapsuleAction.WRITING_ASSIST
        val uri = CommonUtil.getResourceUri(R.drawable.ai_select_writing_toolkit)
        // The listener reads the selected text when it is clicked, not when build runs, so it
        // sends whatever the extractor holds at that moment.
        val clickListener = object : TextExtractionDrawHelper.OnCapsuleClickListener {
            override fun onClick() {
                // If no InputMethodManager is available, nothing is sent, but the capsule is still
                // hidden below.
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    // The cast requires the builder's context to be an Activity and throws
                    // ClassCastException otherwise. The decor view is only the view argument the
                    // private-command call needs.
                    val windowToken: View = (context as Activity).window.decorView
                    val bundle = Bundle()
                    bundle.putString("selectedText", extractor.selectedText)
                    imm.sendAppPrivateCommand(
                        windowToken,
                        ACTION_SHOW_TOOLKIT_HBD,
                        bundle
                    )
                }
                // This runs after the command and outside the null check, so the capsule is hidden
                // on every click.
                capsuleVisibilityCallback.onCapsuleHide()
            }
        }
        return OtherCategoryCustomCapsule(title, priority, action, uri, clickListener)
    }
}
