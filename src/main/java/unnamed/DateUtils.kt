/*
 * Formats dates with patterns in the device's locale, and answers weekday and same-day questions.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    const val DEFAULT_FORMAT = "yyyy-MM-dd"

    fun dateToString(date: Date, format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(date)

    fun millisToString(millis: Long, format: String) = dateToString(Date(millis), format)

    /** This moment one day ago. */
    fun getYesterday(): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.time

    /** The date's weekday: "周一" … "周日", or "星期一" … "星期日" when short is false. */
    fun getWeekday(date: Date, short: Boolean): String {
        val calendar = Calendar.getInstance().apply { time = date }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the string:
        // a Sunday gives index 0, "日".
        val day = "日一二三四五六"[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        return (if (short) "周" else "星期") + day
    }

    /**
     * Compares calendar days by formatting both as yyyy-MM-dd in the default time zone.
     */
    fun isToday(millis: Long) = millisToString(millis, DEFAULT_FORMAT) == dateToString(Date(), DEFAULT_FORMAT)
}
