package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.bean.qcjb.AnswerHomeBean
import com.garrilix.common.bean.qcjb.AnswerQYResultBean
import com.garrilix.common.bean.qcjb.AnswerRankBean
import com.garrilix.common.bean.qcjb.AnswerRollingBean
import com.garrilix.common.bean.qcjb.AnswerSignInBean
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.SignInResultBean
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.qcjb.TaskRewardBean
import com.garrilix.common.bean.qcjb.WithdrawRecordBean
import com.garrilix.common.bean.qcjb.WithdrawResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.CheckListBean
import com.garrilix.common.bean.WifiListBean
import com.garrilix.common.bean.walk.FlipCardBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.common.model.walk.ToolWifiSecurityCheckModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Objects
import java.util.concurrent.Executors
import unnamed.ResultCallback

fun request(): Api = Api

/**
 * The app's backend client. Each call is one HTTP request to [baseUrl]; the answer is the JSON
 * envelope {"code":200,"msg":…,"result":…}, whose result reaches the callback on the main thread.
 * A failed call (no server, HTTP error, another code, unreadable JSON) hands the callback null.
 */
object Api {
    private const val TAG = "Api"

    /** The backend's base URL, read at each call; when null the system property "wifixld.backend" is used. */
    @JvmStatic
    var baseUrl: String? = null

    private val gson = Gson()
    private val io = Executors.newCachedThreadPool { Thread(it, "api").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    // The WiFi page, the app's remote settings and the card-flip game.
    fun wifiList(cb: ResultCallback<WifiListBean?>) = call("wifi/list", null, WifiListBean::class.java, cb)
    fun checkList(cb: ResultCallback<CheckListBean?>) = call("wifi/checkList", null, CheckListBean::class.java, cb)
    /** The security check of the network in use: [ssid] its name ("" when unknown), [wifi] whether it is a WiFi. */
    fun wifiSecurityCheck(ssid: String, wifi: Boolean, cb: ResultCallback<ToolWifiSecurityCheckModel.Result?>) =
        call("wifi/securityCheck", mapOf("ssid" to ssid, "wifi" to if (wifi) "1" else "0"), ToolWifiSecurityCheckModel.Result::class.java, cb)
    fun appConfig(cb: ResultCallback<AppConfigBean?>) = call("app/config", null, AppConfigBean::class.java, cb)
    fun flipInfo(cb: ResultCallback<FlipCardBean?>) = call("walk/flipInfo", null, FlipCardBean::class.java, cb)
    fun flipCard(cb: ResultCallback<FlipCardBean?>) = call("walk/flip", emptyMap(), FlipCardBean::class.java, cb)

    fun toolSetting(cb: ResultCallback<ToolWalkUserModel.Result?>) =
        call("tool/setting", null, ToolWalkUserModel.Result::class.java, cb)

    fun newVersion(version: String, cb: ResultCallback<UpdateInfoBean?>) =
        call("app/newVersion", mapOf("version" to version), UpdateInfoBean::class.java, cb)

    /** The answer carries nothing, so the callback always gets null, once the call is over. */
    fun clearUser(cb: ResultCallback<Objects?>) = call("user/clear", emptyMap(), null, cb)

    // The quiz (answer) and its wallet.
    fun answerHome(cb: ResultCallback<AnswerHomeBean.Result?>) = call("answer/home", null, AnswerHomeBean.Result::class.java, cb)
    fun signInList(cb: ResultCallback<AnswerSignInBean.Result?>) = call("answer/signInList", null, AnswerSignInBean.Result::class.java, cb)
    fun signIn(cb: ResultCallback<SignInResultBean.Result?>) = call("answer/signIn", emptyMap(), SignInResultBean.Result::class.java, cb)
    fun rolling(cb: ResultCallback<AnswerRollingBean.Result?>) = call("answer/rolling", null, AnswerRollingBean.Result::class.java, cb)
    fun rank(cb: ResultCallback<AnswerRankBean.Result?>) = call("answer/rank", null, AnswerRankBean.Result::class.java, cb)
    fun qyResult(cb: ResultCallback<AnswerQYResultBean.Result?>) = call("answer/qyResult", null, AnswerQYResultBean.Result::class.java, cb)
    /** Joins the limited challenge; "1" once joined. */
    fun qyStart(cb: ResultCallback<String?>) = call("answer/qyStart", emptyMap(), String::class.java, cb)
    /** A level passed, in the limited challenge when [qy]; its red packet. */
    fun passLevel(qy: Boolean, cb: ResultCallback<RedPackageBean?>) = call("answer/pass", mapOf("qy" to if (qy) "1" else "0"), RedPackageBean::class.java, cb)
    fun takeLives(cb: ResultCallback<TakeLivesBean.Result?>) = call("answer/takeLives", emptyMap(), TakeLivesBean.Result::class.java, cb)
    fun alipayAuth(cb: ResultCallback<AlipayAuthBean.Result?>) = call("answer/alipayAuth", emptyMap(), AlipayAuthBean.Result::class.java, cb)
    fun bindPhone(authCode: String, cb: ResultCallback<Boolean?>) = call("answer/bindPhone", mapOf("auth_code" to authCode), Boolean::class.javaObjectType, cb)
    /** Withdraws the limited challenge's reward; [type] 1 WeChat, 2 Alipay. */
    fun answerWithdraw(type: String, cb: ResultCallback<WithdrawResultBean.Result?>) = call("answer/withdraw", mapOf("type" to type), WithdrawResultBean.Result::class.java, cb)
    fun taskList(type: String, cb: ResultCallback<GameTaskBean.Result?>) = call("answer/tasks?type=" + type, null, GameTaskBean.Result::class.java, cb)
    fun receiveReward(taskId: String, cb: ResultCallback<TaskRewardBean.Result?>) = call("answer/reward", mapOf("task_id" to taskId), TaskRewardBean.Result::class.java, cb)
    fun walletData(cb: ResultCallback<AnswerWithdrawBean.Result?>) = call("wallet/data", null, AnswerWithdrawBean.Result::class.java, cb)
    /** [stage] "1" asks, "2" pays out; [type] 1 WeChat, 2 Alipay. */
    fun withdraw(stage: String, withdrawId: String, type: String, cb: ResultCallback<WithdrawResultBean.Result?>) =
        call("wallet/withdraw", mapOf("stage" to stage, "withdraw_id" to withdrawId, "type" to type), WithdrawResultBean.Result::class.java, cb)
    fun bindWx(code: String, cb: ResultCallback<Boolean?>) = call("wallet/bindWx", mapOf("code" to code), Boolean::class.javaObjectType, cb)
    fun bindAlipay(authCode: String, cb: ResultCallback<Boolean?>) = call("wallet/bindAlipay", mapOf("auth_code" to authCode), Boolean::class.javaObjectType, cb)
    fun verifyPhone(token: String, appName: String, cb: ResultCallback<Boolean?>) = call("wallet/verifyPhone", mapOf("token" to token, "app_name" to appName), Boolean::class.javaObjectType, cb)
    fun yiDunVerify(validate: String, captchaId: String, cb: ResultCallback<YiDunVerifyBean.Result?>) =
        call("wallet/captcha", mapOf("validate" to validate, "captcha_id" to captchaId), YiDunVerifyBean.Result::class.java, cb)
    fun yiDunVerifyFail(cb: ResultCallback<YiDunVerifyBean.Result?>) = call("wallet/captchaFail", emptyMap(), YiDunVerifyBean.Result::class.java, cb)
    fun withdrawRecords(cb: ResultCallback<WithdrawRecordBean.Result?>) = call("wallet/records", null, WithdrawRecordBean.Result::class.java, cb)
    /** Sends an SMS code to [phone]; the answer is the phone it went to, null when it could not be sent. */
    fun sendSms(phone: String, cb: ResultCallback<String?>) = call("user/sendSms", mapOf("phone" to phone), String::class.java, cb)
    fun verifySms(phone: String, code: String, cb: ResultCallback<Boolean?>) = call("user/verifySms", mapOf("phone" to phone, "code" to code), Boolean::class.javaObjectType, cb)
    /** The walking home: {"rta":{rta_is_tx, zfb_rta_switch}, "rows":[{"type":…, …}]}, rows empty for no user. */
    fun homePage(cb: ResultCallback<JsonObject?>) = call("home/page", null, JsonObject::class.java, cb)

    /** {"is_rta_target": whether this user is an Alipay target}. */
    fun rtaTarget(cb: ResultCallback<JsonObject?>) = call("home/rta", emptyMap(), JsonObject::class.java, cb)

    /** The Alipay target's one withdrawal: {"money": yuan}. */
    fun rtaWithdraw(cb: ResultCallback<JsonObject?>) = call("home/rtaWithdraw", emptyMap(), JsonObject::class.java, cb)

    fun homeSignIn(cb: ResultCallback<SignRewardBean?>) = call("home/sign", emptyMap(), SignRewardBean::class.java, cb)

    fun flowReward(cb: ResultCallback<FlowRewardBean?>) = call("home/flow", emptyMap(), FlowRewardBean::class.java, cb)

    fun withdrawInfo(cb: ResultCallback<HomeWithdrawMoneyInfo?>) = call("home/withdrawInfo", null, HomeWithdrawMoneyInfo::class.java, cb)

    /** The gold total; with [claim] the walking gold is taken into it first. */
    fun gold(claim: Boolean, cb: ResultCallback<GoldBean?>) = call("home/gold", if (claim) emptyMap() else null, GoldBean::class.java, cb)

    /** Takes a ready header task's gold: {"gold": total, "tasks": [header tasks]}. */
    fun headerTask(id: Int, cb: ResultCallback<JsonObject?>) = call("home/headerTask", mapOf("id" to "$id"), JsonObject::class.java, cb)

    /** GETs [path] when [form] is null, else POSTs the form; parses the envelope's result as [type]. */
    private fun <T> call(path: String, form: Map<String, String>?, type: Type?, cb: ResultCallback<T?>) {
        io.execute {
            val result: T? = try {
                val body = JsonParser.parseString(fetch(path, form)).asJsonObject
                val code = body.get("code")?.asInt
                if (code != 200) throw IllegalStateException("$path: code $code ${body.get("msg")}")
                val data = body.get("result")
                if (type == null || data == null || data.isJsonNull) null else gson.fromJson<T>(data, type)
            } catch (e: Exception) {
                Log.w(TAG, "$path failed", e)
                null
            }
            main.post { cb.onResult(result) }
        }
    }

    private fun fetch(path: String, form: Map<String, String>?): String {
        val base = baseUrl ?: System.getProperty("wifixld.backend") ?: throw IllegalStateException("no backend URL set")
        val conn = URL(base.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 15_000
            if (form != null) {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                val body = form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
                conn.outputStream.use { it.write(body.toByteArray()) }
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw IllegalStateException("$path: HTTP ${conn.responseCode}")
            return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }
}
