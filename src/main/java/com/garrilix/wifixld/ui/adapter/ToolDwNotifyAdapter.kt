/*
 * Binds each notify entry to a row that shows its time text and an on/off switch icon.
 */
package com.garrilix.wifixld.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.ToolDwNotifyBean
import com.garrilix.wifixld.R

class ToolDwNotifyAdapter : BaseQuickAdapter<ToolDwNotifyBean, BaseViewHolder>(R.layout.tool_item_dw_notify) {

    init {
        // Registers the switch so that taps on it reach the adapter's item child click listener.
        addChildClickViewIds(R.id.switchIv)
    }

    override fun convert(holder: BaseViewHolder, item: ToolDwNotifyBean) {
        holder.setText(R.id.timeTv, item.dwNotifyTime)
        // Only the value 1 counts as on; every other value leaves the switch unselected.
        holder.getView<ImageView>(R.id.switchIv).isSelected = item.dwNotifySwitch == 1
    }
}
