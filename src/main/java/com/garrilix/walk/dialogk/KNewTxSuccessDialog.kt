/*
 * Shows a centered popup confirming a completed withdrawal, with an icon chosen by payment type,
 * the amount prefixed by a plus sign, and a bottom ad for users who are not VIP. The main button
 * also acts as a reminder switch. While the stored reminder is off and the result asks for it, the
 * first tap turns the reminder on and relabels the button. Later taps, like the close icon, call
 * the callback with 0 and dismiss.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.walk.R
import com.garrilix.walk.utils.SettingsHelper


@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: (Int?) -> Unit
) : BaseCenterPopup(activity) {

    /**
     * This mirrors the stored reminder setting. onCreate overwrites any value set earlier, and the
     * button click sets it to true after turning the reminder on.
     */
    private var checked = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tx_success_new_k
    }

    fun setChecked(data: Boolean) {
        checked = data
    }

    override fun onCreate() {
        super.onCreate()
        showBottomAdUnlessVip()
        checked = SettingsHelper.isRemindOn(activity)
        //title
        findViewById<ImageView>(R.id.topIv)?.let {
            // payType 2 selects the blue icon. Every other value gets the other top image.
            if (dataBean.payType == 2) {
                it.setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                it.setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.let {
            it.text = "提现已到账"
        }
        findViewById<TextView>(R.id.desTv)?.let {
            it.text = "详情可在提现明细中查看"
        }
        findViewById<TextView>(R.id.moneyTv)?.let {
            it.text = "+${dataBean.money}"
        }

        findViewById<TextView>(R.id.submitBtnTv)?.let {
            //处理按钮
            it.text =  if (!checked && dataBean.isShowCalendarRemind) {
                "提醒我明日签到"
            } else {
                "继续赚钱"
            }

            it.setOnClickListener { view ->
                    //触发提醒
                    if (!checked && dataBean.isShowCalendarRemind) {
                        //提交
                        SettingsHelper().setRemind(39321, activity, true)
                        //刷新ui
                        checked = true
                        // Here it is the button TextView from the enclosing let, not the clicked
                        // view, so the label changes on that TextView.
                        it.text = "继续赚钱"
                    } else {
                        callback.invoke(0)
                        dismiss()
                    }
            }
        }

        findViewById<ImageView>(R.id.close_btn)?.let {
            it.setOnClickListener {
                callback.invoke(0)
                dismiss()
            }
        }

    }

    private fun showBottomAdUnlessVip() {
        // VIP users skip the ad container lookup entirely.
        if (AppConstants.userInfo.isVipUser()) return
        val adLayout = findViewById<FrameLayout>(R.id.adContainerFly)
        adLayout?.let {
            showBottomAd(it, BottomADParam(true, "提现成功弹窗", ""))
        }
    }

}
