package com.torvedor.networking

import android.content.Context
import android.content.res.AssetManager

import app.text.NativeStrings

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * [StubInterceptor] is an [Interceptor] that allows mocking of network responses
 * by reading JSON data from files located in the assets folder.
 *
 * @param context The application context used to access assets.
 * @param postfix The postfix appended to the file name.
 */
class StubInterceptor(
    context: Context,
    private val postfix: String = NativeStrings.getString(453)
) : Interceptor {
    /**
     * Stub files are read from the app's packaged assets.
     */
    private val assetManager: AssetManager = context.getAssets()

    /**
     * Constructs a mocked HTTP response based on the request, status code, and response body.
     *
     * @param request The original network request.
     * @param code The HTTP status code to simulate.
     * @param body The simulated response body, also used as the response message.
     * @return A simulated [Response] object.
     */
    private fun buildResponse(
        request: Request,
        code: Int,
        body: String
    ): Response = Response.Builder()
        .body(ResponseBody.create(null, body))
        .request(request)
        .message(body)
        .protocol(Protocol.HTTP_2)
        .code(code)
        .build()

    /**
     * Reads and returns the content of a file from assets as a String.
     *
     * @param filename The asset file path to read from.
     * @return The content of the file as a string.
     */
    @Throws(IOException::class)
    private fun getJsonFromFile(filename: String): String {
        val stream = assetManager.open(filename)

        stream.use {
            // use closes the asset stream even when parsing throws.
            return parseStream(stream)
        }
    }

    /**
     * Reads an input stream and returns its contents as a string.
     *
     * @param stream The [InputStream] to parse.
     * @return The contents of the stream as a string.
     */
    @Throws(IOException::class)
    private fun parseStream(stream: InputStream): String {
        val result = StringBuilder()
        val reader = BufferedReader(
            InputStreamReader(stream, NativeStrings.getString(456))
        )
        // readLine drops line breaks, so the lines "{", " \"a\":1", "}" come back as "{ \"a\":1}".
        var line = reader.readLine()
        while (line != null) {
            result.append(line)
            line = reader.readLine()
        }
        return result.toString()
    }

    /**
     * Intercepts the HTTP request chain and returns a mocked response
     * by reading from a JSON file in the assets directory.
     *
     * The file name is derived from the HTTP method and the request path segments.
     *
     * @param chain the request chain from OkHttp
     * @return a simulated [Response]
     * @throws NullPointerException if the request is null
     */
    @Throws(NullPointerException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        val request = chain?.request() ?: throw NullPointerException(NativeStrings.getString(462))
        val url = request.url() ?: throw NullPointerException(NativeStrings.getString(462))
        // Every stubbed response is held back by a fixed 500 ms.
        Thread.sleep(500)
        val filenameBuilder = url.pathSegments().run {
            // The name is a stored prefix, the method, "/", then the segments joined by a stored
            // separator, then postfix. For GET on users/42 that gives prefix + "GET/" + "users" +
            // separator + "42" + postfix.
            val requestPath = this.joinToString(NativeStrings.getString(460), NativeStrings.getString(459) + request.method() + "/", postfix)
            requestPath
        }
        // chain.proceed is never called, so no request reaches the server. A readable file answers
        // 200, and a missing one answers 500 with the exception message as body.
        try {
            return buildResponse(request, 200, getJsonFromFile(filenameBuilder))
        } catch (e: IOException) {
            return buildResponse(request, 500, e.localizedMessage)
        }
    }

    companion object {
        private val MEDIA_JSON = MediaType.parse(NativeStrings.getString(450))
    }
}
