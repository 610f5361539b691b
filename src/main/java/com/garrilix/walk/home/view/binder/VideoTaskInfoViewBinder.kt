package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.walk.R

/** The video task: its countdown on the button until the next video may be watched, then its page. */
class VideoTaskInfoViewBinder : HomeRowBinder<VideoTaskInfo>(R.layout.item_home_task) {
    override fun bind(view: View, item: VideoTaskInfo) {
        val res = view.resources
        val left = item.data.remain_time
        task(view, res.getString(R.string.home_video_title), res.getString(R.string.home_gold_plus, item.data.gold),
            if (left > 0) clock(left) else res.getString(R.string.home_video_go)).apply {
            isEnabled = left <= 0
            setOnClickListener { open(view, item.data.url, null) }
        }
    }
}
