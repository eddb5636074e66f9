/*
 * Declares the platform services the SDK needs, namely bundle creation, content observer
 * registration and a main-thread executor, behind one interface.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle

import java.util.concurrent.Executor

interface SystemDataSource {

    fun newBundle(): Bundle

    fun registerContentObserver(
        uri: Uri,
        notifyForDescendants: Boolean,
        observer: ContentObserver,
    )

    fun unregisterContentObserver(observer: ContentObserver)

    val mainThreadDispatcher: Executor
}
