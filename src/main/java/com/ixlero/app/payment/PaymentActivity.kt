/*
 * Hosts the payment flow. onCreate reads four string extras and an optional Language from the
 * launching intent, builds the login logic and PaymentMainViewModel around a shared
 * PaymentNavigationViewModel, hands the extras over and starts a version check. Navigation events
 * arrive as PaymentEndPoint values and become fragment swaps in contentContainer, a browser
 * launch, a return home or version-update alerts. The inherited alert view model drives two more
 * outcomes: its positive event closes the task and its negative event shows the terms dialog.
 * createView must run before createContentContainer or any router call uses the container.
 */
package com.ixlero.app.payment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.FrameLayoutBaseBinding
import app.text.NativeStrings
import com.torvedor.core.LocalizationManager
import com.ixlero.app.AppConstant
import com.ixlero.app.VersionCheckingObserver
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.promo.PromoNavigationFragment
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.EdgeToEdgeHelper
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.app.R
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class PaymentActivity : PPSBaseActivity() {
    private val router = PaymentRouter()
    private val updateRouter = VersionCheckingRouter()
    private lateinit var mainViewModel: PaymentMainViewModel
    private lateinit var navigationViewModel: PaymentNavigationViewModel

    /**
     * Filled in onCreate from intent extras, each falling back to one shared default when absent,
     * then passed in this order to setPaymentReferences.
     */
    private lateinit var firstExtra: String
    private lateinit var secondExtra: String
    private lateinit var thirdExtra: String
    private lateinit var fourthExtra: String
    /**
     * Stays null when the intent has no extra under that key or its value is not a Language.
     */
    private var language: Language? = null

    private lateinit var binding: FrameLayoutBaseBinding

    /**
     * Built once per activity so the same instance is registered in onCreate; every navigation
     * event goes through handleEndPoint.
     */
    private val endPointObserver = Observer<PaymentEndPoint> { handleEndPoint(it) }
    /**
     * Only logs each intent it receives and has no other effect.
     */
    private val smsBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            ensureLogger().debug(NativeStrings.a(4134) + intent)
        }
    }
    /**
     * Bound to the alert positive event; any emitted value, true or false, closes the task because
     * finishApp ignores its flag.
     */
    private val raspObserver = Observer<Boolean> { finishApp(it) }

    /**
     * Set during construction so the inherited tapJackingObserver is already non-null when
     * onCreate registers it on the alert negative event.
     */
    init {
        tapJackingObserver = Observer<Boolean> { showTnCDialog(it) }
    }

    private val versionRouter = VersionCheckingRouter()
    private val versionObserver = VersionCheckingObserver(this, versionRouter)

    /**
     * The triggered flag is not read; each call shows a new dialog tagged with the class name,
     * whose link is chosen from the language saved in preferences.
     */
    private fun showTnCDialog(triggered: Boolean) {
        val arguments = PaymentTnCDialogFragment.createArguments(
            link = AppConstant.getLanguageLabel(
                SharedPreferenceHelper(
                    this
                ).getLanguage()
            )
        )
        val fragment = PaymentTnCDialogFragment()
        fragment.arguments = arguments
        fragment.show(supportFragmentManager, PaymentTnCDialogFragment::class.java.name)
    }

    /**
     * A null language leaves the locale untouched; otherwise the app locale is set first and the
     * same locale is then applied to the base context.
     */
    private fun applyLanguage(language: Language?){
        language?.let{
            LocalizationManager.setAppLocale(it.locale)
            LocalizationManager.applyLocale(baseContext,it.locale)
        }
    }
    /**
     * Login, VerifyOTP, SuccessPayment, UpdateEmail and PaymentJoinPromo replace the fragment in
     * contentContainer through router, so createView must already have set that container.
     */
    private fun handleEndPoint(point: PaymentEndPoint) {
        ensureLogger().debug(NativeStrings.a(7367) + point)
        when (point) {
            is PaymentEndPoint.Login -> {
                router.showPaymentFragment(supportFragmentManager, contentContainer)
            }

            is PaymentEndPoint.VerifyOTP -> {
                router.showSmsFragment(supportFragmentManager, contentContainer)
            }

            is PaymentEndPoint.SuccessPayment -> {
                router.showProcessingFragment(supportFragmentManager, contentContainer)
            }

            is PaymentEndPoint.UpdateEmail -> {
                router.showUpdateEmailFragment(supportFragmentManager, contentContainer)
            }

            is PaymentEndPoint.PaymentFinish -> {
                router.openInBrowser(this, point.callbackURL)
            }

            is PaymentEndPoint.PaymentJoinPromo -> {
                router.showPromoFragment(supportFragmentManager, contentContainer)
            }

            is PaymentEndPoint.VersionUpdate -> {
                val model = point.model
                when (model) {
                    is CheckVersionDisplayModel.Force -> {
                        // A null or blank server message, for example "  ", falls back to the
                        // bundled update text.
                        val message = model.message
                            .takeUnless { it.isNullOrBlank() }
                            ?: getString(R.string.versionUpdateMessage)
                        showAlert(
                            message = message,
                            positiveLabel = getString(R.string.versionUpdateConfirm),
                            positiveListener = { dialog, which -> onForceUpdateConfirmed(model, dialog, which) },
                            cancelable = false
                        )
                    }

                    is CheckVersionDisplayModel.Optional -> {
                        val message = model.message
                            .takeUnless { it.isNullOrBlank() }
                            ?: getString(R.string.versionUpdateMessage)
                        showAlert(
                            message = message,
                            positiveLabel = getString(R.string.versionUpdateConfirm),
                            positiveListener = { dialog, which -> onOptionalUpdateConfirmed(model, dialog, which) },
                            negativeLabel = getString(R.string.versionUpdateSkip),
                            negativeListener = { dialog, which -> onUpdateDismissed(dialog, which) },
                            cancelable = false
                        )
                    }
                }
            }

            is PaymentEndPoint.HomePage -> {
                router.returnToHome(this@PaymentActivity)
            }
        }
    }

    private fun onForceUpdateConfirmed(
        model: CheckVersionDisplayModel,
        dialog: DialogInterface,
        which: Int
    ) {
        // The cast holds because only the Force branch installs this listener; the third openLink
        // argument is true here and false in the optional path.
        val force =
            model as CheckVersionDisplayModel.Force
        updateRouter.openLink(this, force.link, true)
    }

    private fun onOptionalUpdateConfirmed(
        model: CheckVersionDisplayModel,
        dialog: DialogInterface,
        which: Int
    ) {
        val optional =
            model as CheckVersionDisplayModel.Optional
        updateRouter.openLink(this, optional.link, false)
    }

    /**
     * Dialog and button index are ignored; declining the optional update goes straight on to the
     * payment request.
     */
    private fun onUpdateDismissed(dialog: DialogInterface, which: Int) {
        mainViewModel.requestPaymentImpl()
    }

    private fun finishApp(isRooted: Boolean) {
        finishAffinity()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // The root is returned rather than attached, and contentContainer is assigned here so
        // router calls made from handleEndPoint have a target.
        binding = DataBindingUtil.inflate(inflater, R.layout.activityPayment, container, false)
        contentContainer = binding.container
        EdgeToEdgeHelper.setupInsetsListener(binding.root)

        return binding.root
    }

    override fun createContentContainer(): ViewGroup {
        // Reads the lateinit binding, so calling this before createView throws
        // UninitializedPropertyAccessException.
        return binding.container
    }

    override fun onPostCreateView(savedInstanceState: Bundle?) {
    }

    override fun onBackPressed() {
        // Only the first fragment is checked; when it is PromoNavigationFragment its child back
        // stack is popped, and super is never called, so back does not close this activity.
        val currentFragment = supportFragmentManager.fragments.firstOrNull()
        if (currentFragment is PromoNavigationFragment) {
            currentFragment.childFragmentManager.popBackStackImmediate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 啟用 Edge-to-Edge
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        // One default serves all four extras, so a missing key yields that value instead of null
        // and every lateinit field is initialized.
        NativeStrings.a(7379).let { defaultValue ->
            firstExtra = intent.getStringExtra(NativeStrings.a(7378)) ?: defaultValue
            secondExtra = intent.getStringExtra(NativeStrings.a(7380)) ?: defaultValue
            thirdExtra = intent.getStringExtra(NativeStrings.a(7381)) ?: defaultValue
            fourthExtra = intent.getStringExtra(NativeStrings.a(7382)) ?: defaultValue
            language = intent.getSerializableExtra(NativeStrings.a(7383)) as? Language
        }
        // Created before mainViewModel because the factory below needs it, and its events feed
        // handleEndPoint.
        navigationViewModel = ViewModelProviders.of(this).get(PaymentNavigationViewModel::class.java)
        val sharedPreferenceHelper = SharedPreferenceHelper(this)
        val rsaHelper = RSAHelper(this)
        val keyStoreHelper = KeyStoreHelper(this)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(this)
        // The login logic and its repository share one RSAHelper, while the factory below receives
        // its own new KeyStoreHelper and RSAHelper.
        val logic = NativeLoginLogic(
            repository = LoginRepository(rsaHelper),
            rsaHelper = rsaHelper,
            keyStoreHelper = keyStoreHelper,
            paymentSharePreferenceHelper = paymentSharePreferenceHelper,
            sharedPreferenceHelper = sharedPreferenceHelper,
            loginDataTransformLogic = LoginDataTransformLogic(rsaHelper)
        )

        val loadingViewModel = this.loadingViewModel
        val alertViewModel = this.alertViewModel

        mainViewModel = ViewModelProviders.of(
            this, PaymentMainViewModelFactory(
                loginLogic = logic,
                sharedPreferenceHelper = sharedPreferenceHelper,
                paymentSharePreferenceHelper = paymentSharePreferenceHelper,
                commonRepository = CommonRepository(),
                paymentRepository = PaymentRepository(),
                keyStoreHelper = KeyStoreHelper(this),
                rsaHelper = RSAHelper(this),
                appConstant = AppConstant,
                loadingViewModel = loadingViewModel,
                alertViewModel = alertViewModel,
                navigationViewModel = navigationViewModel
            )
        )
            .get(PaymentMainViewModel::class.java)
        mainViewModel.setPaymentReferences(
            firstExtra, secondExtra, thirdExtra, fourthExtra, language
        )
        mainViewModel.checkVersion()
        navigationViewModel.events.observe(this, endPointObserver)
        observeAlert(raspAlertObserver)
        // Positive alert events close the task and negative ones open the terms dialog; the let
        // skips registration if the inherited observer is null.
        getAlertViewModel()?.positiveEvent?.observe(this, raspObserver)
        tapJackingObserver?.let {
            getAlertViewModel()?.negativeEvent?.observe(this, it)
        }

        // Each emitted language, including null, goes to applyLanguage, which ignores null.
        mainViewModel.requestPaymentPending.observe(this, {
            applyLanguage(it)
        })
    }
}
