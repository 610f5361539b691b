// Stand-in for XPopup's CenterPopupView (XPopup is not served by Maven Central): the popup sits in the middle of the screen.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class CenterPopupView(context: Context) : BasePopupView(context) {
    override fun contentLayoutParams(width: Int, height: Int) = LayoutParams(
        if (width > 0) width else LayoutParams.WRAP_CONTENT,
        if (height > 0) height else LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
    )
}
