package com.garrilix.common.bean.qcjb

/** A tab of the task list. */
class GameTaskBean {
    /** [type]: the tab the list was loaded for. */
    data class Result(var taskList: List<TaskItemBean>? = null, var type: Int? = null) {
        /** status 0 to do, 1 reward to claim, 2 claimed; type 1 sign in, 2/4/7 answer, 8 withdraw. */
        data class TaskItemBean(
            var id: Int? = 0,
            var type: Int = 0,
            var title: String? = "",
            var red: String? = "0",
            var status: Int = 0
        )
    }
}
