/*
 * Contract for building image file paths by format and saving a bitmap to a path, with the outcome
 * returned as Response.
 */
package com.samsung.android.app.smartcapture.aiassist.repository.image

import android.graphics.Bitmap

interface ImageFileRepository {
    fun createFilePathNameUnderFilesDir(isPngType: Boolean): String
    fun createScreenshotFilePath(isExternal: Boolean, isPngType: Boolean = false): String
    fun saveBitmapAsFile(bitmap: Bitmap, filePath: String): Response
}
