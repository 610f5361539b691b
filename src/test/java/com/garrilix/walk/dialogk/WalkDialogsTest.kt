/*
 * Drives the walk dialogs and the red envelopes page inside a plain AppCompatActivity under
 * Robolectric. setUp fills the app-context globals and sets Api.baseUrl to a fresh BackendServer
 * before the activity is built. tearDown stops the server and resets RtaConfig.config, so a config
 * set by one test does not carry into the next. The open helper shows a popup through XPopup and
 * idles the main looper before any view lookup. The tests then click views and check three things:
 * what the callbacks were handed, which drawables and texts appear, and which calendar rows were
 * written through the shadow content resolver.
 */
package com.garrilix.walk.dialogk

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.network.Api
import com.garrilix.walk.R
import com.garrilix.walk.awaitUntil
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.plays.fragment.RedEnvelopesFragment
import com.garrilix.walk.utils.SettingsHelper
import com.garrilix.walk.widget.SmallTrackSwitch
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.time.Duration
import me.hgj.jetpackmvvm.base.Ktx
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
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.BackendServer
import unnamed.PreferenceStore
import unnamed.RtaConfig

@RunWith(RobolectricTestRunner::class)
class WalkDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Both globals are set before the activity and any dialog are built, since those read
        // them.
        AppConstants.appContext = app
        Ktx.app = app
        Api.baseUrl = server.start()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        Api.baseUrl = null
        RtaConfig.config = AppConfigBean()
    }

    /**
     * Idling after show lets the popup finish inflating and attaching, so findViewById works on
     * the returned dialog.
     */
    private fun <T : BasePopupView> open(dialog: T): T {
        XPopup.Builder(activity).asCustom(dialog).show()
        idle()
        return dialog
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Grants the calendar permissions on a device with one calendar. */
    private fun calendarAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The fake cursor answers moveToFirst with true and every long with 1, so a calendar query
        // finds one calendar whose id is 1.
        shadowOf(app.contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getLong(columnIndex: Int) = 1L
            override fun close() {}
        })
    }

    /**
     * Tells which picture an ImageView shows by reading the resource id its drawable was created
     * from.
     */
    private fun resId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Builds days 1..7, each with gold equal to day times 10. Only the day equal to today is
     * marked as today and carries the video value. For example, week(3, 1) marks day 3 with 30
     * gold and video 1, while week(0, 0) marks no day at all.
     */
    private fun week(today: Int, video: Int) = SignInDataHomeBean((1..7).map { DailyGold(it, it * 10, it == today, if (it == today) video else 0) })

    @Test
    fun signInDialogShowsTheWeekAndHandsOnTodaysEntry() {
        var signed: DailyGold? = null
        val dialog = open(KNewSignInTaskDialog(activity, week(3, 1), {}) { signed = it })
        val grid = dialog.findViewById<RecyclerView>(R.id.signInRv)
        assertEquals(7, grid.adapter!!.itemCount)
        // Positions 0 and 5 take one span each, and the last cell, position 6, takes two.
        assertEquals(listOf(1, 1, 2), listOf(0, 5, 6).map { (grid.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(it) })
        val cells = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.goldTv).text.toString() }
        // Days before today read 已签, while today and later show their gold. With today = 3, the
        // cells are 已签, 已签, +30, +40.
        assertEquals(listOf("已签", "已签", "+30", "+40"), cells.take(4))
        assertEquals("今天", grid.getChildAt(2).findViewById<TextView>(R.id.dayTv).text)
        val button = dialog.findViewById<ImageView>(R.id.signInBtn)
        assertEquals(R.mipmap.sign_in_dialog_pic_btn_ad, resId(button))
        button.performClick()
        // The click hands back exactly today's entry, day 3, and dismisses the dialog.
        assertEquals(3, signed!!.day)
        assertFalse(dialog.isShow)

        // no entry is today's: signing does nothing; closing hands back
        var closed = false
        val none = open(KNewSignInTaskDialog(activity, week(0, 0), { closed = true }) { signed = it })
        assertEquals(R.mipmap.sign_in_dialog_pic_btn, resId(none.findViewById(R.id.signInBtn)))
        signed = null
        none.findViewById<View>(R.id.signInBtn).performClick()
        assertNull(signed)
        assertTrue(none.isShow)
        none.findViewById<View>(R.id.closeIv).performClick()
        assertTrue(closed)
        assertFalse(none.isShow)
    }

    @Test
    fun reminderSwitchSetsAndClearsTheCalendarReminder() {
        val dialog = open(KNewSignInTaskDialog(activity, week(1, 0), {}) {})
        val switch = dialog.findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)
        // without the calendar permission it is asked for and the switch stays off
        switch.isChecked = true
        assertEquals(39321, shadowOf(activity).lastRequestedPermission.requestCode)
        assertFalse(switch.isChecked)
        assertFalse(SettingsHelper.isRemindOn(activity))

        calendarAllowed()
        val resolver = shadowOf(app.contentResolver)
        switch.isChecked = true
        assertTrue(switch.isChecked)
        assertTrue(SettingsHelper.isRemindOn(activity))
        // single fails unless exactly one insert went to the events URI. Its values must carry the
        // title and a daily repeat rule.
        val event = resolver.insertStatements.single { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals(listOf("签到提醒", "FREQ=DAILY"), listOf(event.getAsString(CalendarContract.Events.TITLE), event.getAsString(CalendarContract.Events.RRULE)))
        assertTrue(resolver.insertStatements.any { it.uri == CalendarContract.Reminders.CONTENT_URI })
        switch.isChecked = false
        assertFalse(switch.isChecked)
        assertFalse(SettingsHelper.isRemindOn(activity))
        // Counts every delete on the events URI made during the test, not only the one from this
        // last switch change.
        assertEquals(2, resolver.deleteStatements.count { it.uri == CalendarContract.Events.CONTENT_URI })
    }

    @Test
    fun withdrawArrivedDialogOffersTheReminderThenCloses() {
        calendarAllowed()
        val results = mutableListOf<Int?>()
        // Built with type 2, amount 0.30 and a true flag, the dialog shows tx_icon_zfb_blue,
        // prefixes the amount with +, fills the ad container with one view, and offers the
        // reminder button.
        val dialog = open(KNewTxSuccessDialog(activity, WithdrawResult(2, "0.30", true)) { results += it })
        assertEquals(R.mipmap.tx_icon_zfb_blue, resId(dialog.findViewById(R.id.topIv)))
        assertEquals("+0.30", dialog.findViewById<TextView>(R.id.moneyTv).text)
        assertEquals(1, dialog.findViewById<FrameLayout>(R.id.adContainerFly).childCount)
        val button = dialog.findViewById<TextView>(R.id.submitBtnTv)
        assertEquals("提醒我明日签到", button.text)
        // The first tap sets the reminder, possible because the calendar was allowed above, and
        // relabels the button. Only the second tap hands back 0 and dismisses.
        button.performClick()
        assertTrue(SettingsHelper.isRemindOn(activity))
        assertEquals("继续赚钱", button.text)
        assertTrue(results.isEmpty() && dialog.isShow)
        button.performClick()
        assertEquals(listOf<Int?>(0), results)
        assertFalse(dialog.isShow)

        // WeChat, a VIP user (no ad), and the close button
        PreferenceStore.putBoolean("KEY_IS_VIP", true)
        val vip = open(KNewTxSuccessDialog(activity, WithdrawResult(1, "1", false)) { results += it })
        assertEquals(R.mipmap.dialog_icon_wechat_top, resId(vip.findViewById(R.id.topIv)))
        assertEquals(0, vip.findViewById<FrameLayout>(R.id.adContainerFly).childCount)
        assertEquals("继续赚钱", vip.findViewById<TextView>(R.id.submitBtnTv).text)
        vip.findViewById<View>(R.id.close_btn).performClick()
        // The close button hands back 0 as well, so results grows to [0, 0].
        assertEquals(listOf<Int?>(0, 0), results)
        assertFalse(vip.isShow)
    }

    /**
     * The amount text carries markup: "<b>0.88</b>元" is expected to display as 0.88元. The dialogs
     * take seconds and switch from RtaConfig.config.userData.
     */
    private fun newUserConfig(switch: Int, seconds: Int) {
        RtaConfig.config = AppConfigBean(userData = AppConfigBean.UserDataBean("<b>0.88</b>元", seconds, switch))
    }

    @Test
    fun newUserRedPacketHandsBackWhatTheUserChose() {
        newUserConfig(0, 5)
        val results = mutableListOf<Int?>()
        val dialog = open(KNewUserRedPacketDialog(activity, RtaConfig.config.userData) { results += it })
        assertEquals("0.88元", dialog.findViewById<TextView>(R.id.coin_tv).text.toString())
        // With switch 0 the automatic-send countdown line is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.countDownTv).visibility)
        dialog.findViewById<View>(R.id.watch_video).performClick()
        val again = open(KNewUserRedPacketDialog(activity, RtaConfig.config.userData) { results += it })
        again.findViewById<View>(R.id.closeTv).performClick()
        // watch_video hands back 1 and closeTv hands back 0, in that order.
        assertEquals(listOf<Int?>(1, 0), results)
        assertFalse(dialog.isShow || again.isShow)

        // a signed-in user sees the close button after 3 s
        PreferenceStore.putString("USER_ID", "10001")
        val late = open(KNewUserRedPacketDialog(activity, RtaConfig.config.userData) {})
        assertEquals(View.GONE, late.findViewById<View>(R.id.closeTv).visibility)
        // The wait passes in real time before the looper is idled. The 3-second delay before the
        // close button appears therefore does not come from idling alone.
        Thread.sleep(3200)
        awaitUntil { late.findViewById<View>(R.id.closeTv).visibility == View.VISIBLE }
    }

    @Test
    fun newUserRedPacketRewardsByItselfOnceTheVideoIsReady() {
        newUserConfig(1, 2)
        val results = mutableListOf<Int?>()
        val dialog = open(KNewUserRedPacketDialog(activity, RtaConfig.config.userData) { results += it })
        val countDown = dialog.findViewById<TextView>(R.id.countDownTv)
        // With switch 1 and 2 seconds, the countdown text announces sending after 1 second.
        assertEquals("（1秒后自动发送奖励）", countDown.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the video loads for 2 s: not ready yet, so it waits 4 more seconds
        assertEquals("奖励发放中...", countDown.text)
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(results.isEmpty() && dialog.isShow)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf<Int?>(1), results)
        assertFalse(dialog.isShow)
    }

    @Test
    fun redEnvelopesPageFlipsCardsForTheServersGold() {
        // The server's walk store starts with two flips, which the page reads when it loads.
        server.walk.flipsLeft = 2
        val page = Robolectric.buildActivity(RedEnvelopesActivity::class.java).setup().get()
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        // Entering the page must log count_into_fanpai under the EventTracker tag.
        assertTrue(ShadowLog.getLogsForTag("EventTracker").any { "count_into_fanpai" in it.msg })
        val view = (page.supportFragmentManager.findFragmentById(R.id.content) as RedEnvelopesFragment).requireView()
        val chances = view.findViewById<TextView>(R.id.chancesTv)
        val cards = view.findViewById<ViewGroup>(R.id.cardGrid)
        // awaitUntil is needed because the count comes from the server on another thread.
        awaitUntil { chances.text == "今日剩余翻牌次数：2" }
        for (i in 0..1) {
            val card = cards.getChildAt(i) as TextView
            card.performClick()
            awaitUntil { card.isSelected }
            // A flipped card reads "+N" over "金币". The regex pulls out N, which the server keeps
            // within 10..100.
            val gold = Regex("""\+(\d+)\n金币""").matchEntire(card.text)!!.groupValues[1].toInt()
            assertTrue(gold in 10..100)
        }
        assertEquals("今日剩余翻牌次数：0", chances.text)
        // Each flip is also spent on the server, so its count reaches 0 along with the label.
        assertEquals(0, server.walk.flipsLeft)
        // With no flips left, a third card shows the used-up toast and stays unselected.
        cards.getChildAt(2).performClick()
        assertEquals("今日翻牌次数已用完，明天再来", ShadowToast.getTextOfLatestToast())
        assertFalse(cards.getChildAt(2).isSelected)
    }
}
