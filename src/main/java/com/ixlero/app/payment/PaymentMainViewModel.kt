/*
 * Runs a payment session for the screens that use this view model. It holds the payment
 * references, OTP details and user choices they set, runs a version check before asking for
 * payment, and cancels a payment. Progress goes out through LoadingViewModel, errors through
 * AlertViewModel and screen changes through PaymentNavigationViewModel. checkVersion goes through
 * fetchCheckVersion, which calls requestPaymentImpl only when the server action matches neither
 * update case. requestPaymentImpl and cancelPayment both read stored LiveData through
 * combineLiveData, encrypt the values with RSAHelper and KeyStoreHelper, and pass them to
 * PaymentRepository.
 */
package com.ixlero.app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torvedor.core.utils.Logger
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.payment.exception.PaymentError
import com.ixlero.app.payment.exception.PaymentErrorWrapper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.GetCheckVersionResponse
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.repository.common.PostCancelPaymentResponse
import com.ixlero.app.repository.common.PostRequestPaymentResponse
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.core.PaymentPromoData
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import app.text.NativeStrings
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All collaborators come in through the constructor. rsaHelper is internal and
 * paymentSharePreferenceHelper and the three UI view models are public, so code outside this class
 * can reach them as well.
 */
class PaymentMainViewModel(private val logic: NativeLoginLogic
                           , private val sharedPreferenceHelper: SharedPreferenceHelper
                           , val paymentSharePreferenceHelper: PaymentSharePreferenceHelper
                           , private val commonRepository: CommonRepository
                           , private val paymentRepository: PaymentRepository
                           , private val keyStoreHelper: KeyStoreHelper
                           , internal val rsaHelper: RSAHelper
                           , private val appConstant: AppConstant
                           , val loadingViewModel: LoadingViewModel
                           , val alertViewModel: AlertViewModel
                           , val navigationViewModel: PaymentNavigationViewModel) : ViewModel() {

    /**
     * The logger tag comes from NativeStrings. The logger is used only for the error lines written
     * by the failure callbacks of cancel and version check.
     */
    internal val logger = Logger.createLogger(NativeStrings.getString(813))

    /**
     * Set only by setPaymentReferences in this class. requestPaymentImpl reads it through the
     * public referenceNo view. The underscore field is internal, so other code in the module can
     * also write it.
     */
    internal val _referenceNo = MutableLiveData<String?>()
    val referenceNo: LiveData<String?> get() = _referenceNo
    private val _merchantId = MutableLiveData<String?>()
    val merchantId: LiveData<String?> get() = _merchantId
    /**
     * The unique token is the one value both flows encrypt. cancelPayment sends it as RSA hex, and
     * requestPaymentImpl uses it both as AES input and as RSA hex.
     */
    private val _uniqueToken = MutableLiveData<String?>()
    val uniqueToken: LiveData<String?> get() = _uniqueToken
    private val _callbackUrl = MutableLiveData<String?>()
    val callbackUrl: LiveData<String?> get() = _callbackUrl
    internal val _paymentStatus = MutableLiveData<String?>()
    val paymentStatus: LiveData<String?> get() = _paymentStatus
    internal val _checkVersionState = MutableLiveData<Any?>()
    val checkVersionState: LiveData<Any?> get() = _checkVersionState
    internal val _paymentResult = MutableLiveData<Any?>()
    val paymentResult: LiveData<Any?> get() = _paymentResult
    private val _otpTime = MutableLiveData<String?>()
    val otpTime: LiveData<String?> get() = _otpTime
    private val _otpMobile = MutableLiveData<String>()
    val otpMobile: LiveData<String> get() = _otpMobile
    private val _otpCountryCode = MutableLiveData<OTPCountryCode>()
    val otpCountryCode: LiveData<OTPCountryCode> get() = _otpCountryCode
    internal val _requestPaymentState = MutableLiveData<PostRequestPaymentResponse.Remark>()
    val requestPaymentState: LiveData<PostRequestPaymentResponse.Remark> get() = _requestPaymentState
    internal val _paymentRequest = MutableLiveData<Any?>()
    val paymentRequest: LiveData<Any?> get() = _paymentRequest
    /**
     * Unlike its neighbours, this state has no read-only public getter and is reachable only
     * inside the module.
     */
    internal val mobileTypeState = MutableLiveData<Any?>()
    internal val _cancelState = MutableLiveData<PostRequestPaymentResponse.TNC>()
    val cancelState: LiveData<PostRequestPaymentResponse.TNC> get() = _cancelState
    internal val _errorState = MutableLiveData<String?>()
    val errorState: LiveData<String?> get() = _errorState
    internal val _validationState = MutableLiveData<String?>()
    val validationState: LiveData<String?> get() = _validationState
    internal val _navigationState = MutableLiveData<String?>()
    val navigationState: LiveData<String?> get() = _navigationState
    internal val _billState = MutableLiveData<String?>()
    val billState: LiveData<String?> get() = _billState
    internal val _bankState = MutableLiveData<String?>()
    val bankState: LiveData<String?> get() = _bankState
    internal val _cardState = MutableLiveData<Any?>()
    val cardState: LiveData<Any?> get() = _cardState
    internal val _refundState = MutableLiveData<Any?>()
    val refundState: LiveData<Any?> get() = _refundState
    /**
     * Starts as false. Nothing in this class changes it, so observers see false unless other code
     * sets it.
     */
    private val _isEnabled = MutableLiveData<Boolean>(false)
    val isEnabled: LiveData<Boolean> get() = _isEnabled

    internal val _paymentCompleted = MutableLiveData<String?>()
    val paymentCompleted: LiveData<String?> get() = _paymentCompleted
    internal val _checkVersionRequest = MutableLiveData<Any?>()
    val checkVersionRequest: LiveData<Any?> get() = _checkVersionRequest
    internal val _requestPaymentPending = MutableLiveData<Language?>()
    val requestPaymentPending: LiveData<Language?> get() = _requestPaymentPending
    internal val _paymentSuccess = MutableLiveData<PaymentPromoData?>()
    val paymentSuccess: LiveData<PaymentPromoData?> get() = _paymentSuccess

    /**
     * Guards cancelPayment so only one cancel request is in flight. Every exit of that flow clears
     * it again: encryption failure, repository success and repository failure. requestPaymentImpl
     * does not check or set it.
     */
    internal val isPaymentInProgress: AtomicBoolean = AtomicBoolean(false)
    /**
     * Held here until clearAccessToken hands it to logic. setAccessToken replaces it without
     * handing the old value on.
     */
    private var accessToken: String? = null
    private var isOtpRequired: Boolean = false
    /**
     * Plain properties, not LiveData, so assigning them notifies no observer.
     */
    var mobileType: PostRequestPaymentResponse.MobileType? = null
    var selectedMobileType: PostRequestPaymentResponse.MobileType? = null
    private var paymentUserName: String? = null

    /**
     * Both selections start from the same NativeStrings entry, 814, and may be set to null by
     * callers.
     */
    var selectedBank: String? = NativeStrings.getString(814)
    var selectedCardType: String? = NativeStrings.getString(814)

    fun setOtpRequired(required: Boolean) {
        isOtpRequired = required
    }

    fun setPaymentUserName(userName: String?) {
        this.paymentUserName = userName
    }

    fun getPaymentUserName(): String? {
        return this.paymentUserName
    }

    fun cancelPayment() {
        // compareAndSet moves false to true only for the first caller. A second call made while a
        // cancel is still running sees true, fails the swap and returns without doing anything.
        if(isPaymentInProgress.compareAndSet(false, true)) {
            loadingViewModel.startTask(NativeStrings.getString(832))
            // The lambda receives the combined values as a map keyed by the strings given here.
            combineLiveData(
                mapOf(
                    NativeStrings.getString(833) to uniqueToken
                )
            ) {
                // The non-null assertion and cast throw if the map has no String under this key.
                val uniqueToken = it[NativeStrings.getString(816)]!! as String
                var token = ""
                try {
                    token = rsaHelper.encryptRsaHex(uniqueToken)
                } catch (e: Exception) {
                    // The flag must be cleared before returning. Otherwise every later
                    // cancelPayment call would fail the compareAndSet and be ignored.
                    isPaymentInProgress.set(false)
                    loadingViewModel.onTaskFinished(NativeStrings.getString(818))
                    alertViewModel.showDisplayModel(PaymentErrorWrapper(
                        PaymentError(
                            PaymentException.CannotEncrypt
                        )
                    ).toDisplayModel())
                    // Returns from the lambda only, so the repository call below is skipped.
                    return@combineLiveData
                }

                // The payment key follows the language currently stored in shared preferences.
                val paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
                paymentRepository.cancelPayment(token
                    , NativeStrings.getString(817)
                    , paymentKey
                    , object : IRepositoryCallback<PostCancelPaymentResponse> {
                        override fun onSuccess(httpStatusCode: HttpStatusCode, response: PostCancelPaymentResponse?) {
                            isPaymentInProgress.set(false)
                            loadingViewModel.onTaskFinished(NativeStrings.getString(8936))

                            // The response field dr is passed on as is and is null when the
                            // response body is null.
                            navigationViewModel.showSuccessPayment(response?.dr)
                        }

                        override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                            isPaymentInProgress.set(false)
                            loadingViewModel.onTaskFinished(NativeStrings.getString(8938))

                            // On failure the same navigation call runs, with no response data,
                            // after the flag is cleared. The server error message is then logged.
                            navigationViewModel.showSuccessPayment(null)
                            logger.error(NativeStrings.getString(8939) + errorResponse?.message)
                        }
                    })
            }
        }
    }

    /**
     * Acts only when a token is held. Clearing the field afterwards makes a second call do nothing
     * until setAccessToken stores a new one.
     */
    fun clearAccessToken() {
        this.accessToken?.let {
            logic.setAccessToken(it)
            accessToken = null
        }
    }

    private fun fetchCheckVersion() {
        // onSuccess finishes this loading task first. When onSuccess then reroutes to onFail,
        // onTaskFinished runs a second time there.
        loadingViewModel.startTask(NativeStrings.getString(819))
        val apiKey = sharedPreferenceHelper.getLanguage().apiKey
        commonRepository.getCheckVersion(apiKey, NativeStrings.getString(820), NativeStrings.getString(821),object : IRepositoryCallback<GetCheckVersionResponse> {
            override fun onSuccess(httpStatusCode: HttpStatusCode, response: GetCheckVersionResponse?) {
                loadingViewModel.onTaskFinished(NativeStrings.getString(2139))
                response?.let {
                    // The action string picks the outcome. One value shows a forced update,
                    // another shows an optional update, and any other value, null included, goes
                    // on to the payment request.
                    if (it.action == NativeStrings.getString(2141)) {
                        // An update screen needs both url and message. If either is missing, a
                        // MissingResponseContent error goes through this callback's own onFail, so
                        // it shares the alert path.
                        if(it.url != null && it.message != null) {
                            navigationViewModel.showVersionUpdate(CheckVersionDisplayModel.Force(it.message, it.url))
                        } else {
                            // onFail takes a PPSApiErrorResponse, so passing PaymentError here
                            // means PaymentError is one of its subtypes.
                            onFail(
                                httpStatusCode,
                                PaymentError(PaymentException.MissingResponseContent(
                                    NativeStrings.getString(2140)
                                    , NativeStrings.getString(2142)
                                ))
                            )
                        }
                    } else if(it.action == NativeStrings.getString(2143)) {
                        if(it.url != null && it.message != null) {
                            navigationViewModel.showVersionUpdate(CheckVersionDisplayModel.Optional(it.message, it.url))
                        } else {
                            onFail(
                                httpStatusCode,
                                PaymentError(PaymentException.MissingResponseContent(
                                    NativeStrings.getString(2140)
                                    , NativeStrings.getString(2144)
                                ))
                            )
                        }
                    } else {
                        // This is the only way the version check leads on to payment. The version
                        // loading task has already finished, and requestPaymentImpl starts its
                        // own.
                        requestPaymentImpl()
                    }
                } ?: run {
                    // A successful status with no body is still treated as a failure, reported as
                    // MissingResponseBody.
                    val error = PaymentError(
                        PaymentException.MissingResponseBody(
                            NativeStrings.getString(2140)
                        )
                    )
                    onFail(
                        httpStatusCode, error
                    )
                }
            }

            override fun onFail(httpStatusCode: HttpStatusCode, errorResponse: PPSApiErrorResponse?) {
                // Only PaymentError instances, such as the ones built in onSuccess above, are sent
                // to Crashlytics. Other server errors are only logged and shown.
                if (errorResponse is PaymentError) {
                    FirebaseCrashlytics.getInstance().recordException(errorResponse.exception)
                }
                loadingViewModel.onTaskFinished(NativeStrings.getString(2146))
                logger.error(NativeStrings.getString(2147) + errorResponse?.message)
                // PaymentErrorWrapper turns the error, which may be null, into the model the alert
                // view shows.
                alertViewModel.showDisplayModel(PaymentErrorWrapper(errorResponse).toDisplayModel())
            }
        })
    }

    fun isOtpRequired(): Boolean {
        return isOtpRequired
    }

    fun navigateToHome() {
        navigationViewModel.showLogin()
    }

    fun navigateBackward() {
        navigationViewModel.showHomePage()
    }

    fun setPaymentReferences(
        referenceNo: String,
        merchantID: String,
        uniqueToken: String,
        callbackURL: String,
        deeplinkLanguage: Language?
    ) {
        // LiveData.setValue must run on the main thread. Each value is set immediately, so a
        // combineLiveData call made later can read all three references the flows need.
        this._referenceNo.setValue(referenceNo)
        this._merchantId.setValue(merchantID)
        this._uniqueToken.setValue(uniqueToken)
        this._callbackUrl.setValue(callbackURL)
    }

    fun setOtpDetails(otpTime: String, otpMobile: String, otpCountryCode: OTPCountryCode) {
        // The OTP values are stored before navigating, so the verify screen can read them as soon
        // as it opens.
        this._otpTime.setValue(otpTime)
        this._otpMobile.setValue(otpMobile)
        this._otpCountryCode.setValue(otpCountryCode)
        navigationViewModel.showVerifyOtp()
    }

    fun checkVersion() {
        fetchCheckVersion()
    }

    /**
     * Has no in-progress guard, unlike cancelPayment, so calling it again starts another loading
     * task and request.
     */
    fun requestPaymentImpl() {
        loadingViewModel.startTask(NativeStrings.getString(841))
        combineLiveData(
            mapOf(
                NativeStrings.getString(842) to referenceNo,
                NativeStrings.getString(843) to merchantId,
                NativeStrings.getString(844) to uniqueToken
            )
        ) {
            // Every early exit below ends the loading task with this same message before showing
            // its specific alert.
            val errorMsg = NativeStrings.getString(822)

            val ref = it[NativeStrings.getString(825)]!! as String
            val merchantId = it[NativeStrings.getString(826)]!! as String
            val token = it[NativeStrings.getString(827)]!! as String

            // Falls back to the default value when the stored id token cannot be decrypted
            val key: String = try {
                keyStoreHelper.decrypt(
                    paymentSharePreferenceHelper.getIdToken() ?: NativeStrings.getString(
                        823
                    )
                )
            } catch (e: Exception) {
                NativeStrings.getString(823)
            }

            // Built by joining ref and merchantId between fixed NativeStrings pieces, then
            // encrypted as a whole.
            var detailsString =
                NativeStrings.getString(828) + ref + NativeStrings.getString(829) + merchantId + NativeStrings.getString(
                    830
                )
            val encryptedDetailsString = try {
                // AES encryption uses the key from the id token step above together with the
                // unique token. If it fails, the request stops with CannotEncrypt.
                rsaHelper.encryptAes(key, token, detailsString)
            } catch (e: Exception) {
                loadingViewModel.onTaskFinished(errorMsg)
                alertViewModel.showDisplayModel(PaymentErrorWrapper(
                    PaymentError(
                        PaymentException.CannotEncrypt
                    )
                ).toDisplayModel())
                return@combineLiveData
            }

            // Unlike the id token, the stored PPS id has no fallback on a decrypt error, so the
            // request stops with CannotDecrypt. When nothing is stored, the default NativeStrings
            // value is decrypted instead.
            val ppsId = try {
                keyStoreHelper.decrypt(
                    paymentSharePreferenceHelper.getPpsId() ?: NativeStrings.getString(
                        823
                    )
                )
            } catch (e: Exception) {
                loadingViewModel.onTaskFinished(errorMsg)
                alertViewModel.showDisplayModel(PaymentErrorWrapper(
                    PaymentError(
                        PaymentException.CannotDecrypt
                    )
                ).toDisplayModel())
                return@combineLiveData
            }

            // The unique token is also sent separately as RSA hex, the same form cancelPayment
            // sends.
            val encryptedToken = try {
                rsaHelper.encryptRsaHex(token)
            } catch (e: java.lang.Exception) {
                loadingViewModel.onTaskFinished(errorMsg)
                alertViewModel.showDisplayModel(PaymentErrorWrapper(
                    PaymentError(
                        PaymentException.CannotEncrypt
                    )
                ).toDisplayModel())
                return@combineLiveData
            }

            val paymentKey = sharedPreferenceHelper.getLanguage().paymentKey
            // RequestPaymentCallback receives this view model and handles the outcome. This method
            // does not finish the loading task on that path itself.
            paymentRepository.requestPayment(
                encryptedDetailsString
                , ppsId
                , encryptedToken
                , NativeStrings.getString(831)
                , paymentKey
                , RequestPaymentCallback(this)
            )
        }
    }

    /**
     * Overwrites any held token without passing it to logic. Call clearAccessToken first if the
     * old token must be handed over.
     */
    fun setAccessToken(newAccessToken: String?) {
        this.accessToken = newAccessToken
    }
}
