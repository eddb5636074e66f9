// Stand-in for the client of the device gallery's photo editor service, which keeps clipped
// images as stickers. The service is not on this device: binding finds nothing and each image
// handed in is reported to the listener as failed.
package com.samsung.android.app.sdk.deepsky.objectcapture.controller

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.sdk.deepsky.objectcapture.ui.StickerCallbackListener

class PhotoEditorServiceManager(private val context: Context) {
    private var listener: StickerCallbackListener? = null

    fun setAuthorities(authority: String, fileProviderAuthority: String) {
    }

    fun setPhotoEditorCallbackListener(listener: StickerCallbackListener) {
        this.listener = listener
    }

    fun bindService() {
    }

    fun insertClippedImageToDB(bitmap: Bitmap) {
        listener?.fail()
    }
}
