/*
 * Builds a basic capsule that, when tapped, turns the selected area into an image file and passes
 * it to the wallpaper app's set-as-wallpaper action. The click listener first asks
 * SmartClipDataExtractor for a browser image under the boundary rectangle. It saves that image, or
 * else the builder's bitmap, then wraps the file in a FileProvider content URI, grants the
 * wallpaper package read access and starts the action. Context must be an Activity, because its
 * window token is read on click.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.graphics.toRect
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.BasicCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleType
import com.samsung.android.app.smartcapture.aiassist.util.AiDrawingUtil
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.io.File

class DecoratePhoneCapsuleBuilder : BasicCapsuleBuilder() {

    private val TAG = "DecoratePhoneCapsule"
    private val log = Logger.getLogger(TAG)

    override fun build(): BasicCapsule {
        return BasicCapsule(
                context.resources.getString(R.string.ai_select_capsule_decorate_phone),
                CapsuleType.SET_AS_WALLPAPER,
                listOf(CapsuleAction.SET_AS_WALLPAPER),
                CommonUtil.getResourceUri(R.drawable.ai_select_wallpaper),
                object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    // Work happens on tap, so boundaryRect, bitmap, context and appClosingCallback
                    // must be set by then.
                    override fun onClick() {
                        // toRect rounds outward so the integer rect contains the float one, e.g.
                        // (0.4, 0.6, 10.2, 10.5) becomes (0, 0, 11, 11).
                        val rect = boundaryRect.toRect()
                        val imageUri = SmartClipDataExtractor.getImageUriFromBrowser(
                            context,
                            rect,
                            (context as Activity).window.decorView.windowToken
                        )

                        // Prefer the image found in the browser, fall back to the captured bitmap
                        var outputPath: String? = if (imageUri != null) {
                            // Decodes the found image through the content resolver.
                            val resizedBitmap = MediaStore.Images.Media.getBitmap(
                                context.contentResolver,
                                imageUri
                            )
                            // If saving the browser image yields null, the captured bitmap is
                            // saved instead.
                            AiDrawingUtil.saveImageFile(context, resizedBitmap) ?: AiDrawingUtil.saveImageFile(context, bitmap)
                        }else{
                            AiDrawingUtil.saveImageFile(context, bitmap)
                        }

                        // The authority must match a FileProvider declared for this app, or
                        // getUriForFile throws IllegalArgumentException.
                        val authority = context.applicationContext.packageName + ".fileprovider"
                        val contentUri = FileProvider.getUriForFile(context, authority, File(outputPath))
                        // An explicit grant to the wallpaper package lets it read the URI
                        // regardless of how the intent is resolved.
                        context.grantUriPermission("com.samsung.android.app.dressroom", contentUri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        val wallpaperIntent = Intent().apply {
                            action = "com.samsung.android.app.dressroom.action.SET_AS_WALLPAPER"
                            putExtra("which", 3)
                            putExtra("hide_chooser", false)
                            putExtra("from", "smart_select")
                            setDataAndType(contentUri, "image/*")
                            // These grant flags apply to the intent's data URI set just above.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                        }
                        // The closing callback runs only after a successful launch; on failure the
                        // error is only logged and the capsule stays open.
                        try {
                            context.startActivity(wallpaperIntent)
                            appClosingCallback(false)
                        } catch (t: Throwable) {
                            log.error("failed to start activity: ${t.message}")
                        }
                    }
                }
        )
    }
}
