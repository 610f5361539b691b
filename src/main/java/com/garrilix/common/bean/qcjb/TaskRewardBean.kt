package com.garrilix.common.bean.qcjb

/** A claimed task reward of [red] yuan. */
class TaskRewardBean {
    data class Result(var red: String? = "0")
}
