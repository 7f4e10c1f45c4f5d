package com.ixlero.app.support

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The PPS server the app's string table points at (http://127.0.0.1:8089/), answering what a test sets. */
class PpsServer : ExternalResource() {
    private val server = MockWebServer()
    private val responses = ConcurrentHashMap<String, MutableList<MockResponse>>()
    private val answers = ConcurrentHashMap<String, (RecordedRequest) -> String>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    fun respond(path: String, body: String, code: Int = 200) {
        responses.getOrPut(path) { CopyOnWriteArrayList() }.add(MockResponse().setResponseCode(code).setBody(body))
    }

    /** Answers each request to [path] with what [body] makes of it (e.g. a receipt for the request's own key). */
    fun answer(path: String, body: (RecordedRequest) -> String) {
        answers[path] = body
    }

    fun requestsTo(path: String): List<RecordedRequest> = requests.filter { it.requestUrl!!.encodedPath() == path }

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                answers[request.requestUrl!!.encodedPath()]?.let { return MockResponse().setBody(it(request)) }
                val queue = responses[request.requestUrl!!.encodedPath()]
                return when {
                    queue.isNullOrEmpty() -> MockResponse().setResponseCode(404)
                    // With one response left it is kept, not removed: after respond(a) and
                    // respond(b), the first request gets a, and this one and every later one get
                    // b.
                    queue.size == 1 -> queue[0]
                    else -> queue.removeAt(0)
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 8089)
    }

    override fun after() {
        server.shutdown()
    }
}
