/*
 * Shows the SMS code page inside the biometric set-up dialog. newInstance packs the phone number,
 * countdown, country code and session token into arguments. onCreate builds the login logic and
 * view models, then starts the page with a formatted message. createView binds the layout to the
 * view model, and onViewCreated wires the resend text. The view model is created in onCreate and
 * read by createView, so onCreate must reach its end before the view is made. Loading changes from
 * the shared loading data show or hide the parent dialog's spinner.
 */
package com.ixlero.app.billpayment.login.biometric.create.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.OtpBinding
import com.ixlero.app.R
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModelFactory
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper

/** The SMS code page of the biometric set-up, shown inside BiometricCreateMainFragment. */
class OTPFragment : PPSBaseFragment() {

    /**
     * Argument keys; onCreate reads each back with the same constant.
     */
    companion object {
        private const val ARG_OTP_MOBILE = "otpMobile"
        private const val ARG_OTP_TIME = "otpTime"
        private const val ARG_OTP_COUNTRY_CODE = "otpCountryCode"
        private const val ARG_SESSION_TOKEN = "sessionToken"

        /**
         * The slogan argument is not put into the bundle.
         */
        fun newInstance(
            otpMobile: String,
            otpTime: String,
            otpCountryCode: OTPCountryCode,
            sessionToken: String,
            slogan: String
        ): OTPFragment {
            return OTPFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putString(ARG_OTP_MOBILE, otpMobile)
                    it.putString(ARG_OTP_TIME, otpTime)
                    // Stores the enum's name so that onCreate can rebuild it with valueOf.
                    it.putString(ARG_OTP_COUNTRY_CODE, otpCountryCode.name)
                    it.putString(ARG_SESSION_TOKEN, sessionToken)
                }
            }
        }
    }

    /**
     * Passed to the binding as its click listener; the layout calls these methods.
     */
    inner class OTPClickListener {
        fun onCloseClick() {
            viewModel.close()
        }

        fun onSubmitClick() {
            // Clears focus before submitting, so the typed code is committed and the keyboard
            // focus is released first.
            binding.codeInput.clearFocus()
            viewModel.submit()
        }
    }

    /**
     * Set in onCreate, which runs before createView.
     */
    private lateinit var viewModel: OTPViewModel
    private lateinit var binding: OtpBinding

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.otp_fragment, container, false)
        // Works only because onCreate has already set viewModel; if onCreate returned early, this
        // access throws.
        binding.setViewModel(viewModel)
        binding.setClickListener(OTPClickListener())
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        val parentFragment = parentFragment
        // Both the activity and the parent fragment are needed to scope the view models below.
        if (activity == null || parentFragment == null) return

        val loadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProvider(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val nativeLoginLogic = NativeLoginLogic(
            LoginRepository(rsaHelper),
            rsaHelper,
            KeyStoreHelper(activity),
            PaymentSharePreferenceHelper(activity),
            SharedPreferenceHelper(activity),
            LoginDataTransformLogic(rsaHelper),
        )
        // Scoped to the parent fragment. ViewModelProvider returns the instance already stored
        // there, and the factory builds one only when none exists. This page therefore talks to
        // the same main view model as its parent.
        val mainViewModel = ViewModelProvider(
            parentFragment,
            BiometricCreateMainViewModelFactory(nativeLoginLogic, loadingViewModel, alertViewModel)
        ).get(BiometricCreateMainViewModel::class.java)

        // Scoped to this fragment, so it survives recreation. A second onCreate then reaches
        // start, which ignores repeated calls.
        viewModel = ViewModelProvider(
            this,
            OTPViewModelFactory(nativeLoginLogic, loadingViewModel, alertViewModel, mainViewModel)
        ).get(OTPViewModel::class.java)

        val arguments = requireArguments()
        // A missing value falls back to HK, while an unknown name makes valueOf throw. For
        // example, "MACAU" selects R.string.countryCodeMacau.
        val countryCode = OTPCountryCode.valueOf(arguments.getString(ARG_OTP_COUNTRY_CODE) ?: OTPCountryCode.HK.name)
        val countryCodeText = getString(
            when (countryCode) {
                OTPCountryCode.HK -> R.string.countryCodeHk
                OTPCountryCode.MACAU -> R.string.countryCodeMacau
            }
        )
        // The country code text and the mobile number fill the phone number format. That result
        // then fills the SMS message format passed to start.
        val phoneNumber = getString(R.string.phoneNumberFormat, countryCodeText, arguments.getString(ARG_OTP_MOBILE))
        // A missing time becomes an empty string, which the view model turns into its default
        // countdown.
        viewModel.start(
            getString(R.string.otp_message_format, phoneNumber),
            arguments.getString(ARG_OTP_TIME) ?: "",
            arguments.getString(ARG_SESSION_TOKEN) ?: ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so the LiveData read by the layout updates the views while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        // A new code is sent by submitting the credentials again on the previous page
        binding.resendText.setOnClickListener {
            // Returns to the previous page only once the countdown has reached zero.
            if (viewModel.canResend()) {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // The loading data comes from the activity-scoped view model, so loads started by any
        // holder of it show here. A null model or flag changes nothing.
        viewModel.loadingState.observe(viewLifecycleOwner) { loadingDisplayModel ->
            when (loadingDisplayModel?.isShowLoading) {
                true -> (parentFragment as? BaseDialogFragment)?.showLoading()
                false -> (parentFragment as? BaseDialogFragment)?.hideLoading()
                else -> {}
            }
        }
    }
}
