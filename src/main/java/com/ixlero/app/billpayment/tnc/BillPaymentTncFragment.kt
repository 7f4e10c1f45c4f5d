/*
 * Shows a full-screen dialog that loads a web page from its arguments into a WebView when a
 * network is available, and otherwise shows a text view instead. newInstance stores the URL and a
 * string resource id in the arguments. createView sets the binding and onCreate builds the view
 * model, both before onViewCreated uses them. onViewCreated binds each emitted display model into
 * the layout and sets up a web client. That client reports load errors, ends loading when a page
 * finishes, and blocks unsupported links, opening PDF links in PdfViewerActivity instead.
 */
package com.ixlero.app.billpayment.tnc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.home.pdfViewer.PdfViewerActivity
import com.ixlero.app.more.detail.MoreDetailDisplayModel
import com.ixlero.app.more.detail.MoreDetailModelFactory
import com.ixlero.app.more.detail.MoreDetailViewModel
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.util.configureWebView
import com.ixlero.ppscore.util.isNetworkAvailable
import app.databinding.MoreDetailBinding
import com.ixlero.app.R
import androidx.core.content.ContextCompat
import app.text.NativeStrings

class BillPaymentTncFragment : BaseDialogFragment() {

    companion object {
        /**
         * The argument keys come from NativeStrings; subTitle must be a string resource id because
         * the PDF branch later passes it to getString.
         */
        fun newInstance(url: String, @StringRes subTitle: Int): BillPaymentTncFragment {
            val fragment = BillPaymentTncFragment()

            val bundle = Bundle().apply {
                putString(NativeStrings.getString(3024), url)
                putInt(NativeStrings.getString(3025), subTitle)
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Assigned in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MoreDetailBinding

    /**
     * Assigned in onCreate, which runs before onViewCreated and onDestroy read it.
     */
    private lateinit var viewModel: MoreDetailViewModel

    /**
     * Kept as a field so that one observer instance is registered on displayData.
     */
    private val modelObserver = Observer<MoreDetailDisplayModel> { bindModel(it) }

    private fun bindModel(model: MoreDetailDisplayModel) {
        binding.setModel(model)
    }


    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned root itself; the
        // cast requires the layout's generated binding to be MoreDetailBinding.
        val binding = DataBindingUtil.inflate(inflater, R.layout.billPaymentTnc, container, false) as MoreDetailBinding
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments the factory receives null instead of a resource id.
        val factory = MoreDetailModelFactory(arguments?.getInt(NativeStrings.getString(4636)))
        viewModel = ViewModelProvider(this, factory)
            .get(MoreDetailViewModel::class.java)
    }


    override fun onDestroy() {
        // Removes every observer registered on displayData with this fragment as owner,
        // modelObserver included.
        viewModel.displayData.removeObservers(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; MATCH_PARENT on both axes
        // makes the dialog fill the screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { onCloseClicked(it) }

        // Without a context it returns after wiring the back button, so nothing is observed or
        // loaded.
        val mainContext = context ?: return

        viewModel.displayData.observe(this, modelObserver)

        // True only when an activity is attached and reports a network; a detached fragment takes
        // the offline branch.
        if (activity?.let { isNetworkAvailable(it) } == true) {
            showLoading()

            // Online, the WebView is shown and the title text is hidden; the else branch does the
            // reverse.
            binding.webView.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE

            binding.webView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.webView.context,
                    android.R.color.transparent
                )
            )

            // JavaScript is switched on before configureWebView applies the shared settings.
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.configureWebView()

            val client = PPSWebViewClient(mainContext)
            client.setListener(object : PPSWebViewClient.PPSWebViewListener {
                override fun onLoadError() {
                    showAlert(
                        getString(R.string.errorTitle),
                        getString(R.string.loadError),
                        getString(R.string.okButton)
                    )
                }

                override fun onReceivedError(
                    errorCode: Int?,
                    description: CharSequence?,
                    failingUrl: String?
                ) {
                    // Defers to the listener's default handling; load errors are reported through
                    // onLoadError instead.
                    super.onReceivedError(errorCode, description, failingUrl)
                }

                override fun onPageFinished() {
                    hideLoading()
                }

                override fun shouldOverrideUrl(url: Uri): Boolean {
                    // Unsupported links are not loaded here; PDF links open in the viewer instead
                    if (!PPSWebViewClient.isSupportedUrl(url)) {
                        showAlert(
                            getString(R.string.errorTitle),
                            getString(R.string.unsupportedLink),
                            getString(R.string.okButton)
                        )

                        // A URL with no path gives a null last segment, so only the alert is
                        // shown.
                        url.lastPathSegment?.let {
                            if (it.endsWith(NativeStrings.getString(1556))) {
                                // Uses the subtitle resource from the arguments when present,
                                // otherwise a fixed fallback title.
                                val title = arguments?.getInt(NativeStrings.getString(1557))
                                    ?.let { getString(it) } ?: NativeStrings.getString(1558)

                                val intent = Intent(
                                    activity,
                                    PdfViewerActivity::class.java
                                )
                                intent.putExtras(
                                    PdfViewerActivity.createArguments(
                                        title,
                                        url.toString()
                                    )
                                )
                                // When no activity is attached, the intent is built but never
                                // started.
                                activity?.startActivity(intent)
                            }
                        }

                        // Returning true stops the WebView from loading the link, whether or not a
                        // PDF viewer was opened.
                        return true
                    }

                    // Supported links fall back to the client's default decision.
                    return super.shouldOverrideUrl(url)
                }
            })

            binding.webView.webViewClient = client

            // A page is loaded only if the arguments hold a URL under this key.
            arguments?.getString(NativeStrings.getString(4642))?.let { binding.webView.loadUrl(it) }
        } else {
            binding.webView.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        }
    }
}
