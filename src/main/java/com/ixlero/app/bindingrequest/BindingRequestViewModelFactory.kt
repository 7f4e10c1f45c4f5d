/*
 * A factory that builds BindingRequestViewModel from the four dependencies it was given, so the
 * view model can receive constructor arguments through ViewModelProvider.
 */
package com.ixlero.app.bindingrequest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.helper.SharedPreferenceHelper

class BindingRequestViewModelFactory(
  private val logic: NativeLoginLogic,
  private val sharePreferenceHelper: SharedPreferenceHelper,
  private val loadingViewModel: LoadingViewModel,
  private val alertViewModel: AlertViewModel
) : ViewModelProvider.Factory {
  /**
   * The same view model type is returned whatever modelClass is requested, through an unchecked
   * cast to T.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    BindingRequestViewModel(
      logic,
      sharePreferenceHelper,
      loadingViewModel,
      alertViewModel
    ) as T
}
