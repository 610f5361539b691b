// Stand-in for XPopup's FullScreenPopupView (XPopup is not served by Maven Central): the popup covers the whole window.
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun contentLayoutParams(width: Int, height: Int) = LayoutParams(
        if (width > 0) width else LayoutParams.MATCH_PARENT,
        if (height > 0) height else LayoutParams.MATCH_PARENT
    )
}
