/*
 * Builds an external-search capsule that, when clicked, crops the selected area of the screenshot,
 * saves it to a new screenshot path and runs a wine search on that file. While the search runs, an
 * indicator fragment sits on main_root_view. Afterwards it is removed and either a result dialog
 * or a failure dialog is shown. Both dialogs hide the capsule when shown and recover it on dismiss
 * through capsuleVisibilityCallback, and only the result dialog can close the app through
 * appClosingCallback. The click handler casts context to FragmentActivity, so the builder needs an
 * activity context.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ExternalSearchCapsule
import com.samsung.android.app.smartcapture.aiassist.repository.RepositoryInjector
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.solution.vivino.WineSearcher
import com.samsung.android.app.smartcapture.solution.vivino.data.legacy.WineInfo
import com.samsung.android.app.smartcapture.solution.vivino.view.FailureWineInfoDialog
import com.samsung.android.app.smartcapture.solution.vivino.view.IndicatorFragment
import com.samsung.android.app.smartcapture.solution.vivino.view.WineInfoDialog

import java.io.ByteArrayOutputStream
import java.io.File

class WineCapsuleBuilder : BasicCapsuleBuilder() {
    private val TAG = "WineCapsule"
    private val log = Logger.getLogger(TAG)

    override fun build(): ExternalSearchCapsule {
        return ExternalSearchCapsule(
            context.resources.getString(R.string.ai_select_capsule_wine),
            CapsuleActionType.OTHER,
            listOf(CapsuleAction.SEARCH),
            CommonUtil.getResourceUri(R.drawable.ic_wine),
            object : TextExtractionDrawHelper.OnCapsuleClickListener {
                override fun onClick() {
                    val wineSearcher = WineSearcher(context.applicationContext)
                    val wineInfo = WineInfo()
                    wineInfo.setAppPhone()

                    // The version name stays empty when the package lookup throws or versionName
                    // is null, so setBixbyvisionVersion always receives a non-null string.
                    var versionName = ""
                    try {
                        val packageInfo =
                            context.packageManager.getPackageInfo(context.packageName, 0)
                        Log.d(TAG, "Bixby Vision Version : " + packageInfo.versionName)
                        versionName = packageInfo.versionName?.let { it } ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    wineInfo.setBixbyvisionVersion(versionName)

                    // The crop uses boundaryRect on the full screenshot. This one bitmap feeds
                    // both the optional gallery copy and the file the searcher reads.
                    val wineBitmap =
                        CommonUtil.getCroppedBitmap(screenshot, boundaryRect)
                    // When this feature flag is on, the crop is also saved to the gallery as a
                    // separate image.
                    if (Rune.SUPPORT_WINE_SEARCH_DEBUGGING_TO_SAVE_IMAGE_BY_SELECTED_WINE) {
                        saveWineImageIntoGallery(wineBitmap)
                    }

                    val imageFileRepository = RepositoryInjector.getImageFileRepository(context)
                    // Only the path is created here. The file itself is written later, in the
                    // background step, just before the search reads it.
                    val screenshotPath =
                        imageFileRepository.createScreenshotFilePath(false, false)

                    MediaUtils.getUriForImageSharing(
                        context,
                        File(screenshotPath)
                    )

                    // wine searching
                    val activity = context as FragmentActivity
                    val fragmentManager = activity.supportFragmentManager
                    val indicatorFragment = IndicatorFragment()
                    // The indicator is added under the tag "indicator_fragment" so that the later
                    // step can find and remove it by tag.
                    fragmentManager.commit {
                        add(
                            R.id.main_root_view,
                            indicatorFragment,
                            "indicator_fragment"
                        )
                    }

                    // The first block must finish writing the crop to screenshotPath before
                    // wineSearcher.run reads it. The second block reads wineSearcher.status and
                    // result, so it depends on run having completed.
                    CoroutineSwitcher.newChain()
                        .onDefault {
                            imageFileRepository.saveBitmapAsFile(wineBitmap, screenshotPath)
                            wineSearcher.run(screenshotPath, wineInfo)
                        }
                        .onMain {
                            val fragment = fragmentManager.findFragmentByTag("indicator_fragment")
                            // The lookup may return null, for example if the fragment is already
                            // gone, and removal is then skipped.
                            if (null != fragment) {
                                fragmentManager.commit {
                                    remove(fragment)
                                }
                            }
                            // Both dialogs share these runnables: showing one hides the capsule,
                            // and dismissing it recovers the capsule.
                            val showAction =
                                Runnable { this@WineCapsuleBuilder.capsuleVisibilityCallback.onCapsuleHide() }
                            val dismissAction = Runnable {
                                this@WineCapsuleBuilder.capsuleVisibilityCallback.onCapsuleRecover()
                            }
                            // status 2: a search result is available
                            if (2 == wineSearcher.status) {
                                val container = WineInfoDialog(
                                    context,
                                    wineSearcher.result!!
                                )
                                container.showAction = showAction
                                container.dismissAction = dismissAction
                                // Only the result dialog gets an exit action, which passes false
                                // to appClosingCallback.
                                container.exitAction = Runnable {
                                    this@WineCapsuleBuilder.appClosingCallback.invoke(false)
                                }
                                container.show(
                                    fragmentManager,
                                    "wine_info_dialog"
                                )
                            } else {
                                val container = FailureWineInfoDialog(context)
                                container.showAction = showAction
                                container.dismissAction = dismissAction
                                container.show(
                                    fragmentManager,
                                    "failure_wine_info_dialog"
                                )
                            }
                        }
                        .start()
                }
            },
        )
    }

    /**
     * Writes the crop as a full-quality JPEG into a new external image row. The title has the
     * current time in milliseconds appended, so repeated saves get distinct titles.
     */
    private fun saveWineImageIntoGallery(wineBitmap: Bitmap) {
        val stream = ByteArrayOutputStream()
        wineBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val byteArray = stream.toByteArray()

        val contentResolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, "WINE_BITMAP_" + System.currentTimeMillis())
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }

        val contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!

        // If openOutputStream returns null, nothing is written; otherwise use closes the stream
        // after the write.
        contentResolver.openOutputStream(contentUri)?.use { it.write(byteArray) }
    }
}
