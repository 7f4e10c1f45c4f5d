/*
 * Hosts the bill payment start screen: it inflates a data-bound layout, routes button clicks to a
 * BillPaymentViewModel, and shows the root-detection alerts and version-check prompts the view
 * model emits. In onCreate it reads two boolean arguments, takes navigation state from a parent
 * BillPaymentNavigationFragment when present, builds the login and version-check logic, and
 * obtains the view model through BillPaymentModelFactory. Dismissing a version prompt, and the
 * refresh argument, both lead into the login flow, while the slide-in animation runs at most once
 * per instance.
 */
package com.ixlero.app.billpayment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.R
import app.databinding.BillPaymentBinding
import app.text.NativeStrings

import com.ixlero.app.VersionCheckingObserver
import com.ixlero.app.VersionCheckingRouter
import com.ixlero.app.billpayment.BillPaymentAlert
import com.ixlero.app.billpayment.BillPaymentNavigationFragment
import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.NetworkCheckingFragment
import com.ixlero.app.helper.trackTimedEvent5
import com.ixlero.app.helper.trackDefaultEvent1
import com.ixlero.app.helper.trackDefaultEvent2
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class BillPaymentFragment : NetworkCheckingFragment() {

    /**
     * Set in onCreate, and the click handlers, observers and onDestroy all use it afterwards.
     */
    private lateinit var viewModel: BillPaymentViewModel
    private lateinit var binding: BillPaymentBinding
    private lateinit var versionObserver: VersionCheckingObserver
    /**
     * Both flags are read from the fragment arguments in onCreate and stay false when there are no
     * arguments.
     */
    private var shouldAnimate = false
    private var refreshOnCreate = false
    /**
     * Handed to the version observer created in onCreate.
     */
    private val versionCheckingRouter = VersionCheckingRouter()

    override fun getTitleRes(): Int? {
        return R.string.billPaymentTitle
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.billPayment, container, false)

        // The listener is a property set when the fragment is constructed, so it already exists
        // here, and its handlers touch viewModel only when a button is pressed.
        binding.setClickListener(onViewClickListener)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            shouldAnimate = it.getBoolean(NativeStrings.getString(667))
            refreshOnCreate = it.getBoolean(NativeStrings.getString(668))
        }

        val parentFragment = parentFragment
        // When nested in a BillPaymentNavigationFragment, the navigation view model is scoped to
        // that parent and shared with its other children; otherwise this fragment gets its own
        // instance.
        val navigationViewModel = if (parentFragment is BillPaymentNavigationFragment) {
            ViewModelProvider(parentFragment).get(BillPaymentNavigationViewModel::class.java)
        } else {
            ViewModelProvider(this).get(BillPaymentNavigationViewModel::class.java)
        }

        // Without an attached context or base activity, setup stops here and no view model is
        // created.
        val context = context ?: return
        val activity = getBaseActivity2() ?: return

        val sharedPreferenceHelper = SharedPreferenceHelper(context)
        // The loading and alert view models are activity-scoped, so this screen shares them with
        // other fragments of the same activity.
        val loadingViewModel = ViewModelProvider(activity).get(LoadingViewModel::class.java)
        val alertViewModel = ViewModelProvider(activity).get(AlertViewModel::class.java)
        val rsaHelper = RSAHelper(activity)
        val keyStoreHelper = KeyStoreHelper(activity)
        val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(activity)
        val innerSharedPreferenceHelper = SharedPreferenceHelper(activity)

        val commonRepository = CommonRepository()
        var billPaymentViewModelFactory = BillPaymentModelFactory(
            navigationViewModel,
            loadingViewModel,
            alertViewModel,
            sharedPreferenceHelper,
            DatabaseManager,
            commonRepository,
            keyStoreHelper,
            paymentSharePreferenceHelper,
            NativeLoginLogic(
                LoginRepository(rsaHelper),
                rsaHelper,
                keyStoreHelper,
                paymentSharePreferenceHelper,
                innerSharedPreferenceHelper,
                LoginDataTransformLogic(rsaHelper)
            ),
            CheckVersionLogic(sharedPreferenceHelper, commonRepository)
        )
        // Scoped to this fragment: if an instance already exists for this owner, ViewModelProvider
        // returns it without calling the factory, and the objects built above go unused.
        viewModel = ViewModelProvider(
            this,
            billPaymentViewModelFactory
        ).get(BillPaymentViewModel::class.java)

        viewModel.getStartEvent().observe(this, alertObserver)
        // Dismissing the version prompt starts the login flow.
        versionObserver = object : VersionCheckingObserver(activity, versionCheckingRouter) {
            override fun onDismiss() {
                viewModel.triggerLogin()
            }
        }
        viewModel.getVersionEvent().observe(this, versionObserver)

        // With refreshOnCreate set, the screen acts as if the login button were pressed as soon as
        // it is created.
        if (refreshOnCreate) {
            viewModel.onLoginClick()
        }

        trackTimedEvent5()
    }

    override fun onDestroy() {
        // Detaches the alert observer before the superclass tears down; the version observer is
        // left to end with the lifecycle owner.
        viewModel.getStartEvent().removeObservers(this)
        super.onDestroy()
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        // Runs only when the arguments asked for animation, and playAnimation clears the flag, so
        // a later initialize call on the same instance skips it.
        if (shouldAnimate) {
            playAnimation()
        }
    }

    private fun playAnimation() {
        shouldAnimate = false
        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.slideIn)
        binding.contentLayout.startAnimation(animation)
    }

    private val onViewClickListener = object : OnViewClickListener {
        override fun onPrimaryClick() {
            // The primary button starts login and records one tracking event; the secondary button
            // opens the tutorial and records another.
            viewModel.onLoginClick()
            trackDefaultEvent1()
        }

        override fun onSecondaryClick() {
            viewModel.triggerTutorial()
            trackDefaultEvent2()
        }
    }

    // Event Handler
    private val alertObserver = Observer<BillPaymentAlert> { onAlert(it) }

    /**
     * Only RootFound is handled, and when the alert carries no message, the rootDetected text
     * serves as both title and body, with the confirm string passed as the last dialog argument.
     */
    private fun onAlert(alert: BillPaymentAlert) {
        when (alert) {
            is BillPaymentAlert.RootFound -> {
                val title = getString(R.string.rootDetected)
                val message = alert.rootMessage ?: getString(R.string.rootDetected)
                val prompt = getString(R.string.confirm)
                showAlertDialog(title, message, null, null, prompt)
            }
        }
    }

    interface OnViewClickListener {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    companion object
}
