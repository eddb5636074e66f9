/*
 * Forwards widget-focus requests for a widget stack to a content provider through
 * ContentProviderCaller, and reads back the reply. Every method follows one path: log the call,
 * fill a Bundle taken from SystemDataSource, send a named command, then read the key
 * result_widget_focus from the returned bundle. The class keeps no state of its own between calls,
 * so how enabling, subscribing and their reverses relate is decided entirely on the receiving
 * side.
 */
package com.samsung.android.app.sdk.deepsky.widgetrotation

import android.app.PendingIntent
import android.content.ComponentName
import android.util.Log

import com.samsung.android.app.sdk.deepsky.common.ContentProviderCaller
import com.samsung.android.app.sdk.deepsky.common.SystemDataSource

/**
 * Both dependencies are used only to build and send command bundles, and the class has no other
 * fields.
 */
class WidgetRotationImpl(
    private val contentProviderCaller: ContentProviderCaller,
    private val systemDataSource: SystemDataSource,
) : WidgetRotation {
    companion object {
        /**
         * Logger tag
         */
        private const val TAG = "WidgetRotationImpl"
    }

    override fun enableWidgetFocus(
        stackId: Int,
        widgetComponentNameList: ArrayList<ComponentName>
    ): Boolean {
        Log.i(TAG, "enableWidgetFocus $stackId")
        // The stack id and the component list go under fixed keys that the receiving side must
        // read by the same names; an ArrayList is needed because putParcelableArrayList takes one.
        val res = contentProviderCaller.sendCommand(
            "enableWidgetFocus",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
                putParcelableArrayList(
                    "widgetComponentNameListKey",
                    widgetComponentNameList
                )
            }
        )
        // A null reply, or a reply without the result key, yields false, so a failed call and a
        // real false look the same to callers.
        return res?.getBoolean("result_widget_focus") ?: false
    }

    override fun disableWidgetFocus(stackId: Int): Boolean {
        Log.i(TAG, "disableWidgetFocus $stackId")
        val res = contentProviderCaller.sendCommand(
            "disableWidgetFocus",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
            }
        )
        return res?.getBoolean("result_widget_focus") ?: false
    }

    override fun isEnabled(stackId: Int): Boolean {
        Log.i(TAG, "isEnabled $stackId")
        val res = contentProviderCaller.sendCommand(
            "isEnabled",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
            }
        )
        return res?.getBoolean("result_widget_focus") ?: false
    }

    override fun getEnabledIdList(): List<Int> {
        Log.i(TAG, "getEnabledIdList")
        // This is the only command that sends an empty bundle with no stack id, and its command
        // name differs from the method name.
        val res = contentProviderCaller.sendCommand(
            "getEnabledWidgetFocusIdList",
            systemDataSource.newBundle()
        )
        // Here the result key holds an integer list; if the reply is null or lacks the key, an
        // empty list is returned instead of null.
        return res?.getIntegerArrayList("result_widget_focus") ?: emptyList()
    }

    override fun subscribeWidgetFocus(stackId: Int, pendingIntent: PendingIntent): Boolean {
        Log.i(TAG, "subscribeWidgetFocus $stackId")
        val res = contentProviderCaller.sendCommand(
            "subscribeWidgetFocus",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
                // The PendingIntent goes under its own key next to the stack id; unsubscribing
                // sends only the stack id.
                putParcelable("pendingIntentKey", pendingIntent)
            }
        )
        return res?.getBoolean("result_widget_focus") ?: false
    }

    override fun unsubscribeWidgetFocus(stackId: Int): Boolean {
        Log.i(TAG, "unsubscribeWidgetFocus $stackId")
        val res = contentProviderCaller.sendCommand(
            "unsubscribeWidgetFocus",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
            }
        )
        return res?.getBoolean("result_widget_focus") ?: false
    }

    override fun isSubscribed(stackId: Int): Boolean {
        Log.i(TAG, "isSubscribed $stackId")
        // The command name sent is isSubscribedWidgetFocus, not the method name, so both sides
        // must change together.
        val res = contentProviderCaller.sendCommand(
            "isSubscribedWidgetFocus",
            systemDataSource.newBundle().apply {
                putInt("smartWidgetIdKey", stackId)
            }
        )
        return res?.getBoolean("result_widget_focus") ?: false
    }
}
