// Stand-in for the app's servers, which can't be had here: a small HTTP server on this machine
// that answers the calls of the app API, the forms server and the giving login from the data
// folder beside this file (stubs/server/data). The app's base URL settings (ministry_one_api_url,
// fms_url, giving_login_url) point at it. Not part of the app.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class StubServer(private val dataDir: File = File("stubs/server/data"), port: Int = PORT) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The one-time codes the CRM sign-in sent, by person id. */
    val sentCodes = java.util.concurrent.ConcurrentHashMap<Int, String>()

    /** The requests to be added that people sent the CRM. */
    val signUpRequests = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()

    /** The CRM sessions the sign-in gave, with the key of their person. */
    private val issuedSessions = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The account deletions the app API was asked for, and the CRM people they removed. */
    val deleteRequests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val deletedUids = java.util.concurrent.ConcurrentHashMap.newKeySet<Int>()

    /** Preferred names people saved, by person key. */
    private val preferredNames = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** Live states set by requests, over those of the data folder. */
    private val liveByChurch = mutableMapOf<String, Boolean>()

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
            path.size == 2 && path[0] == "images" -> sendImage(exchange, path[1])
            path.size == 3 && path[0] == "media" -> sendMedia(exchange, path[1], path[2])
            path.size == 2 && path[0] == "calendar" -> sendCalendar(exchange, path[1], query)
            path.size <= 2 && path[0] == "features" -> sendFlags(exchange, path.getOrNull(1))
            path.size == 3 && path[0] == "streaming" && path[1] == "status" -> sendLiveStatus(exchange, path[2])
            path == listOf("fms", "api", "forms") -> sendForms(exchange, query)
            path == listOf("fms", "viewForm.aspx") -> sendFormPage(exchange, query)
            path == listOf("giving", "token") && exchange.requestMethod == "POST" -> sendToken(exchange)
            path == listOf("giving", "history") -> sendGifts(exchange, "loginSessions")
            path.size == 4 && path[0] == "crm" && path[2] == "giving" && path[3] == "history" -> sendGifts(exchange, "crmSessions")
            path.size == 4 && path[0] == "crm" && path[2] == "groups" && path[3] == "open" -> sendOpenGroups(exchange, path[1], query)
            path.size == 4 && path[0] == "crm" && path[2] == "signin" && exchange.requestMethod == "POST" -> signIn(exchange, path[1], path[3])
            path.size >= 3 && path[0] == "crm" && path[2] == "person" -> sendPerson(exchange, path[1], path.getOrNull(3))
            path == listOf("account", "delete") && exchange.requestMethod == "POST" -> deleteAccount(exchange)
            path == listOf("giving", "account") && exchange.requestMethod == "POST" -> send(exchange, 200, "{}")
            else -> send(exchange, 404, "")
        }
    }

    private fun sendImage(exchange: HttpExchange, name: String) {
        val file = File(dataDir, "images/$name").takeIf { IMAGE.matches(name) && it.isFile } ?: return send(exchange, 404, "")
        val bytes = file.readBytes()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The media of a project's version, newest first, in the app API's envelope.
     */
    private fun sendMedia(exchange: HttpExchange, projectId: String, versionId: String) {
        val media = JsonParser.parseString(File(dataDir, "media.json").readText()).asJsonObject
            .getAsJsonObject(projectId)?.getAsJsonObject(versionId)
            ?: return send(exchange, 404, """{"status": {"statusCode": 404, "success": false}}""")
        val items = media.getAsJsonArray("items").map { it.asJsonObject }.sortedByDescending { it.get("dateString").asString }
        media.add("items", com.google.gson.JsonArray().apply { items.forEach { add(it) } })
        send(exchange, 200, """{"data": $media, "status": {"statusCode": 200, "success": true}}""")
    }

    /**
     * The project's events that start between start and end whose title holds search, with the
     * whole feed's event count and whether any event has an image.
     */
    private fun sendCalendar(exchange: HttpExchange, projectId: String, query: Map<String, String>) {
        val feed = JsonParser.parseString(File(dataDir, "calendar.json").readText()).asJsonObject
            .getAsJsonObject(projectId) ?: JsonObject().apply { add("events", com.google.gson.JsonArray()) }
        val events = feed.getAsJsonArray("events").map { it.asJsonObject }
        fun instant(text: String?) = text?.let { OffsetDateTime.parse(it).toInstant() }
        val start = instant(query["start"])
        val end = instant(query["end"])
        val items = events.filter { event ->
            val time = instant(event.get("startDate").asString)!!
            (start == null || !time.isBefore(start)) && (end == null || !time.isAfter(end)) &&
                event.get("title").asString.contains(query["search"].orEmpty(), true)
        }
        val error = feed.get("error")?.asString
        val data = JsonObject().apply {
            addProperty("entireFeedItemCount", events.size)
            addProperty("hasImages", events.any { it.has("imageUrl") })
            add("items", com.google.gson.JsonArray().apply { items.forEach { add(it) } })
        }
        val status = JsonObject().apply {
            addProperty("statusCode", 200)
            addProperty("success", error == null)
            addProperty("errorMessage", error.orEmpty())
        }
        send(exchange, 200, JsonObject().apply { add("data", data); add("status", status) }.toString())
    }

    private fun streaming() = JsonParser.parseString(File(dataDir, "streaming.json").readText()).asJsonObject

    /**
     * The feature flags of an organisation; all off without one or for one the data doesn't know.
     */
    private fun sendFlags(exchange: HttpExchange, orgId: String?) {
        val flags = orgId?.let { streaming().getAsJsonObject("features").getAsJsonObject(it) }
            ?: JsonObject().apply { addProperty("liveStreaming", false); addProperty("chMSCheckIn", false) }
        send(exchange, 200, """{"data": $flags, "status": {"statusCode": 200, "success": true}}""")
    }

    /**
     * Whether the church's stream is live; a POST with live=true or live=false switches it.
     */
    private fun sendLiveStatus(exchange: HttpExchange, churchId: String) {
        if (exchange.requestMethod == "POST") {
            liveByChurch[churchId] = queryOf(exchange.requestBody.readBytes().decodeToString())["live"] == "true"
        }
        val live = liveByChurch[churchId] ?: streaming().getAsJsonObject("live").get(churchId)?.asBoolean ?: false
        send(exchange, 200, """{"data": {"isLive": $live}, "status": {"statusCode": 200, "success": true}}""")
    }

    private fun forms(): JsonObject = JsonParser.parseString(File(dataDir, "forms.json").readText()).asJsonObject

    /**
     * The forms of a known category, active and visible ones only when asked, at most count.
     */
    private fun sendForms(exchange: HttpExchange, query: Map<String, String>) {
        val category = forms().getAsJsonArray(query["categoryId"] ?: "") ?: return send(exchange, 404, "")
        val kept = category.map { it.asJsonObject }.filter { form ->
            (query["activeOnly"] != "true" || form.get("active")?.asBoolean != false) &&
                (query["visibleOnly"] != "true" || form.get("visible")?.asBoolean != false)
        }
        val count = query["count"]?.toIntOrNull() ?: kept.size
        send(exchange, 200, kept.take(count).toString())
    }

    /**
     * The form page: the form's name over a message field, in the theme colours asked for (accent,
     * secondary text, primary text, action, then 1 for a light theme); submitting tells the app.
     */
    private fun sendFormPage(exchange: HttpExchange, query: Map<String, String>) {
        val form = forms().entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }
            .firstOrNull { it.get("id").asString == query["formId"] } ?: return send(exchange, 404, "")
        val values = query["themecolors"].orEmpty().split(',')
        val light = values.getOrNull(4) != "2"
        fun color(index: Int) = values.getOrNull(index)?.takeIf { HEX.matches(it) }?.let { "#$it" }
            ?: if (light) "#000000" else "#FFFFFF"
        val background = if (light) "#FFFFFF" else "#121212"
        val name = form.get("name").asString.replace("&", "&amp;").replace("<", "&lt;")
        val page = """<html><body style="background:$background;color:${color(2)}">
            |<h1 style="color:${color(0)}">$name</h1>
            |<form onsubmit="androidInterface.formCompleted(); return false;">
            |<textarea name="message" style="color:${color(1)}"></textarea>
            |<button type="submit" style="background:${color(3)}">Submit</button>
            |</form></body></html>""".trimMargin()
        send(exchange, 200, page, "text/html")
    }

    /**
     * A new forms token for a person signed in to the CRM or to the giving login; 401 for a session
     * this server doesn't know.
     */
    private fun sendToken(exchange: HttpExchange) {
        val form = queryOf(exchange.requestBody.readBytes().decodeToString())
        val giving = JsonParser.parseString(File(dataDir, "giving.json").readText()).asJsonObject
        if (personOf(giving, form["sccrmSessionId"].orEmpty(), "crmSessions") == null &&
            personOf(giving, form["sessionId"].orEmpty(), "loginSessions") == null
        ) return send(exchange, 401, "")
        send(exchange, 200, JsonObject().apply { addProperty("token", UUID.randomUUID().toString()) }.toString())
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

    /**
     * The person of a session of the given kind in giving, "crmSessions" or "loginSessions"; the CRM
     * sessions this server issued count too. Null for a session it doesn't know.
     */
    private fun personOf(giving: JsonObject, session: String, sessions: String): String? =
        (if (sessions == "crmSessions") issuedSessions[session] else null)
            ?: giving.getAsJsonObject(sessions).get(session)?.asString

    /**
     * The gifts of the person whose session, of the given kind, the request carries: as the CRM's
     * contributions, or as the giving login's list.
     */
    private fun sendGifts(exchange: HttpExchange, sessions: String) {
        val giving = JsonParser.parseString(File(dataDir, "giving.json").readText()).asJsonObject
        val session = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val person = personOf(giving, session, sessions)
            ?: return send(exchange, 401, """{"message": "Your session has expired. Sign in again."}""")
        val gifts = giving.getAsJsonObject("gifts").getAsJsonArray(person)
        if (sessions == "loginSessions") return send(exchange, 200, gifts.toString())
        val contributions = gifts.map { it.asJsonObject }.map { gift ->
            JsonObject().apply {
                add("date", gift.get("date"))
                add("amount", gift.get("amount"))
                add("fundName", gift.get("fund"))
            }
        }
        send(exchange, 200, """{"contributions": $contributions}""")
    }

    /**
     * The open groups of the CRM of subdomain, nearest first from lat and lon; groups without
     * coordinates come last.
     */
    private fun sendOpenGroups(exchange: HttpExchange, subdomain: String, query: Map<String, String>) {
        val all = JsonParser.parseString(File(dataDir, "groups.json").readText()).asJsonObject.getAsJsonArray(subdomain)
            ?: return send(exchange, 404, "")
        val lat = query["lat"]?.toDoubleOrNull() ?: 0.0
        val lon = query["lon"]?.toDoubleOrNull() ?: 0.0
        val open = all.map { it.asJsonObject }.filter { it.get("open")?.asBoolean != false }.sortedBy { item ->
            val group = item.getAsJsonObject("group")
            if (group.has("lat") && group.has("lon")) {
                Math.hypot(group.get("lat").asDouble - lat, group.get("lon").asDouble - lon)
            } else {
                Double.MAX_VALUE
            }
        }
        send(exchange, 200, """{"data": {"groups": {"data": $open}}}""")
    }

    /**
     * The CRM sign-in, a plain stand-in: find sends (records) a code to the person with the email
     * or phone, verify and credentials give a session and the person's full name for the right code
     * or password, request
     * records who asks to be added.
     */
    private fun signIn(exchange: HttpExchange, subdomain: String, step: String) {
        val crm = JsonParser.parseString(File(dataDir, "crm.json").readText()).asJsonObject.getAsJsonObject(subdomain)
            ?: return send(exchange, 404, "")
        val form = queryOf(exchange.requestBody.readBytes().decodeToString())
        val people = crm.getAsJsonArray("people").map { it.asJsonObject }.filter { it.get("uid").asInt !in deletedUids }
        fun field(person: JsonObject, name: String) = person.get(name).asString
        fun session(person: JsonObject) {
            val sessionId = UUID.randomUUID().toString()
            issuedSessions[sessionId] = field(person, "key")
            send(exchange, 200, JsonObject().apply {
                addProperty("sessionId", sessionId)
                addProperty("uid", person.get("uid").asInt)
                addProperty("fullName", field(person, "name"))
            }.toString())
        }
        when (step) {
            "find" -> {
                val email = form["email"].orEmpty()
                val phone = form["phone"].orEmpty()
                val person = people.firstOrNull {
                    (email.isNotEmpty() && field(it, "email").equals(email, true)) || (email.isEmpty() && phone.isNotEmpty() && field(it, "phone") == phone)
                } ?: return send(exchange, 404, "{}")
                val uid = person.get("uid").asInt
                sentCodes[uid] = (100000 + java.util.Random().nextInt(900000)).toString()
                send(exchange, 200, JsonObject().apply {
                    addProperty("uid", uid)
                    addProperty("contactType", if (email.isNotEmpty()) "Email" else "Phone")
                    add("organization", crm.get("organization"))
                }.toString())
            }
            "verify" -> {
                val uid = form["uid"]?.toIntOrNull()
                val person = people.firstOrNull { it.get("uid").asInt == uid }
                if (person == null || sentCodes[uid] != form["code"]) return send(exchange, 401, "{}")
                sentCodes.remove(uid)
                session(person)
            }
            "credentials" -> people.firstOrNull { field(it, "username") == form["username"] && field(it, "password") == form["password"] }
                ?.let { session(it) } ?: send(exchange, 401, "{}")
            "request" -> {
                signUpRequests.add(form)
                send(exchange, 200, "{}")
            }
            else -> send(exchange, 404, "")
        }
    }

    /**
     * The CRM person of the posted session, with update: saves their preferred name.
     */
    private fun sendPerson(exchange: HttpExchange, subdomain: String, step: String?) {
        val form = queryOf(exchange.requestBody.readBytes().decodeToString())
        val session = form["sessionId"].orEmpty()
        val giving = JsonParser.parseString(File(dataDir, "giving.json").readText()).asJsonObject
        val key = personOf(giving, session, "crmSessions")
        val person = JsonParser.parseString(File(dataDir, "crm.json").readText()).asJsonObject.getAsJsonObject(subdomain)
            ?.getAsJsonArray("people")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("key").asString == key && it.get("uid").asInt !in deletedUids }
            ?: return send(exchange, 401, "{}")
        if (step == "update") {
            preferredNames[key!!] = form["preferredName"].orEmpty()
            return send(exchange, 200, "{}")
        }
        val name = person.get("name").asString
        send(exchange, 200, JsonObject().apply {
            addProperty("fname", name.substringBefore(' '))
            addProperty("preferredName", preferredNames[key] ?: person.get("preferredName")?.asString.orEmpty())
            addProperty("fullName", name)
        }.toString())
    }

    /**
     * Records an account deletion and removes the CRM person it names.
     */
    private fun deleteAccount(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        deleteRequests.add(body)
        JsonParser.parseString(body).asJsonObject.get("SCCRMUid")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull()?.let { deletedUids.add(it) }
        send(exchange, 200, """{"data": "deleted", "status": {"statusCode": 200, "success": true}}""")
    }

    private fun send(exchange: HttpExchange, status: Int, body: String, type: String = "application/json") {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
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
        private val HEX = Regex("[0-9A-Fa-f]{6}")
        private val IMAGE = Regex("[A-Za-z0-9_-]+\\.png")
        private var running: StubServer? = null

        /**
         * The server of this process, started on first use.
         */
        @Synchronized
        fun ensureStarted(): StubServer = running ?: StubServer().start().also { running = it }
    }
}
