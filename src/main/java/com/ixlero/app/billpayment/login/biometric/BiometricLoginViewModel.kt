/*
 * Drives the biometric login flow. It runs the login off the main thread and publishes each
 * outcome as a BiometricLogin through loginResult. Spinner and error display go to the shared
 * loading and alert view models. The fragment calls showBiometricIdChanged or showAuthenticateFail
 * for prompt-side problems, and loginWithBiometric after a successful scan.
 */
package com.ixlero.app.billpayment.login.biometric

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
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

import com.ixlero.app.R

class BiometricLoginViewModel(
    private val logic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel
) : ViewModel() {

    private val mutableLoginResult = MutableLiveData<BiometricLogin>()
    val loginResult: LiveData<BiometricLogin> = mutableLoginResult
    val loadingLiveData = loadingViewModel.loadingData

    /**
     * Passes null to setAccessToken, then publishes BiometricIdChanged and shows the
     * biometric-changed alert.
     */
    fun showBiometricIdChanged() {
        logic.setAccessToken(null)
        mutableLoginResult.postValue(BiometricLogin.BiometricIdChanged)

        alertViewModel.showDisplayModel(
            AlertDisplayModel(
                title = AlertString.ofRes(R.string.biometricChangedTitle),
                message = AlertString.ofRes(R.string.biometricChangedMessage),
                positiveLabel = AlertString.ofRes(R.string.biometricChangedButton)
            )
        )
    }

    /**
     * Only the two lockout types show a message; Other does nothing.
     */
    fun showAuthenticateFail(failType: BiometricAuthenticateFailType) {
        when (failType) {
            BiometricAuthenticateFailType.Lock -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(R.string.biometricLockedMessage)
                )
            )
            BiometricAuthenticateFailType.LockPermanently -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(R.string.biometricLockedPermanentlyMessage)
                )
            )
            BiometricAuthenticateFailType.Other -> Unit
        }
    }

    fun loginWithBiometric() {
        // This runs on Dispatchers.IO, so results are sent with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val taskId = NativeStrings.getString(316)
            loadingViewModel.startTask(taskId)

            // Without a stored token, a fixed fallback string is sent, so biometricLogin is still
            // called and any rejection reaches the failure branch.
            val accessToken = logic.getStoredAccessToken()
                ?: NativeStrings.getString(318)

            val result = kotlin.runCatching {
                logic.biometricLogin(accessToken)
            }

            // AccessTokenIncorrect nulls the token and shows that exception's own display model.
            // Any other exception goes to errorHandler. Either way the fragment receives a cancel
            // result.
            result.onFailure {
                if (it is PaymentException.AccessTokenIncorrect) {
                    logic.setAccessToken(null)

                    alertViewModel.showDisplayModel(it.toDisplayModel())
                    mutableLoginResult.postValue(BiometricLogin.AccessTokenIncorrect)
                } else {
                    alertViewModel.errorHandler(it)
                    mutableLoginResult.postValue(BiometricLogin.Fail)
                }
            }

            // oldAccessToken is the token that was sent, which may be the fallback string.
            result.onSuccess { response ->
                mutableLoginResult.postValue(
                    BiometricLogin.Success(
                        oldAccessToken = accessToken,
                        newAccessToken = response.accessToken,
                        sessionToken = response.sessionToken,
                    )
                )
            }

            // runCatching keeps exceptions inside the block, so this runs after either outcome and
            // closes the task started above.
            loadingViewModel.onTaskFinished(taskId)
        }
    }
}
