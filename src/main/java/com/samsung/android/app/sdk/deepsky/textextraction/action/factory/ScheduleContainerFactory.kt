/*
 * Schedule capsule: calendar title and icon, and an action that opens the calendar's screen for
 * inserting a new event.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

/**
 * Opens a new calendar event named after the schedule the image shows ("Title", else "Name").
 */
internal class ScheduleContainerFactory : BaseContainerFactory() {
    override val title: String
        get() = context?.getString(ResourceIds.string.add_to_calendar) ?: ""

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_calendar, context)

    override fun runAction(): Boolean {
        // "Title", then "Name". Unlike the location action, having neither still opens the editor
        // with an empty title, so this never returns false.
        val eventTitle = json?.get(JSON_KEY_TITLE)?.takeIf { it.isJsonPrimitive }?.asString
            ?: json?.get(JSON_KEY_NAME)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        // ACTION_INSERT on Events.CONTENT_URI opens a prefilled event editor. Only the title is
        // filled; times are left to the user.
        context?.startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, eventTitle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    companion object {
        const val JSON_KEY_TITLE = "Title"
        const val JSON_KEY_NAME = "Name"
    }
}
