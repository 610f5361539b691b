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

        fun <T : BasePopupView?> asCustom(popupView: T): T {
            popupView?.builderWidth = popupWidth
            return popupView
        }
    }
}
