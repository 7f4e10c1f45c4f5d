/*
 * Shows a full-screen, non-cancelable dialog that loads a link in a JavaScript-enabled web view
 * under a top bar. Callers build the arguments with createArguments, and onCreate reads the link
 * back into url. createView inflates the binding and wires the top-bar listener, then
 * onViewCreated configures the web view and loads url.
 */
package com.ixlero.app.payment.tnc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewWithTopBarBinding
import app.text.NativeStrings
import com.ixlero.app.R
import com.ixlero.app.general.WebViewWithTopBarFragmentListener
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.util.configureWebView

class PaymentTnCDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Packs the link into a Bundle for setArguments, keyed by a NativeStrings value rather
         * than a literal.
         */
        fun createArguments(link: String) =
            Bundle().apply {
                putString(NativeStrings.getString(1392), link)
            }
    }

    inner class PaymentTnCDialogFragmentListener : WebViewWithTopBarFragmentListener {

        /**
         * Tapping the top bar is how this dialog closes, because createView turns off cancelling
         * by back press and outside touch.
         */
        override fun onTopBarClick() {
            dismiss()
        }
    }

    private lateinit var binding: WebViewWithTopBarBinding

    private var url: String? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val dataBinding = DataBindingUtil.inflate<WebViewWithTopBarBinding>(inflater, R.layout.web_view_with_top_bar, container, false)
        binding = dataBinding
        binding.setListener(PaymentTnCDialogFragmentListener())

        return dataBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments Bundle or key leaves url null, and onViewCreated then loads nothing.
        url = arguments?.getString(NativeStrings.getString(1799))
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; this runs in onStart because the dialog
        // and its window exist by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on binding having been assigned in createView; the lateinit field throws if it
        // was not.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.configureWebView()
        binding.webView.webViewClient = PPSWebViewClient(view.context)
        url?.let {
            binding.webView.loadUrl(it)
        }
    }
}
