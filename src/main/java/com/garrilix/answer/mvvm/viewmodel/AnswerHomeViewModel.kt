/*
 * Backs the quiz home screen. Each public method fires one server call through request(), and its
 * callback writes the answer into one LiveData that the screen observes; no method hands data back
 * directly. The home and the task list are wrapped in Resource so observers can tell ERROR, EMPTY
 * and success apart. The other results are posted as they come, null included. taskListMap is only
 * declared here; this class never fills it.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRankBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.TaskRewardBean
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Status
import com.garrilix.common.network.request
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The quiz home, its dialogs and task list. A failed call gives null (false for the Boolean results, ERROR for resources). */
class AnswerHomeViewModel : BaseViewModel() {
    val homeResult = MutableLiveData<Resource<AnswerHomeBean.Result>>()
    /** "1" once the limited challenge is joined. */
    val bmStatusResult = MutableLiveData<String?>()
    val signInListResult = MutableLiveData<AnswerSignInBean.Result?>()
    val signInResult = MutableLiveData<SignInResultBean.Result?>()
    val rollingResult = MutableLiveData<AnswerRollingBean.Result?>()
    val qyResult = MutableLiveData<AnswerQYResultBean.Result?>()
    val alipayAuthResult = MutableLiveData<AlipayAuthBean.Result?>()
    val takeLivesResult = MutableLiveData<TakeLivesBean.Result?>()
    val withdrawResult = MutableLiveData<Boolean?>()
    val bindPhoneResult = MutableLiveData<Boolean>()
    val rankResult = MutableLiveData<AnswerRankBean.Result?>()
    val taskResult = MutableLiveData<Resource<GameTaskBean.Result>>()
    val redPacketResult = MutableLiveData<TaskRewardBean.Result?>()
    /** The task list's tabs as last loaded, by tab type. */
    val taskListMap = HashMap<Int?, List<GameTaskBean.Result.TaskItemBean>?>()

    /**
     * A null answer becomes Resource(ERROR, null); any other answer is wrapped with
     * Resource.success.
     */
    fun loadHome() = request().answerHome { homeResult.value = if (it == null) Resource(Status.ERROR, null) else Resource.success(it) }

    /** The data beside the home: the sign-in list. */
    fun refreshData() = request().signInList { signInListResult.value = it }

    fun requestRolling() = request().rolling { rollingResult.value = it }

    fun requestQyResult() = request().qyResult { qyResult.value = it }

    fun requestQyStart() = request().qyStart { bmStatusResult.value = it }

    fun signIn() = request().signIn { signInResult.value = it }

    fun requestAlipayAuth() = request().alipayAuth { alipayAuthResult.value = it }

    /**
     * it == true turns a failed (null) answer into false, so observers never see null here.
     */
    fun bindPhone(authCode: String) = request().bindPhone(authCode) { bindPhoneResult.value = it == true }

    /** Withdraws the challenge reward; [type] 1 WeChat, 2 Alipay. */
    fun withdraw(type: Int) = request().answerWithdraw(type.toString()) { withdrawResult.value = it != null }

    fun requestVideoEnergy() = request().takeLives { takeLivesResult.value = it }

    fun loadRank() = request().rank { rankResult.value = it }

    /**
     * Loads one tab of the task list; [type] is the tab as text, e.g. "2".
     */
    fun loadTaskList(type: String) = request().taskList(type) {
        // Writes the requested tab onto the answer before it is posted, so an observer knows which
        // tab it belongs to. Text that is not a number, such as "abc", gives null. The safe call
        // skips this when the answer is null.
        it?.type = type.toIntOrNull()
        // The null case is checked first, so the isNullOrEmpty branch only sees a non-null result.
        taskResult.value = when {
            it == null -> Resource(Status.ERROR, null)
            // A result whose taskList is null or [] is EMPTY but still carries the result. For
            // example, type "2" with [] gives Resource(EMPTY, result with type 2).
            it.taskList.isNullOrEmpty() -> Resource(Status.EMPTY, it)
            else -> Resource.success(it)
        }
    }

    /**
     * Null on failure; otherwise the result's red is the yuan claimed.
     */
    fun receiveReward(taskId: String) = request().receiveReward(taskId) { redPacketResult.value = it }
}
