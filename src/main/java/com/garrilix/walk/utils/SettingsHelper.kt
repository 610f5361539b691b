package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.ACCOUNT_TYPE_LOCAL
import android.provider.CalendarContract.CALLER_IS_SYNCADAPTER
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.TimeZone
import unnamed.PreferenceStore

/** The daily sign-in reminder: a repeating event in the system calendar at 9:00 from tomorrow on, with an alert. */
class SettingsHelper {
    /**
     * Sets ([on]) or clears the reminder. Without the calendar permission it is asked for with
     * [requestCode] and nothing changes until the user tries again.
     */
    fun setRemind(requestCode: Int, activity: Activity, on: Boolean) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), requestCode)
            return
        }
        val resolver = activity.contentResolver
        resolver.delete(Events.CONTENT_URI, "${Events.TITLE} = ?", arrayOf(TITLE))
        val event = if (!on) null else calendarId(activity)?.let { calendarId ->
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            resolver.insert(Events.CONTENT_URI, ContentValues().apply {
                put(Events.CALENDAR_ID, calendarId)
                put(Events.TITLE, TITLE)
                put(Events.DESCRIPTION, "今天还没签到哦，签到领金币")
                put(Events.DTSTART, start)
                put(Events.DURATION, "PT10M")
                put(Events.RRULE, "FREQ=DAILY")
                put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(Events.HAS_ALARM, 1)
            })
        }
        event?.let {
            resolver.insert(Reminders.CONTENT_URI, ContentValues().apply {
                put(Reminders.EVENT_ID, ContentUris.parseId(it))
                put(Reminders.MINUTES, 0)
                put(Reminders.METHOD, Reminders.METHOD_ALERT)
            })
        }
        PreferenceStore.putBoolean(KEY_REMIND, event != null)
    }

    /** The first calendar; a local one is made when there is none. */
    private fun calendarId(context: Context): Long? {
        val resolver = context.contentResolver
        resolver.query(Calendars.CONTENT_URI, arrayOf(Calendars._ID), null, null, null)?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        val uri = Calendars.CONTENT_URI.buildUpon().appendQueryParameter(CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT).appendQueryParameter(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_LOCAL).build()
        return resolver.insert(uri, ContentValues().apply {
            put(Calendars.NAME, ACCOUNT)
            put(Calendars.ACCOUNT_NAME, ACCOUNT)
            put(Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE_LOCAL)
            put(Calendars.CALENDAR_DISPLAY_NAME, TITLE)
            put(Calendars.VISIBLE, 1)
            put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER)
            put(Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(Calendars.SYNC_EVENTS, 1)
        })?.let { ContentUris.parseId(it) }
    }

    companion object {
        private const val TITLE = "签到提醒"
        private const val ACCOUNT = "sign_in"
        private const val KEY_REMIND = "KEY_SIGN_IN_REMIND"

        @JvmStatic
        fun isRemindOn(context: Context) = PreferenceStore.getBoolean(KEY_REMIND)
    }
}
