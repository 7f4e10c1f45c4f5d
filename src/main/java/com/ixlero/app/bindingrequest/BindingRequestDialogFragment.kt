/*
 * Runs the binding request as a full-screen dialog. onCreate builds BindingRequestViewModel with a
 * NativeLoginLogic wired from the activity's helpers and shared loading and alert view models,
 * then gives the query map to BindingRequestNavigationViewModel. When showLoginEvent fires, a
 * BillPaymentLoginFragment is shown with this fragment as its target. Its result returns through
 * onActivityResult: a URL goes to postBindingUrl, and a cancellation leads to the callback or
 * home. Pairs from loginEvent become web-page targets, and every navigation target is handed to
 * BindingRequestRouter. onCreate must run before onViewCreated, because the observers use the view
 * models it sets.
 */
package com.ixlero.app.bindingrequest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.billpayment.login.BillPaymentLoginFragment
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.base.serializableArgument
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.app.R

class BindingRequestDialogFragment : BaseDialogFragment() {
    /**
     * Read from the fragment arguments.
     */
    private val queryData by serializableArgument<HashMap<String, Any?>>(NativeStrings.getString(7263))
    private val router = BindingRequestRouter()
    /**
     * Both view models are set in onCreate. Because every use goes through ?., a call made before
     * onCreate does nothing.
     */
    private var viewModel: BindingRequestViewModel? = null
    private var navigationViewModel: BindingRequestNavigationViewModel? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // request code of the login fragment shown from onViewCreated
            1001 -> {
                // Any result code other than RESULT_CANCELED counts as success. A success that
                // carries no URL extra is ignored entirely.
                if (resultCode != Activity.RESULT_CANCELED) {
                    val url = data?.getStringExtra(NativeStrings.getString(7268))
                    if (url != null) {
                        // Passes the returned URL together with the original query map.
                        viewModel?.postBindingUrl(url, queryData)
                    }
                } else {
                    // Cancelling the login leaves the flow. The default argument picks the
                    // merchant callback from the query map, or home if that value is null or
                    // blank.
                    navigationViewModel?.navigateToCallback()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().let {
            // These are scoped to the activity, so they are the same instances that other
            // fragments of this activity receive.
            val loadingViewModel = ViewModelProvider(it)[LoadingViewModel::class.java]
            val alertViewModel = ViewModelProvider(it)[AlertViewModel::class.java]
            val rsaHelper = RSAHelper(it)
            val keyStoreHelper = KeyStoreHelper(it)
            val globalSharedPreferenceHelper = SharedPreferenceHelper(it)
            val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(it)
            // Scoped to this fragment. The factory runs only when no instance exists yet, so the
            // view model and its NativeLoginLogic survive configuration changes.
            viewModel = ViewModelProvider(this, BindingRequestViewModelFactory(
                NativeLoginLogic(
                    LoginRepository(rsaHelper),
                    rsaHelper,
                    keyStoreHelper,
                    paymentSharePreferenceHelper,
                    SharedPreferenceHelper(it),
                    LoginDataTransformLogic(rsaHelper)),
                globalSharedPreferenceHelper,
                loadingViewModel,
                alertViewModel))[BindingRequestViewModel::class.java]
        }

        navigationViewModel = ViewModelProvider(this)[BindingRequestNavigationViewModel::class.java]
        // Repeated on every onCreate because the navigation view model starts with an empty map.
        navigationViewModel?.setQueryData(queryData)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. Without it the dialog keeps
        // its default size instead of filling the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel?.showLoginEvent?.observe(viewLifecycleOwner) { event ->
            val url = event.consume() ?: return@observe

            // The request code 1001 set here is the value onActivityResult matches.
            BillPaymentLoginFragment
                .newInstance(url, false, true, false)
                .apply { setTargetFragment(this@BindingRequestDialogFragment, 1001) }
                .show(parentFragmentManager, NativeStrings.getString(7265))
        }

        viewModel?.loginEvent?.observe(viewLifecycleOwner) { event ->
            val postBody = event.consume()
            if (postBody != null) {
                // The first component becomes the page URL of MainWebPage, and the second becomes
                // its POST body.
                val (callbackURL, fullUrl) = postBody
                navigationViewModel?.openWebPage(callbackURL, fullUrl)
            }
        }

        navigationViewModel?.navigationEvents?.observe(viewLifecycleOwner) { event ->
            when (val target = event?.consume() ?: return@observe) {
                BindingRequestNavigationViewModel.NavigationTarget.MainPage -> {
                    // Both activity routes need a PPSBaseActivity. If the fragment is detached,
                    // as? yields null and the event is dropped.
                    router.returnToHome(activity as? PPSBaseActivity ?: return@observe)
                }
                is BindingRequestNavigationViewModel.NavigationTarget.MerchantCallback -> {
                    router.openCallbackUrl(activity as? PPSBaseActivity ?: return@observe, target.callbackUrl)
                }
                is BindingRequestNavigationViewModel.NavigationTarget.MainWebPage -> {
                    // The page goes into web_container through childFragmentManager, so it stays
                    // inside this dialog and uses the dialog's own back stack.
                    val containerView = view?.findViewById<ViewGroup>(R.id.web_container) ?: return@observe
                    router.showWebPage(childFragmentManager, containerView, target.url, target.postBody)
                }
            }
        }
    }

    companion object {
        fun newInstance(queryData: Map<String, Any?>) : BindingRequestDialogFragment {
            return BindingRequestDialogFragment().apply {
                // bundleOf throws unless the map's runtime class is Serializable.
                arguments = bundleOf(NativeStrings.getString(709) to queryData)
            }
        }
    }
}
