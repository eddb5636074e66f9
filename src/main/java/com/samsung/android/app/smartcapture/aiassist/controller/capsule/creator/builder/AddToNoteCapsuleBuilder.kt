/*
 * Builds a popup capsule with two entries that hand the current selection to the notes app: one
 * opens a new note, the other opens a picker of existing notes. Both entry runnables branch the
 * same way: in text-selection mode with an OCR result set, the extractor's selected text is sent
 * as plain text; otherwise the builder's bitmap is saved to a file and sent as an image stream.
 * Each launch targets an explicit activity, and the closing callback is then invoked with false.
 * Context must be set before build(); extractor, bitmap, selectedDataType and appClosingCallback
 * must be set before an entry runs.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.util.CapsuleUtil
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupActionCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupCapsuleListener
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.io.File

class AddToNoteCapsuleBuilder : BasicCapsuleBuilder() {
    private val TAG = "AddToNoteCapsuleBuilder"
    private val log = Logger.getLogger(TAG)

    /**
     * Only titles and runnables are prepared here, so text, bitmap and selection type are read
     * when an entry is tapped, not when the capsule is built.
     */
    override fun build(): PopupActionCapsule {
        val capsule = PopupActionCapsule(
            context.getString(R.string.add_to_notes),
            CapsuleActionType.ADD_TO_NOTE,
            CapsuleUtil.getResourceUri(context, R.drawable.capsule_notes),
            CapsuleAction.ADD_TO_NOTE
        )
        // Entry that creates a new note from the selection.
        val addToNewNotePopupCapsuleListener = PopupCapsuleListener()
        addToNewNotePopupCapsuleListener.title = context.resources.getString(R.string.ai_select_capsule_add_to_new_note)
        addToNewNotePopupCapsuleListener.capsuleListener = Runnable {
            // Text is sent only when both conditions hold; text-selection mode without an OCR
            // result falls through to the image path.
            if (extractor.isTextSelectionMode && ocrResult != null) {
                startAddTextToNote(context, extractor.selectedText)
            } else {
                startAddImageToNote(
                    context,
                    selectedDataType == SelectedDataType.OBJECT_CAPTURE
                )
            }
            // Runs after the launch attempt whether or not startActivity succeeded, since launch
            // failures are caught and only logged.
            appClosingCallback(false)
        }
        // Entry that adds the selection to a note chosen from the existing-notes picker.
        val attachToPopupCapsuleListener = PopupCapsuleListener()
        attachToPopupCapsuleListener.title = context.resources.getString(R.string.ai_select_capsule_add_to_existing_note)
        attachToPopupCapsuleListener.capsuleListener = Runnable {
            if (extractor.isTextSelectionMode && ocrResult != null) {
                startAttachToNote(context, extractor.selectedText)
            } else {
                startAttachImageToNote(
                    context,
                    selectedDataType == SelectedDataType.OBJECT_CAPTURE
                )
            }
            appClosingCallback(false)
        }
        // The existing-note entry is added first, so it precedes the new-note entry in
        // popupActionList.
        capsule.popupActionList.add(attachToPopupCapsuleListener)
        capsule.popupActionList.add(addToNewNotePopupCapsuleListener)
        return capsule
    }

    /**
     * Sends plain text to the notes composer that opens a new note; an empty selection is sent as
     * an empty string, not skipped.
     */
    private fun startAddTextToNote(context: Context, text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            component = ComponentName(
                "com.samsung.android.app.notes",
                "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
            )
            type = "text/plain"
            putExtra("ai_text_extra", true)
            // NEW_TASK allows launching from a non-activity context, and together with
            // MULTIPLE_TASK it starts a separate task even if the notes app already has one.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // A missing or refusing target (for example ActivityNotFoundException) is logged and
        // swallowed, so the caller never sees the failure.
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            log.error("failed to start activity: ${t.message}")
        }
    }

    /**
     * Same intent as startAddTextToNote except for the target component, which is the
     * existing-notes picker.
     */
    private fun startAttachToNote(context: Context, text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            component = ComponentName(
                "com.samsung.android.app.notes",
                "com.samsung.android.app.notes.memolist.MemoPickerActivity"
            )
            type = "text/plain"
            putExtra("ai_text_extra", true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            log.error("failed to start activity: ${t.message}")
        }
    }


    /**
     * Saves the bitmap through CommonUtil, passing isObjectCapture along, and in the save callback
     * turns the output path into a sharing URI for the new-note composer.
     */
    private fun startAddImageToNote(context: Context, isObjectCapture: Boolean) {
        // The bitmap is saved to a file first, then the saved file is shared with the notes app
        val runnable = Runnable {
            // Only the second callback argument, the output path, is used; the other two are
            // ignored.
            CommonUtil.saveImageFile(context, bitmap, { _, outputPath, _ ->
                val contentUri = MediaUtils.getUriForImageSharing(context, File(outputPath))
                // Without a shareable URI nothing is launched and only a debug line is logged.
                if (contentUri == null) {
                    log.debug("startAddImageToNote image content uri is null")
                    return@saveImageFile
                }
                val noteIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    component = ComponentName(
                        "com.samsung.android.app.notes",
                        "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
                    )
                    // The image goes out as EXTRA_STREAM with a wildcard image type rather than as
                    // intent data.
                    type = "image/*"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                }
                try {
                    context.startActivity(noteIntent)
                } catch (t: Throwable) {
                    log.error("failed to start activity: ${t.message}")
                }
            }, isObjectCapture)
        }
        // The runnable is run immediately on the calling thread.
        runnable.run()
    }

    /**
     * Same save-and-share flow as startAddImageToNote, but the URI goes to the existing-notes
     * picker.
     */
    private fun startAttachImageToNote(context: Context, isObjectCapture: Boolean) {
        // The bitmap is saved to a file first, then the saved file is attached to an existing note
        val runnable = Runnable {
            CommonUtil.saveImageFile(context, bitmap, { _, outputPath, _ ->
                val contentUri = MediaUtils.getUriForImageSharing(context, File(outputPath))
                // A null URI ends the flow here, with only a debug log.
                if (contentUri == null) {
                    log.debug("startAttachImageToNote image content uri is null")
                    return@saveImageFile
                }
                val noteIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    component = ComponentName(
                        "com.samsung.android.app.notes",
                        "com.samsung.android.app.notes.memolist.MemoPickerActivity"
                    )
                    type = "image/*"
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                }
                try {
                    context.startActivity(noteIntent)
                } catch (t: Throwable) {
                    log.error("failed to start activity: ${t.message}")
                }
            }, isObjectCapture)
        }
        runnable.run()
    }

}
