/*
 * Converts dp to px by screen density and rounds half up: 10dp at density 2.75 gives 28.
 */
package com.garrilix.common.utils

import android.content.Context

object DimenUtils {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
