package com.garrilix.common.bean.walk

/** A drink reminder at a time of day ("HH:mm"); the switch is 1 when on, 0 when off. */
data class ToolDwNotifyBean(val dwNotifyTime: String, var dwNotifySwitch: Int = 0)
