package com.garrilix.common.bean.walk

/** The header's daily sign-in task. */
class HomeSignTask(var gold: Int = 0)
