package com.ixlero.app.billpayment.login.biometric

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.e_2
import androidx.lifecycle.viewModelScope

import app.text.NativeStrings

import com.ixlero.app.billpayment.login.BiometricLogin
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.payment.exception.toDisplayModel
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import res.AppStrings

class BiometricLoginViewModel(
    private val logic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel
) : ViewModel() {

    private val mutableLoginResult = e_2<BiometricLogin>()
    val loginResult: LiveData<BiometricLogin> = mutableLoginResult
    val loadingLiveData = loadingViewModel.loadingData

    fun showBiometricIdChanged() {
        logic.setAccessToken(null)
        mutableLoginResult.l(BiometricLogin.BiometricIdChanged)

        alertViewModel.showDisplayModel(
            AlertDisplayModel(
                title = AlertString.ofRes(AppStrings.biometricChangedTitle),
                message = AlertString.ofRes(AppStrings.biometricChangedMessage),
                positiveLabel = AlertString.ofRes(AppStrings.biometricChangedButton)
            )
        )
    }

    fun showAuthenticateFail(failType: BiometricAuthenticateFailType) {
        when (failType) {
            BiometricAuthenticateFailType.Lock -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(AppStrings.biometricLockedMessage)
                )
            )
            BiometricAuthenticateFailType.LockPermanently -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(AppStrings.biometricLockedPermanentlyMessage)
                )
            )
            BiometricAuthenticateFailType.Other -> Unit
        }
    }

    fun loginWithBiometric() {
        viewModelScope.launch(Dispatchers.b()) {
            val taskId = NativeStrings.getString(316)
            loadingViewModel.onTaskStarted(taskId)

            val accessToken = logic.getStoredAccessToken()
                ?: NativeStrings.getString(318)

            val result = kotlin.runCatching {
                logic.biometricLogin(accessToken)
            }

            result.onFailure {
                if (it is PaymentException.AccessTokenIncorrect) {
                    logic.setAccessToken(null)

                    alertViewModel.showDisplayModel(it.toDisplayModel())
                    mutableLoginResult.l(BiometricLogin.AccessTokenIncorrect)
                } else {
                    alertViewModel.errorHandler(it)
                    mutableLoginResult.l(BiometricLogin.Fail)
                }
            }

            result.onSuccess { response ->
                mutableLoginResult.l(
                    BiometricLogin.Success(
                        oldAccessToken = accessToken,
                        newAccessToken = response.accessToken,
                        sessionToken = response.sessionToken,
                    )
                )
            }

            loadingViewModel.onTaskFinished(taskId)
        }
    }
}
