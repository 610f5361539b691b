package com.garrilix.common.utils

import android.content.Context
import unnamed.DensityUtils

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp(dp: Int) = DensityUtils.dp2px(dp)
}
