// Stand-in for the NetEase Yidun captcha SDK (not served by Maven Central): a check card over the activity; passing it hands a validate token for the captcha id to the listener.
package com.netease.nis.captcha

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.util.UUID

/**
 * Keeps one shared instance: init stores the configuration, and validate builds the card from it
 * and does nothing without one. Unlike the NetEase SDK, which checks the user through its own
 * service and returns that service's token, this builds the token locally from the captcha id and
 * a random UUID and never calls onError.
 */
class Captcha private constructor() {
    enum class CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private var configuration: CaptchaConfiguration? = null

    fun init(configuration: CaptchaConfiguration) = apply { this.configuration = configuration }

    /** Shows the check: "完成验证" passes it (onValidate, then the close), "关闭" closes it unpassed. */
    fun validate() {
        val config = configuration ?: return
        val activity = config.context as? Activity ?: return
        val root = activity.window.decorView as ViewGroup
        val card = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER; setBackgroundColor(Color.WHITE); isClickable = true; tag = "captcha" }
        fun button(text: String, close: Captcha.CloseType, validate: String?) = card.addView(TextView(activity).apply {
            this.text = text
            setPadding(40, 40, 40, 40)
            setOnClickListener {
                root.removeView(card)
                if (validate != null) config.listener?.onValidate("true", validate, "")
                config.listener?.onClose(close)
            }
        })
        card.addView(TextView(activity).apply { text = "安全验证" })
        button("完成验证", CloseType.VERIFY_SUCCESS_CLOSE, config.captchaId + ":" + UUID.randomUUID())
        button("关闭", CloseType.USER_CLOSE, null)
        root.addView(card, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        config.listener?.onReady()
    }

    fun destroy() {
        configuration = null
    }

    companion object {
        private val instance = Captcha()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface CaptchaListener {
    fun onReady()
    fun onValidate(result: String, validate: String, msg: String)
    fun onError(code: Int, msg: String)
    fun onClose(closeType: Captcha.CloseType)
}

class CaptchaConfiguration private constructor(val captchaId: String?, val listener: CaptchaListener?, val context: Context?) {
    enum class ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    /** Size, mode, timeout and debug change nothing on this stand-in's card. */
    class Builder {
        private var captchaId: String? = null
        private var listener: CaptchaListener? = null

        fun captchaId(id: String?) = apply { captchaId = id }
        fun size(size: String) = this
        fun mode(mode: ModeType) = this
        fun listener(listener: CaptchaListener?) = apply { this.listener = listener }
        fun timeout(millis: Long) = this
        fun debug(debug: Boolean) = this
        fun build(context: Context?) = CaptchaConfiguration(captchaId, listener, context)
    }
}
