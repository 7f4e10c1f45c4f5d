/*
 * Runs app launch and first-run payment setup. onCreate hands the launch intent to a deep-link
 * view model, starts a version check on the splash view model, downloads the database and updates
 * the security provider. loadContent builds the payment setup view model, subscribes to its events
 * and starts the splash fade. The splash view model's loading trigger and terms status are passed
 * to the payment setup view model, and that model's one-shot next-action events are mapped to
 * screens: terms, readme, personal message, tutorial, FAQ, payment, binding request or home. The
 * two view models shared through LiveData keep this state across configuration changes.
 */
package com.ixlero.app

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.databinding.FrameLayoutImageBinding
import app.text.NativeStrings
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.general.datasetup.DataSetupActivity
import com.ixlero.app.home.HomeActivity
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.deeplink.BindingRequestDeepLinkLogic
import com.ixlero.app.logic.deeplink.HottestOfferDeepLinkLogic
import com.ixlero.app.logic.deeplink.PaymentDeepLinkLogic
import com.ixlero.app.payment.DeeplinkLogic
import com.ixlero.app.payment.PaymentDeepLinkViewModel
import com.ixlero.app.payment.PaymentDeepLinkViewModelFactory
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.paymentsetup.PaymentSetupEndPoint
import com.ixlero.app.paymentsetup.PaymentSetupRouter
import com.ixlero.app.paymentsetup.PaymentSetupViewModel
import com.ixlero.app.paymentsetup.PaymentSetupViewModelFactory
import com.ixlero.app.paymentsetup.tnc.TnCCallbackViewModel
import com.ixlero.app.paymentsetup.tnc.TnCStatus
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.repository.common.RSARepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.EdgeToEdgeHelper
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.AlertViewModelFactory
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class SplashScreenActivity : DataSetupActivity() {
    private val splashRouter = SplashRouter()
    private val paymentSetupRouter = PaymentSetupRouter()
    private val versionCheckingRouter = VersionCheckingRouter()

    /**
     * These are nullable and every use goes through a safe call, so a call made before they are
     * assigned does nothing.
     */
    private var splashViewModel: SplashViewModel? = null
    private var paymentSetupViewModel: PaymentSetupViewModel? = null
    private var tnCCallbackViewModel: TnCCallbackViewModel? = null
    /**
     * Set in createView; createContentContainer, the routing branches and the fade all read it, so
     * they must run after createView.
     */
    private lateinit var imageBinding: FrameLayoutImageBinding

    /**
     * Assigns the inherited tapJackingObserver, which handlePaymentEndPoint attaches to alert
     * negative events. The preference helper is created inside the lambda, so the activity context
     * is read when the observer fires, not at construction.
     */
    init {
        tapJackingObserver = Observer {
            val arg = PaymentTnCDialogFragment.createArguments(
                AppConstant.getLanguageLabel(SharedPreferenceHelper(this).getLanguage())
            )
            val diag = PaymentTnCDialogFragment().apply {
                arguments = arg
            }
            // The class name is used as the fragment tag, so the dialog can be found under that
            // tag.
            diag.show(supportFragmentManager, PaymentTnCDialogFragment::class.java.name)
        }
    }

    private val paymentEndPointObserver = Observer { endPoint: Event<PaymentSetupEndPoint> ->
        handlePaymentEndPoint(endPoint)
    }

    /**
     * Ignores the emitted value; any emission shows the personalised-message instruction with its
     * option.
     */
    private val setupObserver = Observer<Any> { showPaymentSetupContent(null) }
    /**
     * Set as the back callback of the tutorial screen, so going back from it moves on to the
     * personal message.
     */
    private val onSkipAction: () -> Unit = {
        startPaymentFlow()
    }
    /**
     * The emitted Boolean is passed on, but closeApp closes the task whatever its value.
     */
    private val finishObserver = Observer<Boolean> { closeApp(it) }

    /**
     * Builds the collaborators of the payment setup view model. The factory is only used when this
     * activity's view model store has no instance yet, so after a configuration change the
     * existing model and its state are returned.
     */
    override fun loadContent(savedInstanceState: Bundle?) {
        val sharedPrefHelper = SharedPreferenceHelper(this)
        val loadingViewModel = ViewModelProvider(this).get(LoadingViewModel::class.java)
        val alertViewModel =
            ViewModelProvider(this, AlertViewModelFactory()).get(AlertViewModel::class.java)
        val deeplinkLogic = DeeplinkLogic(arrayOf(
            HottestOfferDeepLinkLogic(), PaymentDeepLinkLogic(),
            BindingRequestDeepLinkLogic()
        ))
        // For the same owner this returns the PaymentDeepLinkViewModel already created in
        // onCreate, or the one onCreate will get, so the intent submitted there reaches the
        // payment setup model.
        val dpvm = ViewModelProvider(
            this,
            PaymentDeepLinkViewModelFactory(deeplinkLogic)
        )[PaymentDeepLinkViewModel::class.java]

        val repository = CommonRepository()
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(this)
        val keyStoreHelper = KeyStoreHelper(this)

        val deviceUtil = DeviceUtil(sharedPrefHelper)
        val deviceLogic = MapDeviceLogic(
            repository, paymentSharePreferenceHelper,
            keyStoreHelper, deviceUtil
        )
        val rsaRepository = RSARepository()
        val rsaHelper = RSAHelper(this)
        // Secure settings return null when the key is absent, so the factory may receive a null
        // value.
        val andId =
            Settings.Secure.getString(contentResolver, NativeStrings.getString(7845))
        val vcl = CheckVersionLogic(sharedPrefHelper, repository)
        paymentSetupViewModel = ViewModelProviders.of(
            this,
            PaymentSetupViewModelFactory(
                repository,
                rsaRepository,
                sharedPrefHelper,
                paymentSharePreferenceHelper,
                deviceUtil,
                keyStoreHelper,
                rsaHelper,
                loadingViewModel,
                alertViewModel,
                dpvm,
                andId,
                vcl,
                deviceLogic
            )
        ).get(PaymentSetupViewModel::class.java)
        // Each observer is bound to this activity's lifecycle, so it only receives values while
        // the activity is started and is removed on destroy.
        paymentSetupViewModel?.nextActionLiveData?.observe(this, paymentEndPointObserver)
        paymentSetupViewModel?.triggerLiveData?.observe(this, setupObserver)
        paymentSetupViewModel?.liveEvent?.observe(this) {
            handleVersionCheck(it)
        }
        // The observer is only attached if tnCCallbackViewModel has already been assigned in
        // onCreate.
        tnCCallbackViewModel?.result?.observe(this) {
            handleTnCResult(it)
        }
        startSplashAnimation()
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val binding = FrameLayoutImageBinding.inflate(inflater, container, false).also { b ->
            imageBinding = b
            EdgeToEdgeHelper.setupInsetsListener(b.root)
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)
        // When the intent has the action and category named by these strings and this activity is
        // not the root of its task, it finishes and returns early, so no view model, version check
        // or database download is started.
        if (intent.action == NativeStrings.getString(7852) && intent.hasCategory(NativeStrings.getString(7853))) {
            if (!isTaskRoot) {
                finish()
                return
            }
        }
        val deeplinkLogic = DeeplinkLogic(arrayOf(
            HottestOfferDeepLinkLogic(), PaymentDeepLinkLogic(),
            BindingRequestDeepLinkLogic()
        ))
        val dpvm = ViewModelProvider(
            this,
            PaymentDeepLinkViewModelFactory(deeplinkLogic)
        )[PaymentDeepLinkViewModel::class.java]
        // The launch intent is handed over before any routing, so deep-link data is in place when
        // setup reaches an end point.
        dpvm.submitIntent(intent)

        tnCCallbackViewModel = ViewModelProvider(this)[TnCCallbackViewModel::class.java]
        splashViewModel = ViewModelProvider(
            this, SplashViewModelFactory(
                application,
                SharedPreferenceHelper(this),
                PaymentSharePreferenceHelper(this)
            )
        )[SplashViewModel::class.java]
        // The check is started before observing; LiveData delivers the latest value to an observer
        // once it is active, so a fast result is not lost.
        splashViewModel?.checkVersion()
        splashViewModel?.versionCheckingEvent?.observe(this) {
            handleVersionResponse(it)
        }
        splashViewModel?.tncStatusLiveData?.observe(this) { status ->
            handleTnCStatus(status)
        }
        splashViewModel?.loadingLiveData?.observe(this) { trigger ->
            handleSetupTrigger(trigger)
        }

        initApplication()

        // installIfNeeded runs on this thread. A repairable Play services error only posts a
        // notification, and any other exception is swallowed so launch continues.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            // Google Play services needs to be repaired or updated.
            val errorCode = e.connectionStatusCode
            GoogleApiAvailability.getInstance().showErrorNotification(this, errorCode)
        } catch (e: Exception) {
            // Other errors are ignored.
        }
    }


    private fun startPaymentFlow() {
        paymentSetupViewModel?.showPersonalMessage()
    }

    private fun closeApp(flag: Boolean) {
        // Finishes this activity and those below it in the task that share its affinity.
        finishAffinity()
    }

    /**
     * Only a true trigger starts setup; null or false does nothing.
     */
    private fun handleSetupTrigger(trigger: Boolean?) {
        if (trigger == true) {
            paymentSetupViewModel?.checkStateAndStart()
        }
    }

    /**
     * If the permission is granted, the status goes straight to payment setup. Otherwise the
     * permission is requested, and the launcher passes on the status when the result comes back.
     * status!! throws if the emitted status is null.
     */
    private fun handleTnCStatus(status: TnCStatus?) {
        val permis = NativeStrings.getString(7840)
        if (ContextCompat.checkSelfPermission(
                this,
                permis
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            paymentSetupViewModel?.setTncStatus(status!!)
        } else {
            requestPermissionLauncher.launch(permis)
        }
    }

    /**
     * Passes on the content only when it has not been handled yet, and null otherwise, so the
     * splash model sees each result at most once.
     */
    private fun handleVersionResponse(result: com.tomatobean.mvvmext.Event<GetCheckVersionResponse?>) {
        splashViewModel?.onCheckVersionResult(result.getContentIfNotHandled())
    }

    private fun handleTnCResult(result: Event<Boolean>) {
        // consume() yields the value only the first time, so a repeated delivery after rotation
        // does not mark the terms again.
        if (result.consume() == true) {
            splashViewModel?.markTncFailedOrCompleted()
        }
    }

    private fun handlePaymentEndPoint(e: Event<PaymentSetupEndPoint>) {
        // Consuming makes each end point act once; a null or unmatched value falls through every
        // branch and does nothing.
        val endPoint = e.consume()
        if (endPoint is PaymentSetupEndPoint.Tnc) {
            val response = endPoint.response
            paymentSetupRouter.showTnc(
                supportFragmentManager,
                response
            )
        } else if (endPoint is PaymentSetupEndPoint.Readme) {
            paymentSetupRouter.showReadme(
                supportFragmentManager,
                imageBinding.contentLayout
            )
        } else if (endPoint == PaymentSetupEndPoint.EndPaymentSetup) {
            openHome(null)
        } else if (endPoint == PaymentSetupEndPoint.PersonalMessage) {
            paymentSetupRouter.showPersonalisedMsg(
                supportFragmentManager,
                imageBinding.contentLayout
            )

            // Attaches the alert handlers: positive closes the app, negative shows the terms
            // dialog. LiveData ignores a second observe of the same observer with the same owner,
            // so repeating this branch does not add duplicates.
            observeAlert(raspAlertObserver)
            getAlertViewModel()?.positiveEvent?.observe(
                this,
                finishObserver
            )
            tapJackingObserver?.let {
                getAlertViewModel()?.negativeEvent?.observe(
                    this,
                    it
                )
            }
        } else if (endPoint is PaymentSetupEndPoint.StartPayment) {
            splashRouter.routeToPayment(this, endPoint.payment)
        } else if (endPoint is PaymentSetupEndPoint.StartHottestOffer) {
            // The offer's event ID is put into the home intent by openHome.
            openHome(endPoint.hottestOffer.eventID)
        } else if (endPoint == PaymentSetupEndPoint.Tutorial) {
            // The instruction fragment is returned so the skip action can be set as its back
            // callback.
            val weak = paymentSetupRouter.showAndReturnPersonalisedMsgInstruction(
                supportFragmentManager,
                imageBinding.contentLayout
            )
            weak.setOnBackCallback(onSkipAction)
        } else if (endPoint is PaymentSetupEndPoint.FAQ) {
            val title = getString(R.string.faq_title)
            paymentSetupRouter.openUrl(this, title, endPoint.url)
        } else if (endPoint is PaymentSetupEndPoint.StartBindingRequest) {
            splashRouter.routeToBindingRequest(this, endPoint.bindingRequest.queryData)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * result API needs. When the result arrives, the current terms status is forwarded if it is
     * not null.
     */
    private val requestPermissionLauncher = registerForActivityResult<String, Boolean>(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        val status = splashViewModel?.tncStatusLiveData?.value
        status?.let {
            paymentSetupViewModel?.setTncStatus(it)
        }
    }


    private fun handleVersionCheck(e: Event<CheckVersionDisplayModel>) {
        val result = e.consume()
        // Both cases open the link; the third argument is true only for a forced update.
        if (result is CheckVersionDisplayModel.Force) {
            versionCheckingRouter.openLink(this, result.link, true)
        }
        if (result is CheckVersionDisplayModel.Optional) {
            versionCheckingRouter.openLink(this, result.link, false)
        }
    }

    override fun createContentContainer(): ViewGroup {
        return imageBinding.container
    }

    /**
     * The unused parameter gives this method the shape setupObserver calls it with.
     */
    private fun showPaymentSetupContent(p: Void?) {
        paymentSetupRouter.showPersonalisedMsgInstructionWithOption(
            supportFragmentManager,
            imageBinding.contentLayout
        )
    }

    /**
     * Adds the event ID if one is given, and copies the action string from the launch intent's
     * bundle only when it is non-empty. The new-task and clear-task flags make home the only
     * activity left, and finish removes this one.
     */
    private fun openHome(eventId: String?) {
        val intent = Intent(this, HomeActivity::class.java)
        eventId?.let {
            intent.putExtra(NativeStrings.getString(7832), it)
        }
        val bundle = getIntent().getBundleExtra(NativeStrings.getString(7833))
        bundle?.let {
            val action = it.getString(NativeStrings.getString(7834))
            if (action.isNullOrEmpty().not()) {
                intent.putExtra(NativeStrings.getString(7834), action)
            }
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * The fade waits 1200 ms and then runs 300 ms from alpha 1 to 0, so the image is fully
     * transparent about 1.5 s after start. Both end and cancel call showLoading, so setup still
     * begins if the animation is cancelled.
     */
    private fun startSplashAnimation() {
        val animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener { animation ->
            updateSplashAlpha(animation)
        };
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                splashViewModel?.showLoading()
            }

            override fun onAnimationCancel(animation: Animator) {
                splashViewModel?.showLoading()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 300;
        animator.startDelay = 1200
        animator.start();
    }

    private fun updateSplashAlpha(animation: ValueAnimator) {
        // animatedValue is typed Any, so it is checked before use. Halfway through the 300 ms, for
        // example, alpha is 0.5.
        val v = animation.animatedValue
        if (v is Float)
            imageBinding.imageView.alpha = v
    }

    private fun initApplication() {
        // The cast throws if the application object is not a PPSApplication.
        val application = application as PPSApplication
        application.downloadDatabase()
    }
}
