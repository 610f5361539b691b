package com.garrilix.common.bean.walk

/** What the user may withdraw: [money] yuan for [gold]. */
class HomeWithdrawMoneyInfo(var gold: Int = 0, var money: String = "0")
