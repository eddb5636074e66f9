/*
 * Supplies the copy and share actions for a text toolbar and picks the text source by whether the
 * extractor is in text-selection mode. In selection mode both actions use the extractor's selected
 * text. Otherwise they use the OCR block strings. If there is no OCR result, share falls back to
 * the TextTypeClippedData block strings and copy falls back to the base controller's listener.
 * Copy writes to the system clipboard, and share opens a chooser that carries a broadcast
 * PendingIntent for DeleteAfterSharingCheckboxReceiver. Each runnable calls a companion helper
 * with the listener passed as the receiver.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.TextTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.receiver.DeleteAfterSharingCheckboxReceiver
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.util.ArrayList

class TextToolbarClickListener(
    context: Context,
    val boundaryRect: RectF,
    val data: ArrayList<BaseClippedData>,
    val textExtractionDataExtractor: TextExtractionDataExtractor,
    override val screenshot: Bitmap,
    val ocrResult: OcrResult?,
    val finishToolbarOperationCallback: () -> Unit,
) : CommonToolbarController(
    context, boundaryRect, data, finishToolbarOperationCallback, screenshot,
    textExtractionDataExtractor
) {

    /**
     * Overrides the base logger so messages are tagged with this class.
     */
    override val log: Logger = Logger.getLogger(TextToolbarClickListener::class.java)

    private fun copyClipboard(context: Context, text: String?) {
        val clipData = ClipData.newPlainText(null, text)
        // Narrows the platform-typed result; a null here would throw IllegalArgumentException.
        requireNotNull(clipData)
        context.setPrimaryClip(clipData)
    }

    /**
     * Returns true when ClipboardManager accepts the clip and false if any Throwable is thrown, so
     * a clipboard failure does not escape the click handler.
     */
    private fun Context.setPrimaryClip(clip: ClipData): Boolean {
        val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return try {
            manager.setPrimaryClip(clip)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The one caller always passes the listener's own context.
     */
    @Suppress("SameParameterValue")
    private fun createChooserIntentWithPendingIntent(shareIntent: Intent, ctx: Context): Intent {
        // setClass makes the broadcast explicit, so only DeleteAfterSharingCheckboxReceiver gets
        // it; the extras tell it where the share came from and that only text is shared.
        val deleteAfterSharingIntent = Intent("com.android.intentresolver.action.DELETE_AFTER_SHARING").apply {
            setClass(ctx, DeleteAfterSharingCheckboxReceiver::class.java)
            putExtra("from", "smart_select_text_without_ocr")
            putExtra("share_text_only", true)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated shares reuse one PendingIntent
        // and replace its extras; FLAG_MUTABLE lets fill-in data be added when it is sent.
        val pendingIntent = PendingIntent.getBroadcast(
            ctx,
            0,
            deleteAfterSharingIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // The chooser has no title and is given the PendingIntent's IntentSender; NEW_TASK lets
        // startActivity launch it from a context that is not an Activity.
        return Intent.createChooser(shareIntent, null, pendingIntent.intentSender).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    /**
     * Each block's string is followed by a newline, so blocks "a","b" give "a\nb\n". Returns
     * null when there is no OCR result or block list.
     */
    private fun getOcrResultString() =
        ocrResult?.blockInfoList?.joinToString(separator = "") { it.string + "\n" }

    /**
     * The text is chosen when the runnable runs, not when this listener is built.
     */
    override fun shareClickListener(): Runnable = Runnable { shareClickAction(this) }

    /**
     * Unlike share, copy fixes its text now: with OCR blocks "a","b" the runnable always copies
     * "a\nb\n". With no OCR result, the base listener is returned and a warning is logged.
     */
    override fun copyClickListener(): Runnable = if (textExtractionDataExtractor.isTextSelectionMode) {
        Runnable { copyClickAction(this) }
    } else {
        getOcrResultString()?.let { text ->
            Runnable { copyTextAction(this, text) }
        } ?: super.copyClickListener().also {
            log.warning("Ocr result contains null string.")
        }
    }

    /**
     * Inside each Runnable lambda, `this` is the enclosing listener, which these helpers take as
     * an explicit receiver.
     */
    private companion object {

        private fun copyClickAction(receiver: TextToolbarClickListener) {
            // selectedText is passed through unchanged, and copyClipboard accepts a null value.
            receiver.copyClipboard(
                receiver.context,
                receiver.textExtractionDataExtractor.selectedText
            )
        }

        private fun copyTextAction(receiver: TextToolbarClickListener, text: String) {
            receiver.copyClipboard(receiver.context, text)
        }

        private fun shareClickAction(receiver: TextToolbarClickListener) {
            val text =
                if (receiver.textExtractionDataExtractor.isTextSelectionMode) {
                    receiver.textExtractionDataExtractor.selectedText
                } else {
                    // With no OCR result, block strings are joined without a trailing newline:
                    // blocks "x","y" give "x\ny", and no text-type data gives "".
                    receiver.getOcrResultString() ?: receiver.data.filterIsInstance<TextTypeClippedData>()
                        .map {
                            it.blockInfo.string
                        }
                        .joinToString(separator = "\n")
                }

            val shareIntent =
                Intent(Intent.ACTION_SEND).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, text)
                }

            // Starts the chooser wrapping shareIntent, not shareIntent itself, so the
            // delete-after-sharing PendingIntent goes with it.
            receiver.context.startActivity(receiver.createChooserIntentWithPendingIntent(shareIntent, receiver.context))
        }
    }
}
