package com.garrilix.common.bean

/** The network tools the WiFi page offers; type "wlcs" is the speed test, "aqjc" the security check. */
class CheckListBean(val data: List<ItemBean> = emptyList()) {
    class ItemBean(val type: String? = null, val describe: String? = null)
}
