/*
 * Shows game tasks in two tabs inside a bottom popup and lets the user act on each task. getData
 * asks the view model to load the selected tab's list. The taskResult observer stores each result
 * in viewModel.taskListMap under its tab type and renders it only while that tab is selected. A
 * row button either dismisses the popup and hands control to a callback, or claims a reward whose
 * result arrives through redPacketResult. The pending and needsReload flags decide when showing
 * the popup or switching tabs reloads the list instead of reusing the cached one.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ReloadListener
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class GameTaskDialog(
    context: Context,
    viewModel: AnswerHomeViewModel,
    goAnswerListener: () -> Unit,
    goAnswerWithdraw: () -> Unit,
    takeSuccessListener: (Boolean) -> Unit,
    goSignInListener: () -> Unit
) :
    BottomPopupView(context), ReloadListener {
    private var binding: DialogGameTaskBinding? = null
    private val viewModel: AnswerHomeViewModel = viewModel
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    private val goAnswerListener: () -> Unit = goAnswerListener
    private val goAnswerWithdrawListener: () -> Unit = goAnswerWithdraw
    private val goSignInListener: () -> Unit = goSignInListener
    /**
     * Set by onShow when the tab that is not shown still has status-0 tasks, and read by
     * switchTab.
     */
    private var pendingRefreshTab1 = false
    private var pendingRefreshTab2 = false
    /**
     * Starts true, so the first onShow also requests the list.
     */
    private var needsReload = true
    /**
     * Stays -1 until a reward is claimed; the redPacketResult observer uses it as an index into
     * both the cached list and the adapter.
     */
    private var selectedPosition = -1
    /** The tab of the claimed task. */
    private var selectedType: Int? = null
    private val takeSuccessListener: (Boolean) -> Unit = takeSuccessListener
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_task
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind<DialogGameTaskBinding>(popupImplView)?.apply {
            listener = this@GameTaskDialog
            // Tab 1 is selected when the popup is created.
            type = 1
            viewModel = this@GameTaskDialog.viewModel
            clickHandler = this@GameTaskDialog.TabClickHandler()
            swipeRefresh.setOnRefreshListener {
                getData()
                // The spinner is cleared after 4000 ms even if no result comes back; any
                // taskResult emission also clears it.
                root.postDelayed({ swipeRefresh.isRefreshing = false }, 4000)
            }
        }
        setupRecyclerView()
        observeData()
        getData()
    }

    override fun onReload() {
        getData()
    }

    override fun onShow() {
        super.onShow()
        // A status-0 row is one whose button leaves the dialog, so the shown list is requested
        // again.
        if (gameTaskAdapter.data.filter { it.status == 0 }.isNotEmpty()) {
            needsReload = true
        }
        if (needsReload) {
            needsReload = false
            getData()
        }
        // The other tab is reloaded on its next selection if it still has unfinished tasks
        val otherType = if (binding?.type == 1) 2 else 1
        // For example, while tab 1 is shown, otherType is 2, and unfinished rows cached for tab 2
        // set pendingRefreshTab2.
        if (viewModel.taskListMap.isNotEmpty() && viewModel.taskListMap[otherType]?.filter { it.status == 0 }?.isNotEmpty() == true) {
            if (otherType == 1) {
                pendingRefreshTab1 = true
            } else pendingRefreshTab2 = true
        }
    }

    inner class TabClickHandler {
        fun onTab2Click() = switchTab(2)
        fun onTab1Click() = switchTab(1)
    }

    private val gameTaskAdapter: GameTaskAdapter by lazy { GameTaskAdapter() }
    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DensityUtils.dp2px(8),
                    0,
                    false
                )
            )
            adapter = gameTaskAdapter
        }
        gameTaskAdapter.addChildClickViewIds(R.id.stv_btn)
        gameTaskAdapter.setOnItemChildClickListener { _, view, position ->
            if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
            val data = gameTaskAdapter.getItem(position)
            if (view.id == R.id.stv_btn) {
                // A row with status 0 routes by task type, and types other than 1, 2, 4, 7 and 8
                // do nothing. A row with status 1 claims its reward. Any other status is ignored.
                when (data.status) {
                    0 -> {
                        when (data.type) {
                            2, 4, 7 -> {
                                dismiss()
                                goAnswerListener.invoke()
                            }

                            8 -> {
                                dismiss()
                                goAnswerWithdrawListener.invoke()
                            }

                            1 -> {
                                dismiss()
                                // Only the sign-in route marks the list for reload on the next
                                // onShow.
                                needsReload = true
                                goSignInListener.invoke()
                            }
                        }
                    }

                    1 -> {
                        // The task, position and tab are kept so the reward result can update the
                        // right row, even if the user changes tab before it arrives.
                        selectedTask = gameTaskAdapter.getItem(position)
                        selectedPosition = position
                        selectedType = binding?.type
                        EventTracker.getInstance().track(
                            AppConstants.PAGE_CG_TASK_LIST,
                            "cgtasklist_dlqbutton_click"
                        )
                        viewModel.receiveReward(selectedTask?.id.toString())
                    }

                    else -> {}
                }
            }
        }
    }

    private fun getData() {
        // Sends the selected tab number as a string.
        viewModel.loadTaskList(binding?.type.toString())
    }

    private fun switchTab(type: Int) {
        // Tapping the tab that is already selected does nothing.
        if (binding?.type == type) return
        binding?.type = type
        if ((type == 1 && pendingRefreshTab1) || (type == 2 && pendingRefreshTab2)) {
            // Both flags are cleared, so one reload covers whichever tab was pending.
            pendingRefreshTab1 = false
            pendingRefreshTab2 = false
            getData()
            return
        }
        // A cached list is passed through taskResult so the same observer renders it. Without one,
        // the list is hidden until the request returns.
        val cachedList = viewModel.taskListMap[type]
        if (!cachedList.isNullOrEmpty()) {
            viewModel.taskResult.value = Resource.success(GameTaskBean.Result(cachedList, type))
        } else {
            binding?.recyclerView?.gone()
            getData()
        }
    }

    private fun observeData() {
        viewModel.taskResult.observe(this) {
            binding?.apply {
                swipeRefresh.isRefreshing = false
                resource = it
            }
            when (it.status) {
                Status.SUCCESS -> {
                    val taskList = it.data?.taskList
                    // The list is cached under the tab it was loaded for, and shown only while that
                    // tab is selected.
                    viewModel.taskListMap[it.data?.type] = taskList
                    // A result for a tab that is no longer selected is cached but not shown.
                    if (it.data?.type == binding?.type) {
                        binding?.recyclerView?.visible()
                        gameTaskAdapter.setList(it.data?.taskList)
                    }
                }

                Status.EMPTY -> {
                    // An empty result keeps showing whatever list is already cached for the
                    // selected tab.
                    val list = viewModel.taskListMap[binding?.type]
                    if (!list.isNullOrEmpty()) {
                        gameTaskAdapter.setList(viewModel.taskListMap[binding?.type])
                        binding?.recyclerView?.visible()
                    }
                }

                else -> {}
            }
        }
        viewModel.redPacketResult.observe(this) {
            // Null marks a result that has already been handled, and it is set back to null below
            // so the toast and update run only once.
            if (it == null) return@observe
            selectedTask?.status = 2
            val list = viewModel.taskListMap[selectedType]
            // The cached copy is updated too, so later tab switches show the claimed status.
            list?.get(selectedPosition)?.status = 2
            // The adapter row is replaced only when the claim's tab is still on screen.
            if (selectedType == binding?.type) gameTaskAdapter.setData(selectedPosition, selectedTask!!)
            viewModel.redPacketResult.value = null
            ToastHelper.show("恭喜您领了${it.red}元")
            // If any row can still be claimed, the popup stays open and the callback gets false.
            // Otherwise the popup closes and the callback gets true.
            if (gameTaskAdapter.data.filter { it.status == 1 }.isNotEmpty()) {
                takeSuccessListener.invoke(false)
            } else {
                dismiss()
                takeSuccessListener.invoke(true)
            }
        }
    }
}
