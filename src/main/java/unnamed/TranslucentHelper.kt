package unnamed

import android.view.View

object TranslucentHelper {
    /** Gives the view the height, e.g. a spacer the height of the status bar. */
    fun setViewHeight(view: View, height: Int) = LayoutUtils.setHeight(view, height)
}
