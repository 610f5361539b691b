/*
 * Binds each ToolDwRecordBean to a drink-choice row that shows an icon loaded from dwIcon, the
 * name, the amount with an "ml" suffix, and a selected state taken from item.select.
 */
package com.garrilix.wifixld.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.ToolDwRecordBean
import com.garrilix.wifixld.R
import unnamed.ImageLoader

class ToolChangeDrinkAdapter : BaseQuickAdapter<ToolDwRecordBean, BaseViewHolder>(R.layout.tool_item_change_drink) {

    override fun convert(holder: BaseViewHolder, item: ToolDwRecordBean) {
        ImageLoader.load(context, item.dwIcon, holder.getView<ImageView>(R.id.imgIv))
        holder.setText(R.id.dwNameTv, item.dwName)
        holder.setText(R.id.dwCountTv, item.dwCount.toString() + "ml")
        // Selection follows item.select only, so the row must be rebound for a change to show.
        holder.getView<View>(R.id.itemView).isSelected = item.select
    }
}
