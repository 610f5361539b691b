/*
 * A center confirmation popup has cancel and confirm buttons. Confirm calls the callback with true
 * and closes; cancel closes without calling it, so this dialog never passes false to the callback.
 */
package com.garrilix.wifixld.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.wifixld.R
import com.lxj.xpopup.core.CenterPopupView

class WithdrawPrivacyDialog(context: Context, private val confirmCallback: (Boolean) -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_confirm
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss, while the popup is still showing.
        confirmCallback(true)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener { onConfirmClick(it) }
    }
}
