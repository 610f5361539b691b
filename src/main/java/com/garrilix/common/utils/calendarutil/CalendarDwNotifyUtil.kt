/*
 * Adds a daily calendar event for one time string, with an alert at its start, and removes it
 * again by title and description. The description carries the time, so deleteEvent removes only
 * the reminders set for this instance's time. insertEvent turns the time into a timestamp for
 * today and passes it to addDailyEvent. That method looks up or creates a calendar, then inserts
 * the event and its reminder. All work runs through the content resolver on the calling thread, so
 * the calendar permissions must already be granted.
 */
package com.garrilix.common.utils.calendarutil

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import android.widget.Toast
import java.util.Calendar
import java.util.TimeZone

/** The daily drink reminder at a time of day ("HH:mm") as a repeating event in the system calendar. */
class CalendarDwNotifyUtil(private val context: Context, private val time: String) {
    private val resolver = context.contentResolver
    private val description = "$time 记得喝水哦"

    /** Adds the event, with an alert at its time, to the first calendar (a local one is made if there is none). */
    fun insertEvent(showToast: Boolean) {
        // A time without a colon, or with parts that are not numbers, throws here; "21:30" gives
        // hour 21 and minute 30.
        val (hour, minute) = time.split(":").map { it.toInt() }
        // Today at that time, even if it has already passed; the daily rule repeats it from then
        // on.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val eventUri = addDailyEvent(context, ACCOUNT, TITLE, description, start)
        // A null uri means no calendar could be found or created, or the event insert failed.
        if (showToast) toast(if (eventUri != null) "已开启${time}喝水提醒" else "添加日历提醒失败")
    }

    fun deleteEvent(showToast: Boolean) {
        // Removes every event with this title and this time's description, so repeated inserts are
        // all deleted together.
        resolver.delete(
            CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ?",
            arrayOf(TITLE, description)
        )
        // Shown whether or not any row was deleted.
        if (showToast) toast("已关闭${time}喝水提醒")
    }

    private fun toast(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    companion object {
        private const val TITLE = "喝水提醒"
        private const val ACCOUNT = "drink_water"

        /**
         * Adds a daily event [title] from [start] on, with an alert at its time, to the first calendar (a local one,
         * [account], is made if there is none). Returns the event's uri, or null when it could not be added.
         */
        fun addDailyEvent(context: Context, account: String, title: String, description: String, start: Long): Uri? {
            val resolver = context.contentResolver
            // Null only when no calendar exists and creating one also fails.
            val calendarId = calendarId(resolver, account, title) ?: return null
            val event = resolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, start)
                // The calendar provider expects DURATION instead of DTEND for a recurring event.
                put(CalendarContract.Events.DURATION, "PT10M")
                put(CalendarContract.Events.RRULE, "FREQ=DAILY")
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, 1)
            }) ?: return null
            // The reminder insert returns its own uri, which is not kept; the caller gets the
            // event's uri.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(event))
                // Zero minutes, so the alert fires at the event's start.
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
            return event
        }

        private fun calendarId(resolver: ContentResolver, account: String, name: String): Long? {
            // Takes whichever calendar the provider lists first; account and name matter only when
            // a new calendar is created.
            resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
                if (it.moveToFirst()) return it.getLong(0)
            }
            // Creating a calendar needs the sync-adapter flag plus the account name and type in
            // the uri, matching the values inserted.
            val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build()
            return resolver.insert(uri, ContentValues().apply {
                put(CalendarContract.Calendars.NAME, account)
                put(CalendarContract.Calendars.ACCOUNT_NAME, account)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
                put(CalendarContract.Calendars.VISIBLE, 1)
                put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, account)
                put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            })?.let { ContentUris.parseId(it) }
        }
    }
}
