/*
 * Shows the "more" settings screen and sends user actions from the layout through
 * onViewClickListener into MoreViewModel calls, confirmation dialogs and tracking calls. onCreate
 * builds MoreViewModel through a factory holding helpers, repositories and a
 * MoreNavigationViewModel that is shared with the parent MoreNavigationFragment when there is one.
 * initialize then wires several observers: display models go into the binding, biometric support
 * toggles the account row, the navigation liveEvent turns biometrics on, and update events go to a
 * VersionCheckingObserver. initialize and the listener use moreViewModel, so they rely on onCreate
 * having assigned it.
 */
package com.ixlero.app.more

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torvedor.core.LocalizationManager
import com.ixlero.app.VersionCheckingObserver
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.LanguageConfigActivity
import com.ixlero.app.general.NetworkCheckingFragment
import com.ixlero.app.helper.trackDefaultEvent11
import com.ixlero.app.helper.trackLanguageFourteenth
import com.ixlero.app.helper.trackTimedEvent4
import com.ixlero.app.helper.trackLanguageTwelfth
import com.ixlero.app.helper.trackDefaultEvent13
import com.ixlero.app.helper.trackDefaultEvent14
import com.ixlero.app.helper.trackLanguageEleventh
import com.ixlero.app.helper.trackDefaultEvent12
import com.ixlero.app.helper.trackDefaultEvent15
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
import com.ixlero.ppscore.base.eventObserver
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.entity.more.MoreRowTab
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.databinding.MoreBinding
import app.text.NativeStrings
import androidx.core.app.NotificationManagerCompat
import com.ixlero.app.R

class MoreFragment : NetworkCheckingFragment() {
    /**
     * Assigned in createView; displayObserver, the biometric-support observer and applyLanguage
     * read it, so they must run after the view exists.
     */
    private lateinit var moreBinding: MoreBinding
    private lateinit var navigationViewModel: MoreNavigationViewModel
    private lateinit var moreViewModel: MoreViewModel
    private lateinit var versionObserver: VersionCheckingObserver
    private val versionRouter = VersionCheckingRouter()
    /**
     * Bound to the layout in createView; each callback forwards the user's toggle or row to
     * moreViewModel, some only after a confirmation dialog.
     */
    private val onViewClickListener = object : OnViewClickListener {
        override fun onShowAdsChanged(showAds: Boolean) {
            moreViewModel.setAdsEnabled(showAds)
        }

        override fun onPushClicked(openPush: Boolean) {
            // Turning push on broadcasts straight away; turning it off shows a dialog first, and
            // only its confirm button sends the same broadcast.
            if (openPush) {
                sendAppInfoBroadcast()
            } else {
                showAlertDialog(
                    title = getString(R.string.removeNotificationHint),
                    message = getString(R.string.removeNotificationService),
                    positiveButtonText = getString(R.string.remove),
                    positiveButtonListener = { di, _ -> onConfirmOpenPush(di) },
                    negativeButtonText = getString(R.string.removeNotificationCancel),
                    negativeButtonListener = { di, _ -> onCancelOpenPush(di) }
                )
            }
        }

        override fun onRowClicked(moreRowTab: MoreRowTab) {
            // The row subtitle is updated before the row-specific tracking call.
            moreViewModel.updateRowSubtitle(moreRowTab)
            when (moreRowTab) {
                MoreRowTab.ABOUT_US -> trackDefaultEvent11()
                MoreRowTab.IMPORTANT_NOTES -> trackDefaultEvent12()
                MoreRowTab.TERMS -> trackDefaultEvent13()
                MoreRowTab.POLICY -> trackDefaultEvent14()
                MoreRowTab.DISCLAIMER -> trackDefaultEvent15()
                // SMART_TIPS and FAQ pass the current language's apiKey, read from preferences on
                // each click.
                MoreRowTab.SMART_TIPS -> trackLanguageEleventh(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
                MoreRowTab.FAQ -> trackLanguageTwelfth(SharedPreferenceHelper(requireContext()).getLanguage().apiKey)
            }
        }

        override fun onLanguageSelected(isSelectLeft: Boolean) {
            // Left maps to CHINESE and right to ENGLISH; CHINESE_CN is never picked here, but the
            // when below is an expression and must still cover it.
            val language = if (isSelectLeft) Language.CHINESE else Language.ENGLISH
            moreViewModel.changeLanguage(language)
            // The view model is told first, then applyLanguage saves the language and reapplies
            // the locale.
            applyLanguage(language)
            val track = when (language) {
                Language.ENGLISH -> NativeStrings.a(4146)
                Language.CHINESE -> NativeStrings.a(4147)
                Language.CHINESE_CN -> NativeStrings.a(4147)
            }
            trackLanguageFourteenth(track)
        }

        override fun onEnableChanged(enable: Boolean) {
            // Both directions ask for confirmation; the cancel buttons only dismiss the dialog and
            // make no moreViewModel call.
            if (enable) {
                showAlertDialog(
                    title = getString(R.string.enableFingerFaceIDTitle),
                    message = getString(R.string.enableFingerFaceIDHint),
                    positiveButtonText = getString(R.string.activate),
                    positiveButtonListener = { di, _ -> onConfirmEnable(di) },
                    negativeButtonText = getString(R.string.cancel),
                    negativeButtonListener = { di, _ -> onCancelEnable(di) }
                )
            } else {
                showAlertDialog(
                    title = getString(R.string.disableFingerFaceIDTitle),
                    message = getString(R.string.disableFingerFaceIDHint),
                    positiveButtonText = getString(R.string.activate),
                    positiveButtonListener = { di, _ -> onConfirmDisable(di) },
                    negativeButtonText = getString(R.string.cancel),
                    negativeButtonListener = { di, _ -> onCancelDisable(di) }
                )
            }
        }

        // Confirming does not enable biometrics directly: prepareShowCreateBiometric starts the
        // flow, and setBiometricEnabled(true) comes later through navigationViewModel.liveEvent in
        // initialize.
        private fun onConfirmEnable(di: DialogInterface) {
            moreViewModel.prepareShowCreateBiometric()
            di.dismiss()
        }

        private fun onCancelEnable(di: DialogInterface) {
            di.dismiss()
        }

        // Disabling takes effect as soon as the user confirms.
        private fun onConfirmDisable(di: DialogInterface) {
            moreViewModel.setBiometricEnabled(false)
            di.dismiss()
        }

        private fun onCancelDisable(di: DialogInterface) {
            di.dismiss()
        }

        private fun onConfirmOpenPush(di: DialogInterface) {
            sendAppInfoBroadcast()
            di.dismiss()
        }

        private fun onCancelOpenPush(di: DialogInterface) {
            di.dismiss()
        }
    }
    /**
     * Each new display model is set as the binding's viewModel variable.
     */
    private val displayObserver = Observer<MoreDisplayModel> {
        moreBinding.setViewModel(it)
    }
    /**
     * Returned by getTitleRes.
     */
    private var pageTitleRes: Int = R.string.moreTitle
    /**
     * Resolved on first read of value, using the language stored at that moment; requireContext
     * throws if the fragment is detached then.
     */
    private val lazyPrimaryPref = lazy {
        SharedPreferenceHelper(requireContext()).getTncUrl(SharedPreferenceHelper(requireContext()).getLanguage())
    }
    private val lazySecondaryPref = lazy {
        SharedPreferenceHelper(requireContext()).getPrivacyUrl(SharedPreferenceHelper(requireContext()).getLanguage())
    }

    /**
     * Inflated with attachToParent false, and the listener is set so that layout bindings can call
     * it.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        moreBinding = DataBindingUtil.inflate(inflater, R.layout.more, container, false)
        moreBinding.setClickListener(onViewClickListener)
        return moreBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a base activity onCreate returns here, and none of the view models or the
        // version observer are assigned.
        val activity = getBaseActivity2() ?: return
        // With a MoreNavigationFragment parent as owner, this fragment and its parent get the same
        // MoreNavigationViewModel instance; otherwise the fragment gets one scoped to itself.
        navigationViewModel = (parentFragment as? MoreNavigationFragment
            ?: this).run {
            ViewModelProvider(this).get(MoreNavigationViewModel::class.java)
        }
        // Activity-scoped, so every fragment in this activity shares the same loading and alert
        // view models.
        val loadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
        val alertDialogViewModel = ViewModelProvider(activity).get(AlertViewModel::class.java)
        // One RSAHelper is shared by LoginRepository, NativeLoginLogic and
        // LoginDataTransformLogic, and commonRepository is shared with CheckVersionLogic.
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val sharedPreferenceHelper = SharedPreferenceHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val commonRepository = CommonRepository()
        val moreViewModelFactory = MoreViewModelFactory(
            navigationViewModel,
            sharedPreferenceHelper,
            DatabaseManager,
            DeviceUtil(sharedPreferenceHelper),
            commonRepository,
            requireContext().packageManager,
            NativeLoginLogic(
                LoginRepository(rsaHelper),
                rsaHelper,
                keyStoreHelper,
                paymentSharePreferenceHelper,
                sharedPreferenceHelper,
                LoginDataTransformLogic(rsaHelper)
            ),
            CheckVersionLogic(sharedPreferenceHelper, commonRepository),
            loadingViewModel,
            alertDialogViewModel,
            NotificationManagerCompat.from(requireContext())
        )
        // The factory is used only if this fragment's ViewModelStore has no MoreViewModel yet;
        // otherwise the stored instance is returned.
        moreViewModel = ViewModelProvider(this, moreViewModelFactory).get(MoreViewModel::class.java)
        // When the version dialog is dismissed, the biometric creation step is shown next.
        versionObserver = object : VersionCheckingObserver(activity, versionRouter) {
            override fun onDismiss() {
                moreViewModel.showCreateBiometric()
            }
        }
        trackTimedEvent4()
    }

    override fun onDestroyView() {
        // Removes the display observers registered with the fragment as owner before the view is
        // torn down.
        moreViewModel.display.removeObservers(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so a change made in system notification settings appears
        // when the user comes back.
        moreViewModel.setNotificationEnabled(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }


    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        moreViewModel.display.observe(this, displayObserver)
        // The account row is shown only while biometrics are reported as supported.
        moreViewModel.biometricSupportLiveData.observe(viewLifecycleOwner) {
            moreBinding.accountItem.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Fires after MoreNavigationFragment gets RESULT_OK from the biometric create dialog; the
        // handler then marks biometrics enabled.
        navigationViewModel.liveEvent.observe(
            viewLifecycleOwner,
            eventObserver { moreViewModel.setBiometricEnabled(true) }
        )
        moreViewModel.updateEventLiveData.observe(this, versionObserver)
    }

    override fun getTitleRes(): Int? = pageTitleRes

    /**
     * Order: save the language, pass it to getUpdateUserLanguage, switch the app locale, rebind,
     * then recreate fragments; if no context is attached, nothing happens.
     */
    private fun applyLanguage(language: Language) {
        val activity = activity
        val context = context ?: return
        SharedPreferenceHelper(context).setLanguage(language)
        moreViewModel.getUpdateUserLanguage(language)
        LocalizationManager.apply {
            setAppLocale(language.locale)
            applyLocale(context, language.locale)
        }
        // invalidateAll makes both bindings re-evaluate their expressions so localized text
        // refreshes.
        moreBinding.invalidateAll()
        getBaseBinding().invalidateAll()
        // Fragment recreation happens only when the host activity is a LanguageConfigActivity.
        if (activity is LanguageConfigActivity) {
            activity.recreateFragments()
        }
    }

    /**
     * Implemented by onViewClickListener and handed to the binding in createView.
     */
    interface OnViewClickListener {
        fun onShowAdsChanged(showAds: Boolean)
        fun onPushClicked(openPush: Boolean)
        fun onRowClicked(moreRowTab: MoreRowTab)
        fun onLanguageSelected(isSelectLeft: Boolean)
        fun onEnableChanged(enable: Boolean)
    }

}
