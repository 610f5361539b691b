/*
 * Another entry point for a short toast, forwarded to ToastHelper.show.
 */
package com.garrilix.common.utils

object ToastUtil {
    fun showToast(message: String) = ToastHelper.show(message)
}
