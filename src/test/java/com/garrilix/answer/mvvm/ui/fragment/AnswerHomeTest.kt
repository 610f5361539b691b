/*
 * Drives the quiz home fragment under Robolectric. Each test opens the page, changes the quiz
 * state on the server (lives, status, a clock shift, sign-ins) either directly or through
 * request() calls, reloads by firing the swipe-refresh listener, and checks bindings, popups,
 * started intents and toasts. Several dialogs pop up on their own when the page opens: the limited
 * challenge, then sign-in, or a result dialog. Tests dismiss or tap these first. The last two
 * tests show AnswerBackDialog and AnswerCashPacketDialog directly on the starter activity, without
 * the home page.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.answer.AnswerPageTest
import com.garrilix.answer.R
import com.garrilix.answer.anim.AnimManager
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.*
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.AnswerBackBean
import com.garrilix.common.network.request
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.music.MusicManager
import com.lxj.xpopup.XPopup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import unnamed.PreferenceStore
import unnamed.UserManager

/** The quiz home's jobs, through the page as the program opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AnswerHomeTest : AnswerPageTest() {
    /**
     * Waits until the binding holds a result, then idles once more so that views bound from that
     * result are drawn before the test reads them.
     */
    private fun openHome() = open(AnswerHomeFragment()).also { (_, home) -> until { home.mDatabind.result != null }; idle() }

    /**
     * Reads SwipeRefreshLayout's private mListener and calls onRefresh on it, as a pull gesture
     * would, without any touch or animation.
     */
    private fun AnswerHomeFragment.pull() = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(mDatabind.swipeRefresh, "mListener").onRefresh()

    private fun AnswerHomeFragment.reload(done: (AnswerHomeFragment) -> Boolean) {
        val old = mDatabind.result
        pull()
        // Compares by identity (!==), so the wait ends only when a new result object arrives, even
        // if it equals the old one, and the caller's condition also holds.
        until { mDatabind.result !== old && done(this) }
    }

    private fun TextView.str() = text.toString()

    /** Joins the limited challenge, passes two levels in it, and lets its time run out: status 3, 2 yuan to withdraw. */
    private fun passedChallenge() {
        // quiz.shift moves the server's quiz clock forward. Adding challengeMs moves it past the
        // end of the challenge's time window.
        call<String> { request().qyStart(it) }
        repeat(2) { call<RedPackageBean> { request().passLevel(true, it) } }
        quiz.shift += quiz.challengeMs
    }

    @Test
    fun homeShowsLivesLimitCountdownNoticeAndBroadcastAndPullReloads() {
        val (_, home) = openHome()
        val bar = home.mDatabind.includeHomeTopBar
        // A fresh start shows 5 lives, a withdrawal limit of ¥0.50 and "已满" in the next-life slot.
        assertEquals(listOf("5", "¥0.50", "已满"), listOf(bar.livesText, bar.withdrawalLimitText, bar.nextLiveTimeText).map { it.str() })
        assertTrue(home.mDatabind.tvNoticeInfo.str().startsWith("报名闯关"))
        until { home.mDatabind.vfRollingInfo.childCount > 0 }
        val page = home.mDatabind.vfRollingInfo.getChildAt(0) as ViewGroup
        // The rolling broadcast's first page holds two rows built from the server's payouts.
        assertEquals(listOf("王** 刚刚提现了30.00元", "刘** 刚刚提现了1.00元"), (0..1).map { (page.getChildAt(it) as TextView).str() })
        assertEquals(View.GONE, home.mDatabind.gpNoWithdraw.visibility)
        quiz.lives = 3
        home.reload { bar.livesText.str() == "3" }
        // With 3 lives a countdown appears. The regex accepts 09:50 through 10:00, which leaves
        // room for the seconds that pass after the reload.
        assertTrue(bar.nextLiveTimeText.str().matches(Regex("(09:5\\d|10:00)")))
    }

    @Test
    fun startButtonOpensTheChallengeTheRoundTheEnergyDialogOrTheToast() {
        // Joins before the page opens, so the home shows the pass progress bar at 0/1000 with no
        // levels passed.
        call<String> { request().qyStart(it) }
        val (host, home) = openHome()
        val b = home.mDatabind
        assertEquals(View.VISIBLE, b.includePassProgressBar.root.visibility)
        assertEquals(listOf("0/1000", "已闯:0关"), listOf(b.includePassProgressBar.cgNumText.str(), b.includePassProgressBar.passedText.str()))
        assertTrue(b.includePassProgressBar.remainingTimeText.str().startsWith("剩余时间:00:"))
        tap(b.ivStartUp)
        // Gives the tap's follow-up work 700 ms of looper time before the test reads the started
        // intent.
        idle(700)
        assertEquals(AnswerQYActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        call<RedPackageBean> { request().passLevel(true, it) }
        quiz.shift += quiz.challengeMs
        // One level passed, then the clock moves past the challenge's end. The notice then starts
        // with "再", and the start button opens a round instead of the challenge.
        home.reload { it.mDatabind.tvNoticeInfo.str().startsWith("再") }
        tap(b.ivStartUp)
        idle(700)
        // The round opens as AnswerIdiomNewFragment, named in the "fragment" extra of the started
        // intent.
        assertEquals(AnswerIdiomNewFragment::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra("fragment"))

        quiz.lives = 0
        home.reload { b.includeHomeTopBar.livesText.str() == "0" }
        tap(b.ivStartUp)
        idle(700)
        // With 0 lives the start button shows EnergyOverDialog.
        popup<EnergyOverDialog>(host)!!.dismiss()
        // Six takeLives calls use up what can be claimed, as the toast asserted below shows.
        repeat(6) { call<Any> { cb -> request().takeLives { cb.onResult(it) } } }
        // The claims raised the lives, so they are set back to 0 before the next reload.
        quiz.lives = 0
        home.reload { b.includeHomeTopBar.livesText.str() == "0" }
        tap(b.ivStartUp)
        idle(700)
        assertEquals("可领取的体力值已领取完毕！", ShadowToast.getTextOfLatestToast())
        // Once nothing is left to claim, a toast is shown and no energy dialog appears.
        assertNull(popup<EnergyOverDialog>(host))
    }

    @Test
    fun limitedChallengeShowsRulesClosesJoinsAndAnEndedOneJoinsAgain() {
        val (host, home) = openHome()
        // The limited-challenge dialog pops up as soon as the home opens.
        val dialog = popup<LimitedActivityDialog>(host)!!
        tap(dialog, R.id.otherTv)
        // otherTv opens the rules page at the server's base URL plus "page/rules", passed in the
        // "web_url" extra.
        assertEquals(base + "page/rules", shadowOf(host).nextStartedActivity.getStringExtra("web_url"))
        tap(dialog, R.id.closeIv)
        assertFalse(dialog.isShow)
        tap(home.mDatabind.ivStartUp)
        // After closing the dialog, tapping the start button shows the dialog again, and submitTv
        // joins the challenge.
        tap(popup<LimitedActivityDialog>(host)!!, R.id.submitTv)
        until { shadowOf(host).nextStartedActivity?.component?.className == AnswerQYActivity::class.java.name }
        // Status 2 means the server has recorded the join.
        assertEquals(2, quiz.status)
        assertNull(popup<LimitedActivityDialog>(host))
        until { home.mDatabind.includePassProgressBar.root.visibility == View.VISIBLE }

        quiz.shift += quiz.challengeMs
        home.reload { it.mDatabind.tvNoticeInfo.visibility == View.VISIBLE }
        tap(home.mDatabind.ivStartUp)
        until { popup<AnswerResultDialog>(host) != null }
        tap(popup<AnswerResultDialog>(host)!!, R.id.submitTv)
        until { quiz.status == 2 }
        // Once the challenge time has ended, the start button shows AnswerResultDialog. Its
        // submitTv joins again, so status returns to 2 and bmCount reaches 2.
        assertEquals(2, quiz.bmCount)
    }

    @Test
    fun passedChallengeIsWithdrawnAfterThePhoneIsBoundThroughAlipay() {
        passedChallenge()
        val (first, old) = openHome()
        // An unwithdrawn result makes gpNoWithdraw visible.
        assertEquals(View.VISIBLE, old.mDatabind.gpNoWithdraw.visibility)
        until { popup<AnswerResultDialog>(first) != null }
        // On the first open the result dialog pops up by itself.
        popup<AnswerResultDialog>(first)!!.dismiss()
        tap(old.mDatabind.lavUnWithdraw)
        // The result dialog shows the ¥2.00 earned by passing two levels.
        assertEquals("¥2.00", popup<AnswerResultDialog>(first)!!.findViewById<TextView>(R.id.moneyTv).str())
        // a new start with the result already shown once: 待提现 still opens it
        val (host, home) = openHome()
        // On the second open the result dialog does not pop up by itself.
        assertNull(popup<AnswerResultDialog>(host))
        tap(home.mDatabind.lavUnWithdraw)
        until { popup<AnswerResultDialog>(host) != null }
        val result = popup<AnswerResultDialog>(host)!!
        assertEquals("¥2.00", result.findViewById<TextView>(R.id.moneyTv).str())
        tap(result, R.id.submitTv)
        // The result's submitTv leads to SecurityVerificationDialog, and confirming that dialog
        // binds the phone on the server.
        tap(popup<SecurityVerificationDialog>(host)!!, R.id.submitTv)
        until { popup<SelectWithdrawWayDialog>(host) != null }
        assertTrue(quiz.phoneBound)
        assertNull(popup<SecurityVerificationDialog>(host))
        // Once the phone is bound, SelectWithdrawWayDialog opens, and otherTv chooses the way to
        // withdraw.
        tap(popup<SelectWithdrawWayDialog>(host)!!, R.id.otherTv)
        until { ShadowToast.getTextOfLatestToast() == "提现申请成功，请留意到账" }
        assertEquals(View.GONE, home.mDatabind.gpNoWithdraw.visibility)
        assertNull(popup<SelectWithdrawWayDialog>(host))
        // After withdrawing, status is 4 and a payout named "我" heads the server's list.
        assertEquals(listOf(4, "我"), listOf(quiz.status, quiz.payouts[0].nickname))
    }

    @Test
    fun dailySignInSignsAndReloadsAndASignedDayToasts() {
        val (host, home) = openHome()
        tap(popup<LimitedActivityDialog>(host)!!, R.id.closeIv)
        until { popup<AnswerHomeSignInDialog>(host) != null }
        val dialog = popup<AnswerHomeSignInDialog>(host)!!
        // The sign-in dialog shows seven day rows.
        assertEquals(7, dialog.findViewById<ViewGroup>(R.id.listLl).childCount)
        // Signs in through the server first, so the dialog's own sign-in for the same day fails
        // and the dialog stays open.
        call<Any> { cb -> request().signIn { cb.onResult(it) } }
        tap(dialog, R.id.submitTv)
        until { ShadowToast.getTextOfLatestToast() == "签到失败！" }
        assertTrue(dialog.isShow)
        // Moves the quiz clock forward one day (24 × 3,600,000 ms), so the next sign-in succeeds.
        quiz.shift += 24 * 3600_000L
        tap(dialog, R.id.submitTv)
        until { !dialog.isShow }
        until { home.mDatabind.includeHomeTopBar.withdrawalLimitText.str() == "¥0.63" }
        // After the second sign-in the dialog closes, the limit reloads to ¥0.63 and the server
        // counts 2 signed days.
        assertEquals(2, quiz.signedDays)
    }

    @Test
    fun freeEnergyByVideoWhenTheServerAsksReloadsTheLives() {
        passedChallenge()
        // With freeOpen false, EnergyOverDialog offers a video ("看视频领取") instead of free energy.
        quiz.freeOpen = false
        val (host, home) = openHome()
        until { popup<AnswerResultDialog>(host) != null }
        // The passed challenge makes a result dialog pop up on open, so it is dismissed first.
        popup<AnswerResultDialog>(host)!!.dismiss()
        quiz.lives = 0
        home.reload { it.mDatabind.includeHomeTopBar.livesText.str() == "0" }
        tap(home.mDatabind.ivStartUp)
        idle(700)
        val dialog = popup<EnergyOverDialog>(host)!!
        assertEquals("看视频领取", dialog.findViewById<TextView>(R.id.submitTv).str())
        tap(dialog, R.id.submitTv)
        // Tapping submit shows an ad overlay tagged "ad_close". Closing the ad grants the energy,
        // raises the lives to 3, shows the toast and closes the dialog.
        tap(host.overlay("ad_close")!!)
        until { home.mDatabind.includeHomeTopBar.livesText.str() == "3" }
        assertEquals("免费领能量成功", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShow)
    }

    @Test
    fun taskListDoesTasksByTypeClaimsRewardsAndCachesEachTab() {
        val (host, home) = openHome()
        tap(popup<LimitedActivityDialog>(host)!!, R.id.closeIv)
        until { popup<AnswerHomeSignInDialog>(host) != null }
        popup<AnswerHomeSignInDialog>(host)!!.dismiss()
        fun rows(): List<View> {
            val list = popup<GameTaskDialog>(host)!!.findViewById<ViewGroup>(R.id.recyclerView)
            // Rows load asynchronously, so this waits until the list has children.
            until { list.childCount > 0 }
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        fun button(row: Int) = rows()[row].findViewById<TextView>(R.id.stv_btn)
        // tasks not done yet: sign in, pass three levels, withdraw
        tap(home.mDatabind.lavTask)
        // An unfinished first task opens the sign-in dialog.
        tap(button(0))
        until { popup<AnswerHomeSignInDialog>(host)?.isShow == true }
        popup<AnswerHomeSignInDialog>(host)!!.dismiss()
        tap(home.mDatabind.lavTask)
        // An unfinished second task opens the limited-challenge dialog.
        tap(button(1))
        until { popup<LimitedActivityDialog>(host) != null }
        popup<LimitedActivityDialog>(host)!!.dismiss()
        tap(home.mDatabind.lavTask)
        // An unfinished third task opens the wallet fragment.
        tap(button(2))
        assertEquals(UserWalletFragment::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra("fragment"))

        call<Any> { cb -> request().signIn { cb.onResult(it) } }
        // One sign-in and three passed levels finish the first two tasks, so both buttons then
        // read "领取".
        repeat(3) { call<RedPackageBean> { request().passLevel(false, it) } }
        tap(home.mDatabind.lavTask)
        until { button(0).str() == "领取" && button(1).str() == "领取" }
        tap(button(0))
        // Claiming the first task marks its row "已领取" and toasts 0.05.
        until { button(0).str() == "已领取" }
        assertEquals("恭喜您领了0.05元", ShadowToast.getTextOfLatestToast())
        tap(button(1))
        // Claiming the second task closes the task dialog and toasts 0.10.
        until { popup<GameTaskDialog>(host) == null }
        assertEquals("恭喜您领了0.10元", ShadowToast.getTextOfLatestToast())

        val old = home.mViewModel.taskListMap[1]
        tap(home.mDatabind.lavTask)
        // Reopening the dialog fetches tab 1 again, which replaces the cached list object.
        until { home.mViewModel.taskListMap[1] !== old }
        val dialog = popup<GameTaskDialog>(host)!!
        tap(dialog, R.id.tab2Tv)
        until { button(0).str() == "去完成" && rows().size == 2 }
        server.stop()
        tap(dialog, R.id.tab1Tv)
        // With the server stopped, going back to tab 1 shows its cached rows. reloadTv stays
        // hidden, so no failed reload is shown.
        assertEquals(listOf("已领取", "已领取", "去完成"), rows().map { it.findViewById<TextView>(R.id.stv_btn).str() })
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.reloadTv).visibility)
    }

    @Test
    fun aListOrRewardThatArrivesAfterATabChangeStaysWithItsTab() {
        val (host, home) = openHome()
        tap(popup<LimitedActivityDialog>(host)!!, R.id.closeIv)
        until { popup<AnswerHomeSignInDialog>(host) != null }
        popup<AnswerHomeSignInDialog>(host)!!.dismiss()
        call<Any> { cb -> request().signIn { cb.onResult(it) } }
        tap(home.mDatabind.lavTask)
        val dialog = popup<GameTaskDialog>(host)!!
        val list = dialog.findViewById<ViewGroup>(R.id.recyclerView)
        fun buttons() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.stv_btn).str() }
        until { buttons().firstOrNull() == "领取" }
        tap(dialog, R.id.tab2Tv)
        until { buttons() == listOf("去完成", "去完成") }
        tap(dialog, R.id.tab1Tv)
        // tab 1 reloads, and its answer comes after the user turned to the cached tab 2
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(dialog.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        // performClick skips tap's 600 ms idle, so tab 2 is selected before tab 1's answer
        // arrives.
        dialog.findViewById<View>(R.id.tab2Tv).performClick()
        val shown = home.mViewModel.taskResult.value
        // Waits until the late tab-1 answer has reached taskResult.
        until { home.mViewModel.taskResult.value !== shown }
        idle()
        // The late tab-1 answer must not replace the rows of the tab now shown, and tab 2's cache
        // keeps its 2 rows.
        assertEquals(listOf("去完成", "去完成"), buttons())
        assertEquals(2, home.mViewModel.taskListMap[2]!!.size)
        // a reward claimed on tab 1 arrives after the user turned to tab 2
        tap(dialog, R.id.tab1Tv)
        // Idles past the debounce so the direct claim click below is accepted.
        idle(600)
        list.getChildAt(0).findViewById<View>(R.id.stv_btn).performClick()
        // Switches to tab 2 before the claim's answer arrives.
        dialog.findViewById<View>(R.id.tab2Tv).performClick()
        until { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.05元" }
        assertEquals(listOf("去完成", "去完成"), buttons())
        // The claim updates tab 1's cached first row to status 2 and leaves tab 2's rows at 0.
        assertEquals(listOf(2, 0, 0), home.mViewModel.taskListMap[1]!!.map { it.status })
        assertEquals(listOf(0, 0), home.mViewModel.taskListMap[2]!!.map { it.status })
    }

    @Test
    fun rankingWhenSignedInWalletRulesAndMusicSwitch() {
        val (host, home) = openHome()
        popup<LimitedActivityDialog>(host)!!.dismiss()
        UserManager.getInstance().clearUser()
        tap(home.mDatabind.ivRank)
        // With no user signed in, the rank button opens nothing.
        assertNull(popup<RankDialog>(host))
        UserManager.getInstance().setUser("10001")
        tap(home.mDatabind.ivRank)
        val rank = popup<RankDialog>(host)!!
        until { rank.findViewById<ViewGroup>(R.id.listLl).childCount == 4 }
        // The user ranks 4th among the four listed rows, with 0 levels passed.
        assertEquals("我的排名：第4名，最多闯过0关", rank.findViewById<TextView>(R.id.desTv).str())
        rank.dismiss()

        val bar = home.mDatabind.includeHomeTopBar
        tap(bar.toTxIv)
        assertEquals(UserWalletFragment::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra("fragment"))
        tap(bar.stvRule)
        // toTxIv opens the wallet fragment, and stvRule opens WebViewActivity.
        assertEquals(WebViewActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Music starts playing when the home opens.
        assertTrue(MusicManager.service!!.isPlaying)
        tap(bar.ivSwitchBg)
        assertFalse(MusicManager.service!!.isPlaying)
        assertEquals(R.mipmap.icon_close_vioce, shadowOf(bar.musicIcon.drawable).createdFromResId)
        // The switch stores its off state under KEY_OPEN_ANSWER_MUSIC.
        assertFalse(PreferenceStore.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
        // Runs a pause and resume, as leaving the page and coming back would.
        home.onPause(); home.onResume()
        assertFalse("switched off, the music stays off when the page comes back", MusicManager.service!!.isPlaying)
        tap(bar.ivSwitchBg)
        assertTrue(MusicManager.service!!.isPlaying)
        assertEquals(R.mipmap.icon_open_vioce, shadowOf(bar.musicIcon.drawable).createdFromResId)
    }

    @Test
    fun aStoppedFlightEndsAsAFinishedOneOnce() {
        val (host, home) = openHome()
        var ends = 0
        // Builds a flight from the start button toward the lives text, whose listener counts calls
        // to onAnimEnd.
        val flight = AnimManager.Builder().setActivity(host).setView(home.mDatabind.ivStartUp).setTarget(home.mDatabind.includeHomeTopBar.livesText)
            .setListener(object : AnimManager.Listener {
                override fun onAnimStart(animManager: AnimManager) {}
                override fun onAnimEnd(animManager: AnimManager) { ends++ }
            }).build()
        flight.start()
        flight.stop()
        // Idles two seconds so any end callback still pending after stop runs before the count is
        // checked.
        idle(2000)
        assertEquals(1, ends)
    }

    @Test
    fun withoutTheHomeTheRulesHaveNoLinkAndTheErrorShows() {
        // Stops the server before the home loads, so the load fails.
        server.stop()
        val (_, home) = openHome()
        assertEquals(View.VISIBLE, home.mDatabind.tvLoadError.visibility)
        tap(home.mDatabind.includeHomeTopBar.stvRule)
        // Without a loaded home the rules have no link, so tapping them toasts "暂无链接".
        assertEquals("暂无链接", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backDialogHandsEachKindsWordAndCountsDownItsTitle() {
        val words = mutableListOf<String>()
        // Shows a back dialog of kind p with the given title. Every word the dialog hands on is
        // collected in words.
        fun show(p: Int, title: String = "再闯1关可提现") =
            XPopup.Builder(starter).asCustom(AnswerBackDialog(starter, AnswerBackBean.Outres(p, AnswerBackBean.Outres.TipObj(title, "")), words::add)).show()
        // Taps submit on kinds 0 through 4. Only three words result, so not every kind hands on a
        // word when submitted.
        for (p in 0..4) tap(show(p), R.id.submitBtnIv)
        assertEquals(listOf("qcj", "ksp", "qqd"), words)
        val notify = show(5, "请在05:30内提现")
        assertEquals(View.GONE, notify.findViewById<View>(R.id.submitBtnIv).visibility)
        idle(1000)
        // Kind 5 hides the submit button and counts down the time in its title. After one second,
        // 05:30 reads 05:2x.
        assertTrue(notify.findViewById<TextView>(R.id.titleTv).str().matches(Regex("请在05:2\\d内提现")))
        tap(notify, R.id.openNotifyIv)
        tap(show(5, "请在00:10内提现"), R.id.cancelBtnTv)
        tap(show(1), R.id.cancelBtnIv)
        // openNotifyIv on kind 5 hands on "txw". Both cancel buttons hand on "finish".
        assertEquals(listOf("qcj", "ksp", "qqd", "txw", "finish", "finish"), words)
    }

    @Test
    fun cashPacketShowsBalanceLevelAndAmountAndTheAdOnlyWithoutVip() {
        var closed = 0
        for (vip in listOf(false, true)) {
            // The VIP flag is read from KEY_IS_VIP, and the dialog is shown once with the flag off
            // and once with it on.
            PreferenceStore.putBoolean("KEY_IS_VIP", vip)
            val dialog = XPopup.Builder(starter).asCustom(AnswerCashPacketDialog(starter, RedPackageBean("0.02", "0.52", "第1关")) { closed++ }).show()
            assertEquals(listOf("账户余额：0.52元", "第1关", "恭喜获得0.02元"),
                listOf(R.id.userRedTv, R.id.levelTxTv, R.id.moneyTv).map { dialog.findViewById<TextView>(it).str() })
            // The ad container holds one child without VIP and none with it.
            assertEquals(if (vip) 0 else 1, dialog.findViewById<ViewGroup>(R.id.adContainerFly).childCount)
            tap(dialog, if (vip) R.id.closeIv else R.id.submitTv)
            assertFalse(dialog.isShow)
        }
        // The close callback ran once for each dialog, whether it was closed through closeIv or
        // submitTv.
        assertEquals(2, closed)
    }
}
