// Stand-in for the app's backend (not reachable here): one small HTTP server on 127.0.0.1 answering from its in-memory state.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.imageio.ImageIO

/**
 * Answers the client's calls with the envelope {"code":…,"msg":…,"result":…}: code 200 on success.
 * Links it hands out point back at itself (pages under /page/, images under /img/).
 * More routes: [mount] a handler under a path prefix, before or after [start].
 */
class BackendServer {
    /** One entry of the user centre's about list; [page] names its page, null for entries the app acts on itself. */
    class Link(val id: Int, val text: String, val page: String?)

    /** The about list in order, including the entries the app keeps as links instead of listing them. */
    val about = mutableListOf(
        Link(1, "用户协议", "agreement"),
        Link(4, "隐私政策", "privacy"),
        Link(5, "第三方sdk列表", "sdk"),
        Link(6, "应用权限说明", "permission"),
        Link(7, "撤回隐私协议授权", null),
        Link(8, "注销账户", "logout"),
        Link(2, "检查更新", null),
        Link(3, "关于我们", null),
        Link(9, "账号注销", null)
    )

    /** Pages served under /page/<name>, by name: their titles. */
    val pages = mutableMapOf(
        "agreement" to "用户协议", "privacy" to "隐私政策", "sdk" to "第三方SDK列表",
        "permission" to "应用权限说明", "logout" to "注销须知", "news" to "资讯"
    )

    @Volatile var isVivo = false

    /** The newest version code; a client sending another code is offered this one. */
    @Volatile var version = 2
    @Volatile var versionName = "1.0.2"
    @Volatile var updateMessage = "修复已知问题"
    @Volatile var force = 0

    /** The user on this server; clearUser forgets it, and the next app config registers a new guest. */
    @Volatile var user: String? = "10001"
    private var nextGuest = 10002

    /** The walking home's state and calls. */
    val home = HomeEndpoints(this)

    private val gson = Gson()
    private val pool = Executors.newCachedThreadPool { Thread(it, "standin").apply { isDaemon = true } }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        executor = pool
        createContext("/app/config") { answer(it, 200, appConfig(base(it))) }
        createContext("/tool/setting") { answer(it, 200, toolSetting(base(it))) }
        createContext("/app/newVersion") { newVersion(it) }
        createContext("/user/clear") { clearUser(it) }
        createContext("/page/") { page(it) }
        createContext("/img/") { image(it) }
        createContext("/home/", home)
        createContext(SpeedEndpoints.PATH, SpeedEndpoints())
    }

    /** The quiz and wallet routes with their player's state. */
    val quiz = QuizBackend(this)

    /** Starts serving; returns the base URL, e.g. "http://127.0.0.1:40123/". */
    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() {
        server.stop(0)
        pool.shutdownNow()
    }

    /** The WiFi page, remote settings and card-flip routes with their state. */
    val walk = WalkBackend(this)

    /** Routes every request whose path starts with [prefix] (e.g. "/speed/") to [handler]. */
    fun mount(prefix: String, handler: HttpHandler) {
        server.createContext(prefix, handler)
    }

    internal fun base(ex: HttpExchange) = "http://" + ex.requestHeaders.getFirst("Host") + "/"

    /** The app's remote config, with the device's guest user (a new one when the last was cleared). */
    private fun appConfig(base: String) = walk.config + mapOf(
        "zs_zixun_url" to base + "page/news",
        "user_id" to synchronized(this) { user ?: (nextGuest++).toString().also { user = it } }
    )

    private fun toolSetting(base: String) = mapOf(
        "aboutList" to about.map { mapOf("id" to it.id, "text" to it.text, "url" to it.page?.let { p -> base + "page/" + p }, "img" to base + "img/about" + it.id + ".png") },
        "tapList" to emptyList<Any>(),
        "userImg" to base + "img/head.png",
        "isVivo" to isVivo
    )

    private fun newVersion(ex: HttpExchange) {
        val sent = form(ex)["version"]?.toIntOrNull()
        if (sent == null) return answer(ex, 400, null, "version missing")
        val info = if (sent == version) null
        else mapOf("version" to version, "versionname" to versionName, "message" to updateMessage, "is_force" to force)
        answer(ex, 200, info)
    }

    private fun clearUser(ex: HttpExchange) {
        val id = synchronized(this) { user.also { user = null } }
        if (id == null) answer(ex, 404, null, "no such user") else answer(ex, 200, mapOf("id" to id))
    }

    private fun page(ex: HttpExchange) {
        val title = pages[ex.requestURI.path.removePrefix("/page/")]
        if (title == null) return send(ex, 404, "text/plain", "no such page".toByteArray())
        val html = "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><p>$title。</p></body></html>"
        send(ex, 200, "text/html; charset=utf-8", html.toByteArray())
    }

    /** A 48x48 PNG of one colour taken from the image's name. */
    private fun image(ex: HttpExchange) {
        val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        val rgb = ex.requestURI.path.hashCode() or 0x404040
        for (x in 0 until 48) for (y in 0 until 48) img.setRGB(x, y, rgb)
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        send(ex, 200, "image/png", out.toByteArray())
    }

    internal fun form(ex: HttpExchange): Map<String, String> {
        val text = (ex.requestURI.rawQuery ?: "") + "&" + ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return text.split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }

    internal fun answer(ex: HttpExchange, code: Int, result: Any?, msg: String = "ok") =
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(mapOf("code" to code, "msg" to msg, "result" to result)).toByteArray())

    internal fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
