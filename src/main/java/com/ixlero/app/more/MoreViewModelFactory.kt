/*
 * Creates MoreViewModel for a ViewModelProvider, which cannot supply constructor arguments itself.
 * The factory holds every collaborator the view model needs as a field. create passes them through
 * in the constructor's order, and a request for any other class fails.
 */
package com.ixlero.app.more

import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.database.DatabaseManager
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import androidx.core.app.NotificationManagerCompat
import app.text.NativeStrings

/**
 * The cast to T cannot be checked at runtime because of type erasure; the isAssignableFrom guard
 * is what makes it hold.
 */
@Suppress("UNCHECKED_CAST")
class MoreViewModelFactory(
    private val moreNavigationViewModel: MoreNavigationViewModel,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val dbManager: DatabaseManager,
    private val deviceUtil: DeviceUtil,
    private val commonRepository: CommonRepository,
    private val packageManager: PackageManager,
    private val loginLogic: NativeLoginLogic,
    private val checkVersionLogic: CheckVersionLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val notificationManagerCompat: NotificationManagerCompat
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when modelClass is MoreViewModel or one of its supertypes, so a request for plain
        // ViewModel also receives a MoreViewModel.
        if (modelClass.isAssignableFrom(MoreViewModel::class.java)) {
            return MoreViewModel(
                moreNavigationViewModel,
                sharedPreferenceHelper,
                dbManager,
                deviceUtil,
                commonRepository,
                packageManager,
                loginLogic,
                checkVersionLogic,
                loadingViewModel,
                alertViewModel,
                notificationManagerCompat
            ) as T
        }
        // Any unrelated class ends here, with a message looked up from NativeStrings.
        throw IllegalArgumentException(NativeStrings.getString(4521))
    }
}
