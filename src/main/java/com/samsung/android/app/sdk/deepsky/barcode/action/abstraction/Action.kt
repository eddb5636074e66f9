/*
 * Base for barcode actions: subclasses supply a title string resource and an Intent, and execute
 * starts that Intent, logging and returning false on any throwable.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.abstraction

import android.content.Context
import android.content.Intent

import com.samsung.android.app.sdk.deepsky.barcode.logger.LibLogger

abstract class Action(context: Context) {
    val appContext: Context = context.applicationContext
    open val tag = "Action"
    abstract fun getTitleId(): Int
    abstract fun getIntent(): Intent

    open fun execute(): Boolean {
        // getIntent is also called inside runCatching, so an error while building the Intent also
        // yields false.
        runCatching {
            appContext.startActivity(getIntent())
        }.onFailure {
            LibLogger.i(tag, "execute failure ${it.message}")
            return false
        }
        return true
    }
}
