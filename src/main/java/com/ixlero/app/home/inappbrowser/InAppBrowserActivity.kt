/*
 * Shows a web page inside the app, with close, back and forward controls and a loading indicator.
 * createView inflates the data-bound layout and hands it the click handlers. onCreate reads the
 * URL and title extras and gets the view model through its factory. onPostCreateView then observes
 * the view model, configures the WebView and its clients, and loads the URL. The WebView's back
 * and forward availability flows through updateNavigationState into the view model, whose LiveData
 * is pushed back into the binding. binding is lateinit and only assigned in createView, so the
 * handlers and onPostCreateView depend on createView having run first.
 */
package com.ixlero.app.home.inappbrowser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.InAppBrowserBinding
import app.text.NativeStrings
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.util.EdgeToEdgeHelper
import com.ixlero.app.util.PPSWebChromeClient
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.util.configureWebView
import com.ixlero.app.R

class InAppBrowserActivity : PPSBaseActivity() {

    companion object {

        // Builds the extras for opening a URL with the given title.
        fun createArguments(
            title: String,
            url: String
        ): Bundle {
            // Keys come from NativeStrings lookups, and onCreate reads the extras with its own
            // lookups, so any change to these keys must keep both sides agreeing.
            return Bundle().apply {
                putString(NativeStrings.getString(8241), url)
                putString(NativeStrings.getString(8242), title)
            }
        }

    }

    /**
     * Passed to the binding in createView, so the layout can call these for the toolbar buttons.
     */
    interface OnViewClickListener {
        fun onClose()
        fun onForward()
        fun onBack()
    }

    private lateinit var binding: InAppBrowserBinding

    /**
     * Each move first checks that the WebView can go that way, so a press with no history does
     * nothing. After moving, the navigation state is refreshed so the button states follow.
     */
    private val viewClickListener = object : OnViewClickListener {

        override fun onClose() {

            finish()

        }

        override fun onForward() {

            if (binding.webView.canGoForward()) {

                binding.webView.goForward()
                updateNavigationState()

            }

        }

        override fun onBack() {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                updateNavigationState()

            }
        }

    }

    private var title: String? = null
    private var url: String? = null
    private lateinit var viewModel: InAppBrowserViewModel

    /**
     * Pushes each emitted display model into the binding, so the title and button states are
     * redrawn on every update.
     */
    private val displayObserver = Observer<InAppBrowserDisplayModel> { model ->
        binding.setDisplayModel(model)
    }

    /**
     * Depends on binding, so it is only valid after createView has assigned it.
     */
    override fun createContentContainer(): ViewGroup = binding.rootLayout

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the root is returned to the caller rather than added to
        // container here.
        binding = DataBindingUtil.inflate(inflater, R.layout.inAppBrowser, container, false)
        binding.setClickListener(viewClickListener)
        return binding.root.also {
            EdgeToEdgeHelper.setupInsetsListener(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EdgeToEdgeHelper.enableEdgeToEdge(this@InAppBrowserActivity)

        // Stays null if the extra is missing, and then no page is loaded at the end of
        // onPostCreateView.
        url = intent.getStringExtra(NativeStrings.getString(9399))

        title = intent.getStringExtra(NativeStrings.getString(9400))

        // The title falls back to a NativeStrings default when the extra is absent. The provider
        // reuses an existing view model across configuration changes, so the factory's title only
        // counts on first creation.
        viewModel = ViewModelProviders.of(
            this, InAppBrowserViewModelFactory(title ?: NativeStrings.getString(9401))
        )
            .get(InAppBrowserViewModel::class.java)
    }

    override fun onPostCreateView(savedInstanceState: Bundle?) {
        viewModel.display.observe(this, displayObserver)
        // The indicator is hidden only in onPageFinished.
        showLoading()

        binding.webView.apply {

            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true

            // Together with wide viewport and overview mode, this lets the page start zoomed out
            // to fit the screen width.
            setInitialScale(1)

            configureWebView()

            PPSWebViewClient(this@InAppBrowserActivity).also { client ->
                webViewClient = client

                client.setListener(object : PPSWebViewClient.PPSWebViewListener {
                    // The confirm button closes the whole browser rather than staying on the
                    // failed page.
                    override fun onError() {
                        showAlert(
                            title = getString(R.string.alertTitle),
                            message = getString(R.string.pageErrorMessage),
                            positiveLabel = getString(R.string.confirmButton),
                            positiveListener = { _, _ ->
                                finish()
                            })
                    }

                    override fun onReceivedError(code: Int?, desc: CharSequence?, url: String?) {
                        super.onReceivedError(code, desc, url)
                    }

                    // This also covers navigation started by links inside the page, which never
                    // passes through the button handlers.
                    override fun onPageFinished() {
                        hideLoading()
                        updateNavigationState()
                    }

                    // Returning true stops the WebView from loading the URI itself. A supported
                    // URI whose last segment ends with the suffix opens in PdfViewerActivity.
                    // Other supported URIs get the default handling, and unsupported ones show an
                    // alert. lastPathSegment is null for a URI with no path, so the == true check
                    // fails and the default applies.
                    override fun shouldOverrideUrl(uri: Uri): Boolean {
                        return if (PPSWebViewClient.isSupportedUri(uri)) {

                            // PDF links open in the in-app PDF viewer
                            val path = uri.lastPathSegment
                            if (path?.endsWith(NativeStrings.getString(6496)) == true) {
                                startActivity(
                                    Intent(this@InAppBrowserActivity,
                                        PdfViewerActivity::class.java
                                    )
                                        .apply {
                                            // Shadows the Uri with its string form, which is what
                                            // createArguments takes.
                                            val uri = uri.toString()
                                            putExtras(
                                                PdfViewerActivity.createArguments(
                                                    NativeStrings.getString(6498), uri
                                                )
                                            )
                                        })
                                true
                            } else super.shouldOverrideUrl(uri)
                        } else {
                            // The alert has no listener, so dismissing it leaves the current page
                            // open.
                            showAlert(
                                title = getString(R.string.alertTitle),
                                message = getString(R.string.unsupportedLinkMessage),
                                positiveLabel = getString(R.string.confirmButton)
                            )
                            true
                        }
                    }
                })
            }
            webChromeClient = PPSWebChromeClient(this@InAppBrowserActivity)

        }.also {
            // it is the configured WebView returned by apply. Loading only after the clients are
            // attached sends the first navigation through them.
            url?.let { url ->
                it.loadUrl(url)
            }
        }
    }

    /**
     * Called by both button handlers and by onPageFinished, so the view model always mirrors the
     * WebView's history.
     */
    fun updateNavigationState() {
        viewModel.updateNavigation(binding.webView.canGoBack(), binding.webView.canGoForward())
    }
}
