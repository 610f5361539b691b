/*
 * Backs the wallet screen. Every result lives in a private MutableLiveData and is exposed as a
 * read-only LiveData by a getter function, so only this class posts values. Each method fires one
 * server call through request() and posts its answer in the callback. Binding WeChat is split in
 * two: bindWechat only starts sign-in, and the returned code must then be passed to bindWx.
 * Captcha answers are split into a passed stream and an error stream.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.event.AdPosition
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Status
import com.garrilix.common.network.request
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import standin.WeChatSignIn

/** The wallet: balance, withdraw rules and the steps of a withdrawal. A failed call gives null (false for the Boolean results). */
class UserWalletViewModel : BaseViewModel() {
    /**
     * Wrapped in Resource so a failed load, Resource(ERROR, null), can be told apart from loaded
     * data.
     */
    private val wallet = MutableLiveData<Resource<AnswerWithdrawBean.Result?>>()
    private val withdraw = MutableLiveData<WithdrawResultBean.Result?>()
    private val joinActivity = MutableLiveData<String?>()
    private val takeLives = MutableLiveData<TakeLivesBean.Result?>()
    private val bindWx = MutableLiveData<Boolean>()
    private val phoneVerify = MutableLiveData<Boolean>()
    /**
     * Its type is non-null because only a passed captcha is ever posted here.
     */
    private val yiDunVerify = MutableLiveData<YiDunVerifyBean.Result>()
    private val yiDunError = MutableLiveData<YiDunVerifyErrorBean.Result?>()

    fun walletResult(): LiveData<Resource<AnswerWithdrawBean.Result?>> = wallet
    fun withdrawResult(): LiveData<WithdrawResultBean.Result?> = withdraw
    /** "1" once the limited challenge is joined. */
    fun joinActivityResult(): LiveData<String?> = joinActivity
    fun takeLivesResult(): LiveData<TakeLivesBean.Result?> = takeLives
    fun bindWxResult(): LiveData<Boolean> = bindWx
    fun phoneVerifyResult(): LiveData<Boolean> = phoneVerify
    fun yiDunVerifyResult(): LiveData<YiDunVerifyBean.Result> = yiDunVerify
    fun yiDunVerifyError(): LiveData<YiDunVerifyErrorBean.Result?> = yiDunError

    /**
     * A null answer becomes Resource(ERROR, null); anything else becomes Resource.success.
     */
    fun loadWalletData() = request().walletData { wallet.value = if (it == null) Resource(Status.ERROR, null) else Resource.success(it) }

    fun takeLives() = request().takeLives { takeLives.value = it }

    fun joinActivity() = request().qyStart { joinActivity.value = it }

    /** Starts WeChat sign-in; its code comes back as a BindWXEvent for the wallet, which hands it to [bindWx]. */
    @Suppress("UNUSED_PARAMETER")
    fun bindWechat(activity: FragmentActivity) = WeChatSignIn.authorize(AdPosition.USER_WALLET.toString())

    /**
     * A null (failed) answer is posted as false.
     */
    fun bindWx(code: String) = request().bindWx(code) { bindWx.value = it == true }

    /** [stage] "1" asks, "2" pays out; [type] 1 WeChat, 2 Alipay. */
    fun withdraw(stage: String, withdrawId: String, type: String) = request().withdraw(stage, withdrawId, type) { withdraw.value = it }

    /** A passed captcha goes to yiDunVerifyResult, a refused one to yiDunVerifyError. */
    fun yiDunVerify(validate: String, captchaId: String) = request().yiDunVerify(validate, captchaId) {
        // it?.getResult() == true is false when the answer is null and when result is null or
        // false. All of those cases go to captchaError.
        if (it?.getResult() == true) yiDunVerify.value = it else captchaError(it)
    }

    /**
     * Whatever the failure report returns, a null answer included, an error is posted.
     */
    fun yiDunVerifyFail() = request().yiDunVerifyFail { captchaError(it) }

    private fun captchaError(it: YiDunVerifyBean.Result?) {
        // With a null answer, captcha_verify_out is null and the text falls back to the default
        // message. A non-null answer whose text is null also gets the default.
        yiDunError.value = YiDunVerifyErrorBean.Result(it?.getCaptcha_verify_out(), it?.getCaptcha_verify_out_text() ?: "验证失败，请重试")
    }

    /**
     * A null (failed) answer is posted as false.
     */
    fun verifyPhone(accessToken: String, appName: String) = request().verifyPhone(accessToken, appName) { phoneVerify.value = it == true }
}
