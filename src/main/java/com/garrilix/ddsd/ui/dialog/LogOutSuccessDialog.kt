/*
 * A centered popup on the shared dialog_log_out layout. onCreate replaces its content text, hides
 * cancel and wires confirm to close the popup and then call the callback.
 */
package com.garrilix.ddsd.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.wifixld.R
import com.lxj.xpopup.core.CenterPopupView

/** Tells that the account was deleted; its button runs the callback. */
class LogOutSuccessDialog(activity: FragmentActivity, private val onConfirm: () -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_log_out

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvContent).text = "账号已注销"
        // Hiding cancel leaves confirm as the popup's one button, unlike LogOutTipsDialog, which
        // uses the same layout with both buttons.
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Dismissal is requested before onConfirm runs, so the callback is free to move on to
            // another screen.
            dismiss()
            onConfirm()
        }
    }
}
