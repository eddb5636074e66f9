/*
 * Declares the toolbar's copy, edit, share, save and pin actions, each supplied as a nullable
 * Runnable; only save receives input, which is optional web data.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor

interface IToolbarClickListener {
    fun copyClickListener(): Runnable?
    fun editClickListener(): Runnable?
    fun shareClickListener(): Runnable?
    fun saveClickListener(webData: SmartClipDataExtractor.WebData?): Runnable?
    fun pinClickListener(): Runnable?
}
