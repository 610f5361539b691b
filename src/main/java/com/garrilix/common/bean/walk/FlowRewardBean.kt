package com.garrilix.common.bean.walk

/** The gold the floating (flow) red packet gave. */
class FlowRewardBean(var gold: Int = 0)
