/*
 * Binds to a remote suggestion view service and exchanges Messenger messages with it to obtain,
 * relayout and release a SurfacePackage that the service renders for one configured suggestion
 * item. Each public request first makes sure a bind is in progress, then either sends its message
 * at once or waits in a small queue until onServiceConnected supplies the server Messenger and
 * drains it. Replies come back to clientMessenger on the main looper and are routed by message
 * code to the listener lambdas that callers register. Binding state, the server Messenger, the
 * queue and the listeners are shared fields, and the service can end the session by unbinding on
 * error, dismissal, expiry or disconnect.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.SurfaceControlViewHost

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionData
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewContracts
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewRequest
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SurfaceViewInfo

import java.util.concurrent.ArrayBlockingQueue

class SurfacePackageUpdaterRemoteImpl(
    private val context: Context,
    private val viewConfig: SuggestionViewConfig
) : SurfacePackageUpdater {
    /**
     * Values copied from the config when the instance is built; every request built by
     * createRequest reuses them.
     */
    private val item = viewConfig.item
    private val viewSpec = viewConfig.viewSpec
    private val maxSuggestionCount = viewConfig.maxSuggestionCount
    private val includedIdList = viewConfig.includedDataId
    private val excludedIdList = viewConfig.excludedDataId

    /**
     * Actions waiting for a connection, in arrival order. Capacity is 5, so when five are already
     * waiting, offer returns false and the new action is not kept.
     */
    private val requestQueue = ArrayBlockingQueue<(Messenger) -> Unit>(5)
    /**
     * Null until onServiceConnected sets it, and reset to null by a new bind or a disconnect.
     * While it is null, requestToServer queues actions instead of sending them.
     */
    private var serverMessenger: Messenger? = null
    // received messages from service
    private val clientMessenger = Messenger(
        ClientIncomingHandler {
            Log.d(TAG, "received from service, $it")
            // Unknown codes fall through the when with no effect.
            when (it.what) {
                // surface package response
                11 -> {
                    SuggestionViewContracts.getResponseFromMsg(it)?.also { response ->
                        if (!response.isValid) {
                            Log.e(TAG, "error message: ${response.errorMessage}")
                            doUnbindService(context)
                            disconnectedConsumer?.invoke("${response.errorMessage}")
                            return@ClientIncomingHandler
                        }

                        // runCatching keeps a missing field from throwing out of the main-thread
                        // handler; a null package, width or height is only logged.
                        runCatching {
                            val surfacePackage = response.surfacePackage ?: error("surfacePackage is null")
                            val width = response.width ?: error("width is null")
                            val height = response.height ?: error("height is null")
                            surfacePackageConsumer?.invoke(surfacePackage, width, height)
                        }.onFailure { t ->
                            Log.e(TAG, "update surface package: ", t)
                        }
                    }
                }

                // motion event
                18 -> {
                    SuggestionViewContracts.getResponseFromMsg(it)?.also { response ->
                        runCatching {
                            val actionId = checkNotNull(response.actionId)
                            motionEventConsumer?.invoke(actionId)
                        }.onFailure { t ->
                            Log.e(TAG, "motionEvent", t)
                        }
                    }
                }

                // click
                15 -> {
                    SuggestionViewContracts.getResponseFromMsg(it)?.also { response ->
                        runCatching {
                            val id = checkNotNull(response.viewId)
                            val dataId = checkNotNull(response.dataId)
                            val actionUrl = response.actionUrl
                            // The clicked entry is looked up by id among the configured item's
                            // entries. If no id matches, no listener is called. Otherwise the
                            // listener gets a copy carrying the actionUrl from the service.
                            val clickedData = item.items.firstOrNull { it.id == dataId }
                            clickedData?.also { data ->
                                clickedConsumer?.invoke(data.copy(actionUrl = actionUrl), id)
                            }
                        }.onFailure { t ->
                            Log.e(TAG, "clicked", t)
                        }
                    }
                }

                // layout changed
                16 -> {
                    SuggestionViewContracts.getResponseFromMsg(it)?.also { response ->
                        runCatching {
                            val width = response.width ?: error("width is null")
                            val height = response.height ?: error("height is null")
                            layoutChangedConsumer?.invoke(width, height)
                        }.onFailure { t ->
                            Log.e(TAG, "layout changed: ", t)
                        }
                    }
                }

                // error
                20 -> {
                    SuggestionViewContracts.getResponseFromMsg(it)?.also { response ->
                        Log.e(TAG, "error, message: ${response.errorMessage}")
                    }
                }

                // dismissed
                17 -> {
                    // Unbinds before notifying, so a listener that starts a new getSurfacePackage
                    // triggers a fresh bind.
                    doUnbindService(context)
                    dismissedConsumer?.invoke()
                }

                // expired
                14 -> {
                    doUnbindService(context)
                    disconnectedConsumer?.invoke("expired")
                }
            }
        }
    )

    /**
     * Builds the request sent by every outgoing message. The surface hash from the view info
     * becomes packageKey, and the item id, view spec, count limit and id filters come from the
     * config.
     */
    private fun createRequest(info: SurfaceViewInfo) = SuggestionViewRequest(
        packageKey = info.surfaceHash,
        entityId = item.id,
        viewInfo = info,
        viewSpec = viewSpec,
        maxCount = maxSuggestionCount,
        includedDataId = includedIdList,
        excludedDataId = excludedIdList
    )

    /**
     * Guards doBindService and doUnbindService, so repeated calls to either are no-ops until the
     * other one runs.
     */
    private var isBound = false
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected")
            serverMessenger = Messenger(service)
            serverMessenger?.also {
                // Queued actions run only after serverMessenger is set, so actions that call
                // requestToServer during the drain send directly.
                executePendingRequest(it)
            }
        }

        private fun executePendingRequest(server: Messenger) {
            Log.i(TAG, "executePendingRequest, size: ${requestQueue.size}")
            // Drains in FIFO order. For example, a getSurfacePackage followed by a relayout made
            // before the connection reach the service in that order.
            while (requestQueue.isNotEmpty()) {
                requestQueue.poll()?.invoke(server)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.i(TAG, "onServiceDisconnected")
            serverMessenger = null
            // Pending actions are discarded rather than replayed on a later connection, so callers
            // must issue new requests after the disconnected callback.
            requestQueue.clear()
            disconnectedConsumer?.invoke("onServiceDisconnected")
            doUnbindService(context)
        }
    }

    private fun doBindService(context: Context) {
        Log.d(TAG, "doBindService, isBound: $isBound")
        if (isBound) return
        // A messenger left from an earlier bind cycle is dropped, so requests wait in the queue
        // for the new connection.
        serverMessenger = null
        Intent().apply {
            component = ComponentName(SERVICE_PKG, SERVICE_NAME)
            context.bindService(this, connection, Context.BIND_AUTO_CREATE)
        }
        isBound = true
    }

    private fun doUnbindService(context: Context) {
        Log.d(TAG, "doUnbindService, isBound: $isBound")
        if (!isBound) return

        // unbindService throws IllegalArgumentException for a connection that is not registered.
        // The failure is logged and isBound is still cleared.
        runCatching {
            context.unbindService(connection)
        }.onFailure {
            Log.e(TAG, "doUnbindService", it)
        }
        isBound = false
    }

    /**
     * With a connection the action runs immediately on the calling thread. Without one it is
     * queued for executePendingRequest.
     */
    private fun requestToServer(action: (Messenger) -> Unit) {
        serverMessenger?.also {
            action(it)
        } ?: requestQueue.offer(action)
    }

    private var surfacePackageConsumer: ((SurfaceControlViewHost.SurfacePackage, Int, Int) -> Unit)? = null
    override fun getSurfacePackage(info: SurfaceViewInfo, consumer: (SurfaceControlViewHost.SurfacePackage, Int, Int) -> Unit) {
        Log.d(TAG, "getSurfacePackage, info: $info")
        // Fails before binding, so an invalid item never starts a service connection.
        if(!item.valid) throw IllegalStateException("getSurfacePackage, item is not valid")
        doBindService(context)

        val request = createRequest(info)
        requestToServer {
            runCatching {
                // The consumer is stored when the action actually runs, so a later code 11 reply
                // goes to the most recent consumer. It is cleared again if building or sending the
                // message fails.
                surfacePackageConsumer = consumer
                SuggestionViewContracts.createMessage(10, request).apply {
                    replyTo = clientMessenger
                    it.send(this)
                }
            }.onFailure { t ->
                when(t) {
                    is RemoteException -> Log.e(TAG, "getSurfacePackage, RemoteException")
                }
                surfacePackageConsumer = null
            }
        }
    }

    /**
     * Compares configs by equality only; it does not check whether a binding exists.
     */
    override fun isAlreadyConnected(config: SuggestionViewConfig) = viewConfig == config

    /**
     * Queues through requestToServer without binding, so a release made while disconnected waits
     * for the next connection.
     */
    override fun onSurfacePackageReleased(info: SurfaceViewInfo) {
        Log.d(TAG, "onSurfacePackageReleased, info: $info")
        val request = createRequest(info)
        requestToServer {
            runCatching {
                SuggestionViewContracts.createMessage(13, request).apply {
                    replyTo = clientMessenger
                    it.send(this)
                }
                // Unbinds only after the send succeeds; a thrown send skips this and leaves the
                // binding in place.
                doUnbindService(context)
            }.onFailure { t ->
                when (t) {
                    is RemoteException -> Log.e(TAG, "onSurfacePackageReleased, RemoteException")
                }
            }
        }
    }

    /**
     * Like release, relayout does not bind, so it waits in the queue if no connection exists.
     */
    override fun relayout(info: SurfaceViewInfo) {
        Log.d(TAG, "relayout, info: $info")
        val request = createRequest(info)
        requestToServer {
            runCatching {
                SuggestionViewContracts.createMessage(12, request).apply {
                    replyTo = clientMessenger
                    it.send(this)
                }
            }.onFailure { t ->
                when (t) {
                    is RemoteException -> Log.e(TAG, "relayout, RemoteException")
                }
            }
        }
    }

    /**
     * Listeners are invoked with safe calls, so events arriving before a listener is set are
     * ignored.
     */
    private var clickedConsumer: ((SuggestionData, Int) -> Unit)? = null
    private var disconnectedConsumer: ((String) -> Unit)? = null
    private var dismissedConsumer: (() -> Unit)? = null
    private var layoutChangedConsumer: ((Int, Int) -> Unit)? = null
    private var motionEventConsumer: ((Int) -> Unit)? = null

    override fun setOnClickListener(consumer: (SuggestionData, Int) -> Unit) {
        clickedConsumer = consumer
    }

    override fun setOnDisconnectedListener(consumer: (String) -> Unit) {
        disconnectedConsumer = consumer
    }

    override fun setOnDismissedListener(consumer: () -> Unit) {
        dismissedConsumer = consumer
    }

    override fun setOnLayoutChangedListener(consumer: (width: Int, height: Int) -> Unit) {
        layoutChangedConsumer = consumer
    }

    override fun setOnMotionEventListener(consumer: (Int) -> Unit) {
        motionEventConsumer = consumer
    }

    /**
     * Bound to the main looper, so every reply and every listener call runs on the main thread
     * regardless of which thread sent the request.
     */
    class ClientIncomingHandler(private val consumer: (Message) -> Unit) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val isSafeToParse = msg.obj is Bundle
            consumer(msg)
        }
    }

    /**
     * Package and class name form the explicit component that doBindService binds to.
     */
    companion object {
        private const val TAG = "SSS:SurfacePackageUpdaterRemoteImpl"
        private const val SERVICE_PKG = "com.samsung.android.smartsuggestions"
        private const val SERVICE_NAME = "com.samsung.android.app.deepsky.service.suggestion.view.SuggestionViewService"
    }
}
