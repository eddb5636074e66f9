/*
 * Starts and cancels a PenColorHelpAnimator owned by this instance. Starting passes the context
 * and the nested binding of the activity's root layout.
 */
package com.samsung.android.aidrawing.view.toolbar

import android.content.Context

import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.view.anim.PenColorHelpAnimator

class PenColorHelpAnimDelegate(
    private val context: Context,
    private val binding: ActivityDrawingBinding
) {
    private val penColorHelpAnimator: PenColorHelpAnimator = PenColorHelpAnimator()

    fun cancelPenColorHelpAnimation() {
        penColorHelpAnimator.cancelAnimation()
    }

    fun startPenColorHelpAnimation() {
        penColorHelpAnimator.startAnimation(context, binding.rootLayout.binding)
    }
}
