package unnamed

import android.app.Activity
import android.view.View

@Suppress("DEPRECATION")
object StatusBarHelper {
    fun getStatusBarHeight(activity: Activity) = StatusBarUtils.getStatusBarHeight(activity)

    /** Lets the page draw under a transparent status bar. */
    fun setTranslucentStatus(activity: Activity?) {
        activity?.let { StatusBarUtils.transparentStatusBar(it) }
    }

    fun setDarkStatusText(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setLightStatusText(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
