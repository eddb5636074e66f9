/*
 * A container that consumes every key event it receives and never passes any on to its children.
 * Releasing Back opens the back dialog instead.
 */
package com.samsung.android.aidrawing.view.rootview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.aidrawing.widget.AiDrawingDialog

class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the key-up of Back opens the dialog, so one press shows it once rather than on both
        // down and up.
        if (event != null && event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            AiDrawingDialog.getInstance().showBackDialog(context, 2L)
        }
        return true
    }
}
