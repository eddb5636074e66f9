/*
 * Implements every Logger call by formatting a line, filtering it by severity and handing it to
 * the subclass's message, which only chooses the output. The timed overloads never call message
 * themselves: they check elapsed time, append the duration and go through the plain level method,
 * so both the time check and the level check apply.
 */
package com.samsung.android.app.smartcapture.baseutil.log

import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.BUF_LIMIT
import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.KEY_LAGGING_THRESHOLD
import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.LEVEL_DEBUG
import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.LEVEL_ERROR
import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.LEVEL_INFO
import com.samsung.android.app.smartcapture.baseutil.log.Logger.Companion.LEVEL_WARNING

/**
 * The level is fixed per instance and lower numbers are more severe, so a call at level X is
 * emitted only when level >= X; with the default INFO (3), info, warning and error pass but debug
 * (4) is dropped.
 */
abstract class LoggerBase(
    private val level: Int,
    val tag: String
) : Logger {
    override fun debug(msg: String, vararg obj: Any) {
        if (level >= LEVEL_DEBUG) {
            // Builds "$tag $msg " plus the args joined by spaces, cut after BUF_LIMIT (100) args
            // and followed by " ..."; with tag Foo, msg start and args 1, 2 the line is "Foo start
            // 1 2", and with no args a trailing space is left.
            message(LEVEL_DEBUG, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), null)
        }
    }

    override fun info(msg: String, vararg obj: Any) {
        if (level >= LEVEL_INFO) {
            message(LEVEL_INFO, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), null)
        }
    }

    override fun warning(msg: String, vararg obj: Any) {
        if (level >= LEVEL_WARNING) {
            message(LEVEL_WARNING, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), null)
        }
    }

    override fun error(msg: String, vararg obj: Any) {
        if (level >= LEVEL_ERROR) {
            message(LEVEL_ERROR, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), null)
        }
    }

    override fun debug(time: Long, msg: String, vararg obj: Any) {
        // The check is strictly greater than KEY_LAGGING_THRESHOLD (20), so 20 is dropped; time 35
        // with msg load becomes debug("load 35 ms"), and the unit is always ms.
        if (time > KEY_LAGGING_THRESHOLD) {
            if (obj.isEmpty()) debug("$msg $time ms")
            else debug("$msg $time ms", *obj)
        }
    }

    override fun info(time: Long, msg: String, vararg obj: Any) {
        if (time > KEY_LAGGING_THRESHOLD) {
            if (obj.isEmpty()) info("$msg $time ms")
            else info("$msg $time ms", *obj)
        }
    }

    override fun warning(time: Long, msg: String, vararg obj: Any) {
        if (time > KEY_LAGGING_THRESHOLD) {
            if (obj.isEmpty()) warning("$msg $time ms")
            else warning("$msg $time ms", *obj)
        }
    }

    override fun error(time: Long, msg: String, vararg obj: Any) {
        if (time > KEY_LAGGING_THRESHOLD) {
            if (obj.isEmpty()) error("$msg $time ms")
            else error("$msg $time ms", *obj)
        }
    }

    override fun debug(threshold: Long, time: Long, msg: String, vararg obj: Any) {
        // Works like the time-only overload, but with a bound the caller chooses; the check is
        // still strict.
        if (time > threshold) {
            if (obj.isEmpty()) debug("$msg $time ms")
            else debug("$msg $time ms", *obj)
        }
    }

    override fun info(threshold: Long, time: Long, msg: String, vararg obj: Any) {
        if (time > threshold) {
            if (obj.isEmpty()) info("$msg $time ms")
            else info("$msg $time ms", *obj)
        }
    }

    override fun error(throwable: Throwable, msg: String, vararg obj: Any) {
        // Produces the same text as error(msg), but the throwable is passed on to message so the
        // backend can print it.
        if (level >= LEVEL_ERROR) {
            message(LEVEL_ERROR, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), throwable)
        }
    }

    override fun warning(throwable: Throwable, msg: String, vararg obj: Any) {
        if (level >= LEVEL_WARNING) {
            message(LEVEL_WARNING, "$tag $msg " + obj.joinToString(" ", limit = BUF_LIMIT), throwable)
        }
    }

    /**
     * Receives text that already carries the tag and has passed the level check, so
     * implementations only pick where it goes.
     */
    abstract fun message(level: Int, msg: String, throwable: Throwable?)
}
