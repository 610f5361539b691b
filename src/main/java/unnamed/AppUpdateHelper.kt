/*
 * Shows the update dialog with the server's version info and, on confirm, sends the user to the
 * app's store page; close only dismisses the dialog.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.utils.ToastHelper
import com.garrilix.wifixld.ui.fragment.Update1DialogFragment

class AppUpdateHelper {
    /** Offers the new version in the update dialog; confirm opens the app's store page to install it. */
    fun showUpdateDialog(fragment: Fragment, info: UpdateInfoBean) {
        val dialog = Update1DialogFragment.newInstance()
        dialog.setCallback(object : UpdateDialogCallback {
            override fun onConfirm() {
                dialog.dismissDialog()
                // A fragment that is already detached has no activity, so confirm then just closes
                // the dialog.
                val context = fragment.activity ?: return
                try {
                    // This is a market: link built from this package's name; if no app can open
                    // it, the catch shows a toast in place of a crash.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.show("未找到应用商店")
                }
            }

            override fun onClose() = dialog.dismissDialog()
        })
        dialog.showWithInfo(fragment.childFragmentManager, "update", info)
    }
}
