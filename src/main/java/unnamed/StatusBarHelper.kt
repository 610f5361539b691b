/*
 * Offers status-bar helpers for a page. Most of them hand off to StatusBarUtils or LayoutUtils.
 * The pair that sets the icon colour changes only the light-status-bar bit on the window's decor
 * view, so any flags set earlier, such as those from transparentStatusBar, are kept.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * The system-UI visibility flags and FLAG_FULLSCREEN used here are deprecated Android APIs.
 */
@Suppress("DEPRECATION")
object StatusBarHelper {
    fun getStatusBarHeight(activity: Activity) = StatusBarUtils.getStatusBarHeight(activity)

    fun applyHeight(view: View, height: Int) = LayoutUtils.setHeight(view, height)

    /** Lets the page draw under a transparent status bar. */
    fun setTranslucentStatus(activity: Activity?) {
        // A null activity does nothing, and no exception is thrown.
        activity?.let { StatusBarUtils.transparentStatusBar(it) }
    }

    fun makeTransparent(activity: Activity) = setTranslucentStatus(activity)

    /** Brings the status bar back if the window was made full screen. */
    fun showStatusBar(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun setDarkStatusText(activity: Activity) {
        val decor = activity.window.decorView
        // OR-ing in the bit gives dark status-bar icons and leaves every other system-UI flag as
        // it was.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setLightStatusText(activity: Activity) {
        val decor = activity.window.decorView
        // AND-ing with the inverted bit clears only that bit, which brings back light icons.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
