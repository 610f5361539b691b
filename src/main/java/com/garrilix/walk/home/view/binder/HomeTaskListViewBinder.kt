package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.event.AdPosition
import com.garrilix.walk.R

/**
 * A task of the task list: its countdown on the button until it can be done again, then its page.
 * [adPosition] and [adIndex] name the ad place of the list.
 */
class HomeTaskListViewBinder(val adPosition: AdPosition, val adIndex: Int) : HomeRowBinder<HomeTask.DataBean.ListBean>(R.layout.item_home_task) {
    override fun bind(view: View, item: HomeTask.DataBean.ListBean) {
        val res = view.resources
        task(view, item.title, res.getString(R.string.home_gold_plus, item.gold),
            if (item.countdown > 0) clock(item.countdown) else res.getString(R.string.home_task_go)).apply {
            isEnabled = item.countdown <= 0
            setOnClickListener { open(view, item.url, item.title) }
        }
    }
}
