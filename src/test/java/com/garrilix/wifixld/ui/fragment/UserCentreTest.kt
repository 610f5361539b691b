/*
 * Robolectric tests that drive the user centre, about-us, account-deletion, news and web-view
 * pages against a local BackendServer. setUp starts the server, points Api.baseUrl at it, sets up
 * the app context through the Ktx content provider and waits until ConfigHolder.fill has finished,
 * so pages can read their configured links. tearDown stops the server and clears the URL. Each
 * page is opened through open(), which builds the hosting activity from the intent that start()
 * records on a plain starter activity. Clicks are checked by reading the next started intent,
 * popups are found among the decor view's children, and asynchronous work is waited out on the
 * paused main looper.
 */
package com.garrilix.wifixld.ui.fragment

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.event.WebHomePageEvent
import com.garrilix.common.network.Api
import com.garrilix.common.utils.AppVersionUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.JLWebView
import com.garrilix.common.webview.WebJsInterface
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.ddsd.ui.dialog.LogOutSuccessDialog
import com.garrilix.ddsd.ui.dialog.LogOutTipsDialog
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.awaitUntil
import com.garrilix.wifixld.R
import com.garrilix.wifixld.ui.dialog.WithdrawPrivacyDialog
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.BackendServer
import unnamed.ConfigHolder
import unnamed.PreferenceStore
import unnamed.UserManager
import me.hgj.jetpackmvvm.base.Ktx
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    /**
     * The Robolectric application, used both as AppConstants.appContext and as the owner of the
     * ActivityManager whose app tasks the deletion test replaces.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    private lateinit var base: String
    /**
     * A bare, fully set-up Activity that only serves as the context the start() helpers launch
     * from. Its shadow queues the intents they send, and the tests then build real activities from
     * those intents.
     */
    private val starter by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        // start() returns the base URL of the running server. Every expected link is formed as
        // base + "page/...", so assertions follow whatever port the server picks.
        base = server.start()
        Api.baseUrl = base
        // what the application does when it starts
        Robolectric.setupContentProvider(Ktx::class.java)
        AppConstants.appContext = app
        // ConfigHolder.fill reports completion only through its callback. The flag is polled so
        // that no test runs before the configuration, such as the news link, has arrived.
        var filled = false
        ConfigHolder.fill { filled = true }
        idleUntil { filled }
        // ClickUtils keeps a last-click time that outlives a single test. It is reset here so each
        // test starts without a stored click.
        ClickUtils.resetClickTime()
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared so that nothing running after this class keeps addressing a server that has
        // already stopped.
        Api.baseUrl = null
    }

    /**
     * Advances the paused main looper's clock by the given amount (50 ms by default) and runs
     * every task that falls due in that window.
     */
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Used wherever a result comes back from the server or a callback on an unknown schedule; it
     * hands done to awaitUntil with 50 as its first argument.
     */
    private fun idleUntil(done: () -> Boolean) = awaitUntil(50, done = done)

    /** Opens the page in a BaseReplaceFragmentActivity, as the program's start(fragment) does. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> open(fragment: F): Pair<BaseReplaceFragmentActivity, F> {
        BaseReplaceFragmentActivity.start(fragment, starter)
        // start() only records the intent on the starter, so the host activity is built from that
        // intent and keeps the fragment arguments. setup() runs it to resumed, idle() lets the
        // fragment transaction commit, and single() fails unless exactly one fragment is hosted.
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(starter).nextStartedActivity).setup().get()
        idle()
        return host to host.supportFragmentManager.fragments.single() as F
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null.
     * Views that are not visible are found too, which is why one caller also checks visibility.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Scans only the direct children of the decor view and returns the first one of type P, or
     * null once none of that type is attached.
     */
    private inline fun <reified P : BasePopupView> popup(activity: Activity): P? =
        (activity.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) }.filterIsInstance<P>().firstOrNull() }

    /**
     * Each call takes one intent off the activity's started-intent queue, so consecutive calls see
     * consecutive launches. It returns null when the queue is empty.
     */
    private fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * The rows arrive from the server asynchronously, so this waits until the list has laid out at
     * least one child. It then returns a snapshot of the row views in list order.
     */
    private fun openUserCentre(): Triple<BaseReplaceFragmentActivity, ToolUserFragment, List<View>> {
        val (host, user) = open(ToolUserFragment())
        val rv = user.mDatabind.rvUserList
        idleUntil { rv.childCount > 0 }
        return Triple(host, user, (0 until rv.childCount).map { rv.getChildAt(it) })
    }

    @Test
    fun userCentreShowsTheGuestAndTheListedEntriesAndActsOnEachKind() {
        val (host, user, rows) = openUserCentre()
        val b = user.mDatabind
        // With no login, the header shows the guest name and the ID served by BackendServer.
        assertEquals(listOf("游客", "ID:10001"), listOf(b.tvName.text.toString(), b.tvTitle.text.toString()))
        // The avatar image is set asynchronously, after the text has already appeared.
        idleUntil { b.ivAvatar.drawable != null }
        val titles = rows.map { it.findViewById<TextView>(R.id.tvUserTitle).text.toString() }
        assertEquals(listOf("用户协议", "隐私政策", "检查更新", "关于我们", "账号注销"), titles)

        // Row indexes follow the titles asserted above: 1 is the privacy page, 2 is the update
        // check, 3 is About Us and 4 is account deletion.
        rows[1].performClick()
        val web = host.next()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // Web entries open WebViewActivity with the link (built from the server base) and the row
        // title passed as the "Url" and "Title" extras.
        assertEquals(listOf(base + "page/privacy", "隐私政策"), listOf(web.getStringExtra("Url"), web.getStringExtra("Title")))
        rows[3].performClick()
        // Native pages open through BaseReplaceFragmentActivity, with the fragment's class name in
        // the "fragment" extra.
        assertEquals(ToolAboutUsFragment::class.java.name, host.next()!!.getStringExtra("fragment"))
        rows[4].performClick()
        assertEquals(LogOutFragment::class.java.name, host.next()!!.getStringExtra("fragment"))
    }

    @Test
    fun aboutListKeepsItsThreeLinksAndTheVivoFlagAndDropsTheWithdrawEntry() {
        server.isVivo = true
        // Reversing the served list, together with expected ids that are not in ascending order,
        // shows that the view model keeps the order the server gives.
        server.about.reverse()
        val (_, user, rows) = openUserCentre()
        assertEquals(listOf(9, 3, 2, 4, 1), user.mViewModel.aboutList.value!!.map { it.id })
        assertEquals(5, rows.size)
        // Opening the user centre saves the three links into PreferenceStore under their titles.
        // About Us and the deletion page later read them from there.
        assertEquals(
            listOf("sdk", "permission", "logout").map { base + "page/" + it },
            listOf("第三方SDK列表", "应用权限说明", "注销").map { PreferenceStore.getUrl(it) }
        )
        // the vivo build's About Us has no withdraw entry
        val (_, about) = open(ToolAboutUsFragment())
        // Because withText also finds hidden views, the entry only counts as dropped when it is
        // missing or not VISIBLE.
        assertNull(about.requireView().withText("撤回隐私协议授权")?.takeIf { it.visibility == View.VISIBLE })
    }

    @Test
    fun checkingForANewVersionSendsTheInstalledOneAndOffersOnlyAnother() {
        val installed = AppVersionUtils.getVersionCode()
        val (host, user, rows) = openUserCentre()
        // The version is set after the page opens, because only a click on the update row makes
        // the request.
        server.version = installed
        rows[2].performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }

        server.version = installed + 1
        // The first pass (force 0) shows a close button and is dismissed with it. The second pass
        // (force 1) hides the close button, so only the OK button can dismiss it.
        for (force in listOf(0, 1)) {
            server.force = force
            rows[2].performClick()
            // The dialog's views are ready only some time after the fragment is added, so
            // isViewReady is polled before any view is read.
            idleUntil { (user.childFragmentManager.findFragmentByTag("update") as? Update1DialogFragment)?.isViewReady == true }
            val dialog = user.childFragmentManager.findFragmentByTag("update") as Update1DialogFragment
            val v = dialog.requireView()
            assertEquals("WiFi小精灵新版1.0.2", v.findViewById<TextView>(R.id.exit_app_str).text.toString())
            assertEquals("修复已知问题", v.findViewById<TextView>(R.id.exit_app_str2).text.toString())
            assertEquals(if (force == 1) View.GONE else View.VISIBLE, v.findViewById<View>(R.id.closeIv).visibility)
            v.findViewById<View>(if (force == 1) R.id.ok_btn_layout else R.id.closeIv).performClick()
            idle()
            // Either button removes the dialog fragment, so the next pass starts without one.
            assertNull(user.childFragmentManager.findFragmentByTag("update"))
        }
        // Only the forced pass pressed OK, so exactly one store intent is expected, for this
        // package's market page. The final null shows that closing the dialog launched nothing.
        val store = host.next()!!
        assertEquals(listOf(Intent.ACTION_VIEW, "market://details?id=com.garrilix.wifixld"), listOf(store.action, store.dataString))
        assertNull(host.next())
    }

    @Test
    fun anyOtherVersionOffersTheUpdateAndNoAnswerCountsAsLatest() {
        val installed = AppVersionUtils.getVersionCode()
        val (_, user, rows) = openUserCentre()
        for (info in listOf(UpdateInfoBean(installed), null)) {
            ShadowToast.reset()
            // Setting updateInfo directly skips the network. Both an equal version and a null
            // answer toast straight away, without idling.
            user.mViewModel.updateInfo.value = info
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        }
        // A lower version code also offers the dialog, so any version other than the installed one
        // counts as an update.
        user.mViewModel.updateInfo.value = UpdateInfoBean(installed - 1, "0.9", "旧版")
        idle()
        assertTrue(user.childFragmentManager.findFragmentByTag("update") is Update1DialogFragment)
        // a check the server cannot answer
        ShadowToast.reset()
        // With the server stopped, the failed request also ends in the "already latest" toast
        // rather than in an error.
        server.stop()
        rows[2].performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
    }

    @Test
    fun aboutUsShowsTheAppOpensItsPagesAndAsksBeforeWithdrawingConsent() {
        // This test does not go through the user centre, so the links it would have stored are put
        // into PreferenceStore directly.
        PreferenceStore.putString("第三方SDK列表", base + "page/sdk")
        PreferenceStore.putString("应用权限说明", base + "page/permission")
        val (host, about) = open(ToolAboutUsFragment())
        val root = about.requireView()
        listOf("WiFi小精灵", "v1.0.0", "ICP备案号：未登记").forEach { assertTrue(it, root.withText(it) != null) }

        for ((row, page) in listOf("第三方SDK列表" to "sdk", "应用权限说明" to "permission")) {
            root.withText(row)!!.performClick()
            val web = host.next()!!
            assertEquals(listOf(base + "page/" + page, row), listOf(web.getStringExtra("Url"), web.getStringExtra("Title")))
        }
        root.withText("注销账号")!!.performClick()
        assertEquals(LogOutFragment::class.java.name, host.next()!!.getStringExtra("fragment"))

        root.withText("撤回隐私协议授权")!!.performClick()
        // Cancel only closes the popup: the popup is gone and no intent was started.
        popup<WithdrawPrivacyDialog>(host)!!.findViewById<View>(R.id.tvCancel).performClick()
        assertNull(popup<WithdrawPrivacyDialog>(host))
        assertNull(host.next())
        // The fake clock moves 600 ms so the repeated click on this row is not close to the first
        // one; setUp's reset shows that ClickUtils keeps click times.
        idle(600)
        root.withText("撤回隐私协议授权")!!.performClick()
        popup<WithdrawPrivacyDialog>(host)!!.findViewById<View>(R.id.tvConfirm).performClick()
        val settings = host.next()!!
        // Confirming opens the system details page for this package.
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.garrilix.wifixld"), listOf(settings.action, settings.dataString))

        root.withText("返回")!!.performClick()
        // The back text finishes the host activity itself rather than just popping the fragment.
        assertTrue(host.isFinishing)
    }

    @Test
    fun deletingTheAccountClearsItOnTheServerAndHereAndExitsTheApp() {
        PreferenceStore.putString("注销", base + "page/logout")
        // The ActivityManager is given a single shadow app task, so that leaving the app can be
        // checked through that task being finished and removed.
        val task = ShadowAppTask.newInstance()
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setAppTasks(listOf(task))
        val (host, page) = open(LogOutFragment())
        val b = page.mDatabind
        val web = shadowOf(b.webView)
        assertEquals(base + "page/logout", web.lastLoadedUrl)
        // The delete button stays hidden until the agreement page has finished loading.
        assertEquals(View.GONE, b.logOutText.visibility)
        // Robolectric's WebView loads nothing and calls no callbacks, so onPageFinished is called
        // by hand to stand for the page finishing.
        web.webViewClient.onPageFinished(b.webView, web.lastLoadedUrl)
        idle()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.linearLayout.visibility, b.logOutText.visibility))
        // The button stays disabled until the first child of linearLayout has been clicked.
        assertFalse(b.logOutText.isEnabled)
        b.linearLayout.getChildAt(0).performClick()
        idle()
        assertTrue(b.logOutText.isEnabled)

        b.logOutText.performClick()
        // Confirming in the tips dialog sends the deletion request, and the success dialog only
        // appears once the server has answered.
        popup<LogOutTipsDialog>(host)!!.findViewById<View>(R.id.tvConfirm).performClick()
        idleUntil { popup<LogOutSuccessDialog>(host) != null }
        // The server has already dropped the user while the local user is still 10001. The local
        // record is cleared only when the success dialog is confirmed.
        assertNull(server.user)
        assertEquals("10001", UserManager.getUser().id)
        popup<LogOutSuccessDialog>(host)!!.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("", UserManager.getUser().id)
        assertTrue(shadowOf(task).isFinishedAndRemoved)
    }

    /**
     * Filled by onHome only while this test instance is registered on the default EventBus.
     */
    private val homeEvents = mutableListOf<Boolean>()

    /**
     * EventBus delivers WebHomePageEvent to this public method once the test object is registered.
     */
    @Subscribe
    fun onHome(event: WebHomePageEvent) {
        homeEvents += event.isHome
    }

    @Test
    fun newsPageLoadsTheConfiguredLinkAndTellsWhetherItsHomeShows() {
        val (_, news) = open(ToolNewsFragment())
        val view = news.mDatabind.rootLayout.getChildAt(0) as JLWebView
        val web = shadowOf(view)
        assertEquals(base + "page/news", web.lastLoadedUrl)
        // The page exposes WebJsInterface to scripts under the name "android".
        assertTrue(web.getJavascriptInterface("android") is WebJsInterface)
        // Registration covers only the two onPageFinished calls. Unregistering in finally keeps
        // the test object off the shared default bus even if a call throws.
        EventBus.getDefault().register(this)
        try {
            web.webViewClient.onPageFinished(view, base + "page/news")
            web.webViewClient.onPageFinished(view, base + "page/privacy")
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // Finishing the configured news link reports home (true), and finishing any other link
        // reports false.
        assertEquals(listOf(true, false), homeEvents)

        // Robolectric's WebView hands no keys to its key listener, so the back key goes to it directly
        val keys = ReflectionHelpers.getField<View.OnKeyListener>(ReflectionHelpers.getField<Any>(view, "mListenerInfo"), "mOnKeyListener")
        // Sends a back key down and then up to the listener and returns whether each one was
        // handled.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).map { keys.onKey(view, KeyEvent.KEYCODE_BACK, KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // With no history the listener handles neither event, so back falls through to the host.
        assertEquals(listOf(false, false), back())
        // With three entries of history both events are handled, but goBackInvocations shows that
        // only one of the pair actually went back.
        listOf("news", "agreement", "privacy").forEach { web.pushEntryToHistory(base + "page/" + it) }
        assertEquals(listOf(true, true), back())
        assertEquals(1, web.goBackInvocations)
    }

    @Test
    fun webPageShowsThePageUnderItsTitleAndBackClosesIt() {
        // Two ways of leaving are checked: the title bar's back text and the system back press.
        // Each pass launches and builds a fresh page from the starter.
        for (back in listOf<(Activity) -> Unit>({ it.window.decorView.withText("返回")!!.performClick() }, { it.onBackPressed() })) {
            WebViewActivity.start(starter, base + "page/agreement", "用户协议", true)
            val page = Robolectric.buildActivity(WebViewActivity::class.java, starter.next()).setup().get()
            assertEquals(base + "page/agreement", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(page.window.decorView.withText("用户协议") != null)
            back(page)
            assertTrue(page.isFinishing)
        }
    }
}
