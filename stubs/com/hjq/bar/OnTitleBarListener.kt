// Stand-in for TitleBar's OnTitleBarListener (not served by Maven Central).
package com.hjq.bar

interface OnTitleBarListener {
    /** The left (back) item was tapped. */
    fun onLeftClick(titleBar: TitleBar) {}
}
