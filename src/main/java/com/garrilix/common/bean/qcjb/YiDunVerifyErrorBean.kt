package com.garrilix.common.bean.qcjb

/** A failed captcha: whether it must start over, and the text to show. */
class YiDunVerifyErrorBean {
    class Result(private val captcha_verify_out: Boolean? = false, private val captcha_verify_out_text: String? = null) {
        fun getCaptcha_verify_out() = captcha_verify_out
        fun getCaptcha_verify_out_text() = captcha_verify_out_text
    }
}
