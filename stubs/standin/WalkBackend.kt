// Stand-in for the WiFi, remote-settings and card-flip part of the app's backend: routes on BackendServer over in-memory state.
package standin

import java.time.LocalDate
import kotlin.random.Random

/**
 * The hotspots offered for free connection, the network tools, the security check of a network (one
 * named in [dnsHijacked], [arpAttacked] or [risky] fails that step), the remote settings, and the card-flip game: [flipsPerDay]
 * flips a day, each giving 10 to 100 gold.
 */
class WalkBackend(private val server: BackendServer) {
    class Hotspot(val name: String, val rate: Int)

    val hotspots = mutableListOf(Hotspot("ChinaNet-5G", 96), Hotspot("CMCC-FREE", 92), Hotspot("TP-LINK_8A2C", 88), Hotspot("Xiaomi_3F01", 81))
    val tools = mutableListOf("wlcs" to "网络测速", "aqjc" to "安全检测")
    val dnsHijacked = mutableSetOf<String>()
    val arpAttacked = mutableSetOf<String>()
    val risky = mutableSetOf<String>()

    /** The remote settings as the app reads them (served by BackendServer's app/config). */
    val config = mutableMapOf<String, Any>(
        "wifi_ad_lwfcppl" to 1, "wifi_ad_mflwf" to 1, "wifi_ad_aqjc" to 0, "new_ad" to 0,
        "userData" to mapOf("money" to "<b>0.88</b>元", "nuser_red_time" to 5, "nuserRedSwitch" to 1)
    )

    val flipsPerDay = 3
    var flipsLeft = flipsPerDay
    private var day = LocalDate.now()

    init {
        route("/wifi/list") { _, base ->
            mapOf("data" to hotspots.mapIndexed { i, h -> mapOf("name" to h.name, "ljcgl" to "${h.rate}%", "icon" to base + "img/wifi$i.png") })
        }
        route("/wifi/checkList") { _, _ -> mapOf("data" to tools.map { mapOf("type" to it.first, "describe" to it.second) }) }
        route("/wifi/securityCheck") { f, _ -> securityCheck(f["ssid"].orEmpty(), f["wifi"] == "1") }
        route("/walk/flipInfo") { _, _ -> newDay(); mapOf("gold" to 0, "chances" to flipsLeft) }
        route("/walk/flip") { _, _ -> flip() }
    }

    private fun securityCheck(ssid: String, wifi: Boolean) = mapOf("list" to listOf(
        step("WiFi连接检测", wifi, "已连接", "未连接WiFi"),
        step("DNS劫持检测", ssid !in dnsHijacked, "未劫持", "DNS被劫持"),
        step("ARP攻击检测", ssid !in arpAttacked, "无攻击", "存在ARP攻击"),
        step("钓鱼WiFi检测", ssid !in risky, "安全", "存在风险")
    ))

    private fun step(name: String, safe: Boolean, ok: String, bad: String) =
        mapOf("name" to name, "status" to safe, "statusText" to if (safe) ok else bad)

    /** A flip's gold, or null (refused) when today's flips are used up. */
    private fun flip(): Map<String, Int>? {
        newDay()
        if (flipsLeft == 0) return null
        flipsLeft--
        return mapOf("gold" to Random.nextInt(10, 101), "chances" to flipsLeft)
    }

    private fun newDay() {
        if (day != LocalDate.now()) {
            day = LocalDate.now()
            flipsLeft = flipsPerDay
        }
    }

    /** Answers with the body's result, or refuses (code 400) when it is null. */
    private fun route(path: String, body: (Map<String, String>, String) -> Any?) = server.mount(path) { ex ->
        val form = server.form(ex)
        val result = synchronized(this) { body(form, server.base(ex)) }
        if (result == null) server.answer(ex, 400, null, "今日次数已用完") else server.answer(ex, 200, result)
    }
}
