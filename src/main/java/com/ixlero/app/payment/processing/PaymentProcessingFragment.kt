/*
 * Shows the payment-processing screen, with its layout bound to a PaymentProcessingViewModel.
 * onCreate wires the dependencies by hand: helpers and repositories, a NativeLoginLogic, and a
 * PaymentMainViewModel scoped to the activity. That main view model is then handed to the
 * processing view model's factory, which is scoped to this fragment. createView binds the layout
 * to the resulting view model, and initialize observes the main view model's isEnabled flag. Both
 * use the lateinit viewModel, so they depend on onCreate having set it first.
 */
package com.ixlero.app.payment.processing

import app.databinding.ProcessingBaseBinding
import com.ixlero.app.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.ActionBarFragment
import com.ixlero.app.login.LoginDataTransformLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.PaymentMainViewModelFactory
import com.ixlero.app.payment.PaymentNavigationViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.LoginRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class PaymentProcessingFragment : ActionBarFragment() {

    // override the value of titleRes in the base class
    override fun getTitleRes(): Int? = R.string.paymentProcessingTitle

    private lateinit var binding: ProcessingBaseBinding
    private lateinit var viewModel: PaymentProcessingViewModel

    private fun checkIsFalse(b: Boolean?) {
        if (b == false) {
        }
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Reading viewModel here throws UninitializedPropertyAccessException if onCreate found no
        // context or activity.
        binding = DataBindingUtil.inflate(inflater, R.layout.paymentProcessing, container, false)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.setLifecycleOwner(this)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nothing is built unless both context and activity are present. In that case viewModel
        // stays uninitialized.
        context?.let { mContext ->
            activity?.let {
                // These three come from the activity's store, so every fragment of that activity
                // receives the same instances.
                val _loadingViewModel =
                    ViewModelProvider(it)[LoadingViewModel::class.java]
                val _paymentMainNavigationViewModel =
                    ViewModelProvider(it)[PaymentNavigationViewModel::class.java]
                val _alertViewModel = ViewModelProvider(it)[AlertViewModel::class.java]

                // These helpers are built from the activity and feed only loginLogic.
                val _rsaHelper = RSAHelper(it)
                val _keyStoreHelper = KeyStoreHelper(it)
                val paymentSharePreferenceHelper = PaymentSharePreferenceHelper(it)

                val _loginRepository = LoginRepository(_rsaHelper)
                val _sharedPreferenceHelper = SharedPreferenceHelper(it)
                val _loginDataTransformLogic = LoginDataTransformLogic(_rsaHelper)
                val loginLogic = NativeLoginLogic(
                    _loginRepository, _rsaHelper, _keyStoreHelper,
                    paymentSharePreferenceHelper, _sharedPreferenceHelper, _loginDataTransformLogic
                )

                // These are separate instances built from the context, and they go to the main
                // view model factory rather than to loginLogic.
                val sharedPreferenceHelper = SharedPreferenceHelper(mContext)
                val paymentSharePreferenceHelper2 = PaymentSharePreferenceHelper(mContext)

                val commonRepository = CommonRepository()
                val paymentRepository = PaymentRepository()
                val keyStoreHelper = KeyStoreHelper(mContext)
                val rsaHelper = RSAHelper(mContext)
                // The AppConstant object itself is passed as a value.
                val appConstant = AppConstant

                val _mainViewModelFactory = PaymentMainViewModelFactory(
                    loginLogic,
                    sharedPreferenceHelper,
                    paymentSharePreferenceHelper2,
                    commonRepository,
                    paymentRepository,
                    keyStoreHelper,
                    rsaHelper,
                    appConstant,
                    _loadingViewModel,
                    _alertViewModel,
                    _paymentMainNavigationViewModel
                )

                // The factory is used only if the activity has no PaymentMainViewModel yet.
                // Otherwise the existing instance is returned, and the objects built above go
                // unused.
                val paymentMainViewModel =
                    ViewModelProvider(it, _mainViewModelFactory)[PaymentMainViewModel::class.java]

                // prepare processing viewmodel
                val processingSharedPreferenceHelper =
                    SharedPreferenceHelper(mContext)

                val _viewModelFactory3 = PaymentProcessingViewModelFactory(
                    processingSharedPreferenceHelper, paymentMainViewModel
                )

                // Scoped to this fragment, so the processing view model, and the timer it starts,
                // are created once per fragment instance and reused while that instance's store
                // lives.
                viewModel = ViewModelProvider(this, _viewModelFactory3)[PaymentProcessingViewModel::class.java]
            }
        }
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        // viewLifecycleOwner removes the observer when the fragment's view is destroyed. Each
        // value is forwarded to checkIsFalse.
        viewModel.paymentMainViewModel.isEnabled.observe(viewLifecycleOwner) {
            checkIsFalse(it)
        }
    }
}
