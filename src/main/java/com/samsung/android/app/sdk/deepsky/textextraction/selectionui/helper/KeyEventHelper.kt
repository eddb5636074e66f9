/*
 * Maps hardware-keyboard Ctrl shortcuts onto the selection drawn by TextExtractionDrawHelper:
 * Ctrl+C copies the selected text to the clipboard, then closes the popup menu and clears the
 * selection, while Ctrl+A selects everything.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context
import android.view.KeyEvent
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.ClipboardUtil

class KeyEventHelper (private val context: Context){
    private fun isHardwareKeyboardEvent(event: KeyEvent): Boolean {
        // Events without the soft-keyboard flag count as hardware ones.
        return (event.flags and KeyEvent.FLAG_SOFT_KEYBOARD) != KeyEvent.FLAG_SOFT_KEYBOARD
    }

    fun onKey(keyCode: Int, event: KeyEvent?, drawHelper: TextExtractionDrawHelper): Boolean {
        event?.let {
            if (!isHardwareKeyboardEvent(event)) return false

            if (event.isCtrlPressed) {
                when (keyCode) {
                    KeyEvent.KEYCODE_C -> {
                        val clipboardText = drawHelper.getSelectedText()
                        if (clipboardText.isNotEmpty()) {
                            ClipboardUtil.copyClipboard(context, clipboardText)
                            drawHelper.dismissPopupMenu()
                            drawHelper.clearAllSelection()
                        }
                    }
                    KeyEvent.KEYCODE_A -> {
                        drawHelper.selectAll()
                    }
                }

                // Any key pressed with Ctrl is consumed, including other letters and Ctrl+C with
                // nothing selected; a null event or one without Ctrl returns false.
                return true
            }
        }

        return false
    }

    companion object {
        private const val TAG = "KeyMapHelper"
    }
}
