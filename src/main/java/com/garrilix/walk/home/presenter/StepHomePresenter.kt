package com.garrilix.walk.home.presenter

import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.network.request
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.view.NewHomeStepView
import com.garrilix.walk.home.view.binder.HomeTaskGuideBinder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.RtaConfig

/**
 * Loads the walking home from the backend and hands each answer to the view; the view must be set
 * before the first call. Also keeps whether the Alipay-target check ran (once per presenter) and its state
 * (1: waiting for the check's answer, -1: done).
 */
class StepHomePresenter {
    lateinit var view: NewHomeStepView
    private var rtaChecked = false
    private var rtaState = 0
    private val gson = Gson()

    fun isRtaChecked() = rtaChecked

    fun setRtaChecked(checked: Boolean) {
        rtaChecked = checked
    }

    fun getRtaState() = rtaState

    fun setRtaState(state: Int) {
        rtaState = state
    }

    /**
     * Loads the page's rows (header first), the first task row being the guide's, then shows the money guide while
     * it is owed; skipped while a load is running (HomeActivity.loadState 1).
     */
    fun loadPageData() {
        if (HomeActivity.loadState == 1) return
        HomeActivity.loadState = 1
        request().homePage { page ->
            if (page == null) return@homePage view.onLoadError("home page failed")
            HomeActivity.loadState = 0
            page.getAsJsonObject("rta")?.let {
                RtaConfig.info.rtaIsTx = it.get("rta_is_tx").asBoolean
                RtaConfig.info.zfbRtaSwitch = it.get("zfb_rta_switch").asBoolean
            }
            val rows = page.getAsJsonArray("rows").mapNotNull { row ->
                ROWS[row.asJsonObject.get("type")?.asString]?.let { gson.fromJson(row, it) }
            }
            HomeTaskGuideBinder.guidePosition = rows.indexOfFirst { it is HomeTask.DataBean.ListBean }
            view.showUserInfo(rows)
            if (GuideHomeHelper.isNeedShowHomeGuide()) view.scrollToGuidePosition(0, false)
        }
    }

    fun requestRtaTarget() {
        request().rtaTarget { answer ->
            if (answer != null) RtaConfig.info.isRtaTarget = answer.get("is_rta_target").asBoolean
            view.onRtaTargetCheck()
        }
    }

    fun signIn() {
        request().homeSignIn { reward -> if (reward == null) view.onRequestError("sign-in refused") else view.onSignReward(reward) }
    }

    fun receiveFlowReward() {
        request().flowReward { reward -> if (reward == null) view.onRequestError("no flow reward left") else view.onFlowReward(reward) }
    }

    fun requestWithdrawInfo() {
        request().withdrawInfo { info -> if (info == null) view.onRequestError("withdraw info failed") else view.onWithdrawInfo(info) }
    }

    /** Reads the gold total; with [claim] the walking gold is taken first. */
    fun requestGold(claim: Boolean) {
        request().gold(claim) { gold -> if (gold == null) view.onRequestError("gold failed") else view.onGoldResult(gold, "") }
    }

    /** Takes a header task's gold: the new total and the restarted header tasks reach the view. */
    fun receiveHeaderTask(bean: MainHeaderTaskBean?) {
        request().headerTask(bean?.id ?: return) { answer ->
            if (answer == null) return@headerTask view.onRequestError("header task not ready")
            view.updateTaskBeanList(gson.fromJson(answer.get("tasks"), TASKS))
            view.onGoldResult(GoldBean(answer.get("gold").asInt), "")
        }
    }

    companion object {
        private val TASKS = object : TypeToken<List<MainHeaderTaskBean?>>() {}.type

        /** The row class of each "type" the page answer names. */
        private val ROWS = mapOf(
            "header" to NewHomeMainUserInfo::class.java, "singleImage" to HomeSingleImageTask::class.java,
            "single" to NewHomeSingleTask::class.java, "double" to NewHomeDoubleTask::class.java,
            "lottery" to HomeLotteryTask::class.java, "image" to HomeImageTask::class.java,
            "tool" to HomeToolImageTask::class.java, "divider" to HomeMeDivider::class.java,
            "title" to HomeTaskCategoryTitle::class.java, "video" to VideoTaskInfo::class.java,
            "atm" to ATMTaskInfo::class.java, "task" to HomeTask.DataBean.ListBean::class.java
        )
    }
}
