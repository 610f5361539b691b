package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract.Events
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.garrilix.common.utils.calendarutil.CalendarDwNotifyUtil
import java.util.Calendar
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
        activity.contentResolver.delete(Events.CONTENT_URI, "${Events.TITLE} = ?", arrayOf(TITLE))
        val event = if (!on) null else CalendarDwNotifyUtil.addDailyEvent(activity, ACCOUNT, TITLE, "今天还没签到哦，签到领金币",
            Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 1)
                set(Calendar.HOUR_OF_DAY, 9)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis)
        PreferenceStore.putBoolean(KEY_REMIND, event != null)
    }

    companion object {
        private const val TITLE = "签到提醒"
        private const val ACCOUNT = "sign_in"
        private const val KEY_REMIND = "KEY_SIGN_IN_REMIND"

        @JvmStatic
        fun isRemindOn(context: Context) = PreferenceStore.getBoolean(KEY_REMIND)
    }
}
