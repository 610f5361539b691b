package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.ad.msdk.presenter.RewardVideoPresenter
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.event.AdPosition
import unnamed.AdCallback

/** The quiz's small dialogs share one layout: a close button, a title, an amount, a text, a list and two buttons, shown as filled. */
@SuppressLint("ViewConstructor")
abstract class AnswerCommonDialog(context: Context) : BaseCenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_answer_common

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.closeIv).setOnClickListener { onCloseTap() }
        fill()
    }

    protected abstract fun fill()

    protected open fun onCloseTap() = dismiss()

    /** Shows [value] in the text view [id]; a tap on it runs [onClick]. */
    protected fun put(id: Int, value: CharSequence?, onClick: (() -> Unit)? = null) {
        findViewById<TextView>(id).apply {
            text = value
            visibility = View.VISIBLE
            if (onClick != null) setOnClickListener { onClick() }
        }
    }

    /** Shows one line per entry in the list. */
    protected fun rows(lines: List<String>?) = findViewById<LinearLayout>(R.id.listLl).apply {
        removeAllViews()
        visibility = View.VISIBLE
        lines?.forEach { addView(TextView(context).apply { text = it }) }
    }
}

/** The ranking by levels passed, loaded each time it shows. */
@SuppressLint("ViewConstructor")
class RankDialog(activity: FragmentActivity, private val vm: AnswerHomeViewModel) : AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, "闯关排行榜")
        put(R.id.submitTv, "知道了") { dismiss() }
        vm.rankResult.observe(this) { rank ->
            rank ?: return@observe
            put(R.id.desTv, "我的排名：第${rank.my_rank}名，最多闯过${rank.my_cg_num}关")
            rows(rank.rank_list?.map { "${it.rank}. ${it.nickname}    ${it.cg_num}关" })
        }
    }

    override fun onShow() {
        super.onShow()
        vm.loadRank()
    }
}

/** The week's sign-in days and their gold; signing goes to the view model, whose answer the home handles. */
@SuppressLint("ViewConstructor")
class AnswerHomeSignInDialog(activity: FragmentActivity, private val vm: AnswerHomeViewModel, private val days: List<AnswerSignInBean.Result.Daily_gold>?) :
    AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, "每日签到领红包")
        rows(days?.map { "第${it.day}天  ${it.gold}元  " + if (it.is_signed == 1) "已签到" else if (it.is_today == true) "今天" else "" })
        put(R.id.submitTv, "立即签到") { vm.signIn() }
    }
}

/** The limited challenge's sign-up. */
@SuppressLint("ViewConstructor")
class LimitedActivityDialog(activity: FragmentActivity, private val listener: Listener) : AnswerCommonDialog(activity) {
    interface Listener {
        fun onJoinClick() {}
        fun onRuleClick() {}
        fun onCloseClick() {}
    }

    override fun fill() {
        put(R.id.titleTv, "限时闯关")
        put(R.id.desTv, "报名限时闯关，闯过的关越多奖励越多，最高可得1000元")
        put(R.id.submitTv, "立即报名") { listener.onJoinClick() }
        put(R.id.otherTv, "活动规则") { listener.onRuleClick() }
    }

    override fun onCloseTap() {
        dismiss()
        listener.onCloseClick()
    }
}

/** Free energy: taken at once, or after a reward video when [needVideo]. */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(private val activity: FragmentActivity, private val needVideo: Boolean?, private val videoNum: Int?, private val onTake: () -> Unit) :
    AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, "体力不足")
        put(R.id.desTv, "领取${videoNum ?: 0}点体力，继续闯关")
        put(R.id.submitTv, if (needVideo == true) "看视频领取" else "免费领取") { take() }
    }

    private fun take() {
        if (needVideo != true) return onTake()
        RewardVideoPresenter.getInstance(activity).apply {
            setRewardParams(AdPosition.REWARD_VIDEO, "", "")
            setListener(object : AdCallback {
                override fun onAdShow() {}
                override fun onAdFailed() {}
                override fun onAdClose() = onTake()
            })
            showRewardVideo(ENERGY_VIDEO, activity)
        }
    }

    companion object {
        /** The energy video's ad placement. */
        private const val ENERGY_VIDEO = 1012
    }
}

/** Where to withdraw the challenge reward: WeChat (1) or Alipay (2). */
@SuppressLint("ViewConstructor")
class SelectWithdrawWayDialog(activity: FragmentActivity, private val vm: AnswerHomeViewModel) : AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, "选择提现方式")
        put(R.id.submitTv, "提现到微信") { vm.withdraw(1) }
        put(R.id.otherTv, "提现到支付宝") { vm.withdraw(2) }
    }

    override fun onShow() {
        super.onShow()
        put(R.id.moneyTv, "¥${vm.qyResult.value?.money ?: "0"}")
    }
}

/** Before the first challenge withdrawal: the phone is verified through Alipay. */
@SuppressLint("ViewConstructor")
class SecurityVerificationDialog(activity: FragmentActivity, private val vm: AnswerHomeViewModel) : AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, "安全验证")
        put(R.id.desTv, "为保障资金安全，提现前请通过支付宝验证手机号")
        put(R.id.submitTv, "支付宝验证") { vm.requestAlipayAuth() }
    }
}

/** The challenge's outcome: [mode] 1 or a waiting reward in [result] passed (action 1 withdraws), else ended (action 0 joins again); [onClose] runs when it closes. */
@SuppressLint("ViewConstructor")
class AnswerResultDialog(
    activity: FragmentActivity,
    private val mode: Int,
    private val result: AnswerQYResultBean.Result?,
    private val onAction: (Int) -> Unit,
    private val onClose: () -> Unit
) : AnswerCommonDialog(activity) {
    override fun fill() {
        // A result whose reward waits (5) withdraws whatever the caller's mode says.
        val passed = mode == 1 || result?.bm_cg_status == 5
        put(R.id.titleTv, if (passed) "恭喜闯关成功" else "本次闯关已结束")
        if (passed) put(R.id.moneyTv, "¥${result?.money ?: "0"}")
        put(R.id.desTv, "本次闯过${result?.cg_num ?: 0}关" + if (passed) "，奖励可提现" else "，再来一次吧")
        put(R.id.submitTv, if (passed) "立即提现" else "再次报名") {
            dismiss()
            onAction(if (passed) 1 else 0)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onClose()
    }
}

/** A finished wallet withdrawal: the amount, the server's words and the account; "继续答题" goes back to a round. */
@SuppressLint("ViewConstructor")
class WithdrawAccountDialog(
    activity: FragmentActivity,
    private val money: String,
    private val title: String,
    private val tips: String,
    private val type: Int,
    private val onGoAnswer: () -> Unit
) : AnswerCommonDialog(activity) {
    override fun fill() {
        put(R.id.titleTv, title)
        put(R.id.moneyTv, "¥$money")
        put(R.id.desTv, listOf(tips, "提现账户：" + if (type == 1) "微信" else "支付宝").filter { it.isNotEmpty() }.joinToString("\n"))
        put(R.id.submitTv, "继续答题") {
            dismiss()
            onGoAnswer()
        }
    }
}
