// Stand-in for the app's servers, which can't be had here: a small HTTP server on this machine
// that answers the app API's calls from the data folder beside this file (stubs/server/data).
// The app's base URL setting (ministry_one_api_url) points at it. Not part of the app.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class StubServer(private val dataDir: File = File("stubs/server/data"), port: Int = PORT) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            exchange.use { handle(it) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = queryOf(exchange.requestURI.rawQuery)
        when {
            // v3/appconfig/org/{orgId} and preview/appconfig/org/{orgId}
            path.size == 4 && path[1] == "appconfig" && path[2] == "org" -> sendConfig(exchange, path[3], null)
            // preview/appconfig/org/{orgId}/changes?since=<GMT time>
            path.size == 5 && path[1] == "appconfig" && path[4] == "changes" ->
                sendConfig(exchange, path[3], query["since"]?.let { parseGmt(it) } ?: 0L)
            else -> send(exchange, 404, "")
        }
    }

    /**
     * The organisation's config; with since, only when the file changed after that time.
     */
    private fun sendConfig(exchange: HttpExchange, orgId: String, since: Long?) {
        val file = configFile(orgId)
        when {
            file == null -> send(exchange, 404, "")
            since != null && file.lastModified() <= since -> send(exchange, 200, "")
            else -> send(exchange, 200, file.readText())
        }
    }

    private fun configFile(orgId: String): File? =
        if (ID.matches(orgId)) File(dataDir, "configs/$orgId.json").takeIf { it.isFile } else null

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun queryOf(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun parseGmt(time: String): Long? = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }
            .parse(time)?.time
    } catch (e: java.text.ParseException) {
        null
    }

    companion object {
        const val PORT = 8480
        private val ID = Regex("[A-Za-z0-9_-]+")
        private var running: StubServer? = null

        /**
         * The server of this process, started on first use.
         */
        @Synchronized
        fun ensureStarted(): StubServer = running ?: StubServer().start().also { running = it }
    }
}
