/*
 * Shows a centered red packet popup for new users, with coin text parsed as HTML from the user
 * data and an animated button or a countdown that grants the reward. onCreate wires the views,
 * clears a guide flag and, when the new ad path is off, obtains the older reward presenter for the
 * activity. onShow reveals the close text and may start a countdown that ticks once a second. The
 * countdown and both buttons report through the callback, with 1 for reward and 0 for close, and
 * onDismiss stops the timer.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.walk.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.ActivityUtils
import unnamed.AdConfig
import unnamed.PreferenceStore
import unnamed.RtaConfig

@SuppressLint("ViewConstructor")
class KNewUserRedPacketDialog(
    private val activity: Activity,
    private val userDataBean: AppConfigBean.UserDataBean,
    private val callback: (Int?) -> Unit
) : BaseCenterPopupView(activity) {

    private var closeTv: TextView? = null
    private var countDownTv: TextView? = null
    private var countDownTimer: CountDownTimer? = null
    private var showCountDownText = true
    /**
     * This holds the remaining countdown seconds. It stays 0 unless the config supplies a value
     * above 1.
     */
    private var time: Int = 0

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_k

    override fun onCreate() {
        super.onCreate()
            if (RtaConfig.config.userData != null && RtaConfig.config.userData.nuser_red_time > 1) {
                time = RtaConfig.config.userData.nuser_red_time
            }
            //最上面的叉号
            closeTv = findViewById<TextView>(R.id.closeTv)
            val watchVideoIv: ImageView = findViewById(R.id.watch_video)
            //文案
            val coinTv: TextView = findViewById(R.id.coin_tv)
            countDownTv = findViewById(R.id.countDownTv)
            closeTv?.let {
                it.setOnClickListener { view -> onCloseClick(view) }
            }
            watchVideoIv.setOnClickListener { view -> onWatchVideoClick(view) }
            //根据后台返回信息 设置文案
            if (userDataBean.money.isNotEmpty()) {
                coinTv.setText(
                    Html.fromHtml(
                        userDataBean.money,
                        Html.FROM_HTML_MODE_COMPACT
                    )
                )
            }
            //红包动画
            val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            watchVideoIv?.let {
                it.animation = animation
            }
            PreferenceStore.store.putBoolean("KEY_SHOW_GUIDE", false)
            if(!AdConfig.isNewAdEnabled()){
                RewardXrhlSinglePresenter.forActivity(activity)
            }
    }

    override fun onShow() {
        super.onShow()
        if (AppConstants.userInfo.isLoggedIn()) {
            // Logged-in users see the close text only after three seconds. The check on the main
            // thread skips the change if the activity is no longer alive by then.
            GlobalScope.launch {
                delay(3000)
                withContext(Dispatchers.Main){
                    if(ActivityUtils.isAlive(activity)){
                        closeTv?.visible()
                    }
                }
            }
        } else {
            closeTv?.visible()
        }
        if (RtaConfig.config.userData != null && RtaConfig.config.userData.nuserRedSwitch == 1) {
            startCountDown()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling and clearing the timer stops ticks from reaching a dismissed dialog. It also
        // lets startCountDown create a new timer on a later show.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // The null check keeps a repeated onShow from starting a second timer.
        if (ActivityUtils.isAlive(activity) && countDownTimer == null) {
            countDownTv?.visible()

            countDownTimer =
                object : CountDownTimer(Long.MAX_VALUE, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        time -= 1

                        // Example: starting at 5, ticks show 4, 3, 2 and 1 seconds. At 0 the
                        // reward is granted if an ad is ready. Otherwise the text switches to the
                        // pending message and the count restarts at 4, so readiness is checked
                        // again every four ticks.
                        if (time == 0) {
                            countDownTv?.text = "奖励发放中..."

                            if (isRewardReady()) {
                                callback.invoke(1)
                                cancel()
                                dismiss()
                            } else {
                                showCountDownText = false
                                time = 4
                            }
                            return
                        } else if (time < 0) {
                            refreshCountdown()
                            return
                        }

                        if (!showCountDownText) {
                            countDownTv?.text = "奖励发放中..."
                        } else {
                            countDownTv?.text = "（${time}秒后自动发送奖励）"
                        }
                    }

                    override fun onFinish() {}

                }.apply { start() }
        }
    }

    private fun onCloseClick(view: View) {
        callback.invoke(0)
        dismiss()
    }

    private fun onWatchVideoClick(view: View) {
        callback.invoke(1)
        dismiss()
    }

    private fun refreshCountdown() {
        if (RtaConfig.config.userData != null && RtaConfig.config.userData.nuser_red_time > 1) {
            time = RtaConfig.config.userData.nuser_red_time
        }
    }

    /**
     * Readiness is checked on whichever reward presenter matches the current ad mode.
     */
    fun isRewardReady() : Boolean {
        return if(!AdConfig.isNewAdEnabled()){
            RewardXrhlSinglePresenter.forActivity(activity).isReady()
        }else {
            RewardSingleNewPresenter.forActivity(activity).isReady()
        }
    }
}
