/*
 * Creates the PaymentMainViewModel for a ViewModelProvider and gives it the login logic,
 * preference helpers, repositories, crypto helpers and the three view models passed to this
 * factory. The same instances go into each model it creates, so that model shares its loading,
 * alert and navigation state with any other holder of those instances.
 */
package com.ixlero.app.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class PaymentMainViewModelFactory(
    private val loginLogic: NativeLoginLogic,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
    private val commonRepository: CommonRepository,
    private val paymentRepository: PaymentRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val rsaHelper: RSAHelper,
    private val appConstant: AppConstant,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val navigationViewModel: PaymentNavigationViewModel
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts PaymentMainViewModel and any of its supertypes, so a request
        // for ViewModel::class.java also passes this check. Any unrelated class throws.
        if (!modelClass.isAssignableFrom(PaymentMainViewModel::class.java)) {
            throw IllegalArgumentException(NativeStrings.getString(749))
        }

        // The unchecked cast holds because the check above ensures T is PaymentMainViewModel or
        // one of its supertypes. loginLogic goes in under the parameter name logic.
        @Suppress("UNCHECKED_CAST")
        return PaymentMainViewModel(
            logic = loginLogic,
            sharedPreferenceHelper = sharedPreferenceHelper,
            paymentSharePreferenceHelper = paymentSharePreferenceHelper,
            commonRepository = commonRepository,
            paymentRepository = paymentRepository,
            keyStoreHelper = keyStoreHelper,
            rsaHelper = rsaHelper,
            appConstant = appConstant,
            loadingViewModel = loadingViewModel,
            alertViewModel = alertViewModel,
            navigationViewModel = navigationViewModel
        ) as T
    }
}
