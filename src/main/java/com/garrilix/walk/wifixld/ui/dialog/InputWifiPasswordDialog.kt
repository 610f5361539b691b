/*
 * A centred popup that asks to connect to one hotspot. show() builds it at full screen width, and
 * onCreate fills the title from ssid and wires the two buttons. Confirm dismisses the popup first
 * and then calls onDone; cancel only dismisses.
 */
package com.garrilix.walk.wifixld.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** Asks for the password of the hotspot [ssid]; confirm goes on with the connection. */
@SuppressLint("ViewConstructor")
class InputWifiPasswordDialog(
    activity: Activity,
    private val ssid: String,
    private val onDone: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_input_wifi_password

    override fun onCreate() {
        super.onCreate()
        // The title is rebuilt from ssid each time the popup is created, so an empty ssid leaves
        // only the prefix.
        findViewById<TextView>(R.id.titleTv).text = "连接 $ssid"
        findViewById<View>(R.id.cancelTv).setOnClickListener { dismiss() }
        findViewById<View>(R.id.confirmTv).setOnClickListener {
            dismiss()
            // onDone takes no arguments: this popup reads no field, so nothing typed is passed on.
            onDone()
        }
    }

    companion object {
        fun show(activity: Activity?, ssid: String, onDone: () -> Unit) {
            // With no activity nothing is built or shown, and no callback ever runs.
            activity ?: return
            DialogUtils.createBuilder(activity).popupWidth(ScreenUtils.getScreenWidth(activity))
                .asCustom(InputWifiPasswordDialog(activity, ssid, onDone)).show()
        }
    }
}
