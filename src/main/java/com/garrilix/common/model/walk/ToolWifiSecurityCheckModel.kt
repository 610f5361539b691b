package com.garrilix.common.model.walk

/** The security check of a WiFi network. */
class ToolWifiSecurityCheckModel {
    class Result(val list: List<MyList> = emptyList()) {
        /** One check step: its result text, safe when status; the flags are the page's progress through the steps. */
        class MyList(val name: String? = null, val statusText: String? = null, val status: Boolean = false) {
            var isEnd = false
            var isStartCheck = false
            var isShowResult = false
        }
    }
}
