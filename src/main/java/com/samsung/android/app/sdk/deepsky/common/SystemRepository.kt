/*
 * Implements SystemDataSource on the given Context. newBundle returns a fresh empty Bundle on each
 * call, and the dispatcher is the context's main executor, read on each access. Observer
 * registration and removal go to the context's ContentResolver, so unregistration must pass the
 * same observer instance that was registered.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle

import java.util.concurrent.Executor

class SystemRepository(private val context: Context) : SystemDataSource {

    override fun newBundle(): Bundle = Bundle()

    override val mainThreadDispatcher: Executor
        get() = context.mainExecutor

    override fun registerContentObserver(
        uri: Uri,
        notifyForDescendants: Boolean,
        observer: ContentObserver
    ) =
        context.contentResolver.registerContentObserver(uri, notifyForDescendants, observer)


    override fun unregisterContentObserver(observer: ContentObserver) =
        context.contentResolver.unregisterContentObserver(observer)
}
