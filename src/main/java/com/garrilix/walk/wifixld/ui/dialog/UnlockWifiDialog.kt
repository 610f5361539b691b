/*
 * A centred popup with three actions. show() builds it at full screen width, and onCreate wires
 * them. Close only dismisses. Unlock and input-password each dismiss first and then call their own
 * callback, so the caller decides what follows.
 */
package com.garrilix.walk.wifixld.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks how to connect to a hotspot: unlock it for free, or enter its password. */
@SuppressLint("ViewConstructor")
class UnlockWifiDialog(
    activity: Activity,
    private val onUnlock: () -> Unit,
    private val onInputPassword: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_unlock_wifi

    override fun onCreate() {
        super.onCreate()
        // Closing calls neither callback, so the caller gets no signal that the user backed out.
        findViewById<View>(R.id.closeIv).setOnClickListener { dismiss() }
        findViewById<View>(R.id.unlockTv).setOnClickListener { dismiss(); onUnlock() }
        findViewById<View>(R.id.inputPwdTv).setOnClickListener { dismiss(); onInputPassword() }
    }

    companion object {
        fun show(activity: Activity?, onUnlock: () -> Unit, onInputPassword: () -> Unit) {
            // A null activity means nothing is shown and neither callback can run.
            activity ?: return
            DialogUtils.createBuilder(activity).popupWidth(ScreenUtils.getScreenWidth(activity))
                .asCustom(UnlockWifiDialog(activity, onUnlock, onInputPassword)).show()
        }
    }
}
