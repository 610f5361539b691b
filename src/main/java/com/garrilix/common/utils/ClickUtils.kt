package com.garrilix.common.utils

import android.os.SystemClock

/** Lets through one tap per half second, so a quick second tap does not act twice. */
object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    /** True, and counted, when the last counted tap is at least half a second ago. */
    fun isSingleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL) return false
        lastClickTime = now
        return true
    }

    fun isValidClick() = isSingleClick()

    fun isClickValid() = isSingleClick()

    fun isClickAllowed() = isSingleClick()

    fun isAllowed() = isSingleClick()

    /** True for a tap that comes too soon after the last counted one. */
    fun isFastClick() = !isSingleClick()

    fun resetClickTime() {
        lastClickTime = 0L
    }
}
