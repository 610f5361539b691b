/*
 * Shows a centered sign-in popup that lists daily coin rewards in a grid, toggles a sign-in
 * reminder, and hands today's reward to the caller. onCreate finds today's entry, copies its day
 * onto every entry, gives the last entry its own item type and feeds the list to the adapter. The
 * reminder switch reads and writes its state through SettingsHelper, and the close and sign-in
 * buttons call their callbacks before dismissing.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.SettingsHelper
import com.garrilix.walk.widget.SmallTrackSwitch

import unnamed.EventTracker
import unnamed.ScreenUtils

/**
 * Fields are lateinit; the public constructor assigns activity, signInData and both callbacks
 * before onCreate can run.
 */
@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog private constructor(context: Activity) : BaseCenterPopupView(context) {
    private lateinit var activity: Activity
    private lateinit var signInData: SignInDataHomeBean
    private lateinit var closeCallback: () -> Unit
    private lateinit var signInCallback: (SignInDataHomeBean.DailyGold) -> Unit

    /**
     * This is the only public way to build the dialog, because the private primary constructor
     * leaves the lateinit fields unset.
     */
    constructor(
        activity: Activity,
        signInData: SignInDataHomeBean,
        closeCallback: () -> Unit,
        signInCallback: (SignInDataHomeBean.DailyGold) -> Unit
    ) : this(activity) {
        this.activity = activity
        this.signInData = signInData
        this.closeCallback = closeCallback
        this.signInCallback = signInCallback
    }

    private val itemAdapter by lazy {
        SignInTaskNewAdapter()
    }

    /**
     * This is the entry flagged is_today. It stays null when no entry is flagged, which leaves the
     * sign-in button inert and selects the plain button image.
     */
    private var todayGold : SignInDataHomeBean.DailyGold? = null

    override fun onCreate() {
        super.onCreate()
        val reminderSwitchView: SmallTrackSwitch? = findViewById(R.id.reminder_sign_switch)
        if (reminderSwitchView != null) {
            reminderSwitchView.setShowText(false)
            reminderSwitchView.isChecked = SettingsHelper.isRemindOn(activity)
            reminderSwitchView.setOnCheckedChangeListener { buttonView, isChecked ->
                // 提醒点击
                onReminderChecked(reminderSwitchView, buttonView, isChecked)
            }
        }

        val signInRV: RecyclerView? = findViewById(R.id.signInRv)
        if (signInRV != null) {
            signInRV.addItemDecoration(GridSpacingItemDecoration(4, ScreenUtils.dp(4), ScreenUtils.dp(10), false))
            signInRV.adapter = itemAdapter
        }

        if (signInData.daily_gold.isNotEmpty()) {
            // If several entries are flagged as today, the later one wins for both today and
            // todayGold. If none is flagged, today stays 0.
            var today = 0
            signInData.daily_gold.forEach {
                if (it.is_today) {
                    today = it.day
                    todayGold = it
                }
            }

            // This is a second pass because the day is known only after the whole list has been
            // scanned. For example, a flag on day 3 gives every entry today = 3.
            signInData.daily_gold.forEach {
                it.today = today // 通知到子视图
            }

            //特殊处理，替换单独样式，用于特殊展示
            val lastReward = signInData.daily_gold[signInData.daily_gold.size - 1]
            // Indexing the last entry relies on the non-empty check above. With a single entry,
            // that entry gets item type 1.
            lastReward.itemType = 1
            itemAdapter.setData(signInData.daily_gold)
        }

        val closeIv: ImageView? = findViewById(R.id.closeIv)
        if (closeIv != null) {
            closeIv.setOnClickListener { onCloseClick(it) }
        }

        val signInBtn: ImageView? = findViewById(R.id.signInBtn)

        if (signInBtn != null) {
            val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            signInBtn.animation = animation
            //签到按钮样式
            if ((todayGold?.jlsp_num ?: 0) > 0) {
                // A positive jlsp_num on today's entry selects the ad-style button image. A null
                // todayGold or a count of 0 falls back to the plain image.
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                signInBtn.setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }

            signInBtn.setOnClickListener {
                onSignInClick(it)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_sign_in_task_k
    }


    /**
     * 关闭dialog
     */
    private fun onCloseClick(view: View) {
        closeCallback.invoke()
        dismiss()
    }

    private fun onReminderChecked(switchView: SmallTrackSwitch, buttonView: CompoundButton?, isChecked: Boolean) {
        // This returns when the switch already matches the stored setting. It also ends the
        // listener chain when the write below does not take effect and the switch is set back to
        // the stored value.
        if (isChecked == SettingsHelper.isRemindOn(activity)) {
            return
        }
        if (isChecked) {
            EventTracker.getInstance().track(AppConstants.userInfo, "homepg_signbegin_click")
        }
        SettingsHelper().setRemind(39321, activity, isChecked)
        // The stored value is read again so the switch shows what was actually saved rather than
        // what was tapped.
        switchView.isChecked = SettingsHelper.isRemindOn(activity)
    }

    /**
     * 签到
     */
    private fun onSignInClick(view: View) {
        // When no entry is marked as today, nothing happens and the dialog stays open.
        todayGold?.takeIf { it.is_today  }?.let {
            EventTracker.getInstance().track(activity, "homepage_sign_click")
            signInCallback.invoke(it)
            dismiss()
        }

    }
}
