/*
 * Builds lazy chains of suspend steps in which each Chain holds only a lambda that runs every
 * earlier step. Nothing executes until start launches the chain in a scope. Each step then runs
 * its predecessors, switches to its own dispatcher, and hands its result to the next step. The
 * final outcome goes to exactly one of the success, cancel or error callbacks.
 */
package com.samsung.android.app.smartcapture.baseutil.kotlin

import com.samsung.android.app.smartcapture.baseutil.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

object CoroutineSwitcher {

    private const val TAG = "PenSketcher:CoroutineSwitcher"

    /**
     * The first step receives Unit.
     */
    fun newChain(
        dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
    ): Chain<Unit> {
        return Chain(dispatcherProvider = dispatcherProvider) {
            // No-op
        }
    }

    /**
     * Each on* call returns a new Chain and leaves the receiver unchanged. Calling start twice
     * runs every step again.
     */
    class Chain<Param>(
        private val dispatcherProvider: DispatcherProvider,
        private val priorTask: suspend () -> Param
    ) {

        private suspend fun <Return> doTask(
            dispatcher: CoroutineContext,
            task: suspend (Param) -> Return
        ): Return {
            var tempResult: Return? = null
            val param = priorTask()
            withContext(dispatcher) {
                tempResult = task(param)
                // Gives cancellation a chance to take effect before the result is handed on
                yield()
            }
            // A task that returns null makes this throw NullPointerException, and start reports
            // that through onError.
            return tempResult!!
        }

        /**
         * onIO and onMain differ from this only in the dispatcher taken from the provider.
         */
        fun <Return> onDefault(
            task: suspend (Param) -> Return
        ): Chain<Return> {
            return Chain(dispatcherProvider = dispatcherProvider) {
                doTask(dispatcherProvider.default, task)
            }
        }

        fun <Return> onIO(
            task: suspend (Param) -> Return
        ): Chain<Return> {
            return Chain(dispatcherProvider = dispatcherProvider) {
                doTask(dispatcherProvider.io, task)
            }
        }

        fun <Return> onMain(
            task: suspend (Param) -> Return
        ): Chain<Return> {
            return Chain(dispatcherProvider = dispatcherProvider) {
                doTask(dispatcherProvider.main, task)
            }
        }

        /**
         * By default the chain runs in a new scope on the main dispatcher, so callbacks run on
         * main. The returned Job is then the only handle for cancelling it.
         */
        fun start(
            scope: CoroutineScope = CoroutineScope(dispatcherProvider.main),
            onSuccess: ((Param) -> Unit)? = null,
            onCancel: ((throwable: Throwable) -> Unit)? = null,
            onError: ((throwable: Throwable) -> Unit)? = null
        ): Job {
            return scope.launch {
                runCatching {
                    priorTask()
                }.onSuccess { param ->
                    param?.let {
                        onSuccess?.let {
                            Log.i(TAG, "onSuccess : $param")
                            onSuccess.invoke(param)
                        }
                    }
                }.onFailure { throwable ->
                    if (throwable is CancellationException) {
                        onCancel?.let {
                            Log.i(TAG, "onCancel : ${throwable.message}")
                            onCancel.invoke(throwable)
                        }
                    } else {
                        onError?.let {
                            Log.i(TAG, "onError : ${throwable.message}")
                            onError.invoke(throwable)
                        }
                    }
                }
            }
        }
    }
}
