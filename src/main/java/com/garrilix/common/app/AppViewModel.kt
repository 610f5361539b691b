package com.garrilix.common.app

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

/** The one app-wide view model, reachable as `appViewModel` and `appViewModel()`. */
val appViewModel: AppViewModel by lazy { AppViewModel() }

fun appViewModel(): AppViewModel = appViewModel

/** Events between screens of the whole app. */
class AppViewModel : BaseViewModel() {
    /** The main page's tab to show, by index. */
    val tabSelect = EventLiveData<Int>()

    private val taskReward = EventLiveData<Boolean>()

    /** True when a task reward was taken, so pages showing the challenge state reload it. */
    fun taskRewardEvent(): EventLiveData<Boolean> = taskReward
}
