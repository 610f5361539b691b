/*
 * Reads the current connection through the deprecated NetworkInfo API, using the application from
 * Ktx so callers need no Context. Every check goes through activeNetwork, which returns null
 * unless the active network is connected, so a network that is still connecting counts as none.
 * getNetworkType then sorts by type and, for mobile, by subtype.
 */
package com.garrilix.walk.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import me.hgj.jetpackmvvm.base.Ktx

/** The running application, for the helpers that are called without a context. */
internal fun appContext(): Application = Ktx.app

object NetworkUtils {
    enum class NetworkType { NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_UNKNOWN, NETWORK_NO }

    @Suppress("DEPRECATION")
    private fun activeNetwork(): NetworkInfo? {
        val manager = appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.takeIf { it.isConnected }
    }

    @Suppress("DEPRECATION")
    fun isWifiConnected() = activeNetwork()?.type == ConnectivityManager.TYPE_WIFI

    @Suppress("DEPRECATION")
    fun isMobileConnected() = activeNetwork()?.type == ConnectivityManager.TYPE_MOBILE

    /** No network, Wi-Fi, or the mobile generation from the network's subtype (others are unknown). */
    @Suppress("DEPRECATION")
    fun getNetworkType(): NetworkType {
        val network = activeNetwork() ?: return NetworkType.NETWORK_NO
        if (network.type == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI
        // Any other connected type, such as Ethernet, is reported as unknown rather than as no
        // network.
        if (network.type != ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_UNKNOWN
        // Mobile subtypes that are not listed here, including 2G ones such as GPRS and EDGE, fall
        // through to unknown.
        return when (network.subtype) {
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NetworkType.NETWORK_3G
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }
}
