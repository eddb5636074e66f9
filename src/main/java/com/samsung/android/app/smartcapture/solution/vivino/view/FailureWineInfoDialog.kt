/*
 * Bottom sheet fragment that shows the failure layout. Once the sheet appears, it runs showAction,
 * styles the sheet, opens it half expanded, and hooks up the expansion counter and dismiss
 * handling from BaseWineInfoDialog. All of this is wired inside the show listener, so none of it
 * takes effect before the dialog is shown.
 */
package com.samsung.android.app.smartcapture.solution.vivino.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.samsung.android.app.smartcapture.solution.R

class FailureWineInfoDialog(override val baseContext: Context) : BaseWineInfoDialog(baseContext) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?): View? {
        Log.d("WineInfoDialog", "Wine dialog displayed")
        return inflater.inflate(R.layout.solution_wine_failure_dialog_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built on baseContext with the fragment's theme, not on the fragment's own
        // context.
        return BottomSheetDialog(baseContext, theme).also {
            it.setOnShowListener { di ->
                showAction.run()
                val bottomSheetDialog = di as BottomSheetDialog

                val failureBottomSheetView = bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet)
                if (failureBottomSheetView != null) {
                    failureBottomSheetView.setBackgroundResource(R.drawable.solution_wine_bottom_dialog_background)
                    val bottomSheetBehavior = BottomSheetBehavior.from(failureBottomSheetView)
                    // A ratio of 0.5 makes the half-expanded state cover half of the parent. The
                    // sheet starts there, so only a drag to full height counts as an expansion.
                    bottomSheetBehavior.setHalfExpandedRatio(0.5f)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                    val callback: BottomSheetBehavior.BottomSheetCallback =
                        object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // Each move into the fully expanded state counts once toward the
                                // install popup cycle, and sliding is ignored.
                                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                    checkDisplayingDialogCount()
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                            }
                        }
                    bottomSheetBehavior.addBottomSheetCallback(callback)
                }

                val failureWindow = bottomSheetDialog.getWindow()
                if (failureWindow != null) {
                    // These flags let the dialog window lay out beyond the screen's normal limits,
                    // such as under the system bars.
                    failureWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
                // Registered inside the show listener, so dismissAction is wired up only once the
                // sheet has appeared; it passes the dismiss on to the fragment as well.
                bottomSheetDialog.setOnDismissListener {
                    dismissAction.run()
                    onDismiss(it)
                }
            }
        }
    }
}
