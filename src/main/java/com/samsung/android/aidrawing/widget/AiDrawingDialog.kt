/*
 * Keeps one shared instance that builds, shows, rebuilds and dismisses the app's confirmation
 * dialogs: closing the app, the on-device-off prompt, start-over, edit-mode change and finishing a
 * batch test. Each dialog has its own field. A show method creates a fresh AlertDialog into that
 * field, and the button and cancel handlers set it back to null, which is how the class tracks
 * whether that dialog is up. The update methods rebuild a tracked dialog with a new context. The
 * close buttons finish the activity, then emit FinishDrawingPad followed by KillProcess on the
 * shared flow emitter.
 */
package com.samsung.android.aidrawing.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import androidx.appcompat.util.SeslKoreanGeneralizer

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.settings.utils.SettingUtils

/**
 * The constructor is private, so callers reach the object only through getInstance.
 */
class AiDrawingDialog private constructor() {

    val log = Logger.getLogger(this::class.java)

    private var backDialog: AlertDialog? = null
    /**
     * Holds the reason from the last showBackDialog call so that updateBackDialog can rebuild with
     * the same value. The close button logs the reason captured when that dialog was built.
     */
    private var showBackDialogReason = 0L
    private var onDeviceOffDialog: AlertDialog? = null
    private var editModeDeleteDialog: AlertDialog? = null
    private var resetDialog: AlertDialog? = null
    private var finishBatchTestDialog: AlertDialog? = null

    companion object {

        private var instance: AiDrawingDialog? = null

        /**
         * Creates the object on the first call and returns that same object on every later call.
         */
        fun getInstance(): AiDrawingDialog {
            return instance ?: AiDrawingDialog().also { instance = it }
        }
    }

    /**
     * dismiss() does not fire the cancel listener, so backDialog keeps its reference after this
     * call and still counts as showing.
     */
    fun dismissBackDialog() {
        if (isShowing(backDialog)) {
            backDialog?.dismiss()
        }
    }

    /**
     * Unlike the back dialog, this clears the reference at once, so updateOnDeviceOffDialog does
     * nothing until the dialog is shown again.
     */
    fun dismissOnDeviceOffDialog() {
        log.debug("dismissDialog onDeviceOffDialog = $onDeviceOffDialog")
        onDeviceOffDialog?.dismiss()
        onDeviceOffDialog = null
    }

    fun dismissEditModeDeleteDialog() {
        if (isShowing(editModeDeleteDialog)) {
            editModeDeleteDialog?.dismiss()
        }
    }

    fun dismissResetDialog() {
        if (isShowing(resetDialog)) {
            resetDialog?.dismiss()
        }
    }

    fun dismissFinishBatchTestDialog() {
        finishBatchTestDialog?.dismiss()
        finishBatchTestDialog = null
    }

    /**
     * Overwrites any earlier reference without dismissing it. When finishActivity is given, it
     * runs in place of finishing context as an Activity.
     */
    fun showBackDialog(context: Context, reason: Long, finishActivity: (() -> Unit)? = null) {
        showBackDialogReason = reason

        backDialog = createBackDialog(context, reason, finishActivity)
        backDialog?.show()
    }

    fun showOnDeviceOffDialog(context: Context) {
        onDeviceOffDialog = createOnDeviceOffDialog(context)
        onDeviceOffDialog?.show()
    }

    fun showResetDialog(context: Context, action: () -> Unit) {
        resetDialog = createResetDialog(context, action)
        resetDialog?.show()
    }

    fun showFinishBatchTestDialog(context: Context) {
        finishBatchTestDialog = createFinishBatchTestDialog(context)
        finishBatchTestDialog?.show()
    }

    private fun createOnDeviceOffDialog(context: Context): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.ai_drawing_on_device_off_dialog_title)
            .setMessage(R.string.ai_drawing_on_device_off_dialog_message)
            .setPositiveButton(R.string.ai_drawing_menu_settings) { _, _ ->
                SettingUtils.launchPreventOnlineSettings(context)
                // A button click also dismisses the dialog, so clearing the field here marks it as
                // no longer showing.
                onDeviceOffDialog = null
            }
            .setNegativeButton(R.string.ai_drawing_cancel) { _, _ ->
                onDeviceOffDialog = null
            }
            .setOnCancelListener {
                // The back key or a touch outside cancels without any button click, so the field
                // must be cleared here as well.
                onDeviceOffDialog = null
            }
            .create()

        return dialog
    }

    private fun createFinishBatchTestDialog(context: Context): AlertDialog {

        // This dialog reuses the back dialog's title and has only a close button, with no message
        // and no cancel button.
        return AlertDialog.Builder(context)
            .setTitle(getBackDialogTitle(context))
            .setPositiveButton(R.string.ai_drawing_close) { _, _ ->
                (context as Activity).finish()
                finishBatchTestDialog = null
                // Sent after the activity finish call: the drawing pad is told to finish first,
                // then the process is told to end.
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishDrawingPad)
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.KillProcess)
            }
            .setOnCancelListener {
                finishBatchTestDialog = null
            }
            .create()
    }

    private fun createResetDialog(context: Context, action: () -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.ai_drawing_start_drawing_again_dialog_title)
            .setMessage(R.string.ai_drawing_start_drawing_again_dialog_message)
            .setPositiveButton(R.string.ok) { _, _ ->
                AiDrawingSamsungAnalyticsUtils.sendStartOverDialogOKLog()
                // The caller's action runs after the OK analytics event and before the field is
                // cleared.
                action()
                resetDialog = null
            }
            .setNegativeButton(R.string.ai_drawing_cancel) { _, _ ->
                AiDrawingSamsungAnalyticsUtils.sendStartOverDialogCancelLog()
                resetDialog = null
            }
            .setOnCancelListener {
                resetDialog = null
            }
            .create()

        return dialog
    }

    fun updateBackDialog(context: Context) {
        if (isShowing(backDialog)) {
            backDialog?.dismiss()
            // The dialog is rebuilt with the saved reason but without finishActivity, so its close
            // button falls back to finishing context as an Activity.
            showBackDialog(context, showBackDialogReason)
        }
    }

    fun updateOnDeviceOffDialog(context: Context) {
        if (isShowing(onDeviceOffDialog)) {
            onDeviceOffDialog?.dismiss()
            showOnDeviceOffDialog(context)
        }
    }

    fun updateResetDialog(context: Context, action: () -> Unit) {
        if (isShowing(resetDialog)) {
            resetDialog?.dismiss()
            showResetDialog(context, action)
        }
    }

    fun getBackDialogTitle(context: Context): String {
        // Inserts the app name string into the title template with String.format, then passes the
        // result through SeslKoreanGeneralizer.naturalizeText. Both the back dialog and the
        // batch-test dialog use this title.
        return SeslKoreanGeneralizer().naturalizeText(
                String.format(
                    context.getString(R.string.ai_drawing_back_dialog_title),
                    context.getString(R.string.ai_drawing_app_name_sketch_to_image)
                )
            )
    }

    private fun createBackDialog(
        context: Context,
        reason: Long,
        finishActivity: (() -> Unit)?
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(getBackDialogTitle(context))
            .setMessage(R.string.ai_drawing_back_dialog_message)
            .setPositiveButton(R.string.ai_drawing_close) { _, _ ->
                AiDrawingSamsungAnalyticsUtils.sendCloseAppOKLog(reason)
                // The caller's finish action runs if there is one. Otherwise context must be an
                // Activity, because it is cast to one and finished.
                if (finishActivity != null) {
                    finishActivity()
                } else {
                    (context as Activity).finish()
                }
                backDialog = null
                // Same order as the batch-test dialog: finish the drawing pad, then ask for the
                // process to be killed.
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.FinishDrawingPad)
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.KillProcess)
            }
            .setNegativeButton(R.string.ai_drawing_cancel) { _, _ ->
                AiDrawingSamsungAnalyticsUtils.sendCloseAppCancelLog()
                backDialog = null
            }
            .setOnCancelListener { backDialog = null }
            .create()

        return dialog
    }

    fun showEditModeDeleteDialog(context: Context) {
        editModeDeleteDialog = createEditModeDeleteDialog(context)
        editModeDeleteDialog?.show()
    }

    fun updateEditModeDeleteDialog(context: Context) {
        if (isShowing(editModeDeleteDialog)) {
            editModeDeleteDialog?.dismiss()
            showEditModeDeleteDialog(context)
        }
    }

    private fun createEditModeDeleteDialog(context: Context): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(R.string.ai_drawing_change_to_edit_mode_dialog_title)
            .setMessage(R.string.ai_drawing_change_to_edit_mode_dialog_message)
            .setPositiveButton(R.string.ai_drawing_edit) { _, _ ->
                FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.ChangeToEditMode)
                AiDrawingSamsungAnalyticsUtils.sendEditDialogOKLog()
                editModeDeleteDialog = null
            }
            .setNegativeButton(R.string.ai_drawing_cancel) { _, _ ->
                AiDrawingSamsungAnalyticsUtils.sendEditDialogCancelLog()
                editModeDeleteDialog = null
            }
            .setOnCancelListener { editModeDeleteDialog = null }
            .create()

        return dialog
    }

    // A dialog counts as showing as long as its reference is kept.
    private fun isShowing(dialog: AlertDialog?) = dialog != null

}
