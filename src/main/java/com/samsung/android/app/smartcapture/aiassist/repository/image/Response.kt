/*
 * Outcome of a save: a success flag plus a readable message.
 */
package com.samsung.android.app.smartcapture.aiassist.repository.image

data class Response(val result: Boolean, val message: String)
