package unnamed

/** Told by [com.garrilix.common.net.netevent.NetEventManager] when the network changes (a NetworkType ordinal). */
interface NetEventListener {
    fun onNetEvent(networkType: Int)
}
