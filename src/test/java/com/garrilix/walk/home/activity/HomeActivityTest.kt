/*
 * Exercises HomeActivity's list page against a BackendServer whose home store each test edits
 * before a launch or a pull. setUp resets HomeActivity.loadState to 0, and launch and pull wait
 * until it reads 0 again, which the tests take as the load having ended. row(i) draws a row by
 * creating and binding a holder from the list's adapter instead of reading laid-out children.
 * Screens opened by taps are checked through the shadow's next started intent, and dialogs through
 * ShadowAlertDialog. tearDown destroys a still-live activity before stopping the server.
 */
package com.garrilix.walk.home.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.Api
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.awaitUntil
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.view.binder.HomeTaskGuideBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.weldeza.home.health.fragment.ToolMainFragment
import java.time.Duration
import java.util.concurrent.CountDownLatch
import me.drakeet.multitype.MultiTypeAdapter
import me.hgj.jetpackmvvm.base.Ktx
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import standin.BackendServer
import unnamed.PreferenceStore
import com.garrilix.common.bean.AppConfigBean
import unnamed.RtaConfig

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val server = BackendServer()
    /**
     * The server's home page data. A field changed here is served by the next load or pull.
     */
    private val home = server.home
    private lateinit var base: String
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * These getters are re-read on each use, so they follow a relaunched controller and a reloaded
     * adapter. header assumes the first item is the user info.
     */
    private val activity get() = controller.get()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val rv get() = activity.findViewById<RecyclerView>(R.id.recycler_view)
    private val items get() = (rv.adapter as MultiTypeAdapter).items
    private val header get() = items[0] as NewHomeMainUserInfo

    @Before
    fun setUp() {
        // Registers Ktx as a content provider before the server and activity start, so its setup
        // runs as it would in the app.
        Robolectric.setupContentProvider(Ktx::class.java)
        base = server.start()
        Api.baseUrl = base
        HomeActivity.loadState = 0
        RtaConfig.config = AppConfigBean()
        // the money guide covers the page until tapped; only the guide's own test meets a new user
        PreferenceStore.putBoolean(GuideHomeHelper.KEY_HOME_GUIDE_SEEN, true)
    }

    @After
    fun tearDown() {
        // isInitialized covers tests that fail before launching. The destroyed check skips
        // controllers a test has already destroyed before relaunching.
        if (::controller.isInitialized && !activity.isDestroyed) controller.destroy()
        server.stop()
        Api.baseUrl = null
    }

    private fun waitFor(what: String, done: () -> Boolean) = awaitUntil(what = what, done = done)

    private fun launch() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("page loaded") { HomeActivity.loadState == 0 }
    }

    /** What a pull on the list does: the refresh listener the view set on its PullRefreshLayout. */
    private fun pull() {
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls it directly,
        // which ties this helper to that field name in the library.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(activity.findViewById(R.id.pull_refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("page reloaded") { HomeActivity.loadState == 0 }
    }

    /** Row [i] as its binder draws it. */
    private fun row(i: Int): View {
        val adapter = rv.adapter!!
        // Each call builds and binds a new holder, so rows off screen can be checked too, and a
        // click on the returned view reaches that item's binder listeners.
        return adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun tap(view: View) {
        // Moves the main looper's clock on by 600 ms, running anything posted for that span,
        // before the click.
        looper.idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    private fun latestDialog(after: AlertDialog?): AlertDialog {
        // Waits for a dialog other than after, so a dialog still recorded as latest is not taken
        // for the new one.
        waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== after } }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    @Test
    fun homeListShowsTheHeaderAndEveryRowKindAndPullRefreshes() {
        val answer = CountDownLatch(1)
        // The handler blocks on the latch. This keeps the page in its loading state long enough to
        // check the loading bar; countDown then lets the answer through.
        server.mount("/home/page") { answer.await(); home.handle(it) }
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading_bar).visibility)
        answer.countDown()
        waitFor("page loaded") { HomeActivity.loadState == 0 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_bar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_view).visibility)
        // Twelve distinct item classes make up the list, the header's class among them.
        assertEquals(12, items.map { it!!.javaClass }.toSet().size)
        assertEquals("金币 1000", text(row(0), R.id.header_gold))
        val kinds = items.map { it!!.javaClass.simpleName }
        assertEquals("今日剩余5次", text(row(kinds.indexOf("HomeLotteryTask")), R.id.task_desc))
        assertEquals("¥0.10", text(row(kinds.indexOf("ATMTaskInfo")), R.id.task_desc))
        assertEquals("步数挑战", text(row(kinds.indexOf("NewHomeDoubleTask")), R.id.double_left))
        val task = row(kinds.indexOf("ListBean"))
        assertEquals("去完成", text(task, R.id.task_btn))
        task.findViewById<View>(R.id.task_btn).performClick()
        // The task button opens the path the server serves under base, here base + "home/h5/news".
        assertEquals(base + "home/h5/news", nextStarted().getStringExtra("Url"))

        // The gold is changed on the server, then pulled. The refresh indicator must stop and the
        // header must show 2000.
        home.gold = 2000
        pull()
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.pull_refresh_layout).isRefreshing)
        assertEquals("金币 2000", text(row(0), R.id.header_gold))
    }

    @Test
    fun anEmptyOrFailedLoadShowsTheEmptyViewWhoseTapReloads() {
        // With no user the server's answer leaves the list empty, which must show the empty view.
        server.user = null
        launch()
        val empty = activity.findViewById<View>(R.id.empty_view)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_bar).visibility)
        assertTrue(items.isEmpty())

        server.user = "10001"
        empty.performClick()
        waitFor("reloaded") { HomeActivity.loadState == 0 }
        assertEquals(View.GONE, empty.visibility)
        assertTrue(items[0] is NewHomeMainUserInfo)

        // a failed reload keeps what is shown; a failed first load shows the empty view
        server.stop()
        pull()
        assertEquals(View.GONE, empty.visibility)
        assertTrue(items.isNotEmpty())
        controller.destroy()
        // The server is still stopped, so this launch is a failed first load.
        launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun countdownsTickOncePerSecondAndStopWhereTheCodeSays() {
        // Each starts one above what launch and a first idle show: 2, 2, 3 and 3 become 1, 1, 2
        // and 2. After 1.1 s they read 0, 0, 1 and 1, and 3.3 s more leaves them there. So the
        // first two stop at 0 and the last two at 1.
        home.videoWait = 2
        home.tasks[1].countdown = 2
        home.headerTasks[1].times = 3
        home.redTime = 3
        // a running animation moves Robolectric's clock: no floating widgets here
        home.floatIcon = ""
        home.thousandsIcon = ""
        launch()
        looper.idle()
        val video = (items.first { it is VideoTaskInfo } as VideoTaskInfo).data
        val task = items.filterIsInstance<HomeTask.DataBean.ListBean>()[1]
        val headerTask = header.taskBeanList!![1]!!
        val seen = { listOf(video.remain_time, task.countdown, headerTask.times, header.data!!.yundong_red_time) }
        assertEquals(listOf(1, 1, 2, 2), seen())
        looper.idleFor(Duration.ofMillis(1100))
        assertEquals(listOf(0, 0, 1, 1), seen())
        looper.idleFor(Duration.ofMillis(3300))
        assertEquals(listOf(0, 0, 1, 1), seen())

        // released, the timers stop
        video.remain_time = 5
        headerTask.times = 5
        // After destroy, 2.2 s of looper time leaves the values set to 5 unchanged, so no timer
        // ticked.
        controller.destroy()
        looper.idleFor(Duration.ofMillis(2200))
        assertEquals(5, video.remain_time)
        assertEquals(5, headerTask.times)
    }

    @Test
    fun goldUpdatesReachTheHeaderAndGoldResultsReachTheListener() {
        launch()
        // The header takes the stored KEY_USER_GOLD value when GoldUpdateEvent is posted. row(0)
        // binds the header again to read it.
        PreferenceStore.putString("KEY_USER_GOLD", "4321")
        EventBus.getDefault().post(GoldUpdateEvent())
        assertEquals("金币 4321", text(row(0), R.id.header_gold))

        // the header action takes the walking gold; the new total is stored and shown
        row(0).findViewById<View>(R.id.header_action).performClick()
        // The header starts from the 1000 shown on load, so 1030 means 30 walking gold was taken.
        // The server's stepGold drops to 0.
        waitFor("gold") { header.data!!.gold == 1030 }
        assertEquals("1030", PreferenceStore.getString("KEY_USER_GOLD"))
        assertEquals(0, home.stepGold)
    }

    @Test
    fun floatingWidgetsFollowTheirIconsAndTapsReachTheHost() {
        launch()
        val red = activity.findViewById<View>(R.id.floatingWidget)
        val thousands = activity.findViewById<View>(R.id.fw_thousands_yuan_pass)
        assertEquals(View.VISIBLE, red.visibility)
        // The red widget is visible at once. The thousands widget is checked only after 800 ms of
        // looper time.
        looper.idleFor(Duration.ofMillis(800))
        assertEquals(View.VISIBLE, thousands.visibility)

        red.performClick()
        assertEquals("+50金币", shadowOf(latestDialog(null)).message)
        // One red tap shows +50金币 and leaves the server with two flow rewards.
        assertEquals(2, home.flowLeft)
        tap(thousands)
        // The thousands widget opens a host screen whose fragment extra names AnswerHomeFragment.
        assertEquals(AnswerHomeFragment::class.java.name, nextStarted().getStringExtra("fragment"))
        activity.findViewById<View>(R.id.animationLay).performClick()
        assertEquals(CashRedEnvelopeActivity::class.java.name, nextStarted().component!!.className)
        tap(activity.findViewById(R.id.feedback_iv))
        val web = nextStarted()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(base + "home/h5/feedback", web.getStringExtra("Url"))
        assertEquals("意见反馈", web.getStringExtra("Title"))

        // Emptying both icons and turning baiyuanGuide off must hide all three widgets after a
        // reload.
        home.floatIcon = ""
        home.thousandsIcon = ""
        home.baiyuanGuide = false
        pull()
        looper.idleFor(Duration.ofMillis(800))
        assertEquals(View.GONE, red.visibility)
        assertEquals(View.GONE, thousands.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.animationLay).visibility)
    }

    @Test
    fun rewardsAndResultsOfTheHeaderAndRowsReachTheHost() {
        home.rtaSwitch = false
        launch()
        row(0).findViewById<View>(R.id.header_sign).performClick()
        val sign = latestDialog(null)
        assertEquals("签到成功", shadowOf(sign).title)
        assertEquals("+100金币", shadowOf(sign).message)
        // 1000 plus the 100 from signing gives 1100 in the store.
        waitFor("gold after the reward") { PreferenceStore.getString("KEY_USER_GOLD") == "1100" }

        row(0).findViewById<View>(R.id.header_withdraw).performClick()
        // Passing sign waits for the withdraw dialog rather than matching the sign dialog again.
        val withdraw = latestDialog(sign)
        assertEquals("¥0.11", shadowOf(withdraw).message)
        withdraw.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals(CashRedEnvelopeActivity::class.java.name, nextStarted().component!!.className)

        tap(row(items.indexOfFirst { it is HomeToolImageTask }))
        assertEquals(ToolMainFragment::class.java.name, nextStarted().getStringExtra("fragment"))

        // the ready header task gives its gold and starts over
        row(0).findViewById<LinearLayout>(R.id.header_tasks).getChildAt(0).performClick()
        // Waits until the header item is no longer marked cache. Its first task must then count
        // over 20 again, and its 20 gold takes the store from 1100 to 1120.
        waitFor("header task") { !header.cache }
        assertTrue(header.taskBeanList!![0]!!.times > 20)
        waitFor("gold") { PreferenceStore.getString("KEY_USER_GOLD") == "1120" }
    }

    @Test
    fun theTargetWithdrawPopupShowsOncePerPresenterAndTheGuideStateFollows() {
        PreferenceStore.putBoolean(GuideHomeHelper.KEY_HOME_GUIDE_SEEN, true)
        launch()
        val decor = activity.window.decorView
        waitFor("target popup") { decor.findViewById<View>(R.id.target_withdraw) != null }
        decor.findViewById<View>(R.id.target_withdraw).performClick()
        waitFor("success popup") { decor.findViewById<View>(R.id.success_money) != null }
        assertEquals("¥0.30", text(decor, R.id.success_money))
        // After the tap the server records rtaPaid and the target popup is gone. The guide flag
        // stays false until success_ok is tapped.
        assertTrue(home.rtaPaid)
        assertNull(decor.findViewById(R.id.target_withdraw))
        assertFalse(header.data!!.isShowGuideLmk)
        decor.findViewById<View>(R.id.success_ok).performClick()
        assertTrue(header.data!!.isShowGuideLmk)
        pull()
        // A pull on the same page does not bring the popup back.
        assertNull(decor.findViewById(R.id.target_withdraw))

        // a user who is no target gets no popup, only the guide state
        controller.destroy()
        // With rtaTarget off, no popup appears, but the guide flag still turns on.
        home.rtaTarget = false
        launch()
        waitFor("guide state") { header.data!!.isShowGuideLmk }
        assertNull(activity.window.decorView.findViewById(R.id.target_withdraw))
    }

    @Test
    fun theMoneyGuideShowsOnceAfterTheHomeLoadsAndItsTapLetsTheBubbleShow() {
        PreferenceStore.putBoolean(GuideHomeHelper.KEY_HOME_GUIDE_SEEN, false)
        home.rtaSwitch = false
        launch()
        val first = { (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // The guide must be showing within 400 ms of the load.
        looper.idleFor(Duration.ofMillis(400))
        assertTrue(GuideMainUtils.isGuideShowing())
        // left by back without a tap, it shows again on the next visit
        activity.onBackPressedDispatcher.onBackPressed()
        controller.destroy()
        launch()
        looper.idleFor(Duration.ofMillis(400))
        assertTrue(GuideMainUtils.isGuideShowing())
        // While the guide shows, the list sits at HomeTaskGuideBinder.guidePosition, and the
        // header bubble stays off.
        assertEquals(HomeTaskGuideBinder.guidePosition, first())
        assertFalse(header.data!!.isShowGuideLmk)
        val decor = activity.window.decorView as FrameLayout
        // The guide layer is the last child added to the decor view, and its first child holds the
        // text.
        val layer = decor.getChildAt(decor.childCount - 1) as FrameLayout
        assertEquals("完成10个任务即可提现", (layer.getChildAt(0) as TextView).text)

        // Tapping the layer ends the guide within 50 ms and scrolls the list back to 0.
        layer.performClick()
        looper.idleFor(Duration.ofMillis(50))
        assertFalse(GuideMainUtils.isGuideShowing())
        assertEquals(0, first())
        pull()
        looper.idleFor(Duration.ofMillis(400))
        assertFalse("seen once, it does not come back", GuideMainUtils.isGuideShowing())
        controller.destroy()
        launch()
        // After relaunching with the guide already seen, only the header bubble flag turns on.
        waitFor("header bubble") { header.data!!.isShowGuideLmk }

        // type 1 only when asked to open now; the idiom guide's flag holds back the rest
        activity.homeView.scrollToGuidePosition(1, false)
        PreferenceStore.putBoolean("KEY_WALK_MAIN_GUIDE_IDIOM_7", true)
        // Once the idiom flag is stored, type 0 shows no guide either, and the list stays at 0.
        activity.homeView.scrollToGuidePosition(0, false)
        looper.idleFor(Duration.ofMillis(400))
        assertFalse(GuideMainUtils.isGuideShowing())
        assertEquals(0, first())
    }
}
