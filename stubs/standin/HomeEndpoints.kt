// Part of the stand-in backend (stubs/standin): the walking home's calls under /home/, with the user's gold and tasks in memory.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler

/**
 * The home page's rows are built from this state at each call (none while the server has no user); the
 * reward calls move gold into [gold] and refuse what is used up. `/home/h5/<name>` is a task's page.
 */
class HomeEndpoints(private val server: BackendServer) : HttpHandler {
    /** A header task: [times] counts down to 1 (ready); taking it starts it at [wait] again. */
    class HeaderTask(val id: Int, val gold: Int, val wait: Int, var times: Int)

    /** A task list row: [countdown] seconds until it can be done again. */
    class Task(val id: Int, val title: String, val gold: Int, var countdown: Int, val page: String, val need_num: Int = 0)

    @Volatile var gold = 1000
    /** The walking gold not taken yet. */
    @Volatile var stepGold = 30
    @Volatile var signGold = 100
    @Volatile var signed = false
    @Volatile var flowGold = 50
    @Volatile var flowLeft = 3
    /** Icon paths on this server, "" for none. */
    @Volatile var floatIcon = "img/pfhb.png"
    @Volatile var thousandsIcon = "img/cgpfrk.png"
    @Volatile var baiyuanGuide = true
    @Volatile var redTime = 65
    @Volatile var videoWait = 30
    @Volatile var lotteryLeft = 5
    @Volatile var rtaIsTx = false
    @Volatile var rtaSwitch = true
    @Volatile var rtaTarget = true
    @Volatile var rtaMoney = "0.30"
    @Volatile var rtaPaid = false
    val headerTasks = mutableListOf(HeaderTask(1, 20, 30, 1), HeaderTask(2, 40, 60, 45))
    val tasks = mutableListOf(Task(1, "阅读资讯", 30, 0, "news"), Task(2, "成语闯关", 50, 90, "chengyu", 10))

    override fun handle(ex: HttpExchange) = synchronized(this) {
        val base = server.base(ex)
        val path = ex.requestURI.path.removePrefix("/home/")
        val form = server.form(ex)
        when (path) {
            "page" -> server.answer(ex, 200, page(base))
            "rta" -> server.answer(ex, 200, mapOf("is_rta_target" to rtaTarget))
            "rtaWithdraw" -> if (!rtaTarget || rtaPaid) server.answer(ex, 400, null, "no withdrawal for this user") else {
                rtaPaid = true
                server.answer(ex, 200, mapOf("money" to rtaMoney))
            }
            "sign" -> if (signed) server.answer(ex, 400, null, "signed in today") else {
                signed = true
                gold += signGold
                server.answer(ex, 200, mapOf("gold" to signGold))
            }
            "flow" -> if (flowLeft <= 0) server.answer(ex, 400, null, "no red packet left") else {
                flowLeft--
                gold += flowGold
                server.answer(ex, 200, mapOf("gold" to flowGold))
            }
            "withdrawInfo" -> server.answer(ex, 200, mapOf("gold" to gold, "money" to money()))
            "gold" -> {
                if (ex.requestMethod == "POST") gold += stepGold.also { stepGold = 0 }
                server.answer(ex, 200, mapOf("gold" to gold))
            }
            "headerTask" -> {
                val task = headerTasks.find { it.id == form["id"]?.toIntOrNull() }
                if (task == null || task.times > 1) server.answer(ex, 400, null, "not ready") else {
                    gold += task.gold
                    task.times = task.wait
                    server.answer(ex, 200, mapOf("gold" to gold, "tasks" to headerTasks))
                }
            }
            else -> if (path.startsWith("h5/")) server.send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>${path.removePrefix("h5/")}</h1></body></html>".toByteArray())
            else server.send(ex, 404, "text/plain", "no such call".toByteArray())
        }
    }

    private fun money() = "%.2f".format(gold / 10000.0)

    private fun page(base: String): Map<String, Any> {
        if (server.user == null) return mapOf("rows" to emptyList<Any>())
        val icon = { p: String -> if (p.isEmpty()) "" else base + p }
        val h5 = { name: String -> base + "home/h5/" + name }
        val header = mapOf(
            "gold" to gold, "kf_url" to h5("feedback"), "pfhb_icon" to icon(floatIcon), "cgpfrk_icon" to icon(thousandsIcon),
            "isBaiyuan_guide" to baiyuanGuide, "yundong_red_time" to redTime
        )
        return mapOf(
            "rta" to mapOf("rta_is_tx" to rtaIsTx, "zfb_rta_switch" to rtaSwitch),
            "rows" to listOf(
                mapOf("type" to "header", "data" to header, "taskBeanList" to headerTasks),
                mapOf("type" to "singleImage", "img" to base + "img/banner.png", "url" to h5("banner")),
                mapOf("type" to "title", "title" to "每日任务"),
                mapOf("type" to "single", "title" to "走路打卡", "desc" to "每走1000步+10金币", "btn" to "去打卡", "url" to h5("walk")),
                mapOf("type" to "double", "left" to mapOf("title" to "步数挑战", "url" to h5("challenge")), "right" to mapOf("title" to "喝水打卡", "url" to h5("water"))),
                mapOf("type" to "video", "data" to mapOf("remain_time" to videoWait, "gold" to 60, "url" to h5("video")))
            ) + tasks.map { mapOf("type" to "task", "id" to it.id, "title" to it.title, "gold" to it.gold, "countdown" to it.countdown, "url" to h5(it.page), "need_num" to it.need_num) } + listOf(
                mapOf("type" to "divider"),
                mapOf("type" to "lottery", "title" to "幸运抽奖", "times" to lotteryLeft, "url" to h5("lottery")),
                mapOf("type" to "image", "img" to base + "img/ad.png", "url" to h5("activity")),
                mapOf("type" to "tool", "img" to base + "img/tools.png"),
                mapOf("type" to "atm", "title" to "现金提现", "money" to money())
            )
        )
    }
}
