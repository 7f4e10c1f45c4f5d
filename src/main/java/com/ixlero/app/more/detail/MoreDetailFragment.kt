/*
 * Shows a web page named in the fragment arguments inside a WebView, or a footer text when there
 * is no network. onCreate builds MoreDetailViewModel from the subtitle argument, and initialize
 * binds its display model into the layout. initialize then sets up the WebView with a
 * PPSWebViewClient whose listener sends each link to an external intent, an error alert, the PDF
 * viewer or normal loading. Because binding and viewModel6 are lateinit, createView and onCreate
 * must both run before initialize.
 */
package com.ixlero.app.more.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.util.configureWebView
import com.ixlero.ppscore.util.isNetworkAvailable
import androidx.core.content.ContextCompat
import app.databinding.MoreDetailBinding2
import com.ixlero.app.R
import app.text.NativeStrings

class MoreDetailFragment : ActionBarFragment() {

    /**
     * This file never reassigns it, so the action bar and the PDF viewer title always use this
     * resource.
     */
    @StringRes
    private var titleRes: Int = R.string.moreDetailTitle
    override fun getTitleRes() = titleRes

    private lateinit var binding: MoreDetailBinding2
    private lateinit var viewModel6: MoreDetailViewModel

    //region OBSERVERS
    private val observer = Observer<MoreDetailDisplayModel> {
        // Runs on each emission of displayData and pushes the model into the layout's binding
        // variable.
        binding.setModel(it)
    }
    //endregion

    //region LIFECYCLE
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes false for attachToRoot because the caller attaches the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragmentMoreDetail, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //INIT ViewModel
        val paramSubTitleRes = arguments?.getInt(NativeStrings.getString(1176))
        // Scoped to this fragment, so the factory runs only when no instance exists yet; after a
        // configuration change the retained view model keeps its original subtitle.
        viewModel6 = ViewModelProviders
                .of(this, MoreDetailModelFactory(subTitleRes = paramSubTitleRes))
                .get(MoreDetailViewModel::class.java)
    }

    override fun onDestroy() {
        // Removes every observer that this fragment registered on displayData before the fragment
        // is torn down.
        viewModel6.displayData.removeObservers(this)
        super.onDestroy()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        // Without an attached context no WebView client can be built, so setup stops here.
        val context = getContext() ?: return

        viewModel6.displayData.observe(this, observer)

        models.doKickReconnect(true)

        // A null activity is treated the same as having no network.
        if (activity?.isNetworkAvailable() != true) {
            binding.webView.visibility = View.GONE
            binding.footerText.visibility = View.VISIBLE
            return
        }

        // This indicator is hidden again in onPageFinished.
        baseActivity?.showLoading()

        binding.webView.visibility = View.VISIBLE
        binding.footerText.visibility = View.GONE

        // A transparent background lets the layout behind the WebView show through while pages
        // load.
        binding.webView.setBackgroundColor(ContextCompat.getColor(binding.webView.context, android.R.color.transparent))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.configureWebView()

        val webViewClient = PPSWebViewClient(context).also {
            it.listener = object : PPSWebViewClient.PPSWebViewListener {
                override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
                    //check if navigating away from one of the two known pages
                    val currentUrl = binding.webView.url
                    // On either of the two fixed pages, a link to a different allowed URI opens
                    // outside the app through an intent whose action comes from NativeStrings,
                    // instead of loading in place.
                    if (currentUrl != null &&
                            (currentUrl.equals(NativeStrings.getString(395), ignoreCase = true) ||
                                    currentUrl.equals(NativeStrings.getString(396), ignoreCase = true)) &&
                            uri != Uri.parse(currentUrl) &&
                            PPSWebViewClient.isAllowedUri(uri)) {

                        startActivity(Intent(NativeStrings.getString(394), uri))
                        return true
                    }

                    //check if external uri or page
                    if (PPSWebViewClient.isExternalUri(uri)) {
                        startActivity(Intent(NativeStrings.getString(394), uri))
                        return true
                    }
                    // check if the uri is allowed
                    else if (!PPSWebViewClient.isAllowedUri(uri)) {
                        showAlert(
                                title = getString(R.string.errorTitle),
                                description = getString(R.string.unsupportedLinkMessage),
                                leftButtonTitle = getString(R.string.okButton)
                        )
                        return true
                    }
                    //open in the PDF viewer
                    else if (uri.lastPathSegment?.endsWith(NativeStrings.getString(397)) == true) {
                        val intent = Intent(activity, PdfViewerActivity::class.java)
                        intent.putExtras(PdfViewerActivity.createArguments(getString(getTitleRes()), uri.toString()))
                        activity?.startActivity(intent)
                        return true
                    }
                    // Every remaining URI gets the listener interface's default handling.
                    return super.shouldOverrideUrlLoading(uri)
                }

                override fun onPageFinished() {
                    baseActivity?.hideLoading()
                }

                override fun onLoadFailed() {
                    showAlert(
                            title = getString(R.string.errorTitle),
                            description = getString(R.string.loadFailedMessage),
                            leftButtonTitle = getString(R.string.okButton)
                    )
                }

                override fun onReceivedError(errorCode: Int?, description: CharSequence?, failingUrl: String?) {
                    return super.onReceivedError(errorCode, description, failingUrl)
                }
            }
        }
        // The client is set before loadUrl so that the very first load already goes through this
        // listener.
        binding.webView.webViewClient = webViewClient

        // When this argument is absent, nothing is loaded.
        arguments?.getString(NativeStrings.getString(1181))?.let { binding.webView.loadUrl(it) }
    }
    //endregion
}
