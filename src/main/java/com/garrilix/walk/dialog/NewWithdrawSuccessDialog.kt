package com.garrilix.walk.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/** Tells that [money] yuan was withdrawn to Alipay; [onDone] runs when it closes. */
class NewWithdrawSuccessDialog(activity: Activity, private val money: String, private val onDone: () -> Unit) :
    CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_withdraw_success

    override fun onCreate() {
        findViewById<TextView>(R.id.success_money).text = context.getString(R.string.home_withdraw_money, money)
        findViewById<View>(R.id.success_ok).setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        onDone()
    }

    companion object {
        /** [payType] and [from] name the withdrawal's channel and source (4 and 0: the Alipay-target one). */
        fun show(activity: Activity, money: String, payType: Int, from: Int, onDone: () -> Unit) {
            XPopup.Builder(activity).asCustom(NewWithdrawSuccessDialog(activity, money, onDone)).show()
        }
    }
}
