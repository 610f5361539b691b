package com.garrilix.common.bean.qcjb

/** The quiz home: lives, the limited challenge (bmCgStatus 1 open, 2 running, 3 passed, 4 withdrawn) and what is withdrawable. */
class AnswerHomeBean {
    data class Result(
        var bmCgStatus: Int? = 1,
        var bm_count: Int? = 0,
        var cgingInfo: CgingInfo? = null,
        var live: Live? = null,
        var withdrawalLimit: String? = "0",
        /** Seconds left to withdraw the challenge reward; 0 when there is none. */
        var cgadopt: Int? = 0,
        var drawRule: DrawRule? = null,
        var bind_phone: Boolean? = false,
        var is_task_tip: Boolean? = false,
        var ctivity_rules_link: String? = ""
    ) {
        /** The running challenge: levels passed and seconds left. */
        data class CgingInfo(var cgNum: Int? = 0, var remainingTime: Int? = 0, var sjjsb_time: Int? = 0)

        /** next_live_time is the seconds until the next life, -1 when lives are full. */
        data class Live(
            var lives: Int? = 0,
            var next_live_time: Int? = -1,
            var video_day_num: Int? = 0,
            var video_num: Int? = 0,
            var free_power_num: Int? = 0,
            var free_power_num_admin: String? = "0"
        )

        /** What stands before the next withdrawal: [num] more levels for [money], or [routine_money] more to earn. */
        data class DrawRule(var money: String? = "0", var num: Int? = 0, var routine_money: String? = "0")
    }
}
