package com.garrilix.common.utils

import java.util.Locale

object TimeFormatUtils {
    /** Seconds as "mm:ss", e.g. 330 gives "05:30"; null gives "00:00". */
    fun formatTime(seconds: Long?): String {
        val s = maxOf(seconds ?: 0L, 0L)
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** The wait for the next life, "mm:ss". */
    fun formatLiveTime(seconds: Long?) = formatTime(seconds)

    /** The challenge's time left, "HH:mm:ss". */
    fun formatRemaining(seconds: Long?): String {
        val s = maxOf(seconds ?: 0L, 0L)
        return String.format(Locale.US, "%02d:%s", s / 3600, formatTime(s % 3600))
    }
}
