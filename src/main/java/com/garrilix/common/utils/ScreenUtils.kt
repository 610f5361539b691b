/*
 * Screen size in pixels, using the application context when the context is null; dp forwards to
 * DensityUtils.
 */
package com.garrilix.common.utils

import android.content.Context
import me.hgj.jetpackmvvm.base.Ktx
import unnamed.DensityUtils

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context?) = (context ?: Ktx.app).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?) = (context ?: Ktx.app).resources.displayMetrics.heightPixels

    @JvmStatic
    fun dp(dp: Int) = DensityUtils.dp2px(dp)
}
