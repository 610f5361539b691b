/*
 * Checks how the network helpers read device state under Robolectric's shadow system services.
 * Each test stages a value in a shadowed service (the active NetworkInfo, the WiFi connection info
 * or the SIM operator). It then asserts what NetworkUtils, WifiUtils, SimUtils, CarrierUtils,
 * NetworkMonitor and NetEventManager report. The tests share the shadowed ConnectivityManager held
 * in a field, so the last staged active network stays in effect until it is replaced. In the
 * monitor test, results reach the listeners only after the main looper is idled.
 */
package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.telephony.TelephonyManager
import com.garrilix.common.net.netevent.NetEventManager
import com.garrilix.common.utils.CarrierUtils
import com.garrilix.common.utils.SimUtils
import com.garrilix.walk.utils.NetworkUtils.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import unnamed.NetEventListener
import unnamed.NetworkMonitor
import unnamed.NetworkStateListener
import unnamed.WifiUtils

@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Replaces the active network with one whose detailed state is CONNECTED and which is marked
     * available. Only the type, subtype and coarse state vary, so a caller can stage, for
     * instance, a mobile LTE network whose state says DISCONNECTED.
     */
    private fun connect(type: Int, subtype: Int = 0, state: NetworkInfo.State = NetworkInfo.State.CONNECTED) =
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, state)
        )

    @Test
    fun networkTypeFollowsTheActiveNetwork() {
        // With no active network, all three readings are negative: NETWORK_NO, and neither WiFi
        // nor mobile counts as connected.
        connectivity.setActiveNetworkInfo(null)
        assertEquals(listOf(NetworkType.NETWORK_NO, false, false), listOf(NetworkUtils.getNetworkType(),
            NetworkUtils.isWifiConnected(), NetworkUtils.isMobileConnected()))
        connect(ConnectivityManager.TYPE_WIFI)
        assertEquals(listOf(NetworkType.NETWORK_WIFI, true, false), listOf(NetworkUtils.getNetworkType(),
            NetworkUtils.isWifiConnected(), NetworkUtils.isMobileConnected()))
        // Each subtype is paired with the generation it should report. EDGE shows that a subtype
        // outside the three mapped generations falls back to NETWORK_UNKNOWN.
        val generations = mapOf(
            TelephonyManager.NETWORK_TYPE_NR to NetworkType.NETWORK_5G,
            TelephonyManager.NETWORK_TYPE_LTE to NetworkType.NETWORK_4G,
            TelephonyManager.NETWORK_TYPE_HSPA to NetworkType.NETWORK_3G,
            TelephonyManager.NETWORK_TYPE_EDGE to NetworkType.NETWORK_UNKNOWN,
        )
        generations.forEach { (subtype, type) ->
            connect(ConnectivityManager.TYPE_MOBILE, subtype)
            assertEquals(listOf(type, false, true), listOf(NetworkUtils.getNetworkType(),
                NetworkUtils.isWifiConnected(), NetworkUtils.isMobileConnected()))
        }
        // The type and subtype still say mobile LTE, but the coarse state is DISCONNECTED and the
        // result is NETWORK_NO. So getNetworkType takes the connection state into account, not
        // only the type.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.DISCONNECTED)
        assertEquals(NetworkType.NETWORK_NO, NetworkUtils.getNetworkType())
    }

    @Test
    fun wifiNameAndOperatorCodeComeFromTheSystem() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf((app.getSystemService(Context.WIFI_SERVICE) as WifiManager)).setConnectionInfo(info)
        // A fresh WifiInfo with no SSID set reads as the empty string; once set, the SSID comes
        // back unchanged.
        assertEquals("", WifiUtils.getWifiSsid())
        shadowOf(info).setSSID("Cafe 5G")
        assertEquals("Cafe 5G", WifiUtils.getWifiSsid())

        // SimUtils and CarrierUtils both read the operator code staged on the shadowed
        // TelephonyManager and return it as is.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimOperator("46011")
        assertEquals("46011", SimUtils.getOperatorCode(app))
        assertEquals("46011", CarrierUtils.getOperator(app))
    }

    @Test
    fun networkChangesReachTheListenersOnTheMainThread() {
        // The active network stays WiFi through the whole test. That is why both events below
        // carry the WiFi ordinal, even the one for the lost network.
        connect(ConnectivityManager.TYPE_WIFI)
        val states = mutableListOf<Int>()
        val monitor = NetworkMonitor(Robolectric.buildActivity(Activity::class.java).setup().get(),
            object : NetworkStateListener {
                override fun onNetworkStateChanged(state: Int) {
                    states += state
                }
            })
        val events = mutableListOf<Int>()
        val listener = object : NetEventListener {
            override fun onNetEvent(networkType: Int) {
                events += networkType
            }
        }
        NetEventManager.getInstance().register(listener)
        val network = ShadowNetwork.newInstance(1)
        // Every registered callback gets an available call and then a lost call for the same
        // network. Nothing reaches the state listener until the main looper runs, so the change is
        // handed over to the main thread.
        connectivity.networkCallbacks.forEach { it.onAvailable(network); it.onLost(network) }
        assertTrue(states.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // The state listener receives 1 for the available call and 3 for the lost one, in call
        // order. The event listener receives the current network type twice.
        assertEquals(listOf(1, 3), states)
        assertEquals(List(2) { NetworkType.NETWORK_WIFI.ordinal }, events)

        // Releasing the monitor and unregistering the listener must leave no network callback
        // registered with the connectivity service.
        monitor.release()
        NetEventManager.getInstance().unregister(listener)
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
