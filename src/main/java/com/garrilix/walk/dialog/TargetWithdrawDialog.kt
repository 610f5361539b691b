package com.garrilix.walk.dialog

import android.app.Activity
import android.view.View
import com.garrilix.common.network.request
import com.garrilix.walk.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Offers an Alipay-targeted user a withdrawal. "Withdraw" asks the backend for it: when paid the popup
 * closes with the money for [onSuccess]; closed any other way (or refused) it ends with [onOther].
 */
class TargetWithdrawDialog(
    activity: Activity,
    private val onSuccess: (money: String) -> Unit,
    private val onOther: () -> Unit
) : CenterPopupView(activity) {
    private var money: String? = null

    override fun getImplLayoutId() = R.layout.dialog_target_withdraw

    override fun onCreate() {
        findViewById<View>(R.id.target_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.target_withdraw).setOnClickListener { button ->
            button.isEnabled = false
            request().rtaWithdraw { result ->
                money = result?.get("money")?.asString
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        money?.let(onSuccess) ?: onOther()
    }

    companion object {
        fun show(activity: Activity, onSuccess: (money: String) -> Unit, onOther: () -> Unit) {
            XPopup.Builder(activity).asCustom(TargetWithdrawDialog(activity, onSuccess, onOther)).show()
        }
    }
}
