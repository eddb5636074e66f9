/*
 * Gives callers their coroutine contexts through an interface, so another implementation can
 * replace them; DefaultDispatcherProvider maps each one to the matching standard Dispatchers
 * value.
 */
package com.samsung.android.app.smartcapture.baseutil.kotlin

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The dispatchers a CoroutineSwitcher chain moves its steps to.
 */
interface DispatcherProvider {
    val main: CoroutineContext
    val io: CoroutineContext
    val default: CoroutineContext
}

object DefaultDispatcherProvider : DispatcherProvider {
    override val main: CoroutineContext = Dispatchers.Main
    override val io: CoroutineContext = Dispatchers.IO
    override val default: CoroutineContext = Dispatchers.Default
}
