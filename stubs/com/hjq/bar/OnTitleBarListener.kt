// Stand-in for TitleBar's OnTitleBarListener (not served by Maven Central), under the member name its callers use.
package com.hjq.bar

interface OnTitleBarListener {
    /** The left (back) item was tapped. */
    fun ყ(titleBar: TitleBar) {}
}
