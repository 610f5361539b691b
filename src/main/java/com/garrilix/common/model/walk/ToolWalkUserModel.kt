package com.garrilix.common.model.walk

/** The user centre's settings from the backend's tool settings call. */
class ToolWalkUserModel {
    data class Result(
        val aboutList: List<About> = emptyList(),
        val tapList: List<Tap> = emptyList(),
        val userImg: String = "",
        val isVivo: Boolean = false
    ) {
        data class About(val id: Int = 0, val text: String? = null, val url: String? = null, val img: String? = null)

        data class Tap(val text: String? = null, val img: String? = null)
    }
}
