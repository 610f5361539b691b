/*
 * Builds and runs the home step page. onCreate registers with EventBus, inflates the layout and
 * sets up a RecyclerView whose MultiTypeAdapter maps each item class to a row binder, then asks
 * StepHomePresenter to load. The presenter's results come back through showUserInfo or
 * onLoadError. These fill the shared items list and set the empty view, floating widgets and
 * animation layout. They also start countdown timers that change fields inside those same items
 * and redraw their rows. Several methods treat position 0 as the NewHomeMainUserInfo header row,
 * and release undoes onCreate by unregistering from EventBus and cancelling the timers.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilix.common.app.BaseApplication
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.AdPosition
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.StepHomePresenter
import com.garrilix.walk.home.view.binder.ATMTaskInfoViewBinder
import com.garrilix.walk.home.view.binder.HomeImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeLotteryTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeMeDividerViewBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleViewBinder
import com.garrilix.walk.home.view.binder.HomeTaskGuideBinder
import com.garrilix.walk.home.view.binder.HomeTaskListViewBinder
import com.garrilix.walk.home.view.binder.HomeToolImageTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeDoubleTaskViewBinder
import com.garrilix.walk.home.view.binder.NewHomeSingleTaskViewBinder
import com.garrilix.walk.home.view.binder.NewMainStepItemViewBinder
import com.garrilix.walk.home.view.binder.VideoTaskInfoViewBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.IntervalTimer
import com.garrilix.walk.widget.FloatingWidget

import kotlin.math.max

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.GoldParser
import unnamed.HomeRefreshCallback
import unnamed.HomeViewCallback
import unnamed.HomeViewListener
import unnamed.Logger
import unnamed.PreferenceStore
import unnamed.RtaConfig
import unnamed.singleClick

/**
 * Serves as the pull-to-refresh listener, the touch listener of the list, and the callback target
 * of row binders and the presenter. Any action that leads away from this view is forwarded to the
 * HomeViewListener.
 */
class NewHomeStepView(
    mContext: Activity,
    mPresenter: StepHomePresenter,
    mListener: HomeViewListener
) :
    PullRefreshLayout.OnRefreshListener,
    HomeViewCallback,
    HomeRefreshCallback,
    View.OnTouchListener {

    private val activity: Activity = mContext
    private val presenter: StepHomePresenter = mPresenter
    private val listener: HomeViewListener = mListener
    /**
     * Set to true by onLoadError and cleared by showUserInfo and resetLoadFlag; within this class
     * it is read only by resetLoadFlag.
     */
    private var loadFailed = false

    private val tag = "HomeStepView"

    private var rootLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null

    private var progressBar: ProgressBar? = null
    private var emptyView: TextView? = null
    private var pullRefreshLayout: PullRefreshLayout? = null
    private var layoutManager: XLinearLayoutManager? = null

    /**
     * Backing list of the adapter. The timers pass indices from this list to notifyItemChanged, so
     * its order must match the adapter's rows.
     */
    private var items: MutableList<Any?> = ArrayList()
    private var adapter: MultiTypeAdapter? = null
    /**
     * Header from the latest list whose first element is a NewHomeMainUserInfo; null until one
     * arrives, so every use reads it through safe calls or a null check.
     */
    private var userInfo: NewHomeMainUserInfo? = null

    private var floatingWidget: FloatingWidget? = null
    private var thousandsPassWidget: FloatingWidget? = null//千元过审福利

    //红包提现
    private var animationLayout: LinearLayout? = null

    private var feedbackImage: ImageView? = null
    /**
     * Each timer counts down its own fields: videoTimer handles VideoTaskInfo.remain_time,
     * taskTimer handles task countdown, and hbTimer handles the header's task times and
     * yundong_red_time. showUserInfo or updateTaskBeanList start them, and release cancels all
     * three.
     */
    private var videoTimer = IntervalTimer()
    private var taskTimer = IntervalTimer()
    private var hbTimer = IntervalTimer()


    private fun stopHbTimer() {
        hbTimer.cancel()
    }

    /**
     * Needs rootLayout to be inflated first, as onCreate does; the !! lookups throw
     * NullPointerException otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        adapter = MultiTypeAdapter()
        adapter?.register(
            NewHomeMainUserInfo::class.java, NewMainStepItemViewBinder(
                activity,
                presenter, this
            )
        )
        adapter?.register(HomeSingleImageTask::class.java, HomeSingleImageTaskViewBinder())
        adapter?.register(NewHomeSingleTask::class.java, NewHomeSingleTaskViewBinder())
        // NewHomeDoubleTask gets a binder only when the activity is a FragmentActivity; otherwise
        // a list holding that type has no binder for it.
        if (activity is FragmentActivity) {
            adapter?.register(
                NewHomeDoubleTask::class.java, NewHomeDoubleTaskViewBinder(
                    activity
                )
            )
        }
        adapter?.register(HomeLotteryTask::class.java, HomeLotteryTaskViewBinder())
        adapter?.register(HomeImageTask::class.java, HomeImageTaskViewBinder())
        adapter?.register(
            HomeToolImageTask::class.java,
            HomeToolImageTaskViewBinder {
                notifyListenerOnToolClick()
            })
        adapter?.register(HomeMeDivider::class.java, HomeMeDividerViewBinder())
        adapter?.register(
            HomeTaskCategoryTitle::class.java,
            HomeTaskCategoryTitleViewBinder()
        )

        adapter?.register(VideoTaskInfo::class.java, VideoTaskInfoViewBinder())
        adapter?.register(
            ATMTaskInfo::class.java,
            ATMTaskInfoViewBinder()
        )
        // Task rows are bound with AdPosition.HOME_TASK and 0; the timers and showMoneyGuideAt
        // rely on this same ListBean type.
        adapter?.register(HomeTask.DataBean.ListBean::class.java, HomeTaskListViewBinder(
            AdPosition.HOME_TASK,0))

        recyclerView = rootLayout!!.findViewById(R.id.recycler_view)
        emptyView = rootLayout!!.findViewById(R.id.empty_view)
        progressBar = rootLayout!!.findViewById(R.id.loading_bar)
        pullRefreshLayout = rootLayout!!.findViewById(R.id.pull_refresh_layout)
        animationLayout = rootLayout!!.findViewById(R.id.animationLay)

        feedbackImage = rootLayout!!.findViewById(R.id.feedback_iv)
        layoutManager = XLinearLayoutManager(activity)
        layoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // With no item animator, the notifyItemChanged calls the three timers make on each tick
        // redraw rows without a change animation on every tick.
        recyclerView?.itemAnimator = null
        recyclerView?.adapter = adapter
        // onTouch returns false, so the touch still reaches the list's own scrolling after the
        // guide flag is cleared.
        recyclerView?.setOnTouchListener(this)
        //空数据布局点击事件
        emptyView?.setOnClickListener {
            if (ClickUtils.isValidClick()) {
                autoRefresh()
            }
        }
        pullRefreshLayout?.setOnRefreshListener(this)
        floatingWidget = rootLayout!!.findViewById(R.id.floatingWidget)
        floatingWidget?.setOnClickListener {
            listener.onFloatingWidgetClick()
        }
        // animationLayout is shown or hidden by showUserInfo according to isBaiyuan_guide; a tap
        // opens CashRedEnvelopeActivity.
        animationLayout?.setOnClickListener {
            val intent = Intent(activity, CashRedEnvelopeActivity::class.java)
            activity.startActivity(intent)
        }


        //千元过审Icon
        thousandsPassWidget = rootLayout?.findViewById(R.id.fw_thousands_yuan_pass)
        thousandsPassWidget?.let {
            // Records the click event before the listener runs.
            it.singleClick {
                EventTracker.getInstance()
                    .track(BaseApplication.app, "homepg_1000yuanicon_click")
                listener.onThousandsPassClick()
            }
        }
        // The Url extra is read from userInfo when the tap happens, so it follows the latest
        // header. showUserInfo hides this image while kf_url is empty.
        feedbackImage?.singleClick {
            val intent = Intent(activity, WebViewActivity::class.java)
            val bundle =
                Bundle()
            bundle.putString(
                "Url",
                userInfo?.data?.kf_url
            )
            bundle.putString("Task", "H5")
            bundle.putString("Title", "意见反馈")
            bundle.putBoolean("isShowClose", true)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * On each tick, scans every item and lowers each VideoTaskInfo remain_time above 0 by one,
     * redrawing that row. For example 2 becomes 1, then 0, and later ticks leave it unchanged.
     */
    private fun startVideoTimer() {
        videoTimer.start(0, 1100) {
            if (!(adapter == null || items.isEmpty())) {
                val len = items.size
                for (i in 0 until len) {
                    val item = items[i]
                    if (item is VideoTaskInfo) {
                        val time: Int = item.data.remain_time
                        if (time > 0) {
                            item.data?.remain_time = time - 1
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checked before Glide loads and widget attaches in showUserInfo, so nothing is attached to an
     * activity that is finishing or destroyed.
     */
    private fun isActivityGone(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * Same scan as the video timer, but on task countdown. A task at 1 shows 0 after the next tick
     * and then stops changing.
     */
    private fun startTaskTimer() {
        taskTimer.start(0, 1100) {
            if (!(adapter == null || items.isEmpty())) {
                val len = items.size
                for (i in 0 until len) {
                    val item = items[i]
                    if (item is HomeTask.DataBean.ListBean) {
                        val time: Int = item.countdown
                        if (time > 0) {
                            item.countdown = time - 1
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts down to a floor of 1 rather than 0: times 3 becomes 2, then 1, and stays there. The
     * same holds for yundong_red_time. A header row is redrawn only when something changed in the
     * scan. Once set, isUpdate stays true for the rest of that scan.
     */
    private fun startHbTimer() {
        hbTimer.start(0, 1100) {
            if (!(adapter == null || items.isEmpty())) {
                val len = items.size
                var isUpdate = false
                for (i in 0 until len) {
                    val obj = items[i]
                    if (obj is NewHomeMainUserInfo) {
                        if (obj.taskBeanList != null) {
                            val taskCount = obj.taskBeanList?.size ?: 0
                            for (j in 0 until taskCount) {
                                val bean = obj.taskBeanList?.get(j)
                                if (bean != null && bean.times > 1) {
                                    bean.times = bean.times - 1
                                    isUpdate = true
                                }
                            }
                        }
                        if ((obj.data?.yundong_red_time ?: 0) > 1) {
                            val time: Int = obj.data?.yundong_red_time ?: 0
                            if (time > 1) {
                                obj.data?.yundong_red_time = time - 1
                                isUpdate = true
                            }
                        }
                        if (isUpdate) {
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    private fun notifyListenerOnToolClick() {
        listener.onToolClick()
    }

    private fun stopTaskTimer() {
        taskTimer.cancel()
    }

    /**
     * Sets isShowGuideLmk to true only when no main guide is showing and the home guide no longer
     * needs to be shown, then redraws the header row 0. Called from the first showUserInfo check,
     * showGuideIfNeeded, and the onRtaTargetCheck paths, including its dialog callbacks.
     */
    private fun updateGuideState() {
        GuideHomeHelper.getInstance(activity).refreshState()
        Logger.e(tag,
            "GuideMainUtils.isGuideShowing()==${GuideMainUtils.isGuideShowing()},GuideHomeHelper.isNeedShowHomeGuide()==${GuideHomeHelper.isNeedShowHomeGuide()}")
        userInfo?.data?.isShowGuideLmk = !GuideMainUtils.isGuideShowing() && !GuideHomeHelper.isNeedShowHomeGuide()
        adapter?.notifyItemChanged(0)
    }

    /**
     * Clears the binder's selected position to -1 before loading. onRefresh loads without this
     * reset.
     */
    private fun resetAndLoadPage() {
        NewMainStepItemViewBinder.setSelectPosition(-1)
        presenter.loadPageData()
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    private fun stopVideoTimer() {
        videoTimer.cancel()
    }


    /**
     * Ignores what the event carries and reads the gold again from KEY_USER_GOLD in
     * PreferenceStore, with "0" when absent. It writes the value only when items[0] is the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        if (event == null || items.isEmpty()) {
            return
        }
        val obj = items[0]
        if (obj is NewHomeMainUserInfo) {
            obj.data?.gold = GoldParser.parse(
                PreferenceStore.getString(
                    "KEY_USER_GOLD", "0"
                )
            )
            adapter?.notifyItemChanged(0)
        }
    }

    /**
     * Scrolls to the top only when the event's position is the one for MONEY_FORCE_WITHDRAW_GUIDE
     * and its status is START.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) {
            return
        }
        if (event.getPosition() == GuideMainUtils.getGuidePosition(GuideMainUtils.GuideType.MONEY_FORCE_WITHDRAW_GUIDE)
            && event.status === HomeGuideEvent.Status.START
        ) {
            recyclerView?.layoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Posts TabConfigEvent before reloading. The refresh spinner is turned off later by
     * showUserInfo or onLoadError.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        Logger.d(tag, "loadPageData--onRefresh")
        presenter.loadPageData()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        //点击首页其他位置消失
        val isDismiss = userInfo?.data?.isShowGuideLmk ?: false
        if (isDismiss) {
            userInfo?.data?.isShowGuideLmk = false
            adapter?.notifyItemChanged(0)
        }
        return false
    }

    override fun resetLoadFlag() {
        if (loadFailed) {
            loadFailed = false
        }
    }

    /**
     * Hides both the progress bar and the empty view, so neither shows while this reload runs.
     */
    fun autoRefresh() {
        hideProgressBar()
        hideEmptyView()
        NewMainStepItemViewBinder.setSelectPosition(-1)
        Logger.d(tag, "loadPageData--onAutoRefresh")
        presenter.loadPageData()
    }

    /**
     * Replaces the header's task list and sets cache to false. When the header exists, it redraws
     * row 0 and starts hbTimer at the first bean with times above 1. For example, times [1, 4]
     * starts it when the second bean is reached. When userInfo is null, nothing happens.
     */
    fun updateTaskBeanList(
        taskBeanList: List<MainHeaderTaskBean?>?
    ) {
        userInfo?.cache = false
        userInfo?.taskBeanList = taskBeanList
        if (userInfo != null) {
            val header = userInfo!!
            if (header.taskBeanList != null) {
                adapter?.notifyItemChanged(0)
                val len = header.taskBeanList?.size ?: 0
                for (i in 0 until len) {
                    val bean: MainHeaderTaskBean? = header.taskBeanList?.get(i)
                    if (bean != null && bean.times > 1) {
                        startHbTimer()
                        break
                    }
                }
            }
        }
    }

    override fun onHeaderAction() {
        listener.onHeaderAction()
    }

    /**
     * 设置请求数据失败
     */
    fun onLoadError(errMsg: String?) {
        Logger.e(tag, errMsg)
        loadFailed = true
        // Resets HomeActivity.loadState to 0 and stops the refresh spinner. The empty view shows
        // only when the adapter has no rows, so a failed refresh keeps the rows already shown.
        hideProgressBar()
        HomeActivity.loadState = 0
        pullRefreshLayout?.isRefreshing = false
        adapter?.let {
            if (it.items.isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    fun stopFloatWidget() {
        floatingWidget?.stop()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(list: List<Any?>?) {
        Logger.d(tag, "showUserInfo----")
        hideProgressBar()
        loadFailed = false
        pullRefreshLayout?.isRefreshing = false
        if (adapter != null) {
            //List 为空数据
            if (list.isNullOrEmpty()) {
                if (adapter!!.items.isEmpty()) {
                    showEmptyView()
                }
                return
            }

            //不为空数据
            if (list[0] != null && list[0] is NewHomeMainUserInfo) {
                // userInfo is replaced even when its data turns out to be null just below.
                userInfo = list[0] as NewHomeMainUserInfo
                feedbackImage!!.visibility =
                    if (TextUtils.isEmpty(userInfo?.data?.kf_url)) View.GONE else View.VISIBLE
                val data = userInfo?.data
                if (data == null) {
                    showEmptyView()
                    return
                }
                if (floatingWidget != null && !isActivityGone()) {
                    val floatUrl = data.pfhb_icon
                    Logger.d(tag, "floatUrl = $floatUrl")
                    // An empty pfhb_icon stops the widget. Otherwise the widget is initialised,
                    // loads the icon through Glide with a mipmap fallback on error, is attached to
                    // the activity, hides its close button and starts.
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget!!.stop()
                        Logger.d(tag, "floatingWidget stop ")
                    } else {
                        floatingWidget!!.init()
                        Glide.with(BaseApplication.app).load(floatUrl).error(R.mipmap.home_icon_piao).into(
                            floatingWidget!!)
                        floatingWidget!!.attach(activity)
                        floatingWidget!!.setCloseVisibility(View.GONE)
                        floatingWidget!!.start()
                        Logger.d(tag, "floatingWidget start ")
                    }
                }
                /**
                 * 千元过审福利
                 */
                if (!isActivityGone() && thousandsPassWidget != null) {
                    val thousandsPassUrl = data.cgpfrk_icon
                    if (TextUtils.isEmpty(thousandsPassUrl)) {
                        thousandsPassWidget?.stop()
                    } else {
                        // The show event is recorded at once, but the widget setup is posted to
                        // rootLayout and runs 800 ms later.
                        EventTracker.getInstance()
                            .track(BaseApplication.app,
                                "homepg_1000yuanicon_show")
                        rootLayout?.postDelayed({
                            thousandsPassWidget?.let { widget ->
                                widget.init()
                                Glide.with(BaseApplication.app).load(thousandsPassUrl)
                                    .error(R.mipmap.home_float_thousands_pass)
                                    .into(widget)
                                widget.attach(activity)
                                widget.setCloseVisibility(View.GONE)
                                widget.start()
                            }
                        }, 800)


                    }
                }

                val len = list.size
                //看视频任务判断
                for (i in 1 until len) {
                    val obj = list[i]
                    if (obj is VideoTaskInfo) {
                        if ((obj.data?.remain_time ?: 0) > 0) {
                            startVideoTimer()
                        }
                        break
                    }
                }
                //Task 任务判断
                var isStart = false
                // isStart becomes true if the list holds any task row at all, even one with no
                // countdown. The scan stops at the first task whose countdown is above 0, and
                // starts the timer for it.
                for (i in 1 until len) {
                    val obj = list[i]
                    if (obj is HomeTask.DataBean.ListBean) {
                        isStart = true
                        if (obj.countdown > 0) {
                            startTaskTimer()
                            break
                        }
                    }
                }
                // Tells subscribers whether any task rows exist, using the isStart value from the
                // scan above.
                EventBus.getDefault().post(HomeShowListTitleEvent(isStart))
                if (animationLayout != null) {
                    if (!data.isBaiyuan_guide) {
                        animationLayout?.visibility = View.GONE
                    } else {
                        animationLayout?.visibility = View.VISIBLE
                    }
                }

                // items is cleared and refilled in place, then handed to the adapter and redrawn
                // in full.
                hideEmptyView()
                items.clear()
                items.addAll(list)
                adapter?.setItems(items)
                adapter?.notifyDataSetChanged()
                // Here hbTimer starts only for yundong_red_time above 1; header task times start
                // it in updateTaskBeanList.
                if ((userInfo?.data?.yundong_red_time ?: 0) > 1) {
                    startHbTimer()
                }
            } else {
                showEmptyView()
            }
        }

        // The RTA/guide check runs only once per presenter, on the first call that reaches here.
        // This includes calls with no adapter; an empty list or a header without data returns above.
        if (!presenter.isRtaChecked()) {
            presenter.setRtaChecked(true)
            // In this branch the guide is deferred: state 1 marks it as pending until
            // showGuideIfNeeded or onRtaTargetCheck runs updateGuideState and sets the state to
            // -1.
            if (!RtaConfig.info.rtaIsTx && RtaConfig.info.zfbRtaSwitch) {
                //不限制的情况下，如果圈定的是支付宝用户，则有特殊弹出动作
                presenter.setRtaState(1)
                presenter.requestRtaTarget()
            } else {
                updateGuideState()
            }

        }
    }

    override fun onHeaderTaskClick(bean: MainHeaderTaskBean?) {
        listener.onHeaderTaskClick(bean)
    }

    /**
     * 领取流量红包任务奖励
     */
    fun onFlowReward(data: FlowRewardBean) {
        // onFlowReward and onSignReward both forward gold to showGoldDialog and differ only in the
        // boolean passed.
        listener.showGoldDialog(data.gold, false)
    }

    override fun onSignTask(task: HomeSignTask?) {}
    /**
     * 领取签到奖励
     */
    fun onSignReward(rewardBean: SignRewardBean) {
        val gold = rewardBean.gold
        Logger.e("NewUserToAds ", "---签到获得奖励，金币弹窗---")

        listener.showGoldDialog(gold, true)
    }


    /**
     * 提取现金
     *
     * @param withdrawMoneyInfo
     */
    fun onWithdrawInfo(
        withdrawMoneyInfo: HomeWithdrawMoneyInfo
    ) {
        listener.showWithdrawInfo(withdrawMoneyInfo) //显示提现信息的弹出框
    }


    /**
     * Returns early for type 1 unless openNow is set, and also when KEY_WALK_MAIN_GUIDE_IDIOM_7 is
     * stored and openNow is false. A guidePosition of -1 means there is no target. max clamps
     * other negative values to 0, so -3 scrolls to row 0.
     */
    fun scrollToGuidePosition(type: Int, openNow: Boolean) {

        if (type == 1 && !openNow) {
            return
        }

        if (PreferenceStore.getBoolean("KEY_WALK_MAIN_GUIDE_IDIOM_7", false) && !openNow) {
            return
        }

        val layoutManager = recyclerView?.layoutManager as? XLinearLayoutManager ?: return
        val position: Int = HomeTaskGuideBinder.guidePosition
        if (position == -1) {
            return
        }

        layoutManager.scrollToPositionWithOffset(max(0, position), 0)

        // Waits 350 ms so the scrolled rows are laid out and their view holders can be found.
        recyclerView?.postDelayed({ showMoneyGuideAt(type) }, 350)
    }


    /**
     * Collects the item views of task rows that currently have a view holder; rows not laid out
     * return null and are left out. type then indexes into this list, so type 2 needs at least
     * three bound task rows. chengyuBean ends as the last task whose url contains "chengyu", and
     * need_num falls back to 10 when there is none. The activity must be a FragmentActivity, since
     * the as cast throws otherwise.
     */
    private fun showMoneyGuideAt(type: Int) {
        val targetList = mutableListOf<View>()
        var chengyuBean: HomeTask.DataBean.ListBean? = null
        adapter?.items?.forEachIndexed { index, item ->
            if (item is HomeTask.DataBean.ListBean) {
                if (item.url.contains("chengyu")) {
                    chengyuBean = item
                }
                recyclerView?.findViewHolderForAdapterPosition(index)?.itemView?.let {
                    targetList.add(it)
                }
            }
        }

        if (targetList.isNullOrEmpty() || type > targetList.size - 1) {
            return
        }

        GuideMainUtils.showMoneyGuide(
            targetList[type] as ViewGroup?,
            activity as FragmentActivity,
            type,
            chengyuBean?.need_num ?: 10
        )
    }


    /**
     * These lifecycle hooks have empty bodies, so the view does nothing on those events.
     */
    override fun onResumeEmpty() {
    }

    fun onPauseEmpty() {
    }

    fun onHiddenEmpty() {
    }

    fun onStopEmpty() {
    }

    fun onDestroyEmpty() {
    }


    /**
     * Counterpart of onCreate: after this runs, no EventBus events arrive and no timer ticks
     * change items.
     */
    override fun release() {
        EventBus.getDefault().unregister(this)
        stopVideoTimer()
        stopHbTimer()
        stopTaskTimer()
    }

    override fun onCreate(save: Bundle?) {
        // Registration happens before inflation, so events can arrive before initViews.
        // onGoldUpdateEvent guards with items.isEmpty and onGuideEvent uses safe calls.
        EventBus.getDefault().register(this)
        // Inflated with no parent; the host adds the view it gets from getRootView.
        rootLayout =
            LayoutInflater.from(activity).inflate(
                R.layout.new_home_step_view, null) as RelativeLayout
        initViews()
        // Stores KEY_TO_MAIN_ACTIVITY as 1 and resets ClickUtils' click time before the first
        // load.
        PreferenceStore.putInt("KEY_TO_MAIN_ACTIVITY", 1)
        ClickUtils.resetClickTime()
        Logger.d(tag, "loadPageData--onCreate")
        resetAndLoadPage()
    }

    fun getUserInfo(): NewHomeMainUserInfo? {
        return this.userInfo
    }

    fun requestGoldRefresh() {
        listener.refreshGold()
    }

    override fun onGoldResult(
        resultData: GoldBean, tips: String) {
        // Forwards the gold as a string to the listener.
        listener.updateGold("" + resultData.gold)
    }

    override fun onRequestError(errMsg: String) {
        Logger.d(tag, "errMsg = $errMsg")
    }

    override fun getRootView(): View? {
        return rootLayout
    }

    override fun refreshHeader() {
        // Posted to the RecyclerView so the redraw runs on the UI thread. It is skipped when the
        // adapter is null, where the default is -1, or when the adapter has no rows.
        recyclerView?.post {
            if ((adapter?.itemCount
                    ?: -1) > 0
            ) adapter?.notifyItemChanged(0)
        }
    }


    fun showGuideIfNeeded() {
        // Consumes a pending state 1 set in showUserInfo by showing the guide, then marks the
        // state as handled with -1.
        if (presenter.getRtaState() == 1) {
            updateGuideState()
            presenter.setRtaState(-1)
        }
    }

    /**
     * Acts only while the state is 1. For a target user, TargetWithdrawDialog is shown, and both
     * of its callbacks lead to updateGuideState, the money one only after NewWithdrawSuccessDialog
     * finishes. The state is set to -1 right after show is called, not when the dialog closes.
     */
    fun onRtaTargetCheck() {
        if (RtaConfig.info.isRtaTarget) {
            if (presenter.getRtaState() == 1) {

                TargetWithdrawDialog.show(
                    activity,
                    { money: String ->
                        NewWithdrawSuccessDialog.show(activity, money, 4, 0) {
                            updateGuideState()
                        }
                    }) {
                    updateGuideState()
                }

                presenter.setRtaState(-1)
            }
        } else {
            if (presenter.getRtaState() == 1) {
                updateGuideState()
                presenter.setRtaState(-1)
            }
        }
    }


}
