/*
 * Drives the biometric setup flow by posting one-shot page events to a single LiveData that starts
 * on the Main page. Callers move the flow to the OTP, strong password or biometric authentication
 * pages, and each page event carries the data that page needs. When biometric authentication
 * succeeds, the acknowledgement call runs on the IO dispatcher inside a loading task. Its result
 * decides whether the access token in loginLogic is stored and the flow ends with
 * SuccessAndDismiss, or the token is cleared and the flow ends with CancelAndDismiss. Prompt
 * failures show lock alerts and also clear that shared token.
 */
package com.ixlero.app.billpayment.login.biometric.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.NativeStrings
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.BiometricAuthenticateFailType
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.postEvent
import com.ixlero.ppscore.entity.biometric.BiometricCreatePage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixlero.app.R

class BiometricCreateMainViewModel(
    private val loginLogic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel
) : ViewModel() {

    /**
     * The LiveData is built on first access and gets Main as its initial value through value,
     * which LiveData only allows on the main thread, so the first access must happen there.
     */
    private val pageLiveData = lazy { createPageLiveData() }

    private fun createPageLiveData() = MutableLiveData<Event<BiometricCreatePage>>().apply {
        this.value = Event(BiometricCreatePage.Main)
    }

    private val lazyPageLiveData: MutableLiveData<Event<BiometricCreatePage>> by pageLiveData

    /**
     * Hands out the mutable instance itself, so outside code can observe it and also post to it.
     */
    val pageLiveDataGetter get() = lazyPageLiveData

    /**
     * Only Lock and LockPermanently show an alert, but every fail type reaches the token reset
     * below.
     */
    fun handleAuthenticateFail(failType: BiometricAuthenticateFailType) {
        when (failType) {
            BiometricAuthenticateFailType.Lock -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(R.string.biometricLockMessage)
                )
            )
            BiometricAuthenticateFailType.LockPermanently -> alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = null,
                    message = AlertString.ofRes(R.string.biometricPermanentLockMessage)
                )
            )
            BiometricAuthenticateFailType.Other -> {
                // No alert for other failures
            }
        }
        loginLogic.setAccessToken(null)
    }

    /**
     * The same taskKey is passed to startTask and onTaskFinished, so the loading start and finish
     * apply to one task.
     */
    fun authenticateBiometricSuccessfully(token: String, acknowledgementId: String) {
        viewModelScope.launch {
            val taskKey = NativeStrings.getString(7557)
            loadingViewModel.startTask(taskKey)
            // Page changes inside this block run on an IO thread, which is why they are posted
            // rather than assigned to value.
            withContext(Dispatchers.IO) {
                runCatching {
                    loginLogic.biometricSetupAcknowledgement(token, acknowledgementId)
                }
                    .onFailure(alertViewModel.errorHandler)
                    .onFailure {
                        // This runs after errorHandler has handled the same failure, and leaves no
                        // token behind before the flow is dismissed.
                        loginLogic.setAccessToken(null)
                        lazyPageLiveData.postEvent(BiometricCreatePage.CancelAndDismiss)
                    }
                    .onSuccess {
                        // The result's message is passed to ofNullableString together with a
                        // second string.
                        alertViewModel.showDisplayModel(
                            AlertDisplayModel(
                                title = AlertString.ofRes(R.string.biometricSetupSuccessTitle),
                                message = AlertString.ofNullableString(it.message, NativeStrings.getString(7272)),
                                positiveLabel = AlertString.ofRes(R.string.confirmButton)
                            )
                        )
                        // The token is kept only after the server has acknowledged the setup.
                        loginLogic.setAccessToken(token)
                        lazyPageLiveData.postEvent(BiometricCreatePage.SuccessAndDismiss)
                    }
            }
            // runCatching keeps failures from escaping withContext, so the loading task is
            // finished after both success and failure.
            loadingViewModel.onTaskFinished(taskKey)
        }
    }

    fun cancelAndDismiss() {
        lazyPageLiveData.postEvent(BiometricCreatePage.CancelAndDismiss)
    }

    fun showOtpPage(
        otpMobile: String,
        otpTime: String,
        otpCountryCode: OTPCountryCode,
        sessionToken: String,
        slogan: String
    ) {
        // Carries the same five values that BiometricRouter.showOtpFragment takes.
        lazyPageLiveData.postEvent(BiometricCreatePage.OTP(
            otpMobile, otpTime, otpCountryCode, sessionToken, slogan
        ))
    }

    fun showStrongPasswordSetup(idToken: String, sessionToken: String) {
        lazyPageLiveData.postEvent(BiometricCreatePage.StrongPasswordSetup(
            idToken, sessionToken
        ))
    }

    // Re-posts the current page only when it is the biometric authentication page
    fun redisplayBiometricAuthentication() {
        // If the page is null or any other page, such as OTP, the safe cast gives null and the
        // method returns without posting anything.
        val value = lazyPageLiveData.value?.peekContent() as? BiometricCreatePage.BiometricAuthentication ?: return
        lazyPageLiveData.postEvent(value)
    }

    fun showBiometricAuthentication(accessToken: String, sessionToken: String) {
        // Keeping both tokens inside the page lets redisplayBiometricAuthentication post the same
        // page again without needing them from the caller.
        lazyPageLiveData.postEvent(BiometricCreatePage.BiometricAuthentication(
            accessToken, sessionToken
        ))
    }
}
