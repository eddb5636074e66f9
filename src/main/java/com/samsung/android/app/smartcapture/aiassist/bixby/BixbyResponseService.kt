/*
 * Relays messages between two bound clients through one Messenger backed by a main-looper Handler.
 * A client sending what 5 registers its replyTo as the activity endpoint, and what 6 clears it. A
 * what 1 message records its sender as the response endpoint and passes the package name from its
 * Bundle to the activity as what 7. A what 4 message passes its Uri to the response endpoint as
 * what 3. The activity must connect before 1 arrives, and 1 before 4, or the forward has no
 * endpoint.
 */
package com.samsung.android.app.smartcapture.aiassist.bixby

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class BixbyResponseService : Service() {

    private val log = Logger.getLogger(BixbyResponseService::class.java)

    /**
     * Each client's Messenger is kept until it is replaced or disconnects; with none set, sends
     * are a silent no-op.
     */
    private var activityMessenger: Messenger? = null
    private var responseMessenger: Messenger? = null

    /**
     * Bound to the main looper, so messages are handled one at a time on the main thread, and both
     * messenger fields are only read and written there.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                5 -> {
                    log.debug(TAG, "MSG_SMARTSELECT_CONNECT")
                    activityMessenger = msg.replyTo
                }

                6 -> {
                    log.debug(TAG, "MSG_SMARTSELECT_DISCONNECT")
                    activityMessenger = null
                }

                1 -> {
                    log.debug(TAG, "MSG_SMARTSELECT_SET_RESPONSE")
                    responseMessenger = msg.replyTo
                    // Forward the requesting package name to the connected activity
                    val reply = Message.obtain()
                    reply.what = 7
                    // The cast to a non-null Bundle throws if obj is null or of another type, so a
                    // what 1 message must carry a Bundle.
                    val packageName: String? = getPackageNameFromBundle((msg.obj as Bundle))
                    reply.obj = packageName
                    try {
                        activityMessenger?.send(reply)
                    } catch (e: RemoteException) {
                        log.debug(TAG, "send to activity failed: $e")
                    }
                }

                4 -> {
                    log.debug(TAG, "MSG_SMARTSELECT_SET_URI")
                    // Forward the image uri to the response messenger
                    val reply = Message.obtain()
                    reply.what = 3
                    // The nullable cast lets a message with no obj pass on a null Uri.
                    reply.obj = msg.obj as Uri?
                    try {
                        responseMessenger?.send(reply)
                    } catch (e: RemoteException) {
                        log.debug(TAG, "send to response failed: $e")
                    }
                }
                else -> {}
            }
        }
    }

    private val messenger = Messenger(handler)
    /**
     * Example: a "params" map of {packageName=[a.b, c.d]} yields "a.b"; a missing key yields null,
     * while an empty list throws on get(0).
     */
    private fun getPackageNameFromBundle(params: Bundle): String? {
        val appPackage: HashMap<String, List<String>> =
            params.getSerializable("params", HashMap::class.java) as HashMap<String, List<String>>
        val packageNameList = appPackage["packageName"]
        return packageNameList?.get(0)
    }

    override fun onBind(intent: Intent?): IBinder {
        log.debug(TAG, "BixbyResponseService onBind")
        return messenger.binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        log.debug(TAG, "BixbyResponseService onUnbind")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        log.debug(TAG, "BixbyResponseService onDestroy")
        super.onDestroy()
    }

    companion object {

        private const val TAG = "BixbyResponseService"
    }
}
