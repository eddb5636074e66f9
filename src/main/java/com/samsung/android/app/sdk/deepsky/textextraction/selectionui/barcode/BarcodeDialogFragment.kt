/*
 * Shows one scanned code in a dialog. The code arrives only through the secondary constructor.
 * onCreate drops an instance that comes back without it, onCreateDialog supplies the styled
 * window, and onCreateView fills the inflated layout from the code's uiResource. Each action
 * becomes a weighted text button, with a thin divider view added before every button after the
 * first. A click goes through handleActionClick in the companion, which runs the action and then
 * dismisses this fragment.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.barcode

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.result.Barcode
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * The dialog a selected code opens: the code's title and text over one button per action, side by
 * side with a divider between them. A button runs its action and closes the dialog.
 */
class BarcodeDialogFragment() : DialogFragment() {
    /**
     * Kept only in this field, not in the arguments or in saved state, so an instance built with
     * the no-argument constructor has it null.
     */
    private var barcode: Barcode? = null

    constructor(barcode: Barcode) : this() {
        this.barcode = barcode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the fragment manager restores after a configuration change has no code left
        // to show.
        if (barcode == null) dismissAllowingStateLoss()
    }

    /**
     * DialogFragment places the view from onCreateView into this dialog, so the style sets only
     * the window's look.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), ResourceIds.style.QRDialogStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(ResourceIds.layout.qr_dialog, container, false)
        // Without a code, or without its uiResource, the inflated layout is returned unfilled.
        val result = barcode?.uiResource ?: return view
        view.requireViewById<TextView>(ResourceIds.id.txtQRHeading).text = result.getTitle()
        view.requireViewById<TextView>(ResourceIds.id.txtQRContent).apply {
            text = result.getBody()
            contentDescription = result.getBodyTts()
        }
        val actionLayout = view.requireViewById<LinearLayout>(ResourceIds.id.layoutQRActions)
        val resources = view.resources
        // For three actions the row gets button, divider, button, divider, button, because index 0
        // adds no divider, so there is always one divider fewer than buttons.
        result.getActions().forEachIndexed { index, action ->
            if (index > 0) {
                actionLayout.addView(
                    View(view.context).apply {
                        setBackgroundColor(view.context.getColor(ResourceIds.color.textextraction_dialog_content_action_divider_color))
                    },
                    LinearLayout.LayoutParams(
                        resources.getDimensionPixelSize(ResourceIds.dimen.textextraction_dialog_content_action_divider_width),
                        resources.getDimensionPixelSize(ResourceIds.dimen.textextraction_dialog_content_action_divider_height),
                    ).apply { gravity = Gravity.CENTER_VERTICAL },
                )
            }
            val actionView = TextView(view.context).apply {
                setText(action.getTitleId())
                setTextColor(view.context.getColor(ResourceIds.color.textextraction_dialog_content_action_text_color))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ResourceIds.dimen.textextraction_dialog_action_text_size))
                setBackgroundResource(ResourceIds.drawable.qr_dialog_action_background)
                gravity = Gravity.CENTER
                val padding = resources.getDimensionPixelSize(ResourceIds.dimen.dialog_action_padding_vertical)
                setPadding(0, padding, 0, padding)
            }
            actionView.setOnClickListener { handleActionClick(action, this) }
            // Width 0 with weight 1 splits the row's width equally among the buttons, while the
            // dividers keep their fixed pixel size.
            actionLayout.addView(actionView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return view
    }

    companion object {
        const val TAG = "BarcodeDialogFragment"

        private fun handleActionClick(action: Action, dialog: BarcodeDialogFragment) {
            // A failed action is only logged, and the dialog closes either way.
            if (!action.execute()) LibLogger.w(TAG, "action ${action.tag} failed")
            dialog.dismiss()
        }
    }
}
