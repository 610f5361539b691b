package com.garrilix.common.bean.walk

/** The daily sign-in calendar. */
class SignInDataHomeBean(val daily_gold: List<DailyGold> = emptyList()) {
    /** A day's reward; jlsp_num is the reward videos it asks for. today and itemType are set for drawing. */
    class DailyGold(val day: Int = 0, val gold: Int = 0, val is_today: Boolean = false, val jlsp_num: Int = 0) {
        var today = 0
        var itemType = 0
    }
}
