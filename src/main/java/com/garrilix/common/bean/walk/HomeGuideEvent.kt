package com.garrilix.common.bean.walk

/** A guide step ([position], as GuideMainUtils.getGuidePosition gives it) started or ended. */
class HomeGuideEvent(private val position: Int, val status: Status) {
    fun getPosition() = position

    enum class Status { START, END }
}
