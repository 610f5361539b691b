/*
 * A centered popup on the same dialog_log_out layout as LogOutSuccessDialog. Here cancel only
 * closes it, while confirm closes it and then calls the callback that goes on with the deletion.
 */
package com.garrilix.ddsd.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.wifixld.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks once more before the account is deleted; confirm runs the callback. */
class LogOutTipsDialog(activity: FragmentActivity, private val onConfirm: () -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_log_out

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvContent).text = "注销后账号的全部数据将被清除且无法恢复，确定注销吗？"
        // Cancel closes the popup without calling onConfirm, so backing out does not start the
        // deletion.
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Dismissal comes first, so a success popup the callback opens next does not stack
            // under this one.
            dismiss()
            onConfirm()
        }
    }
}
