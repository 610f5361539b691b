package unnamed

import android.content.res.Resources

object DensityUtils {
    /** dp in pixels of this screen. */
    @JvmStatic
    fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int) = dp2px(dp)
}
