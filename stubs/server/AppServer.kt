// Stand-in for the app's server: a loopback HTTP server that checks the X-Up-* signature and answers from a route table.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Start with `AppServer.start()`: it listens on 127.0.0.1 (a free port) and sets the system property
 * [BASE_URL_PROPERTY], which ZYMRetrofitFactory reads as the app's base URL. Each route answers
 * `{"code":200,"msg":"ok","data":<what the route returns>}`; a route may return [Raw] for other content.
 * A signed route refuses a request whose X-Up-Signature does not match with HTTP 401 and code 401.
 */
object AppServer {
    const val BASE_URL_PROPERTY = "lindong.baseUrl"
    const val CODE_OK = 200

    class Call(val method: String, val path: String, val query: Map<String, String>,
               val headers: Map<String, String>, val body: String) {
        fun json(): JsonObject = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
    }

    class Raw(val contentType: String, val bytes: ByteArray, val status: Int = 200)

    class Route(val signed: Boolean, val answer: (Call) -> Any?)

    /** Path → route. A key ending in "/" also answers every path under it. */
    val routes = ConcurrentHashMap<String, Route>()

    /** Requests that reached a route, newest last. */
    val calls = CopyOnWriteArrayList<Call>()

    /** Feedback forms received (their text fields, and "file" = the image's file name), newest last. */
    val feedbacks = CopyOnWriteArrayList<Map<String, String>>()

    /** The activation answer: "not active". Only tests set it. */
    @Volatile var active = false
    /** The "original" mode answer: the system property lindong.original, default not original. */
    @Volatile var original = System.getProperty("lindong.original").toBoolean()
    @Volatile var appId = "lindong-app"
    /** The folder whose .jpg/.png files the wallpaper route serves; tests may point it elsewhere. */
    @Volatile var wallpaperDir = java.io.File(System.getProperty("lindong.wallpaperDir", "stubs/server/wallpapers"))
    private val installs = AtomicInteger()

    private val gson = Gson()
    private var server: HttpServer? = null
    @Volatile var url: String = ""
        private set

    fun route(path: String, signed: Boolean = true, answer: (Call) -> Any?) {
        routes[path] = Route(signed, answer)
    }

    init {
        // Start config: the appId the app signs with (X-Up-Key).
        route("/dj-tools-api/app/v2/start") { mapOf("appId" to appId) }
        // Install and behaviour reports; the install report carries the activation and "original" answers.
        route("/dj-tools-api/app/v2/report") { call ->
            val install = call.json().get("type")?.asString == "install"
            mapOf("installId" to if (install) "install-${installs.incrementAndGet()}" else null, "isActive" to active,
                "isOriginal" to original)
        }
        // Operator password (MineFragment's hidden entry): kept in calls.
        route("/dj-tools-api/app/v2/password") { null }
        // Feedback / ad complaint, a multipart form: kept, and answered as the stored record.
        route("/dj-tools-api/app/v2/feedback") { call ->
            val form = formFields(call).also { feedbacks.add(it) }
            mapOf("id" to feedbacks.size, "contact" to form["contact"], "content" to form["content"], "email" to form["email"],
                "issuesId" to form["issuesId"]?.toLongOrNull(), "attachmentUrl" to form["file"], "status" to 0)
        }
        // Wallpaper list (BeautifyFragment): the image files of wallpaperDir by name, a page at a time.
        route("/dj-tools-api/app/v2/wallpapers") { call ->
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val size = call.query["size"]?.toIntOrNull() ?: 18
            wallpaperFiles().withIndex().drop((page - 1) * size).take(size).map { (i, f) ->
                mapOf("id" to i + 1, "imageUrl" to "${url}wallpapers/${f.name}", "title" to f.nameWithoutExtension)
            }
        }
        // The wallpaper images themselves (Glide loads them unsigned).
        route("/wallpapers/", signed = false) { call ->
            val f = wallpaperFiles().firstOrNull { it.name == call.path.removePrefix("/wallpapers/") }
            if (f == null) Raw("text/plain", ByteArray(0), 404)
            else Raw(if (f.extension == "png") "image/png" else "image/jpeg", f.readBytes())
        }
    }

    private fun wallpaperFiles() =
        (wallpaperDir.listFiles() ?: emptyArray()).filter { it.extension in setOf("jpg", "png") }.sortedBy { it.name }

    /** The fields of a multipart/form-data body; a file part gives its file name. */
    private fun formFields(call: Call): Map<String, String> {
        val boundary = (call.headers["content-type"] ?: "").substringAfter("boundary=", "")
        if (boundary.isEmpty()) return emptyMap()
        return call.body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n"))
        }.toMap()
    }

    @Synchronized
    fun start(): String {
        if (server == null) {
            val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            s.createContext("/") { handle(it) }
            s.start()
            server = s
            url = "http://127.0.0.1:${s.address.port}/"
        }
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val bytes = ex.requestBody.readBytes()
            val path = ex.requestURI.rawPath
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val call = Call(ex.requestMethod, path, query, headers, String(bytes, Charsets.UTF_8))
            val route = routes[path]
                ?: routes.entries.filter { it.key.endsWith("/") && path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
            when {
                route == null -> answer(ex, 404, mapOf("code" to 404, "msg" to "no route", "data" to null))
                route.signed && headers["x-up-signature"] != signature(call, bytes) ->
                    answer(ex, 401, mapOf("code" to 401, "msg" to "bad signature", "data" to null))
                else -> {
                    calls.add(call)
                    val data = route.answer(call)
                    if (data is Raw) send(ex, data.status, data.contentType, data.bytes)
                    else answer(ex, 200, mapOf("code" to CODE_OK, "msg" to "ok", "data" to data))
                }
            }
        } catch (e: Exception) {
            answer(ex, 500, mapOf("code" to 500, "msg" to "${e.message}", "data" to null))
        }
    }

    /** The app's signature: MD5 of method, body MD5 (POST), content type, the X-Up-* headers and the path. */
    fun signature(call: Call, body: ByteArray): String {
        val sb = StringBuilder(call.method).append("\n")
        if (call.method == "POST") sb.append(md5(body).uppercase()).append("\n")
        sb.append(call.headers["content-type"] ?: "").append("\n")
        sb.append("X-Up-Key:${call.headers["x-up-key"]}\n")
        sb.append("X-Up-Timestamp:${call.headers["x-up-timestamp"]}\n")
        sb.append("X-Up-UA:${call.headers["x-up-ua"]}\n")
        sb.append(call.path)
        return md5(sb.toString().toByteArray(Charsets.UTF_8))
    }

    private fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun answer(ex: HttpExchange, status: Int, body: Any) =
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
