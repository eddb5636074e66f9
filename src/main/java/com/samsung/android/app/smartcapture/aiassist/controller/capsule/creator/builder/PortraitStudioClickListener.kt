/*
 * On click, compresses the builder's bitmap to JPEG and inserts a new row in external image
 * storage. It writes the bytes into that row, grants the editor package read access, and starts
 * the editor activity with the Uri and mode extras. Every input comes from the builder: bitmap,
 * context, package and class names, callback and logger. The callback receives the Uri before the
 * activity is started, so it runs even when the launch fails.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

import java.io.ByteArrayOutputStream

class PortraitStudioClickListener(private val builder: PortraitStudioCapsuleBuilder) :
    TextExtractionDrawHelper.OnCapsuleClickListener {
    override fun onClick() {
        runOnClick(builder, this@PortraitStudioClickListener)
    }

    companion object {
        private fun runOnClick(
            builder: PortraitStudioCapsuleBuilder,
            portraitStudioClickListener: PortraitStudioClickListener
        ) {

            val extractedBitmap = builder.bitmap

            val bitmapStream = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG quality, and the whole encoded image is held in
            // memory before it is written.
            extractedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream)
            val byteArray = bitmapStream.toByteArray()

            val contentResolver = builder.context.contentResolver
            val values = ContentValues().apply {
                put(
                    MediaStore.MediaColumns.TITLE,
                    "TEMP_IMAGE_FOR_GEN_EDITOR.jpeg"
                )
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            }

            val uri = contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )!!

            // The stream is closed by use after the write. If openOutputStream returns null,
            // nothing is written, but the Uri is still granted and sent.
            contentResolver.openOutputStream(uri)?.use { it.write(byteArray) }

            builder.context.grantUriPermission(builder.PHOTO_EDITOR, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            val intentP = Intent()
            intentP.setComponent(ComponentName(builder.PHOTO_EDITOR, builder.CLASS_NAME_SIMPLE_PHOTO_EDITOR));
            // CLEAR_TASK with NEW_TASK clears any existing task for the editor activity before it
            // starts, so it opens fresh on this image.
            intentP.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intentP.putExtra("filepath", uri)
            intentP.putExtra("service", "spe_genedit");
            intentP.putExtra("mode", "portraitstudio");

            builder.callback.invoke(uri)

            // Launch errors, such as the editor activity being absent, are caught and logged
            // rather than rethrown.
            runCatching { builder.context.startActivity(intentP) }.onFailure {
                builder.log.error("failed to start activity: ${it.message}")
            }
        }
    }
}
