package com.garrilix.common.bean.qcjb

/** The last limited challenge's outcome: bm_cg_status 5 passed with [money] to withdraw, 2 ended without a pass, 0 none. */
class AnswerQYResultBean {
    data class Result(var bm_cg_status: Int? = 0, var cg_num: Int? = 0, var money: String? = "0")
}
