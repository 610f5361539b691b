package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/** The app's remote settings: the ad modes of the WiFi page, the new-user red packet, the RTA flags. */
class AppConfigBean(
    val userData: UserDataBean = UserDataBean(),
    val info: RtaInfo = RtaInfo(),
    /** The WiFi page's interstitial: 1 once per page, 2 as AdCountStore allows, else none. */
    val wifi_ad_lwfcppl: Int = 0,
    /** Before "go connect" after a failed connection: 1 reward video, 2 full-screen ad, else none. */
    val wifi_ad_mflwf: Int = 0,
    val wifi_ad_aqjc: Int = 0,
    /** 1 when the new reward-video presenter is in use. */
    val new_ad: Int = 0,
    /** The news page. */
    val zs_zixun_url: String = "",
    /** This device's user. */
    val user_id: String? = null
) {
    /** The new-user red packet: its amount (HTML), and with the switch at 1 the seconds to the automatic reward. */
    class UserDataBean(val money: String = "", val nuser_red_time: Int = 0, val nuserRedSwitch: Int = 0)

    class RtaInfo(
        @SerializedName("rta_is_tx") var rtaIsTx: Boolean = false,
        @SerializedName("zfb_rta_switch") var zfbRtaSwitch: Boolean = false,
        @SerializedName("is_rta_target") var isRtaTarget: Boolean = false
    )
}
