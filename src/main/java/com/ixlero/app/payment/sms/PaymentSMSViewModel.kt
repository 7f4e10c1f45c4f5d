/*
 * Runs the SMS one-time-password step of a payment: a countdown that ends 100 seconds after
 * creation, a proceed/cancel button state, and sending the code for verification. The flags
 * shouldShowCancel, isOtpLengthEnough, isTimeUp and processing are read together by chooseState
 * whenever onOtpChanged, a countdown tick or a verification reply refreshes the display.
 * Submitting waits on the parent view model's token through combineLiveData, encrypts it with
 * rsaHelper, then calls paymentRepository.verifyOTP, whose callback navigates through the parent
 * or shows an alert. Two one-shot observers build a formatted phone-number alert once both the
 * number and the country code have arrived.
 */
package com.ixlero.app.payment.sms

import android.content.DialogInterface
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.torvedor.core.utils.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.AppConstant
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.combineLiveData
import com.ixlero.app.payment.exception.PaymentError
import com.ixlero.app.payment.exception.PaymentErrorWrapper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.repository.common.PostVerifyOTPResponse
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.helper.DelayProceedHandler
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.app.R
import app.text.NativeStrings
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class PaymentSMSViewModel(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentRepository: PaymentRepository,
    private val rsaHelper: RSAHelper,
    val paymentMainViewModel: PaymentMainViewModel,
) : ViewModel() {

    /**
     * Three exclusive looks of the proceed area; updateDisplayState maps each one onto the
     * canProceed, shouldShowCancelButton and shouldShowWhiteMask flags.
     */
    private enum class ProcessButtonState {
        PROCEED_WITH_MASK,          // Proceed button disabled, white mask shown
        PROCEED_WITHOUT_MASK,       // Proceed button enabled
        CANCEL,                     // Cancel button shown
        ;
        
        companion object {
            fun chooseState(
                shouldShowCancelState: Boolean,
                isProcessing: Boolean,
                isOTPLengthEnough: Boolean,
                isTimeUp: Boolean
            ): ProcessButtonState {
                // Branch order sets priority: timeout or cancel beats everything, then an
                // in-flight request masks the button even with six digits typed; e.g. (false,
                // true, true, false) gives PROCEED_WITH_MASK and (false, false, true, true) gives
                // CANCEL.
                return when {
                    isTimeUp || shouldShowCancelState -> {
                        CANCEL
                    }
                    isProcessing -> {
                        PROCEED_WITH_MASK
                    }
                    isOTPLengthEnough -> {
                        PROCEED_WITHOUT_MASK
                    }
                    else -> {
                        // An incomplete code with no other flag set keeps the button disabled and
                        // masked.
                        PROCEED_WITH_MASK
                    }
                }
            }
        }
    }
    
    private val logger = Logger.createLogger(NativeStrings.getString(8583))
    private val alerts = MutableLiveData<AlertString>()
    private var shouldShowCancel = false
    private var isOtpLengthEnough = false
    // Countdown ends 100 seconds after creation
    private val expiryTime = Date().time + 100000
    /**
     * Set only by the countdown runnable and never cleared, so after expiry every later
     * chooseState call returns CANCEL.
     */
    private var isTimeUp = false
    /**
     * compareAndSet in submitOtp lets only one verification run at a time; the flag is cleared
     * again on the encryption failure path, in onSuccess and in onFail.
     */
    private val processing = AtomicBoolean(false)
    /**
     * submitOtp consumes its canProceed flag with compareAndSet and then calls postDelayedReset,
     * giving a second gate in front of the processing check.
     */
    private val delayProceedHandler = DelayProceedHandler()
    
    // Display state management using existing display model
    private val displayState: MutableLiveData<PaymentSMSDisplayModel> by lazy { 
        // Starts with a disabled, masked value so the copy calls in updateDisplayState and the
        // countdown have something to copy; copy on a null value would post null.
        MutableLiveData<PaymentSMSDisplayModel>().apply {
            setValue(
                PaymentSMSDisplayModel(
                    countDown = NativeStrings.getString(8590),
                    canProceed = false,
                    shouldShowCancelButton = false,
                    shouldShowWhiteMask = true
                )
            )
        }
    }
    
    /**
     * Both run during construction, so the countdown starts when the view model is created.
     */
    init {
        startCountdown()
        observeAlerts()
    }
    
    /**
     * Each observer stores its value under its own key in currentValues, and postAlertIfNeeded
     * emits only once both keys are filled.
     */
    private fun observeAlerts() {
        val phoneNumberItemKey = NativeStrings.getString(8584)
        val otpCountryCodeItemKey = NativeStrings.getString(8585)
        val allKeys = setOf(phoneNumberItemKey, otpCountryCodeItemKey)
        val currentValues = mutableMapOf<String, AlertString?>()
        
        fun postAlertIfNeeded() {
            // Returns until both keys hold a value, so the first arrival emits nothing and the
            // second emits the formatted alert.
            if (!allKeys.all { currentValues[it] != null }) {
                return
            }
            val phoneNumber = currentValues[phoneNumberItemKey]!!
            val countryCode = currentValues[otpCountryCodeItemKey]!!
            val formattedAlert =
                AlertString.format(
                    R.string.phoneNumberFormat,
                    countryCode,
                    phoneNumber,
                )
            alerts.setValue(formattedAlert)
        }
        
        // observeForever is not bound to a lifecycle, so the observer removes itself on its first
        // value; only the first phone number is used and later changes are ignored.
        paymentMainViewModel.otpMobile.observeForever(
            object : Observer<String> {
                override fun onChanged(t: String) {
                    paymentMainViewModel.otpMobile.removeObserver(this)
                    currentValues[phoneNumberItemKey] = AlertString.Plain(t)
                    postAlertIfNeeded()
                }
            }
        )
        paymentMainViewModel.otpCountryCode.observeForever(
            object : Observer<OTPCountryCode> {
                override fun onChanged(t: OTPCountryCode) {
                    paymentMainViewModel.otpCountryCode.removeObserver(this)
                    // The when is used as an expression over the enum, so a new OTPCountryCode
                    // constant fails to compile here until it is mapped.
                    val str = when (t) {
                        OTPCountryCode.HK -> {
                            R.string.countryCodeHk
                        }

                        OTPCountryCode.MACAU -> {
                            R.string.countryCodeMacau
                        }
                    }
                    currentValues[otpCountryCodeItemKey] = AlertString.ofRes(str)
                    postAlertIfNeeded()
                }
            }
        )
    }

    val alertsData: LiveData<AlertString>
        get() = alerts
    
    val displayStateData: LiveData<PaymentSMSDisplayModel>
        get() = displayState
    
    /**
     * Exactly six characters counts as complete; e.g. "12345" and "1234567" both leave the button
     * masked.
     */
    fun onOtpChanged(otp: String) {
        isOtpLengthEnough = otp.length == 6
        
        val state = ProcessButtonState.Companion.chooseState(
            shouldShowCancel,
            processing.get(),
            isOtpLengthEnough,
            isTimeUp)
        
        updateDisplayState(state)
    }
    
    /**
     * Each state rewrites only the three button flags with copy and keeps the countdown text.
     */
    private fun updateDisplayState(buttonState: ProcessButtonState) {
        displayState.setValue(
            when (buttonState) {
                ProcessButtonState.PROCEED_WITH_MASK -> {
                    displayState.value?.copy(
                        canProceed = false,
                        shouldShowCancelButton = false,
                        shouldShowWhiteMask = true
                    )
                }
                
                ProcessButtonState.PROCEED_WITHOUT_MASK -> {
                    displayState.value?.copy(
                        canProceed = true,
                        shouldShowCancelButton = false,
                        shouldShowWhiteMask = false
                    )
                }
                
                ProcessButtonState.CANCEL -> {
                    displayState.value?.copy(
                        canProceed = false,
                        shouldShowCancelButton = true,
                        shouldShowWhiteMask = false
                    )
                }
            }
        )
    }
    
    /**
     * Handler() binds to the looper of the thread constructing the view model; the first run
     * happens on a later pass of that looper, and each run decides whether to repost itself.
     */
    private fun startCountdown() {
        val handler = Handler()
        handler.post(object : Runnable {
            override fun run() {
                val timeDiff = expiryTime - Date().time
                
                // Ticks only while more than one second remains and the cancel button is hidden;
                // e.g. 100000 ms left shows "100", 1500 ms shows "1", and at 1000 ms or less the
                // else branch runs. Showing the cancel button after a failed verification also
                // stops the countdown here.
                if (timeDiff > 1000 && displayState.value?.shouldShowCancelButton != true) {
                    // Continue countdown
                    handler.postDelayed(this, 1000)
                    // Only countDown changes, so the button flags set elsewhere survive each tick.
                    displayState.setValue(
                        displayState.value?.copy(
                            countDown = (timeDiff / 1000).toString()
                        )
                    )
                } else {
                    // Time's up
                    isTimeUp = true
                    // Nothing is reposted here, so this is the last tick; with isTimeUp now true,
                    // chooseState returns CANCEL.
                    updateDisplayState(
                        ProcessButtonState.Companion.chooseState(
                            shouldShowCancel,
                            processing.get(),
                            isOtpLengthEnough,
                            isTimeUp
                        )
                    )
                }
            }
        })
    }
    
    /**
     * Passes two gates: the delay handler's canProceed must be true (it is consumed to false) and
     * processing must be false. The reply arrives later through the repository callback.
     */
    fun submitOtp(otp: String) {
        if (delayProceedHandler.canProceed.compareAndSet(true, false)) {
            if (processing.compareAndSet(false, true)) {
                // Every exit path below pairs this with an onTaskFinished call on
                // loadingViewModel.
                paymentMainViewModel.loadingViewModel.startTask(NativeStrings.getString(8592))
                val highestPriorityPaymentKeyLiveData = this.paymentMainViewModel.uniqueToken
                val combinedLiveDataKeys = mapOf(NativeStrings.getString(8593) to highestPriorityPaymentKeyLiveData)
                // The block runs with the combined values; the looked-up value is RSA-encrypted to
                // hex and sent alongside the typed otp.
                combineLiveData(combinedLiveDataKeys) {
                    val madeUpOTP: String
                    try {
                        madeUpOTP = rsaHelper.encryptRsaHex(it[NativeStrings.getString(8587)]!! as String)
                    } catch (e: Exception) {
                        // Without clearing processing and the loading task here, every later
                        // submission would fail the processing check.
                        processing.set(false)
                        paymentMainViewModel.loadingViewModel.onTaskFinished(NativeStrings.getString(8589))
                        paymentMainViewModel.alertViewModel.showDisplayModel(
                            PaymentErrorWrapper(PaymentError(
                                PaymentException.CannotEncrypt)).toDisplayModel())
                        return@combineLiveData
                    }
                    // Uses the pending request's paymentKey and falls back to the key held with
                    // the language preference when the pending value or its key is null.
                    val paymentKey = paymentMainViewModel.requestPaymentPending.value?.paymentKey
                        ?: sharedPreferenceHelper.getLanguage().paymentKey
                    paymentRepository.verifyOTP(otp, madeUpOTP, NativeStrings.getString(8588), paymentKey,
                        object : IRepositoryCallback<PostVerifyOTPResponse> {
                            // The positive button of the rescode alert cancels the whole payment.
                            private fun onAlertConfirmed(dialog: DialogInterface, which: Int) {
                                paymentMainViewModel.cancelPayment()
                            }
                            override fun onSuccess(httpStatusCode: HttpStatusCode, response: PostVerifyOTPResponse?) {
                                // Loading ends and processing clears before any branch, so the
                                // chooseState call in the rescode branch sees processing as false.
                                paymentMainViewModel.loadingViewModel.onTaskFinished(NativeStrings.getString(9778))
                                processing.set(false)
                                if (response == null) {
                                    // A missing body goes through onFail as a PaymentError, so it
                                    // is recorded to Crashlytics and shown like other failures.
                                    onFail(httpStatusCode, PaymentError(PaymentException.MissingResponseBody(NativeStrings.getString(9779))))
                                    return
                                }
                                
                                // Four-character codes with the given prefix are recorded to
                                // Crashlytics and shown in an alert whose OK cancels the payment;
                                // resmsg is the message when non-null, otherwise a formatted
                                // fallback.
                                if (response.rescode.length == 4 &&
                                    response.rescode.startsWith(NativeStrings.getString(9780))) {
                                    val exception = PaymentException.GeneralException(NativeStrings.getString(9781))
                                    FirebaseCrashlytics.getInstance().recordException(exception)
                                    paymentMainViewModel.alertViewModel.showDisplayModel(
                                        AlertDisplayModel(
                                            title = AlertString.ofRes(R.string.errorTitle),
                                            message = AlertString.ofNullable(
                                                response.resmsg,
                                                AlertString.formatStrings(R.string.errorMessageFormat,
                                                    NativeStrings.getString(9782))),
                                            positiveLabel = AlertString.ofRes(R.string.ok),
                                            positiveListener = { dialog, which ->
                                                onAlertConfirmed(dialog, which)
                                            }
                                        )
                                    )
                                    return
                                }
                                
                                // Runs only after the prefix check above, so codes caught there
                                // never reach these branches.
                                when (response.rescode) {
                                    NativeStrings.getString(9783),
                                    NativeStrings.getString(9784),
                                    NativeStrings.getString(9785) -> {
                                        // Setting shouldShowCancel makes chooseState return
                                        // CANCEL, and the shown cancel button stops the countdown
                                        // on its next tick; the error alert follows through
                                        // onFail.
                                        shouldShowCancel = true
                                        updateDisplayState(
                                            ProcessButtonState.Companion.chooseState(
                                                shouldShowCancel,
                                                processing.get(),
                                                isOtpLengthEnough,
                                                isTimeUp
                                            )
                                        )
                                        onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                                    }
                                    NativeStrings.getString(9786) -> {
                                        onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                                    }
                                    NativeStrings.getString(9787) -> {
                                        // The access token is cleared only when both rescode and
                                        // msgid match, before navigating either way.
                                        if (response.msgid == NativeStrings.getString(9788)) {
                                          paymentMainViewModel.clearAccessToken()
                                          // The email update screen is shown only when incpt
                                          // matches and incpturl passes
                                          // AppConstant.hasTrustedHost; otherwise success is shown
                                          // with response.dr.
                                          if (response.incpt.equals(NativeStrings.getString(9789)) &&
                                              AppConstant.hasTrustedHost(response.incpturl)) {
                                              paymentMainViewModel.setPaymentUserName(response.incpturl)
                                                paymentMainViewModel.navigationViewModel.showUpdateEmail()
                                            } else {
                                              paymentMainViewModel.navigationViewModel.showSuccessPayment(response.dr)
                                            }
                                        } else {
                                          onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                                        }
                                    }
                                    else -> {
                                        onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                                    }
                                }
                            }
                            
                            // Only a PaymentError carries an exception to record; any other
                            // errorResponse, including null, is logged and shown through
                            // PaymentErrorWrapper's display model.
                            override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                                if (errorResponse is PaymentError) {
                                    val ex = errorResponse.exception
                                    FirebaseCrashlytics.getInstance().recordException(ex)
                                }
                                processing.set(false)
                                paymentMainViewModel.loadingViewModel.onTaskFinished(NativeStrings.getString(9791))
                                logger.error(NativeStrings.getString(9792) + errorResponse?.message)
                                paymentMainViewModel.alertViewModel.showDisplayModel(
                                    PaymentErrorWrapper(errorResponse).toDisplayModel())
                            }
                        })
                }
            }
            // Runs whenever the canProceed gate was passed, even when processing was already true
            // and nothing was sent.
            delayProceedHandler.postDelayedReset()
        }
    }

    companion object
}
