package com.garrilix.common.bean.walk

/** The lottery row: [times] draws left today. */
class HomeLotteryTask(var title: String = "", var times: Int = 0, var url: String = "")
