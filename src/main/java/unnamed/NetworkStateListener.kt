package unnamed

/** Told by [NetworkMonitor]: 1 a network came up, 2 its capabilities changed, 3 it was lost. */
interface NetworkStateListener {
    fun onNetworkStateChanged(state: Int)
}
