/*
 * Shows a web page in a WebView and closes itself when page script reports that the video has
 * finished. onCreate reads the address from the launching intent, configures the WebView, and
 * installs a view client and a chrome client. The view client's listener shows alerts on load
 * errors or blocked links, and runs a script after each page finishes. VideoEventListener is
 * exposed to page script as the bridge back to the activity. The base class's onPostCreateView
 * calls loadContent, which loads the address only when a network is available and otherwise swaps
 * the WebView for a no-network text.
 */
package com.ixlero.app.general

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import com.ixlero.app.general.datasetup.DataSetupActivity
import com.ixlero.app.util.PPSWebChromeClient
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.util.configureWebView
import com.ixlero.ppscore.util.isNetworkAvailable

import com.ixlero.app.R
import app.text.NativeStrings

class VideoViewActivity : DataSetupActivity() {

    /**
     * This starting value is always replaced in onCreate, either by the intent extra or by a
     * fallback string.
     */
    private var url = NativeStrings.getString(3446)

    private inner class VideoEventListener {
        @JavascriptInterface
        fun onVideoFinished() {
            // Page script calls this to end the activity.
            finish()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.videoView, container, false)
    }

    override fun createContentContainer(): ViewGroup {
        return findViewById<ViewGroup>(R.id.contentContainer)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra both lead to the fallback string.
        url = intent?.getStringExtra(NativeStrings.getString(3450)) ?: NativeStrings.getString(3451)
        findViewById<WebView>(R.id.webView)!!.settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView)!!.settings.useWideViewPort = true
        findViewById<WebView>(R.id.webView)!!.settings.loadWithOverviewMode = true
        // A 1 percent initial scale, with wide viewport and overview mode, lets the page zoom out
        // to fit the screen width.
        findViewById<WebView>(R.id.webView)!!.setInitialScale(1)
        findViewById<WebView>(R.id.webView)!!.configureWebView()
        val client = PPSWebViewClient(this)
        findViewById<WebView>(R.id.webView)!!.webViewClient = client
        client.setListener(object : PPSWebViewClient.PPSWebViewListener {

            // Dismissing the alert navigates back, so the user never stays on a failed page.
            override fun onLoadError() {
                // Show error.
                showAlert(
                    getString(R.string.errorTitle),
                    getString(R.string.errorMessage),
                    getString(R.string.okButton),
                    { _, _ ->
                        onBackPressed()
                    }
                )
            }

            override fun onPageFinished() {
                // Runs after every finished page, and the script's result is ignored.
                findViewById<WebView>(R.id.webView)!!.evaluateJavascript(NativeStrings.getString(4180)) { }
            }

            override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                // Returning true cancels the navigation, so a disallowed URI never loads; any
                // allowed URI falls through to the default handling.
                if (PPSWebViewClient.isAllowed(uri).not()) {
                    showAlert(
                        getString(R.string.errorTitle),
                        getString(R.string.videoErrorMessage),
                        getString(R.string.okButton)
                    )
                    return true
                }
                return super.shouldOverrideUrlLoading(uri)
            }
        })
        findViewById<WebView>(R.id.webView)!!.webChromeClient = PPSWebChromeClient(this)
        // The WebView exposes a new interface only after the next page load, so it must be added
        // before loadContent calls loadUrl.
        findViewById<WebView>(R.id.webView)!!.addJavascriptInterface(VideoEventListener(), NativeStrings.getString(3453))
    }

    override fun loadContent(savedInstanceState: Bundle?) {
        // When offline, nothing is loaded, and the page appears only if loadContent runs again.
        if (isNetworkAvailable(this)) {
            findViewById<WebView>(R.id.webView)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.noNetworkText)!!.visibility = View.GONE
            findViewById<WebView>(R.id.webView)!!.loadUrl(url)
        } else {
            findViewById<WebView>(R.id.webView)!!.visibility = View.GONE
            findViewById<TextView>(R.id.noNetworkText)!!.visibility = View.VISIBLE
        }
    }
}
