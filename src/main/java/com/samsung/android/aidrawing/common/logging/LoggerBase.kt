/*
 * Implements every Logger overload on top of one abstract message call, which subclasses route to
 * an output. The plain overloads check the level, join up to 100 params with spaces and send "tag
 * msg params". The time overloads first compare the time with a threshold, append it to msg and
 * then call the plain overload of the same severity, which applies the level check.
 */
package com.samsung.android.aidrawing.common.logging

abstract class LoggerBase(
    private val level: Int,
    val tag: String
) : Logger {

    private fun isContainAiKeyword(tag: String, message: String): Boolean {
        return message.contains("GenAI", true) ||
                message.contains("GenerativeAi", true) ||
                message.contains("AiGen", true) ||
                tag.contains("GenAI", true) ||
                tag.contains("GenerativeAi", true) ||
                tag.contains("AiGen", true)
    }

    // Appends the elapsed time to the message
    private fun describeTime(time: Long, msg: String): String {
        // No separator is added, so msg "load took " with time 35 gives "load took 35"; callers
        // supply the spacing.
        return StringBuilder().append(msg).append(time).toString()
    }

    override fun debug(msg: String, vararg params: Any?) {
        // With level 3 (info) this is 3 >= 4, which is false, so debug output is dropped; level 4
        // lets every severity through.
        if (level >= Logger.LEVEL_DEBUG) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            // With no params paramsMsg is empty, which leaves a trailing space after msg.
            message(Logger.LEVEL_DEBUG, "$tag $msg $paramsMsg", throwable = null)
        }
    }

    override fun error(throwable: Throwable, msg: String, vararg params: Any?) {
        if (level >= Logger.LEVEL_ERROR) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            message(Logger.LEVEL_ERROR, "$tag $msg $paramsMsg", throwable)
        }
    }

    override fun info(msg: String, vararg params: Any?) {
        if (level >= Logger.LEVEL_INFO) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            message(Logger.LEVEL_INFO, "$tag $msg $paramsMsg", throwable = null)
        }
    }

    override fun warning(throwable: Throwable, msg: String, vararg params: Any?) {
        if (level >= Logger.LEVEL_WARNING) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            message(Logger.LEVEL_WARNING, "$tag $msg $paramsMsg", throwable)
        }
    }

    override fun debug(time: Long, msg: String, vararg params: Any?) {
        // Only times strictly above 20 are logged; the level is checked later by the plain
        // overload called here.
        if (time > Logger.KEY_LAGGING_THRESHOLD) {
            // Both branches build the same text, since an empty spread adds nothing to paramsMsg.
            if (params.isEmpty()) {
                debug(describeTime(time, msg))
            } else {
                debug(describeTime(time, msg), *params)
            }
        }
    }

    override fun error(msg: String, vararg params: Any?) {
        if (level >= Logger.LEVEL_ERROR) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            message(Logger.LEVEL_ERROR, "$tag $msg $paramsMsg", throwable = null)
        }
    }

    override fun info(time: Long, msg: String, vararg params: Any?) {
        if (time > Logger.KEY_LAGGING_THRESHOLD) {
            if (params.isEmpty()) {
                info(describeTime(time, msg))
            } else {
                info(describeTime(time, msg), *params)
            }
        }
    }

    override fun warning(msg: String, vararg params: Any?) {
        if (level >= Logger.LEVEL_WARNING) {
            val paramsMsg = params.joinToString(" ", limit = Logger.BUF_LIMIT)
            message(Logger.LEVEL_WARNING, "$tag $msg $paramsMsg", throwable = null)
        }
    }

    /**
     * Same threshold rule as the other time overloads; error and warning have no form with an
     * explicit threshold.
     */
    override fun error(time: Long, msg: String, vararg params: Any?) {
        if (time > Logger.KEY_LAGGING_THRESHOLD) {
            if (params.isEmpty()) {
                error(describeTime(time, msg))
            } else {
                error(describeTime(time, msg), *params)
            }
        }
    }

    override fun warning(time: Long, msg: String, vararg params: Any?) {
        if (time > Logger.KEY_LAGGING_THRESHOLD) {
            if (params.isEmpty()) {
                warning(describeTime(time, msg))
            } else {
                warning(describeTime(time, msg), *params)
            }
        }
    }

    override fun debug(threshold: Long, time: Long, msg: String, vararg params: Any?) {
        // The caller chooses the threshold, and the test is still strictly greater: with threshold
        // 50, time 50 logs nothing and time 51 logs.
        if (time > threshold) {
            if (params.isEmpty()) {
                debug(describeTime(time, msg))
            } else {
                debug(describeTime(time, msg), *params)
            }
        }
    }

    override fun info(threshold: Long, time: Long, msg: String, vararg params: Any?) {
        if (time > threshold) {
            if (params.isEmpty()) {
                info(describeTime(time, msg))
            } else {
                info(describeTime(time, msg), *params)
            }
        }
    }

    /**
     * Receives the finished text; the subclass decides where it goes and what happens for unknown
     * levels.
     */
    abstract fun message(level: Int, msg: String, throwable: Throwable?)
}
