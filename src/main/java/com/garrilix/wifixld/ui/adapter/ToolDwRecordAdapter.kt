/*
 * Binds each DrinkRecord to a history row that shows its type as the label, its time as 24-hour
 * hours and minutes, its amount in ml, and a fixed icon chosen by matching the type text.
 */
package com.garrilix.wifixld.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.wifixld.R
import unnamed.DateUtils
import unnamed.DrinkRecord
import unnamed.ImageLoader

class ToolDwRecordAdapter : BaseQuickAdapter<DrinkRecord, BaseViewHolder>(R.layout.tool_item_dw_record) {

    override fun convert(holder: BaseViewHolder, item: DrinkRecord) {
        holder.setText(R.id.dwTextTv, item.type)
        // The "HH:mm" pattern gives a two-digit 24-hour time, so a record at 14:05 shows "14:05".
        holder.setText(R.id.dwTimeTV, DateUtils.millisToString(item.time, "HH:mm"))
        holder.setText(R.id.dwCountTv, item.dwCount.toString()+"ml")
        val view = holder.getView<ImageView>(R.id.imgIv)
        // Matching is on exact type strings; a type outside these nine loads no icon into the
        // view.
        when (item.type) {
            "水" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_water_c, view)
            "咖啡" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_coffee_c, view)
            "果汁" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_gz_c, view)
            "牛奶" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_milk_c, view)
            "茶" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_tea_c, view)
            "啤酒" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_pj_c, view)
            "其他" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_other_c, view)
            "豆浆" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_dj_c, view)
            "白酒" -> ImageLoader.load(context, R.mipmap.tool_dw_icon_bj_c, view)
        }
    }
}
