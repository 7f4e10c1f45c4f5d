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

import res.AppLayouts
import res.AppStrings
import res.IdRes
import app.text.NativeStrings

class VideoViewActivity : DataSetupActivity() {

    private var url = NativeStrings.getString(3446)

    private inner class VideoEventListener {
        @JavascriptInterface
        fun onVideoFinished() {
            finish()
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(AppLayouts.videoView, container, false)
    }

    override fun createContentContainer(): ViewGroup {
        return findViewById(IdRes.contentContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent?.getStringExtra(NativeStrings.getString(3450)) ?: NativeStrings.getString(3451)
        findViewById<WebView>(IdRes.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(IdRes.webView).settings.useWideViewPort = true
        findViewById<WebView>(IdRes.webView).settings.loadWithOverviewMode = true
        findViewById<WebView>(IdRes.webView).setInitialScale(1)
        findViewById<WebView>(IdRes.webView).configureWebView()
        val client = PPSWebViewClient(this)
        findViewById<WebView>(IdRes.webView).webViewClient = client
        client.setListener(object : PPSWebViewClient.PPSWebViewListener {

            override fun onLoadError() {
                // Show error.
                showAlert(
                    getString(AppStrings.errorTitle),
                    getString(AppStrings.errorMessage),
                    getString(AppStrings.okButton),
                    { _, _ ->
                        navigator().navigateBack()
                    }
                )
            }

            override fun onPageFinished() {
                findViewById<WebView>(IdRes.webView).evaluateJavascript(NativeStrings.getString(4180)) { }
            }

            override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                if (PPSWebViewClient.isAllowed(uri).not()) {
                    showAlert(
                        getString(AppStrings.errorTitle),
                        getString(AppStrings.videoErrorMessage),
                        getString(AppStrings.okButton)
                    )
                    return true
                }
                return super.shouldOverrideUrlLoading(uri)
            }
        })
        findViewById<WebView>(IdRes.webView).webChromeClient = PPSWebChromeClient(this)
        findViewById<WebView>(IdRes.webView).addJavascriptInterface(VideoEventListener(), NativeStrings.getString(3453))
    }

    override fun loadContent(savedInstanceState: Bundle?) {
        if (isNetworkAvailable(this)) {
            findViewById<WebView>(IdRes.webView).visibility = View.VISIBLE
            findViewById<TextView>(IdRes.noNetworkText).visibility = View.GONE
            findViewById<WebView>(IdRes.webView).loadUrl(url)
        } else {
            findViewById<WebView>(IdRes.webView).visibility = View.GONE
            findViewById<TextView>(IdRes.noNetworkText).visibility = View.VISIBLE
        }
    }
}
