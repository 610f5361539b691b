package com.garrilix.common.bean.walk

/** A one-task row; also each half of a [NewHomeDoubleTask]. */
class NewHomeSingleTask(var title: String = "", var desc: String = "", var btn: String = "", var url: String = "")
