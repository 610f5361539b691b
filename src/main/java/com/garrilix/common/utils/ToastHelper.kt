/*
 * Shows short toasts through the application context, so no activity is needed; showToast is an
 * alias.
 */
package com.garrilix.common.utils

import android.widget.Toast
import me.hgj.jetpackmvvm.base.Ktx

object ToastHelper {
    fun show(message: String) {
        Toast.makeText(Ktx.app, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(message: String) = show(message)
}
