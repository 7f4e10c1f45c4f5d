/*
 * Shows a full-screen dialog holding a WebView that posts a session token, an id token and the
 * user's language to a strong-password setup page, then closes when the page navigates to a result
 * URL. onCreate builds the NativeLoginLogic stack and gets a BiometricCreateMainViewModel scoped
 * to the parent fragment, so a failed result is reported on the object the parent also holds.
 * onViewCreated wires a PPSWebViewClient whose callbacks drive the loading indicator, an error
 * alert and dismissal. The tokens travel in the arguments bundle and are read lazily.
 */
package com.ixlero.app.billpayment.login.biometric.create.strongpw

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.databinding.WebViewBinding
import app.text.NativeStrings

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModelFactory
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.PPSWebViewClient
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.configureWebView

import com.ixlero.app.R

class StrongPasswordSetupFragment: BaseDialogFragment() {
    companion object {
        fun newInstance(
            idToken: String,
            sessionToken: String
        ): StrongPasswordSetupFragment {
            // Storing the tokens in arguments rather than fields lets them survive when the
            // framework re-creates the fragment through its no-arg constructor.
            return StrongPasswordSetupFragment().apply {
                arguments = bundleOf(
                    NativeStrings.getString(3610) to sessionToken,
                    NativeStrings.getString(3611) to idToken,
                )

            }
        }
    }
    private lateinit var viewModel: BiometricCreateMainViewModel
    private lateinit var binding: WebViewBinding
    /**
     * Resolved on first access, which happens when the request body is built in onViewCreated;
     * with no arguments or no entry for the key, the fallback string from NativeStrings is used
     * instead.
     */
    private val sessionToken: String by lazy {
        arguments?.getString(NativeStrings.getString(7523)) ?: NativeStrings.getString(7524)
    }
    private val idToken: String by lazy {
        arguments?.getString(NativeStrings.getString(7525)) ?: NativeStrings.getString(7526)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and onViewCreated reads binding.webView, so this inflation has to
        // run before the view is used.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.web_view2,
            container,
            false
        )!!
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This dialog has to be shown as a child of another fragment, because both the activity
        // and parentFragment are needed to resolve the shared view models.
        val activity = activity ?: return
        val rootFragment = parentFragment ?: return
        // Loading state comes from the activity's ViewModelStore and alerts from the parent
        // fragment's, so these are the same instances that other code under those owners reads.
        val ownerViewModel = ViewModelProvider(activity)[LoadingViewModel::class.java]
        val parentViewModel = ViewModelProvider(rootFragment)[AlertViewModel::class.java]
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val logic = NativeLoginLogic(
            repository = LoginRepository(rsaHelper),
            rsaHelper = rsaHelper,
            keyStoreHelper = keyStoreHelper,
            paymentSharePreferenceHelper = paymentSharePreferenceHelper,
            sharedPreferenceHelper = SharedPreferenceHelper(activity),
            loginDataTransformLogic = LoginDataTransformLogic(rsaHelper),
        )
        val factory = BiometricCreateMainViewModelFactory(
            logic,
            ownerViewModel,
            parentViewModel
        )
        // Scoped to rootFragment: if the parent already holds a BiometricCreateMainViewModel, that
        // instance is returned and the factory is not used, so this dialog and its parent act on
        // one object.
        viewModel = ViewModelProvider(rootFragment, factory)[BiometricCreateMainViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()
        // Resizing happens in onStart because the dialog window exists by then; without it the
        // dialog would wrap its content instead of filling the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        webView.settings.run {
            // JavaScript is enabled here, and configureWebView then applies the shared WebView
            // settings on top.
            javaScriptEnabled = true
        }
        webView.configureWebView()
        val ppsWebViewClient = PPSWebViewClient(webView.context)
        ppsWebViewClient.setListener(object : PPSWebViewClient.PPSWebViewListener {
            override fun onLoadError() {
                showAlert(
                    getString(R.string.web_load_error_title),
                    getString(R.string.web_load_error_message),
                    getString(R.string.web_load_error_confirm),
                )
            }

            // The page reports its result through a callback URL: close on success, cancel otherwise.
            override fun shouldOverrideUrl(uri: Uri): Boolean {
                // A URL counts as the result callback only when scheme, host and first path
                // segment all match; anything else returns false and the WebView loads it
                // normally.
                if (uri.scheme == NativeStrings.getString(3617) &&
                    uri.host == NativeStrings.getString(3618)) {
                    if (uri.pathSegments?.firstOrNull() == NativeStrings.getString(3619)) {
                        // getBooleanQueryParameter treats a missing parameter as false, and a
                        // present one as false only for "false" or "0": a value of 1 or true
                        // dismisses, while 0 or no parameter leads to cancelAndDismiss.
                        val isSuccess =
                            uri.getBooleanQueryParameter(NativeStrings.getString(3620), false)
                        if (isSuccess) {
                            dismiss()
                        } else {
                            viewModel.cancelAndDismiss()
                        }
                        // Returning true keeps the WebView from trying to load the callback URL
                        // itself.
                        return true
                    }
                }
                return false
            }

            override fun onPageFinished() {
                // Clears the loading indicator raised just before postUrl.
                hideLoading()
            }
        })
        webView.webViewClient = ppsWebViewClient
        val language = SharedPreferenceHelper(requireContext()).getLanguage()
        val strongPasswordUrl = NativeStrings.getString(7532)

        // The parameters are added to a throwaway URI only to get them percent-encoded; the
        // encoded query, including any query already on the base URL, becomes the POST body, so
        // the tokens are not placed in the requested URL. A null query falls back to a
        // NativeStrings value.
        val encodedQueryString = Uri.parse(strongPasswordUrl)
            .buildUpon()
            .appendQueryParameter(NativeStrings.getString(7533), sessionToken)
            .appendQueryParameter(NativeStrings.getString(7534), idToken)
            .appendQueryParameter(NativeStrings.getString(7535), language.paymentKey)
            .build()
            .encodedQuery ?: NativeStrings.getString(7536)
        showLoading()
        // toByteArray encodes as UTF-8; since the query is already percent-encoded, the body is
        // plain ASCII.
        binding.webView.postUrl(strongPasswordUrl, encodedQueryString.toByteArray())
    }
}
