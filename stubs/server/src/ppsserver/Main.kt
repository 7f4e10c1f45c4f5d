// Part of the stand-in for the PPS server (which can't be had here): start-up, HTTP routing and logging.
// It answers the calls the app makes on http://127.0.0.1:8089/ (the string table's base URL) and, for the
// HTTPS links of the content database (the offers' PDFs), the same on https://127.0.0.1:8443/ with its own certificate:
// the API calls of SetupApi, ContentApi, LoginApi and PaymentApi, the account binding page, the content
// database, and the pages, images and PDFs of files/ (HEAD answers a file's type alone). One line a call
// goes to the console, with what it decided.
//
// The certificate (subjectAltName IP:127.0.0.1) and the trust store the app's test JVM uses were made with:
//   keytool -genkeypair -alias pps -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=127.0.0.1" \
//     -ext SAN=IP:127.0.0.1 -keystore server.p12 -storetype PKCS12 -storepass ppsserver
//   keytool -exportcert -alias pps -keystore server.p12 -storepass ppsserver -file pps.crt
//   keytool -importcert -noprompt -alias pps -file pps.crt -keystore truststore.p12 -storetype PKCS12 -storepass ppsserver
package ppsserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** Ports and folder: -Dpps.port, -Dpps.tlsPort, -Dpps.dir (this folder, relative to the project). */
object Config {
    val port = System.getProperty("pps.port", "8089").toInt()
    val tlsPort = System.getProperty("pps.tlsPort", "8443").toInt()
    val dir: File = File(System.getProperty("pps.dir", "stubs/server")).absoluteFile
    val projectDir: File get() = dir.parentFile.parentFile
    const val STORE_PASSWORD = "ppsserver"
}

/** A request as the handlers read it: query parameters, and the `patx` form field's JSON. */
class Call(val query: Map<String, String>, val body: String) {
    val patx: Map<String, String> by lazy { Main.patxFields(body) }
    fun field(name: String) = patx[name] ?: throw Refused("$name missing")
}

/** The body of the reply and what the server decided, for the log. */
class Answer(val body: Any, val decision: String)

/** A request the server can't read (missing or undecryptable field): HTTP 400 with {code,message}. */
class Refused(message: String) : Exception(message)

object Main {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun jsonMap(json: String): Map<String, String> = gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)

    fun toJson(value: Any): String = gson.toJson(value)

    /** The JSON of a form body `patx=<urlencoded JSON>` (empty when the body is no patx). */
    fun patxFields(body: String): Map<String, String> =
        body.takeIf { it.startsWith("patx=") }?.let { jsonMap(URLDecoder.decode(it.removePrefix("patx="), "UTF-8")) } ?: emptyMap()

    /** The fields of a query string or form body `a=1&b=2`, URL-decoded. */
    fun params(text: String): Map<String, String> = text.split('&').filter { p -> p.isNotEmpty() }.associate { p ->
        URLDecoder.decode(p.substringBefore('='), "UTF-8") to URLDecoder.decode(p.substringAfter('=', ""), "UTF-8")
    }

    fun log(line: String) = println("${LocalTime.now().truncatedTo(ChronoUnit.SECONDS)} $line")

    private val routes: Map<String, (Call) -> Answer> = SetupApi.routes + ContentApi.routes + LoginApi.routes + PaymentApi.routes

    @JvmStatic
    fun main(args: Array<String>) {
        ContentApi.buildDatabase()
        val executor = Executors.newSingleThreadExecutor() // one call at a time: the state needs no locks
        HttpServer.create(InetSocketAddress("127.0.0.1", Config.port), 0).apply {
            createContext("/") { handle(it) }; setExecutor(executor); start()
        }
        HttpsServer.create(InetSocketAddress("127.0.0.1", Config.tlsPort), 0).apply {
            httpsConfigurator = HttpsConfigurator(sslContext())
            createContext("/") { handle(it) }; setExecutor(executor); start()
        }
        log("PPS stand-in on http://127.0.0.1:${Config.port}/ and https://127.0.0.1:${Config.tlsPort}/, data in ${Config.dir} (Ctrl-C stops it)")
        Thread.currentThread().join()
    }

    private fun sslContext(): SSLContext {
        val keys = KeyStore.getInstance("PKCS12").apply {
            File(Config.dir, "server.p12").inputStream().use { load(it, Config.STORE_PASSWORD.toCharArray()) }
        }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, Config.STORE_PASSWORD.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = it.requestURI.path
        val query = params(it.requestURI.rawQuery.orEmpty())
        val route = routes[path] ?: return@use serveFile(it, path)
        val (status, answer) = try {
            200 to route(Call(query, it.requestBody.readBytes().toString(Charsets.UTF_8)))
        } catch (e: Exception) {
            val message = (e as? Refused)?.message ?: "cannot read the request (${e.javaClass.simpleName})"
            400 to Answer(mapOf("code" to "400", "message" to message), "refused: $message")
        }
        log("${it.requestMethod} $path -> ${answer.decision}")
        val page = answer.body as? String // a web page; the API calls answer JSON
        val bytes = (page ?: toJson(answer.body)).toByteArray()
        it.responseHeaders.add("Content-Type", if (page != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        it.sendResponseHeaders(status, bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    /** /pps/web/..., /pps/images/... from files/ (a page may leave out ".html"), the content database at /pps/db/pps.db. */
    private fun serveFile(exchange: HttpExchange, path: String) {
        val file = when {
            path == ContentApi.DB_PATH -> ContentApi.dbFile
            path.startsWith("/pps/web/") || path.startsWith("/pps/images/") ->
                File(Config.dir, "files/" + path.removePrefix("/pps/")).let { f -> if (f.isFile || '.' in f.name) f else File(f.path + ".html") }
            else -> null
        }?.takeIf { it.isFile }
        val posted = exchange.requestBody.readBytes().toString(Charsets.UTF_8).takeIf { it.isNotEmpty() }?.let { " $it" }.orEmpty()
        log("${exchange.requestMethod} $path$posted -> " + if (file == null) "404 not found" else "${file.name} (${file.length()} bytes)")
        if (file == null) return exchange.sendResponseHeaders(404, -1)
        val type = when (file.extension) {
            "html" -> "text/html; charset=utf-8"; "pdf" -> "application/pdf"; "png" -> "image/png"; else -> "application/octet-stream"
        }
        exchange.responseHeaders.add("Content-Type", type)
        if (exchange.requestMethod == "HEAD") return exchange.sendResponseHeaders(200, -1)
        exchange.sendResponseHeaders(200, file.length())
        file.inputStream().use { it.copyTo(exchange.responseBody) }
    }
}
