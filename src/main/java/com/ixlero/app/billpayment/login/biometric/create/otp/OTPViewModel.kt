/*
 * Holds the state of the SMS code page: the typed code, a per-second resend countdown, the last
 * error, and a submit that verifies the code on an IO coroutine. start runs once per view model
 * and sets the session token that submit needs. buttonEnabled is recomputed whenever the code or
 * the processing flag changes. On success the main view model moves on to biometric
 * authentication. A retryable failure clears the code and shows an error, a terminating one alerts
 * and closes the flow, and any other failure goes to the alert handler.
 */
package com.ixlero.app.billpayment.login.biometric.create.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixlero.app.R
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.billpayment.login.biometric.create.BiometricCreateMainViewModel
import com.ixlero.app.login.BiometricSetupVerifyOTPFailedAndRetry
import com.ixlero.app.login.OTPVerifyTerminated
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.tomatobean.mvvmext.TransformString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The SMS code page of the biometric set-up: the code the user types, a resend countdown,
 * the error of the last try, and the submit that verifies the code with the server.
 */
class OTPViewModel(
    private val logic: NativeLoginLogic,
    private val loadingViewModel: LoadingViewModel,
    private val alertViewModel: AlertViewModel,
    private val mainViewModel: BiometricCreateMainViewModel,
) : ViewModel() {

    /**
     * An identity token, so the loading view model can pair this page's startTask with its
     * onTaskFinished.
     */
    private val verifyTask = Any()
    /**
     * Null until start; it also serves as start's run-once guard.
     */
    private var sessionToken: String? = null
    private var countdownJob: Job? = null

    private val processing = MutableLiveData(false)
    private val remainingSeconds = MutableLiveData(0)

    val loadingState = loadingViewModel.loadingData

    val code = MutableLiveData<String?>()

    private val mutableMessageText = MutableLiveData<String>()
    val messageText: LiveData<String> = mutableMessageText

    val buttonText: LiveData<TransformString> = MutableLiveData(TransformString.ofRes(R.string.confirm))

    private val mutableErrorText = MutableLiveData<TransformString?>()
    val errorText: LiveData<TransformString?> = mutableErrorText

    /**
     * For example, 42 seconds left gives the countdown text with "42", and 0 gives the plain
     * resend text.
     */
    val resendText: LiveData<TransformString> = remainingSeconds.map { seconds ->
        if (seconds > 0) {
            TransformString.ofRes(R.string.resend_countdown_format, seconds.toString())
        } else {
            TransformString.ofRes(R.string.otp_resend)
        }
    }

    /**
     * Recomputes on a change to either source, so typing or the end of a submit both refresh the
     * button.
     */
    private val mutableButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(code) { updateButtonEnabled() }
        addSource(processing) { updateButtonEnabled() }
    }
    val buttonEnabled: LiveData<Boolean> = mutableButtonEnabled

    private fun updateButtonEnabled() {
        // A blank code such as "  " disables the button, and so does a running submit; "123456"
        // with no submit running enables it.
        mutableButtonEnabled.value = !code.value.isNullOrBlank() && processing.value != true
    }

    /** Shows where the code was sent and starts the resend countdown; only the first call counts. */
    fun start(message: String, otpTime: String, sessionToken: String) {
        // Later calls, such as after recreation, keep the first token, message and running
        // countdown.
        if (this.sessionToken != null) return
        this.sessionToken = sessionToken
        mutableMessageText.value = message
        // For example, "60" counts down from 60, while "" or "abc" counts down from 100.
        startCountdown(otpTime.toIntOrNull() ?: DEFAULT_COUNTDOWN_SECONDS)
    }

    private fun startCountdown(seconds: Int) {
        // Cancels any earlier countdown so that only one loop writes remainingSeconds.
        countdownJob?.cancel()
        // viewModelScope runs on the main thread, so setting .value directly is allowed here.
        countdownJob = viewModelScope.launch {
            var remaining = seconds
            // For example, with 3 the values 3, 2 and 1 each show for a second, then 0 allows a
            // resend.
            while (remaining > 0) {
                remainingSeconds.value = remaining
                delay(1000L)
                remaining -= 1
            }
            remainingSeconds.value = 0
        }
    }

    /** A new code can be asked for once the countdown is over. */
    fun canResend(): Boolean = (remainingSeconds.value ?: 0) <= 0

    fun submit() {
        // Without a token from start there is nothing to verify against, so the call returns
        // silently.
        val session = sessionToken ?: return
        val otp = code.value?.trim()
        // The trimmed code must be non-empty, and a second tap during a running submit is ignored.
        if (otp.isNullOrEmpty() || processing.value == true) return
        // Setting processing disables the button through the mediator until the coroutine resets
        // it.
        processing.value = true
        mutableErrorText.value = null
        loadingViewModel.startTask(verifyTask)
        // The coroutine runs on the IO dispatcher, so LiveData in this block is updated with
        // postValue.
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching turns any exception from the server call into the failure branch.
            runCatching { logic.biometricSetupVerifyOTP(session, otp) }
                .onSuccess { mainViewModel.showBiometricAuthentication(it.accessToken, it.sessionToken) }
                .onFailure { onVerifyFailed(it) }
            // Runs after either outcome, so the button and the loading state recover in both
            // cases.
            processing.postValue(false)
            loadingViewModel.onTaskFinished(verifyTask)
        }
    }

    private fun onVerifyFailed(error: Throwable) {
        when (error) {
            is BiometricSetupVerifyOTPFailedAndRetry -> {
                // Clearing the code makes the user type it again and disables the button until
                // they do.
                code.postValue(null)
                mutableErrorText.postValue(
                    error.resMessage?.let { TransformString.of(it) } ?: TransformString.ofRes(R.string.otp_error_default)
                )
            }
            is OTPVerifyTerminated -> {
                // A terminating error shows an alert, then closes the whole set-up flow.
                alertViewModel.showDisplayModel(
                    AlertDisplayModel(
                        title = null,
                        message = AlertString.ofNullable(error.resMessage, AlertString.ofRes(R.string.otp_error_default))
                    )
                )
                mainViewModel.cancelAndDismiss()
            }
            else -> alertViewModel.errorHandler(error)
        }
    }

    /**
     * The close button ends the whole set-up, not only this page.
     */
    fun close() {
        mainViewModel.cancelAndDismiss()
    }

    private companion object {
        // The payment SMS page counts down 100 seconds as well
        const val DEFAULT_COUNTDOWN_SECONDS = 100
    }
}
