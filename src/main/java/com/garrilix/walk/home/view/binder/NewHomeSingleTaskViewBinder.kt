/*
 * One-task row: the item_home_task row shows title, desc and btn text, and the button opens url
 * with the title unless the url is empty.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.walk.R

/** One task; its button opens the task's page. */
class NewHomeSingleTaskViewBinder : HomeRowBinder<NewHomeSingleTask>(R.layout.item_home_task) {
    override fun bind(view: View, item: NewHomeSingleTask) {
        task(view, item.title, item.desc, item.btn).setOnClickListener { open(view, item.url, item.title) }
    }
}
