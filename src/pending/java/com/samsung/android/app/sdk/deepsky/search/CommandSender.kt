/*
 * Abstracts the executor's transport: request bundles go out as named commands, and change
 * notifications arrive through content observers registered on URIs.
 */
package com.samsung.android.app.sdk.deepsky.search

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle

import java.util.concurrent.Executor

interface CommandSender {
    val mainThreadDispatcher: Executor

    fun newBundle(): Bundle

    fun registerContentObserver(uri: Uri, observer: ContentObserver)

    fun unregisterContentObserver(observer: ContentObserver)

    fun sendCommand(method: String, bundle: Bundle): Bundle?
}
