package com.ixlero.app.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixlero.app.AppConstant
import com.ixlero.ppscore.util.isNetworkAvailable

/**
 * WebViewClient of the app's web screens: hands link clicks, page ends and load failures of the
 * main page to the screen's PPSWebViewListener. Pages with certificate errors are never loaded.
 */
class PPSWebViewClient(private val context: Context) : WebViewClient() {

    /**
     * The screen's side. Each screen overrides the names it needs; the defaults pass each call on:
     * shouldOverrideUrlLoading -> shouldOverrideUrl (false for allowed links: load them in place),
     * a failure -> onNetworkError -> onNoNetwork (without network) or onLoadError -> onLoadFailed -> onError.
     */
    interface PPSWebViewListener {
        fun shouldOverrideUrlLoading(uri: Uri): Boolean = shouldOverrideUrl(uri)

        fun shouldOverrideUrl(uri: Uri): Boolean = !PPSWebViewClient.isAllowedUri(uri)

        fun onPageFinished() {}

        // Every failure of the main page, before the calls below
        fun onReceivedError(errorCode: Int?, description: CharSequence?, failingUrl: String?) {}

        fun onNetworkError() = onNoNetwork()

        fun onNoNetwork() = onLoadError()

        fun onLoadError() = onLoadFailed()

        fun onLoadFailed() = onError()

        fun onError() {}
    }

    /**
     * The setter gets another JVM name because its default name, setListener, would clash with the
     * function below.
     */
    @set:JvmName("assignListener")
    var listener: PPSWebViewListener? = null

    fun setListener(listener: PPSWebViewListener?) {
        this.listener = listener
    }

    /**
     * Another name for the same assignment as setListener.
     */
    fun setWebViewListener(listener: PPSWebViewListener?) {
        this.listener = listener
    }

    /**
     * With no listener set, only link decisions fall back to these defaults: allowed links load in
     * place, others are blocked. Page ends and failures then go nowhere.
     */
    private val defaultListener = object : PPSWebViewListener {}

    /**
     * Set by the first reported failure and cleared at each page start, so one page load reports
     * at most one failure.
     */
    private var mainPageFailed = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is left to the WebView; false lets it load.
        val uri = request?.url ?: return false
        return (listener ?: defaultListener).shouldOverrideUrlLoading(uri)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: return false
        return (listener ?: defaultListener).shouldOverrideUrlLoading(uri)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        mainPageFailed = false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures are reported; a failed image or script inside the page is not.
        if (request?.isForMainFrame == true) {
            reportFailure(error?.errorCode, error?.description, request.url?.toString())
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The load is cancelled first on every path, so a page with a certificate error never
        // loads. Only an error on the view's current URL is then reported.
        handler?.cancel()
        if (error?.url == null || error.url != view?.url) return
        reportFailure(ERROR_FAILED_SSL_HANDSHAKE, null, error.url)
    }

    private fun reportFailure(errorCode: Int?, description: CharSequence?, failingUrl: String?) {
        if (mainPageFailed) return
        mainPageFailed = true
        val listener = listener ?: return
        listener.onReceivedError(errorCode, description, failingUrl)
        // Host lookup, connect and timeout errors count as offline, and so does any error while
        // isNetworkAvailable is false; everything else, an SSL failure included, is a load error.
        val offline = errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT ||
                errorCode == ERROR_TIMEOUT || !isNetworkAvailable(context)
        if (offline) listener.onNetworkError() else listener.onLoadError()
    }

    companion object {
        // A web link that may be shown in the app's web views
        fun isAllowedUri(uri: Uri): Boolean = URLUtil.isNetworkUrl(uri.toString()) && !uri.host.isNullOrEmpty()

        /**
         * This and the next two names return the same answer as isAllowedUri.
         */
        fun isAllowedUrl(uri: Uri) = isAllowedUri(uri)

        fun isAllowed(uri: Uri) = isAllowedUri(uri)

        fun isSupportedUrl(uri: Uri) = isAllowedUri(uri)

        // A link the web screens handle: a web link, or one of the app's own scheme://host/path callbacks
        fun isSupportedUri(uri: Uri) = !uri.scheme.isNullOrEmpty() && !uri.host.isNullOrEmpty()

        // An allowed link to one of the app's trusted hosts
        fun isTrustedUri(uri: Uri): Boolean = isAllowedUri(uri) && uri.host in AppConstant.trustedHosts

        // A link another app opens: phone, mail or map
        fun isExternalUri(uri: Uri): Boolean {
            // SCHEME_GEO is "geo:0,0?q=", so only its scheme part, "geo:", is matched.
            val text = uri.toString()
            return text.startsWith(WebView.SCHEME_TEL) || text.startsWith(WebView.SCHEME_MAILTO) ||
                    text.startsWith(WebView.SCHEME_GEO.substringBefore(':') + ':')
        }
    }
}
