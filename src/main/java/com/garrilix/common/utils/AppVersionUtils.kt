/*
 * Reads the installed package's version code through the application context held by Ktx.
 */
package com.garrilix.common.utils

import me.hgj.jetpackmvvm.base.Ktx

object AppVersionUtils {
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = Ktx.app.packageManager.getPackageInfo(Ktx.app.packageName, 0).versionCode
}
