/*
 * Turns network callbacks into state codes 1, 2 and 3 and posts them to the listener on the main
 * thread, from construction until release.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

/** Watches the networks from creation until [release] and tells the listener on the main thread. */
class NetworkMonitor(activity: Activity, private val listener: NetworkStateListener) {
    private val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val handler = Handler(Looper.getMainLooper())
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = report(1)
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = report(2)
        override fun onLost(network: Network) = report(3)
    }

    init {
        // A default NetworkRequest, so callbacks come for networks that meet its standard
        // capabilities; registration starts as soon as the monitor is built.
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    }

    /**
     * Network callbacks arrive off the main thread, so the report is posted through the
     * main-looper handler.
     */
    private fun report(state: Int) {
        handler.post { listener.onNetworkStateChanged(state) }
    }

    fun release() {
        manager.unregisterNetworkCallback(callback)
        // Also drops reports that were posted but not yet delivered, so the listener hears nothing
        // after release.
        handler.removeCallbacksAndMessages(null)
    }
}
