package com.garrilix.common.bean.walk

/** A task list row is a [DataBean.ListBean]: [countdown] seconds until it can be done again. */
class HomeTask {
    class DataBean {
        class ListBean(
            var id: Int = 0,
            var title: String = "",
            var gold: Int = 0,
            var countdown: Int = 0,
            var url: String = "",
            /** How many of this task the money guide asks for. */
            var need_num: Int = 0
        )
    }
}
