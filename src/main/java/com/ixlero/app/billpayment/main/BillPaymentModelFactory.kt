/*
 * Creates BillPaymentViewModel for ViewModelProvider, passing it the navigation, loading and alert
 * view models, the preference and database helpers, the repository, the key store helper, and the
 * login and version-check logic the factory was built with. A request for any other class is
 * rejected with an exception.
 */
package com.ixlero.app.billpayment.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.text.NativeStrings

import com.ixlero.app.billpayment.BillPaymentNavigationViewModel
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper

@Suppress("UNCHECKED_CAST")
class BillPaymentModelFactory(
    private val navigationViewModel: BillPaymentNavigationViewModel,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val databaseManager: DatabaseManager,
    private val commonRepository: CommonRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
    private val loginLogic: NativeLoginLogic,
    private val checkVersionLogic: CheckVersionLogic
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of BillPaymentViewModel, such as
        // ViewModel itself, and a BillPaymentViewModel is still returned.
        return if (modelClass.isAssignableFrom(BillPaymentViewModel::class.java)) {
            BillPaymentViewModel(
                navigationViewModel,
                loadingViewModel,
                alertViewModel,
                sharedPreferenceHelper,
                databaseManager,
                commonRepository,
                keyStoreHelper,
                paymentSharePreferenceHelper,
                loginLogic,
                checkVersionLogic
            ) as T
        } else {
            // Thrown for any unrelated class, so asking this factory for a different view model
            // fails at creation instead of with a later cast error.
            throw IllegalArgumentException(NativeStrings.getString(6185))
        }
    }
}
