// Replaces the parking backend the app calls, which can't be had here: the core REST service
// (TpsServiceCoreAgent, under <url>/api/), the GPS / shuttle service (GpsService, under <url>/gps/)
// and the card tokenisation hosts (Payeezy and the Fiserv capture, under <url>/payeezy/). A small
// server on loopback that works on in-memory data seeded at start (Store.kt); no payment is made.
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

/** A started server; [url] is the value of the app's `tps.server.url` setting. */
class TpsServer private constructor(private val http: HttpServer, val store: Store) {
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun stop() = http.stop(0)

    companion object {
        const val URL_PROPERTY = "tps.server.url"

        /** Starts a freshly seeded server on loopback; port 0 picks a free one. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): TpsServer {
            val store = Store()
            val routes = accountRoutes(store) + bookingRoutes(store) + walletRoutes(store) +
                gpsRoutes(store) + cardTokenRoutes(store) + supportRoutes(store) + facilitiesRoutes(store) + imagesRoutes()
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "tps-server").apply { isDaemon = true } }
            http.createContext("/") { ex -> serve(ex, store, routes) }
            // The dispatcher thread takes the daemon flag of the thread that starts it, so an
            // in-process server never keeps a test JVM alive.
            Thread { http.start() }.apply { isDaemon = true; start(); join() }
            return TpsServer(http, store).also { store.images = it.url + "/images" }
        }

        /** The tests' and start runner's helper: a fresh server, with the app pointed at it. */
        @JvmStatic
        fun startForApp(): TpsServer = start().also { System.setProperty(URL_PROPERTY, it.url) }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("Parking backend stand-in at ${server.url} (set -D$URL_PROPERTY=${server.url}); " +
                "member ${Store.MEMBER_EMAIL} / ${Store.MEMBER_PASSWORD}")
            Thread.currentThread().join()
        }

        private fun serve(ex: HttpExchange, store: Store, routes: List<Route>) {
            val (status, body) = try {
                val path = ex.requestURI.rawPath
                val matches = routes.mapNotNull { r -> r.match(path)?.let { r to it } }
                val hit = matches.firstOrNull { it.first.method == ex.requestMethod }
                    ?: throw ApiError(if (matches.isEmpty()) 404 else 405, "No such endpoint: ${ex.requestMethod} $path")
                val call = Call(ex, hit.second, store)
                val result = synchronized(store) { store.tick(); hit.first.handler(call) }
                if (result is Picture) return ex.send(200, "image/png", result.png)
                if (result == null) 204 to null else 200 to gson.toJson(result)
            } catch (e: ApiError) {
                e.status to gson.toJson(mapOf("message" to e.message))
            } catch (e: Exception) {
                400 to gson.toJson(mapOf("message" to "Bad request: ${e.message}"))
            }
            ex.send(status, "application/json; charset=utf-8", body?.toByteArray() ?: ByteArray(0))
        }

        private fun HttpExchange.send(status: Int, type: String, bytes: ByteArray) {
            requestBody.readBytes()
            if (bytes.isNotEmpty()) responseHeaders.add("Content-Type", type)
            sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) } else close()
        }
    }
}

val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

/** An error answer: the status and `{"message": ...}`, the body the app's Message.getMessage reads. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

fun bad(message: String) = ApiError(400, message)
fun notFound(what: String) = ApiError(404, "$what not found.")

class Route(val method: String, template: String, val handler: (Call) -> Any?) {
    private val names = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()
    private val regex = Regex(template.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })

    fun match(path: String): Map<String, String>? =
        regex.matchEntire(path)?.groupValues?.drop(1)?.let { values -> names.zip(values.map(::decode)).toMap() }
}

/** Collects the routes of one area under a path prefix. */
class Routes(private val prefix: String) {
    val list = mutableListOf<Route>()
    fun get(path: String, h: (Call) -> Any?) = add("GET", path, h)
    fun post(path: String, h: (Call) -> Any?) = add("POST", path, h)
    fun put(path: String, h: (Call) -> Any?) = add("PUT", path, h)
    fun delete(path: String, h: (Call) -> Any?) = add("DELETE", path, h)
    private fun add(method: String, path: String, h: (Call) -> Any?) {
        list += Route(method, if (path.startsWith("/")) path else prefix + path, h)
    }
}

fun routes(prefix: String, block: Routes.() -> Unit): List<Route> = Routes(prefix).apply(block).list

/** One request: path and query values, the JSON body and the caller's token. */
class Call(private val ex: HttpExchange, private val pathValues: Map<String, String>, private val store: Store) {
    val query: Map<String, String> = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
        .associate { it.substringBefore("=").let(::decode) to decode(it.substringAfter("=", "")) }
    val body: JsonObject by lazy {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).let {
            if (it.isJsonObject) it.asJsonObject else throw bad("A JSON object was expected.")
        }
    }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)

    /** The token at the end of "Bearer AgentToken <token>" (or "Bearer <token>", or the bare token). */
    val token: String? = header("Authorization")?.split(' ')?.filter { it.isNotBlank() && it != "Bearer" && it != "AgentToken" }?.lastOrNull()

    fun memberOrNull(): Member? = token?.let { store.tokens[it] }?.let { store.members[it] }
    fun member(): Member = memberOrNull() ?: throw ApiError(401, "Authorization has been denied for this request.")

    /** The signed-in customer, who must be the one the path or body names. */
    fun member(customerId: Int): Member = member().also {
        if (it.id != customerId) throw ApiError(403, "This customer belongs to another account.")
    }

    fun path(name: String): String = pathValues.getValue(name)
    fun pathInt(name: String): Int = path(name).toIntOrNull() ?: throw bad("$name must be a number.")
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() && it != "null" }
    fun qInt(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: throw bad("$name must be a number.") }
    fun qBool(name: String): Boolean = q(name)?.toBoolean() ?: false
    fun qDate(name: String): LocalDateTime = parseDate(q(name) ?: throw bad("$name is required."))
}

fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

// JSON body readers: absent and null read alike.
fun JsonObject.el(k: String): JsonElement? = get(k)?.takeUnless { it.isJsonNull }
fun JsonObject.str(k: String): String? = el(k)?.asString
fun JsonObject.int(k: String): Int? = el(k)?.asInt
fun JsonObject.long(k: String): Long? = el(k)?.asLong
fun JsonObject.bool(k: String): Boolean = el(k)?.asBoolean ?: false
fun JsonObject.obj(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.ints(k: String): List<Int> = el(k)?.takeIf { it.isJsonArray }?.asJsonArray
    ?.mapNotNull { e -> e.takeUnless { it.isJsonNull }?.asInt } ?: emptyList()
fun JsonObject.need(k: String): String = str(k)?.takeIf { it.isNotBlank() } ?: throw bad("$k is required.")
fun JsonObject.needInt(k: String): Int = int(k) ?: throw bad("$k is required.")
/** The first of several names a body may carry one value under. */
fun JsonObject.any(vararg keys: String): String? = keys.firstNotNullOfOrNull { str(it)?.takeIf { v -> v.isNotBlank() } }

private val outFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
fun fmt(d: LocalDateTime?): String? = d?.format(outFormat)
fun fmtDate(d: LocalDateTime?): String? = d?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a"))

/** Reads the app's date strings: local ISO date-times, with or without milliseconds and offset. */
fun parseDate(raw: String): LocalDateTime {
    val s = raw.trim().replace(' ', '+').let { if (it.length > 10 && it[10] == '+') it.replaceRange(10, 11, "T") else it }
    return runCatching { LocalDateTime.parse(s) }
        .recoverCatching { OffsetDateTime.parse(s).toLocalDateTime() }
        .recoverCatching { LocalDate.parse(s).atStartOfDay() }
        .getOrElse { throw bad("Invalid date: $raw") }
}

fun money(x: Double): Double = Math.round(x * 100) / 100.0
fun dollars(x: Double): String = "$" + String.format("%.2f", x)
