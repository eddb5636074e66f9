/*
 * Keeps the application context in a static field for global lookup, turns on main-looper tracing,
 * then registers the capture app's handlers inside a trace section: the Bixby action handler only
 * when the feature is supported, the analytics configuration, the command SDK handler and the
 * routine handler. The context is stored before init so that it is already set while the handlers
 * are created.
 */
package com.samsung.android.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.samsung.android.app.bixby2.BixbyExecutor
import com.samsung.android.app.routine.CaptureRoutineActionHandler
import com.samsung.android.app.settings.SamsungCaptureCommandActionHandler
import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.log.TraceUtils
import com.samsung.android.sdk.command.CommandSdk
import com.samsung.android.sdk.routines.v3.RoutineSdkProvider

open class SmartCaptureApplication : Application() {

    val log = Logger.getLogger(SmartCaptureApplication::class.java)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        // Returns null until onCreate has run.
        fun getAppContext(): Context? {
            return appContext
        }
    }

    private fun init() {
        if (FeatureUtils.isSupportBixby()) {
            BixbyExecutor(this).addActionHandler()
        }

        SmartCaptureSamsungAnalyticsUtils.setConfiguration(this)

        CommandSdk.getInstance().handler = SamsungCaptureCommandActionHandler(this)
        RoutineSdkProvider.getInstance().setHandler(null, CaptureRoutineActionHandler())
    }

    // Looper.setTraceTag is hidden API, so it is reached through reflection
    private fun setTraceTag() {
        try {
            val cls = Class.forName("android.os.Looper")
            val method = cls.getDeclaredMethod("setTraceTag", Long::class.javaPrimitiveType)
            // The main looper gets trace tag 1; any failure, such as the method being absent or
            // blocked, is only logged and startup goes on.
            method.invoke(mainLooper, 1L)
        } catch (e: Throwable) {
            log.error("setTraceTag - test e = $e")
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        setTraceTag()
        // If init throws, the matching endSection is never reached.
        TraceUtils.beginSection("applicationInit")
        init()
        TraceUtils.endSection("applicationInit")
    }
}
