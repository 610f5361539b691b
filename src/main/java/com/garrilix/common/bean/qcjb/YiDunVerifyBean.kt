package com.garrilix.common.bean.qcjb

/** The server's check of a captcha answer; when [result] is not true, whether the captcha must start over and why. */
class YiDunVerifyBean {
    class Result(
        private val result: Boolean? = false,
        private val captcha_verify_out: Boolean? = false,
        private val captcha_verify_out_text: String? = null
    ) {
        fun getResult() = result
        fun getCaptcha_verify_out() = captcha_verify_out
        fun getCaptcha_verify_out_text() = captcha_verify_out_text
    }
}
