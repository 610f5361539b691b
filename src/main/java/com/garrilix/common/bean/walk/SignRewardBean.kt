package com.garrilix.common.bean.walk

/** The gold the day's sign-in gave. */
class SignRewardBean(var gold: Int = 0)
