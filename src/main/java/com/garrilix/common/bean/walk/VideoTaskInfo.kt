package com.garrilix.common.bean.walk

/** The watch-a-video row: [Data.remain_time] seconds until the next video may be watched. */
class VideoTaskInfo(var data: Data = Data()) {
    class Data(var remain_time: Int = 0, var gold: Int = 0, var url: String = "")
}
