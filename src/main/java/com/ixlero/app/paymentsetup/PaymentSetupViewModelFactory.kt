/*
 * Builds PaymentSetupViewModel for a ViewModelProvider, passing in the repositories, helpers,
 * shared view models, device id and logic objects this factory was constructed with. Every created
 * view model gets these same instances. The loading, alert and deep-link view models are therefore
 * the same objects that any other holder of them sees.
 */
package com.ixlero.app.paymentsetup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.text.NativeStrings
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.payment.PaymentDeepLinkViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.RSARepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class PaymentSetupViewModelFactory(
    private val commonRepository: CommonRepository,
    private val rsaRepository: RSARepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
    private val deviceUtil: DeviceUtil,
    private val keyStoreHelper: KeyStoreHelper,
    private val rsaHelper: RSAHelper,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val deepLinkViewModel: PaymentDeepLinkViewModel,
    private val androidID: String,
    private val checkVersionLogic: CheckVersionLogic,
    private val mapDeviceLogic: MapDeviceLogic

) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a requested supertype, so asking for ViewModel itself
        // still yields a PaymentSetupViewModel. The unchecked cast to T relies on this check.
        if (modelClass.isAssignableFrom(PaymentSetupViewModel::class.java)) {
            // Each call builds a new instance; reuse across configuration changes comes from the
            // ViewModelProvider caching it.
            return PaymentSetupViewModel(
                commonRepository,
                rsaRepository,
                sharedPreferenceHelper,
                paymentSharePreferenceHelper,
                deviceUtil,
                keyStoreHelper,
                rsaHelper,
                loadingViewModel,
                alertViewModel,
                deepLinkViewModel,
                androidID,
                checkVersionLogic,
                mapDeviceLogic
            ) as T
        }
        // Any other requested class ends here with an IllegalArgumentException whose message comes
        // from NativeStrings.
        throw IllegalArgumentException(NativeStrings.getString(5691))
    }
}
