/*
 * One shared instance holds a set of listeners and a single system network callback. The callback
 * is registered when the first listener joins and removed when the last one leaves, so it runs
 * only while someone listens. Each change posts a fresh type lookup to the main thread, which
 * reaches every listener present at that moment.
 */
package com.garrilix.common.net.netevent

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.garrilix.walk.utils.NetworkUtils
import com.garrilix.walk.utils.appContext
import unnamed.NetEventListener
import java.util.concurrent.CopyOnWriteArraySet

/** Tells its listeners the network type (a NetworkType ordinal) on the main thread whenever a network comes or goes. */
class NetEventManager private constructor() {
    /**
     * Copy-on-write, so a listener may unregister from inside onNetEvent without breaking the
     * loop.
     */
    private val listeners = CopyOnWriteArraySet<NetEventListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = dispatch()
        override fun onLost(network: Network) = dispatch()
    }

    private fun manager() = appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun dispatch() {
        handler.post {
            val type = NetworkUtils.getNetworkType().ordinal
            listeners.forEach { it.onNetEvent(type) }
        }
    }

    fun register(listener: NetEventListener) {
        // add returns false for a listener already present, so registering it again never
        // registers the callback twice.
        if (listeners.add(listener) && listeners.size == 1) {
            manager().registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        }
    }

    fun unregister(listener: NetEventListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            manager().unregisterNetworkCallback(callback)
        }
    }

    companion object {
        private val instance = NetEventManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
