package com.garrilix.common.bean.walk

/** The home list's header row (row 0): the user's gold and links, and the header's timed tasks. */
class NewHomeMainUserInfo(
    var data: DataBean? = null,
    var taskBeanList: List<MainHeaderTaskBean?>? = null,
    /** True while the task list is the one from the page load, false once updateTaskBeanList replaced it. */
    var cache: Boolean = true
) {
    /** [yundong_red_time]: seconds (plus one) until the walking red packet; 1 means it is ready. */
    class DataBean(
        var gold: Int = 0,
        var kf_url: String? = null,
        var pfhb_icon: String? = null,
        var cgpfrk_icon: String? = null,
        var isBaiyuan_guide: Boolean = false,
        var isShowGuideLmk: Boolean = false,
        var yundong_red_time: Int = 0
    )
}
