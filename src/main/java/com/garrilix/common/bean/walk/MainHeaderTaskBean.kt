package com.garrilix.common.bean.walk

/** A timed task of the header: [times] counts down to 1, when its [gold] can be taken. */
class MainHeaderTaskBean(var id: Int = 0, var gold: Int = 0, var times: Int = 0)
