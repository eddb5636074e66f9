/*
 * Saves a screenshot as a cache JPEG, turns it into a FileProvider content URI that two fixed
 * packages may read, and later passes that URI, with a separately supplied OCR result, to
 * ScreenCategoryExecutor. The caller must call prepareExtractor and setOcrResult before
 * convertResultAsDataType. If either input is missing, the result is an empty list. The Context is
 * held weakly; once it is cleared, each step falls back to Uri.EMPTY or an empty list rather than
 * failing.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.FileProvider

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.repository.RepositoryInjector
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Log

import java.io.File
import java.lang.ref.WeakReference

class ScreenCategoryDataExtractor(context: Context) : DataExtractor {
    /**
     * Uri.EMPTY means no image has been saved and shared yet; convertResultAsDataType compares
     * against it.
     */
    private var imageUri: Uri = Uri.EMPTY
    /**
     * Weak so the extractor does not keep the Context alive; every use re-reads it and handles
     * null.
     */
    private val weakContext: WeakReference<Context>
    private var preparedOcrResult: OcrResult? = null

    init {
        weakContext = WeakReference<Context>(context)
    }

    /**
     * Converts the saved file into a content URI and grants read access, returning Uri.EMPTY when
     * the Context is gone.
     */
    private fun getGrantedUri(shareFile: File): Uri {
        val context = weakContext.get()
        val uri: Uri? = context?.let {
            // FileProvider.getUriForFile is used with the app's own "<package>.fileprovider" authority; a
            // cleared context yields no URI.
            FileProvider.getUriForFile(it, it.applicationContext.packageName + ".fileprovider", shareFile)
        }
        if (uri != null) {
            // The grants let these two external packages open the content URI behind the saved
            // screenshot.
            grantUriPermission("com.samsung.android.spay", uri)
            grantUriPermission("com.samsung.android.smartsuggestions", uri)
            Log.d(TAG, "getUri() Granted URI permission")
        }
        return uri ?: Uri.EMPTY
    }

    private fun getShareImagePath(bitmap: Bitmap): Uri {
        // Every call writes to the same cache file name, so a newer screenshot overwrites the
        // previous one.
        val imagePath: String = weakContext.get()?.cacheDir?.absolutePath + File.separator + "AiSelectTemp.jpg"
        val context = weakContext.get()
        val optionalResult = context?.let {
            RepositoryInjector.getImageFileRepository(it).saveBitmapAsFile(bitmap, imagePath)
        }
        // Only an explicit true result counts as success; a null result from a cleared Context
        // falls into the error branch.
        return if (optionalResult?.result == true) {
            getGrantedUri(File(imagePath))
        } else {
            Log.e(TAG, optionalResult?.message)
            Uri.EMPTY
        }
    }

    private fun grantUriPermission(packageName: String, imageUri: Uri) {
        weakContext.get()?.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun convertResultAsDataType(): ArrayList<BaseClippedData> {
        val imageUri = this.imageUri
        val ocrResult = this.preparedOcrResult
        // Both the shared image and the OCR result are needed; either one missing short-circuits
        // to an empty list.
        return if (imageUri == Uri.EMPTY || ocrResult == null) {
            ArrayList()
        } else {
            val context = weakContext.get()
            val categoryDataList = context?.let {
                ScreenCategoryExecutor(it).execute(imageUri, ocrResult)
            } ?: emptyList()
            ArrayList(categoryDataList)
        }
    }

    override fun isSupported(): Boolean {
        return Rune.SUPPORT_SCREEN_CATEGORY
    }

    override fun prepareExtractor(targetScreenshot: Bitmap) {
        imageUri = getShareImagePath(targetScreenshot)
    }

    /**
     * Only the OCR result is cleared; imageUri keeps pointing at the last saved screenshot.
     */
    override fun releaseData() {
        preparedOcrResult = null
    }

    fun setOcrResult(ocrResult: OcrResult?) {
        preparedOcrResult = ocrResult
    }

    companion object {
        private const val TAG = "ScreenCategoryDataExtractor"
    }
}
