package com.garrilix.common.bean.qcjb

/** What to offer a player leaving a round. */
class AnswerBackBean {
    /** p: 0/1 keep playing, 2 "qcj", 3 watch a video, 4 sign in, 5 a withdrawal waits on notifications. */
    data class Outres(var p: Int = 0, var tip_obj: TipObj = TipObj()) {
        data class TipObj(var title_msg: String? = "", var title_msg_sub: String? = "")
    }
}
