// Stand-in for the quiz and wallet part of the app's backend: routes on BackendServer over one player's in-memory state.
package standin

import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.util.UUID

/**
 * One player's quiz and wallet; money in yuan. Lives come back one per [lifeEvery] ms up to [maxLives].
 * The limited challenge (status 1 open, 2 running, 3 passed with a reward, 4 reward withdrawn) runs
 * [challengeMs]; its reward, one yuan a level, waits [adoptMs] to be withdrawn. Auth codes and tokens
 * are taken once each. [shift] moves this server's clock, e.g. to another day.
 */
class QuizBackend(private val server: BackendServer) {
    class Rule(val id: Int, val money: BigDecimal, val needLevel: Int, val phone: Boolean, val captcha: Boolean, val video: Boolean)
    class Task(val id: Int, val tab: Int, val type: Int, val title: String, val red: BigDecimal, val done: () -> Boolean)
    class Payout(val nickname: String, val money: BigDecimal, val way: Int, val time: Long, val title: String)
    private class Refused(msg: String) : Exception(msg)

    @Volatile var shift = 0L
    var balance = BigDecimal("0.50")
    var lives = 5
    val maxLives = 5
    val lifeEvery = 10 * 60_000L
    private var lifeSince = 0L
    val videoNum = 3
    val videosPerDay = 5
    var freeOpen = true
    var levels = 0
    private var day = -1L
    private var videosUsed = 0
    private var freeUsed = 0
    private var levelsToday = 0
    private var withdrawsToday = 0
    private val claimedToday = mutableSetOf<Int>()
    private val claimed = mutableSetOf<Int>()
    var signedDays = 0
    private var lastSignDay = -10L
    val signGold = listOf("0.05", "0.08", "0.10", "0.12", "0.15", "0.18", "0.30").map(::BigDecimal)
    var status = 1
    var bmCount = 0
    var cgNum = 0
    private var bestCg = 0
    var reward: BigDecimal = BigDecimal.ZERO
    val challengeMs = 30 * 60_000L
    val adoptMs = 24 * 3600_000L
    private var endsAt = 0L
    private var adoptUntil = 0L
    private var withdrawnDay = 0L
    var phoneBound = false
    var wxBound = false
    var zfbBound = false
    private val usedCodes = mutableSetOf<String>()
    /** The SMS codes sent, by phone, until one is verified. */
    val smsCodes = mutableMapOf<String, String>()
    val captchaId = "standin-captcha"
    private var captchaPassed = false
    private var captchaFailures = 0
    private var pending: Int? = null
    val rules = listOf(
        Rule(1, BigDecimal("0.10"), 0, false, false, false),
        Rule(2, BigDecimal("0.30"), 3, true, false, true),
        Rule(3, BigDecimal("1.00"), 10, true, true, true)
    )
    private val withdrawn = mutableSetOf<Int>()
    /** Everyone's withdrawals, newest first; the player's own are named "我". */
    val payouts = mutableListOf(Payout("王**", BigDecimal("30.00"), 1, 0, "闯关奖励"), Payout("刘**", BigDecimal("1.00"), 2, 0, "等级提现"))
    /** The other players in the ranking, by levels passed in one challenge. */
    val players = mutableMapOf("李**" to 120, "张**" to 86, "陈**" to 45)
    val tasks = listOf(
        Task(1, 1, 1, "每日签到", BigDecimal("0.05")) { lastSignDay == day },
        Task(2, 1, 2, "今日闯过3关", BigDecimal("0.10")) { levelsToday >= 3 },
        Task(3, 1, 8, "今日提现1次", BigDecimal("0.10")) { withdrawsToday >= 1 },
        Task(4, 2, 4, "累计闯过10关", BigDecimal("0.30")) { levels >= 10 },
        Task(5, 2, 7, "报名限时闯关", BigDecimal("0.20")) { bmCount >= 1 }
    )

    init {
        server.pages["rules"] = "活动规则"
        route("/answer/home") { _, base -> home(base) }
        route("/answer/signInList") { _, _ -> signInList() }
        route("/answer/signIn") { _, _ -> signIn() }
        route("/answer/rolling") { _, _ -> mapOf("broadcastList" to payouts.take(10).map { mapOf("nickname" to it.nickname, "money" to money(it.money)) }) }
        route("/answer/rank") { _, _ -> rank() }
        route("/answer/qyResult") { _, _ -> mapOf("bm_cg_status" to (if (status == 3) 5 else if (status == 1 && bmCount > 0) 2 else 0), "cg_num" to cgNum, "money" to money(reward)) }
        route("/answer/qyStart") { _, _ -> join() }
        route("/answer/pass") { f, _ -> pass(f["qy"] == "1") }
        route("/answer/takeLives") { _, _ -> takeLives() }
        // The auth string carries no sign or sign_type parameter, unlike an authInfo string built
        // for the Alipay SDK's account authorization, which the server signs with the app's
        // private key.
        route("/answer/alipayAuth") { _, _ -> mapOf("auth_str" to "apiname=com.alipay.account.auth&app_id=standin&target_id=" + UUID.randomUUID()) }
        route("/answer/bindPhone") { f, _ -> take(f["auth_code"]); phoneBound = true; true }
        route("/answer/withdraw") { f, _ -> withdrawReward(f["type"]) }
        route("/answer/tasks") { f, _ -> mapOf("taskList" to tasks.filter { it.tab == f["type"]?.toIntOrNull() }.map { task(it) }) }
        route("/answer/reward") { f, _ -> claim(f["task_id"]) }
        route("/wallet/data") { _, base -> wallet(base) }
        route("/wallet/withdraw") { f, _ -> withdraw(f) }
        route("/wallet/bindWx") { f, _ -> take(f["code"]); wxBound = true; true }
        route("/wallet/bindAlipay") { f, _ -> take(f["auth_code"]); zfbBound = true; true }
        route("/wallet/verifyPhone") { f, _ -> if (f["app_name"].isNullOrEmpty()) refuse("认证失败"); take(f["token"]); phoneBound = true; true }
        route("/wallet/captcha") { f, _ -> captcha(f) }
        route("/wallet/captchaFail") { _, _ -> captchaFailed() }
        route("/wallet/records") { _, _ -> mapOf("list" to payouts.filter { it.nickname == "我" }.map { mapOf("money" to money(it.money), "way" to it.way, "time" to it.time, "title" to it.title) }) }
        route("/user/sendSms") { f, _ -> sendSms(f["phone"]) }
        route("/user/verifySms") { f, _ -> val p = f["phone"]; if (p == null || f["code"] == null || smsCodes[p] != f["code"]) refuse("验证码错误"); smsCodes.remove(p); phoneBound = true; true }
    }

    fun now() = System.currentTimeMillis() + shift

    private fun route(path: String, body: (Map<String, String>, String) -> Any?) = server.mount(path) { ex ->
        val form = server.form(ex)
        val (code, result, msg) = synchronized(this) {
            try { settle(); Triple(200, body(form, server.base(ex)), "ok") } catch (e: Refused) { Triple(400, null, e.message!!) }
        }
        server.answer(ex, code, result, msg)
    }

    private fun refuse(msg: String): Nothing = throw Refused(msg)

    private fun money(m: BigDecimal) = m.setScale(2).toPlainString()

    /** Brings the state to now: a new day's counters, lives come back, a challenge ends, a reward expires. */
    private fun settle() {
        val now = now()
        val today = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay()
        if (today != day) {
            day = today; videosUsed = 0; freeUsed = 0; levelsToday = 0; withdrawsToday = 0; claimedToday.clear()
        }
        if (lastSignDay < today - 1 || (signedDays == 7 && lastSignDay < today)) signedDays = 0
        val back = ((now - lifeSince) / lifeEvery).toInt()
        if (lives < maxLives && back > 0) { lives = minOf(maxLives, lives + back); lifeSince += back * lifeEvery }
        if (lives >= maxLives) lifeSince = now
        if (status == 2 && now >= endsAt) {
            if (cgNum > 0) { status = 3; reward = BigDecimal(cgNum); adoptUntil = endsAt + adoptMs } else status = 1
        }
        if (status == 3 && now >= adoptUntil) { status = 1; reward = BigDecimal.ZERO }
        if (status == 4 && today > withdrawnDay) status = 1
    }

    private fun home(base: String): Map<String, Any?> {
        val now = now()
        val left = if (status == 2) ((endsAt - now + 999) / 1000).toInt() else 0
        val locked = rules.filter { it.id !in withdrawn && levels < it.needLevel }.minByOrNull { it.needLevel }
        val routine = rules.filter { it.id !in withdrawn && levels >= it.needLevel }.map { it.money - balance }.filter { it.signum() > 0 }.minOrNull()
        return mapOf(
            "bmCgStatus" to status, "bm_count" to bmCount,
            "cgingInfo" to mapOf("cgNum" to cgNum, "remainingTime" to left, "sjjsb_time" to left),
            "live" to mapOf(
                "lives" to lives, "next_live_time" to (if (lives < maxLives) ((lifeSince + lifeEvery - now + 999) / 1000).toInt() else -1),
                "video_day_num" to videosPerDay - videosUsed, "video_num" to videoNum,
                "free_power_num" to (if (freeUsed == 0) 1 else 0), "free_power_num_admin" to (if (freeOpen) "1" else "0")
            ),
            "withdrawalLimit" to money(balance),
            "cgadopt" to (if (status == 3) ((adoptUntil - now) / 1000).toInt() else 0),
            "drawRule" to mapOf("money" to money(locked?.money ?: BigDecimal.ZERO), "num" to (locked?.needLevel?.minus(levels) ?: 0), "routine_money" to money(routine ?: BigDecimal.ZERO)),
            "bind_phone" to phoneBound,
            "is_task_tip" to tasks.any { taskStatus(it) == 1 },
            "ctivity_rules_link" to base + "page/rules"
        )
    }

    private fun signInList() = mapOf(
        "signed_finish" to (signedDays == 7),
        "daily_gold" to signGold.mapIndexed { i, gold ->
            val dayNo = i + 1
            mapOf("day" to dayNo, "gold" to money(gold), "is_signed" to (if (dayNo <= signedDays) 1 else 0),
                "is_today" to (dayNo == (if (lastSignDay == day) signedDays else signedDays + 1)))
        }
    )

    private fun signIn(): Map<String, Any> {
        if (lastSignDay == day) refuse("今日已签到")
        signedDays++
        lastSignDay = day
        val gold = signGold[signedDays - 1]
        balance += gold
        return mapOf("gold" to money(gold), "days" to signedDays)
    }

    private fun rank(): Map<String, Any> {
        val all = (players + ("我" to bestCg)).entries.sortedByDescending { it.value }
        return mapOf(
            "rank_list" to all.take(10).mapIndexed { i, e -> mapOf("rank" to i + 1, "nickname" to e.key, "cg_num" to e.value) },
            "my_rank" to all.indexOfFirst { it.key == "我" } + 1, "my_cg_num" to bestCg
        )
    }

    private fun join(): String {
        if (status == 3) refuse("请先提现闯关奖励")
        if (status != 2) { status = 2; bmCount++; cgNum = 0; endsAt = now() + challengeMs }
        return "1"
    }

    /** A level passed: in the challenge it counts toward the reward; otherwise it takes a life and pays a red packet. */
    private fun pass(qy: Boolean): Map<String, Any> {
        if (qy) {
            if (status != 2) refuse("闯关未开始")
            cgNum++
            bestCg = maxOf(bestCg, cgNum)
            return mapOf("gold" to money(BigDecimal.ZERO), "balance" to money(balance), "red_msg" to "已闯${cgNum}关")
        }
        if (lives <= 0) refuse("体力不足")
        lives--
        levels++
        levelsToday++
        val gold = BigDecimal("0.02")
        balance += gold
        return mapOf("gold" to money(gold), "balance" to money(balance), "red_msg" to "第${levels}关")
    }

    /** Free energy: the day's free take first (when open), then one of the day's videos. */
    private fun takeLives(): Map<String, Int> {
        when {
            freeOpen && freeUsed == 0 -> freeUsed++
            videosUsed < videosPerDay -> videosUsed++
            else -> refuse("可领取的体力值已领取完毕")
        }
        lives += videoNum
        return mapOf("num" to videoNum, "lives" to lives)
    }

    private fun take(code: String?) {
        if (code.isNullOrEmpty() || !usedCodes.add(code)) refuse("授权无效")
    }

    private fun pay(money: BigDecimal, way: Int, title: String) {
        payouts.add(0, Payout("我", money, way, now(), title))
        withdrawsToday++
    }

    private fun withdrawReward(type: String?): Map<String, String> {
        if (status != 3) refuse("没有可提现的闯关奖励")
        if (!phoneBound) refuse("请先绑定手机号")
        val way = type?.toIntOrNull()?.takeIf { it == 1 || it == 2 } ?: refuse("请选择提现方式")
        pay(reward, way, "闯关奖励")
        val paid = reward
        reward = BigDecimal.ZERO
        status = 4
        withdrawnDay = day
        return mapOf("money" to money(paid))
    }

    private fun taskStatus(t: Task) = if (t.id in (if (t.tab == 1) claimedToday else claimed)) 2 else if (t.done()) 1 else 0

    private fun task(t: Task) = mapOf("id" to t.id, "type" to t.type, "title" to t.title, "red" to money(t.red), "status" to taskStatus(t))

    private fun claim(id: String?): Map<String, String> {
        val t = tasks.find { it.id.toString() == id } ?: refuse("没有这个任务")
        if (taskStatus(t) != 1) refuse("任务未完成或已领取")
        (if (t.tab == 1) claimedToday else claimed).add(t.id)
        balance += t.red
        return mapOf("red" to money(t.red))
    }

    private fun wallet(base: String) = mapOf(
        "money" to money(balance), "bind_wx" to wxBound, "bind_zfb" to zfbBound,
        "level_withdraw" to mapOf("title" to "等级提现", "desc" to "闯过的关越多，可提现的金额越大", "rule_list" to rules.map { r ->
            mapOf(
                "withdraw_id" to r.id, "money" to money(r.money), "money_text" to money(r.money) + "元",
                "need_level" to r.needLevel, "user_level" to levels, "describe" to "闯过${r.needLevel}关可提现",
                "is_finish" to (r.id in withdrawn),
                "withdraw_status" to (if (r.id in withdrawn) 3 else if (levels >= r.needLevel) 2 else 1),
                "is_verify_phone" to (if (r.phone && !phoneBound) 1 else 0),
                "is_verify_captcha" to r.captcha, "captcha_id" to (if (r.captcha) captchaId else ""), "verify_mode" to "MODE_CAPTCHA",
                "jlsp_num" to (if (r.video) 1 else 0)
            )
        }),
        "bmCgStatus" to status, "lives" to lives, "video_day_num" to videosPerDay - videosUsed, "video_num" to videoNum,
        "free_power_num" to (if (freeUsed == 0) 1 else 0), "free_power_num_admin" to (if (freeOpen) "1" else "0"),
        "is_need_live_video" to !(freeOpen && freeUsed == 0), "ctivity_rules_link" to base + "page/rules"
    )

    /** Stage "1" asks to withdraw a rule's money; stage "2" (after the captcha, when the rule has one) pays it out. */
    private fun withdraw(f: Map<String, String>): Map<String, String> {
        val r = rules.find { it.id.toString() == f["withdraw_id"] } ?: refuse("没有这个提现档位")
        if (r.id in withdrawn) refuse("该档位已提现")
        if (levels < r.needLevel) refuse("闯过${r.needLevel}关才可提现")
        when (f["type"]) {
            "1" -> if (!wxBound) refuse("请先绑定微信")
            "2" -> if (!zfbBound) refuse("请先绑定支付宝")
            else -> refuse("请选择提现方式")
        }
        if (balance < r.money) refuse("账户余额不足")
        if (r.phone && !phoneBound) refuse("请先验证手机号")
        val m = money(r.money)
        if (f["stage"] == "1") {
            pending = r.id
            captchaPassed = false
            return mapOf("money" to m, "withdraw_tips_title" to "提现申请已提交", "withdraw_tips" to "")
        }
        if (f["stage"] != "2" || pending != r.id) refuse("请先申请提现")
        if (r.captcha && !captchaPassed) refuse("请先完成安全验证")
        pending = null
        balance -= r.money
        withdrawn += r.id
        pay(r.money, f["type"]!!.toInt(), "等级提现")
        return mapOf("money" to m, "withdraw_tips_title" to "提现成功", "withdraw_tips" to "已提现到" + (if (f["type"] == "1") "微信" else "支付宝"))
    }

    private fun captcha(f: Map<String, String>): Map<String, Any> {
        if (f["captcha_id"] != captchaId || f["validate"].isNullOrEmpty()) return captchaFailed()
        captchaPassed = true
        captchaFailures = 0
        return mapOf("result" to true)
    }

    /** Each failure counts; the third in a row ends the captcha, which must start over. */
    private fun captchaFailed(): Map<String, Any> {
        val out = ++captchaFailures >= 3
        if (out) captchaFailures = 0
        return mapOf("result" to false, "captcha_verify_out" to out, "captcha_verify_out_text" to if (out) "验证失败次数过多，请重新验证" else "验证失败，请重试")
    }

    /** The stand-in SMS gateway: the code goes to the log (as a text to the phone would) and the answer names the phone. */
    private fun sendSms(phone: String?): String {
        if (phone == null || !phone.matches(Regex("1\\d{10}"))) refuse("手机号不正确")
        smsCodes[phone] = (100000..999999).random().toString().also { android.util.Log.i("StandinSms", "code $it sent to $phone") }
        return phone
    }
}
