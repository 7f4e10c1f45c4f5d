/*
 * Runs the payment setup flow. It checks stored preference values and may show a readme. After the
 * terms are accepted it runs a version check, then creates and stores a device key, fetches and
 * verifies a host nonce, and authenticates the device with the server. Each stage starts the next
 * from its repository callback, in this order: checkStateAndStart or onTncAccepted, then
 * proceedSetup, storeNewKey, requestHostNonce, authenticateWithStoredToken and authenticateDevice.
 * Outcomes go to setupResult, which is combined with deep-link events and the terms status in the
 * nextActionEvent mediator to pick the screen the UI moves to. The device key, host nonce and
 * received tokens are encrypted through keyStoreHelper before being stored and decrypted before
 * use.
 */
package com.ixlero.app.paymentsetup

import android.content.DialogInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.text.NativeStrings
import com.ixlero.app.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlero.app.general.datasetup.CheckVersionDisplayModel
import com.ixlero.app.logic.CheckVersionLogic
import com.ixlero.app.logic.VersionUpdateStatus
import com.ixlero.app.payment.PaymentDeepLinkViewModel
import com.ixlero.app.payment.PaymentSharePreferenceHelper
import com.ixlero.app.payment.exception.PaymentError
import com.ixlero.app.payment.exception.PaymentErrorWrapper
import com.ixlero.app.payment.exception.PaymentException
import com.ixlero.app.paymentsetup.tnc.TnCStatus
import com.ixlero.app.repository.common.CommonRepository
import com.ixlero.app.repository.common.PostDeviceAuthenticateResponse
import com.ixlero.app.repository.common.PostHostNonceResponse
import com.ixlero.app.repository.common.RSARepository
import com.ixlero.app.util.DeviceUtil
import com.ixlero.app.util.KeyStoreHelper
import com.ixlero.app.util.MapDeviceLogic
import com.ixlero.app.util.RSAHelper
import com.ixlero.ppscore.base.AlertDisplayModel
import com.ixlero.ppscore.base.AlertString
import com.ixlero.ppscore.base.AlertViewModel
import com.ixlero.ppscore.base.DebounceMutableLiveEvent
import com.ixlero.ppscore.base.Event
import com.ixlero.ppscore.base.LiveEvent
import com.ixlero.ppscore.base.LoadingViewModel
import com.ixlero.ppscore.base.postEvent
import com.ixlero.ppscore.entity.DeepLinkEvent
import com.ixlero.ppscore.entity.DeviceAuthenticationType
import com.ixlero.ppscore.entity.HttpStatusCode
import com.ixlero.ppscore.entity.Language
import com.ixlero.ppscore.helper.SharedPreferenceHelper
import com.ixlero.ppscore.repository.IRepositoryCallback
import com.ixlero.ppscore.repository.PPSApiErrorResponse
import com.ixlero.ppscore.util.HexStringUtil
import com.tomatobean.mvvmext.MutableSingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.max

/**
 * androidID becomes the start of every generated device key. The loading, alert and deep-link view
 * models are public so the hosting screen can observe the same instances.
 */
class PaymentSetupViewModel(
    private val commonRepository: CommonRepository,
    private val rsaRepository: RSARepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val paymentSharePreferenceHelper: PaymentSharePreferenceHelper,
    private val deviceUtil: DeviceUtil,
    private val keyStoreHelper: KeyStoreHelper,
    private val rsaHelper: RSAHelper,
    val loadingViewModel: LoadingViewModel,
    val alertViewModel: AlertViewModel,
    val deepLinkViewModel: PaymentDeepLinkViewModel,
    private val androidID: String,
    private val checkVersionLogic: CheckVersionLogic,
    private val mapDeviceLogic: MapDeviceLogic,
) : ViewModel() {

    /**
     * Posted true when setup completes and false on authentication failure or a dismissed default
     * alert. In the shown code it is read only as a source of nextActionEvent.
     */
    private val setupResult: MutableLiveData<Boolean> = MutableLiveData()

    private val tncStatusResult = MutableLiveData<TnCStatus>()
    val tncStatus: LiveData<TnCStatus> = tncStatusResult

    /**
     * Emits an update display model when the user confirms a version-update alert. Events are
     * debounced by 200 ms, so repeated taps within that window yield one event.
     */
    private val debounceEvent = DebounceMutableLiveEvent<CheckVersionDisplayModel>(200L)

    val liveEvent: LiveEvent<CheckVersionDisplayModel> = debounceEvent

    /**
     * Sends the RSA public key, the decrypted key stored via setMinVersion and the language's
     * paymentKey to the server. On success it stores the verified nonce and moves on to
     * authenticateWithStoredToken. shouldSkipWhenError only chooses what dismissing a failure
     * alert does.
     */
    private fun requestHostNonce(shouldSkipWhenError: Boolean) {
        loadingViewModel.startTask(NativeStrings.getString(7146))
        val deviceKey: String = try {
            rsaHelper.getPublicKeyString()
        } catch (e: Exception) {
            // The default alert action posts a false setup result, and no request is sent.
            showAlert(PaymentErrorWrapper(PaymentError(PaymentException.CannotCreateRSAPair)).toDisplayModel())
            return
        }
        // storeNewKey writes this value just before calling here, so it normally holds the freshly
        // generated key.
        val mid = keyStoreHelper.decrypt(paymentSharePreferenceHelper.getMinVersion() ?: NativeStrings.getString(7147))
        val token = sharedPreferenceHelper.getLanguage().paymentKey
        val callback = object : IRepositoryCallback<PostHostNonceResponse> {
            override fun onSuccess(
                httpStatusCode: HttpStatusCode,
                response: PostHostNonceResponse?
            ) {
                // The checks below run in order, and each failure goes to onFail with its own
                // PaymentError, so the first failing check decides the alert shown.
                loadingViewModel.onTaskFinished(NativeStrings.getString(3303))
                if (response == null) {
                    onFail(
                        httpStatusCode,
                        PaymentError(PaymentException.MissingResponseBody(NativeStrings.getString(3304)))
                    )
                    return
                }
                if (response.rescode != NativeStrings.getString(3305)) {
                    onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                    return
                }
                val hostNonce = response.hostnonce
                if (hostNonce.isNullOrEmpty()) {
                    onFail(httpStatusCode, PaymentError(PaymentException.HostNonceNotFound))
                    return
                }
                // The signature is verified before decrypting, so a nonce that fails verification
                // is never decrypted or stored.
                val isValid = rsaHelper.verifyHostNonce(hostNonce, response.hostnoncesign)
                if (!isValid) {
                    onFail(httpStatusCode, PaymentError(PaymentException.InvalidSignature))
                    return
                }
                val decrypted = try {
                    rsaHelper.decryptRsaToHex(hostNonce)
                } catch (e: Exception) {
                    onFail(httpStatusCode, PaymentError(PaymentException.CannotDecrypt))
                    return
                }
                // The nonce is kept only in keystore-encrypted form, and authenticateDevice
                // decrypts it again before building its digest.
                val encrypted = try {
                    keyStoreHelper.encrypt(decrypted)
                } catch (e: Exception) {
                    onFail(httpStatusCode, PaymentError(PaymentException.CannotEncrypt))
                    return
                }
                paymentSharePreferenceHelper.setHostNonce(encrypted)
                authenticateWithStoredToken()
            }

            override fun onFail(
                httpStatusCode: HttpStatusCode,
                errorResponse: PPSApiErrorResponse?
            ) {
                if (errorResponse is PaymentError) FirebaseCrashlytics.getInstance().recordException(errorResponse.exception)
                loadingViewModel.onTaskFinished(NativeStrings.getString(3307))
                // A null status code means no HTTP response arrived, so a generic network alert
                // replaces the server error text.
                val errorModel = if (httpStatusCode.code == null) {
                    AlertDisplayModel(
                        title = AlertString.ofRes(R.string.networkErrorTitle),
                        message = AlertString.ofRes(R.string.networkErrorMessage),
                        positiveLabel = AlertString.ofRes(R.string.networkErrorConfirm)
                    )
                } else {
                    PaymentErrorWrapper(errorResponse).toDisplayModel()
                }
                // When true, the default dismiss action posts false so the mediator can move on.
                // When false, dismissing does nothing and no result is posted.
                // checkReadmeAndProceed passes false, so the user stays on the current screen.
                if (shouldSkipWhenError) {
                    showAlert(errorModel)
                } else {
                    showAlert(errorModel) { }
                }
            }

        }
        rsaRepository.getHostNonce(
            clientpubkey = deviceKey,
            hkeyversionid = NativeStrings.getString(7148),
            ppsid = mid,
            locale = token,
            callback = callback
        )
    }

    /**
     * Reads the value stored via setPpsId. A decrypt exception counts the same as an absent value,
     * and both lead straight to the Tutorial screen instead of an authentication call.
     */
    private fun authenticateWithStoredToken() {
        val token = try {
            keyStoreHelper.decrypt(paymentSharePreferenceHelper.getPpsId() ?: NativeStrings.getString(7149))
        } catch (e: Exception) {
            null
        }
        if (token.isNullOrEmpty()) {
            nextActionEvent.postEvent(PaymentSetupEndPoint.Tutorial)
        } else {
            authenticateDevice(DeviceAuthenticationType.IDToken(token), onSuccess = {
                onAuthenticated()
            }, onFail = {
                onAuthenticationFailed()
            })
        }
    }

    private fun onAuthenticated() {
        onSetupCompleted()
    }

    private fun onAuthenticationFailed() {
        setSetupResult(false)
    }

    private fun setSetupResult(isSuccess: Boolean) {
        setupResult.postValue(isSuccess)
    }

    /**
     * Writes the app version first. It generates a new key and runs the network steps only when no
     * key is stored; otherwise it reports success at once.
     */
    private fun proceedSetup(shouldSkipWhenError: Boolean = true) {
        clearStoredKey()
        if (isPaymentKeyMissing()) {
            storeNewKey(shouldSkipWhenError)
        } else {
            setSetupResult(true)
        }
    }

    /**
     * Only stores the current version value in the app-version slot. checkStateAndStart treats a
     * null there as a reason to clear everything.
     */
    private fun clearStoredKey() {
        val currentVersion = NativeStrings.getString(7150)
        paymentSharePreferenceHelper.setAppVersion(currentVersion)
    }

    private fun isPaymentKeyMissing(): Boolean {
        return paymentSharePreferenceHelper.getMinVersion() == null
    }

    /**
     * Replaces the model's positive listener with onClickAction. Callers pass an empty lambda to
     * leave the setup result untouched, or their own onFail to report failure back.
     */
    private fun showAlert(
        alertDisplayModel: AlertDisplayModel,
        onClickAction: () -> Unit = { onDefaultDismiss() }
    ) {
        alertViewModel.showDisplayModel(alertDisplayModel.copy(
            positiveListener = DialogInterface.OnClickListener { dialogInterface, i -> onClickAction() }
        ))
    }

    private fun onDefaultDismiss() {
        setSetupResult(false)
    }

    private fun showReadme() {
        nextActionEvent.postEvent(PaymentSetupEndPoint.Readme)
    }

    /**
     * A stored access-token value that differs from the fixed string, including null, sends the
     * user to the readme. Only a match continues setup, with shouldSkipWhenError false.
     */
    private fun checkReadmeAndProceed() {
        if (paymentSharePreferenceHelper.getAccessToken() != NativeStrings.getString(7151)) {
            showReadme()
        } else {
            proceedSetup(false)
        }
    }

    /**
     * Keeps the latest value from each of three sources and re-evaluates on every change. Direct
     * postEvent calls such as showReadme, showFaq and the Tutorial path bypass these rules and
     * publish immediately.
     */
    private val nextActionEvent = object : MediatorLiveData<Event<PaymentSetupEndPoint>>() {

        private var isSuccess: Boolean? = null
        private var deepLinkEvent: DeepLinkEvent? = null
        private var tncStatus: TnCStatus? = null

        init {
            addSource(setupResult) { isSuccess = it; emit(isSuccess, deepLinkEvent, tncStatus) }
            addSource(deepLinkViewModel.events) { deepLinkEvent = it; emit(isSuccess, deepLinkEvent, tncStatus) }
            addSource(tncStatusResult) { tncStatus = it; emit(isSuccess, deepLinkEvent, tncStatus) }
        }

        private fun emit(isSuccess: Boolean?, deepLinkEvent: DeepLinkEvent?, tncStatus: TnCStatus?) {
            // Nothing is emitted until a terms status is known, whatever the setup result or deep
            // link.
            tncStatus ?: return
            // A terms dialog that is ready to show takes priority over any setup result or deep
            // link.
            if (tncStatus is TnCStatus.ReadyToShow) {
                setValue(Event(PaymentSetupEndPoint.Tnc(tncStatus.response)))
                return
            }

            // Both a setup result and a deep link are needed. For example, with a non-ready terms
            // status, a Payment deep link gives StartPayment when the result is true and
            // EndPaymentSetup when it is false.
            isSuccess ?: return
            deepLinkEvent ?: return
            when (deepLinkEvent) {
                is DeepLinkEvent.None -> setValue(Event(PaymentSetupEndPoint.EndPaymentSetup))
                is DeepLinkEvent.Payment -> {
                    if (isSuccess) {
                        setValue(Event(PaymentSetupEndPoint.StartPayment(deepLinkEvent)))
                    } else {
                        setValue(Event(PaymentSetupEndPoint.EndPaymentSetup))
                    }
                }
                is DeepLinkEvent.Error -> {
                    // An Error deep link shows an alert instead of posting a destination.
                    showAlert(PaymentErrorWrapper(PaymentError(deepLinkEvent.exceptionType)).toDisplayModel())
                }
                is DeepLinkEvent.HottestOffer -> setValue(Event(PaymentSetupEndPoint.StartHottestOffer(deepLinkEvent)))
                is DeepLinkEvent.BindingRequest -> setValue(Event(PaymentSetupEndPoint.StartBindingRequest(deepLinkEvent)))
            }
        }
    }
    /**
     * Read-only view of the mediator for the UI.
     */
    val nextActionLiveData: LiveData<Event<PaymentSetupEndPoint>> get() { return nextActionEvent }

    /**
     * Single-shot event. fireTrigger uses setValue, so it must be called on the main thread.
     */
    private val triggerEvent = MutableSingleLiveEvent<Any>()
    val triggerLiveData: LiveData<Any> = triggerEvent

    /**
     * Builds the key as a 16-character-aligned prefix plus two hex segments. For example, a
     * 14-character androidID gets the padding string twice in front of it. An androidID of 16 or
     * more characters gets no padding, because max clamps the count to 0.
     */
    private fun generateRandomKey(): String {
        val uuid = UUID.randomUUID()
        val zeroPadding = max(16 - androidID.length, 0)
        val zeros = NativeStrings.getString(7152).repeat(zeroPadding)
        val keyStart = zeros + androidID
        // Both segments come from the UUID's most significant bits, the second shifted right by
        // 32, and each is padded to width 8 by toPaddedHex.
        val keyMiddle = HexStringUtil.toPaddedHex(uuid.mostSignificantBits, 8)
        val keyEnd = HexStringUtil.toPaddedHex(uuid.mostSignificantBits shr 32, 8)
        return keyStart + keyMiddle + keyEnd
    }

    /**
     * The encrypted key is stored before the nonce request because requestHostNonce reads it back
     * through getMinVersion.
     */
    private fun storeNewKey(shouldSkipWhenError: Boolean) {
        val key = generateRandomKey()
        val encrypted = keyStoreHelper.encrypt(key)
        paymentSharePreferenceHelper.setMinVersion(encrypted)
        requestHostNonce(shouldSkipWhenError)
    }

    fun showFaq() {
        // The when is an expression and must cover every Language, so adding a language needs a
        // new branch here.
        val url = when (sharedPreferenceHelper.getLanguage()) {
            Language.ENGLISH -> NativeStrings.getString(7153)
            Language.CHINESE, Language.CHINESE_CN -> NativeStrings.getString(7154)
        }
        nextActionEvent.postEvent(PaymentSetupEndPoint.FAQ(url))
    }

    fun showPersonalMessage() {
        nextActionEvent.postEvent(PaymentSetupEndPoint.PersonalMessage)
    }

    fun onSetupCompleted() {
        setSetupResult(true)
    }

    /**
     * An empty id token, an empty pps id or a missing app version wipes all payment preferences
     * and shows the readme. Otherwise both version branches continue to checkReadmeAndProceed.
     */
    fun checkStateAndStart() {
        if (paymentSharePreferenceHelper.getIdToken().isNullOrEmpty()
                || paymentSharePreferenceHelper.getPpsId().isNullOrEmpty()) {
            paymentSharePreferenceHelper.clearAll()
            showReadme()
            return
        }
        if (paymentSharePreferenceHelper.getAppVersion() == null) {
            paymentSharePreferenceHelper.clearAll()
            showReadme()
            return
        }
        if (paymentSharePreferenceHelper.getAppVersion() != NativeStrings.getString(7155)) {
            checkReadmeAndProceed()
        } else {
            checkReadmeAndProceed()
        }
    }

    fun onTncAccepted(shouldSkipWhenError: Boolean) {
        // Runs on the IO dispatcher. proceedSetup may run off the main thread, which works because
        // setSetupResult uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                checkVersionLogic.checkVersionUpdate()
            }.onFailure { t ->
                this@PaymentSetupViewModel.alertViewModel.errorHandler.invoke(t)
            }.getOrNull()?.also { status ->
                when (status) {
                    is VersionUpdateStatus.NoUpdate -> {
                        proceedSetup(shouldSkipWhenError)
                    }
                    is VersionUpdateStatus.ForceUpdate -> {
                        // A forced update shows a non-cancelable alert with only a confirm button,
                        // so setup never continues from this path. A blank server message falls
                        // back to the default update text.
                        this@PaymentSetupViewModel.alertViewModel.showDisplayModel(
                            AlertDisplayModel(
                                title = null,
                                message = AlertString.ofNullable(status.message?.takeIf(String::isNotBlank), AlertString.ofRes(R.string.updateMessage)),
                                positiveLabel = AlertString.ofRes(R.string.updateConfirm),
                                positiveListener = DialogInterface.OnClickListener { _, _ ->
                                    debounceEvent.setEventValue(CheckVersionDisplayModel.Force(status.message, status.url))
                                },
                                cancelable = false,
                            )
                        )
                    }
                    is VersionUpdateStatus.OptionalUpdate -> {
                        // An optional update lets the user confirm, which emits the update event,
                        // or choose later, which continues setup with the same error-skip setting.
                        this@PaymentSetupViewModel.alertViewModel.showDisplayModel(
                            AlertDisplayModel(
                                title = null,
                                message = AlertString.ofNullable(status.message?.takeIf(String::isNotBlank), AlertString.ofRes(R.string.updateMessage)),
                                positiveLabel = AlertString.ofRes(R.string.updateConfirm),
                                positiveListener = DialogInterface.OnClickListener { _, _ ->
                                    debounceEvent.setEventValue(CheckVersionDisplayModel.Optional(status.message, status.url))
                                },
                                negativeLabel = AlertString.ofRes(R.string.updateLater),
                                negativeListener = DialogInterface.OnClickListener { _, _ -> proceedSetup(shouldSkipWhenError) },
                                cancelable = false,
                            )
                        )
                    }
                }
            }
        }
    }

    fun fireTrigger() {
        triggerEvent.setValue(Unit)
    }

    /**
     * Uses postValue so it can be called from any thread, and each value re-runs the mediator's
     * rules.
     */
    fun setTncStatus(status: TnCStatus) {
        tncStatusResult.postValue(status)
    }

    /**
     * Builds an identity text from fixed fragments, the decrypted device key, a fresh random
     * idmark and the authentication value. It RSA-encrypts and signs that text, hashes the nonce
     * with the idmark, and sends everything with the language's paymentKey. Success stores the
     * returned tokens and calls onSuccess; any later failure shows an alert whose action is
     * onFail.
     */
    fun authenticateDevice(
        authenticationType: DeviceAuthenticationType,
        onSuccess: () -> Unit,
        onFail: () -> Unit
    ) {
        loadingViewModel.startTask(NativeStrings.getString(7160))
        val encryptedHostNonce = paymentSharePreferenceHelper.getHostNonce() ?: NativeStrings.getString(7161)
        val hostNonce: String
        val idmark: String
        val token: String
        val mid: String
        // A decryption failure here uses the default alert action, which posts false, rather than
        // the caller's onFail.
        try {
            hostNonce = keyStoreHelper.decrypt(encryptedHostNonce)
            idmark = HexStringUtil.randomHexString(16)
            token = keyStoreHelper.decrypt(paymentSharePreferenceHelper.getMinVersion() ?: NativeStrings.getString(7161))
        } catch (e: Exception) {
            showAlert(PaymentErrorWrapper(PaymentError(PaymentException.CannotDecrypt)).toDisplayModel())
            return
        }
        // The same idmark goes into the identity text and into the digest below, which ties the
        // two together.
        val ids = NativeStrings.getString(7162) + token + NativeStrings.getString(7163) + idmark + "\""
        val idInput = ids + when (authenticationType) {
            is DeviceAuthenticationType.Slogan -> NativeStrings.getString(7164) + authenticationType.value + "\""
            is DeviceAuthenticationType.IDToken -> NativeStrings.getString(7165) + authenticationType.value + "\""
        } + "}"
        val id: String
        try {
            id = rsaHelper.encryptRsa(idInput)
        } catch (e: Exception) {
            showAlert(PaymentErrorWrapper(PaymentError(PaymentException.CannotEncrypt)).toDisplayModel(), onFail)
            return
        }
        val idsign: String
        try {
            idsign = rsaHelper.sign(idInput)
        } catch (e: Exception) {
            showAlert(PaymentErrorWrapper(PaymentError(PaymentException.CannotGenerateSignature)).toDisplayModel(), onFail)
            return
        }
        // The stored host nonce followed by this call's idmark is digested with the algorithm
        // named by the fixed string and sent hex-encoded as hashnonce.
        val hmacText = hostNonce + idmark
        val hmac = try {
            val encodedBytes = MessageDigest.getInstance(NativeStrings.getString(7166)).digest(hmacText.toByteArray())
            HexStringUtil.bytesToHex(encodedBytes)
        } catch (e: Exception) {
            showAlert(PaymentErrorWrapper(PaymentError(PaymentException.StringDataConversion)).toDisplayModel(), onFail)
            return
        }
        val language = sharedPreferenceHelper.getLanguage()
        val paymentKey = language.paymentKey
        val callback = object : IRepositoryCallback<PostDeviceAuthenticateResponse> {
            override fun onSuccess(
                httpStatusCode: HttpStatusCode,
                response: PostDeviceAuthenticateResponse?
            ) {
                loadingViewModel.onTaskFinished(NativeStrings.getString(320))
                if (response == null) {
                    onFail(
                        httpStatusCode,
                        PaymentError(PaymentException.MissingResponseBody(NativeStrings.getString(321)))
                    )
                    return
                }
                if (response.rescode != NativeStrings.getString(322)) {
                    onFail(httpStatusCode, PPSApiErrorResponse(response.rescode, response.resmsg))
                    return
                }
                val accessToken = response.devicekey
                val idToken = response.idtoken
                // All four fields must be present before any verification starts.
                if (idToken == null || accessToken == null || response.idtokensign == null
                    || response.devicekeysign == null) {
                    onFail(httpStatusCode, PaymentError(PaymentException.AuthenticationFieldsNotFound))
                    return
                }
                // Both signatures are verified before either value is decrypted.
                val isAccessTokenValid = rsaHelper.verifyHostNonce(accessToken, response.devicekeysign)
                if (!isAccessTokenValid) {
                    onFail(httpStatusCode, PaymentError(PaymentException.InvalidSignature))
                    return
                }
                val isValid = rsaHelper.verifyHostNonce(idToken, response.idtokensign)
                if (!isValid) {
                    onFail(httpStatusCode, PaymentError(PaymentException.InvalidSignature))
                    return
                }
                val decryptedAccessToken = try {
                    rsaHelper.decryptRsaToHex(accessToken)
                } catch (e: Exception) {
                    onFail(httpStatusCode, PaymentError(PaymentException.CannotDecrypt))
                    return
                }
                // setIdToken is written before the id token is decrypted, so a CannotDecrypt below
                // leaves this value already updated.
                val encryptedAccessToken = keyStoreHelper.encrypt(decryptedAccessToken)
                paymentSharePreferenceHelper.setIdToken(encryptedAccessToken)

                val decryptedIdToken = try {
                    rsaHelper.decryptRsaToString(idToken)
                } catch (e: Exception) {
                    onFail(httpStatusCode, PaymentError(PaymentException.CannotDecrypt))
                    return
                }
                val encryptedIdToken = keyStoreHelper.encrypt(decryptedIdToken)
                paymentSharePreferenceHelper.setPpsId(encryptedIdToken)
                // Overwriting the setMinVersion slot with a fixed value makes isPaymentKeyMissing
                // false from now on, so a later proceedSetup reports success without generating a
                // key or calling the server.
                paymentSharePreferenceHelper.setMinVersion(NativeStrings.getString(323))
                mapDeviceLogic.mapMemberDevice()
                onSuccess()
            }

            override fun onFail(
                httpStatusCode: HttpStatusCode,
                errorResponse: PPSApiErrorResponse?
            ) {
                if (errorResponse is PaymentError) FirebaseCrashlytics.getInstance().recordException(errorResponse.exception)
                loadingViewModel.onTaskFinished(NativeStrings.getString(325))
                // The caller's onFail runs when the alert is confirmed. For
                // authenticateWithStoredToken, that posts a false setup result.
                showAlert(PaymentErrorWrapper(errorResponse).toDisplayModel(), onFail)
            }
        }
        rsaRepository.getDeviceAuthenticate(
            processkey = id,
            processkeysign = idsign,
            hkeyversionid = NativeStrings.getString(7169),
            hashnonce = hmac,
            locale = paymentKey,
            callback = callback
        )
    }
}
