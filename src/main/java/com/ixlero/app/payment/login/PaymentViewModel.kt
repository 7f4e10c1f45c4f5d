/*
 * Runs a payment login screen. It checks the account and password input, builds a process key,
 * encrypts it with keys from local storage, and sends a pay-bill request through the repository.
 * It then turns the response into navigation, OTP details or alerts. All display state sits in one
 * lazily created LiveData, and each update copies either its current value or the initial model. A
 * shared AtomicBoolean allows one request at a time: it is cleared when a request starts, and set
 * again by each aborting encryption failure and by both callback paths. observeRemark and
 * observeTnc add forever-observers to the main view model, and onCleared removes them.
 */
package com.ixlero.app.payment.login

import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torvedor.core.utils.Logger
import com.ixlero.app.AppConstant
import com.ixlero.app.billpayment.login.NativeLoginLogic
import com.ixlero.app.payment.PaymentMainViewModel
import com.ixlero.app.payment.combineLiveData
import com.ixlero.app.payment.exception.PaymentError
import com.ixlero.app.payment.exception.PaymentErrorWrapper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.repository.common.OTPCountryCode
import com.ixlero.app.repository.common.PaymentRepository
import com.ixlero.app.repository.common.PostPayBillResponse
import com.ixlero.app.repository.common.PostRequestPaymentResponse
import com.ixlero.app.util.Encoding
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.MutableLiveEvent
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import java.util.concurrent.atomic.AtomicBoolean
import app.text.NativeStrings
import com.ixlero.app.R

internal class PaymentViewModel(
    private val loginLogic: NativeLoginLogic,
    private val preferenceHelper: SharedPreferenceHelper,
    private val paymentRepository: PaymentRepository,
    private val keyStoreHelper: KeyStoreHelper,
    private val rsaHelper: RSAHelper,
    val mainViewModel: PaymentMainViewModel,
) : ViewModel() {

    private val logger = Logger.createLogger(NativeStrings.a(15))

    // true while no payment request is running
    private var payInProgress = AtomicBoolean(true)

    /**
     * Lazy, so biometricEnable is read from loginLogic.hasAccessToken() the first time the display
     * is accessed, not at construction. The LiveData is created already holding a value, so later
     * copies normally have a model to start from.
     */
    private val displayLazy = lazy {
        MutableLiveData<PaymentDisplayModel>().apply {
            setValue(initialModel.copy(biometricEnable = loginLogic.hasAccessToken()))
        }
    }

    /**
     * Fired only by onConfirm, and only once the T&C check there has passed. It is exposed
     * read-only as confirmLiveEvent.
     */
    private val confirmEvent = MutableLiveEvent<Boolean>()

    val confirmLiveEvent: LiveEvent<Boolean> = confirmEvent

    /**
     * Each time requestPaymentState emits a remark, this replaces the display description with the
     * remark's joined text. It receives nothing until observeRemark registers it.
     */
    @Suppress("SpellCheckingInspection")
    private var merchantRemarkObserver = Observer<PostRequestPaymentResponse.Remark> { remark ->
        getDisplayData().apply {
            setValue(getDisplayData().value?.copy(description = remark.toText()))
        }
    }

    /**
     * Receives cancelState emissions once observeTnc registers it, and hands each one to
     * handleTnc.
     */
    private var tncObserver = Observer<PostRequestPaymentResponse.TNC> { tnc ->
        handleTnc(tnc)
    }

    companion object {

        /**
         * The base model for any update made while the display has no value. Proceed is enabled,
         * the T&C checkbox is hidden and there are no link positions.
         */
        private val initialModel = PaymentDisplayModel(
            description = NativeStrings.a(7),
            proceedEnable = true,
            showTncCheckBox = false,
            tncText = NativeStrings.a(8),
            linkReplacementList = emptyList(),
            tncChecked = false,
            biometricEnable = false,
        )

        /**
         * Joins the line of each remark object with a fixed separator, so two objects give line1 +
         * separator + line2. An empty list gives an empty string, and only a null list gives the
         * fallback text.
         */
        private fun PostRequestPaymentResponse.Remark.toText() = remark?.joinToString(
            separator = NativeStrings.a(17),
            transform = { it.toRemarkLine() },
        ) ?: NativeStrings.a(18)

        /**
         * Starts with content, or the default text when content is null, then appends a numbered
         * line for each subcontent entry. Numbering starts at index + 1, so ["a", "b"] adds
         * "\n1…a" and "\n2…b" after the default text.
         */
        private fun PostRequestPaymentResponse.Remark.RemarkObject.toRemarkLine(): CharSequence {
            val defaultText = NativeStrings.a(20)
            return buildString {
                append(content ?: defaultText)

                // Begins from defaultText and grows by one line per entry. When subcontent is
                // null, only defaultText is appended.
                var subcontentText = defaultText
                subcontent?.forEachIndexed { index, content ->
                    subcontentText = "$subcontentText\n${index + 1}${NativeStrings.a(21)}$content"
                }
                append(subcontentText)
            }
        }

        /**
         * Runs once combineLiveData has delivered the data map. It decrypts the stored id token
         * and PPS id, encrypts the process key and the password value, works out the opt-in
         * details, and calls payBill with a callback bound to the view model.
         */
        private fun encryptAndPayBill(
            model: PaymentViewModel,
            processKey: String,
            dataMap: Map<String, Any?>,
        ) {

            val logTag = NativeStrings.a(30)
            val defValue = NativeStrings.a(31)
            // Both entries are force-unwrapped and cast. A missing or non-String entry throws
            // here, and nothing in this method catches it.
            val password = dataMap[NativeStrings.a(33)]!! as String
            val sessionToken = dataMap[NativeStrings.a(34)]!! as String


            // A failed decryption falls back to defValue instead of ending the request, and a null
            // id token is decrypted as defValue.
            val decryptDeviceKey = try {
                val encryptedDeviceKey =
                    model.mainViewModel.paymentSharePreferenceHelper.getIdToken()
                model.keyStoreHelper.decrypt(encryptedDeviceKey ?: defValue)
            } catch (e: Exception) {
                defValue
            }

            // If AES encryption fails, the request ends here. The flag is set back to true so the
            // next tap can start again, the loading task is closed under logTag, and a
            // CannotEncrypt alert is shown. The two catch blocks below repeat these same steps.
            val encryptedPw = try {
                model.rsaHelper.encryptAes(
                    deviceKey = decryptDeviceKey,
                    uniqueToken = password,
                    input = processKey
                )
            } catch (e: Exception) {
                model.apply {
                    payInProgress.set(true)
                    mainViewModel.loadingViewModel.onTaskFinished(logTag)
                    mainViewModel.alertViewModel.showDisplayModel(
                        PaymentErrorWrapper(PaymentError(PaymentException.CannotEncrypt)).toDisplayModel()
                    )
                }
                return
            }

            val encryptedKey =
                model.mainViewModel.paymentSharePreferenceHelper.getPpsId()

            // Unlike the device key above, a failure to decrypt the PPS id aborts the payment.
            val decryptedKey = try {
                model.keyStoreHelper.decrypt(encryptedKey ?: defValue)
            } catch (e: Exception) {
                model.apply {
                    payInProgress.set(true)
                    mainViewModel.loadingViewModel.onTaskFinished(logTag)
                    mainViewModel.alertViewModel.showDisplayModel(
                        PaymentErrorWrapper(PaymentError(PaymentException.CannotEncrypt)).toDisplayModel()
                    )
                }
                return
            }

            val encryptedSessionToken = try {
                model.rsaHelper.encryptRsaHex(password)
            } catch (e: Exception) {
                model.apply {
                    payInProgress.set(true)
                    mainViewModel.loadingViewModel.onTaskFinished(logTag)
                    mainViewModel.alertViewModel.showDisplayModel(
                        PaymentErrorWrapper(PaymentError(PaymentException.CannotEncrypt)).toDisplayModel()
                    )
                }
                return
            }

            // Uses the pending request's paymentKey, or the language setting's paymentKey when
            // there is no pending request.
            val paymentKey =
                model.mainViewModel.requestPaymentPending.value?.paymentKey
                    ?: model.preferenceHelper.getLanguage().paymentKey
            val isOtpRequired = model.mainViewModel.isOtpRequired()

            // When inputtype1 matches the fixed value and the bank is non-empty, the bank gets the
            // mobileType area code as a prefix, for example "852" + "123" = "852123". Otherwise
            // the raw selectedBank is used as it is, which may be null or empty.
            val bankAccount = model.mainViewModel.selectedBank
                ?.takeIf {
                    model.mainViewModel.paymentSuccess.value?.inputtype1 == NativeStrings.a(35) &&
                        it.isNotEmpty()
                }
                ?.let { bankAccount ->
                    "${model.mainViewModel.mobileType?.areacode ?: defValue}$bankAccount"
                }
                ?: model.mainViewModel.selectedBank

            // Same rule as bankAccount, but the area code comes from selectedMobileType rather
            // than mobileType.
            val cardAccount = model.mainViewModel.selectedCardType
                ?.takeIf {
                    model.mainViewModel.paymentSuccess.value?.inputtype1 == NativeStrings.a(35) &&
                        it.isNotEmpty()
                }
                ?.let { cardType ->
                    "${model.mainViewModel.selectedMobileType?.areacode ?: defValue}$cardType"
                }
                ?: model.mainViewModel.selectedCardType

            // PaymentBillCallback keeps the view model, so the response can reset payInProgress,
            // the proceed button and the loading task.
            model.paymentRepository.payBill(
                processkey = encryptedPw,
                idToken = decryptedKey,
                uniqueToken = encryptedSessionToken,
                hkeyversionid = NativeStrings.a(36),
                merchantid = sessionToken,
                locale = paymentKey,
                optin = isOtpRequired,
                optindetail1 = bankAccount,
                optindetail2 = cardAccount,
                callback = PaymentBillCallback(model),
            )
        }
    }

    /**
     * Both fields start with the same text. A non-success rescode in onSuccess posts a replacement
     * value to each.
     */
    val accountData = MutableLiveData(NativeStrings.a(16))

    val passwordData = MutableLiveData(NativeStrings.a(16))

    /**
     * Keeps the latest account and password values and emits true only when both are non-null and
     * non-empty. For example, account "a" with password "" gives false. MediatorLiveData only
     * listens to its sources while it has an active observer, so nothing is computed before the
     * view observes it.
     */
    private val _isProceedButtonEnable = object : MediatorLiveData<Boolean>() {

        private var accountValue: String? = null
        private var passwordValue: String? = null

        init {
            addSource(accountData) { setAccountValue(it) }
            addSource(passwordData) { setPasswordValue(it) }
        }

        private fun setAccountValue(value: String?) {
            accountValue = value
            updateProceedEnabled()
        }

        private fun setPasswordValue(value: String?) {
            passwordValue = value
            updateProceedEnabled()
        }

        private fun updateProceedEnabled() {
            val enabled = !accountValue.isNullOrEmpty() && !passwordValue.isNullOrEmpty()
            setValue(enabled)
        }
    }

    val isProceedButtonEnable: LiveData<Boolean> = _isProceedButtonEnable

    val display: LiveData<PaymentDisplayModel>
        get() = getDisplayData()

    private fun getDisplayData(): MutableLiveData<PaymentDisplayModel> = displayLazy.value

    /**
     * A null TNC, or null HTML inside it, hides the checkbox. Otherwise the HTML is parsed, each
     * URL span's url and character range is kept in linkReplacementList, and the span itself is
     * removed from the text.
     */
    private fun handleTnc(tnc: PostRequestPaymentResponse.TNC?) {
        val tncHtml = tnc?.tnc

        if (tncHtml == null) {
            getDisplayData().apply {
                val display = this.value ?: initialModel
                setValue(display.copy(showTncCheckBox = false))
            }
        } else {

            val spannable = SpannableString.valueOf(Html.fromHtml(tncHtml))

            // Start and end must be read before removeSpan, because Android reports -1 for a span
            // that has been removed.
            val linkSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            val linkList = linkSpans.map { span ->
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                spannable.removeSpan(span)
                LinkReplacement(span.url, start, end)
            }

            logger.debug(linkSpans.toString())

            getDisplayData().apply {
                val display: PaymentDisplayModel = this.value ?: initialModel
                setValue(
                    display.copy(
                        showTncCheckBox = true,
                        tncText = spannable,
                        linkReplacementList = linkList
                    )
                )
            }
        }
    }

    /**
     * compareAndSet lets only the caller that finds true through. A second tap while a request is
     * running sends no second request. The pay call waits until combineLiveData has values for
     * both the unique token and the merchant id.
     */
    private fun payBill(processKey: String) {

        mainViewModel.loadingViewModel.startTask(NativeStrings.a(24))

        if (payInProgress.compareAndSet(true, false)) {
            val uniqueToken = mainViewModel.uniqueToken
            val merchantId = mainViewModel.merchantId
            combineLiveData(
                mapOf(
                    NativeStrings.a(25) to uniqueToken,
                    NativeStrings.a(26) to merchantId,
                )
            ) { dataMap ->
                encryptAndPayBill(this@PaymentViewModel, processKey, dataMap)
            }
        }
    }

    /**
     * Places the account and password between fixed strings to form the process key. The stored
     * access token is cleared before payBill is called.
     */
    private fun submitLogin(account: String, password: String) {

        val processKey =
            NativeStrings.a(27) + account + NativeStrings.a(28) + password + NativeStrings.a(29)

        mainViewModel.setAccessToken(null)

        payBill(processKey = processKey)
    }

    /**
     * Checks run in order: empty account, then empty password, then an unchecked T&C box while the
     * box is shown. Each failing check shows its own alert. Only when all pass does submitLogin
     * run, and if the display has no value, nothing happens at all.
     */
    fun onLoginClick(account: String?, password: String?) {

        if (account.isNullOrEmpty()) {
            mainViewModel.alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = AlertString.ofRes(R.string.alertTitle),
                    message = AlertString.ofRes(R.string.emptyAccountMessage),
                    positiveLabel = AlertString.ofRes(R.string.alertButton),
                )
            )
        } else if (password.isNullOrEmpty()) {
            mainViewModel.alertViewModel.showDisplayModel(
                AlertDisplayModel(
                    title = AlertString.ofRes(R.string.alertTitle),
                    message = AlertString.ofRes(R.string.emptyPasswordMessage),
                    positiveLabel = AlertString.ofRes(R.string.alertButton),
                )
            )
        } else {

            display.value?.apply {
                if (showTncCheckBox && tncChecked.not()) {
                    mainViewModel.alertViewModel.showDisplayModel(
                        AlertDisplayModel(
                            title = AlertString.ofRes(R.string.alertTitle),
                            message = AlertString.ofRes(R.string.tncNotCheckedMessage),
                            positiveLabel = AlertString.ofRes(R.string.alertButton),
                        )
                    )
                } else {
                    submitLogin(account = account, password = password)
                }
            }
        }
    }

    /**
     * observeForever does not follow a lifecycle, so this registration lasts until onCleared
     * removes it.
     */
    fun observeRemark() {
        mainViewModel.requestPaymentState.observeForever(merchantRemarkObserver)
    }

    fun observeTnc() {
        mainViewModel.cancelState.observeForever(tncObserver)
    }

    /**
     * Reads hasAccessToken again so biometricEnable matches the current token state, for example
     * after returning to the screen.
     */
    fun refreshLoginState() {
        getDisplayData().apply {
            val display = this.value ?: initialModel
            setValue(display.copy(biometricEnable = loginLogic.hasAccessToken()))
        }
    }

    /**
     * Stores the checkbox state in tncChecked, which onLoginClick and onConfirm read before going
     * on.
     */
    fun setRememberChecked(isChecked: Boolean) {
        getDisplayData().apply {
            val display = this.value ?: initialModel
            setValue(display.copy(tncChecked = isChecked))
        }
    }

    /**
     * Removes both forever-observers. Without this, the main view model's LiveData would keep a
     * reference to this instance after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mainViewModel.requestPaymentState.removeObserver(merchantRemarkObserver)
        mainViewModel.cancelState.removeObserver(tncObserver)
    }

    /**
     * Hashes the old and new access tokens joined together into a hex string, and stores the new
     * token. It then builds a process key from the digest and the session token and sends it
     * through the same single-request guard in payBill.
     */
    fun refreshSession(
        oldAccessToken: String,
        newAccessToken: String,
        sessionToken: String,
    ) {

        val tokenDigest = rsaHelper.digest(
            input = oldAccessToken + newAccessToken,
            outputEncoding = Encoding.HexString,
        )

        mainViewModel.setAccessToken(newAccessToken)

        val processKey =
            NativeStrings.a(40) + tokenDigest + NativeStrings.a(41) + sessionToken + NativeStrings.a(42)
        payBill(processKey)
    }

    /**
     * Applies the same T&C rule as onLoginClick, but fires confirmEvent instead of paying. Nothing
     * happens when the display has no value.
     */
    fun onConfirm() {
        display.value?.apply {
            if (showTncCheckBox && tncChecked.not()) {
                mainViewModel.alertViewModel.showDisplayModel(
                    AlertDisplayModel(
                        title = AlertString.ofRes(R.string.alertTitle),
                        message = AlertString.ofRes(R.string.tncNotCheckedMessage),
                        positiveLabel = AlertString.ofRes(R.string.alertButton),
                    )
                )
            } else {
                confirmEvent.setEventValue(true)
            }
        }
    }

    /**
     * Each path through onSuccess and onFail sets payInProgress back to true, re-enables proceed
     * and closes the loading task before handling the result.
     */
    private class PaymentBillCallback(
        private val model: PaymentViewModel,
    ) : IRepositoryCallback<PostPayBillResponse> {

        override fun onSuccess(
            httpStatusCode: HttpStatusCode,
            response: PostPayBillResponse?,
        ) {
            model.apply {
                payInProgress.set(true)

                getDisplayData().apply {
                    setValue(value?.copy(proceedEnable = true))
                }

                mainViewModel.loadingViewModel.onTaskFinished(NativeStrings.a(1818))

                val invalidResponseExceptionText = NativeStrings.a(1819)

                // Branches are checked in order: no body, a four-character rescode with the fixed
                // prefix, any other non-success rescode, then the two known msgid values, and a
                // general failure for anything else. Paths that call onFail run its reset and show
                // its alert too.
                if (response == null) {
                    onFail(
                        httpStatusCode = httpStatusCode,
                        errorResponse = PaymentError(
                            PaymentException.MissingResponseBody(
                                invalidResponseExceptionText
                            )
                        ),
                    )
                } else if (response.rescode.length == 4 && response.rescode.startsWith(NativeStrings.a(1820))) {

                    val exception = PaymentException.GeneralException(
                        NativeStrings.a(1821)
                    )
                    FirebaseCrashlytics.getInstance().recordException(exception)

                    mainViewModel.alertViewModel.showDisplayModel(
                        AlertDisplayModel(
                            title = AlertString.ofRes(R.string.alertTitle),
                            message = AlertString.ofNullable(
                                content = response.resmsg,
                                fallback = AlertString.formatStrings(
                                    R.string.warningMessageFormat,
                                    NativeStrings.a(1822),
                                ),
                            ),
                            positiveLabel = AlertString.ofRes(R.string.alertButton),
                            positiveListener = { _, _ ->
                                mainViewModel.cancelPayment()
                            },
                        )
                    )
                } else if (response.rescode != NativeStrings.a(1823)) {

                    // After the failure alert, the account and password fields are replaced with a
                    // fixed text.
                    onFail(
                        httpStatusCode = httpStatusCode,
                        errorResponse = PPSApiErrorResponse(
                            response.rescode,
                            response.resmsg
                        )
                    )

                    val text = NativeStrings.a(1824)

                    accountData.postValue(text)
                    passwordData.postValue(text)
                } else if (response.msgid == NativeStrings.a(1825)) {

                    // With no dr, nothing happens beyond the reset above. Otherwise the access
                    // token is cleared. When incpt matches the fixed value and incpturl passes
                    // AppConstant.hasTrustedHost, the email update screen is shown; in every other
                    // case the success screen gets dr.
                    response.dr?.apply {
                        mainViewModel.clearAccessToken()

                        if (response.incpt == NativeStrings.a(1826)
                            && AppConstant.hasTrustedHost(response.incpturl)
                        ) {
                            mainViewModel.setPaymentUserName(response.incpturl)
                            mainViewModel.navigationViewModel.showUpdateEmail()
                        } else {
                            mainViewModel.navigationViewModel.showSuccessPayment(
                                dr = this,
                            )
                        }
                    }
                } else if (response.msgid == NativeStrings.a(1827)) {

                    // All three OTP fields must be present, and the country code must parse. If
                    // either check fails, onFail reports MissingResponseContent and no OTP details
                    // are stored.
                    if (response.otptime != null && response.otpmobile != null && response.otpcountrycode != null) {
                        val code = OTPCountryCode.parse(response.otpcountrycode)
                        if (code == null) {
                            onFail(
                                httpStatusCode = httpStatusCode,
                                errorResponse = PaymentError(
                                    PaymentException.MissingResponseContent(
                                        apiName = invalidResponseExceptionText,
                                        missedContent = NativeStrings.a(1828),
                                    )
                                ),
                            )
                            return
                        }
                        mainViewModel.setOtpDetails(
                            response.otptime,
                            response.otpmobile,
                            code
                        )
                    } else {
                        onFail(
                            httpStatusCode = httpStatusCode,
                            errorResponse = PaymentError(
                                PaymentException.MissingResponseContent(
                                    apiName = invalidResponseExceptionText,
                                    missedContent = NativeStrings.a(1829),
                                )
                            ),
                        )
                    }
                } else {
                    onFail(
                        httpStatusCode = httpStatusCode,
                        errorResponse = PaymentError(
                            PaymentException.GeneralException(
                                message = NativeStrings.a(1830)
                            )
                        ),
                    )
                }
            }
        }

        /**
         * Only PaymentError failures are recorded to Crashlytics; plain API error responses are
         * not. errorResponse may be null, which reaches both the alert wrapper and the log line.
         */
        override fun onFail(
            httpStatusCode: HttpStatusCode,
            errorResponse: PPSApiErrorResponse?,
        ) {
            if (errorResponse is PaymentError) {
                FirebaseCrashlytics.getInstance().recordException(errorResponse.exception)
            }

            model.apply {
                payInProgress.set(true)

                getDisplayData().apply {
                    setValue(value?.copy(proceedEnable = true))
                }

                mainViewModel.loadingViewModel.onTaskFinished(NativeStrings.a(1832))
                mainViewModel.alertViewModel.showDisplayModel(
                    PaymentErrorWrapper(errorResponse).toDisplayModel()
                )

                logger.error("${NativeStrings.a(1833)}${errorResponse?.message}")
            }
        }
    }
}
