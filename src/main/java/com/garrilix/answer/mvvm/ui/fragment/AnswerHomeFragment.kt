/*
 * Drives the quiz home page from one home-data load and the results around it. loadHomeData asks
 * AnswerHomeViewModel for the home data, and onHomeResult stores it in homeData. updateHomeUi then
 * turns bmCgStatus 1 to 4 into the start button, tip, notice text, rolling broadcast and progress
 * bar. Three CountDownTimers count down to a server-given moment and reload home data when they
 * finish. showPendingDialogs decides whether a status-driven popup or result request must come
 * before the start flight, and result dialogs arrive later through the qyResult observer.
 * Visibility is tracked through both onResume and setUserVisibleHint, and music and page tracking
 * follow it.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.garrilix.answer.R
import com.garrilix.answer.anim.AnimManager
import com.garrilix.answer.databinding.FramentAnswerHomeBinding
import com.garrilix.answer.databinding.ItemRollingInfoBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.RankDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.app.appViewModel
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ReloadListener
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.TimeFormatUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.MusicManager
import unnamed.PreferenceStore
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.ThreadHelper
import unnamed.bindClick

/** * @Description: 答题主页 */

class AnswerHomeFragment : BaseVmDbFragment<AnswerHomeViewModel, FramentAnswerHomeBinding>(), ReloadListener {


    /**
     * Set before leaving for the wallet or a quiz screen; the next onResume reloads home data once
     * and clears it.
     */
    private var needsRefreshOnResume = false
    /**
     * Set when the first successful load shows a pending dialog instead of calling refreshData;
     * the close callbacks of the limited-activity and result dialogs then call refreshData once
     * and clear it.
     */
    private var needsWalletRefresh = false
    /**
     * Lets onPageVisible trigger the home load only once per view; onCreateView resets it.
     */
    private var hasShownReady = false
    /**
     * Guards the first-success branch of updateHomeUi (pending dialogs or refreshData).
     * onCreateView does not reset it, so it runs once per fragment instance, not once per view.
     */
    private var hasRequestedHome = false


    /**
     * True until the first onResume. Before that, setUserVisibleHint always takes its hidden
     * branch, and the first onResume calls onPageVisible itself if the hint is true.
     */
    private var isFirstVisible = true
    /**
     * Music starts once, on the first home data that reaches updateHomeUi in this view.
     */
    private var isFirstBind = true


    /**
     * Latest data from homeResult, or null before the first load or after a failed one. Most
     * handlers skip work while it is null. onBmStatusChanged and onBindPhoneResult patch it
     * locally until the next reload replaces it.
     */
    private var homeData: AnswerHomeBean.Result? = null


    /**
     * Built lazily on first use with the anchors current then; onDestroyView drops them.
     */
    private var redAnimManager: AnimManager? = null
    private var imgAnimManager: AnimManager? = null
    private var coinAnimManager: AnimManager? = null

    /**
     * Most of these are built once and reused. The limited-activity and result popups are rebuilt
     * on each show, and their fields only keep the latest instance so it can be dismissed.
     */
    private var signInPopup: BasePopupView? = null
    private var limitedActivityPopup: BasePopupView? = null
    private var rankPopup: BasePopupView? = null
    private var resultPopup: BasePopupView? = null
    private var energyOverPopup: BasePopupView? = null
    private var withdrawWayPopup: BasePopupView? = null
    private var securityVerificationPopup: BasePopupView? = null
    private var gameTaskPopup: BasePopupView? = null


    /**
     * All three tick every second and are cancelled before a restart and in onDestroyView, because
     * their callbacks touch mDatabind.
     */
    private var countdownTimer: CountDownTimer? = null
    private var noWithdrawTimer: CountDownTimer? = null
    private var bottomProgressTimer: CountDownTimer? = null
    /**
     * Seeded from sjjsb_time while bmCgStatus is 2. Lowered by one on each tick of the life
     * countdown when that countdown was started with isCgingTimer, and never below 1 by that path.
     */
    private var cgingSecond: Int = 0
    /**
     * Milliseconds left on countdownTimer, refreshed on every tick.
     */
    private var countdownRemaining: Long = 0
    /**
     * Set when the challenge-time timer ends; the next successful load with remainingTime <= 0
     * consumes it to request or show the result.
     */
    private var pendingResultCheck: Boolean = false

    /**
     * Infinite rotation loaded in initTipAnimator; setTipVisible starts, pauses and resumes it
     * with the tip's visibility.
     */
    private var tipAnimator: Animator? = null


    override fun layoutId() = R.layout.frament_answer_home


    /**
     * The fragment can outlive its view, so the per-view flags start fresh here before the base
     * class inflates the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasShownReady = false
        isFirstVisible = true
        isFirstBind = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.includeTitle.root.setBackgroundColor(Color.WHITE)
        setupStatusBar()

        // The icon reflects the stored music switch, which defaults to on when never set.
        mDatabind.includeHomeTopBar.musicIcon.setImageResource(
            if (PreferenceStore.getBoolean(
                    "KEY_OPEN_ANSWER_MUSIC", true
                )
            ) R.mipmap.icon_open_vioce
            else R.mipmap.icon_close_vioce
        )

        initEvent()
        initTipAnimator()
    }


    /**
     * Makes the status bar transparent and sizes flStatusBar to its height, so the content starts
     * below it.
     */
    private fun setupStatusBar() {

        StatusBarUtils.setTransparent(activity)

        //状态栏高度
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        StatusBarHelper.applyHeight(mDatabind.flStatusBar, statusBarHeight)
    }


    private fun initTipAnimator() {
        // Only loaded and targeted here; nothing runs until setTipVisible(true) is called from
        // updateHomeUi.
        tipAnimator = AnimatorInflater.loadAnimator(context, R.animator.repeat_infinite_rotate_y_10_dp)
        tipAnimator?.setTarget(mDatabind.tvThousandsYuanTip)
    }


    /**
     * Wires every click and refresh handler once per view; each reads homeData when clicked, not
     * when wired.
     */
    private fun initEvent() {
        mDatabind.includeHomeTopBar.ivSwitchBg.bindClick {
            // 切换背景音乐
            var isOpen = PreferenceStore.getBoolean("KEY_OPEN_ANSWER_MUSIC", true)
            isOpen = !isOpen
            PreferenceStore.putBoolean("KEY_OPEN_ANSWER_MUSIC", isOpen)

            updateMusicIcon(isOpen)
        }


        mDatabind.includeHomeTopBar.stvRule.bindClick {
            // Rule link from the last home data; an empty or missing link only shows a toast.
            val url = homeData?.ctivity_rules_link
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "web_url" to url, "web_titlebar_bg_is_alpha" to true
                    )
                )
                startActivity(intent)
            } else {
                ToastHelper.showToast("暂无链接")
            }
        }

        // Returns early when ClickUtils.isClickValid is false. Setting the flag makes the status-3
        // branch of showPendingDialogs return false, so the start flight is not blocked by a
        // result request.
        mDatabind.ivStartUp.setOnClickListener {
            if (!ClickUtils.isClickValid()) return@setOnClickListener
            PreferenceStore.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
            showAnimImgIfNeeded()
        }

        mDatabind.swipeRefresh.setOnRefreshListener {
            // The spinner is cleared after 4 s even if no result arrives; onHomeResult clears it
            // sooner on any result.
            mDatabind.root.postDelayed({ dismissRefresh() }, 4000L)
            loadHomeData()
        }

        mDatabind.includeHomeTopBar.toTxIv.bindClick {
            // Leaving for the wallet marks the page so onResume reloads balances on return.
            needsRefreshOnResume = true
            EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_cashenter_click")
            BaseReplaceFragmentActivity.startFragment(UserWalletFragment(), activity)
        }

        mDatabind.lavUnWithdraw.bindClick {
            EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "qytxpopup_show")
            // A run that has not loaded the result yet asks for it; onQyResult then shows it.
            if (mViewModel.qyResult.value == null) mViewModel.requestQyResult() else showChallengeResultDialog(0)
        }
        mDatabind.lavTask.bindClick {
            // The first tap stores the guide flag and hides the lookup hint; updateTaskGuide then
            // never shows it again.
            if (!PreferenceStore.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
                PreferenceStore.putBoolean("KEY_ANSWER_TASK_GUIDE", true)
                mDatabind.lavTaskLookup.gone()
            }
            EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_task_click")
            showGameTaskDialog()
        }
    }


    /**
     * Every observer is bound to the fragment itself, and each handler calls isFragmentInvalid or
     * null-checks before touching the view.
     */
    override fun createObserver() {
        mViewModel.homeResult.observe(this) { onHomeResult(it) }

        mViewModel.bmStatusResult.observe(this) { onBmStatusChanged(it) }
        mViewModel.signInListResult.observe(this) { onSignInList(it) }
        mViewModel.signInResult.observe(this) { onSignInResult(it) }
        mViewModel.rollingResult.observe(this) { onRollingResult(it) }
        mViewModel.qyResult.observe(this) { onQyResult(it) }
        mViewModel.alipayAuthResult.observe(this) { onAlipayAuth(it) }
        mViewModel.takeLivesResult.observe(this) { onLivesTaken(it) }
        mViewModel.withdrawResult.observe(this) { onWithdrawResult(it) }
        mViewModel.bindPhoneResult.observe(this) { onBindPhoneResult(it) }

        // A task reward reloads home data and asks for the challenge result; see onTaskReward.
        appViewModel().taskRewardEvent().observeInFragment(this) {
            onTaskReward(it)
        }
    }

    /**
     * Timers are cancelled first because their onTick and onFinish use mDatabind, which the base
     * class releases.
     */
    override fun onDestroyView() {
        cancelBottomTimer()
        cancelCountdown()
        cancelNoWithdrawTimer()
        tipAnimator?.cancel()
        // The flights are built on this view's anchors; a new view builds them again.
        redAnimManager = null
        imgAnimManager = null
        coinAnimManager = null
        super.onDestroyView()
    }

    /**
     * The page-end event and music pause only apply once home data loaded, matching where
     * onPageVisible starts them.
     */
    override fun onPause() {
        super.onPause()
        homeData?.let {
            EventTracker.get().onPageEnd(null, "cghomepage_view")
            MusicManager.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to an already-visible page with data resumes music and the broadcast flipper
        // without reloading.
        if (!isFirstVisible && userVisibleHint && homeData != null) {
            MusicManager.play()

            if (!mDatabind.vfRollingInfo.isFlipping) {
                mDatabind.vfRollingInfo.startFlipping()
            }
        }


        // The first resume counts as the first visibility when the hint is already true.
        if (userVisibleHint && isFirstVisible) {
            onPageVisible()
        }

        if (isFirstVisible) {
            isFirstVisible = false
        }


        // Consumes the flag set before opening the wallet, a quiz screen or the start flight.
        if (needsRefreshOnResume) {
            needsRefreshOnResume = false
            loadHomeData()
        }
    }

    /**
     * Every call except "visible after the first resume" takes the hidden branch: music pauses,
     * the limited-activity and sign-in popups close and page tracking ends.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isFirstVisible && isVisibleToUser) {
            // The icon is re-applied from the stored flag, which also plays or pauses the music.
            homeData?.let {
                updateMusicIcon(PreferenceStore.getBoolean("KEY_OPEN_ANSWER_MUSIC", true))
            }
            onPageVisible()
        } else {
            MusicManager.pause()
            limitedActivityPopup?.dismiss()
            signInPopup?.dismiss()
            EventTracker.get().onPageEnd(null, "cghomepage_view")
        }
    }

    /**
     * Starts page tracking and, only on the first call per view, loads home data. With data
     * already present it resumes the flipper, re-runs showPendingDialogs and plays music.
     */
    private fun onPageVisible() {
        EventTracker.get().onPageStart(null, "cghomepage_view")
        EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_ready")

        if (!hasShownReady) {
            hasShownReady = true
            loadHomeData()
        }
        homeData?.let {
            if (!mDatabind.vfRollingInfo.isFlipping) {
                mDatabind.vfRollingInfo.startFlipping()
            }

            showPendingDialogs()

            MusicManager.play()
        }
    }

    override fun onReload() {
        // Reloads only when ClickUtils.isLoggedIn is true.
        if (!ClickUtils.isLoggedIn()) return
        loadHomeData()
    }


    /**
     * Stops the spinner and binds the Resource into the layout before updating homeData, so the
     * layout can reflect loading or error states even when data is null.
     */
    private fun onHomeResult(result: Resource<AnswerHomeBean.Result>?) {
        mDatabind.swipeRefresh.isRefreshing = false
        mDatabind.result = result
        homeData = result?.data
        updateHomeUi(result)
    }


    /**
     * Returns at once for a gone view or null data; every branch after the first-bind music step
     * runs only on Status.SUCCESS.
     */
    private fun updateHomeUi(result: Resource<AnswerHomeBean.Result>?) {
        if (isFragmentInvalid() || homeData == null) return
        if (isFirstBind) {
            isFirstBind = false
            MusicManager.play()
        }

        if (result?.status == Status.SUCCESS) {
            // Leaving status 3 clears the flag, so the next time status 3 is reached,
            // showPendingDialogs requests the result once again.
            if ((homeData?.bmCgStatus ?: 0) != 3) {
                PreferenceStore.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
            }

            if (!hasRequestedHome) {
                // On the first successful load a pending popup or result request takes precedence.
                // Wallet data is then fetched by refreshData only after that popup closes, through
                // needsWalletRefresh.
                if (!showPendingDialogs()) {
                    mViewModel.refreshData()
                } else {
                    needsWalletRefresh = true
                }
                hasRequestedHome = true
            }

            updateTaskGuide()

            // Statuses 3 and 4 hide the broadcast; the others request it, and onRollingResult
            // rebuilds the flipper.
            if (homeData?.bmCgStatus == 3 || homeData?.bmCgStatus == 4) {
                mDatabind.vfRollingInfo.gone()
            } else {
                mViewModel.requestRolling()
                mDatabind.vfRollingInfo.visible()
            }


            val remainingTime = homeData?.cgingInfo?.remainingTime ?: 0
            // Only after the challenge timer has ended: status 3 forces the result request; other
            // statuses re-run showPendingDialogs.
            if (remainingTime <= 0 && pendingResultCheck) {
                pendingResultCheck = false
                if ((homeData?.bmCgStatus ?: 0) == 3) {
                    PreferenceStore.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                    mViewModel.requestQyResult()
                } else {
                    showPendingDialogs()
                }
            }


            val lives = homeData?.live?.lives
            val nextLiveTime = homeData?.live?.next_live_time
            val totalTime = homeData?.cgingInfo?.sjjsb_time


            mDatabind.includeHomeTopBar.apply {
                livesText.text = lives.toString()
                withdrawalLimitText.text = "¥" + homeData?.withdrawalLimit.toString()
                nextLiveTimeText.text =
                    if (nextLiveTime == null || nextLiveTime != -1) TimeFormatUtils.formatLiveTime(nextLiveTime?.toLong())
                    else "已满"

                // 答题中
                if (homeData?.bmCgStatus == 2) {
                    cgingLayout.visibility = if ((totalTime ?: 0) > 0) View.VISIBLE else View.GONE
                    cgingSecond = totalTime ?: 0
                }
            }

            // A positive nextLiveTime is taken as seconds. For example, 90 starts a 90 000 ms
            // countdown, and the cging flag is true when sjjsb_time is above 0. Zero, negative or
            // -1 cancels any running countdown.
            if (nextLiveTime == null || nextLiveTime != -1) {
                if ((nextLiveTime ?: 0) > 0) {
                    startCountdown(nextLiveTime?.times(1000L) ?: 0L, (totalTime ?: 0) > 0)
                } else {
                    cancelCountdown()
                }
            } else {
                cancelCountdown()
            }


            // cgadopt is taken as seconds: 30 shows the no-withdraw group and starts a 30 000 ms
            // timer that reloads home data when it ends.
            val cgadopt = homeData?.cgadopt ?: 0
            mDatabind.gpNoWithdraw.visibility = if (cgadopt > 0) View.VISIBLE else View.GONE


            if (cgadopt > 0) {
                startNoWithdrawTimer(cgadopt * 1000L)
            }


            // Statuses 1, 3 and 4 share one layout: start image 36 dp from the top, progress bar
            // hidden and notice text shown.
            if (homeData?.bmCgStatus == 3 || homeData?.bmCgStatus == 4 || homeData?.bmCgStatus == 1) {
                val params = mDatabind.ivStartUp.layoutParams as ConstraintLayout.LayoutParams
                //设置距离顶部的间距
                params.topMargin = DensityUtils.dp2px(36)
                mDatabind.ivStartUp.layoutParams = params
                mDatabind.ivStartUp.setImageResource(R.mipmap.btn_start_up)
                mDatabind.includePassProgressBar.root.gone()
                mDatabind.tvNoticeInfo.visible()
            }

            when (homeData?.bmCgStatus) {
                1 -> {
                    setTipVisible(true)
                    mDatabind.tvNoticeInfo.text = Html.fromHtml("报名闯关，最高可得<font color='#F0393A'>1000元</font>", Html.FROM_HTML_MODE_LEGACY)
                }
                2 -> {
                    // 继续闯关
                    val params = mDatabind.ivStartUp.layoutParams as ConstraintLayout.LayoutParams
                    //设置距离底部的间距
                    params.bottomMargin = DensityUtils.dp2px(25)
                    mDatabind.ivStartUp.layoutParams = params

                    setTipVisible(true)

                    mDatabind.ivStartUp.setImageResource(R.mipmap.btn_continue_pass)
                    mDatabind.includePassProgressBar.root.visible()
                    mDatabind.tvNoticeInfo.gone()


                    val cgingInfo = homeData?.cgingInfo
                    mDatabind.includePassProgressBar.apply {
                        // cgNum is shown against a fixed 1000 both on the bar and in the counter
                        // text.
                        progressBar.progress = cgingInfo?.cgNum ?: 0
                        remainingTimeText.text = Html.fromHtml(
                            "剩余时间:<font color='#F0393A'>${
                                TimeFormatUtils.formatRemaining(
                                    cgingInfo?.remainingTime?.toLong()
                                )
                            }</font>", Html.FROM_HTML_MODE_LEGACY
                        )

                        cgNumText.text = "${cgingInfo?.cgNum}/1000"


                        // remainingTime is seconds; the bottom timer runs only while some is left,
                        // so 0 leaves the text as formatted here.
                        if ((cgingInfo?.remainingTime ?: 0) > 0) {
                            startBottomTimer(cgingInfo?.remainingTime?.times(1000L) ?: 0L)
                        }

                        passedText.text = Html.fromHtml(
                            "已闯:<font color='#F0393A'>${cgingInfo?.cgNum}关</font>",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
                3 -> {
                    setTipVisible(false)
                    val drawRule = homeData?.drawRule
                    // money is parsed as a float, and a null drawRule or money counts as "0".
                    // Above zero shows the levels-and-money text; otherwise it shows the
                    // routine_money text that status 4 always uses.
                    mDatabind.tvNoticeInfo.text = if ((drawRule?.money ?: "0").toFloat() > 0f) {
                        Html.fromHtml(
                            "再闯<font color='#F0393A'>${drawRule?.num}关，</font>即可提现<font color='#F0393A'>${drawRule?.money}元</font>",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        Html.fromHtml(
                            "再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
                4 -> {
                    setTipVisible(false)
                    val drawRule = homeData?.drawRule
                    mDatabind.tvNoticeInfo.text =
                        Html.fromHtml("再赚<font color='#F0393A'>${drawRule?.routine_money}</font>元，即可提现", Html.FROM_HTML_MODE_LEGACY)
                }
            }
        }
    }


    private fun cancelNoWithdrawTimer() {
        noWithdrawTimer?.cancel()
    }

    // 未提现入口的倒计时，结束后刷新首页
    private fun startNoWithdrawTimer(millis: Long) {
        cancelNoWithdrawTimer()
        noWithdrawTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                cancelNoWithdrawTimer()
                loadHomeData()
            }
        }
        noWithdrawTimer?.start()
    }

    private fun cancelCountdown() {
        countdownTimer?.cancel()
    }

    // 下一点体力恢复的倒计时
    private fun startCountdown(millis: Long, isCgingTimer: Boolean) {
        cancelCountdown()
        countdownRemaining = millis
        countdownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                countdownRemaining = millisUntilFinished
                mDatabind.includeHomeTopBar.nextLiveTimeText.text =
                    TimeFormatUtils.formatLiveTime(millisUntilFinished / 1000)
                if (isCgingTimer && cgingSecond > 0) {
                    cgingSecond--
                }
            }

            // When the next life is due, home data is reloaded, which restarts the countdown from
            // the new next_live_time.
            override fun onFinish() {
                cancelCountdown()
                loadHomeData()
            }
        }
        countdownTimer?.start()
    }


    private fun cancelBottomTimer() {
        bottomProgressTimer?.cancel()
    }

    // 闯关剩余时间的倒计时，结束后刷新并检查结果弹窗
    private fun startBottomTimer(millis: Long) {
        cancelBottomTimer()
        bottomProgressTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                mDatabind.includePassProgressBar.remainingTimeText.text = Html.fromHtml(
                    "剩余时间:<font color='#F0393A'>${
                        TimeFormatUtils.formatRemaining(millisUntilFinished / 1000)
                    }</font>", Html.FROM_HTML_MODE_LEGACY
                )
            }

            override fun onFinish() {
                cancelBottomTimer()
                pendingResultCheck = true
                loadHomeData()
            }
        }
        bottomProgressTimer?.start()
    }

    private fun setTipVisible(visible: Boolean) {
        if (visible) {
            mDatabind.tvThousandsYuanTip.visible()
            // Starts only when not running, so repeated loads with a visible tip don't restart the
            // rotation; a paused one (still running) resumes.
            if (tipAnimator?.isPaused == true) {
                tipAnimator?.resume()
            } else if (tipAnimator?.isRunning == false) {
                tipAnimator?.start()
            }
        } else {
            // A paused animator still counts as running, so the next visible call resumes it
            // instead of restarting it.
            mDatabind.tvThousandsYuanTip.gone()
            if (tipAnimator?.isRunning == true) {
                tipAnimator?.pause()
            }
        }
    }


    /**
     * After a successful bind, homeData is patched so the result dialog's withdraw action skips
     * the security step, and the withdraw-way dialog opens at once.
     */
    private fun onBindPhoneResult(success: Boolean) {
        if (success) {
            homeData?.bind_phone = true
            securityVerificationPopup?.dismiss()
            showWithdrawWayDialog()
        }
    }

    private fun onQyResult(result: AnswerQYResultBean.Result?) {
        if (isFragmentInvalid() || result == null) return

        // The result's own bm_cg_status picks the dialog mode: 2 gives 0, 5 gives 1, and any other
        // value shows nothing.
        when (result.bm_cg_status) {
            2 -> showChallengeResultDialog(0)
            5 -> showChallengeResultDialog(1)
        }
    }

    private fun onRollingResult(result: AnswerRollingBean.Result?) {
        if (isFragmentInvalid() || result == null) return
        bindRollingInfo(result)
    }


    /**
     * Only "1" acts. The local status is set to 2 before the reload returns, so when the flight
     * ends it opens AnswerQYActivity.
     */
    private fun onBmStatusChanged(status: String?) {
        if (isFragmentInvalid()) return

        if (status == "1") {
            limitedActivityPopup?.dismiss()
            homeData?.bmCgStatus = 2
            loadHomeData()
            showAnimImg(mDatabind.includeHomeTopBar.coinTargetView)
        }
    }

    /**
     * The withdraw-way popup closes on any result; only true shows the toast and hides the
     * no-withdraw group.
     */
    private fun onWithdrawResult(isSuccess: Boolean?) {
        if (isFragmentInvalid()) return
        withdrawWayPopup?.dismiss()
        if (isSuccess == true) {
            ToastHelper.showToast(getString(R.string.apply_withdraw_success))
            mDatabind.gpNoWithdraw.gone()
        }
    }

    /**
     * The energy popup closes even on null; a result reloads data and plays the coin flight with a
     * toast.
     */
    private fun onLivesTaken(result: TakeLivesBean.Result?) {
        energyOverPopup?.dismiss()
        result?.let {
            loadHomeData()
            showCoinAnim(mDatabind.anchorView)
            ToastHelper.showToast("免费领能量成功")
        }
    }

    /**
     * The view model's auth string goes to AliAuthHelper. A returned code, or an empty string in
     * its place, is sent to bindPhone, whose result arrives in onBindPhoneResult.
     */
    private fun onAlipayAuth(result: AlipayAuthBean.Result?) {
        if (isFragmentInvalid() || result == null || activity == null) return
        AliAuthHelper.authenticate(activity!!, result.auth_str ?: "", { authCode ->
            mViewModel.bindPhone(authCode ?: "")
        }, {
            ToastHelper.showToast("支付宝授权失败")
        })
    }

    /**
     * A null result, or a gone view, counts as failure and only toasts.
     */
    private fun onSignInResult(result: SignInResultBean.Result?) {
        if (isFragmentInvalid() || result == null) {
            ToastHelper.showToast("签到失败！")
            return
        }
        signInPopup?.dismiss()
        loadHomeData()
        mDatabind.scrollView.smoothScrollTo(0, 0)
        showRedAnim(mDatabind.anchorView)
    }

    /**
     * The dialog is skipped when signing is finished or the first entry marked is_today already
     * has is_signed == 1. With no today entry the dialog still shows.
     */
    private fun onSignInList(result: AnswerSignInBean.Result?) {
        if (isFragmentInvalid() || result == null) {
            return
        }

        if (result.signed_finish == true) return


        val todayGold = result.daily_gold?.filter { it.is_today == true }
        if (todayGold?.isNotEmpty() == true) {
            if (todayGold[0].is_signed == 1) {
                return
            }
        }
        showSignInDialog(result.daily_gold)
    }

    /**
     * Only a true event acts: it asks for the challenge result and reloads home data.
     */
    private fun onTaskReward(value: Boolean?) {
        if (value == true) {
            mViewModel.requestQyResult()
            // 刷新数据
            loadHomeData()
        }
    }


    private fun loadHomeData() {
        mViewModel.loadHome()
    }


    /**
     * Stops all three flights, whichever were built; the coin and red flight listeners call it 2 s
     * after a flight ends.
     */
    private fun stopAllAnims() {
        redAnimManager?.stop()
        imgAnimManager?.stop()
        coinAnimManager?.stop()
    }

    /**
     * Returns early when ClickUtils.isAllowed is false or there is no target or activity. The
     * manager is built once per view, so targetView only matters on the first call.
     */
    private fun showAnimImg(targetView: View?) {
        if (!ClickUtils.isAllowed() || targetView == null) return
        activity ?: return

        if (imgAnimManager == null) {
            imgAnimManager = with(AnimManager.Builder()) {
                setActivity(activity!!)
                setDuration(600)
                setModule(AnimManager.AnimModule.SMALL)
                setView(targetView)
                setTarget(mDatabind.animImgView)
                setListener(object : AnimManager.Listener {
                    override fun onAnimStart(animManager: AnimManager) {}
                    // After the flight: status 2 opens AnswerQYActivity and any remaining lives
                    // open AnswerIdiomNewFragment, both marking a reload on return. Otherwise, if
                    // video_day_num is above 0 the energy dialog opens, else only a toast shows.
                    override fun onAnimEnd(animManager: AnimManager) {
                        imgAnimManager?.stop()

                        if (homeData?.bmCgStatus == 2 || (homeData?.live?.lives ?: 0) > 0) {
                            needsRefreshOnResume = true
                            if (homeData?.bmCgStatus == 2) {
                                EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_qycganswer_ready")
                            }
                            if (homeData?.bmCgStatus == 2) {
                                startActivity(Intent(activity, AnswerQYActivity::class.java))
                            } else {
                                BaseReplaceFragmentActivity.startFragment(AnswerIdiomNewFragment(), activity)
                            }
                        } else if ((homeData?.live?.video_day_num ?: 0) > 0) {
                            showEnergyOverDialog()
                        } else {
                            ToastHelper.showToast("可领取的体力值已领取完毕！")
                        }
                    }
                })
                setImageUrl("animImgUrl")
                build()
            }
        }

        imgAnimManager?.start()
    }

    /**
     * Public entry for starting a run; when showPendingDialogs started a popup or request, the
     * flight is skipped.
     */
    fun showAnimImgIfNeeded() {
        if (showPendingDialogs()) return

        showAnimImg(mDatabind.includeHomeTopBar.coinTargetView)
    }

    /**
     * One flight now and four more at 100 ms steps give five overlapping starts; each delayed
     * start re-checks the fragment.
     */
    private fun showCoinAnim(targetView: View?) {
        if (isFragmentInvalid() || targetView == null) return
        activity ?: return

        if (coinAnimManager == null) {
            coinAnimManager = with(AnimManager.Builder()) {
                setActivity(activity!!)
                setModule(AnimManager.AnimModule.SMALL)
                setView(targetView)
                setTarget(mDatabind.includeHomeTopBar.coinTargetView)
                setListener(object : AnimManager.Listener {
                    override fun onAnimStart(animManager: AnimManager) {}
                    override fun onAnimEnd(animManager: AnimManager) {
                        ThreadHelper.postDelayed({ stopAllAnims() }, 2000)
                    }
                })
                setImageUrl("")
                setDuration(1000)
                build()
            }
        }

        playCoinAnim()

        delayPlayCoinAnim(100)
        delayPlayCoinAnim(200)
        delayPlayCoinAnim(300)
        delayPlayCoinAnim(400)
    }

    private fun delayPlayCoinAnim(delayTime: Long) {
        ThreadHelper.postDelayed({ playCoinAnim() }, delayTime)
    }

    private fun playCoinAnim() {
        if (isFragmentInvalid()) return
        coinAnimManager?.start()
    }


    // 小红包
    private fun showRedAnim(targetView: View?) {
        if (isFragmentInvalid() || targetView == null) return
        activity ?: return

        if (redAnimManager == null) {
            redAnimManager = with(AnimManager.Builder()) {
                setActivity(activity!!)
                setModule(AnimManager.AnimModule.SMALL)
                setView(targetView)
                setTarget(mDatabind.includeHomeTopBar.redTargetView)
                setListener(object : AnimManager.Listener {
                    override fun onAnimStart(animManager: AnimManager) {}

                    override fun onAnimEnd(animManager: AnimManager) {
                        ThreadHelper.postDelayed({ stopAllAnims() }, 2000)
                    }
                })
                setImageUrl("red")
                setDuration(1000)
                build()
            }
        }

        playRedAnim()

        delayPlayRedAnim(100)
        delayPlayRedAnim(200)
        delayPlayRedAnim(300)
        delayPlayRedAnim(400)
    }

    private fun delayPlayRedAnim(delayTime: Long) {
        ThreadHelper.postDelayed({ playRedAnim() }, delayTime)
    }

    private fun playRedAnim() {
        if (isFragmentInvalid()) return
        redAnimManager?.start()
    }


    /**
     * Only plays or pauses the music and swaps the icon; the stored flag is written by the caller.
     */
    private fun updateMusicIcon(isOpen: Boolean) {
        if (isOpen) {
            MusicManager.play()
            mDatabind.includeHomeTopBar.musicIcon.setImageResource(R.mipmap.icon_open_vioce)
        } else {
            MusicManager.pause()
            mDatabind.includeHomeTopBar.musicIcon.setImageResource(R.mipmap.icon_close_vioce)
        }
    }

    /**
     * Each flipper page stacks two broadcast items. For example, size 5 gives loopSize 3 with
     * pages (0,1), (2,3) and (4). A null list gives 0 pages, yet startFlipping is still called.
     */
    private fun bindRollingInfo(result: AnswerRollingBean.Result) {
        mDatabind.vfRollingInfo.removeAllViews()
        if (mDatabind.vfRollingInfo.isFlipping) mDatabind.vfRollingInfo.stopFlipping()

        if (result.broadcastList?.isEmpty() == true) return


        val size = result.broadcastList?.size ?: 0
        val loopSize = if (size % 2 == 1) (size / 2 + 1) else size / 2
        for (i in 0 until loopSize) {
            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = DensityUtils.dp2px(8)
            if (i * 2 < size) {
                val firstItem = ItemRollingInfoBinding.inflate(layoutInflater)
                firstItem.item = result.broadcastList?.get(i * 2)
                container.addView(firstItem.root, layoutParams)

            }
            if (i * 2 + 1 < size) {
                val secondItem = ItemRollingInfoBinding.inflate(layoutInflater)
                secondItem.item = result.broadcastList?.get(i * 2 + 1)
                container.addView(secondItem.root, layoutParams)
            }
            mDatabind.vfRollingInfo.addView(container)
        }
        mDatabind.vfRollingInfo.startFlipping()
    }


    /**
     * Built once, at most 40 dp shorter than the screen, and reused on later taps.
     */
    private fun showRankDialog() {
        if (activity == null) return
        if (rankPopup == null) {
            val builder = createPopupBuilder()
            builder.maxHeight(ScreenUtils.getScreenHeight(context) - DensityUtils.dp2px(40))
            val popupView = RankDialog(activity!!, mViewModel)
            builder.asCustom(popupView)
            rankPopup = popupView
        }

        rankPopup?.show()
    }

    /**
     * The dialog is built once with the first item list and reused; the show event is logged on
     * every call.
     */
    private fun showSignInDialog(itemList: List<AnswerSignInBean.Result.Daily_gold>?) {
        if (activity == null) return
        EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_signmoneypopup_show")
        if (signInPopup == null) {
            val builder = createPopupBuilder()
            builder.maxHeight(ScreenUtils.getScreenHeight(context) - DensityUtils.dp2px(40))
            val popupView = AnswerHomeSignInDialog(activity!!, mViewModel, itemList)
            builder.asCustom(popupView)
            signInPopup = popupView
        }
        signInPopup?.show()
    }

    /**
     * Rebuilt on every call. Join asks the view model to start, whose status returns through
     * onBmStatusChanged, and close runs a pending wallet refresh.
     */
    private fun showLimitedActivityDialog() {
        if (activity == null) return
        val builder = createPopupBuilder()
        builder.maxHeight(ScreenUtils.getScreenHeight(context))
        val popupView = LimitedActivityDialog(
            activity!!, object : LimitedActivityDialog.Listener {

                override fun onJoinClick() {
                    EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_qycgpopup_click")
                    mViewModel.requestQyStart()
                }

                override fun onCloseClick() {
                    if (needsWalletRefresh) {
                        mViewModel.refreshData()
                        needsWalletRefresh = false
                    }
                }

                override fun onRuleClick() {
                    val url = homeData?.ctivity_rules_link
                    if (!TextUtils.isEmpty(url)) {
                        val intent = Intent(context, WebActivity::class.java)
                        intent.putExtras(
                            bundleOf(
                                "web_url" to url,
                                "web_titlebar_bg_is_alpha" to true
                            )
                        )
                        activity?.startActivity(intent)
                    } else {
                        ToastHelper.showToast("暂无链接")
                    }
                }

            })
        builder.asCustom(popupView)
        limitedActivityPopup = popupView

        limitedActivityPopup?.show()
    }

    private fun showEnergyOverDialog() {
        if (activity == null) return

        // Free energy counts only when free_power_num is above 0 and the admin flag equals "1".
        // These values, and video_num, are captured when the dialog is first built.
        val isOpen = (homeData?.live?.free_power_num ?: 0) > 0 && "1" == homeData?.live?.free_power_num_admin
        if (energyOverPopup == null) {
            val builder = createPopupBuilder()
            builder.maxHeight(ScreenUtils.getScreenHeight(context) - DensityUtils.dp2px(40))
            val popupView = EnergyOverDialog(
                activity!!,
                !isOpen,
                homeData?.live?.video_num,
                { mViewModel.requestVideoEnergy() })
            builder.asCustom(popupView)
            energyOverPopup = popupView
        }

        energyOverPopup?.show()
    }


    /**
     * Built once and reused; the dialog gets the view model, and the outcome returns through
     * onWithdrawResult.
     */
    private fun showWithdrawWayDialog() {
        if (activity == null) return

        if (withdrawWayPopup == null) {
            val builder = createPopupBuilder()
            builder.maxHeight(ScreenUtils.getScreenHeight(context) - DensityUtils.dp2px(40))
            val popupView = SelectWithdrawWayDialog(activity!!, mViewModel)
            builder.asCustom(popupView)
            withdrawWayPopup = popupView
        }

        withdrawWayPopup?.show()
    }

    /**
     * Shown when the result dialog's withdraw action finds bind_phone false; a bind result closes
     * it through onBindPhoneResult.
     */
    private fun showSecurityDialog() {
        if (activity == null) return

        if (securityVerificationPopup == null) {
            val builder = createPopupBuilder()
            builder.ਥ(true)
            builder.ᗦ(true)
            val popupView = SecurityVerificationDialog(activity!!, mViewModel)
            builder.asCustom(popupView)
            securityVerificationPopup = popupView
        }

        securityVerificationPopup?.show()
    }

    /**
     * The callbacks, in order, start a run the same way as the start button, open the wallet with
     * a reload on return, reload after a reward (playing the red flight when it is true), and
     * refresh data.
     */
    private fun showGameTaskDialog() {
        if (activity == null) return

        if (gameTaskPopup == null) {
            val builder = XPopup.Builder(context)
            builder.popupAnimation(PopupAnimation.TranslateFromBottom)
            builder.enableDrag(false)
            builder.ᘒ(true)
            builder.maxHeight(ScreenUtils.getScreenHeight(context))
            val popupView = GameTaskDialog(activity!!, mViewModel, {
                EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgtasklist_cgbutton_click")
                PreferenceStore.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                showAnimImgIfNeeded()
            }, {
                needsRefreshOnResume = true
                BaseReplaceFragmentActivity.startFragment(UserWalletFragment(), activity)
            }, {
                loadHomeData()
                if (it) showRedAnim(mDatabind.anchorView)
            }, {
                mViewModel.refreshData()
            }
            )
            builder.asCustom(popupView)
            gameTaskPopup = popupView
        }
        gameTaskPopup?.show()
    }

    private fun showChallengeResultDialog(bmCgStatus: Int) {
        if (activity == null) return
        // Like the limited-activity dialog, this one is rebuilt each time, so it gets the current qyResult
        // value and bmCgStatus. A still-visible previous one is closed first.
        resultPopup?.takeIf { it.isShow }?.dismiss()
        val builder = createPopupBuilder()
        val popupView = AnswerResultDialog(
            activity!!, bmCgStatus, mViewModel.qyResult.value, { action ->
                when (action) {
                    0 -> mViewModel.requestQyStart()
                    1 -> {
                        EventTracker.get()
                            .onEvent(AppConstants.ANSWER_PAGE, "qytxpopup_click")
                        if (homeData?.bind_phone == false) {
                            showSecurityDialog()
                        } else {
                            showWithdrawWayDialog()
                        }
                    }
                }
            },

            {
                if (needsWalletRefresh) {
                    mViewModel.refreshData()
                    needsWalletRefresh = false
                }
            }
        )
        builder.asCustom(popupView)
        resultPopup = popupView
        popupView.show()
    }


    /**
     * Posted 4 s after a pull, so it first checks the fragment is still usable.
     */
    private fun dismissRefresh() {
        if (isFragmentInvalid()) return
        mDatabind.swipeRefresh.isRefreshing = false
    }

    /**
     * The lookup hint shows until the task guide flag is stored, and is_task_tip swaps it for the
     * take-award hint.
     */
    private fun updateTaskGuide() {
        if (isFragmentInvalid()) return

        if (!PreferenceStore.getBoolean("KEY_ANSWER_TASK_GUIDE", false)) {
            mDatabind.lavTaskLookup.visible()
        }

        if (homeData?.is_task_tip == true) {
            mDatabind.lavTaskTakeAward.visible()
            mDatabind.lavTaskLookup.gone()
        } else {
            mDatabind.lavTaskTakeAward.gone()
        }
    }


    /**
     * The click handler and lifecycle owner are set on the binding so layout expressions and
     * LiveData bindings work.
     */
    override fun initData() {
        mDatabind.rankClickHandler = RankClickHandler()
        mDatabind.lifecycleOwner = this
    }

    inner class RankClickHandler {
        /**
         * Returns early when ClickUtils.isLoggedIn is false; otherwise it logs the tap and opens
         * the cached rank dialog.
         */
        fun onRankClick() {
            if (!ClickUtils.isLoggedIn()) return
            EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_rankinglist_click")
            showRankDialog()
        }
    }


    /**
     * Returns true when it started something that should precede the start flight. With null
     * homeData, or any status other than 1 or 3, it returns false.
     */
    private fun showPendingDialogs(): Boolean {
        homeData?.let { home ->
            val bmCgStatus = home.bmCgStatus ?: 0
            when (bmCgStatus) {
                // Status 1 always returns true: with a bm_count above 0 it requests the result for
                // onQyResult, otherwise it shows the join dialog.
                1 -> {
                    if ((home.bm_count ?: 0) > 0) {
                        mViewModel.requestQyResult()
                    } else {
                        EventTracker.get().onEvent(AppConstants.ANSWER_PAGE, "cgpg_qycgpopup_show")
                        showLimitedActivityDialog()
                    }
                    return true
                }

                // Status 3 requests the result only while the stored flag is false, then sets it,
                // so later calls return false until the flag is cleared again.
                3 -> {
                    val isShow =
                        PreferenceStore.getBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", false)
                    if (!isShow) {
                        mViewModel.requestQyResult()
                        PreferenceStore.putBoolean("KEY_IS_SHOW_THIRD_ANSWER_RESULT_DIALOG", true)
                        return true
                    }
                }
            }

            return false
        }
        return false
    }
}
