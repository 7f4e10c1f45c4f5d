/*
 * Runs a biometric-setup screen inside a parent fragment: it inflates a data-bound layout and
 * passes taps to two view models. onCreate builds a per-fragment view model and a main view model
 * scoped to the parent fragment, giving both the loading and alert models scoped to the activity.
 * It must run before the view is created and bound to them. initialize then observes loading,
 * slogan and terms-callback events while the view lives, showing a spinner on the parent dialog,
 * opening a terms dialog and syncing the checkbox.
 */
package com.ixlero.app.billpayment.login.biometric.create.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.R
import app.databinding.BiometricCreateBinding
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModelFactory
import com.ixlero.app.billpayment.tnc.BillPaymentTncFragment
import com.ixlero.app.helper.trackLanguageDirect
import com.ixlero.app.helper.trackLanguageNinth
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.paymentsetup.tnc.TnCCallbackViewModel
import com.ixlero.app.paymentsetup.tnc.TnCDialogFragment
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.text.NativeStrings

class BiometricCreateFragment : PPSBaseFragment() {

    /**************************************************************
     *
     * Variables
     *
     **************************************************************/

    private lateinit var viewModel: BiometricCreateViewModel
    /**
     * Scoped to the parent fragment, so any fragment asking that same owner for this class gets
     * this instance; the per-fragment view model also receives it.
     */
    private lateinit var mainViewModel: BiometricCreateMainViewModel
    private lateinit var binding: BiometricCreateBinding
    /**
     * Scoped to the activity, so a result posted by the terms dialog reaches this fragment through
     * it.
     */
    private lateinit var tnCCallbackViewModel: TnCCallbackViewModel

    /**
     * Read once from the arguments; falls back to the default when there are no arguments or the
     * key is absent.
     */
    private val argumentText by lazy { arguments?.getString(NativeStrings.a(9510), NativeStrings.a(9509)) ?: NativeStrings.a(9509) }
    /**
     * requireContext throws if this is touched before the fragment is attached, so every lazy
     * value below has the same precondition.
     */
    private val preferenceHelper by lazy { SharedPreferenceHelper(requireContext()) }
    /**
     * Cached on first use, so the three link URLs below keep the language of that moment even if
     * it changes later.
     */
    private val language by lazy { preferenceHelper.getLanguage() }

    /**
     * The terms link uses the URL from getRefundUrl and the privacy link the URL from getFaqUrl; a
     * null URL makes the matching click do nothing.
     */
    private val termsText by lazy { preferenceHelper.getRefundUrl(language) }
    private val privacyText by lazy { preferenceHelper.getFaqUrl(language) }
    private val tncText by lazy { preferenceHelper.getTncUrl(language) }

    /**************************************************************
     *
     * Data Binding click handlers
     *
     **************************************************************/

    inner class BiometricCreateClickListener {
        fun onNextClick() {
            // Closes the flow through the shared main view model rather than this fragment's own.
            mainViewModel.cancelAndDismiss()
        }

        fun onSubmitClick() {
            // Reads the language fresh from preferences rather than the cached value.
            trackLanguageNinth(preferenceHelper.getLanguage().apiKey)
            // Both fields drop focus before creation starts, so neither holds focus while the view
            // model acts.
            binding.confirmEdit.clearFocus()
            binding.nameEdit.clearFocus()
            viewModel.onCreateClicked()
        }

        fun onTermsClick() {
            // Shown on childFragmentManager, so the dialog belongs to this fragment.
            termsText?.let { BillPaymentTncFragment.newInstance(it, R.string.terms_title).show(childFragmentManager, BillPaymentTncFragment::class.java.name) }
        }

        fun onPrivacyClick() {
            privacyText?.let { BillPaymentTncFragment.newInstance(it, R.string.privacy_title).show(childFragmentManager, BillPaymentTncFragment::class.java.name) }
        }
    }

    /**************************************************************
     *
     * Override Functions
     *
     **************************************************************/

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // Also used by initialize and the click handlers, so it must be assigned here before
        // either runs.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.biometric_create,
            container,
            false
        )

        // viewModel must already be set by onCreate; if onCreate returned early, reading it here
        // throws.
        binding.setViewModel(viewModel)
        binding.setClickListener(BiometricCreateClickListener())

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        val parentFragment = parentFragment
        // The screen needs both an activity and a parent fragment. Without either, no view model
        // is built and later binding fails.
        if (activity == null || parentFragment == null) return

        // Both come from the activity scope, so loading and alert state is shared across the
        // activity's screens.
        val loadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProvider(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val sharePreferenceHelper = SharedPreferenceHelper(activity)

        mainViewModel = ViewModelProvider(
            parentFragment,
            BiometricCreateMainViewModelFactory(
                NativeLoginLogic(
                    LoginRepository(rsaHelper),
                    rsaHelper,
                    keyStoreHelper,
                    paymentSharePreferenceHelper,
                    SharedPreferenceHelper(activity),
                    LoginDataTransformLogic(rsaHelper),
                ),
                loadingViewModel,
                alertViewModel)
        ).get(BiometricCreateMainViewModel::class.java)

        viewModel = ViewModelProvider(
            this,
            BiometricCreateViewModelFactory(
                NativeLoginLogic(
                    LoginRepository(rsaHelper),
                    rsaHelper,
                    keyStoreHelper,
                    paymentSharePreferenceHelper,
                    sharePreferenceHelper,
                    LoginDataTransformLogic(rsaHelper),
                ),
                TnCDialogLogic(sharePreferenceHelper),
                loadingViewModel,
                alertViewModel,
                mainViewModel)
        ).get(BiometricCreateViewModel::class.java)

        // Passes the argument text, or its default, into the view model once per creation.
        viewModel.setSlogan(argumentText)
        tnCCallbackViewModel = ViewModelProvider(activity).get(TnCCallbackViewModel::class.java)

        trackLanguageDirect(sharePreferenceHelper.getLanguage().apiKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout update, and stop, along with the view rather
        // than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
    }

    /**************************************************************
     *
     * Observe functions
     *
     **************************************************************/

    override fun initialize(savedInstanceState: Bundle?) {
        // A null model or null flag is ignored. With no BaseDialogFragment parent, nothing is
        // shown either way.
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingDisplayModel ->
            when (loadingDisplayModel?.isShowLoading) {
                true -> parentDialogFragment?.showLoading()
                false -> parentDialogFragment?.hideLoading()
                else -> {}
            }
        }

        // The divider and the checkbox both call onBiometricSwitch, so either toggles the same
        // state.
        binding.divider.setOnClickListener { onFirstButtonClick() }
        binding.biometricCheckBox.setOnClickListener { onSecondButtonClick() }

        // consume() yields a value only for an unconsumed event, so a re-delivered event does not
        // open the dialog again.
        viewModel.sloganEvent.observe(viewLifecycleOwner) { consumer ->
            consumer.consume()?.let { text ->
                TnCDialogFragment.newInstanceFromUrl(text).show(parentFragmentManager, TnCDialogFragment::class.java.simpleName)
            }
        }

        // Copies the result from the terms dialog onto the checkbox, after the same consume check.
        tnCCallbackViewModel.result.observe(viewLifecycleOwner) { consumer ->
            consumer.consume()?.let { value ->
                binding.biometricCheckBox.isChecked = value
            }
        }

    }

    /**************************************************************
     *
     * Fragment functions
     *
     **************************************************************/

    private fun onFirstButtonClick() {
        viewModel.onBiometricSwitch()
    }

    private fun onSecondButtonClick() {
        viewModel.onBiometricSwitch()
    }

    private val parentDialogFragment : BaseDialogFragment?
        get() {
            // Null when the parent is absent or not a BaseDialogFragment.
            return parentFragment as? BaseDialogFragment
        }
}
