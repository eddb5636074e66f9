/*
 * Forwards to android.os.Trace, where sections nest per thread, so each endSection must come on
 * the thread of its matching beginSection.
 */
package com.samsung.android.app.smartcapture.baseutil.log

import android.os.Trace

/** Marks named sections of work in the system trace. */
object TraceUtils {
    @JvmStatic
    fun beginSection(name: String) {
        Trace.beginSection(name)
    }

    /** Closes the innermost open section; the name tells the reader which one it is. */
    @JvmStatic
    fun endSection(name: String) {
        Trace.endSection()
    }
}
