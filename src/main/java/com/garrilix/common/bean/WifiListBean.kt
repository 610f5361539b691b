package com.garrilix.common.bean

/** Hotspots offered for free connection. */
class WifiListBean(val data: List<ItemBean>? = null) {
    /** A hotspot: its name, its connection success rate (e.g. "96%") and icon URL; isConnected marks the network in use. */
    class ItemBean(
        val name: String? = null,
        val isConnected: Boolean = false,
        val ljcgl: String? = null,
        val icon: String? = null
    )
}
