package com.garrilix.common.bean.ccy

/** The red packet for a passed level: [gold] yuan won, the [balance] after it, and the level text. */
data class RedPackageBean(var gold: String? = "0", var balance: String? = "0", var red_msg: String? = "")
