package com.garrilix.walk.wifixld.adapter

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.walk.ToolWifiSecurityCheckModel
import com.garrilix.walk.R

class ToolWifiSecurityCheckAdapter : BaseQuickAdapter<ToolWifiSecurityCheckModel.Result.MyList, BaseViewHolder>(R.layout.tool_item_wifi_security) {
    private fun startRotationAnimation(view: View) {
        if (view.tag is ObjectAnimator) return // 已在旋转
        val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
        view.tag = rotationAnimator
        rotationAnimator.duration = 500 // 设置动画持续时间
        rotationAnimator.repeatCount = ObjectAnimator.INFINITE // 设置动画无限次重复
        rotationAnimator.start() // 开始动画
    }

    override fun convert(holder: BaseViewHolder, item: ToolWifiSecurityCheckModel.Result.MyList) {
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvContent, item.statusText)
        // A true status shows the result text in green, and false shows it in red.
        if (item.status) {
            holder.setTextColor(R.id.tvContent, Color.parseColor("#FF3FC460"))
        } else {
            holder.setTextColor(R.id.tvContent, Color.parseColor("#FFFF322A"))
        }
        // When isEnd is true, vEnd is hidden without keeping its space.
        holder.setGone(R.id.vEnd, item.isEnd)
        holder.setVisible(R.id.ivWifi, item.isStartCheck)
        holder.setVisible(R.id.tvContent, item.isShowResult)
        // The first bind of each ivWifi starts its infinite animator, one turn per 500 ms, whether
        // or not ivWifi is visible; a rebind of the same view starts no other.
        startRotationAnimation(holder.getView<View>(R.id.ivWifi))
    }


}
