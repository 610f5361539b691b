// Stand-in for XPopup's BottomPopupView (XPopup is not served by Maven Central): the popup sits at the bottom, full width.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun contentLayoutParams(width: Int, height: Int) = LayoutParams(
        if (width > 0) width else LayoutParams.MATCH_PARENT,
        if (height > 0) height else LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM
    )
}
