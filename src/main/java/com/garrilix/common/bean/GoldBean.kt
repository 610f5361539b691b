package com.garrilix.common.bean

/** The user's gold total. */
class GoldBean(var gold: Int = 0)
