/*
 * Supplies image file repositories. Each call builds a new ImageFileRepositoryImpl bound to the
 * application context, so the passed context itself is not kept.
 */
package com.samsung.android.app.smartcapture.aiassist.repository

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepositoryImpl

object RepositoryInjector {
    @JvmStatic
    fun getImageFileRepository(context: Context): ImageFileRepository {
        return ImageFileRepositoryImpl(context.applicationContext)
    }
}
