package unnamed

import androidx.fragment.app.Fragment
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.wifixld.ui.fragment.Update1DialogFragment

class AppUpdateHelper {
    /** Offers the new version in the update dialog. */
    fun showUpdateDialog(fragment: Fragment, info: UpdateInfoBean) {
        val dialog = Update1DialogFragment.newInstance()
        dialog.setCallback(object : UpdateDialogCallback {
            override fun onConfirm() = dialog.dismissDialog()

            override fun onClose() = dialog.dismissDialog()
        })
        dialog.showWithInfo(fragment.childFragmentManager, "update", info)
    }
}
