package com.garrilix.common.bean.qcjb

/** Free energy taken: [num] lives, [lives] now. */
class TakeLivesBean {
    data class Result(var num: Int? = 0, var lives: Int? = 0)
}
