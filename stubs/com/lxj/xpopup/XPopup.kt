// Stand-in for XPopup (not served by Maven Central): the builder that hands options to a popup before it is shown.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

object XPopup {
    class Builder(context: Context?) {
        private var popupWidth = 0

        fun popupWidth(width: Int) = apply { popupWidth = width }

        /** This stand-in shows and hides popups without animation. */
        fun popupAnimation(animation: PopupAnimation) = this

        /**
         * A size limit, drag to close, and presentation flags whose callers don't show which they are. This stand-in
         * lays every popup inside the window, without animation, drag or keyboard handling, so they change nothing.
         */
        fun maxHeight(height: Int) = this
        fun enableDrag(enable: Boolean) = this
        fun ਥ(on: Boolean) = this
        fun ᗦ(on: Boolean) = this
        fun ᘒ(on: Boolean) = this

        fun <T : BasePopupView?> asCustom(popupView: T): T {
            popupView?.builderWidth = popupWidth
            return popupView
        }
    }
}
