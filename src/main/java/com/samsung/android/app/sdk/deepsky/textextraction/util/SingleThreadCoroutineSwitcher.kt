/*
 * Builds lazy chains of steps, where each step runs on the main thread or on one shared background
 * thread and gets the previous step's result. Every call to onBackground or onMain wraps the chain
 * so far in a new Chain. start launches the whole chain on the main thread and passes the final
 * result or the first thrown error to the callbacks. Example: newChain().onBackground { load()
 * }.onMain { show(it) } runs load on the background thread, then show on the main thread with
 * load's result, and then onSuccess.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chains steps that run in turn, each on the main thread or on the library's one background
 * thread, and hands each step's result to the next. Nothing runs until start.
 */
object SingleThreadCoroutineSwitcher {
    /**
     * All chains share this single thread, so background steps from different chains never run in
     * parallel. They run one after another in the order they reach it.
     */
    private val background = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * The empty seed lambda returns Unit, so the first step's task receives Unit.
     */
    fun newChain(): Chain<Unit> = Chain { }

    /**
     * priorTask runs every earlier step in order. A Chain is never changed after it is built, so
     * two steps added to the same Chain make two independent chains that each run the shared
     * prefix again.
     */
    class Chain<Param>(private val priorTask: suspend () -> Param) {

        fun <Return> onBackground(task: (Param) -> Return): Chain<Return> =
            Chain { val param = priorTask(); withContext(background) { task(param) } }

        fun <Return> onMain(task: (Param) -> Return): Chain<Return> =
            Chain { val param = priorTask(); withContext(Dispatchers.Main) { task(param) } }

        /**
         * onSuccess gets the last step's result, onError what any step threw; both run on the
         * main thread.
         */
        fun start(
            onSuccess: ((Param) -> Unit)? = null,
            onError: ((Throwable) -> Unit)? = null,
        ): Job = CoroutineScope(Dispatchers.Main).launch {
            // A new scope is made on every start, so the returned Job is the only handle for
            // cancelling the chain. runCatching catches every Throwable, including
            // CancellationException, so a cancelled chain also reaches onError.
            runCatching { priorTask() }
                .onSuccess { onSuccess?.invoke(it) }
                .onFailure { onError?.invoke(it) }
        }
    }
}
