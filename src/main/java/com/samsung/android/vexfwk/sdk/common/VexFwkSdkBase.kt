/*
 * Keeps at most one VexFwkSession per usecase in a map guarded by its own lock and shared by the
 * configure and run paths of a subclass. Subclasses build sessions inside configureWith and fetch
 * them with getSession. close shuts every session and empties the map.
 */
package com.samsung.android.vexfwk.sdk.common

import com.samsung.android.vexfwk.session.VexFwkNativeSession
import com.samsung.android.vexfwk.session.VexFwkSession
import com.samsung.android.vexfwk.session.VexFwkSessionConfig
import com.samsung.android.vexfwk.session.VexFwkUsecase

/**
 * Base of the detectors: holds their sessions, one per usecase, until close().
 */
open class VexFwkSdkBase : AutoCloseable {
    private val sessions: MutableMap<VexFwkUsecase, VexFwkSession> = HashMap()

    /**
     * Runs the configuration block on sdk; when it fails, the sessions made so far are closed
     * before the failure is rethrown.
     */
    protected fun <T : VexFwkSdkBase> configureWith(sdk: T, block: T.() -> Unit): T {
        try {
            sdk.block()
        } catch (e: Exception) {
            sdk.close()
            throw e
        }
        return sdk
    }

    protected fun createSession(usecase: VexFwkUsecase, configure: VexFwkSessionConfig.() -> Unit) {
        val config = VexFwkSessionConfig(usecase)
        config.configure()
        synchronized(sessions) {
            // Configuring a usecase a second time replaces its session, and the old one is closed
            // here.
            sessions.put(usecase, VexFwkSession(config))?.close()
        }
    }

    protected fun getSession(usecase: VexFwkUsecase): VexFwkSession {
        // An unconfigured usecase, or any usecase after close, fails with IllegalStateException.
        return synchronized(sessions) { sessions[usecase] }
            ?: throw IllegalStateException("$usecase session is not configured")
    }

    override fun close() {
        synchronized(sessions) {
            sessions.values.forEach { it.close() }
            sessions.clear()
        }
    }

    companion object {
        @JvmStatic
        fun isAvailable(usecase: VexFwkUsecase): Boolean = VexFwkNativeSession.isSupported(usecase)
    }
}
