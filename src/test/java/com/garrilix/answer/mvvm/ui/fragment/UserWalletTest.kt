/*
 * Drives the wallet fragment under Robolectric. Each test opens it through AnswerPageTest.open and
 * waits for its three withdraw-task rows, then sets quiz state on the server (balance, levels,
 * bindings, lives), pulls to refresh, and taps row buttons. Tapping a row can lead to binding
 * prompts, an ad overlay tagged "ad_close", a captcha overlay, and finally WithdrawAccountDialog,
 * which paid() checks. Pages that are started from the application context, such as the records,
 * ATM and SMS pages, are built from the intents they were started with.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.answer.AnswerPageTest
import com.garrilix.answer.R
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.*
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.network.Api
import com.garrilix.common.network.request
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.feed.activity.AtmWithDrawActivity
import com.garrilix.walk.feed.activity.NewWithDrawDataActivity
import java.math.BigDecimal
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import standin.QuizBackend

/** The wallet's jobs, opened as the quiz home opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UserWalletTest : AnswerPageTest() {
    /**
     * Pages started from the application context leave their intents here, not on the host
     * activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Opening is complete once the withdraw-task list holds three rows.
     */
    private fun openWallet() = open(UserWalletFragment()).also { (_, w) -> until { w.mDatabind.rcyWithdrawTask.adapter?.itemCount == 3 } }

    private fun UserWalletFragment.pull(done: () -> Boolean = { true }) {
        val old = mDatabind.resource
        // Fires the swipe-refresh listener directly. The wait ends on a new resource object, by
        // identity, once done() also holds.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(mDatabind.swipeRefreshLayout, "mListener").onRefresh()
        until { mDatabind.resource !== old && done() }
    }

    private fun UserWalletFragment.button(row: Int): TextView {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        mDatabind.rcyWithdrawTask.scrollToPosition(row)
        idle()
        return mDatabind.rcyWithdrawTask.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.stv_status_btn)
    }

    private fun paid(host: android.app.Activity, money: String, account: String) {
        until { popup<WithdrawAccountDialog>(host) != null }
        val dialog = popup<WithdrawAccountDialog>(host)!!
        assertEquals("¥$money", dialog.findViewById<TextView>(R.id.moneyTv).text.toString())
        // The description has two lines, and both name the account given.
        assertEquals("已提现到$account\n提现账户：$account", dialog.findViewById<TextView>(R.id.desTv).text.toString())
    }

    @Test
    fun walletReloadsAfterAnErrorShowsRulesPullsAndOpensRecordsAndAtm() {
        // Points Api at an address where this test runs no server, so the first load fails and
        // errorLl shows. The real base is restored before reloadTv is tapped.
        Api.baseUrl = "http://127.0.0.1:9/"
        val (host, w) = open(UserWalletFragment())
        until { w.mDatabind.errorLl.visibility == View.VISIBLE }
        Api.baseUrl = base
        tap(w.mDatabind.reloadTv)
        until { w.mDatabind.rcyWithdrawTask.adapter?.itemCount == 3 }
        assertEquals(listOf("0.50", "等级提现"), listOf(w.mDatabind.tvWithDrawCount, w.mDatabind.tvWithdrawTaskTitle).map { it.text.toString() })
        // At the start, only the first row can withdraw; the other two read "去闯关".
        assertEquals(listOf("提现", "去闯关", "去闯关"), (0..2).map { w.button(it).text.toString() })
        quiz.balance = BigDecimal("1.00")
        w.pull { w.mDatabind.tvWithDrawCount.text.toString() == "1.00" }

        // A payout record placed at the front of the list is what the records page shows.
        quiz.payouts.add(0, QuizBackend.Payout("我", BigDecimal("0.10"), 2, quiz.now(), "等级提现"))
        tap(w.mDatabind.tvWithdrawDetail)
        // The records page is started from the application, so it is built from the application's
        // last started intent.
        val records = Robolectric.buildActivity(NewWithDrawDataActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = records.findViewById<ListView>(R.id.listLv)
        until { list.adapter?.count == 1 }
        assertTrue((list.adapter.getItem(0) as String).startsWith("等级提现  0.10元  支付宝"))
        tap(w.mDatabind.tvBtnWithdraw)
        val atm = Robolectric.buildActivity(AtmWithDrawActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The ATM page shows the balance of 1.00 set above.
        until { atm.findViewById<TextView>(R.id.infoTv).text.startsWith("可提现余额：1.00元") }
        tap(w.mDatabind.ivBack)
        // ivBack finishes the host activity.
        assertTrue(host.isFinishing)
    }

    @Test
    fun smallAmountBindsAlipayAndALargerOneToTheBoundAlipayAfterPhoneAndVideo() {
        val (host, w) = openWallet()
        tap(w.button(0))
        // The first row withdraws 0.10, and the pull then shows a balance of 0.50 − 0.10 = 0.40.
        paid(host, "0.10", "支付宝")
        w.pull { w.mDatabind.tvWithDrawCount.text.toString() == "0.40" }
        tap(popup<WithdrawAccountDialog>(host)!!, R.id.submitTv)
        // Submitting the account dialog leads on to the limited-challenge dialog.
        assertTrue(popup<LimitedActivityDialog>(host)!!.isShow)
        popup<LimitedActivityDialog>(host)!!.dismiss()

        quiz.levels = 3
        // Three levels and the READ_PHONE_NUMBERS permission let row 1 withdraw, and its phone
        // binding completes before the ad shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS)
        w.pull { w.button(1).text.toString() == "提现" }
        tap(w.button(1))
        until { host.overlay("ad_close") != null }
        assertTrue(quiz.phoneBound)
        tap(host.overlay("ad_close")!!)
        // 0.30 is paid only after the ad is closed.
        paid(host, "0.30", "支付宝")
        // No other account is bound, and the balance is 0.40 − 0.30 = 0.10.
        assertEquals(listOf(false, "0.10"), listOf(quiz.wxBound, quiz.balance.toPlainString()))
    }

    @Test
    fun lowBalanceStopsAndALargeAmountBindsWeChatWatchesTheVideoAndPassesTheCaptcha() {
        quiz.balance = BigDecimal("0.05")
        val (host, w) = openWallet()
        tap(w.button(0))
        // A balance of 0.05 stops the first row with a toast.
        assertEquals("账户余额不足\n无法提现", ShadowToast.getTextOfLatestToast())
        quiz.levels = 10
        quiz.balance = BigDecimal("2.00")
        quiz.phoneBound = true
        // With 10 levels, 2.00 and a bound phone, row 2 can withdraw.
        w.pull { w.button(2).text.toString() == "提现" }
        tap(w.button(2))
        until { host.overlay("ad_close") != null }
        // Row 2 binds the other account type before the ad shows.
        assertTrue(quiz.wxBound)
        tap(host.overlay("ad_close")!!)
        val captcha = host.overlay("captcha") as ViewGroup
        // The captcha overlay is passed by tapping its second child.
        tap(captcha.getChildAt(1))
        paid(host, "1.00", "微信")
        // 2.00 − 1.00 leaves 1.00 on the server.
        assertEquals("1.00", quiz.balance.toPlainString())
    }

    @Test
    fun withoutOneClickAuthTheSmsPageVerifiesThePhone() {
        // Without a SIM, opening the wallet starts the SMS page instead, with position
        // "USER_WALLET".
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT)
        val (host, _) = open(UserWalletFragment())
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(listOf(MessageAuthActivity::class.java.name, "USER_WALLET"), listOf(intent.component!!.className, intent.getStringExtra("position")))
        val sms = Robolectric.buildActivity(MessageAuthActivity::class.java, intent).setup().get()
        sms.findViewById<EditText>(R.id.phoneEt).setText("13800000000")
        tap(sms.findViewById(R.id.sendTv))
        until { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        assertEquals("the user types the code", "", sms.findViewById<EditText>(R.id.codeEt).text.toString())
        // Enters the code the server recorded for this number.
        sms.findViewById<EditText>(R.id.codeEt).setText(quiz.smsCodes["13800000000"])
        tap(sms.findViewById(R.id.submitTv))
        until { sms.isFinishing }
        // Submitting a valid code finishes the SMS page and binds the phone.
        assertTrue(quiz.phoneBound)
    }

    @Test
    fun lockedRuleJoinsTheChallengeThenOpensTheRoundOrTheFreeEnergy() {
        val (host, w) = openWallet()
        // While the challenge is locked, row 1 shows the limited-challenge dialog.
        tap(w.button(1))
        val join = popup<LimitedActivityDialog>(host)!!
        tap(join, R.id.otherTv)
        assertEquals(base + "page/rules", shadowOf(host).nextStartedActivity.getStringExtra("web_url"))
        tap(join, R.id.submitTv)
        until { !join.isShow }
        // Joining closes the dialog and starts AnswerQYActivity.
        assertEquals(AnswerQYActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        call<RedPackageBean> { request().passLevel(true, it) }
        quiz.shift += quiz.challengeMs
        // After a passed level and the end of the challenge time, row 1 opens a round.
        w.pull()
        tap(w.button(1))
        assertEquals(AnswerIdiomNewFragment::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra("fragment"))
        quiz.lives = 0
        w.pull()
        tap(w.button(1))
        tap(popup<EnergyOverDialog>(host)!!, R.id.submitTv)
        until { ShadowToast.getTextOfLatestToast() == "免费领能量成功" }
        // With 0 lives, row 1 shows EnergyOverDialog, and submitting it claims free energy,
        // raising the lives to 3.
        assertEquals(3, quiz.lives)
    }
}
