package com.garrilix.answer.mvvm.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.network.Api
import com.garrilix.common.network.Status
import com.garrilix.common.network.request
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendServer
import unnamed.ResultCallback

/** The rules the quiz home and the wallet rest on, through their view models against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AnswerViewModelsTest {
    private val server = BackendServer()
    private val quiz = server.quiz
    private val home = AnswerHomeViewModel()

    @Before
    fun setUp() {
        Api.baseUrl = server.start()
    }

    @After
    fun tearDown() {
        server.stop()
        Api.baseUrl = null
    }

    /** Runs [call], then the main looper until this LiveData is set again; returns the value set. */
    private fun <T> LiveData<T>.after(call: () -> Unit): T? {
        var armed = false
        var got = false
        var value: T? = null
        val observer = Observer<T> { if (armed) { value = it; got = true } }
        observeForever(observer)
        armed = true
        call()
        val end = System.currentTimeMillis() + 10_000
        while (!got) {
            assertTrue("no answer", System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        removeObserver(observer)
        return value
    }

    private fun <T> await(call: (ResultCallback<T?>) -> Unit): T? = MutableLiveData<T?>().let { d -> d.after { call(ResultCallback { d.value = it }) } }

    private fun loadHome() = home.homeResult.after { home.loadHome() }!!.data!!

    @Test
    fun aDayIsSignedOnceAndTheNextDayIsTheNextInTheWeek() {
        val week = home.signInListResult.after { home.refreshData() }!!.daily_gold!!
        assertEquals(listOf(true, false, false, false, false, false, false), week.map { it.is_today })
        assertEquals("0.05", home.signInResult.after { home.signIn() }!!.gold)
        assertNull(home.signInResult.after { home.signIn() })
        val signed = home.signInListResult.after { home.refreshData() }!!.daily_gold!!
        assertEquals(listOf(1, 0), signed.take(2).map { it.is_signed })
        assertEquals(true, signed[0].is_today)
        quiz.shift += 24 * 3600_000L
        assertEquals(2, home.signInResult.after { home.signIn() }!!.days)
        assertEquals("0.63", loadHome().withdrawalLimit)
    }

    @Test
    fun thePassedChallengesRewardIsWithdrawnOnceAfterThePhoneIsBound() {
        assertEquals(1, loadHome().bmCgStatus)
        assertEquals("1", home.bmStatusResult.after { home.requestQyStart() })
        repeat(2) { assertNotNull(await<RedPackageBean> { request().passLevel(true, it) }) }
        val running = loadHome()
        assertEquals(2, running.bmCgStatus)
        assertEquals(2, running.cgingInfo!!.cgNum)
        assertTrue(running.cgingInfo!!.remainingTime!! in 1..1800)
        quiz.shift += quiz.challengeMs
        val result = home.qyResult.after { home.requestQyResult() }!!
        assertEquals(5, result.bm_cg_status)
        assertEquals("2.00", result.money)
        assertTrue(loadHome().cgadopt!! > 0)
        assertEquals(false, home.withdrawResult.after { home.withdraw(2) })
        assertTrue(home.alipayAuthResult.after { home.requestAlipayAuth() }!!.auth_str!!.isNotEmpty())
        assertEquals(true, home.bindPhoneResult.after { home.bindPhone("ali-1") })
        assertEquals(false, home.bindPhoneResult.after { home.bindPhone("ali-1") })
        assertEquals(true, home.withdrawResult.after { home.withdraw(2) })
        assertEquals(false, home.withdrawResult.after { home.withdraw(2) })
        assertEquals(4, loadHome().bmCgStatus)
    }

    @Test
    fun livesAreSpentComeBackAndAreTakenFreeThenByVideoAndTasksPayOnce() {
        repeat(5) { assertNotNull(await<RedPackageBean> { request().passLevel(false, it) }) }
        assertNull(await<RedPackageBean> { request().passLevel(false, it) })
        assertTrue(loadHome().live!!.next_live_time!! in 1..600)
        quiz.shift += quiz.lifeEvery
        assertEquals(1, loadHome().live!!.lives)
        assertEquals(4, home.takeLivesResult.after { home.requestVideoEnergy() }!!.lives)
        repeat(5) { assertNotNull(home.takeLivesResult.after { home.requestVideoEnergy() }) }
        assertNull(home.takeLivesResult.after { home.requestVideoEnergy() })
        assertEquals(0, loadHome().live!!.video_day_num)

        val daily = home.taskResult.after { home.loadTaskList("1") }!!
        assertEquals(Status.SUCCESS, daily.status)
        assertEquals(listOf(0, 1, 0), daily.data!!.taskList!!.map { it.status })
        assertTrue(loadHome().is_task_tip!!)
        assertEquals("0.10", home.redPacketResult.after { home.receiveReward("2") }!!.red)
        assertNull(home.redPacketResult.after { home.receiveReward("2") })
        assertEquals(2, home.taskResult.after { home.loadTaskList("1") }!!.data!!.taskList!![1].status)
        assertEquals(Status.EMPTY, home.taskResult.after { home.loadTaskList("3") }!!.status)
    }

    @Test
    fun aWithdrawalNeedsTheAccountTheBalanceThePhoneAndTheCaptchaThenStageOneThenTwo() {
        val wallet = UserWalletViewModel()
        val data = wallet.walletResult().after { wallet.loadWalletData() }!!.data!!
        assertEquals(listOf(2, 1, 1), data.level_withdraw!!.rule_list!!.map { it!!.withdraw_status })
        fun withdraw(stage: String, id: String) = wallet.withdrawResult().after { wallet.withdraw(stage, id, "1") }
        assertNull(withdraw("1", "1"))
        assertEquals(true, wallet.bindWxResult().after { wallet.bindWx("wx-a") })
        assertEquals(false, wallet.bindWxResult().after { wallet.bindWx("wx-a") })
        assertNull(withdraw("2", "1"))
        assertNotNull(withdraw("1", "1"))
        assertEquals("已提现到微信", withdraw("2", "1")!!.getWithdraw_tips())
        val after = wallet.walletResult().after { wallet.loadWalletData() }!!.data!!
        assertEquals("0.40", after.money)
        assertEquals(3, after.level_withdraw!!.rule_list!![0]!!.withdraw_status)

        synchronized(quiz) { quiz.levels = 10; quiz.balance = BigDecimal("0.90") }
        assertNull(withdraw("1", "3"))
        synchronized(quiz) { quiz.balance = BigDecimal("2.00") }
        assertNull(withdraw("1", "3"))
        assertEquals(true, wallet.phoneVerifyResult().after { wallet.verifyPhone("token-1", "wifixld") })
        assertNotNull(withdraw("1", "3"))
        assertNull(withdraw("2", "3"))
        val errors = listOf<() -> Unit>({ wallet.yiDunVerify("v", "other") }, { wallet.yiDunVerifyFail() }, { wallet.yiDunVerify("", quiz.captchaId) })
        assertEquals(listOf(false, false, true), errors.map { wallet.yiDunVerifyError().after(it)!!.getCaptcha_verify_out() })
        assertEquals(true, wallet.yiDunVerifyResult().after { wallet.yiDunVerify("v", quiz.captchaId) }!!.getResult())
        assertEquals("1.00", withdraw("2", "3")!!.getMoney())
        assertEquals("1.00", wallet.walletResult().after { wallet.loadWalletData() }!!.data!!.money)
    }
}
