// Stand-in for the app's backend (REST API, token endpoint, lots websocket), which can't be had here.
// A small HTTP server on localhost that keeps its state in memory and answers only the calls the app makes.
// Each area's calls are in its own file (CoreApi, LoginApi, DriverApi, CarrierApi, GasApi, FuelApi).
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/** One request as the routes see it: method, path (no query), query and form fields, JSON body, bearer token. */
class Call(val request: RecordedRequest) {
    val method: String = request.method ?: "GET"
    val path: String = request.requestUrl?.encodedPath ?: "/"
    val body: String = request.body.clone().readUtf8()
    val bearer: String? = request.getHeader("Authorization")?.removePrefix("Bearer")?.trim()
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    val form: Map<String, String> by lazy {
        body.split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
    }
    fun json(): JsonObject = Gson().fromJson(body.ifBlank { "{}" }, JsonObject::class.java)
}

typealias Handler = (Call) -> MockResponse

/** What an area of the API registers: routes by method and path pattern (regex, after the base path). */
interface Api {
    fun register(backend: Backend)
}

class Backend {
    private val server = MockWebServer()
    private val routes = mutableListOf<Triple<String, Regex, Handler>>()
    val gson = Gson()
    /** Calls the app made, in order ("GET /user/profile"), for tests to check. */
    val log = java.util.concurrent.CopyOnWriteArrayList<String>()

    fun route(method: String, path: String, handler: Handler) {
        routes += Triple(method, Regex(path), handler)
    }

    fun json(value: Any?, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(if (value is String) value else gson.toJson(value))

    fun start(): Backend {
        listOf(CoreApi, LoginApi, DriverApi, CarrierApi, GasApi, FuelApi).forEach { it.register(this) }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = Call(request)
                val path = call.path.removePrefix(API_PATH.removeSuffix("/"))
                log += "${call.method} $path"
                val route = routes.firstOrNull { it.first == call.method && it.second.matches(path) }
                    ?: return json(mapOf("message" to "no such call: ${call.method} $path"), 404)
                return route.third(call)
            }
        }
        server.start()
        return this
    }

    /** Base URL of the REST API, as the app's setting wants it. */
    val url: String get() = server.url(API_PATH).toString()
    /** Host root, for absolute URLs that the app's host rewrite points here. */
    val root: String get() = server.url("/").toString()
    fun wsUrl(path: String): String = server.url(path).toString().replaceFirst("http", "ws")

    fun shutdown() = server.shutdown()

    companion object {
        const val API_PATH = "/api/"
    }
}
