/*
 * Runs a GraphQL query as a two-phase exchange over a CommandSender. A request_search command
 * returns either an error or a promise. The code then waits up to a minute for a change
 * notification on the promise's URI and sends response_search with that promise to fetch the
 * result string. This work runs inside a CompletableFuture: execute hands the outcome to a
 * callback on the chosen dispatcher, while future returns it wrapped as a Response. Setters mutate
 * this instance and return it, so configuration must come before execute or future.
 */
package com.samsung.android.app.sdk.deepsky.search

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread

import com.samsung.android.app.sdk.deepsky.contract.search.Promise
import com.samsung.android.app.sdk.deepsky.contract.search.RequestData
import com.samsung.android.app.sdk.deepsky.contract.search.ResponseData
import com.samsung.android.app.sdk.deepsky.search.Logger.Companion.DEBUG
import com.samsung.android.app.sdk.deepsky.search.Logger.Companion.ERROR

import org.json.JSONObject

import java.time.Instant
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier

internal class GraphqlQueryExecutorImpl(
    private val sender: CommandSender,
    private val query: String
) : GraphqlQueryExecutor {

    /**
     * Stays empty until variable() receives a string that parses as JSON; it is read when execute
     * or future builds the request.
     */
    private var variable: String = ""
    /**
     * Discards every message until logger() supplies another logger.
     */
    private var logger: Logger = object : Logger {
        override fun log(priority: Int, message: String, t: Throwable?, vararg args: Any?) {
        }
    }
    /**
     * Callbacks from execute run on the sender's main-thread executor unless dispatcher() replaces
     * it.
     */
    private var dispatcher: Executor = sender.mainThreadDispatcher
    /**
     * Set by cancel and never cleared, so after a cancel every later execute on this instance also
     * drops its result.
     */
    private val canceled = AtomicBoolean(false)

    private fun log(priority: Int, message: String, throwable: Throwable? = null) {
        logger.log(priority, message, throwable)
    }

    private fun commandSearch(data: RequestData): ResponseData {
        val args = sender.newBundle().also {
            it.putAll(data.bundle)
        }
        val response = sender.sendCommand("command_search", args)

        return ResponseData.from(response ?: Bundle())
    }

    private fun requestSearch(data: RequestData): ResponseData {
        // Copies the request into a fresh sender bundle; a null reply becomes an empty Bundle, so
        // ResponseData.from always gets input.
        val args = sender.newBundle().also {
            it.putAll(data.bundle)
        }
        val response = sender.sendCommand("request_search", args)

        return ResponseData.from(response ?: Bundle())
    }

    private fun responseSearch(data: RequestData): ResponseData {
        val args = sender.newBundle().also {
            it.putAll(data.bundle)
        }
        val response = sender.sendCommand("response_search", args)

        return ResponseData.from(response ?: Bundle())
    }

    // Blocks for up to one minute until the promise's notify URI reports a change.
    private fun awaitResponse(promise: Promise) {
        // A separate looper thread receives the observer callback because the calling thread is
        // about to block on the latch.
        val thread = HandlerThread("GraphqlQueryExecutor-${Instant.now().toEpochMilli()}")
        thread.start()
        val latch = CountDownLatch(1)
        val handler = Handler(thread.looper)
        val contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                latch.countDown()
                log(DEBUG, "awaitResponse, onChange, promiseId: ${promise.id}")
            }
        }
        sender.registerContentObserver(Uri.parse(promise.notifyUri), contentObserver)
        runCatching {
            log(DEBUG, "awaitResponse, await")
            // The timeout result is ignored, so the response is fetched even if no change arrived;
            // an interrupt is only logged.
            latch.await(1, TimeUnit.MINUTES)
        }.onFailure {
            log(ERROR, "awaitResponse, onFailure", it)
        }
        sender.unregisterContentObserver(contentObserver)
        thread.quitSafely()
    }

    private fun fetchResponse(promise: Promise): ResponseData {
        log(DEBUG, "fetchResponse, promiseId ${promise.id}")
        // The follow-up request carries only the raw promise, not the query or the variable.
        val requestData = RequestData.Builder()
            .setPromise(promise.raw)
            .build()
        val response = responseSearch(requestData)
        log(DEBUG, "fetchResponse, response: ${response.response}")

        return response
    }

    private fun resolve(data: RequestData): CompletableFuture<String> {
        // The send runs on the common ForkJoinPool, and the dependent stage normally runs on that
        // same worker, including its wait of up to a minute.
        return CompletableFuture.supplyAsync(
            Supplier {
                requestSearch(data)
            }
        ).thenApply { response ->
            if (response.hasError) {
                log(ERROR, "resolve, hasError: ${response.response}")

                return@thenApply response.response
            }

            // A success without a promise throws IllegalArgumentException here, which completes
            // the future exceptionally.
            val promise: Promise = requireNotNull(response.promise) {
                "promise is null"
            }
            awaitResponse(promise)
            val result = fetchResponse(promise)

            // Fetch errors are only logged; the string is still returned so the caller can parse
            // it.
            if (result.hasError) {
                log(ERROR, "resolve, hasError: ${result.response}")
                log(ERROR, "resolve, query: ${data.query}")
            }

            return@thenApply result.response
        }
    }

    override fun variable(variable: String): GraphqlQueryExecutor {
        runCatching {
            // Parsing only validates; the original string is stored. For example, "{}" is kept,
            // while "[1]" fails and the previous value stays.
            JSONObject(variable)
        }.onFailure {
            log(ERROR, "invalid variable", it)
        }.onSuccess {
            this.variable = variable
        }

        return this
    }

    override fun logger(logger: Logger): GraphqlQueryExecutor {
        this.logger = logger

        return this
    }

    override fun dispatcher(dispatcher: Executor): GraphqlQueryExecutor {
        this.dispatcher = dispatcher

        return this
    }

    override fun execute(callback: GraphqlQueryExecutor.Callback): Cancelable {
        log(DEBUG, "execute")
        val request = RequestData.Builder()
            .setQuery(query)
            .setVariable(variable)
            .build()
        // An exceptional completion of resolve is reported to the callback through onFailure.
        resolve(request).thenAccept {
            log(DEBUG, "execute, thenAccept: $it")

            // Cancellation is checked only here, so a cancel that arrives after this check still
            // lets the callback run.
            if (isCanceled) {
                log(DEBUG, "execute, isCanceled: $isCanceled")

                return@thenAccept
            }

            dispatcher.execute {
                // The first parsed error goes to onFailure and ends the runnable; a null or empty
                // list leads to onResponse instead.
                val errors = ResponseData.convertErrorList(it)
                errors?.firstOrNull()?.let { e ->
                    callback.onFailure(e)

                    return@execute
                }
                callback.onResponse(Response(it, errors))
            }
        }.exceptionally { t ->
            log(ERROR, "execute, exceptionally", t)
            // The check also covers failures thrown by the thenAccept stage itself, such as a
            // rejection by dispatcher.execute.
            if (!isCanceled) {
                dispatcher.execute {
                    // CompletableFuture wraps failures in CompletionException, so the cause is
                    // passed on when present.
                    callback.onFailure(t.cause ?: t)
                }
            }
            null
        }

        // The executor itself is the handle, so canceling it affects the whole instance.
        return this
    }

    override fun future(): Future<Response> {
        val request = RequestData.Builder()
            .setQuery(query)
            .setVariable(variable)
            .build()

        // This path ignores the canceled flag and reports GraphQL errors inside the Response
        // instead of as exceptions.
        return resolve(request).thenApply { response ->
            Response(
                data = response,
                errors = ResponseData.convertErrorList(response)
            )
        }
    }

    override fun cancel() {
        log(DEBUG, "cancel")
        canceled.set(true)
    }

    override val isCanceled: Boolean
        get() = canceled.get()
}
