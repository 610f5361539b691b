package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.NativeAdPresenter
import com.garrilix.ad.msdk.presenter.RewardVideoPresenter
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

/** A dialog in the middle of the screen that can show an ad below its content and play reward videos. */
open class BaseCenterPopup(private val host: Activity) : CenterPopupView(host) {
    /** Shows the bottom ad in [container] when the param asks for it. */
    fun showBottomAd(container: FrameLayout, param: BottomADParam) {
        if (param.show) NativeAdPresenter.show(container, param.title)
    }

    /** Plays a reward video; watched to the end, a RewardVideoEvent for param.position is posted. */
    fun showRewardVideo(param: RewardVideoParam) {
        RewardVideoPresenter.getInstance(host).apply {
            setRewardParams(param.position, param.taskId, param.did)
            setListener(null)
            showRewardVideo(param.type, host)
        }
    }
}
