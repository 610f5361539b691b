package com.garrilix.common.bean.walk

/** A withdrawal that has arrived: payType 2 Alipay, else WeChat; whether to offer the sign-in reminder. */
class WithdrawResult(val payType: Int = 1, val money: String = "", val isShowCalendarRemind: Boolean = false)
