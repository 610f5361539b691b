package com.garrilix.walk.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import unnamed.WifiUtils

object WifiNameUtils {
    /** The system tells WiFi names only to apps with a location permission. */
    fun hasLocationPermission(context: Context) = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun currentSsid(): String? = WifiUtils.getWifiSsid()
}
