/*
 * Callback for share completion, reporting whether the shared bitmap was saved.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

interface ActionCompleteInterface {

    fun onShareCompleted(isSharedBitmapSaved: Boolean)
}
