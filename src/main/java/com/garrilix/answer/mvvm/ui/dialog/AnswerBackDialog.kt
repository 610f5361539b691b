/*
 * Shows the answer-back popup for an AnswerBackBean.Outres and uses its p code to choose which
 * buttons appear and which string the callback receives. When p is 5, onCreate reads a mm:ss time
 * from the title and passes it to startCountDown, which rewrites the title every second. The
 * single timer field is shared by startCountDown and onDismiss, so dismissing the popup cancels
 * the countdown and clears it for a later start.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopupView
import com.garrilix.common.app.AppConstants
import com.garrilix.common.bean.qcjb.AnswerBackBean
import com.garrilix.common.utils.TimeFormatUtils
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.EventTracker

/**
 * 答题返回弹窗
 */
@SuppressLint("ViewConstructor")
class AnswerBackDialog(
    val activity: Activity,
    val dataBean: AnswerBackBean.Outres,
    private val callback: (String) -> Unit
) : BaseCenterPopupView(activity) {
    /**
     * Holds the one running countdown. It is null before the countdown starts and again after
     * onDismiss.
     */
    private var timer: CountDownTimer? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_answer_back
    }

    /**
     * The timer is cancelled before the base dismiss runs, so no later tick writes to the title of
     * a closed popup.
     */
    override fun onDismiss() {
        timer?.cancel()
        timer = null
        super.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener {
            dismiss()
        }

        dataBean.tip_obj.apply {
            if (!title_msg.isNullOrEmpty()) {
                val titleTv: TextView? = findViewById(R.id.titleTv)
                if (dataBean.p == 5) {
                    try {
                        // The title contains a "mm:ss" time that is counted down
                        title_msg?.let { titleMsg ->
                            val index = titleMsg.indexOf(":")
                            // Takes the two characters on each side of the first colon. For
                            // "剩余05:30可提现" this gives "05:30". With no colon the index is -1 and
                            // substring throws, so the catch below shows the plain title instead.
                            val timeStr = titleMsg.substring(index - 2, index + 3)
                            val timeParts = timeStr.split(":")
                            var count = if (timeParts.size > 1) {
                                // For example, "05:30" gives 5 * 60 + 30 = 330 seconds.
                                timeParts[0].toInt() * 60 + timeParts[1].toInt()
                            } else {
                                timeParts[0].toInt()
                            }

                            startCountDown(timeStr, count, titleMsg, titleTv)
                        }
                    } catch (e: Exception) {
                        // Any failure while parsing, such as a non-numeric "ab:cd", falls back to
                        // a static HTML title with no countdown.
                        titleTv?.text = Html.fromHtml(title_msg, Html.FROM_HTML_MODE_COMPACT)
                    }
                } else {
                    titleTv?.text = Html.fromHtml(title_msg, Html.FROM_HTML_MODE_COMPACT)
                }
            }


            // The subtitle view stays visible only when there is subtitle text. Otherwise it is
            // hidden, so it takes no space.
            val desText: TextView = findViewById(R.id.desTv)
            if (!this.title_msg_sub.isNullOrEmpty()) {
                desText.visible()
                desText.text = Html.fromHtml(this.title_msg_sub, Html.FROM_HTML_MODE_COMPACT)
            } else {
                desText.gone()
            }

        }
        val cancelBtnIv: ImageView = findViewById(R.id.cancelBtnIv)
        val submitBtnIv: ImageView = findViewById(R.id.submitBtnIv)
        val openNotifyIv: ImageView = findViewById(R.id.openNotifyIv)
        val cancelBtnTv: TextView = findViewById(R.id.cancelBtnTv)

        // Both cancel controls send "finish" before dismissing, so the caller receives the code
        // while the popup is still showing.
        cancelBtnTv.setOnClickListener {
            callback.invoke("finish")
            dismiss()
        }
        cancelBtnIv.setOnClickListener {
            callback.invoke("finish")
            dismiss()
        }
        // Only p values 2, 3 and 4 send a code. For every other p the click still records the
        // tracking event and closes the popup.
        submitBtnIv.setOnClickListener {
            when (dataBean.p) {
                2 -> {
                    callback.invoke("qcj")
                }

                3 -> {
                    //看视频
                    callback.invoke("ksp")
                }

                4 -> {
                    //去签到
                    callback.invoke("qqd")
                }
            }

            EventTracker.getInstance().track(
                AppConstants.appContext,
                "cganswer_continue_click"
            )
            dismiss()
        }

        // This button is shown only when p is 5, and any other p just dismisses the popup without
        // a callback.
        openNotifyIv.setOnClickListener {
            if (dataBean.p == 5) {
                callback.invoke("txw")
            }
            dismiss()
        }

        // p 5 swaps the image buttons for the notification button and the text cancel. Codes 0, 1
        // and any unknown value share the same submit image.
        when (dataBean.p) {
            0, 1 -> {
                submitBtnIv.setImageResource(R.mipmap.al_btn_jxcg)
                cancelBtnIv.visible()
                submitBtnIv.visible()
                openNotifyIv.gone()
                cancelBtnTv.gone()
            }
            2 -> {
                submitBtnIv.setImageResource(R.mipmap.al_btn_qcj)
                cancelBtnIv.visible()
                submitBtnIv.visible()
                openNotifyIv.gone()
                cancelBtnTv.gone()
            }
            //去看视频
            3 -> {
                submitBtnIv.setImageResource(R.mipmap.al_btn_ksp)
                cancelBtnIv.visible()
                submitBtnIv.visible()
                openNotifyIv.gone()
                cancelBtnTv.gone()
            }
            //去签到
            4 -> {
                submitBtnIv.setImageResource(R.mipmap.al_btn_qqd)
                cancelBtnIv.visible()
                submitBtnIv.visible()
                openNotifyIv.gone()
                cancelBtnTv.gone()
            }
            //提现未打开通知权限
            5 -> {
                cancelBtnIv.gone()
                submitBtnIv.gone()
                openNotifyIv.visible()
                cancelBtnTv.visible()
            }

            else -> {
                submitBtnIv.setImageResource(R.mipmap.al_btn_jxcg)
                cancelBtnIv.visible()
                submitBtnIv.visible()
                openNotifyIv.gone()
                cancelBtnTv.gone()
            }
        }

    }

    private fun startCountDown(
        timeStr: String,
        count: Int,
        titleMsg: String,
        view: TextView?
    ) {
        // Ensures at most one countdown per popup. onDismiss nulls the field, which lets a later
        // call start a new one.
        if (timer != null) {
            return
        }

        // Counts down count seconds with one tick per second. For example, 330 gives a 330000 ms
        // timer.
        timer = object : CountDownTimer(count * 1000L, 1000L) {
            // Each tick replaces timeStr in the untouched titleMsg, so earlier replacements never
            // build up. The remaining time is passed in whole seconds.
            override fun onTick(millisUntilFinished: Long) {
                // Every occurrence of timeStr in the title is replaced with the remaining time.
                view?.text =
                    (Html.fromHtml(
                        titleMsg.replace(
                            timeStr,
                            TimeFormatUtils.formatTime(millisUntilFinished / 1000)
                        ), Html.FROM_HTML_MODE_COMPACT
                    ))
            }

            // At the end the time shows as "00:00", not whatever the formatter would produce for
            // zero.
            override fun onFinish() {
                view?.text =
                    (Html.fromHtml(titleMsg.replace(timeStr, "00:00"), Html.FROM_HTML_MODE_COMPACT))
            }

        }
        timer?.start()
    }
}
