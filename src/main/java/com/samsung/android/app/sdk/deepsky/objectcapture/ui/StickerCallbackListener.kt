/*
 * Declares the three outcomes a sticker save reports: success, error, fail.
 */
package com.samsung.android.app.sdk.deepsky.objectcapture.ui

/**
 * Told how saving a captured object as a sticker ended.
 */
interface StickerCallbackListener {
    fun success()

    fun error()

    fun fail()
}
