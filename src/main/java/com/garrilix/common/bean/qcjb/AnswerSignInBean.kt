package com.garrilix.common.bean.qcjb

/** The seven-day sign-in: each day's gold, which day is today and which are signed (is_signed 1). */
class AnswerSignInBean {
    data class Result(var signed_finish: Boolean? = false, var daily_gold: List<Daily_gold>? = null) {
        data class Daily_gold(var day: Int? = 0, var gold: String? = "0", var is_today: Boolean? = false, var is_signed: Int? = 0)
    }
}
