package com.garrilix.common.bean.qcjb

/** The ranking by levels passed, and the user's own place. */
class AnswerRankBean {
    data class Result(var rank_list: List<Item>? = null, var my_rank: Int? = 0, var my_cg_num: Int? = 0) {
        data class Item(var rank: Int? = 0, var nickname: String? = "", var cg_num: Int? = 0)
    }
}
