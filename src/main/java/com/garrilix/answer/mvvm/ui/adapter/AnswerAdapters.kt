package com.garrilix.answer.mvvm.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.answer.R
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean.Result.Rule_list
import com.garrilix.common.bean.qcjb.GameTaskBean.Result.TaskItemBean

/** The wallet's withdraw rules: the amount, what unlocks it, and its button (1 go answer, 2 withdraw, else done). */
class WithdrawTaskAdapter : BaseQuickAdapter<Rule_list, BaseViewHolder>(R.layout.item_withdraw_task) {
    /** Takes the server's list, whose entries may be null; those are left out. */
    fun setList(list: List<Rule_list?>?) = super.setList(list?.filterNotNull())

    override fun convert(holder: BaseViewHolder, item: Rule_list) {
        holder.setText(R.id.moneyTv, item.money_text?.takeIf { it.isNotEmpty() } ?: "${item.money}元")
            .setText(R.id.desTv, item.describe)
            .setText(R.id.stv_status_btn, when (item.withdraw_status) { 1 -> "去闯关"; 2 -> "提现"; else -> "已提现" })
            .setEnabled(R.id.stv_status_btn, item.withdraw_status == 1 || item.withdraw_status == 2)
    }
}

/** The task list: each task, its reward and its button (0 go do it, 1 claim, 2 claimed). */
class GameTaskAdapter : BaseQuickAdapter<TaskItemBean, BaseViewHolder>(R.layout.item_game_task) {
    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        holder.setText(R.id.titleTv, item.title)
            .setText(R.id.moneyTv, "+${item.red}元")
            .setText(R.id.stv_btn, when (item.status) { 0 -> "去完成"; 1 -> "领取"; else -> "已领取" })
            .setEnabled(R.id.stv_btn, item.status != 2)
    }
}
