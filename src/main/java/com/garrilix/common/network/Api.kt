package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.CheckListBean
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.common.bean.WifiListBean
import com.garrilix.common.bean.walk.FlipCardBean
import com.garrilix.common.model.walk.ToolWalkUserModel
import com.garrilix.common.model.walk.ToolWifiSecurityCheckModel
import com.google.gson.Gson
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
