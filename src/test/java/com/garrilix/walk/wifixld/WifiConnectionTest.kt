/*
 * Drives the free WiFi connection page and its dialogs under Robolectric, against a local
 * BackendServer whose start() result becomes the API base URL. setUp waits for the application's
 * own failed config request and points Api.baseUrl at the server. It also stages an active WiFi
 * network named Home-5G. tearDown stops the server and resets the shared Api and RtaConfig values
 * so one test's ad mode or URL does not carry into the next. Tests open the page through
 * BaseReplaceFragmentActivity, find popups among the window's decor children, and advance the main
 * looper's clock so timed steps such as the connecting dialog can run out.
 */
package com.garrilix.walk.wifixld

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.event.DelayEvent
import com.garrilix.common.network.Api
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.awaitUntil
import com.garrilix.walk.utils.AdCountStore
import com.garrilix.walk.wifixld.ui.dialog.ConnectWifiFailDialog
import com.garrilix.walk.wifixld.ui.dialog.ConnectingWifiDialog
import com.garrilix.walk.wifixld.ui.dialog.InputWifiPasswordDialog
import com.garrilix.walk.wifixld.ui.dialog.UnlockWifiDialog
import com.garrilix.walk.wifixld.ui.fragment.ToolWIfiSecurityCheckFragment
import com.weldeza.home.health.fragment.ToolTestSpeedFragment
import com.garrilix.walk.wifixld.ui.fragment.WifiConnectionFragment
import com.lxj.xpopup.core.BasePopupView
import java.time.Duration
import me.hgj.jetpackmvvm.base.Ktx
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.BackendServer
import unnamed.ConfigHolder
import unnamed.PreferenceStore
import unnamed.RtaConfig

@RunWith(RobolectricTestRunner::class)
class WifiConnectionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own server
     * and server state such as walk.risky.
     */
    private val server = BackendServer()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    /**
     * Both location permissions, in the order the page requests them; the list test compares the
     * request against this order.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @Before
    fun setUp() {
        AppConstants.appContext = app
        Ktx.app = app
        // the Application's config request, sent with no server set, ends before this server is set
        awaitUntil { ShadowLog.getLogsForTag("Api").any { it.msg == "app/config failed" } }
        Api.baseUrl = server.start()
        network(ConnectivityManager.TYPE_WIFI)
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home-5G") }
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        // Each test starts from a default AppConfigBean, so wifi_ad_mflwf and wifi_ad_lwfcppl keep
        // their defaults until a test sets them.
        RtaConfig.config = AppConfigBean()
    }

    @After
    fun tearDown() {
        server.stop()
        Api.baseUrl = null
        RtaConfig.config = AppConfigBean()
    }

    /**
     * Stages a connected, available active network of the given type, with subtype 0.
     */
    private fun network(type: Int) = connectivity.setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

    /** Opens the page as the program does, in BaseReplaceFragmentActivity, and waits for both lists. */
    private fun openPage(): ActivityController<BaseReplaceFragmentActivity> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.start(WifiConnectionFragment(), host)
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The page counts as ready only when the WiFi list has at least one row and the tool list
        // has exactly its two entries.
        awaitUntil { list(page, R.id.wifiRecyclerView).childCount > 0 && list(page, R.id.checkRecyclerView).childCount == 2 }
        return page
    }

    private fun list(page: ActivityController<*>, id: Int) = page.get().findViewById<RecyclerView>(id)

    private fun text(page: ActivityController<*>, id: Int) = page.get().findViewById<TextView>(id).text.toString()

    /**
     * Returns the rows currently laid out in the WiFi list, in child order; the tests index into
     * these as list positions.
     */
    private fun rows(page: ActivityController<*>) = list(page, R.id.wifiRecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun decor(page: ActivityController<*>) = page.get().window.decorView as ViewGroup

    /**
     * Finds the last shown popup of type T among the decor view's direct children, or null when
     * none of that type is showing. A dismissed dialog therefore reads as null.
     */
    private inline fun <reified T : BasePopupView> popup(page: ActivityController<*>): T? =
        decor(page).let { d -> (0 until d.childCount).map(d::getChildAt).filterIsInstance<T>().lastOrNull { it.isShow } }

    /**
     * Clicks the view tagged ad_close anywhere in the window. findViewWithTag returns null when no
     * ad is up and the call on that null throws, so this also checks that an ad is showing.
     */
    private fun closeAd(page: ActivityController<*>) = decor(page).findViewWithTag<View>("ad_close").performClick()

    /**
     * Advances the main looper's clock by seconds plus millis and runs whatever falls due.
     * idleFor(11) outlasts the connecting dialog's steps in the tests below.
     */
    private fun idleFor(seconds: Long, millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(millis))

    @Test
    fun headerFollowsTheNetworkAndDetailsTakeTheMeasuredLatency() {
        val page = openPage()
        assertEquals("已连接WiFi", text(page, R.id.statusText))
        assertEquals(R.mipmap.icon_home_wifi_wifi, shadowOf(page.get().findViewById<ImageView>(R.id.statusIcon).drawable).createdFromResId)
        // The page learns of the change through the registered network callbacks. The active
        // network becomes mobile, a lost call is sent, and the main looper is run before the
        // header is read.
        network(ConnectivityManager.TYPE_MOBILE)
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("移动网络", text(page, R.id.statusText))
        assertEquals(R.mipmap.icon_home_wifi_liuliang, shadowOf(page.get().findViewById<ImageView>(R.id.statusIcon).drawable).createdFromResId)

        // The latency and signal values are measured, so these texts are checked by pattern. The
        // level text must end in one of the three characters given.
        assertTrue(Regex("网络延迟：\\d+MS").matches(text(page, R.id.speedText)))
        assertTrue(Regex("信号强度：\\d+%").matches(text(page, R.id.signalText)))
        assertEquals("网络安全：安全", text(page, R.id.securityText))
        assertTrue(text(page, R.id.levelText).last() in "低中高")
        // The speed text takes the posted DelayEvent's value without the looper being run, so the
        // text is set during post itself.
        EventBus.getDefault().post(DelayEvent(137))
        assertEquals("网络延迟：137MS", text(page, R.id.speedText))
    }

    @Test
    fun listShowsTheConnectedNetworkFirstOnceLocationIsGranted() {
        val page = openPage()
        // Opening the page asks for both location permissions at once. The request is kept so its
        // code can be answered and so it can be compared after resume.
        val asked = shadowOf(page.get()).lastRequestedPermission
        assertEquals(location.toList(), asked.requestedPermissions.toList())
        val names = { rows(page).map { it.findViewById<TextView>(R.id.wifiItemNameTv).text.toString() } }
        // Before the grant, the list holds only the server's networks in this order. The first
        // three show their connect button and the last does not.
        assertEquals(listOf("ChinaNet-5G", "CMCC-FREE", "TP-LINK_8A2C", "Xiaomi_3F01"), names())
        assertEquals("连接成功率96%", rows(page)[0].findViewById<TextView>(R.id.wifiItemHintTv).text)
        assertEquals(listOf(true, true, true, false), rows(page).map { it.findViewById<View>(R.id.wifiItemBtn).visibility == View.VISIBLE })

        shadowOf(app).grantPermissions(*location)
        // The test grants the permissions and then delivers the result itself, using the recorded
        // request code.
        page.get().onRequestPermissionsResult(asked.requestCode, location, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idle()
        // With location granted, the connected network Home-5G goes to the top and is marked as
        // connected; the server's networks follow.
        assertEquals(listOf("Home-5G", "ChinaNet-5G", "CMCC-FREE", "TP-LINK_8A2C", "Xiaomi_3F01"), names())
        assertEquals("已连接", rows(page)[0].findViewById<TextView>(R.id.wifiItemBtnTv).text)
        assertEquals("免费连接", rows(page)[1].findViewById<TextView>(R.id.wifiItemBtnTv).text)
        // Resuming after the grant requests nothing new: the last request is still the one made on
        // opening.
        page.pause().resume()
        assertSame(asked, shadowOf(page.get()).lastRequestedPermission)
    }

    @Test
    fun freeConnectRunsThroughTheFailureDialogAndItsAdToARetry() {
        val page = openPage()
        // In mode 1 of wifi_ad_mflwf, the failure dialog shows an ad tip, and a reward video must
        // be closed before connecting again.
        RtaConfig.config = AppConfigBean(wifi_ad_mflwf = 1)
        // Row 1 is CMCC-FREE. Its button opens the unlock dialog, whose password choice leads to
        // the password input.
        rows(page)[1].findViewById<View>(R.id.wifiItemBtn).performClick()
        popup<UnlockWifiDialog>(page)!!.findViewById<View>(R.id.inputPwdTv).performClick()
        val input = popup<InputWifiPasswordDialog>(page)!!
        input.findViewById<EditText>(R.id.passwordEt).setText("12345678")
        input.findViewById<View>(R.id.confirmTv).performClick()
        val connecting = popup<ConnectingWifiDialog>(page)!!
        assertEquals("CMCC-FREE", connecting.findViewById<TextView>(R.id.tvMessage).text)
        // After 11 seconds the connecting dialog has closed, its fourth step is marked finished,
        // and the failure dialog is up.
        idleFor(11)
        assertNull(popup<ConnectingWifiDialog>(page))
        assertEquals(R.mipmap.ic_green_finish, shadowOf(connecting.findViewById<ImageView>(R.id.ivStepFour).drawable).createdFromResId)

        // mode 1: a reward video, watched to the end, then connecting again
        val fail = popup<ConnectWifiFailDialog>(page)!!
        assertEquals(View.VISIBLE, fail.findViewById<View>(R.id.adTipTv).visibility)
        fail.findViewById<View>(R.id.goConnectTv).performClick()
        // No connecting dialog appears while the ad is open; closing the ad starts the attempt
        // again.
        assertNull(popup<ConnectingWifiDialog>(page))
        closeAd(page)
        assertNotNull(popup<ConnectingWifiDialog>(page))
        idleFor(11)

        // mode 2: a full-screen ad first; other modes connect at once
        RtaConfig.config = AppConfigBean(wifi_ad_mflwf = 2)
        popup<ConnectWifiFailDialog>(page)!!.findViewById<View>(R.id.goConnectTv).performClick()
        assertNull(popup<ConnectingWifiDialog>(page))
        closeAd(page)
        assertNotNull(popup<ConnectingWifiDialog>(page))
        idleFor(11)
        // In mode 0 the retry starts straight away, and no view tagged ad is added to the window.
        RtaConfig.config = AppConfigBean(wifi_ad_mflwf = 0)
        popup<ConnectWifiFailDialog>(page)!!.findViewById<View>(R.id.goConnectTv).performClick()
        assertNotNull(popup<ConnectingWifiDialog>(page))
        assertNull(decor(page).findViewWithTag<View>("ad"))

        // unlocking connects without a password
        idleFor(11)
        // Closing the failure dialog returns to the list. Row 2 is TP-LINK_8A2C, whose unlock
        // choice connects without asking for a password.
        popup<ConnectWifiFailDialog>(page)!!.findViewById<View>(R.id.closeIv).performClick()
        rows(page)[2].findViewById<View>(R.id.wifiItemBtn).performClick()
        popup<UnlockWifiDialog>(page)!!.findViewById<View>(R.id.unlockTv).performClick()
        assertEquals("TP-LINK_8A2C", popup<ConnectingWifiDialog>(page)!!.findViewById<TextView>(R.id.tvMessage).text)
    }

    @Test
    fun securityCheckToolChecksStepByStep() {
        shadowOf(app).grantPermissions(*location)
        // Marks Home-5G as risky on the server, so one step of the security check reports a risk.
        server.walk.risky += "Home-5G"
        val page = openPage()
        val tools = list(page, R.id.checkRecyclerView)
        assertEquals("测试网络速度", tools.getChildAt(0).findViewById<TextView>(R.id.itemCheckTv2).text)
        assertEquals("安全检测", tools.getChildAt(1).findViewById<TextView>(R.id.itemCheckTv1).text)
        tools.getChildAt(0).performClick()
        // The speed tool starts BaseReplaceFragmentActivity with the speed fragment's class name
        // in the fragment extra.
        assertEquals(ToolTestSpeedFragment::class.java.name, shadowOf(page.get()).nextStartedActivity.getStringExtra("fragment"))
        // the step icons spin for ever: frames (and layouts) wait for the clock, so the steps can be watched
        ShadowChoreographer.setPaused(true)
        tools.getChildAt(1).performClick()
        // The check page is built from the intent the WiFi page started, and hosts the security
        // check fragment in android.R.id.content.
        val check = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
        assertTrue(check.supportFragmentManager.findFragmentById(android.R.id.content) is ToolWIfiSecurityCheckFragment)
        assertEquals("正在检测 Home-5G", check.findViewById<TextView>(R.id.ssidTv).text)
        val steps = check.findViewById<RecyclerView>(R.id.checkRv)
        // Each poll advances the clock by 1 ms so the fragment can post its four steps.
        awaitUntil { idleFor(0, 1); steps.adapter!!.itemCount == 4 }
        // Each lookup first advances another 20 ms so the list can bind. Every check below
        // therefore lands slightly past the STEP_MS boundary it follows.
        val step = { i: Int -> idleFor(0, 20); steps.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals(View.VISIBLE, step(0).findViewById<View>(R.id.ivWifi).visibility)
        assertEquals(View.INVISIBLE, step(0).findViewById<View>(R.id.tvContent).visibility)
        assertEquals(View.INVISIBLE, step(1).findViewById<View>(R.id.ivWifi).visibility)
        // One STEP_MS later, the first step is done and the spinner has moved to the second step.
        idleFor(0, ToolWIfiSecurityCheckFragment.STEP_MS)
        assertEquals(View.INVISIBLE, step(0).findViewById<View>(R.id.ivWifi).visibility)
        assertEquals("已连接", step(0).findViewById<TextView>(R.id.tvContent).text)
        assertEquals(0xFF3FC460.toInt(), step(0).findViewById<TextView>(R.id.tvContent).currentTextColor)
        assertEquals(View.VISIBLE, step(1).findViewById<View>(R.id.ivWifi).visibility)
        // Three more STEP_MS finish steps 1 to 3. The fourth row hides vEnd, and the summary
        // counts the single risky step.
        idleFor(0, 3 * ToolWIfiSecurityCheckFragment.STEP_MS)
        assertEquals("存在风险", step(3).findViewById<TextView>(R.id.tvContent).text)
        assertEquals(0xFFFF322A.toInt(), step(3).findViewById<TextView>(R.id.tvContent).currentTextColor)
        assertEquals(View.GONE, step(3).findViewById<View>(R.id.vEnd).visibility)
        assertEquals("检测完成，发现1项风险", check.findViewById<TextView>(R.id.resultTv).text)
        // rebinding the rows adds no spinner
        idleFor(1)
        // Counts the running animators once the screen has settled; two full rebinds must leave
        // this count unchanged.
        val spinning = ValueAnimator.getCurrentAnimationsCount()
        repeat(2) { steps.adapter!!.notifyDataSetChanged(); idleFor(1) }
        assertEquals(spinning, ValueAnimator.getCurrentAnimationsCount())
    }

    @Test
    fun aReplacedConnectingDialogStopsItsSteps() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val done = mutableListOf<String>()
        // Showing B while A is still connecting replaces A. After the full 11 seconds only B's
        // completion has run, so A's timed steps were stopped.
        ConnectingWifiDialog.show(host, "A") { done += "A" }
        ConnectingWifiDialog.show(host, "B") { done += "B" }
        idleFor(11)
        assertEquals(listOf("B"), done)
    }

    @Test
    fun aFullScreenAdThatCannotShowStillConnects() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var retried = false
        ConnectWifiFailDialog.show(host.get()) { retried = true }
        // idleFor(0) runs the posts due now, so the dialog is attached before it is looked up.
        idleFor(0)
        RtaConfig.config = AppConfigBean(wifi_ad_mflwf = 2)
        val fail = popup<ConnectWifiFailDialog>(host)!!
        host.get().finish() // a going activity shows no ad
        fail.findViewById<View>(R.id.goConnectTv).performClick()
        // With no ad able to show in mode 2, the retry runs at once and the failure dialog is
        // dismissed.
        assertTrue(retried)
        assertNull(popup<ConnectWifiFailDialog>(host))
    }

    @Test
    fun hintHidesOnTheFirstTouchForGood() {
        val page = openPage()
        assertEquals(View.VISIBLE, page.get().findViewById<View>(R.id.wifiHintView).visibility)
        // A single ACTION_DOWN on the touch area hides the hint at once. A second page opened
        // afterwards starts with the hint hidden, matching the stored preference, which is now
        // false.
        page.get().findViewById<View>(R.id.hintTouchArea).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(View.GONE, page.get().findViewById<View>(R.id.wifiHintView).visibility)
        assertEquals(View.GONE, openPage().get().findViewById<View>(R.id.wifiHintView).visibility)
        assertTrue(!PreferenceStore.getBoolean("Wifi_Free_Connection_Hint_Key", true))
    }

    @Test
    fun pageAdFollowsTheConfiguredMode() {
        // With the default config, no page ad is added.
        assertNull(decor(openPage()).findViewWithTag<View>("ad"))

        // mode 1, the backend's setting: once per page
        ConfigHolder.fill()
        // ConfigHolder.fill() loads the config from the server in the background. The test waits
        // until the page ad mode becomes 1, then checks another value from the same response.
        awaitUntil { RtaConfig.wifi_ad_lwfcppl == 1 }
        assertEquals(5, RtaConfig.config.userData.nuser_red_time)
        val page = openPage()
        closeAd(page)
        // Closing the ad is followed by a count_show_cp log under the EventTracker tag.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").any { "count_show_cp" in it.msg })
        // Resuming the same page shows no second ad, while a newly opened page does show one.
        page.pause().resume()
        assertNull(decor(page).findViewWithTag<View>("ad"))
        closeAd(openPage())

        // mode 2: as AdCountStore allows, across pages
        RtaConfig.config = AppConfigBean(wifi_ad_lwfcppl = 2)
        // In mode 2 the first page shows an ad and the next one does not. Moving the stored
        // WIFI_PAGE_AD_KEY time back by INTERVAL_MS lets the next page show one again.
        closeAd(openPage())
        assertNull(decor(openPage()).findViewWithTag<View>("ad"))
        AdCountStore.put("WIFI_PAGE_AD_KEY", System.currentTimeMillis() - AdCountStore.INTERVAL_MS)
        assertNotNull(decor(openPage()).findViewWithTag<View>("ad"))
    }
}
