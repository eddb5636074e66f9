package com.samsung.android.aidrawing.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.samsung.android.aidrawing.common.data.ImageMimeType
import com.samsung.android.aidrawing.common.logging.Logger

/**
 * Opens the system picker for one PNG image (the toolbar's add-photo button). The context is the
 * DrawingActivity, which gets the chosen image back in onActivityResult.
 */
class ImagePicker(private val context: Context) {
    private val log = Logger.getLogger(ImagePicker::class.java)

    fun selectPngSingleImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = ImageMimeType.MIME_TYPE_IMAGE_PNG
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        }
        try {
            (context as Activity).startActivityForResult(intent, REQUEST_SELECT_IMAGE)
        } catch (e: ActivityNotFoundException) {
            log.error("selectPngSingleImage no picker : $e")
        }
    }

    companion object {
        const val REQUEST_SELECT_IMAGE = 1
    }
}
