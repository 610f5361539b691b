/*
 * Binds the home header row from NewHomeMainUserInfo: gold, the red-packet countdown, the guide
 * bubble and one new TextView per header task. The buttons call the presenter (sign-in, withdraw
 * info) or the callback (header action). A task tap stores its index in the shared selectPosition,
 * hands the bean to the callback and asks for a header refresh, so the rebind draws the new
 * selection.
 */
package com.garrilix.walk.home.view.binder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.walk.R
import com.garrilix.walk.home.presenter.StepHomePresenter
import unnamed.HomeRefreshCallback

/**
 * The header: gold, the walking red packet's countdown, the guide bubble, the timed header tasks (the
 * tapped one is selected) and the buttons: the header action, sign-in and withdraw.
 */
class NewMainStepItemViewBinder(
    private val activity: Activity,
    private val presenter: StepHomePresenter,
    private val callback: HomeRefreshCallback
) : HomeRowBinder<NewHomeMainUserInfo>(R.layout.item_home_header) {

    override fun bind(view: View, item: NewHomeMainUserInfo) {
        val res = view.resources
        val data = item.data
        view.findViewById<TextView>(R.id.header_gold).text = res.getString(R.string.home_gold, data?.gold ?: 0)
        val red = data?.yundong_red_time ?: 0
        // Countdowns show one second less than the stored value, and 1 or less shows the ready
        // text; for example 61 shows 1:00.
        view.findViewById<TextView>(R.id.header_red_time).text =
            if (red > 1) res.getString(R.string.home_red_wait, clock(red - 1)) else res.getString(R.string.home_red_ready)
        view.findViewById<View>(R.id.header_guide).visibility = if (data?.isShowGuideLmk == true) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.header_action).setOnClickListener { callback.onHeaderAction() }
        view.findViewById<View>(R.id.header_sign).setOnClickListener { presenter.signIn() }
        view.findViewById<View>(R.id.header_withdraw).setOnClickListener { presenter.requestWithdrawInfo() }
        val tasks = view.findViewById<LinearLayout>(R.id.header_tasks)
        // Cleared on every bind so that a recycled header does not pile up task views from earlier
        // binds.
        tasks.removeAllViews()
        item.taskBeanList?.forEachIndexed { index, bean ->
            val times = bean?.times ?: 0
            tasks.addView(TextView(activity).apply {
                // Same rule as the red packet: times of 1 or less shows the task's gold instead of
                // a countdown, so 1 never appears as 0:00.
                text = if (times > 1) clock(times - 1) else res.getString(R.string.home_gold_plus, bean?.gold ?: 0)
                setBackgroundResource(R.drawable.home_header_task)
                setPadding(24, 12, 24, 12)
                isSelected = index == selectPosition
                setOnClickListener {
                    selectPosition = index
                    callback.onHeaderTaskClick(bean)
                    callback.refreshHeader()
                }
            })
        }
    }

    companion object {
        /**
         * Companion state, shared by every binder instance, so a selection survives recreating the
         * binder until setSelectPosition changes it.
         */
        private var selectPosition = -1

        /** Selects the header task at [position]; -1 selects none. */
        fun setSelectPosition(position: Int) {
            selectPosition = position
        }
    }
}
