package com.garrilix.common.bean.qcjb

/** The user's withdrawals, newest first; way 1 WeChat, 2 Alipay. */
class WithdrawRecordBean {
    data class Result(var list: List<Item>? = null) {
        data class Item(var money: String? = "0", var way: Int? = 0, var time: Long? = 0, var title: String? = "")
    }
}
