package com.garrilix.common.utils

import android.os.SystemClock
import com.garrilix.common.app.AppConstants

/** Lets through one tap per half second, so a quick second tap does not act twice. */
object ClickUtils {
    private const val INTERVAL = 500L
    private var lastClickTime = 0L
    private var lastAllowedTime = 0L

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

    /** The start of an animation that a tap leads to: a window of its own, so the tap that led here does not block it. */
    fun isAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAllowedTime != 0L && now - lastAllowedTime < INTERVAL) return false
        lastAllowedTime = now
        return true
    }

    fun isLoggedIn() = AppConstants.userInfo.isLoggedIn()

    /** True for a tap that comes too soon after the last counted one. */
    fun isFastClick() = !isSingleClick()

    fun resetClickTime() {
        lastClickTime = 0L
        lastAllowedTime = 0L
    }
}
