package unnamed

import com.garrilix.common.bean.AppConfigBean

/** The remote settings the app last fetched from the backend (ConfigHolder.fill); the defaults until then. */
object RtaConfig {
    var config = AppConfigBean()

    val info get() = config.info
    val wifi_ad_lwfcppl get() = config.wifi_ad_lwfcppl
    val wifi_ad_mflwf get() = config.wifi_ad_mflwf
}
