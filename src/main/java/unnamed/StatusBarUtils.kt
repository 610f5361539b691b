package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

@Suppress("DEPRECATION")
object StatusBarUtils {
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context?): Int {
        context ?: return 0
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setTransparent(activity: Activity?) = setTranslucent(activity)

    fun setTranslucent(activity: Activity?) {
        activity?.let { transparentStatusBar(it) }
    }

    /** Dark status-bar icons, for a light page top. */
    fun setLightMode(activity: Activity?) {
        activity?.let { StatusBarHelper.setDarkStatusText(it) }
    }

    /** Lets the page draw under a transparent status bar. */
    fun transparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** A transparent status bar with dark icons, for pages that draw their own light top. */
    fun applyStatusBarStyle(activity: Activity?) {
        activity ?: return
        transparentStatusBar(activity)
        activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** A white status bar with dark icons, with the page below it. */
    fun fitStatusBar(activity: Activity?) {
        activity ?: return
        activity.window.statusBarColor = Color.WHITE
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
