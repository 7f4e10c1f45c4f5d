/*
 * Runs a full-screen bill-payment login dialog. onCreate builds a fragment-scoped
 * BillPaymentLoginViewModel from login logic, version-check logic and alert and loading models
 * shared across the activity. createView inflates the data-bound layout around that view model,
 * and onViewCreated attaches observers that turn its state into alerts, loading indicators and
 * navigation. Outcomes go back to the target fragment through onActivityResult, either RESULT_OK
 * with a session token or RESULT_CANCELED. Biometric login and creation dialogs report back into
 * this fragment's own onActivityResult, and back presses are handled both by the activity
 * dispatcher and by the dialog itself.
 */
package com.ixlero.app.billpayment.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.R
import app.databinding.BillPaymentLoginBinding
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.billpayment.login.biometric.BiometricLoginFragment
import com.ixlero.app.billpayment.tnc.BillPaymentTncFragment
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.helper.trackLanguageThirteenth
import com.ixlero.app.helper.trackLanguageSecond
import com.ixlero.app.helper.trackLanguageSeventh
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper

/**
 * Lifecycle order matters here. onCreate must assign viewModel, which it skips when no activity is
 * attached, before createView binds it. createView must then assign binding before onViewCreated
 * reads it.
 */
class BillPaymentLoginFragment : BaseDialogFragment() {

    companion object {
        /**
         * Packs the four options into the arguments bundle. shouldAlertBeforeExit defaults to
         * false here, while the lazy readers below fall back to true only when arguments is null.
         */
        fun newInstance(
            slogan: String,
            shouldShowCreateBiometric: Boolean = true,
            shouldAlertBeforeExit: Boolean = false,
            shouldDismissWhenBiometricAccessTokenInvalid: Boolean = true
        ) = BillPaymentLoginFragment().also {
            val bundle = Bundle()
            bundle.putString(app.text.NativeStrings.a(6073), slogan)
            bundle.putBoolean(app.text.NativeStrings.a(6074), shouldShowCreateBiometric)
            bundle.putBoolean(app.text.NativeStrings.a(6075), shouldAlertBeforeExit)
            bundle.putBoolean(
                app.text.NativeStrings.a(6076),
                shouldDismissWhenBiometricAccessTokenInvalid
            )
            it.arguments = bundle
        }
    }

    private lateinit var binding: BillPaymentLoginBinding

    private val slogan: String by lazy {
        val defaultSlogan = app.text.NativeStrings.a(9939)
        // Falls back to the default string both when the key is absent and when the fragment has
        // no arguments bundle.
        arguments?.getString(app.text.NativeStrings.a(9940), defaultSlogan) ?: defaultSlogan
    }

    private val shouldShowCreateBiometric: Boolean by lazy {
        // getBoolean returns false for an absent key, so true results only when the fragment has
        // no arguments bundle at all.
        arguments?.getBoolean(app.text.NativeStrings.a(9938)) ?: true
    }

    private val shouldAlertBeforeExit: Boolean by lazy {
        // Being lazy, the first read fixes the value used by the back callback, createDialog and
        // onBackClicked alike.
        arguments?.getBoolean(app.text.NativeStrings.a(9936)) ?: true
    }

    private val shouldDismissWhenBiometricAccessTokenInvalid: Boolean by lazy {
        arguments?.getBoolean(app.text.NativeStrings.a(9937)) ?: true
    }

    private val sharedPreferenceHelper: SharedPreferenceHelper by lazy {
        SharedPreferenceHelper(requireContext())
    }

    private val language: Language by lazy {
        sharedPreferenceHelper.getLanguage()
    }

    /**
     * Takes the refund URL stored for the saved language; a null value makes onTermsClicked do
     * nothing.
     */
    private val termsUrl: String? by lazy {
        sharedPreferenceHelper.getRefundUrl(language)
    }

    /**
     * Takes the FAQ URL stored for the saved language; a null value makes onPrivacyClicked do
     * nothing.
     */
    private val privacyUrl: String? by lazy {
        sharedPreferenceHelper.getFaqUrl(language)
    }

    private lateinit var viewModel: BillPaymentLoginViewModel

    private val router = BillPaymentLoginRouter()

    private val versionCheckingRouter = VersionCheckingRouter()

    private val deviceUtil: DeviceUtil by lazy {
        DeviceUtil(sharedPreferenceHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an activity the method returns early and viewModel stays unassigned, so any
        // later read of it would throw.
        val fa = activity ?: return
        // Obtained from the activity's ViewModelProvider, so these instances are shared with other
        // fragments of the same activity.
        val loadingViewModel = ViewModelProvider(fa).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProvider(fa).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(fa)
        val kh = KeyStoreHelper(fa)
        val paymentSph = PaymentSharePreferenceHelper(fa)
        val commonRepository = CommonRepository()
        // Scoped to this fragment; the factory and the dependencies built above are only used when
        // no instance exists yet.
        viewModel = ViewModelProvider(
            this,
            BillPaymentLoginViewModelFactory(
                NativeLoginLogic(
                    LoginRepository(rsaHelper),
                    rsaHelper,
                    kh,
                    paymentSph,
                    SharedPreferenceHelper(fa),
                    LoginDataTransformLogic(rsaHelper)
                ),
                alertViewModel,
                loadingViewModel,
                CheckVersionLogic(
                    sharedPreferenceHelper,
                    commonRepository
                )
            )
        ).get(BillPaymentLoginViewModel::class.java)
        trackLanguageSeventh(sharedPreferenceHelper.getLanguage().apiKey)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.apply {
            // The callback starts enabled only when shouldAlertBeforeExit is true. It is removed
            // with this fragment's lifecycle because the fragment is its owner.
            onBackPressedDispatcher?.addCallback(
                this@BillPaymentLoginFragment,
                object : OnBackPressedCallback(shouldAlertBeforeExit) {
                    override fun handleOnBackPressed() {
                        showExitAlert()
                    }
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full screen; the null-safe calls skip this when no dialog
        // or window exists.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets data-binding expressions observe LiveData for as long as the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        view.findViewById<TextView>(R.id.slogan_text)?.text = slogan
        // Observers are attached only after these two calls; LiveData still hands them the latest
        // values when observation begins.
        viewModel.refreshBiometricEnabled()
        viewModel.setShouldShowCreateBiometric(shouldShowCreateBiometric)
        bindViewModelObservers()
    }

    private fun bindViewModelObservers() {
        viewModel.getLoginResult().observe(viewLifecycleOwner) {
            // Reads the emitted value as LoginResult.Success, returns its session token to the
            // target fragment with RESULT_OK and closes this dialog.
            targetFragment?.onActivityResult(
                targetRequestCode,
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(app.text.NativeStrings.a(9931), (it as LoginResult.Success).sessionToken)
                }
            )
            dismiss()
        }
        viewModel.biometricEnabledState.observe(viewLifecycleOwner) {
            view?.findViewById<View>(R.id.biometric_login_layout)?.apply {
                visibility = if (it) View.VISIBLE else View.GONE
            }
            // When biometrics are off, the login button gets the standalone background and text
            // colour. The found Button only decides whether this runs; the styling itself goes
            // through binding.loginButton.
            if (!it) {
                view?.findViewById<Button>(R.id.login_button)?.apply {
                    binding.loginButton.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_login_button)
                    binding.loginButton.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.login_button_text
                        )
                    )
                }
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // A null state or a null flag leaves the loading indicator unchanged.
            when (it?.isShowLoading) {
                true -> showLoading()
                false -> hideLoading()
                else -> Unit
            }
        }
        viewModel.versionDisplay.observe(viewLifecycleOwner) {
            val fa = activity ?: return@observe
            // consume() may yield null, in which case no alert appears. Optional offers update or
            // cancel, where cancel continues to showCreateBiometric; Force offers only update, and
            // neither alert can be dismissed otherwise.
            it.consume()?.also { model ->
                when (model) {
                    is CheckVersionDisplayModel.Optional -> {
                        showAlert(
                            message = model.message?.takeIf { s -> s.isNotBlank() }
                                ?: getString(R.string.update_message_default),
                            positiveLabel = getString(R.string.update_now),
                            positiveListener = { _, _ ->
                                versionCheckingRouter.openLink(
                                    fa,
                                    model.link,
                                    false
                                )
                            },
                            negativeLabel = getString(R.string.cancel),
                            negativeListener = { _, _ -> viewModel.showCreateBiometric() },
                            cancelable = false
                        )
                    }
                    is CheckVersionDisplayModel.Force -> {
                        showAlert(
                            message = model.message?.takeIf { s -> s.isNotBlank() }
                                ?: getString(R.string.update_message_default),
                            positiveLabel = getString(R.string.update_now),
                            positiveListener = { _, _ ->
                                versionCheckingRouter.openLink(
                                    fa,
                                    model.link,
                                    true
                                )
                            },
                            cancelable = false
                        )
                    }
                }
            }
        }
        viewModel.slogan.observe(viewLifecycleOwner) {
            // A consumed slogan opens the biometric creation dialog with this fragment as target,
            // and then this dialog closes.
            it.consume()?.also { s ->
                // 9995: result code of the biometric creation dialog
                router.showBiometricCreateDialog(
                    this,
                    parentFragmentManager,
                    9995,
                    s
                )
                dismiss()
            }
        }
    }

    private fun showExitAlert() {
        // Confirming reports RESULT_CANCELED to the target and closes this dialog; no listener is
        // passed for the negative button.
        showAlert(
            message = getString(R.string.exit_alert_message),
            positiveLabel = getString(R.string.exit_alert_confirm),
            positiveListener = { _, _ ->
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_CANCELED,
                    null
                )
                dismiss()
            },
            negativeLabel = getString(R.string.exit_alert_cancel)
        )
    }

    override fun createDialog(): Dialog {
        // While the dialog is showing, back presses reach the Dialog rather than the activity
        // dispatcher, so the exit check is repeated here.
        return object : Dialog(requireContext()) {
            override fun onBackPressed() {
                if (shouldAlertBeforeExit) {
                    showExitAlert()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigns binding before onViewCreated reads it, and binds the view model from onCreate,
        // so onCreate must have found an activity.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bill_payment_login,
            container,
            false
        )
        binding.setViewModel(viewModel)
        binding.setClickListener(BillPaymentLoginClickListener())
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9995: biometric creation, 9998: biometric login
        when (requestCode) {
            // Only a successful creation triggers a refresh; any other result code leaves the
            // biometric state as it is.
            9995 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.refreshBiometricEnabled()
                }
            }
            9998 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data != null) {
                            val account = data.getStringExtra(app.text.NativeStrings.a(9946))
                            val username = data.getStringExtra(app.text.NativeStrings.a(9947))
                            val password = data.getStringExtra(app.text.NativeStrings.a(9948))
                            // All three extras are required; if any is missing, the result is
                            // ignored without feedback.
                            if (account != null && username != null && password != null) {
                                viewModel.onBiometricLoginSuccess(username, password, account)
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        if (data != null) {
                            // The reason extra picks the reaction; a null or unmatched reason does
                            // nothing.
                            when (data.getStringExtra(app.text.NativeStrings.a(9949))) {
                                app.text.NativeStrings.a(9950) -> {
                                    viewModel.refreshBiometricEnabled()
                                }
                                app.text.NativeStrings.a(9951) -> {
                                    // Either passes the cancel on to the target and closes, or
                                    // stays open after clearing stored credentials and refreshing
                                    // the biometric state.
                                    if (shouldDismissWhenBiometricAccessTokenInvalid) {
                                        targetFragment?.onActivityResult(
                                            targetRequestCode,
                                            Activity.RESULT_CANCELED,
                                            null
                                        )
                                        dismiss()
                                    } else {
                                        viewModel.clearCredentials()
                                        viewModel.refreshBiometricEnabled()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Passed to the layout through setClickListener in createView.
     */
    inner class BillPaymentLoginClickListener {

        fun onBiometricClicked() {
            trackLanguageThirteenth(sharedPreferenceHelper.getLanguage().apiKey)
            // Shown through the parent fragment manager with this fragment as target and request
            // code 9998, so its result lands in onActivityResult above.
            val fragment = BiometricLoginFragment.newInstance()
            fragment.setTargetFragment(
                this@BillPaymentLoginFragment,
                9998
            )
            fragment.show(
                parentFragmentManager,
                BillPaymentLoginFragment::class.java.name
            )
        }

        fun onHelpClicked() {
            // Starts the view model's login first, then records the tracking event.
            viewModel.login()
            trackLanguageSecond(sharedPreferenceHelper.getLanguage().apiKey)
        }

        fun onPrivacyClicked() {
            // Uses childFragmentManager, so the TnC dialog belongs to this fragment; nothing opens
            // when the URL is null.
            privacyUrl?.also {
                BillPaymentTncFragment.newInstance(
                    it, R.string.privacy_title
                ).show(
                    childFragmentManager,
                    BillPaymentTncFragment::class.java.name
                )
            }
        }

        fun onTermsClicked() {
            termsUrl?.also {
                BillPaymentTncFragment.newInstance(
                    it, R.string.terms_title
                ).show(
                    childFragmentManager,
                    BillPaymentTncFragment::class.java.name
                )
            }
        }

        fun onBackClicked() {
            // Follows the same exit path as the back key: the alert comes first when configured,
            // otherwise the cancel goes straight to the target.
            if (shouldAlertBeforeExit) {
                showExitAlert()
            } else {
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_CANCELED,
                    null
                )
                dismiss()
            }
        }

        fun showConfirmDialog() {
            // Confirm asks the view model to prepare biometric creation before closing the alert;
            // cancel only closes it.
            showAlert(
                title = getString(R.string.create_biometric_title),
                message = getString(R.string.create_biometric_message),
                positiveLabel = getString(R.string.confirm),
                negativeLabel = getString(R.string.cancel),
                positiveListener = { dialog, _ ->
                    viewModel.prepareShowCreateBiometric()
                    dialog.dismiss()
                },
                negativeListener = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        }
    }
}
