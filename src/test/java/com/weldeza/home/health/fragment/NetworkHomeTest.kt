/*
 * Robolectric tests of the home network card and the speed-test page it opens, run against a local
 * server whose host is set as SpeedConfig.hostOverride. setUp reports an active Wi-Fi connection
 * with SSID Home-Net through the shadow connectivity and Wi-Fi managers. The first test then swaps
 * in mobile network info and SIM operator codes and fires the registered network callbacks to
 * watch the labels change. Both pages are opened as a BaseReplaceFragmentActivity built from the
 * intent that BaseReplaceFragmentActivity.start or a click left queued on the starting activity.
 * Measurements run on their own threads, so idleUntil keeps the main looper running until the
 * awaited state appears.
 */
package com.weldeza.home.health.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import com.garrilix.common.utils.ClickUtils
import com.garrilix.walk.awaitUntil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.tools.speedlib.SpeedConfig
import com.weldeza.home.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.BackendServer
import standin.SpeedEndpoints
import unnamed.SpeedConverter
import unnamed.UiHandler
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetworkHomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the app's ConnectivityManager. connect() sets its active network info, and the
     * tests reach its registered callbacks through it.
     */
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    private val server = BackendServer()

    @Before
    fun setUp() {
        // The speed code gets the server's host and port, without the scheme or a trailing slash.
        SpeedConfig.hostOverride = server.start().removePrefix("http://").trimEnd('/')
        ClickUtils.resetClickTime()
        connect(ConnectivityManager.TYPE_WIFI)
        val wifi = ShadowWifiInfo.newInstance()
        // The SSID that both the home page and the speed page must show as the network name.
        shadowOf(wifi).setSSID("Home-Net")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifi)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reports a connected, available network of the given type; subtype carries the mobile
     * generation, such as NETWORK_TYPE_LTE.
     */
    private fun connect(type: Int, subtype: Int = 0) = connectivity.setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
    )

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper while the tests measure on their own threads. */
    private fun idleUntil(done: () -> Boolean) = awaitUntil(100, 60_000, done = done)

    /** Opens the page a BaseReplaceFragmentActivity.start call asked for. */
    private fun open(intent: Intent) = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup()

    private fun openHome(): Pair<Activity, ToolMainFragment> {
        // A plain activity to call start from; the intent that start queues on it then builds the
        // host.
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(ToolMainFragment(), starter)
        val host = open(shadowOf(starter).nextStartedActivity).get()
        // single also checks that the host holds exactly one fragment.
        return host to host.supportFragmentManager.fragments.single() as ToolMainFragment
    }

    @Test
    fun homeShowsTheNetworkAndLatencyAndOpensTheSpeedTest() {
        val (host, home) = openHome()
        val b = home.mDatabind
        assertEquals(R.mipmap.icon_home_wifi, shadowOf(b.typeIv.drawable).createdFromResId)
        assertEquals(listOf("WiFi已连接", "Home-Net"), listOf(b.netStatusTv.text, b.netNameTv.text).map { it.toString() })
        // The latency comes from a ping that runs off the main thread, so the label stays empty
        // until that ping returns.
        idleUntil { b.delayNumTv.text.isNotEmpty() }
        // Digits followed by MS, such as 23MS.
        assertTrue(b.delayNumTv.text.matches(Regex("\\d+MS")))
        // Both percentages must lie between 85% and 98%, for example 86% or 97%.
        listOf(b.optimizeTv, b.promoteNumTv).forEach { assertTrue(it.text.matches(Regex("(8[5-9]|9[0-8])%"))) }

        // operator code and generation after a network change (state 1 or 3, shown 2 s later)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val network = ShadowNetwork.newInstance(7)
        // Each case is an operator code, a generation and the expected label. The first three give
        // an operator name followed by 4G, 5G or 3G, and the unlisted code with EDGE gives an
        // empty name.
        val cases = listOf(
            Triple("46000", TelephonyManager.NETWORK_TYPE_LTE, "中国移动4G"),
            Triple("46009", TelephonyManager.NETWORK_TYPE_NR, "中国联通5G"),
            Triple("46011", TelephonyManager.NETWORK_TYPE_HSPA, "中国电信3G"),
            Triple("31026", TelephonyManager.NETWORK_TYPE_EDGE, "")
        )
        // The label shown before each change. It must still be shown 1.9 s after the callback and
        // be replaced by 2.1 s.
        var shown = "Home-Net"
        for ((code, generation, name) in cases) {
            connect(ConnectivityManager.TYPE_MOBILE, generation)
            telephony.setSimOperator(code)
            // Calls onAvailable on every registered callback, as the system does when a network
            // appears.
            connectivity.networkCallbacks.forEach { it.onAvailable(network) }
            idle(1900)
            assertEquals(shown, b.netNameTv.text.toString())
            idle(200)
            assertEquals(listOf("移动网络已连接", name), listOf(b.netStatusTv.text, b.netNameTv.text).map { it.toString() })
            assertEquals(R.mipmap.icon_home_phone, shadowOf(b.typeIv.drawable).createdFromResId)
            shown = name
        }
        // With no active network, a capability change must leave the name as it was, while onLost
        // switches to the disconnected texts.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, ShadowNetworkCapabilities.newInstance()) }
        idle(2100)
        assertEquals(shown, b.netNameTv.text.toString())
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        idle(2100)
        assertEquals(listOf("连接已断开", "网络未开启"), listOf(b.netStatusTv.text, b.netNameTv.text).map { it.toString() })

        // The button starts a new host activity whose fragment extra names ToolTestSpeedFragment.
        b.ensureTv.performClick()
        assertEquals(ToolTestSpeedFragment::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra("fragment"))
    }

    @Test
    fun speedTestMeasuresLatencyDownloadUploadShowsTheResultAndRunsAgain() {
        val (host, home) = openHome()
        idleUntil { home.mDatabind.delayNumTv.text.isNotEmpty() }
        // a slower ping, so that the latency the speed page posts differs from the one home measured
        server.mount(SpeedEndpoints.PATH + "/ping") { Thread.sleep(40); SpeedEndpoints().handle(it) }
        // The ping route mounted above sleeps 40 ms and then answers as SpeedEndpoints does; the
        // check for a latency of at least 40 below relies on that delay.
        home.mDatabind.ensureTv.performClick()
        val pageController = open(shadowOf(host).nextStartedActivity)
        val page = pageController.get()
        val speed = page.supportFragmentManager.fragments.single() as ToolTestSpeedFragment
        val b = speed.mDatabind
        assertEquals(listOf("WiFi", "Home-Net"), listOf(b.typeTv.text, b.netNameTv.text).map { it.toString() })

        // The second round begins after the test-again click at the end of the first, so the page
        // must have reset to its starting texts and layouts.
        repeat(2) {
            assertEquals(listOf("正在检查网络延迟…", "0", "- -MB/s", "- -MB/s"),
                listOf(b.testTypeTv, b.delayNumTv, b.downloadSpeedNumTv, b.uploadSpeedNumTv).map { it.text.toString() })
            assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
                listOf(b.testingLayout, b.resultLayout, b.backIv).map { it.visibility })
            idleUntil { b.testTypeTv.text.toString() == "正在检查下载速度…" }
            assertTrue(b.delayNumTv.text.toString().toInt() >= 40)
            // The speed page also posts its latency to the home label, with MS appended.
            assertEquals(b.delayNumTv.text.toString() + "MS", home.mDatabind.delayNumTv.text.toString())

            // each stage in turn: the figures and the gauge as they change
            val stages = mutableListOf<List<Any>>()
            // Records a snapshot of the stage text, both speed labels and the gauge value whenever
            // it differs from the previous snapshot, so the list holds the stage changes in order.
            idleUntil {
                val now = listOf(b.testTypeTv, b.downloadSpeedNumTv, b.uploadSpeedNumTv).map { it.text.toString() } + b.rulerView.realTimeValue
                if (stages.lastOrNull() != now) stages += now
                b.resultLayout.visibility == View.VISIBLE
            }
            val down = speed.downloadSpeed.toFloat()
            // The gauge shows values of 100 or more divided by 1000, so 250 appears as 0.25;
            // smaller values appear unchanged.
            fun gauge(v: Float) = if (v >= 100f) v / 1000 else v
            val (d, u) = speed.downloadSpeed + speed.downloadUnit to speed.uploadSpeed + speed.uploadUnit
            assertEquals(listOf(listOf("正在检查下载速度…", "- -MB/s", "- -MB/s", 0f),
                listOf("正在检查上传速度…", d, "- -MB/s", gauge(down)),
                listOf("正在检查上传速度…", d, u, gauge(speed.uploadSpeed.toFloat()))), stages)
            // The download value is converted with SpeedConverter, divided by 1000 when it is 100
            // or more, and then multiplied by 8. For example, 11.92 converts to 12.5, which gives
            // 100.
            val broadband = if (down >= 100) SpeedConverter.convert(down) / 1000 * 8 else SpeedConverter.convert(down) * 8
            assertEquals(listOf(speed.downloadSpeed, speed.downloadUnit, "相当于" + broadband + "M宽带"),
                listOf(b.speedNumTv, b.speedNumUnitTv, b.calculateResultTv).map { it.text.toString() })
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.testingLayout, b.backIv).map { it.visibility })
            b.testAgainTv.performClick()
        }
        // Back finishes the page, and destroying it must also remove its messages with what 0 and
        // the UiHandler token.
        b.backIv.performClick()
        assertTrue(page.isFinishing)
        pageController.destroy()
        assertFalse("the page's waiting tasks go with it", UiHandler.handler.hasMessages(0, UiHandler))
    }
}
