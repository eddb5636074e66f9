/*
 * Turns a parsed calendar code into an insert intent for the calendar's events, filled with times,
 * title, place and description, and supplies the label for its button. The Intent object comes
 * from the Injector.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import com.google.zxing.client.result.CalendarParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class AddEventAction(
    context: Context,
    private val calendarParsedResult: CalendarParsedResult,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    override fun getIntent(): Intent {
        // Opens the calendar's new-event screen filled in from the code; an event without an end
        // ends when it starts.
        val end = calendarParsedResult.endTimestamp.takeIf { it >= 0 } ?: calendarParsedResult.startTimestamp
        return injector.intent.apply {
            // ACTION_INSERT on the events content URI asks a calendar app for its new-event
            // editor.
            action = Intent.ACTION_INSERT
            data = CalendarContract.Events.CONTENT_URI
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarParsedResult.startTimestamp)
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end)
            // Only the start's all-day flag is passed; the end's flag is not read.
            putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, calendarParsedResult.isStartAllDay)
            putExtra(CalendarContract.Events.TITLE, calendarParsedResult.summary)
            putExtra(CalendarContract.Events.EVENT_LOCATION, calendarParsedResult.location)
            putExtra(CalendarContract.Events.DESCRIPTION, calendarParsedResult.description)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_add_to_calendar
    }
}
