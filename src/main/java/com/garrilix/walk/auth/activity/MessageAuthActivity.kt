package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerifyEvent
import com.garrilix.common.network.request
import com.garrilix.common.utils.ToastHelper
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * Verifies the user's phone by an SMS code, when one-click auth cannot: the code is sent, the user types
 * it, and it is checked; a passed check posts UserVerifyEvent(true) for the page that asked and closes.
 */
class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        val phone = findViewById<EditText>(R.id.phoneEt)
        val code = findViewById<EditText>(R.id.codeEt)
        findViewById<TextView>(R.id.sendTv).setOnClickListener {
            request().sendSms(phone.text.toString().trim()) { sent ->
                if (sent == null) return@sendSms ToastHelper.show("验证码发送失败，请检查手机号")
                ToastHelper.show("验证码已发送")
            }
        }
        findViewById<TextView>(R.id.submitTv).setOnClickListener {
            request().verifySms(phone.text.toString().trim(), code.text.toString().trim()) { ok ->
                if (ok != true) return@verifySms ToastHelper.show("验证码错误")
                EventBus.getDefault().post(UserVerifyEvent(true))
                finish()
            }
        }
    }
}
