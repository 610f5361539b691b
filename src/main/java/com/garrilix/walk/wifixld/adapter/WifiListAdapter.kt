/*
 * Binds the rows of a Wi-Fi list. The connected row gets fixed texts and local icons, and every
 * other row gets its success-rate hint, an icon loaded from its URL and a free-connect label. Taps
 * on the row button and on the more icon are reported as child clicks.
 */
package com.garrilix.walk.wifixld.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.WifiListBean
import com.garrilix.walk.R
import unnamed.ImageLoader

class WifiListAdapter : BaseQuickAdapter<WifiListBean.ItemBean, BaseViewHolder>(R.layout.item_wifi_list) {
    init {
        addChildClickViewIds(R.id.wifiItemBtn, R.id.wifiItemMoreIv)
    }
    override fun convert(holder: BaseViewHolder, item: WifiListBean.ItemBean) {
        holder.setText(R.id.wifiItemNameTv, item.name)
        if (item.isConnected) {
            holder.setText(R.id.wifiItemHintTv, "")
            holder.setText(R.id.wifiItemBtnTv, "已连接")
            holder.setImageResource(R.id.wifiItemIv, R.mipmap.icon_home_icon_wf1)
            holder.setImageResource(R.id.wifiItemBtnIv, R.mipmap.icon_wifi_gou)
        } else {
            holder.setText(R.id.wifiItemHintTv,"连接成功率" + item.ljcgl)
            // A null icon URL is passed to the loader as an empty string.
            ImageLoader.loadUrl(AppConstants.context, item.icon ?: "", holder.getView<ImageView>(R.id.wifiItemIv))
            holder.setText(R.id.wifiItemBtnTv, "免费连接")
            holder.setImageResource(R.id.wifiItemBtnIv, R.mipmap.icon_wifi_tip_mflj)
        }
        // The position is read at bind time, and only positions 0, 1 and 2 show the button, so
        // position 3 and later, or -1 when the holder has no position, hide it.
        val itemPosition = holder.absoluteAdapterPosition
        if (itemPosition in 0..2) {
            holder.setVisible(R.id.wifiItemBtn, true)
        } else {
            holder.setVisible(R.id.wifiItemBtn, false)
        }

    }
}
