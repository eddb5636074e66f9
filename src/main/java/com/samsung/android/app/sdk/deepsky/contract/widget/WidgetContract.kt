/*
 * Holds fixed string constants shared with callers: the names of the widget-focus operations and
 * the enabled check, plus the keys under which a result, stack id, component name list and pending
 * intent are passed.
 */
package com.samsung.android.app.sdk.deepsky.contract.widget

object WidgetContract {

    const val IS_ENABLED: String = "isEnabled"

    const val ENABLE_WIDGET_FOCUS: String = "enableWidgetFocus"
    const val DISABLE_WIDGET_FOCUS: String = "disableWidgetFocus"

    const val SUBSCRIBE_WIDGET_FOCUS: String = "subscribeWidgetFocus"
    const val UNSUBSCRIBE_WIDGET_FOCUS: String = "unsubscribeWidgetFocus"

    const val IS_SUBSCRIBED_WIDGET_FOCUS: String = "isSubscribedWidgetFocus"
    const val GET_ENABLED_WIDGET_FOCUS_ID_LIST: String = "getEnabledWidgetFocusIdList"
    
    const val RESULT_WIDGET_FOCUS: String = "result_widget_focus"
    /**
     * The key's value does not match the constant's name, so callers must use the constant itself.
     */
    const val KEY_STACK_ID: String = "smartWidgetIdKey"
    const val KEY_WIDGET_COMPONENT_NAME_LIST: String = "widgetComponentNameListKey"
    const val KEY_PENDING_INTENT: String = "pendingIntentKey"
}
