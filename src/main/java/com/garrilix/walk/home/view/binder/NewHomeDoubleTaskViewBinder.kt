/*
 * Two-task row: bind fills the left and right TextViews through half, each from its own
 * NewHomeSingleTask, and a tap opens that task's url from the given activity.
 */
package com.garrilix.walk.home.view.binder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R

/** Two tasks side by side; each opens its page from [activity]. */
class NewHomeDoubleTaskViewBinder(private val activity: FragmentActivity) : HomeRowBinder<NewHomeDoubleTask>(R.layout.item_home_double_task) {
    override fun bind(view: View, item: NewHomeDoubleTask) {
        half(view.findViewById(R.id.double_left), item.left)
        half(view.findViewById(R.id.double_right), item.right)
    }

    private fun half(text: TextView, task: NewHomeSingleTask?) {
        // A null task keeps its half INVISIBLE rather than GONE, so the half still takes its space
        // and the other half keeps its place. A tap on it finds an empty url and opens nothing.
        text.visibility = if (task == null) View.INVISIBLE else View.VISIBLE
        text.text = task?.title
        text.setOnClickListener { if (!task?.url.isNullOrEmpty()) WebViewActivity.start(activity, task?.url, task?.title, true) }
    }
}
