/*
 * Drives a biometric login setup screen. Two text inputs feed a combined validity flag. The create
 * action runs the setup call on an IO coroutine while the shared loading model tracks a task. A
 * failure goes either to the strong-password step or to the shared alert handler, and a success
 * hands the OTP details and the current slogan to the main flow. Switching on publishes the terms
 * URL through a debounced event.
 */
package com.ixlero.app.billpayment.login.biometric.create.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.login.BiometricSetupStrongPasswordNeeded
import com.ixlero.app.paymentsetup.tnc.TnCDialogLogic
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.DebounceMutableLiveEvent
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.combineLatest2Sources

import com.ixlero.app.R
import app.text.NativeStrings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiometricCreateViewModel(private val loginLogic: NativeLoginLogic,
                               private val termsLogic: TnCDialogLogic,
                               private val loading: LoadingViewModel,
                               private val alert: AlertViewModel,
                               private val mainModel: BiometricCreateMainViewModel) : ViewModel() {

    /**
     * Both inputs start from the same string resource rather than null, so the initial validity
     * depends on whether that text is blank.
     */
    val firstInput = MutableLiveData<String?>(NativeStrings.getString(4106))
    val secondInput = MutableLiveData<String?>(NativeStrings.getString(4106))
    val biometricEnabled = MutableLiveData(false)

    private val sloganSource = MutableLiveData<String?>()
    val slogan: LiveData<String?> = sloganSource

    /**
     * Recomputed from the latest value of either input. It is true only when neither is null or
     * blank, so "a" and " " give false.
     */
    val inputsValid = combineLatest2Sources(firstInput, secondInput, ::areInputsValid)

    val loadingState = loading.loadingData
    /**
     * Wrapped in a debouncing event with a 200 ms window and exposed read-only as sloganEvent.
     */
    private val debouncedSlogan = DebounceMutableLiveEvent<String?>(200L)
    val sloganEvent: LiveEvent<String?> = debouncedSlogan

    /**
     * The loading task is started and finished inside the IO coroutine with the same id, so the
     * loading state covers the setup call.
     */
    private fun createBiometricLogin() { viewModelScope.launch(Dispatchers.IO) {
        val taskId = NativeStrings.getString(798)
        loading.startTask(taskId)
        // A null input falls back to a fixed string instead of failing.
        val first = firstInput.value ?: NativeStrings.getString(800)
        val second = secondInput.value ?: NativeStrings.getString(800)
        runCatching { loginLogic.biometricSetup(first, second) }.also { result ->
            result.exceptionOrNull()?.let {
                // The strong-password exception routes to that screen with the ID token and the
                // exception's session token. Any other error goes to the alert handler.
                when (it) {
                    is BiometricSetupStrongPasswordNeeded ->
                        mainModel.showStrongPasswordSetup(loginLogic.getIdToken(), it.sessionToken)
                    else -> alert.errorHandler.invoke(it)
                }
            }
            if (result.isSuccess) {
                result.getOrThrow().let {
                    // Hand the OTP details over to the main flow on the main thread
                    launch(Dispatchers.Main) {
                        // The slogan is read when this block runs and falls back to a fixed string
                        // if none was posted.
                        mainModel.showOtpPage(it.otpMobile, it.otpTime, it.otpCountry,
                            it.sessionToken, slogan.value ?: NativeStrings.getString(9229))
                    }

                }
            }
        }
        // Reached on both success and failure, because runCatching captures exceptions from the
        // setup call.
        loading.onTaskFinished(taskId)
    }}

    private fun areInputsValid(first: String?, second: String?) =
        !(first.isNullOrBlank() || second.isNullOrBlank())

    /**
     * postValue lets this be called from any thread, and the value is delivered on the main thread
     * later.
     */
    fun setSlogan(slogan: String) { sloganSource.postValue(slogan) }

    fun onCreateClicked() {
        // Null and false both block creation and show the terms-required alert.
        if (biometricEnabled.value != true) {
            alert.showDisplayModel(AlertDisplayModel(
                null, message = AlertString.ofRes(R.string.biometric_terms_required)
            ))
        } else { createBiometricLogin() }
    }

    fun onBiometricSwitch() {
        // This branch only switches the flag off. The other branch publishes the terms URL and
        // leaves the flag unchanged.
        if(biometricEnabled.value==true) {
            biometricEnabled.value=false
        } else {
            val taskId = NativeStrings.getString(4108)
            loading.startTask(taskId)
            // A null URL publishes nothing, and the loading task still finishes.
            termsLogic.getTncUrl()?.let { debouncedSlogan.setEventValue(it) }
            loading.onTaskFinished(taskId)
        }
    }
}
