/*
 * Binds each network-check row by its type code: rows typed "wlcs" or "aqjc" get the item's
 * description, a fixed subtitle and a matching local icon, and convert sets nothing for a row of
 * any other type.
 */
package com.garrilix.walk.wifixld.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.CheckListBean
import com.garrilix.walk.R
import unnamed.ImageLoader

class NetworkCheckListAdapter :
    BaseQuickAdapter<CheckListBean.ItemBean, BaseViewHolder>(R.layout.item_network_check_list) {
    override fun convert(holder: BaseViewHolder, item: CheckListBean.ItemBean) {
        // Both branches fill the same three views and differ only in subtitle text and icon
        // resource.
        if ("wlcs" == item.type) {
            holder.setText(R.id.itemCheckTv1, item.describe)
            holder.setText(R.id.itemCheckTv2, "测试网络速度")
            ImageLoader.loadResource(AppConstants.context,R.mipmap.icon_wifi_wlcs,holder.getView<ImageView>(R.id.itemCheckIv))
        }
        if ("aqjc" == item.type) {
            holder.setText(R.id.itemCheckTv1, item.describe)
            holder.setText(R.id.itemCheckTv2, "WiFi安全检查")
            ImageLoader.loadResource(AppConstants.context,R.mipmap.icon_wifi_aqjc,holder.getView<ImageView>(R.id.itemCheckIv))

        }
    }

}
