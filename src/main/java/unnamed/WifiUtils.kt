package unnamed

import android.content.Context
import android.net.wifi.WifiManager
import com.garrilix.walk.utils.appContext

object WifiUtils {
    /** The SSID of the Wi-Fi in use without quotes, or "" when the system does not tell it. */
    fun getWifiSsid(): String? {
        val wifi = appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifi.connectionInfo?.ssid ?: return ""
        return if (ssid == "<unknown ssid>") "" else ssid.removeSurrounding("\"")
    }
}
