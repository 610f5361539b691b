package com.garrilix.common.utils

import android.app.Activity
import com.lxj.xpopup.XPopup

object DialogUtils {
    /** A popup builder for the activity's window. */
    @JvmStatic
    fun createBuilder(activity: Activity) = XPopup.Builder(activity)
}
