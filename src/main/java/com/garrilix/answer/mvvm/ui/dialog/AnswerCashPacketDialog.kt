/*
 * Shows a cash red-packet popup with the packet amount, the account balance and a message from
 * RedPackageBean, and loads a bottom ad for users who are not VIP. The close icon and the submit
 * text share one click handler, which runs the callback and then dismisses the popup.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.BottomADParam

@SuppressLint("ViewConstructor")
class AnswerCashPacketDialog(
    activity: Activity,
    val dataBean: RedPackageBean,
    private val callback: () -> Unit
) : BaseCenterPopup(activity), View.OnClickListener {

    /**
     * VIP users get no ad, and if the layout has no ad container the ad is skipped.
     */
    private fun loadAd() {
        if (AppConstants.userInfo.isVipUser()) {
            return
        }

        findViewById<FrameLayout>(R.id.adContainerFly)?.let {
            showBottomAd(it, BottomADParam(true, "千元答题闯关红包", ""))
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_answer_pass_red
    }

    /**
     * Both registered views trigger the same callback, so the caller cannot tell close from
     * submit. Any click routed here dismisses the popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.closeIv -> {
                callback.invoke()
            }

            R.id.submitTv -> {
                callback.invoke()
            }
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        loadAd()

        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener(this)
        // 抽奖
        findViewById<TextView>(R.id.submitTv)?.apply {
            setOnClickListener(this@AnswerCashPacketDialog)
        }

        findViewById<TextView>(R.id.userRedTv)?.apply {
            text = "账户余额：${dataBean.balance}元"
        }

        findViewById<TextView>(R.id.levelTxTv)?.apply {
            text = dataBean.red_msg
        }

        // The gold value is put into a string resource and rendered as HTML, so markup in that
        // resource takes effect.
        findViewById<TextView>(R.id.moneyTv)?.apply {
            text = Html.fromHtml(
                context.getString(R.string.answer_lottery_money, dataBean.gold.toString()),
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }
}
