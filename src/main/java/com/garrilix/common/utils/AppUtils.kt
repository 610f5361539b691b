/*
 * Reads the installed package's version name, or an empty string when it has none.
 */
package com.garrilix.common.utils

import android.content.Context

object AppUtils {
    fun getVersionName(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
