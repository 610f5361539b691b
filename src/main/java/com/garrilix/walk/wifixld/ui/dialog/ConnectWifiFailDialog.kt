/*
 * Shows a centered popup after a failed Wi-Fi connection. Its go-connect button runs the caller's
 * callback and dismisses the popup, either at once or after an ad, depending on
 * RtaConfig.wifi_ad_mflwf. With 1 it requests a reward video and waits for a RewardVideoEvent on
 * the EventBus, with 2 it shows a full-screen ad and acts in that ad's listener, and with any
 * other value it acts directly. The popup registers with the EventBus in onCreate and unregisters
 * in onDismiss.
 */
package com.garrilix.walk.wifixld.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.ad.msdk.presenter.FullScreenPresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.event.AdPosition
import com.garrilix.common.event.RewardVideoEvent
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogConnectWifiFailBinding
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.FullScreenAdListener
import unnamed.RtaConfig

@SuppressLint("ViewConstructor")
class ConnectWifiFailDialog(
    private val mActivity: Activity,
    private val goConnectListener: () -> Unit
) : BaseCenterPopup(mActivity) {

    /**
     * Null until onCreate binds the inflated popup view, so every later use goes through ?.
     */
    private var binding: DialogConnectWifiFailBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_connect_wifi_fail

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeeVideoEvent(event: RewardVideoEvent?) {
        event?.let {
            if (it.position == AdPosition.REWARD_VIDEO) {
                // 广告观看完成，执行连接逻辑
                goConnectListener()
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)

        // The check keeps a repeated onCreate from registering this subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 获取广告配置
        val wifiAdConfig = RtaConfig.wifi_ad_mflwf

        // 设置点击事件处理器
        binding?.clickHandler = ClickHandler()

        // 根据广告配置设置样式
        binding?.showGoConnect = wifiAdConfig == 1 || wifiAdConfig == 2
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field is cleared only while it still points at this popup, so an older popup that
        // detaches after show has stored a newer one leaves the newer reference in place.
        if (currentPopup === this) currentPopup = null
    }

    /**
     * 点击事件处理器
     */
    inner class ClickHandler {
        fun onCloseClick() {
            dismiss()
        }

        fun onGoConnectButtonClick() {
            handleGoConnect()
        }
    }

    /**
     * 请求激励视频广告
     */
    private fun requestRewardVideo() {
        // The task and did ids stay empty, and the position is the field onSeeVideoEvent matches
        // on.
        val rewardVideoParam = RewardVideoParam().apply {
            taskId = ""
            did = ""
            position = AdPosition.REWARD_VIDEO
            type = 25000
        }
        showRewardVideo(rewardVideoParam)
    }

    /**
     * 处理去连接按钮点击
     */
    private fun handleGoConnect() {
        val wifiAdConfig = RtaConfig.wifi_ad_mflwf

        // The config is read again at click time, so the branch follows its current value even if
        // it changed after onCreate chose showGoConnect.
        when (wifiAdConfig) {
            1 -> {
                // 显示激励视频广告
                requestRewardVideo()
            }
            2 -> {
                // 显示全屏广告
                showFullScreenAd()
            }
            else -> {
                // 直接执行连接逻辑
                goConnectListener()
                dismiss()
            }
        }
    }

    /**
     * 显示全屏广告
     */
    private fun showFullScreenAd() {
        // The connect callback and dismiss run in onAdClose, after the user closes the ad, or in
        // onAdFail when the ad cannot show.
        FullScreenPresenter.create(mActivity)
            .showAd(1072, object : FullScreenAdListener {
                override fun onAdClose() {
                    goConnectListener()
                    dismiss()
                }

                override fun onAdShow() {
                    // 广告显示回调
                }

                override fun onAdFail() {
                    goConnectListener()
                    dismiss()
                }
            }, mActivity)
    }

    companion object {
        private var currentPopup: BasePopupView? = null

        @SuppressLint("UseRequireInsteadOfGet")
        fun show(
            activity: Activity?,
            goConnectListener: () -> Unit,
        ) {
            if (activity == null) {
                return
            }
            // An open popup is dismissed before the new one is built and stored.
            if (currentPopup?.isShow == true) {
                currentPopup?.dismiss()
            }

            val builder = DialogUtils.createBuilder(activity)
            builder.popupWidth(ScreenUtils.getScreenWidth(activity))

            currentPopup = ConnectWifiFailDialog(activity, goConnectListener)
            builder.asCustom(currentPopup)
            currentPopup?.show()
        }
    }
}
