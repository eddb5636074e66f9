/*
 * Builds the generative-edit capsule, which stores the current bitmap in MediaStore as a JPEG and
 * opens a fixed photo-editor activity on it. The click handler compresses the bitmap, inserts a
 * MediaStore row and writes the bytes into it. It then grants the editor read access to that URI,
 * reports the URI through callback and starts the editor. setGenerativeEditorCallback must run
 * before the capsule is clicked, because callback is lateinit.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.io.ByteArrayOutputStream

class GenerativeEditCapsuleBuilder : BasicCapsuleBuilder() {

    private val TAG = "GenerativeEditCapsule"
    private val log = Logger.getLogger(TAG)

    private val PHOTO_EDITOR = "com.sec.android.mimage.photoretouching"
    private val CLASS_NAME_SIMPLE_PHOTO_EDITOR = "$PHOTO_EDITOR.SPEActivity"
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException, which ends the
     * click after the MediaStore row is written but before the editor starts.
     */
    lateinit var callback: (Uri) -> Unit

    override fun build(): AiAssistCapsule {
        val name = context.resources.getString(R.string.ai_select_capsule_generate_editor)
        val icon = CommonUtil.getResourceUri(R.drawable.ai_select_generative_edit_icon)

        val onClickListener = TextExtractionDrawHelper.OnCapsuleClickListener {
            // The Runnable is built and run at once, so all the work, including compression and
            // the MediaStore write, happens on the thread that delivers the click.
            Runnable {
                val imageArray = ByteArrayOutputStream().also {
                    // Quality 100 is the highest JPEG quality, and the whole encoded image is held
                    // in memory before it is written.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }.toByteArray()

                val contentResolver = context.contentResolver

                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.TITLE, "TEMP_IMAGE_FOR_GEN_EDITOR.jpeg")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }

                // A null result from insert throws NullPointerException here, so the click ends
                // with no file written and no editor launched.
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                // If no output stream is returned, the row stays empty, but the editor is still
                // granted access to it and launched with its URI.
                contentResolver.openOutputStream(uri)?.use { out ->
                    out.write(imageArray)
                }

                context.grantUriPermission(PHOTO_EDITOR, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                val intent = Intent().apply {
                    setComponent(ComponentName(PHOTO_EDITOR, CLASS_NAME_SIMPLE_PHOTO_EDITOR))
                    // With NEW_TASK, CLEAR_TASK clears any existing task of the editor before its
                    // activity starts.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("filepath", uri)
                    putExtra("service", "spe_genedit")
                }

                // Called before startActivity, so the caller receives the URI even when the launch
                // then fails and is only logged.
                callback(uri)
                try {
                    context.startActivity(intent)
                } catch (th: Throwable) {
                    log.error(TAG, "failed to start activity: ${th.message}")
                }
            }.run()
        }
        return AiAssistCapsule(name, icon, onClickListener, CapsuleAction.GENERATIVE_EDIT)
    }

    fun setGenerativeEditorCallback(targetCallback: (Uri) -> Unit) {
        callback = targetCallback
    }

}
