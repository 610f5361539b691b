package com.garrilix.common.bean.walk

/** Posted on EventBus when WeChat sign-in hands back its [code] for the screen named by [position]. */
class BindWXEvent(private val code: String, private val position: String) {
    fun getCode() = code
    fun getPosition() = position
}
