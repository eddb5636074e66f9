/*
 * Wraps android.util.Log: each level method keeps the tag and logs the message after
 * makeUpMessage, which adds the caller's location when the stack is deep enough.
 */
package com.samsung.android.vexfwk.log

import android.util.Log

class VexFwkLog {

  companion object {
    @JvmStatic
    public fun d(tag: String?, msg: String) {
      Log.d(tag, makeUpMessage(msg))
    }

    @JvmStatic
    public fun e(tag: String, msg: String) {
      Log.e(tag, makeUpMessage(msg))
    }

    @JvmStatic
    public fun i(tag: String?, msg: String) {
      Log.i(tag, makeUpMessage(msg))
    }

    // Prefixes the message with the calling frame's file, line and method
    @JvmStatic
    private fun makeUpMessage(msg: String): String {
      val stackTrace = Thread.currentThread().stackTrace
      // Shallower stacks log the message unchanged.
      if (stackTrace.size > 5){
        // Index 4 is counted past the runtime's stack-walk frames and this class's own frames, so
        // an extra wrapper level would report the wrong frame.
        val fileName = stackTrace[4].fileName
        val line = stackTrace[4].lineNumber
        val method = stackTrace[4].methodName
        return "$fileName:$line $method" + ": " + msg
      }
      return msg
    }

    @JvmStatic
    public fun v(tag: String?, msg: String) {
      Log.v(tag, makeUpMessage(msg))
    }

    @JvmStatic
    public fun w(tag: String?, msg: String) {
      Log.w(tag, makeUpMessage(msg))
    }
  }
}
