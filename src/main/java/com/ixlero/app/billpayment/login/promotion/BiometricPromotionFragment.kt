/*
 * Shows a full-screen dialog promoting biometric login that lets the user continue, log in with a
 * password or start biometric setup, each routed to BiometricPromotionViewModel. onCreate
 * assembles the login, promotion and version-check logic into the view model, sharing the
 * navigation view model with a BillPaymentNavigationFragment target when there is one.
 * onViewCreated records that the promotion was shown, dismisses on pageState and opens
 * version-check links from navigation events. Private companion helpers carry the observer and
 * click handling and reach the fragment's private members. Layout clicks go through the inner
 * click listener bound in createView.
 */
package com.ixlero.app.billpayment.login.promotion

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.databinding.BiometricPromotionBinding

import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.billpayment.BillPaymentNavigationFragment
import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.helper.trackLanguageEighth
import com.ixlero.app.helper.trackLanguageFifth
import com.ixlero.app.helper.trackLanguageTenth
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LoadingDisplayModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.dialogfragment.BaseDialogFragment
import com.ixlero.ppscore.helper.SharedPreferenceHelper

import com.ixlero.app.R

class BiometricPromotionFragment() : BaseDialogFragment() {
    companion object {

        fun newInstance(): BiometricPromotionFragment {
            val args = Bundle()
            val fragment = BiometricPromotionFragment()
            fragment.arguments = args
            return fragment

        }

        private fun handleVersionCheck(
            biometricPromotionFragment: BiometricPromotionFragment,
            checkVersion: Event<CheckVersionDisplayModel>
        ) {
            val activity = biometricPromotionFragment.activity ?: return
            // Only the value returned by consume() is handled, and nothing opens when it is null
            // or the fragment has no activity. Force and Optional open the same link handler and
            // differ only in the flag passed to openLink: true for Force, false for Optional.
            checkVersion.consume()?.let {
                when (it) {
                    is CheckVersionDisplayModel.Force -> {
                        biometricPromotionFragment.versionRouter.openLink(
                            activity,
                            it.link,
                            true,
                        )
                    }
                    is CheckVersionDisplayModel.Optional -> {
                        biometricPromotionFragment.versionRouter.openLink(
                            activity,
                            it.link,
                            false,
                        )
                    }
                }
            }
        }


        /**
         * Lets the inner click listener reach the private viewModel through the companion.
         */
        private fun getViewModel(biometricPromotionFragment: BiometricPromotionFragment): BiometricPromotionViewModel {
            return biometricPromotionFragment.viewModel
        }

        private fun dismissIfTrue(biometricPromotionFragment: BiometricPromotionFragment, dismiss: Boolean) {
            if (dismiss) {
                biometricPromotionFragment.dismiss()
            }
        }

        private fun onLoadingDisplay(loadingDisplayModel: LoadingDisplayModel) {

        }
    }

    private lateinit var viewModel: BiometricPromotionViewModel

    private val versionRouter : VersionCheckingRouter = VersionCheckingRouter()

    private lateinit var loadingViewModel: LoadingViewModel

    private lateinit var binding: BiometricPromotionBinding
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.biometric_promotion,
            container,
            false
        )
        // viewModel is assigned in onCreate, which the framework runs before createView, so it is
        // already set when bound here.
        binding.setViewModel(viewModel)
        binding.setClickListener(BiometricPromotionClickListener())
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        // If the target fragment is a BillPaymentNavigationFragment, its navigation view model is
        // reused so both share one instance; any other target, or none, yields null and falls
        // through the elvis to an instance scoped to this dialog.
        val navigationViewModel = targetFragment?.let {
            if (it is BillPaymentNavigationFragment) {
                ViewModelProvider(it)[BillPaymentNavigationViewModel::class.java]
            } else {
                null
            }
        } ?: ViewModelProvider(this)[BillPaymentNavigationViewModel::class.java]
        // Loading state is scoped to this dialog and alerts to the activity; this same
        // loadingViewModel goes into the factory and is observed in onViewCreated.
        loadingViewModel = ViewModelProvider(this)[LoadingViewModel::class.java]
        val alertViewModel = ViewModelProvider(activity)[AlertViewModel::class.java]
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val sharedPreferenceHelper = SharedPreferenceHelper(activity)
        val commonRepository = CommonRepository()
        val nativeLoginLogic =
            NativeLoginLogic(
                repository = LoginRepository(rsaHelper),
                rsaHelper = rsaHelper,
                keyStoreHelper = keyStoreHelper,
                paymentSharePreferenceHelper = paymentSharePreferenceHelper,
                sharedPreferenceHelper = sharedPreferenceHelper,
                loginDataTransformLogic = LoginDataTransformLogic(rsaHelper),
            )
        val biometricPromotionLogic = BiometricPromotionLogic(
            loginLogic = nativeLoginLogic,
            sharePreferenceHelper = sharedPreferenceHelper
        )
        val factory = BiometricPromotionViewModelFactory(
            navigationViewModel,
            alertViewModel,
            loadingViewModel,
            biometricPromotionLogic,
            CheckVersionLogic(
                sharedPreferenceHelper,
                commonRepository,
            )
        )
        // The factory is used only when this fragment has no BiometricPromotionViewModel yet, so
        // the instance built here is kept across configuration changes.
        viewModel =
            ViewModelProvider(this, factory)[BiometricPromotionViewModel::class.java]
        // The stored language's apiKey is passed to trackLanguageEighth each time the fragment is
        // created.
        val language = sharedPreferenceHelper.getLanguage()
        trackLanguageEighth(language.apiKey)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycleOwner, LiveData referenced from the layout binding would not update
        // the views.
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs every time the view is created, including when the view is re-created.
        viewModel.recordPromotionShown()
        viewModel.pageState.observe(viewLifecycleOwner) {
            // A true pageState dismisses the dialog; false leaves it open.
            dismissIfTrue(this, it)
        }
        viewModel.navigation.observe(viewLifecycleOwner) {
            handleVersionCheck(this, it)
        }
        loadingViewModel.loadingData.observe(viewLifecycleOwner) {
            onLoadingDisplay(it)
        }
    }

    /**
     * Bound to the layout as its click listener; each handler reaches the view model through
     * getViewModel.
     */
    inner class BiometricPromotionClickListener() {
        fun onContinueClick() {
            getViewModel(this@BiometricPromotionFragment).showLoginPage()
        }

        fun onBiometricSetupClick() {
            // Nothing goes to the view model until the user confirms; cancel only closes the
            // alert.
            showAlert(
                title = getString(R.string.biometric_setup_title),
                message = getString(R.string.biometric_setup_message),
                positiveLabel = getString(R.string.biometric_setup_confirm),
                positiveListener = ::onConfirmBiometric,
                getString(R.string.biometric_setup_cancel),
                ::onCancelBiometric)
        }

        private fun onCancelBiometric(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }

        private fun onConfirmBiometric(dialog: DialogInterface, i: Int) {
            // Tracks with the current language's apiKey, then asks the view model to prepare the
            // login page for biometric setup, and finally closes the alert, not this dialog.
            trackLanguageTenth(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            getViewModel(this@BiometricPromotionFragment)
                .prepareShowLoginPage(BiometricPromotionViewModel.ClickAction.BiometricSetup)
            dialog.dismiss()
        }

        fun onPasswordLoginClick() {
            // Unlike biometric setup, this goes straight to the view model with no confirmation
            // alert, after tracking with the current language's apiKey.
            trackLanguageFifth(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            getViewModel(this@BiometricPromotionFragment)
                .prepareShowLoginPage(BiometricPromotionViewModel.ClickAction.PasswordLogin)
        }
    }
}
