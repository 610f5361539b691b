package com.garrilix.common.dialog

import android.app.Activity
import android.app.AlertDialog
import unnamed.PermissionDialogListener

/** Explains a permission before the system asks for it; confirm or cancel goes to the listener. */
class PermissionConfirmDialog(activity: Activity) : AlertDialog(activity) {
    fun setListener(listener: PermissionDialogListener) {
        setButton(BUTTON_POSITIVE, "去开启") { _, _ -> listener.onConfirm() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> listener.onCancel() }
    }

    fun setContent(content: String) = setMessage(content)
}
