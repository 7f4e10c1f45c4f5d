/*
 * Runs a biometric sign-in inside a dialog that inflates no layout of its own. It shows the system
 * biometric prompt bound to a crypto operation, and after a successful scan asks
 * BiometricLoginViewModel to log in. onCreate wires the view model, onViewCreated starts the
 * prompt and subscribes to it, and the companion helpers turn each outcome into an
 * onActivityResult call on the target fragment before dismissing. Loading and alert state live in
 * activity-scoped view models, so the host screen shows them.
 */
package com.ixlero.app.billpayment.login.biometric

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.text.NativeStrings

import com.ixlero.app.billpayment.login.BiometricEncryptionHelper
import com.ixlero.app.billpayment.login.BiometricLogin
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingDisplayModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import java.util.concurrent.Executor

import androidx.core.content.ContextCompat
import com.ixlero.app.R

class BiometricLoginFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): BiometricLoginFragment {
            val fragment = BiometricLoginFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * These are Fragment extensions inside the companion so the lazy properties below can call
         * them. Both need an attached fragment, because requireContext and getString throw
         * otherwise.
         */
        private fun Fragment.buildExecutor() = ContextCompat.getMainExecutor(requireContext())
        /**
         * Only BIOMETRIC_STRONG is allowed, the class that crypto-bound authentication accepts.
         * Without a device-credential fallback, the builder requires negative button text.
         */
        private fun Fragment.buildPromptInfo() = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometricPromptPrimaryText))
            .setSubtitle(getString(R.string.biometricPromptSecondaryText))
            .setNegativeButtonText(getString(R.string.cancel))
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
            .build()

        /**
         * Every failure returns RESULT_CANCELED with one extra under the same key, whose value
         * differs per case. Success returns RESULT_OK with the session token and the old and new
         * access tokens. targetRequestCode lets the caller match the result. With no target
         * fragment the result is dropped, but the dialog is still dismissed.
         */
        private fun handleLoginResult(fragment: BiometricLoginFragment, login: BiometricLogin) {
            when (login) {
                is BiometricLogin.AccessTokenIncorrect -> {
                    fragment.targetFragment?.onActivityResult(
                        fragment.targetRequestCode, Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(NativeStrings.getString(4476), NativeStrings.getString(4477))
                        })
                    fragment.dismiss()
                }
                BiometricLogin.BiometricIdChanged -> {
                    fragment.targetFragment?.onActivityResult(
                        fragment.targetRequestCode, Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(NativeStrings.getString(4476), NativeStrings.getString(4482))
                        })
                    fragment.dismiss()
                }
                BiometricLogin.Fail -> {
                    fragment.targetFragment?.onActivityResult(
                        fragment.targetRequestCode, Activity.RESULT_CANCELED, Intent().apply {
                            putExtra(NativeStrings.getString(4476), NativeStrings.getString(4478))
                        })
                    fragment.dismiss()
                }
                is BiometricLogin.Success -> {
                    fragment.targetFragment?.onActivityResult(
                        fragment.targetRequestCode, Activity.RESULT_OK, Intent().apply {
                            putExtra(NativeStrings.getString(4479), login.sessionToken)
                            putExtra(NativeStrings.getString(4480), login.oldAccessToken)
                            putExtra(NativeStrings.getString(4481), login.newAccessToken)
                        })
                    fragment.dismiss()
                }
            }
        }

        private fun handleLoadingState(
            fragment: BiometricLoginFragment, loading: LoadingDisplayModel?
        ) {
            // A null model gives null here and leaves the loading indicator as it is.
            when (loading?.isShowLoading) {
                true -> fragment.showLoading()
                false -> fragment.hideLoading()
                null -> Unit
            }
        }
    }

    /**
     * This is built lazily, so requireContext first runs in onViewCreated, after attachment, and
     * not at construction.
     */
    private val executorLazy by lazy { buildExecutor() }
    private val executor: Executor get() = executorLazy

    private val promptInfoLazy by lazy { buildPromptInfo() }
    private val promptInfo get() = promptInfoLazy
    private var biometricPrompt: BiometricPrompt? = null
    private lateinit var viewModel: BiometricLoginViewModel

    override fun createView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set fullscreen
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Build view model
        val activity = activity ?: return
        // Loading and alert view models come from the activity's store, so the host screen shares
        // them. The login view model below is scoped to this fragment instead.
        val loadingViewModel = ViewModelProvider(activity)[LoadingViewModel::class.java]
        val alertViewModel = ViewModelProvider(activity)[AlertViewModel::class.java]
        val rsaHelper = RSAHelper(activity)
        val loginRepository = LoginRepository(rsaHelper)
        val nativeLogic = NativeLoginLogic(
            repository = loginRepository,
            rsaHelper = rsaHelper,
            keyStoreHelper = KeyStoreHelper(activity),
            paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity),
            sharedPreferenceHelper = SharedPreferenceHelper(activity),
            loginDataTransformLogic = LoginDataTransformLogic(rsaHelper)
        )
        // The factory supplies the prebuilt dependencies. viewModel must be assigned here because
        // onViewCreated reads it.
        viewModel = ViewModelProvider(
            this, BiometricLoginViewModelFactory(
                nativeLoginLogic = nativeLogic,
                loadingViewModel = loadingViewModel,
                alertViewModel = alertViewModel
            )
        )[BiometricLoginViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int, errString: CharSequence
            ) {
                // Lockout codes become an alert through showAuthenticateFail. Every other code
                // goes to the default handler, including the one for pressing the cancel button.
                // The dialog is dismissed in all cases, and this path sends no result to the
                // target fragment.
                when (errorCode) {
                    BiometricPrompt.ERROR_LOCKOUT -> {
                        viewModel.showAuthenticateFail(BiometricAuthenticateFailType.Lock)
                    }
                    BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                        viewModel.showAuthenticateFail(BiometricAuthenticateFailType.LockPermanently)
                    }
                    else -> super.onAuthenticationError(errorCode, errString)
                }
                dismiss()
            }

            // The authentication result is not read here. The login runs in the view model, and
            // its outcome comes back through loginResult.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                viewModel.loginWithBiometric()
            }
        }

        val biometricPrompt =
            BiometricPrompt(this, executor, callback).also { this.biometricPrompt = it }

        // A false return from authenticateWithCrypto is treated as the enrolled biometrics having
        // changed. The view model then resets the token and reports BiometricIdChanged.
        val authenticated =
            with(BiometricEncryptionHelper) { biometricPrompt.authenticateWithCrypto(promptInfo) }
        if (!authenticated) {
            viewModel.showBiometricIdChanged()
        }
        // Observers are attached after the prompt starts. LiveData keeps its latest value, so a
        // BiometricIdChanged posted just above is still delivered once the view lifecycle is
        // active.
        viewModel.loginResult.observe(viewLifecycleOwner) {
            handleLoginResult(this, it)
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            handleLoadingState(this, it)
        }
    }
}
