/*
 * Base fragment for screens that show one web page. The HTTP method, URL and POST body come from
 * fragment arguments, and initialize sets up the subclass's WebView, installs the clients and
 * loads the content. Link taps are routed in a fixed order: unsupported URIs raise an error alert,
 * links whose last path segment ends with a fixed suffix open PdfViewerActivity, and all others go
 * to the subclass's shouldOverrideUrl. Loading is shown at start and hidden when a page finishes,
 * and a load error shows a dialog that pops the back stack.
 */
package com.ixlero.app.general

import com.ixlero.app.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView

import androidx.core.os.bundleOf

import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.util.PPSWebChromeClient
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.base.serializableArgument
import com.ixlero.ppscore.base.stringArgument
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.configureWebView
import app.text.NativeStrings

abstract class PPSMainWebFragment : PPSBaseFragment() {

    protected abstract val webView: WebView

    /**
     * Each key must resolve to the same string newInstance uses for that value, or the delegate
     * cannot find the argument.
     */
    private val method: Method by serializableArgument(NativeStrings.getString(614))
    private val url: String by stringArgument(NativeStrings.getString(615))
    private val postBody: String by stringArgument(NativeStrings.getString(616))

    protected val sharedPreferenceHelper: SharedPreferenceHelper by lazy {
        SharedPreferenceHelper(requireContext())
    }

    protected abstract fun shouldOverrideUrl(uri: Uri): Boolean

    /**
     * GET loads the URL directly; POST sends postBody encoded as UTF-8 bytes.
     */
    private fun loadContent() = webView.run {
        when (method) {
            Method.GET -> loadUrl(this@PPSMainWebFragment.url)
            Method.POST -> postUrl(this@PPSMainWebFragment.url, postBody.toByteArray())
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The indicator stays visible until onPageFinished hides it.
        baseActivity?.showLoading()

        // If the fragment has no context, the block returns before any client is set, and nothing
        // is loaded.
        webView.apply {
            settings.javaScriptEnabled = true

            configureWebView()

            // These are set after configureWebView, so these values replace any it set.
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false

            // Get context
            val context = this@PPSMainWebFragment.context ?: return@apply

            // Set client
            webViewClient = PPSWebViewClient(context).apply {
                setWebViewListener(object : PPSWebViewClient.PPSWebViewListener {
                    override fun onLoadError() {
                        // Dismissing the dialog pops the back stack and leaves the failed page.
                        showAlertDialog(
                            getString(R.string.web_error_title),
                            getString(R.string.web_load_error_message),
                            getString(R.string.web_error_button),
                            { _, _ -> fragmentManager?.popBackStack() }
                        )
                    }

                    // Only forwards to the interface's default behaviour.
                    override fun onReceivedError(
                        errorCode: Int?,
                        description: CharSequence?,
                        failingUrl: String?
                    ) = super.onReceivedError(errorCode, description, failingUrl)

                    override fun onPageFinished() {
                        baseActivity?.hideLoading()
                    }

                    // Returning true stops the WebView from loading the link itself.
                    override fun shouldOverrideUrlLoading(uri: Uri): Boolean =
                        if (PPSWebViewClient.isSupportedUri(uri)) {
                            val lastPathSegment = uri.lastPathSegment
                            // Only the final path segment is tested, so the query string does not
                            // affect the match.
                            if (
                                lastPathSegment != null && lastPathSegment.endsWith(
                                    NativeStrings.getString(
                                        6100
                                    )
                                )
                            ) {
                                // The full link is passed as the content URL. If activity is null
                                // nothing starts, but the link is still reported as handled.
                                val intent = Intent(activity, PdfViewerActivity::class.java)
                                val contentUrl = uri.toString()
                                intent.putExtras(PdfViewerActivity.createArguments(NativeStrings.getString(6102), contentUrl))
                                activity?.startActivity(intent)

                                true
                            } else {
                                this@PPSMainWebFragment.shouldOverrideUrl(uri)
                            }
                        } else {
                            // Unsupported links are never loaded; the alert's button has no
                            // action.
                            showAlertDialog(
                                getString(R.string.web_error_title),
                                getString(R.string.web_link_error_message),
                                getString(R.string.web_error_button)
                            )
                            true
                        }
                })
            }

            // Set web chrome client
            webChromeClient = PPSWebChromeClient(context)

            // Load content
            loadContent()
        }
    }

    /**
     * Implementers supply createFragment, and newInstance attaches the three arguments that the
     * delegates above read.
     */
    interface NewInstance<T : PPSMainWebFragment> {

        fun newInstance(method: Method, url: String, postBody: String): T =
            createFragment().also {
                it.arguments = bundleOf(
                    NativeStrings.getString(5614) to method,
                    NativeStrings.getString(5615) to url,
                    NativeStrings.getString(5616) to postBody
                )
            }

        fun createFragment(): T
    }

    enum class Method {
        GET,
        POST
    }
}
