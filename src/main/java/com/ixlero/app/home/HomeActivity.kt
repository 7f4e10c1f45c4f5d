/*
 * Hosts a bottom-tab home screen. A tab click or deep link goes to HomeViewModel.selectTab, and
 * the tab LiveData is observed back into onTabSelected, which clears the current fragment and asks
 * HomeRouter to show the one for that tab. Bill payment goes into binding.containerLayout, which
 * is made visible, while every other tab goes into contentContainer and hides that layout. The
 * binding must be inflated in createView before createContentContainer, refreshFragments or any
 * observer touches it. The view models are created in onCreate before onPostCreateView registers
 * observers, and each resume after the first runs a network check whose events can open an update
 * link or publish the downloaded database.
 */
package com.ixlero.app.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.torvedor.core.LocalizationManager
import com.ixlero.app.AppConstant
import com.ixlero.app.PPSApplication
import com.ixlero.app.PopupAdvDisplayModel
import com.ixlero.app.SplashViewModel
import com.ixlero.app.SplashViewModelFactory
import com.ixlero.app.VersionCheckingHandler
import com.ixlero.app.VersionCheckingObserver
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.VersionCheckingViewModel
import com.ixlero.app.billpayment.BillPaymentNavigationFragment
import com.ixlero.app.general.LanguageConfigActivity
import com.ixlero.app.general.NetworkCheckingEvent
import com.ixlero.app.general.NetworkCheckingViewModel
import com.ixlero.app.general.NetworkCheckingViewModelFactory
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.tnc.PaymentTnCDialogFragment
import com.ixlero.app.repository.AdvertisementSharedPreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.PPSBaseActivity
import com.ixlero.ppscore.base.PPSBaseFragment
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import app.databinding.HomeDisplayBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixlero.app.R
import app.text.NativeStrings

class HomeActivity : LanguageConfigActivity(), VersionCheckingHandler {

    private lateinit var binding: HomeDisplayBinding
    internal lateinit var viewModel: HomeViewModel
    private lateinit var networkCheckingViewModel: NetworkCheckingViewModel
    private lateinit var splashViewModel: SplashViewModel
    /**
     * Starts false so the first onResume after creation skips the network check; only later
     * resumes run it.
     */
    private var hasResumed = false
    /**
     * Internal so PopupAdvActionListener can show the hottest-offer screen through this same
     * router instance.
     */
    internal val router = HomeRouter()
    private val versionCheckingRouter = VersionCheckingRouter()

    internal fun getContainerView(): ViewGroup = contentContainer

    /**
     * onPostCreateView calls this only when DatabaseManager has not yet published a database
     * value.
     */
    private fun markAppInitialized() {
        val application = this.application as PPSApplication
        application.downloadDatabase(true)
    }

    /**
     * Left empty because content is built in createView and onPostCreateView instead.
     */
    override fun loadContent(savedInstanceState: Bundle?) {}

    /**
     * Re-evaluates every binding expression, then gives each attached PPSBaseFragment its
     * onExtraHook call; fragments of other types are skipped.
     */
    override fun refreshFragments() {
        binding.invalidateAll()
        supportFragmentManager.fragments
            .filterIsInstance<PPSBaseFragment>()
            .forEach {
                it.onExtraHook()
            }
    }

    interface OnViewClickListener {

        fun onBottomTabClick(bottomTab: BottomTab)
    }

    /**
     * Applies the stored language locale before the base context is attached, so resources
     * resolved later use that locale; a null context skips this and is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            val helper = SharedPreferenceHelper(it)
            LocalizationManager.apply {
                setAppLocale(helper.getLanguage().locale)
                applyLocale(newBase, helper.getLanguage().locale)
            }
        }

        super.attachBaseContext(newBase)
    }

    private val onViewClickListener = object : OnViewClickListener {
        override fun onBottomTabClick(bottomTab: BottomTab) {
            viewModel.selectTab(bottomTab)
        }
    }

    private val homeDisplayObserver = Observer<HomeDisplayModel> {
        binding.setDisplayModel(it)
    }

    private val tabObserver = Observer<BottomTab> {
        onTabSelected(it)
    }

    /**
     * Unit-taking wrappers let the tab branches and onPostCreateView toggle the bill-payment
     * layout through the same call shape.
     */
    private val showLayoutAction: (Unit) -> Unit = {
        showLayout(Unit)
    }

    private val hideLayoutAction: (Unit) -> Unit = {
        hideLayout(Unit)
    }

    private fun onTabSelected(tab: BottomTab) {

        // Take the fragment currently in the container out; bill payment uses a different transaction
        val currentFragment = supportFragmentManager
            .findFragmentById(contentContainer.id)
        // With an empty container nothing is removed before the new tab is shown.
        if (currentFragment != null) {
            if (currentFragment is BillPaymentNavigationFragment) {
                supportFragmentManager.beginTransaction().remove(currentFragment).commit()
            } else {
                supportFragmentManager
                    .beginTransaction()
                    .remove(currentFragment)
                    .commit()
            }
        }

        // Each tab except BILL_PAYMENT is shown in contentContainer and sets containerLayout to
        // GONE; BILL_PAYMENT uses containerLayout and makes it visible.
        when (tab) {
            BottomTab.HOTTEST_OFFER -> {
                router.showHottestOffer(supportFragmentManager, contentContainer)
                hideLayoutAction.invoke(Unit)
            }

            BottomTab.MERCHANT_LIST -> {
                router.showMerchantList(supportFragmentManager, contentContainer)
                hideLayoutAction.invoke(Unit)
            }

            BottomTab.BILL_PAYMENT -> {
                router.showBillPayment(supportFragmentManager, binding.containerLayout)
                showLayoutAction.invoke(Unit)
            }

            BottomTab.REGISTRATION_LOCATOR -> {
                router.showRegistrationLocator(supportFragmentManager, contentContainer)
                hideLayoutAction.invoke(Unit)
            }

            BottomTab.MORE -> {
                router.showMore(supportFragmentManager, contentContainer)
                hideLayoutAction.invoke(Unit)
            }
        }
    }

    /**
     * A null or blank id falls back to the bill-payment tab. A numeric string such as "42" selects
     * HOTTEST_OFFER and then shows the offer screen for id 42. A non-numeric string throws
     * NumberFormatException, which is swallowed, so nothing changes.
     */
    private val deepLinkObserver = Observer<String?> { eventIdStr ->
        if (eventIdStr.isNullOrBlank()) {
            viewModel.selectTab(BottomTab.BILL_PAYMENT)
        } else {
            try {
                val id = eventIdStr.toInt()
                viewModel.selectTab(BottomTab.HOTTEST_OFFER)
                router.showHottestOffer(supportFragmentManager, contentContainer, id)
            } catch (ignored: NumberFormatException) {
            }
        }
    }

    private fun showLayout(unit: Unit) {
        binding.containerLayout.visibility = View.VISIBLE
    }

    private fun hideLayout(unit: Unit) {
        binding.containerLayout.visibility = View.GONE
    }

    /**
     * consume() yields the payload, and a null result shows nothing. Otherwise
     * PopupAdvDialogLauncher runs as the coroutine body on Dispatchers.IO inside lifecycleScope,
     * which cancels it when the activity is destroyed.
     */
    private val popupAdvDisplayObserver = Observer<Event<*>> {
        val model = (it.consume() as PopupAdvDisplayModel?)
        if (model != null) {
            lifecycleScope.launch(
                Dispatchers.IO,
                block = PopupAdvDialogLauncher(this@HomeActivity, model)
            )
        }
    }

    /**
     * Attached to the alert's positive event; any emitted value finishes this activity and all
     * activities below it in the task.
     */
    private val finishObserver = Observer<Boolean> {
        finishAffinity()
    }

    /**
     * Set in init so the observer exists before onPostCreateView attaches it to the alert's
     * negative event. It shows the payment terms dialog with arguments built from the stored
     * language label, tagged with the fragment class name.
     */
    init {
        tapJackingObserver = Observer<Boolean> { it ->
            val bundle = PaymentTnCDialogFragment.createArguments(
                AppConstant.getLanguageLabel(
                    SharedPreferenceHelper(
                        this
                    ).getLanguage()
                )
            )
            val paymentTnCDialogFragment = PaymentTnCDialogFragment()
            paymentTnCDialogFragment.arguments = bundle
            paymentTnCDialogFragment.show(
                supportFragmentManager,
                PaymentTnCDialogFragment::class.java.name
            )

        }
    }

    /**
     * Registered in onCreate; it shares versionCheckingRouter with the CheckVersion branch of
     * handleNetworkEvent.
     */
    private val versionCheckingObserver: VersionCheckingObserver =
        VersionCheckingObserver(this, versionCheckingRouter)

    /**
     * Depends on createView having assigned binding already; an earlier call fails on the
     * uninitialized lateinit property.
     */
    override fun createContentContainer(): ViewGroup {
        return binding.contentLayout
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container and returned as the root for the caller to
        // place.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.homeActivity,
            container,
            false
        )
        binding.setClickListener(onViewClickListener)
        return binding.root
    }

    /**
     * Creates the view models that onPostCreateView later observes. The network checker receives
     * the base activity's alertViewModel and loadingViewModel. A saved bundle reselects the last
     * tab through selectTab, so the tab observer redisplays it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = HomeViewModelFactory(
            sharedPreferenceHelper = SharedPreferenceHelper(this),
            advSharedPreferenceHelper = AdvertisementSharedPreferenceHelper(this)
        )
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(HomeViewModel::class.java)

        observeAlert(raspAlertObserver)
        observeVersionCheckingAction(versionCheckingObserver)

        networkCheckingViewModel = ViewModelProviders
            .of(
                this, NetworkCheckingViewModelFactory(
                    CommonRepository(),
                    alertViewModel,
                    loadingViewModel,
                    AppConstant,
                    SharedPreferenceHelper(this)
                )
            )
            .get(NetworkCheckingViewModel::class.java)

        splashViewModel = ViewModelProvider(
            this,
            SplashViewModelFactory(
                application,
                SharedPreferenceHelper(this),
                PaymentSharePreferenceHelper(this)
            )
        ).get(SplashViewModel::class.java)

        if (savedInstanceState != null) {
            val tabSelected =
                savedInstanceState.getParcelable<BottomTab>(NativeStrings.a(2238))
            if (tabSelected != null) {
                viewModel.selectTab(tabSelected)
            }
        }
    }

    /**
     * A new intent delivered to the running activity hands its event id, possibly null, to the
     * view model, which re-emits it to deepLinkObserver.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val eventIdStr = intent.getStringExtra(NativeStrings.a(2240))
            viewModel.postEventId(eventIdStr)
        }
    }

    /**
     * The first resume follows creation and is skipped; each later return to the foreground runs a
     * network check.
     */
    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            networkCheckingViewModel.checkNetwork()
        }
        hasResumed = true
    }

    /**
     * Stores the current tab value, which may be null, as a Parcelable so onCreate can reselect
     * it.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putParcelable(
            NativeStrings.a(2245),
            viewModel.getTabSelected().value
        )
    }

    /**
     * Bill payment is shown first as the default before observers are registered. Because LiveData
     * delivers its latest value once the activity starts, a tab restored in onCreate then replaces
     * that default.
     */
    override fun onPostCreateView(savedInstanceState: Bundle?) {
        super.onPostCreateView(savedInstanceState)

        // Set the default fragment
        router.showBillPaymentAnimated(supportFragmentManager, binding.containerLayout)
        showLayoutAction.invoke(Unit)

        viewModel.getDisplayModel()
            .observe(this, homeDisplayObserver)
        viewModel.getTabSelected()
            .observe(this, tabObserver)
        viewModel.exposeEventIdEvent()
            .observe(this, deepLinkObserver)
        viewModel.getPopupAdvEvent()
            .observe(this, popupAdvDisplayObserver)

        // Positive alert actions end the app, and the negative action uses tapJackingObserver only
        // when it is set.
        getAlertViewModel()
            ?.positiveEvent
            ?.observe(this@HomeActivity, finishObserver)

        tapJackingObserver?.let {
            getAlertViewModel()?.negativeEvent?.observe(this@HomeActivity, it)
        }

        // The resulting pop-up ad, if any, arrives through popupAdvDisplayObserver, which is
        // registered above.
        viewModel.checkPopupAdv()

        // event id from the intent, falling back to the second extra when the first is empty
        val eventIdStr: String? = intent.getStringExtra(NativeStrings.a(2252))
            ?.takeIf { it.isNotEmpty() }
            ?: intent.getStringExtra(NativeStrings.a(2253))
        // Only a non-blank id is posted, so a launch without an id keeps the default bill-payment
        // tab.
        if (!eventIdStr.isNullOrBlank()) {
            viewModel.postEventId(eventIdStr)
        }

        // The DownloadDBSuccess network event publishes the database afterwards.
        if (DatabaseManager.getDatabaseLiveData().value == null) {
            markAppInitialized()
        }

        // Observed with a no-op handler; nothing on this screen reacts to the loading state.
        splashViewModel.loadingLiveData.observe(this, Observer { ignoreResult(it) })

        networkCheckingViewModel.liveEvents.observe(this, Observer { handleNetworkEvent(it) })
    }

    private fun ignoreResult(it: Boolean?) {
    }

    /**
     * CheckVersion opens the update link with its force flag, DownloadDBSuccess publishes the
     * database using the application context, and Success needs no action.
     */
    private fun handleNetworkEvent(event: NetworkCheckingEvent) {
        when (event) {
            is NetworkCheckingEvent.CheckVersion -> {
                versionCheckingRouter.openLink(this, event.url, event.forceUpdate)
            }
            NetworkCheckingEvent.DownloadDBSuccess -> {
                DatabaseManager.publishDatabase(applicationContext)
            }
            NetworkCheckingEvent.Success -> {

            }
        }
    }
}
