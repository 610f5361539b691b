package unnamed

import android.view.View

object ViewPaddingHelper {
    /** Keeps the view's other padding and sets its top padding, e.g. to clear the status bar. */
    fun setTopPadding(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }
}
