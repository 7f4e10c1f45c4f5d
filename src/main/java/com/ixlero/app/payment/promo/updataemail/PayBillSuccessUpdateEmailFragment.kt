/*
 * Shows a web page in a fragment and watches where it navigates, so that a redirect to one fixed
 * URL prefix ends the screen. initialize gets the activity-scoped view models, turns on
 * JavaScript, installs a WebViewClient that catches matching URLs and passes them to
 * handleRedirectUrl, and then loads the starting page. handleRedirectUrl checks the redirect's
 * path, pops this fragment off the parent back stack and asks the shared
 * PaymentNavigationViewModel to show the payment success screen. binding is set in createView and
 * must exist before initialize reads binding.webView.
 */
package com.ixlero.app.payment.promo.updataemail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.WebViewBinding
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.util.configureWebView
import com.ixlero.app.R

class PayBillSuccessUpdateEmailFragment : ActionBarFragment() {

    private lateinit var binding : WebViewBinding

    /**
     * Lazy because requireContext throws until the fragment is attached; its first read happens in
     * initialize, when it is passed to the factory.
     */
    private val preferenceHelper: SharedPreferenceHelper by lazy { SharedPreferenceHelper(requireContext()) }

    /**
     * Created with the fragment and handed to PaymentMainViewModelFactory in initialize.
     */
    private val commonRepository = CommonRepository()


    @StringRes
    override fun getTitleRes(): Int? {
        return R.string.empty_string
    }

    /**
     * Only a redirect whose path equals the NativeStrings 9860 entry has any effect; for any other
     * path the fragment and the WebView stay as they are. For that path, both the query branch and
     * the else branch pop this fragment and call showSuccessPayment with the NativeStrings 9862
     * text.
     */
    fun handleRedirectUrl(redirectUrl: String, viewModel: PaymentMainViewModel) {
        // Parse the URL and read its query parameter

        val uri = Uri.parse(redirectUrl)

        val path = uri.path

        // getQueryParameter returns null when the parameter is missing, and null never equals the
        // expected text, so that case goes to the else branch.
        val queryValue = uri.getQueryParameter(NativeStrings.get(9859))

        when {

            path == NativeStrings.get(9860) -> {

                when {

                    queryValue == NativeStrings.get(9861) -> {

                        // popBackStack is queued rather than run at once, so the success call
                        // below is made while this fragment is still attached.
                        this.parentFragmentManager.popBackStack()

                        viewModel.navigationViewModel
                            .showSuccessPayment(NativeStrings.get(9862))
                    }

                    else -> {

                        this.parentFragmentManager.popBackStack()

                        viewModel.navigationViewModel
                            .showSuccessPayment(NativeStrings.get(9862))

                    }
                }
            }
        }
    }

    override fun createView(
        inflater:           LayoutInflater,
        container:          ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.web_view2,
            container,
            false
        )

        // Lets data-bound values in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }


    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        // If the fragment has no context or activity, setup stops here and no page is loaded.
        val context = context ?: return
        val activity = activity ?: return

        // ViewModelProviders.of(activity) returns the instance the activity already holds if there
        // is one, so these view models are shared with other fragments of the same activity.
        val loadingViewModel = ViewModelProviders.of(activity).get(LoadingViewModel::class.java)
        val navigationViewModel =
            ViewModelProviders.of(activity).get(PaymentNavigationViewModel::class.java)
        val alertViewModel = ViewModelProviders.of(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val loginNativeLoginLogic = NativeLoginLogic(
            LoginRepository(
                rsaHelper
            ),
            rsaHelper,
            keyStoreHelper,
            paymentSharePreferenceHelper,
            SharedPreferenceHelper(
                activity
            ),
            LoginDataTransformLogic(
                rsaHelper
            )
        )

        // The factory is only used when the activity has no PaymentMainViewModel yet; otherwise
        // the existing instance is returned and these arguments are discarded.
        val paymentMainViewModel = ViewModelProviders.of(
            activity,
            PaymentMainViewModelFactory(
                loginNativeLoginLogic,
                preferenceHelper,
                paymentSharePreferenceHelper,
                commonRepository,
                PaymentRepository(),
                keyStoreHelper,
                RSAHelper(context),
                AppConstant,
                loadingViewModel,
                alertViewModel,
                navigationViewModel
            )
        ).get(PaymentMainViewModel::class.java)

        paymentMainViewModel.navigationViewModel

        val myWebView = binding.webView
        myWebView.settings.javaScriptEnabled = true
        myWebView.configureWebView()
        myWebView.webViewClient = object : WebViewClient() {

            //In SDK version 23 or below, use shouldOverrideUrlLoading(WebView view, String url) instead.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // If request is null, request?.url is null and toString on it gives the text
                // "null".
                val url = request?.url.toString()

                // Returning true stops the WebView from loading the matching URL itself; every
                // other URL goes to the default handling, which lets the WebView load it.
                if (url.startsWith(NativeStrings.get(7704))) {

                    handleRedirectUrl(url, paymentMainViewModel)

                    return true

                }

                return super.shouldOverrideUrlLoading(view, request)
            }

        }

        // The first page comes from the shared view model's getPaymentUserName result, turned into
        // text.
        myWebView.loadUrl(paymentMainViewModel.getPaymentUserName().toString())

    }

}
