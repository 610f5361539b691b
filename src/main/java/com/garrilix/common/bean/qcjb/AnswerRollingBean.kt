package com.garrilix.common.bean.qcjb

/** The home's rolling broadcast of recent withdrawals. */
class AnswerRollingBean {
    data class Result(var broadcastList: List<Item>? = null) {
        data class Item(var nickname: String? = "", var money: String? = "0")
    }
}
