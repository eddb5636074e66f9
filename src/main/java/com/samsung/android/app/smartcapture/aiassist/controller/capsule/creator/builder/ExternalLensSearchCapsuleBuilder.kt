/*
 * Builds an image-search capsule that shares the selected screen region with a fixed external
 * activity. On click the screenshot is cropped to boundaryRect, a file path is reserved through
 * the image file repository and turned into a shareable content URI. A CoroutineSwitcher chain
 * then writes the bitmap on the default dispatcher. In a later main-thread step it sends an
 * ACTION_SEND intent carrying that URI. appClosingCallback is reached only once startActivity
 * returns without throwing.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.ActivityNotFoundException
import android.content.Intent
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule
import com.samsung.android.app.smartcapture.aiassist.repository.RepositoryInjector
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.io.File

class ExternalLensSearchCapsuleBuilder : BasicCapsuleBuilder() {

    private val TAG = "ExternalLensSearchCapsule"
    private val log = Logger.getLogger(TAG)

    override fun build(): ExternalSearchCapsule {
        val name = context.resources.getString(R.string.ai_select_capsule_lens)
        val type = CapsuleActionType.OTHER
        val actionList = listOf(CapsuleAction.SEARCH)
        val icon = CommonUtil.getResourceUri(R.drawable.icon_google)

        val onClickListener = TextExtractionDrawHelper.OnCapsuleClickListener {
            // The crop is taken on the click path before the background step, so the save step
            // gets a bitmap already cut to the selection.
            val bitmap = CommonUtil.getCroppedBitmap(screenshot, boundaryRect)

            val repository = RepositoryInjector.getImageFileRepository(context)
            val filename = repository.createScreenshotFilePath(false, false)

            // The URI is built from the path before the file exists. The save step comes before
            // the main-thread step in the chain, so the file is written before the intent carrying
            // the URI is sent.
            val contentUri = MediaUtils.getUriForImageSharing(context, File(filename))

            CoroutineSwitcher.newChain()
                .onDefault {
                    repository.saveBitmapAsFile(bitmap, filename)
                }
                .onMain {
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        setType("image/*")
                        putExtra(Intent.EXTRA_STREAM, contentUri)

                        val packageName = "com.google.android.googlequicksearchbox"
                        val className =
                            "com.google.android.apps.search.lens.LensShareEntryPointActivity"
                        // Setting the class name makes the intent explicit, so no chooser is shown
                        // and only that one activity can receive it.
                        setClassName(packageName, className)
                    }

                    // If the activity is missing, the exception is swallowed and
                    // appClosingCallback is never called, so the capsule UI stays open with no
                    // message.
                    try {
                        context.startActivity(intent)

                        appClosingCallback(false)
                    } catch (e: ActivityNotFoundException) {
                        // The target activity is missing or disabled; nothing is started.
                    }
                }.start()

        }
        return ExternalSearchCapsule(name, type, actionList, icon, onClickListener)
    }
}
