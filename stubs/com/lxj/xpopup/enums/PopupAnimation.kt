// Stand-in for XPopup's PopupAnimation (XPopup is not served by Maven Central).
package com.lxj.xpopup.enums

enum class PopupAnimation {
    TranslateFromBottom
}
