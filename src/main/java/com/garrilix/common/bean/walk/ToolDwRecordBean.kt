package com.garrilix.common.bean.walk

/** A drink to choose: its icon, name and amount per drink in ml. */
data class ToolDwRecordBean(val dwIcon: Int, val dwName: String, var dwCount: Int, val dwTime: String, val dwType: Int) {
    var select = false
}
