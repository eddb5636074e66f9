/*
 * Presents a calendar event decoded from a barcode. The title comes from a fixed string resource,
 * and the body fills a localized template with the event's summary and start date, plus the start
 * time for timed events. The spoken body reuses that same text, and the single action adds the
 * event.
 */
package com.samsung.android.app.sdk.deepsky.barcode.parser.adapter

import android.content.Context
import android.text.format.DateFormat

import com.google.zxing.client.result.CalendarParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.AddEventAction
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action

import java.util.Locale

internal class CalendarBarcodeAdapter(
    context: Context,
    private val calendarParsedResult: CalendarParsedResult,
) : BarcodeParsedResult {

    /**
     * Only the application context is kept; the context passed in is not stored.
     */
    private val appContext: Context = context.applicationContext

    override fun getTitle(): String = appContext.getString(R.string.barcode_dialog_title_calendar)

    override fun getBody(): String {
        val locale = Locale.getDefault()
        // A null summary becomes an empty string so the template can still be formatted.
        val summary = calendarParsedResult.summary ?: ""
        // `getBestDateTimePattern` reorders the weekday, day and month fields to suit the default
        // locale.
        val dateTemplate = DateFormat.getBestDateTimePattern(locale, "EEE, d MMM")
        val dateString = DateFormat.format(dateTemplate, calendarParsedResult.start) ?: ""

        // All-day events use the two-argument template with the date only, while other events also
        // pass the formatted start time as a third argument.
        return if (calendarParsedResult.isStartAllDay) {
            appContext.getString(
                R.string.barcode_dialog_body_calendar_event_param2, summary, dateString,
            )
        } else {
            val timeTemplate = DateFormat.getBestDateTimePattern(locale, "h:mm a")
            val timeString = DateFormat.format(timeTemplate, calendarParsedResult.start) ?: ""

            appContext.getString(
                R.string.barcode_dialog_body_calendar_event_param3, summary, dateString, timeString,
            )
        }
    }

    override fun getBodyTts(): String = getBody()

    override fun getActions(): List<Action> = listOf(AddEventAction(appContext, calendarParsedResult))
}
