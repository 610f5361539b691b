package com.garrilix.walk.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.R

/** The sign-in days: a cell per day with its gold, days before today signed, today marked; an item of type 1 spans two columns. */
class SignInTaskNewAdapter : BaseQuickAdapter<DailyGold, BaseViewHolder>(R.layout.item_sign_in_day) {
    init {
        setGridSpanSizeLookup { _, _, position -> if (getItem(position).itemType == 1) 2 else 1 }
    }

    fun setData(list: List<DailyGold>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: DailyGold) {
        holder.setText(R.id.dayTv, if (item.day == item.today) "今天" else "第${item.day}天")
        holder.setText(R.id.goldTv, if (item.day < item.today) "已签" else "+${item.gold}")
        holder.itemView.isSelected = item.day == item.today
    }
}
