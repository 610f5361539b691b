package com.garrilix.common.bean

import com.garrilix.common.event.AdPosition

/** What a reward video is asked for: the task and record ids, where it was asked for, and its type. */
class RewardVideoParam {
    var taskId = ""
    var did = ""
    var position = AdPosition.REWARD_VIDEO
    var type = 0
}
