package com.garrilix.common.bean.walk

/** The cash row: [money] (yuan) waiting to be withdrawn. */
class ATMTaskInfo(var title: String = "", var money: String = "0")
