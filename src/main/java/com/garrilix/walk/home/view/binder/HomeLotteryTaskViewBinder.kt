package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.walk.R

/** The lottery: draws left today; the button opens the lottery page while any are left. */
class HomeLotteryTaskViewBinder : HomeRowBinder<HomeLotteryTask>(R.layout.item_home_task) {
    override fun bind(view: View, item: HomeLotteryTask) {
        val res = view.resources
        task(view, item.title, res.getString(R.string.home_lottery_left, item.times), res.getString(R.string.home_lottery_go)).apply {
            isEnabled = item.times > 0
            setOnClickListener { open(view, item.url, item.title) }
        }
    }
}
