/*
 * Sets a view's height in pixels, keeping its other layout parameters.
 */
package unnamed

import android.view.View

object LayoutUtils {
    fun setHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
