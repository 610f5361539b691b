package com.garrilix.common.bean

/** The newest app version the backend offers. */
class UpdateInfoBean(
    val version: Int = 0,
    val versionname: String? = null,
    val message: String? = null,
    @get:JvmName("getIs_force") val is_force: Int = 0
)
