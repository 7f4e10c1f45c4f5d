/*
 * Runs biometric login setup inside a full-screen dialog that cannot be cancelled, swapping child
 * screens inside one FrameLayout. onCreate builds the login logic and the view model, and
 * onViewCreated then observes the view model's page stream and passes each page to handlePage.
 * handlePage either asks BiometricRouter to show a child screen, shows an alert that leads to the
 * system biometric prompt, or reports a result to the target fragment and dismisses. Prompt
 * callbacks report back to the view model, which may emit more pages, so control passes between
 * view model and fragment until a dismiss page or a prompt error ends the flow. The companion
 * helpers read viewModel and rootView, so they need onCreate and createView to have run first.
 */
package com.ixlero.app.billpayment.login.biometric.create

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.BiometricAuthenticateFailType
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.eventObserver
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.entity.biometric.BiometricCreatePage
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import androidx.core.content.ContextCompat
import com.ixlero.app.R

class BiometricCreateMainFragment : BaseDialogFragment() {

    companion object {

        /**
         * Puts the slogan into the fragment arguments under a key read from NativeStrings, so it
         * can be restored when the fragment is recreated.
         */
        fun newInstance(slogan: String): BiometricCreateMainFragment {
            return BiometricCreateMainFragment().also { fragment ->
                fragment.arguments = Bundle().also {
                    it.putString(NativeStrings.getString(7689), slogan)
                }
            }
        }

        /**
         * Runs when the setup alert's cancel button is pressed. It closes the alert and shows a
         * cancellation notice, records an Other failure, reports RESULT_CANCELED to the target
         * fragment, and closes this dialog.
         */
        private fun handleAuthCancel(fragment: BiometricCreateMainFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.showAlert(
                message = fragment.getString(R.string.biometricSetupCancelledMessage),
                positiveLabel = fragment.getString(R.string.biometricSetupCancelledConfirm)
            )
            getViewModel(fragment).handleAuthenticateFail(BiometricAuthenticateFailType.Other)
            fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, null)
            fragment.dismiss()
        }

        /**
         * Maps each page the view model emits to a screen, an alert or a final result. Main and
         * OTP screens go into rootView through the child fragment manager, so the dialog's back
         * handler can pop them.
         */
        private fun handlePage(fragment: BiometricCreateMainFragment, page: BiometricCreatePage) {
            when (page) {
                BiometricCreatePage.Main -> fragment.router.showCreateFragment(
                    fragment.childFragmentManager,
                    fragment.rootView,
                    fragment.slogan
                )
                is BiometricCreatePage.OTP -> fragment.router.showOtpFragment(
                    fragment.childFragmentManager,
                    fragment.rootView,
                    page.otpMobile,
                    page.otpTime,
                    page.otpCountryCode,
                    page.sessionToken,
                    page.slogan
                )
                is BiometricCreatePage.BiometricAuthentication -> fragment.showAlert(
                    fragment.getString(R.string.biometricSetupTitle),
                    fragment.getString(R.string.biometricSetupMessage),
                    fragment.getString(R.string.biometricSetupConfirm),
                    { dialog, _ ->
                        BiometricCreateMainFragment.startBiometricPrompt(fragment, page, dialog)
                    },
                    fragment.getString(R.string.cancel),
                    { dialog, which ->
                        handleAuthCancel(fragment, dialog, which)
                    }
                )
                is BiometricCreatePage.StrongPasswordSetup -> fragment.router.showStrongPasswordSetupDialog(
                    fragment.childFragmentManager,
                    page.idToken,
                    page.sessionToken
                )
                // Both dismiss pages report to the target fragment before dismissing, so the
                // caller receives its result in onActivityResult with targetRequestCode.
                BiometricCreatePage.CancelAndDismiss -> {
                    fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_CANCELED, null)
                    fragment.dismiss()
                }
                BiometricCreatePage.SuccessAndDismiss -> {
                    fragment.targetFragment?.onActivityResult(fragment.targetRequestCode, Activity.RESULT_OK, null)
                    fragment.dismiss()
                }
            }
        }

        /**
         * Shows a BiometricPrompt for the setup page and closes the alert that launched it. On
         * success, the page's access and session tokens go to the view model. On error, the flow
         * either goes back to the setup alert or ends with a cancelled result.
         */
        private fun startBiometricPrompt(
            fragment: BiometricCreateMainFragment,
            page: BiometricCreatePage.BiometricAuthentication,
            dialog: DialogInterface
        ) {
            // Using the main executor runs the callbacks on the UI thread, where the fragment and
            // view model calls below are made.
            val executor = ContextCompat.getMainExecutor(fragment.requireContext())
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Cancel-type errors ask the view model to show the setup alert again.
                    // Lockouts record their own failure type, and every other code is recorded as
                    // Other; each of these cancels the result and closes the dialog.
                    when (errorCode) {
                        BiometricPrompt.ERROR_CANCELED -> {
                            getViewModel(fragment).redisplayBiometricAuthentication()
                        }
                        BiometricPrompt.ERROR_LOCKOUT -> {
                            getViewModel(fragment).handleAuthenticateFail(BiometricAuthenticateFailType.Lock)
                            fragment.targetFragment?.onActivityResult(
                                fragment.targetRequestCode,
                                Activity.RESULT_CANCELED,
                                null
                            )
                            fragment.dismiss()
                        }
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                            getViewModel(fragment).handleAuthenticateFail(BiometricAuthenticateFailType.LockPermanently)
                            fragment.targetFragment?.onActivityResult(
                                fragment.targetRequestCode,
                                Activity.RESULT_CANCELED,
                                null
                            )
                            fragment.dismiss()
                        }
                        // ERROR_NEGATIVE_BUTTON comes from the Cancel button set in
                        // buildPromptInfo. It is treated like a user cancel, so the user goes back
                        // to the setup alert instead of leaving the flow.
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                        BiometricPrompt.ERROR_USER_CANCELED -> {
                            getViewModel(fragment).redisplayBiometricAuthentication()
                        }
                        else -> {
                            getViewModel(fragment).handleAuthenticateFail(BiometricAuthenticateFailType.Other)
                            fragment.targetFragment?.onActivityResult(
                                fragment.targetRequestCode,
                                Activity.RESULT_CANCELED,
                                null
                            )
                            fragment.dismiss()
                        }
                    }
                }

                // Nothing is dismissed here. The view model decides the next page, such as
                // SuccessAndDismiss, through the observer registered in onViewCreated.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    getViewModel(fragment).authenticateBiometricSuccessfully(
                        page.accessToken,
                        page.sessionToken
                    )
                }
            }
            // The prompt is attached to the fragment and shown before the alert is dismissed. The
            // alert's own dismissal is therefore not what ends the flow.
            BiometricPrompt(fragment, executor, callback)
                .authenticate(buildPromptInfo(fragment))
            dialog.dismiss()
        }

        /**
         * AndroidX BiometricPrompt requires a negative button text when device credentials are not
         * among the allowed authenticators; without it, build() throws.
         */
        private fun buildPromptInfo(fragment: BiometricCreateMainFragment): BiometricPrompt.PromptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.biometricPromptTitle))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .setAllowedAuthenticators(getAllowedAuthenticators())
                .build()

        /**
         * Only strong biometrics are accepted. Weak biometrics and the device PIN, pattern or
         * password cannot complete this prompt.
         */
        private fun getAllowedAuthenticators(): Int = BiometricManager.Authenticators.BIOMETRIC_STRONG

        private fun getViewModel(fragment: BiometricCreateMainFragment): BiometricCreateMainViewModel =
            fragment.viewModel

        /**
         * Returns the default string when the arguments are null and also when the key is absent.
         */
        private fun readSlogan(fragment: BiometricCreateMainFragment): String {
            return fragment.arguments?.getString(NativeStrings.getString(8880), NativeStrings.getString(8879)) ?: NativeStrings.getString(8879)
        }
    }

    /**
     * Lazy, so the arguments are read on first use rather than at construction, when they have not
     * been set yet.
     */
    private val slogan: String by lazy { readSlogan(this) }
    /**
     * Set in onCreate. Reading it earlier, or after onCreate returned early for lack of an
     * activity, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BiometricCreateMainViewModel
    private val router = BiometricRouter()
    private lateinit var rootView: ViewGroup

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment has no context, this returns null and leaves rootView uninitialized,
        // so handlePage would fail on the Main or OTP pages.
        rootView = FrameLayout(context ?: return null)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, setup stops here and viewModel stays unset.
        val activity = this.activity ?: return
        // Loading and alert view models are scoped to the activity, so this dialog shares them
        // with its host screens.
        val loadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProvider(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharedPreferenceHelper = PaymentSharePreferenceHelper(activity)
        val sharedPreferenceHelper = SharedPreferenceHelper(activity)
        val loginRepository = LoginRepository(rsaHelper)
        val nativeLoginLogic = NativeLoginLogic(
            loginRepository,
            rsaHelper,
            keyStoreHelper,
            paymentSharedPreferenceHelper,
            sharedPreferenceHelper,
            LoginDataTransformLogic(rsaHelper)
        )
        // The factory passes the login logic and the shared view models into the constructor.
        // Scoping to this fragment keeps the view model across configuration changes.
        viewModel = ViewModelProvider(
            this,
            BiometricCreateMainViewModelFactory(
                nativeLoginLogic,
                loadingViewModel,
                alertViewModel
            )
        ).get(BiometricCreateMainViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext()) {
            override fun onBackPressed() {
                // Back first pops child screens added by the router. Only when no child screens
                // are on the back stack does the default handling run.
                if (childFragmentManager.backStackEntryCount == 0) {
                    super.onBackPressed()
                } else {
                    childFragmentManager.popBackStack()
                }
            }
        }
        // With cancelling and outside touches turned off, only back handling or an explicit
        // dismiss closes the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The window is resized in onStart because the dialog window is created by then. Setting
        // MATCH_PARENT together with the transparent background makes the child screens fill the
        // display.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // handlePage never touches a view that is gone.
        viewModel.pageLiveDataGetter.observe(viewLifecycleOwner, eventObserver {
            handlePage(this, it)
        })
    }
}
